/*
 * Completes ContentPopupActivity by assigning its views and listeners through the
 * AndroidAnnotations notifier API, and by moving the bookmark work between threads. onCreate
 * installs this activity's notifier and creates the sub-view objects before the parent's onCreate
 * runs. It then restores the earlier notifier and sets the layout, which calls onViewChanged to
 * look up every view field, attach the click listeners and call initView. updateFavoritItem and
 * setFavoriteIcon run their parent logic on a background executor, while the icon methods they
 * call are posted back to the UI thread. IntentBuilder launches the activity from a Context, a
 * framework Fragment or an AndroidX Fragment.
 */
package lib.wordbit.editedlist;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.wordbit.R;
import lib.wordbit.data.CategoryItem2;

public final class ContentPopupActivity_ extends ContentPopupActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while init_ and the parent's onCreate run, then puts
        // the earlier one back, so listener registrations made in that window attach to this
        // activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the parent's onCreate, so the view fields are still null while parsingData
        // and the sub-view bind calls run. They are filled here through onViewChanged.
        setContentView(R.layout.activity_content_popup);
    }

    /**
     * The cast is unchecked; the caller's target type decides the view type, and a wrong type
     * fails only where the result is used.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Must run before super.onCreate, because ContentPopupActivity.initialize calls bind on each
     * of these objects.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLearnLevelButtons = LearnLevelButtonsSub_.create(this);
        mWordImageSub = WordImageSub_.create(this);
        mWordSub = WordSub_.create(this);
        mTalkSub = TalkSub_.create(this);
        mPatternSub = PatternSub_.create(this);
    }

    /**
     * Every setContentView overload notifies, so any layout change reassigns the view fields and
     * listeners.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    /**
     * Each listener is attached only if its id exists in the current layout. initView runs last
     * because it needs icon, title and the themed views already assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        layout_title = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_title));
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        button_favorite = ((ImageButton) hasViews.internalFindViewById(R.id.button_favorite));
        layout_content = ((ConstraintLayout) hasViews.internalFindViewById(R.id.layout_content));
        scroll = ((ScrollView) hasViews.internalFindViewById(R.id.scroll));
        container_word_image = ((LinearLayout) hasViews.internalFindViewById(R.id.container_word_image));
        container_word = ((LinearLayout) hasViews.internalFindViewById(R.id.container_word));
        container_talk = ((LinearLayout) hasViews.internalFindViewById(R.id.container_talk));
        container_pattern = ((LinearLayout) hasViews.internalFindViewById(R.id.container_pattern));
        layout_buttons = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_buttons));
        button_prev = ((ImageButton) hasViews.internalFindViewById(R.id.button_prev));
        button_next = ((ImageButton) hasViews.internalFindViewById(R.id.button_next));
        button_close = ((Button) hasViews.internalFindViewById(R.id.button_close));
        {
            View view = hasViews.internalFindViewById(R.id.button_prev);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ContentPopupActivity_.this.onClickButtonPrev();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.button_next);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ContentPopupActivity_.this.onClickButtonNext();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.button_close);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ContentPopupActivity_.this.onClickClose();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.button_favorite);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ContentPopupActivity_.this.onClickBookmarkButton(view);
                    }

                }
                );
            }
        }
        initView();
    }

    /**
     * Posting with zero delay lets this be called from the background task in updateFavoritItem
     * while the views are still touched on the UI thread.
     */
    @Override
    protected void updateFavoriteIcon(final boolean isFavorite) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContentPopupActivity_.super.updateFavoriteIcon(isFavorite);
            }

        }, 0L);
    }

    /**
     * Called from the background setFavoriteIcon task, so the visibility change is posted to the
     * UI thread.
     */
    @Override
    protected void showFavoriteIcon(final boolean isVisible) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContentPopupActivity_.super.showFavoriteIcon(isVisible);
            }

        }, 0L);
    }

    @Override
    protected void selectFavoriteIcon(final boolean isSelect) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContentPopupActivity_.super.selectFavoriteIcon(isSelect);
            }

        }, 0L);
    }

    /**
     * The repository read runs off the UI thread. Any Throwable is passed to the default uncaught
     * handler so that a failure inside the executor is not swallowed.
     */
    @Override
    protected void updateFavoritItem() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ContentPopupActivity_.super.updateFavoritItem();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs the ScreenState and repository lookups in the background. updateUi therefore returns
     * before the bookmark icon changes, and the icon updates come back through the UI-thread
     * overrides.
     */
    @Override
    void setFavoriteIcon(final CategoryItem2 item) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ContentPopupActivity_.super.setFavoriteIcon(item);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch Intent for this activity and remembers which kind of caller it came from,
     * so that startForResult delivers the result to that caller.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ContentPopupActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ContentPopupActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ContentPopupActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity starts normally and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
