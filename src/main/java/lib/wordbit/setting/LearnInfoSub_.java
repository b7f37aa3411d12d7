/*
 * Binds the learning-statistics views of a LearnInfoSub to fields, wires their click handlers, and
 * moves its count work between threads. The constructor and rebind register the object with
 * whichever OnViewChangedNotifier is current. When a host later calls notifyViewChanged with its
 * views, onViewChanged looks up every view by id and only then runs initView. updateLearnCount and
 * updateLearnLevelCount$LibWordBit_productRelease run the parent logic on a BackgroundExecutor
 * thread, while the two Ui methods post the parent logic to the UI thread.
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

    private Context context_;

    /**
     * Private, so instances come from getInstance_. Because registration happens here, the object
     * must be built while the host's notifier is current, or it never receives that host's views.
     */
    private LearnInfoSub_(Context context)
    {
        context_ = context;
        initLearnCount();
    }

    public static LearnInfoSub_ getInstance_(Context context)
    {
        return new LearnInfoSub_(context);
    }

    /**
     * Registration is a static call: it attaches to whichever notifier is current at call time,
     * not to a notifier held by this object.
     */
    private void initLearnCount()
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Swaps in the new context and registers again, so a later notifyViewChanged on the current
     * notifier binds the views anew.
     */
    public void rebind(Context context)
    {
        context_ = context;
        initLearnCount();
    }

    /**
     * Called with the host's views. Each lookup returns null when the layout has no view with that
     * id, so any of these fields may stay null.
     */
    public void onViewChanged(HasViews hasViews)
    {
        layoutLearnCount = (LinearLayout)hasViews.internalFindViewById(R.id.layout_learn_count);
        textTotal = (TextView)hasViews.internalFindViewById(R.id.text_total);
        textToday = (TextView)hasViews.internalFindViewById(R.id.text_today);
        textMaxcombo = (TextView)hasViews.internalFindViewById(R.id.text_maxcombo);
        layoutUnknown = (LinearLayout)hasViews.internalFindViewById(R.id.layout_unknown);
        textUnknown = (TextView)hasViews.internalFindViewById(R.id.text_unknown);
        layoutConfuse = (LinearLayout)hasViews.internalFindViewById(R.id.layout_confuse);
        textConfuse = (TextView)hasViews.internalFindViewById(R.id.text_confuse);
        layoutKnown = (LinearLayout)hasViews.internalFindViewById(R.id.layout_known);
        textKnown = (TextView)hasViews.internalFindViewById(R.id.text_known);
        textTitleTotal = (TextView)hasViews.internalFindViewById(R.id.text_title_total);
        textTitleToday = (TextView)hasViews.internalFindViewById(R.id.text_title_today);
        textTitleMaxcombo = (TextView)hasViews.internalFindViewById(R.id.text_title_maxcombo);
        iconUnknown = (ImageView)hasViews.internalFindViewById(R.id.icon_unknown);
        iconConfuse = (ImageView)hasViews.internalFindViewById(R.id.icon_confuse);
        iconKnown = (ImageView)hasViews.internalFindViewById(R.id.icon_known);
        delimiter1 = hasViews.internalFindViewById(R.id.delimiter1);
        delimiter2 = hasViews.internalFindViewById(R.id.delimiter2);
        // Listeners go only on layouts that were found, so a layout without one of these rows
        // causes no NullPointerException.
        if(layoutUnknown != null)
            layoutUnknown.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickItemUnknown();
                }

            });
        if(layoutConfuse != null)
            layoutConfuse.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickItemConfuse();
                }

            });
        if(layoutKnown != null)
            layoutKnown.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickItemKnown();
                }

            });
        // Runs after all lookups and listeners, so initView sees every bound field.
        initView();
    }

    /**
     * Posts the parent method to the UI thread with no delay, so it can be called from a
     * background task such as the one started by updateLearnCount.
     */
    protected void updateLearnCountUi()
    {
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

    /**
     * Runs the parent count logic off the calling thread and returns at once. A Throwable from
     * that logic goes to the default uncaught-exception handler instead of being lost inside the
     * executor.
     */
    public void updateLearnCount()
    {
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
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Uses the same background wrapping as updateLearnCount, here for the level counts.
     */
    public void updateLearnLevelCount$LibWordBit_productRelease()
    {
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
