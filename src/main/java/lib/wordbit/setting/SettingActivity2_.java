/*
 * Builds the settings activity: it creates the section helper objects, binds the close button,
 * scroll view and background, and offers builders that start it. onCreate installs the activity's
 * own notifier before init_, so each helper created there registers with it. setContentView then
 * tells every registered listener, the activity included, to look up its views in the layout.
 * IntentBuilder_ picks how to start the activity from the fragment or context it was made with.
 */
package lib.wordbit.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;

import lib.wordbit.R;
import lib.wordbit.setting.general.GeneralSettingSub;
import lib.wordbit.setting.others.OthersSettingSub;
import lib.wordbit.setting.pronunciation.PronunciationSettingSub;
import lib.wordbit.setting.support.SupportSettingSub;
import lib.wordbit.setting.appinfo.AppInfoSettingSub;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity2_ extends SettingActivity2
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; the listeners registered while it is current are the ones
     * setContentView notifies.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SettingActivity2_()
    {
    }

    public void onCreate(Bundle bundle)
    {
        // The previous notifier is kept and put back after onCreate, so objects created elsewhere
        // don't register with this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the helper fields are already set when the parent's
        // onCreate code runs.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override still notifies through
        // onViewChangedNotifier_, which holds the registrations.
        setContentView(R.layout.activity_setting2);
    }

    /**
     * Lets listeners find views in this activity. It returns null before a content view is set or
     * when the id is absent.
     */
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLearnInfoSub = LearnInfoSub_.getInstance_(this);
        mSelectMode = SelectModeSub_.getInstance_(this);
        mSupportSub = SupportSettingSub.getInstance_(this);
        mGeneralSub = GeneralSettingSub.getInstance_(this);
        mPronunciationSub = PronunciationSettingSub.getInstance_(this);
        mOthersSub = OthersSettingSub.getInstance_(this);
        mAppInfoSub = AppInfoSettingSub.getInstance_(this);
    }

    /**
     * Every setContentView variant notifies only after the parent call, so the views exist when
     * listeners look them up.
     */
    public void setContentView(int i)
    {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    /**
     * Triggered by setContentView. initView runs last, after bg, scroll and button_close are
     * bound.
     */
    public void onViewChanged(HasViews hasViews)
    {
        bg = (LinearLayout)hasViews.internalFindViewById(R.id.bg);
        scroll = (ScrollView)hasViews.internalFindViewById(R.id.scroll);
        button_close = (Button)hasViews.internalFindViewById(R.id.button_close);
        if(button_close != null)
            button_close.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickButtonClose();
                }

            });
        initView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * Chooses in this order: support fragment, then platform fragment, then an Activity
         * context. A plain context can't receive a result, so it uses startActivity and the
         * request code is ignored. The support fragment call passes no options bundle.
         */
        public PostActivityStarter startForResult(int i)
        {
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, i);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, lib.wordbit.setting.SettingActivity2_.class);
        }

        /**
         * Uses the fragment's activity as the context, so the fragment must be attached when the
         * builder is made.
         */
        public IntentBuilder_(Fragment fragment1)
        {
            super(fragment1.getActivity(), lib.wordbit.setting.SettingActivity2_.class);
            fragment = fragment1;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), lib.wordbit.setting.SettingActivity2_.class);
            supportFragment = fragment1;
        }
    }

}
