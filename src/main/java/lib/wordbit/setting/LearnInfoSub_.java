/*
 * Wraps LearnInfoSub so that its views are bound by resource id, its click handlers are wired, and
 * its update work runs on the right thread. Construction or rebind registers the instance with
 * OnViewChangedNotifier. onViewChanged then fills the inherited view fields, attaches click
 * listeners and calls initView. The count updates run the parent logic on a background executor.
 * The matching Ui methods push the parent's UI refresh onto the UI thread.
 */
package lib.wordbit.setting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.wordbit.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearnInfoSub_ extends LearnInfoSub
    implements OnViewChangedListener
{

    /**
     * Context passed to the constructor or the latest rebind; rebind overwrites it.
     */
    private Context context_;

    private LearnInfoSub_(Context context)
    {
        context_ = context;
        initLearnCount();
    }

    /**
     * Returns a fresh instance on every call, with no caching, so each caller gets its own
     * registration and view bindings.
     */
    public static LearnInfoSub_ getInstance_(Context context)
    {
        return new LearnInfoSub_(context);
    }

    private void initLearnCount()
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Replaces the stored context and registers this instance again, so that the next view-change
     * dispatch binds views for the new context.
     */
    public void rebind(Context context)
    {
        context_ = context;
        initLearnCount();
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Views are looked up by id, so any field can be null when the inflated layout lacks that
        // id.
        layout_learn_count = (LinearLayout)hasViews.internalFindViewById(R.id.layout_learn_count);
        text_total = (TextView)hasViews.internalFindViewById(R.id.text_total);
        text_today = (TextView)hasViews.internalFindViewById(R.id.text_today);
        text_maxcombo = (TextView)hasViews.internalFindViewById(R.id.text_maxcombo);
        layout_unknown = (LinearLayout)hasViews.internalFindViewById(R.id.layout_unknown);
        text_unknown = (TextView)hasViews.internalFindViewById(R.id.text_unknown);
        layout_confuse = (LinearLayout)hasViews.internalFindViewById(R.id.layout_confuse);
        text_confuse = (TextView)hasViews.internalFindViewById(R.id.text_confuse);
        layout_known = (LinearLayout)hasViews.internalFindViewById(R.id.layout_known);
        text_known = (TextView)hasViews.internalFindViewById(R.id.text_known);
        text_title_total = (TextView)hasViews.internalFindViewById(R.id.text_title_total);
        text_title_today = (TextView)hasViews.internalFindViewById(R.id.text_title_today);
        text_title_maxcombo = (TextView)hasViews.internalFindViewById(R.id.text_title_maxcombo);
        icon_unknown = (ImageView)hasViews.internalFindViewById(R.id.icon_unknown);
        icon_confuse = (ImageView)hasViews.internalFindViewById(R.id.icon_confuse);
        icon_known = (ImageView)hasViews.internalFindViewById(R.id.icon_known);
        delimiter1 = hasViews.internalFindViewById(R.id.delimiter1);
        delimiter2 = hasViews.internalFindViewById(R.id.delimiter2);
        // Listeners are attached only to layouts that were found, so a missing row gets no click
        // handling instead of throwing.
        if(layout_unknown != null)
            layout_unknown.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickItemUnknown();
                }

            });
        if(layout_confuse != null)
            layout_confuse.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickItemConfuse();
                }

            });
        if(layout_known != null)
            layout_known.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickItemKnown();
                }

            });
        // Runs last, so initView sees every bound field and listener already in place.
        initView();
    }

    protected void updateLearnCountUi()
    {
        // Queues the parent implementation on the UI thread with zero delay, so background callers
        // can request a refresh without touching views off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                LearnInfoSub_.super.updateLearnCountUi();
            }

        }
, 0L);
    }

    protected void updateLearnLevelCountUi()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                LearnInfoSub_.super.updateLearnLevelCountUi();
            }

        }
, 0L);
    }

    public void updateLearnCount()
    {
        // Runs the parent count update on a background executor with zero delay, so this call
        // returns before the work finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    LearnInfoSub_.super.updateLearnCount();
                    return;
                }
                catch(Throwable throwable)
                {
                    // Failures go to the thread's default uncaught-exception handler rather than
                    // being dropped silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    public void updateLearnLevelCount$LibWordBit_productRelease()
    {
        // Same background dispatch as updateLearnCount, applied to the level-count update.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    LearnInfoSub_.super.updateLearnLevelCount$LibWordBit_productRelease();
                    return;
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }
}
