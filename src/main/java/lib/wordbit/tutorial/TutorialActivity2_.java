/*
 * Activity built on TutorialActivity2 that looks up its pager and buttons and attaches their click
 * handlers once a content view is set. onCreate installs its own OnViewChangedNotifier while init_
 * registers this activity, restores the previous notifier after super.onCreate, then inflates
 * activity_tutorial. Each setContentView variant fires the notifier, which runs onViewChanged to
 * assign fields, set listeners and call initView. doneTutorial$LibWordBit_productRelease is sent
 * to the UI thread, and updateSawTutorialData$LibWordBit_productRelease runs on a background
 * executor. IntentBuilder starts the activity from a Context, a framework Fragment or an androidx
 * Fragment.
 */
package lib.wordbit.tutorial;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import lib.wordbit.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialActivity2_
    extends TutorialActivity2
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the registration in init_
        // lands in onViewChangedNotifier_ and not in a notifier owned by someone else.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps later registrations by other components out of this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the view lookup and initView run after the parent's
        // onCreate has finished.
        setContentView(R.layout.activity_tutorial);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after every content change binds the fields again to the views of the new layout.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static TutorialActivity2_.IntentBuilder intent(Context context) {
        return new TutorialActivity2_.IntentBuilder(context);
    }

    public static TutorialActivity2_.IntentBuilder intent(Fragment fragment) {
        return new TutorialActivity2_.IntentBuilder(fragment);
    }

    public static TutorialActivity2_.IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new TutorialActivity2_.IntentBuilder(supportFragment);
    }

    /**
     * Delegates to Activity.findViewById, which returns null for an id the current layout lacks.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pager = (ViewPager) hasViews.internalFindViewById(R.id.pager);
        button_prev = (ImageButton) hasViews.internalFindViewById(R.id.button_prev);
        button_next = (ImageButton) hasViews.internalFindViewById(R.id.button_next);
        {
            // The close button gets a click handler but is not stored in a field.
            View view = hasViews.internalFindViewById(R.id.button_close);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorialActivity2_.this.onClickButtonClose();
                    }

                });
            }
        }
        // The null checks let a layout that lacks one of these buttons still bind the rest.
        if (button_prev!= null) {
            button_prev.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TutorialActivity2_.this.onClickButtonPre();
                }
            });
        }
        if (button_next!= null) {
            button_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TutorialActivity2_.this.onClickButtonNext();
                }
            });
        }
        // Runs last, so initView sees pager, button_prev and button_next already assigned.
        initView();
    }

    @Override
    public void doneTutorial$LibWordBit_productRelease() {
        // Passes the parent implementation to UiThreadExecutor with an empty id and zero delay, so
        // it runs on the UI thread whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TutorialActivity2_.super.doneTutorial$LibWordBit_productRelease();
            }
        }, 0);
    }

    @Override
    public void updateSawTutorialData$LibWordBit_productRelease() {
        // Runs the parent's data update off the UI thread, with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TutorialActivity2_.super.updateSawTutorialData$LibWordBit_productRelease();
                } catch (Throwable e) {
                    // A failure is passed to the default uncaught-exception handler, so it is
                    // reported instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<TutorialActivity2_.IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, TutorialActivity2_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), TutorialActivity2_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TutorialActivity2_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: androidx fragment, then framework fragment, then an Activity
            // context, and only then a plain startActivity.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // lastOptions carries any options set earlier on the builder.
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
