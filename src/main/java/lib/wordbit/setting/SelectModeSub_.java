/*
 * Binds the mode-selection header and four radio buttons of a SelectModeSub, and routes each
 * button's click to its own handler. It registers with the current OnViewChangedNotifier on
 * creation or rebind. When that notifier reports views, onViewChanged looks the views up, attaches
 * listeners to the ones found, then calls initView$LibWordBit_productRelease.
 */
package lib.wordbit.setting;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import lib.wordbit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectModeSub_ extends SelectModeSub
    implements OnViewChangedListener
{

    private Context context_;

    /**
     * Registration happens here, so the instance must be created while the host's notifier is
     * current.
     */
    private SelectModeSub_(Context context)
    {
        context_ = context;
        initSelectMode();
    }

    public static SelectModeSub_ getInstance_(Context context)
    {
        return new SelectModeSub_(context);
    }

    private void initSelectMode()
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Replaces the context and registers again with whichever notifier is current at this moment.
     */
    public void rebind(Context context)
    {
        context_ = context;
        initSelectMode();
    }

    public void onViewChanged(HasViews hasViews)
    {
        headerSelectMode = (TextView)hasViews.internalFindViewById(R.id.header_select_mode);
        radioStudy = (RadioButton)hasViews.internalFindViewById(R.id.radio_study);
        radioCover = (RadioButton)hasViews.internalFindViewById(R.id.radio_cover);
        radioQuiz = (RadioButton)hasViews.internalFindViewById(R.id.radio_quiz);
        radioRandom = (RadioButton)hasViews.internalFindViewById(R.id.radio_random);
        // A radio button missing from the layout stays null and gets no listener; the buttons that
        // were found are still wired.
        if(radioStudy != null)
            radioStudy.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickButtonStudy();
                }

            });
        if(radioCover != null)
            radioCover.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickButtonCover();
                }

            });
        if(radioQuiz != null)
            radioQuiz.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickButtonQuiz();
                }

            });
        if(radioRandom != null)
            radioRandom.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickButtonRandom();
                }

            });
        // Runs last, after every field and listener is set.
        initView$LibWordBit_productRelease();
    }
}
