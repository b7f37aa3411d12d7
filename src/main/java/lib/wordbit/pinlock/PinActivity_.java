/*
 * Subclass of PinActivity that binds its view fields and keypad click handlers through the
 * androidannotations OnViewChangedNotifier. onCreate installs this activity's notifier while the
 * parent's onCreate runs, so init_ registers the activity as the listener, and the parent's
 * setContentView call then triggers onViewChanged. onViewChanged looks up the layout views,
 * attaches keypad listeners that call the matching onClickButton method, and finally calls
 * initView. The static intent methods return an IntentBuilder that starts this class from a
 * context, a platform fragment or a support fragment, and can start it for a result.
 */
package lib.wordbit.pinlock;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import lib.wordbit.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PinActivity_
    extends PinActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Per-activity notifier; the only listener registered on it is this activity, registered in
     * init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PinActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the swap lasts only while
        // this activity is being created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's own window, so a lookup before setContentView finds nothing.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three setContentView overloads notifies after the parent call, so
        // onViewChanged sees the new content whichever overload is used.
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

    /**
     * The three intent factories differ only in where startForResult launches the activity from.
     */
    public static PinActivity_.IntentBuilder intent(Context context) {
        return new PinActivity_.IntentBuilder(context);
    }

    public static PinActivity_.IntentBuilder intent(Fragment fragment) {
        return new PinActivity_.IntentBuilder(fragment);
    }

    public static PinActivity_.IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new PinActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if its id is not in the layout, and the casts assume each id refers
        // to the view type named here.
        bg = (ConstraintLayout) hasViews.internalFindViewById(R.id.bg);
        mPin1 = (LinearLayout) hasViews.internalFindViewById(R.id.pin_hide1);
        mPin2 = (LinearLayout) hasViews.internalFindViewById(R.id.pin_hide2);
        mPin3 = (LinearLayout) hasViews.internalFindViewById(R.id.pin_hide3);
        mPin4 = (LinearLayout) hasViews.internalFindViewById(R.id.pin_hide4);
        mTextTitle = (TextView) hasViews.internalFindViewById(R.id.text_pin_title);
        mWarnNotMatch = (TextView) hasViews.internalFindViewById(R.id.text_warning_not_match);
        View view_keypad_1 = hasViews.internalFindViewById(R.id.button_keypad_1);
        View view_keypad_2 = hasViews.internalFindViewById(R.id.button_keypad_2);
        View view_keypad_3 = hasViews.internalFindViewById(R.id.button_keypad_3);
        View view_keypad_4 = hasViews.internalFindViewById(R.id.button_keypad_4);
        View view_keypad_5 = hasViews.internalFindViewById(R.id.button_keypad_5);
        View view_keypad_6 = hasViews.internalFindViewById(R.id.button_keypad_6);
        View view_keypad_7 = hasViews.internalFindViewById(R.id.button_keypad_7);
        View view_keypad_8 = hasViews.internalFindViewById(R.id.button_keypad_8);
        View view_keypad_9 = hasViews.internalFindViewById(R.id.button_keypad_9);
        View view_keypad_0 = hasViews.internalFindViewById(R.id.button_keypad_0);
        View view_keypad_cancel = hasViews.internalFindViewById(R.id.button_keypad_cancel);

        // Every keypad button is optional; a missing one simply gets no listener. Each listener
        // forwards to the handler for the same key.
        if (view_keypad_1 != null) {
            view_keypad_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton1();
                }
            });
        }
        if (view_keypad_2 != null) {
            view_keypad_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton2();
                }
            });
        }
        if (view_keypad_3 != null) {
            view_keypad_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton3();
                }
            });
        }
        if (view_keypad_4 != null) {
            view_keypad_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton4();
                }
            });
        }
        if (view_keypad_5 != null) {
            view_keypad_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton5();
                }
            });
        }
        if (view_keypad_6 != null) {
            view_keypad_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton6();
                }
            });
        }
        if (view_keypad_7 != null) {
            view_keypad_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton7();
                }
            });
        }
        if (view_keypad_8 != null) {
            view_keypad_8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton8();
                }
            });
        }
        if (view_keypad_9 != null) {
            view_keypad_9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton9();
                }
            });
        }
        if (view_keypad_0 != null) {
            view_keypad_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton0();
                }
            });
        }
        if (view_keypad_cancel != null) {
            view_keypad_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButtonCancel();
                }
            });
        }
        // initView runs last, once every field it reads has been assigned.
        initView();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<PinActivity_.IntentBuilder> {

        /**
         * At most one of these is set, depending on which constructor was used; both stay null for
         * the Context constructor.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, PinActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context that builds the intent.
            super(fragment.getActivity(), PinActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), PinActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch source in order of preference: support fragment, then platform fragment, then
            // context. The result is delivered to whichever of them started the activity.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // Only an Activity context can receive a result. Any other context starts
                        // the activity without a request code, so no result comes back.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned PostActivityStarter wraps the same context for calls chained after the
            // start.
            return new PostActivityStarter(context);
        }
    }
}
