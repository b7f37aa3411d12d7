/*
 * Binds the layout's views into EditedListActivity's fields, wires the button clicks and starts
 * the screen through the AndroidAnnotations notifier. onCreate installs this class's own
 * OnViewChangedNotifier and registers this activity on it, runs the parent onCreate, and then sets
 * the layout. Each setContentView override fires the notifier, which calls onViewChanged to look
 * up views, attach click listeners and call initView. IntentBuilder builds the launch intent and
 * starts it from a context, a framework fragment or a support fragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.wordbit.R;

public final class EditedListActivity_ extends EditedListActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EditedListActivity_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that registerOnViewChangedListener in init_ lands on this
        // activity's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        // Reads the level from the intent; this runs before setContentView so initView can use it
        // later.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, which binds the views and calls
        // initView; earlier, initUi would run before mLevel had been read.
        this.setContentView(R.layout.activity_edited_list);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views through the HasViews interface.
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listener, so views are rebound whenever the
        // content is replaced.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points that build the launch intent from a context, a framework fragment or a support
     * fragment.
     */
    public static EditedListActivity_.IntentBuilder intent(Context context) {
        return new EditedListActivity_.IntentBuilder(context);
    }

    public static EditedListActivity_.IntentBuilder intent(Fragment fragment) {
        return new EditedListActivity_.IntentBuilder(fragment);
    }

    public static EditedListActivity_.IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new EditedListActivity_.IntentBuilder(supportFragment);
    }

    /**
     * Views are looked up first because the click wiring and initView need them; a view missing
     * from the layout leaves its field null.
     */
    public void onViewChanged(HasViews hasViews) {
        this.bg_edited_content_list = (LinearLayout)hasViews.internalFindViewById(R.id.bg_edited_content_list);
        this.header = (RelativeLayout)hasViews.internalFindViewById(R.id.header);
        this.button_delete_all = (ImageButton)hasViews.internalFindViewById(R.id.button_delete_all);
        this.icon_header = (ImageView)hasViews.internalFindViewById(R.id.icon_header);
        this.title_header = (TextView)hasViews.internalFindViewById(R.id.title_header);
        this.item_no_item = (LinearLayout)hasViews.internalFindViewById(R.id.item_no_item);
        this.list_content = (RecyclerView)hasViews.internalFindViewById(R.id.list_content);
        this.layout_buttons = (LinearLayout)hasViews.internalFindViewById(R.id.layout_buttons);
        this.button_cancel = (Button)hasViews.internalFindViewById(R.id.button_cancel);
        this.button_edit = (Button)hasViews.internalFindViewById(R.id.button_edit);
        this.button_ok = (Button)hasViews.internalFindViewById(R.id.button_ok);
        // A button missing from the layout gets no listener instead of causing a failure.
        if(this.button_delete_all != null) {
            this.button_delete_all.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EditedListActivity_.this.onClickButtonDeleteAll();
                }
            });
        }

        if(this.button_cancel != null) {
            this.button_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EditedListActivity_.this.onClickButtonCancel();
                }
            });
        }

        if(this.button_edit != null) {
            this.button_edit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EditedListActivity_.this.onClickButtonEdit();
                }
            });
        }

        if(this.button_ok != null) {
            this.button_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EditedListActivity_.this.onClickButtonOk();
                }
            });
        }

        // Runs last, once every field is bound, so initUi can use them.
        this.initView();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<EditedListActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EditedListActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the intent's context, and the fragment is kept so
            // startForResult can start from it.
            super(fragment.getActivity(), EditedListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), EditedListActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Starts from the first available source: support fragment, then framework fragment, then
         * an Activity context; any other context starts plainly, with no result.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if(this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            // Returned so the caller can chain calls after the start, using the same context.
            return new PostActivityStarter(this.context);
        }
    }
}
