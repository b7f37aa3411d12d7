/*
 * Connects WordLearningPanel to its layout through the AndroidAnnotations view-change callback.
 * Each instance registers itself with OnViewChangedNotifier when built. When onViewChanged
 * arrives, it looks up each widget by id, stores it in the inherited fields, and attaches click
 * listeners that forward to the panel's handlers. Instances come only from create, so registration
 * happens at construction, and panel methods that touch views should run only after onViewChanged
 * has delivered them.
 */
package alib.wordcommon.common.learning;

import alib.wordcommon.R;
import alib.wordcommon.common.WLLayoutTextViewContentHeader;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WordLearningPanelBinder extends WordLearningPanel  implements OnViewChangedListener {
    private Context context;
    /**
     * The constructor is private and the class final, so create is the only way to build one and
     * init always runs.
     */
    private WordLearningPanelBinder(Context context) {
        this.context = context;
        init();
    }

    public static WordLearningPanelBinder create(Context context) {
        return new WordLearningPanelBinder(context);
    }

    /**
     * Registers with the notifier that is current at construction time; the views arrive later
     * through onViewChanged.
     */
    private void init() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * internalFindViewById returns null when the layout lacks an id, leaving that field null. Each
     * cast assumes the view under that id has the matching type, and throws ClassCastException
     * otherwise.
     */
    @Override
    public void onViewChanged(HasViews views) {
        wordContainer = (LinearLayout) views.internalFindViewById(R.id.container_word);
        mainWordText = (TextView) views.internalFindViewById(R.id.text_main_word);
        voiceSymbolContainer = (LinearLayout) views.internalFindViewById(R.id.container_voice_symbol);
        voiceSymbolText = (TextView) views.internalFindViewById(R.id.text_voice_symbol);
        voiceTtsButton = (ImageButton) views.internalFindViewById(R.id.button_voice_tts);
        voice2SymbolText = (TextView) views.internalFindViewById(R.id.text_voice2_symbol);
        allConciseContainer = (LinearLayout) views.internalFindViewById(R.id.container_all_concise);
        grammerContainer = (LinearLayout) views.internalFindViewById(R.id.container_grammer);
        grammerText = (TextView) views.internalFindViewById(R.id.text_grammer);
        conciseText = (TextView) views.internalFindViewById(R.id.text_concise);
        beginnerImageOpenLayout = (LinearLayout) views.internalFindViewById(R.id.layout_beginner_image_open);
        beginnerImageOpenText = (TextView) views.internalFindViewById(R.id.text_beginner_image_open);
        beginnerImageCloseLayout = (LinearLayout) views.internalFindViewById(R.id.layout_beginner_image_close);
        beginnerGuideLayout = (LinearLayout) views.internalFindViewById(R.id.layout_beginnner_guide);
        beginnerGuideTriangle = (ImageView) views.internalFindViewById(R.id.image_triangle_beginner_guide);
        beginnerGuideBubble = (LinearLayout) views.internalFindViewById(R.id.bubble_beginner_guide);
        beginnerGuideText1 = (TextView) views.internalFindViewById(R.id.text_beginner_guide1);
        beginnerGuideText2 = (TextView) views.internalFindViewById(R.id.text_beginner_guide2);
        beginnerImage = (ImageView) views.internalFindViewById(R.id.image_beginner_image);
        moreDetailButton = (LinearLayout) views.internalFindViewById(R.id.button_more_detail);
        moreDetailText = (TextView) views.internalFindViewById(R.id.text_more_detail);
        exampleContainer = (LinearLayout) views.internalFindViewById(R.id.container_example);
        exampleHeader = (WLLayoutTextViewContentHeader) views.internalFindViewById(R.id.layout_contentheader_example);
        exampleTextLayout = (LinearLayout) views.internalFindViewById(R.id.layout_example_text);
        reportErrorButton = (LinearLayout) views.internalFindViewById(R.id.button_report_error);
         reportErrorText = (TextView) views.internalFindViewById(R.id.text_report_error);



        // Listeners are attached only to views that were found. A tap on the word row and a tap on
        // the TTS button both end in speakCurrentWord.
        if(wordContainer != null) {
            wordContainer.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  onWordContainerClick( view);
                }
            });
        }

        if(voiceTtsButton != null) {
            voiceTtsButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  onTtsButtonClick( view);
                }
            });
        }

        if(reportErrorButton != null) {
            reportErrorButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  onReportErrorClick( view);
                }
            });
        }

        // The more-detail and beginner open and close handlers don't need the clicked view, so it
        // isn't passed on.
        if(moreDetailButton != null) {
            moreDetailButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  onMoreDetailClick();
                }
            });
        }

        if(beginnerImageOpenLayout != null) {
            beginnerImageOpenLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  onBeginnerImageOpenClick();
                }
            });
        }

        if(beginnerImageCloseLayout != null) {
            beginnerImageCloseLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  onBeginnerImageCloseClick();
                }
            });
        }

    }
}
