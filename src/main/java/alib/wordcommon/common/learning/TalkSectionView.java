/*
 * Shows a talk item's example sentence, explanation and word notes, and speaks the example through
 * WebTtsPlayer. showTalk fills the views from the item's TalkContent and may auto-play; taps on
 * the container or the report button come in from TalkSectionViewImpl. Before speaking, a
 * pronunciation help dialog is shown until AppPrefs reports the help done. attachFragment must run
 * first, because the handlers read the fragment's category, content manager and fragment manager.
 */
package alib.wordcommon.common.learning;

import alib.wordcommon.R;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.content.ItemContent;
import alib.wordcommon.model.content.TalkContent;
import alib.wordcommon.tts.popup.PronunceToSettingDialogFragment;
import alib.wordcommon.util.FontStyler;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.tts.WebTtsPlayer;

import android.content.SharedPreferences;
import android.content.res.Resources;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.base.FontHelper;

import lib.core.app.BaseApplication;
import lib.core.util.Prefs;

public class TalkSectionView {

    LearningFragment fragment;

    LinearLayout talkContainer;

    TextView exampleText;

    ImageView ttsButton;

    TextView explanationText;

    TextView wordsText;

    LinearLayout reportContainer;

    /**
     * The cast means any other Fragment type throws ClassCastException.
     */
    public void attachFragment(Fragment fragment) {
        this.fragment = (LearningFragment) fragment;
    }

    public void hideContent() {
        hideExample();
    }

    void onReportButtonClick(View button) {
        reportError();
    }

    private void reportError() {
        Navigator.showErrorReportDialog(fragment.getActivity(), fragment.getCategory());
    }

    void onTtsClick(View holder) {
        if (fragment.getCategory() != null) {
            playTalkExample();
        }
    }

    /**
     * The help dialog does not hold back speech: it is shown and the example starts playing in the
     * same call. Content that is not a TalkContent plays nothing.
     */
    private void playTalkExample() {
        CategoryItem category = fragment.getCategory();
        if (category != null) {
            showPronunciationSetting();
            ItemContent content = category.item.getContent();
            if (content instanceof TalkContent) {
                WebTtsPlayer.getInstance().speak(((TalkContent) content).example);
            }
        }
    }

    // themes

    public void applyFontSizes() {
        // Each text view takes its size from its own preference key, falling back to the progress
        // default passed as a string.
        FontStyler.apply(exampleText, "setting_talk_example_font_size",
                String.valueOf(Navigator.getProgress().getDefaultTalkExampleFontSize()));
        FontStyler.apply(explanationText, "setting_talk_explanation_font_size",
                String.valueOf(Navigator.getProgress().getDefaultTalkExplanationFontSize()));
        FontStyler.apply(wordsText, "setting_talk_words_font_size",
                String.valueOf(Navigator.getProgress().getDefaultTalkWordsFontSize()));
    }

    public void applyTheme() {
        exampleText.setTextColor(ThemeHelper.getMainWordColor());
        ttsButton.setImageResource(ThemeHelper.getTtsButtonBackground());
        // theme
        boolean isDarkTheme = ThemeHelper.isDarkTheme();
        Resources resources = BaseApplication.getContext().getResources();
        if (isDarkTheme) {
            explanationText.setTextColor(resources.getColor(R.color.ntheme_main_text_mean_dark));
        } else {
            explanationText.setTextColor(resources.getColor(R.color.ntheme_main_text_mean_light));
        }
    }

    public void hideExample() {
        FontHelper.setTextStyle(exampleText, 4);
    }

    /**
     * The item's content must be a TalkContent, or the cast throws. Non-breaking spaces become
     * normal spaces before display, and the words line is hidden when it is empty.
     */
    public void showTalk(CategoryItem item) {
        SharedPreferences preferences = Prefs.getPreferences();
        TalkContent content = (TalkContent) item.item.getContent();
        // 文本域
        String text = content.example.replaceAll("\u00a0", " ");
        exampleText.setText(text);
        explanationText.setText(content.explanation);
        wordsText.setVisibility(TextUtils.isEmpty(content.words) ? View.GONE : View.VISIBLE);
        wordsText.setText(content.words);
        reportContainer.setVisibility(View.VISIBLE);
        // auto sound
        if (fragment.isMovedByUser() && preferences.getBoolean("setting_is_autosound", false)) {
            // Auto-play happens only for moves made by the user with the autosound preference on,
            // and that preference defaults to off.
            this.playTalkExample();
        }
    }

    /**
     * The listener is a static field on the dialog class, so each showing overwrites it.
     * Confirming marks the content manager done and records the TTS button click.
     */
    private void showPronunciationSetting() {
        if (!AppPrefs.isTtsHelpDone()) {
            PronunceToSettingDialogFragment.listener = new PronunceToSettingDialogFragment.Listener() {
                @Override
                public void onConfirm() {
                    fragment.contentManager.clickDone();
                    AppPrefs.markTtsButtonClicked();
                }
            };
            PronunceToSettingDialogFragment.newInstance().show(fragment.getFragmentManager());
        }
    }

}
