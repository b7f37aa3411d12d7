package alib.wordcommon.common.learning;

import alib.wordcommon.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TalkSectionViewImpl extends TalkSectionView implements org.a.a.a.b_2 {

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
        org.a.a.a.c_2.a(this);
    }

    @Override
    public void a(org.a.a.a.a_2 viewFinder) {
        talkContainer = (LinearLayout) viewFinder.a(R.id.container_talk);
        exampleText = (TextView) viewFinder.a(R.id.text_main_talk);
        ttsButton = (ImageView) viewFinder.a(R.id.button_voice_tts);
        explanationText = (TextView) viewFinder.a(R.id.text_explain);
        wordsText = (TextView) viewFinder.a(R.id.text_information);
        reportContainer = (LinearLayout) viewFinder.a(R.id.button_report_error_talk);
        if (null != reportContainer) {
            reportContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onReportButtonClick(view);
                }
            });
        }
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
