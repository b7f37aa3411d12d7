/*
 * Wraps ReviewPopupActivity so that its views, click handlers and helper objects are wired up
 * without manual lookups, and so that some of its favorite-related methods run on a chosen thread.
 * onCreate registers this instance as a view-change listener and creates the five sub-helpers.
 * setContentView then inflates the popup layout and, through the notifier, triggers onViewChanged,
 * which looks up the views, attaches the button listeners and finally calls initView.
 * Favorite-icon display calls are handed to the main thread, while favorite data updates run on a
 * background executor. IntentBuilder_ builds the launch intent and starts it from a support
 * fragment, a platform fragment or a context.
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

public final class ReviewPopupActivity_ extends ReviewPopupActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; setContentView uses it to tell onViewChanged that the views
     * now exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own so that the registration in init_
        // attaches to it. The previous notifier is restored after super.onCreate, so other
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated after super.onCreate, which fires the notifier. As a result,
        // onViewChanged runs only once the helper objects from init_ exist.
        setContentView(R.layout.activity_review_popup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged resolve ids against the activity's content. The result is cast
        // unchecked to the type the caller expects, so an id bound to a different view class fails
        // at the caller's explicit cast.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // These are created before super.onCreate runs, so they already exist when the base
        // onCreate and the later initView execute.
        mLearnLevelButtons = LearnLevelButtonsSub.create(this);
        mWordImageSub = WordImageSub.create(this);
        mWordSub = WordSub.create(this);
        mTalkSub = TalkSub.create(this);
        mPatternSub = PatternSub.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload ends by notifying, so the views are rebound whichever form
        // of layout is set.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    /**
     * Entry points for launching the popup; each returns a builder bound to the given context or
     * fragment.
     */
    public static ReviewPopupActivity_.IntentBuilder_ intent(Context context) {
        return new ReviewPopupActivity_.IntentBuilder_(context);
    }

    public static ReviewPopupActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReviewPopupActivity_.IntentBuilder_(fragment);
    }

    public static ReviewPopupActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ReviewPopupActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view field is looked up by id; a view absent from the layout leaves its field null.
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
        // A listener is attached only when the button exists in the layout, and each delegates to
        // the matching handler in the base class.
        if (button_prev != null) {
            button_prev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewPopupActivity_.this.onClickButtonPrev();
                }

            });
        }
        if (button_next != null) {
            button_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewPopupActivity_.this.onClickButtonNext();
                }

            });
        }
        if (button_close != null) {
            button_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewPopupActivity_.this.onClickClose();
                }

            });
        }
        if (button_favorite != null) {
            button_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewPopupActivity_.this.onClickBookmarkButton(view);
                }

            });
        }
        // Called last, after every view field is assigned and every listener is set, so initView
        // can use them.
        initView();
    }

    @Override
    protected void updateFavoriteIcon(final boolean addState) {
        // Runs the base implementation through UiThreadExecutor on the main thread, so callers on
        // a background task can still touch the icon view. The two icon methods below follow the
        // same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReviewPopupActivity_.super.updateFavoriteIcon(addState);
            }
        }, 0);
    }

    @Override
    protected void showFavoriteIcon(final boolean visible) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReviewPopupActivity_.super.showFavoriteIcon(visible);
            }
        }, 0);
    }

    @Override
    protected void selectFavoriteIcon(final boolean selected) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReviewPopupActivity_.super.selectFavoriteIcon(selected);
            }
        }, 0);
    }

    @Override
    protected void updateFavoritItem() {
        // The base implementation runs on BackgroundExecutor. Any Throwable it raises is passed to
        // the default uncaught-exception handler of the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ReviewPopupActivity_.super.updateFavoritItem();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void setFavoriteIcon(final CategoryItem2 item) {
        // Same background pattern as updateFavoritItem; item is captured as final and handed to
        // the base method on the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ReviewPopupActivity_.super.setFavoriteIcon(item);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds at most one fragment reference, set by whichever constructor was used, and that
     * reference decides how startForResult launches the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReviewPopupActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ReviewPopupActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent's context is the fragment's host activity, taken at construction time.
            super(fragment.getActivity(), ReviewPopupActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReviewPopupActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch source is chosen in this order: support fragment, then platform fragment,
            // then an Activity context via ActivityCompat. Any other context falls back to
            // startActivity, which delivers no result and ignores requestCode. The
            // support-fragment path passes the intent without lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context so callers can chain further steps after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
