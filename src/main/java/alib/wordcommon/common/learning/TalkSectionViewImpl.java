/*
 * Binds TalkSectionView's views by resource ID once AndroidAnnotations reports them, then connects
 * taps: the report container opens the error report and the whole talk container plays the example
 * aloud. Registration with OnViewChangedNotifier happens in the constructor, which is reached only
 * through the create factory.
 */
package alib.wordcommon.common.learning;

import alib.wordcommon.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TalkSectionViewImpl extends TalkSectionView implements org.androidannotations.api.view.OnViewChangedListener {

    private Context context;

    private TalkSectionViewImpl(Context context) {
        super();
        this.context = context;
        this.init();
    }

    public static TalkSectionViewImpl create(Context context) {
        return new TalkSectionViewImpl(context);
    }

    private void init() {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * A missing ID leaves its field null and, for the two clickable views, means no listener is
     * added.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
        talkContainer = (LinearLayout) viewFinder.internalFindViewById(R.id.container_talk);
        exampleText = (TextView) viewFinder.internalFindViewById(R.id.text_main_talk);
        ttsButton = (ImageView) viewFinder.internalFindViewById(R.id.button_voice_tts);
        explanationText = (TextView) viewFinder.internalFindViewById(R.id.text_explain);
        wordsText = (TextView) viewFinder.internalFindViewById(R.id.text_information);
        reportContainer = (LinearLayout) viewFinder.internalFindViewById(R.id.button_report_error_talk);
        if (null != reportContainer) {
            reportContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onReportButtonClick(view);
                }
            });
        }
        // A tap anywhere in the talk container starts speech, not only a tap on ttsButton;
        // ttsButton itself gets no listener here.
        if (null != talkContainer) {
            talkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTtsClick(view);
                }
            });
        }
    }
}
