/*
 * Drives the word card on a learning screen. bind fills in the word, its pronunciation symbols,
 * concise meaning and grammar from a CategoryItem's WordContent. Click handlers speak the word,
 * open an error report, expand or collapse the detail area, or open and close a beginner image.
 * The expanded state is the persisted AppPrefs more-button flag, so it carries over from one word
 * to the next. bind, toggleMoreDetail and the beginner open and close handlers read or write that
 * flag, and showBeginnerLayout or showDetailLayout then set visibilities from it. setFragment must
 * run before bind or any handler, because most methods read the fragment.
 */
package alib.wordcommon.common.learning;

import alib.wordcommon.R;
import alib.wordcommon.common.WLLayoutTextViewContentHeader;
import alib.wordcommon.example.ExampleSection;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.model.content.WordContent;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.store.BookmarkDatabase;
import alib.wordcommon.store.BookmarkDatabase3;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.tts.WebTtsPlayer;
import alib.wordcommon.tts.popup.PronunceToSettingDialogFragment;
import alib.wordcommon.util.FontStyler;
import com.pridebex.base.FontHelper;
import lib.core.app.BaseApplication;
import lib.core.util.Prefs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class WordLearningPanel {

    /**
     * Widget references are filled in by WordLearningPanelBinder.onViewChanged. Until then they
     * are null, and any call on them throws NullPointerException.
     */
    LinearLayout wordContainer;
    TextView mainWordText;
    LinearLayout voiceSymbolContainer;
    TextView voiceSymbolText;
    ImageButton voiceTtsButton;
    TextView voice2SymbolText;

    LinearLayout allConciseContainer;

    LinearLayout grammerContainer;
    TextView grammerText;

    TextView conciseText;
    LinearLayout beginnerImageOpenLayout;
    TextView beginnerImageOpenText;
    LinearLayout beginnerImageCloseLayout;
    LinearLayout beginnerGuideLayout;
    ImageView beginnerGuideTriangle;
    LinearLayout beginnerGuideBubble;
    TextView beginnerGuideText1;
    TextView beginnerGuideText2;
    ImageView beginnerImage;
    LinearLayout moreDetailButton;
    TextView moreDetailText;
    LinearLayout exampleContainer;
    WLLayoutTextViewContentHeader exampleHeader;
    LinearLayout exampleTextLayout;
    LinearLayout reportErrorButton;
    TextView reportErrorText;

    /**
     * Host fragment. It supplies the current CategoryItem, the activity and the display
     * controller's scroll view.
     */
    LearningFragment fragment;

    /**
     * Casts to LearningFragment, so passing any other Fragment type throws ClassCastException.
     */
    public void setFragment (Fragment fragment) {
        this.fragment = (LearningFragment) fragment;
    }

    /**
     * Call after the views are bound. It sets fonts and the example header, and hides the beginner
     * image and error-report button until a layout method decides otherwise.
     */
    public void initViews() {
        applyFonts();
        beginnerImage.setVisibility(View.GONE);

        reportErrorButton.setVisibility(View.GONE);
    }

    void onWordContainerClick(View view) {
        speakCurrentWord();
    }

    void onTtsButtonClick(View view) {
        speakCurrentWord();
    }

    /**
     * Does nothing when the fragment has no current category. Otherwise the TTS help dialog may be
     * shown and the word is still spoken in the same call. Content that isn't a WordContent is not
     * spoken.
     */
    private void speakCurrentWord() {
        CategoryItem categoryItem = fragment.getCategory();

        if ( categoryItem != null ) {
            showTtsSettingDialogIfNeeded();

            if ( categoryItem.item.getContent() instanceof WordContent )
                WebTtsPlayer.getInstance().speak(((WordContent) categoryItem.item.getContent()).word);
        }
    }


    void onReportErrorClick(View view) {
        showErrorReport();
    }

    private void showErrorReport() {
        Navigator.showErrorReportDialog(fragment.getActivity(), fragment.getCategory());
    }



    void onMoreDetailClick() {
        toggleMoreDetail();
    }


    /**
     * Guarded on a current category because the image URL comes from its item. Setting the flag to
     * true means the next bind of a beginner word loads and shows the image again without a click.
     */
    void onBeginnerImageOpenClick() {
        CategoryItem categoryItem = fragment.getCategory();

        if ( categoryItem != null ) {
            loadBeginnerImage(categoryItem.item.main_image);

            AppPrefs.setMoreButtonClicked(true);

            beginnerGuideLayout.setVisibility(View.GONE);
            beginnerImageOpenLayout.setVisibility(View.GONE);
            beginnerImageCloseLayout.setVisibility(View.VISIBLE);
            beginnerImage.setVisibility(View.VISIBLE);

            reportErrorButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the open handler, this doesn't touch the fragment. Clearing the shared flag also
     * leaves ordinary words collapsed on their next bind.
     */
    void onBeginnerImageCloseClick() {
        AppPrefs.setMoreButtonClicked(false);

        beginnerImageOpenLayout.setVisibility(View.VISIBLE);
        beginnerImageCloseLayout.setVisibility(View.GONE);
        beginnerImage.setVisibility(View.GONE);

        reportErrorButton.setVisibility(View.GONE);
    }


    /**
     * Glide loads the URL asynchronously into beginnerImage, with the request tied to the
     * activity's lifecycle.
     */
    private void loadBeginnerImage(String url) {
        Glide.with(fragment.getActivity()).load(url).into(beginnerImage);

        // 维度自适应
        beginnerImage.setAdjustViewBounds(true);
    }




    /**
     * The flag is flipped and persisted first, because showDetailLayout reads it back to decide
     * visibilities. Example: false becomes true, so the button is selected, its label hidden, and
     * examples and error report shown; then showDetail(true) fills them. On collapse,
     * showDetailLayout resets the scroll to the top and then the view is smoothly scrolled to the
     * word item container.
     */
    private void toggleMoreDetail() {
        boolean isMoreClicked = AppPrefs.isMoreButtonClicked();
        isMoreClicked = ! isMoreClicked;

        AppPrefs.setMoreButtonClicked(isMoreClicked);

        showDetailLayout();

        if ( ! isMoreClicked)
            fragment.displayController.contentScroll.smoothScrollToView(fragment.displayController.wordItemContainer);

        showDetail(isMoreClicked);
    }


    /**
     * Expects the fragment's current item to hold WordContent, and the cast throws otherwise.
     * Collapsing swaps the grammar back to its concise form and hides examples, but leaves
     * grammerContainer's visibility as it was.
     */
    void showDetail(boolean isMoreClicked) {
        Item mainItem = fragment.getItem();


        if(isMoreClicked){
            WordContent content = (WordContent) mainItem.getContent();

            // Writes grammer_string(5) back into the content object's grammer field. Later reads
            // of that object, including the emptiness check below, therefore see the rewritten
            // text.
            if ( content.grammer != null && ! content.grammer.contentEquals("") )
                content.grammer = content.grammer_string(5);

            showExamples(content);

            grammerContainer.setVisibility(TextUtils.isEmpty(content.grammer) ? View.GONE : View.VISIBLE);
            grammerText.setText(content.grammer);
            reportErrorButton.setVisibility(View.VISIBLE);
        } else {
            WordContent content = (WordContent) mainItem.getContent();
            grammerText.setText(content.conciseGrammer());
            exampleContainer.setVisibility(View.GONE);
            reportErrorButton.setVisibility(View.GONE);
        }
    }


    /**
     * The joined examples string, limited by MAX_EXAMPLE, only decides whether the container
     * shows. The layout is then emptied, so children from an earlier word don't remain, and handed
     * to ThemeHelper.populateExamples for the fragment's category.
     */
    private void showExamples(WordContent content){

        String example = content.examples(WordContent.MAX_EXAMPLE, false);

        exampleContainer.setVisibility(TextUtils.isEmpty(example) ? View.GONE : View.VISIBLE);

        exampleTextLayout.removeAllViewsInLayout();
        exampleTextLayout.setOrientation(LinearLayout.VERTICAL);

        ThemeHelper.populateExamples(exampleTextLayout, fragment.getCategory());

        ExampleSection.show(Navigator.getCurrentActivity(), fragment.getCategory());
    }

    /**
     * A label counts as multi-word when splitting on single spaces gives more than one piece; for
     * example, "Show more" gives 2, and its letter spacing is reset to 0. setLetterSpacing exists
     * only from API 21 (LOLLIPOP), hence the version check. The concise text gets 0 dp extra line
     * spacing with a 1.0 multiplier, which is the default spacing.
     */
    void adjustTextSpacing() {
        if (moreDetailText.getText().toString().split(" ").length > 1 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            moreDetailText.setLetterSpacing(0.00F);
        }

        if (beginnerImageOpenText.getText().toString().split(" ").length > 1 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            beginnerImageOpenText.setLetterSpacing(0.00F);
        }

        conciseText.setLineSpacing(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0.0F,
                        BaseApplication.getContext().getResources().getDisplayMetrics()),
                1.0F);
    }

    /**
     * FontStyler sizes each view from its own settings key and is also given the progress object's
     * default size as a string.
     */
    void applyFontSizes() {
        FontStyler.apply(mainWordText, "setting_word_word_font_size",
                String.valueOf(Navigator.getProgress().getDefaultWordFontSize()));
        FontStyler.apply(voiceSymbolText, "setting_word_voice_font_size",
                String.valueOf(Navigator.getProgress().getDefaultVoiceFontSize()));
        FontStyler.apply(conciseText, "setting_word_concise_font_size",
                String.valueOf(Navigator.getProgress().getDefaultConciseFontSize()));

    }

    /**
     * Word color and TTS icon come from ThemeHelper. The pronunciation, meaning and beginner-guide
     * colors and drawables are picked here according to ThemeHelper.isDarkTheme.
     */
    public void applyTheme() {

        exampleHeader.applyThemeFromSettings();

        mainWordText.setTextColor(ThemeHelper.getMainWordColor());

        voiceTtsButton.setImageResource(ThemeHelper.getTtsButtonBackground());

        boolean isDark = ThemeHelper.isDarkTheme();
        Resources resources = BaseApplication.getContext().getResources();

        if ( isDark ) {
            // dark
            voiceSymbolText.setTextColor(resources.getColor(R.color.ntheme_main_tts_text_dark));
            voice2SymbolText.setTextColor(resources.getColor(R.color.ntheme_main_tts_text_dark));
            conciseText.setTextColor(resources.getColor(R.color.ntheme_main_text_mean_dark));


            beginnerGuideTriangle.setImageResource(R.drawable.triangle_bk);
            beginnerGuideBubble.setBackgroundResource(R.drawable.selector_word_board_description_bubble_black);
            beginnerGuideText1.setTextColor(Color.parseColor("#cdcdcd"));
            beginnerGuideText2.setTextColor(Color.parseColor("#cdcdcd"));
        } else {
            // light
            voiceSymbolText.setTextColor(resources.getColor(R.color.ntheme_main_tts_text_light));
            voice2SymbolText.setTextColor(resources.getColor(R.color.ntheme_main_tts_text_light));
            conciseText.setTextColor(resources.getColor(R.color.ntheme_main_text_mean_light));

            beginnerGuideTriangle.setImageResource(R.drawable.triangle_lit);
            beginnerGuideBubble.setBackgroundResource(R.drawable.selector_word_board_description_bubble_light);
            beginnerGuideText1.setTextColor(Color.parseColor("#6a7584"));
            beginnerGuideText2.setTextColor(Color.parseColor("#6a7584"));
        }
    }

    /**
     * The word text uses a FontHelper style, while the two button labels and the error-report text
     * get Quicksand faces loaded from the app's assets by path.
     */
    void applyFonts() {
        Context context = BaseApplication.getContext();
        FontHelper.setTextStyle(mainWordText, 4);
        FontHelper.setFontFromAsset(context, moreDetailText, "font/Quicksand-Bold.ttf");
        FontHelper.setFontFromAsset(context, reportErrorText, "font/Quicksand-Regular.ttf");
        FontHelper.setFontFromAsset(context, beginnerImageOpenText, "font/Quicksand-Bold.ttf");
        exampleHeader.inflateHeader(context, context.getResources().getString(R.string.quiz_result_detail_example_start_text));
    }


    /**
     * Refreshes the card for a new word. Layout visibilities are set first from the category type
     * and the persisted flag, and then the text fields are filled. Ordinary words are re-expanded
     * when the flag is set. The item content is cast to WordContent, which throws for other
     * content types.
     */
    void bind(CategoryItem category) {
        updateLayoutForCategory(category);

        Item item = category.item;
        WordContent content = (WordContent) item.getContent();

        boolean shouldShowEnglishVoice = Navigator.getProgress().isEngVoiceEnabled();
        boolean isEmptyVoiceUsa = (TextUtils.isEmpty(content.voice_usa));
        boolean isEmptyGrammer = (TextUtils.isEmpty(content.grammer));

        mainWordText.setText(content.word);

        voiceSymbolContainer.setVisibility(View.VISIBLE);
        // TODO 하드코딩이여 ㅠㅠ
        if ( Prefs.getString("setting_voice_type", "us").compareTo("uk") == 0 )
            voiceSymbolText.setText(voiceSymbolText.getContext().getString(R.string.voice_eng_format) + " " + (content.voice_eng == null ? "" : content.voice_eng));
        else
            voiceSymbolText.setText(voiceSymbolText.getContext().getString(R.string.voice_usa_format) + " " + (content.voice_usa == null ? "" : content.voice_usa));


        // The second line shows the British symbol whenever English voice is enabled, regardless
        // of the voice type chosen above.
        if (shouldShowEnglishVoice){
            voice2SymbolText.setVisibility(View.VISIBLE);
            voice2SymbolText.setText(voice2SymbolText.getContext().getString(R.string.voice_eng_format) + " " + (content.voice_eng == null ? "" : content.voice_eng));
        } else {
            voice2SymbolText.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the row's space when there is no grammar, unlike showDetail, which uses
        // GONE.
        grammerContainer.setVisibility(!isEmptyGrammer ? View.VISIBLE : View.INVISIBLE);

        grammerText.setText(content.conciseGrammer());

        conciseText.setText(content.conciseForDisplay());

        // Beginner words only reload and show the image when the flag is set. The open and close
        // buttons were already arranged by updateLayoutForCategory.
        if ( (fragment.getCategory()).category.is_beginner_category() ) {
            if ( AppPrefs.isMoreButtonClicked() ) {
                loadBeginnerImage(item.main_image);
                beginnerImage.setVisibility(View.VISIBLE);

            }
        } else {
            if ( AppPrefs.isMoreButtonClicked() ) {
                // Every item type, WORD or any other, ends in showDetail(true).
                switch (item.itemType()) {
                    case WORD:
                    default:
                        showDetail(true);
                }
                fragment.displayController.contentScroll.smoothScrollToView(fragment.displayController.wordItemContainer);
            }

            // This runs after showDetail, so a detail of "x" in any letter case hides examples
            // even when the expanded view just showed them.
            if ( content.detail != null && content.detail.toLowerCase().equals("x") )
                exampleContainer.setVisibility(View.GONE);


            // For the favorite category's favorite item, and likewise below for the wrong-answer
            // category's wrong item, the example rows are replaced by one new TextView. The
            // container is then forced visible, overriding both the "x" rule and a collapsed
            // state.
            if (category.category.id == CategoryNavigator.favoriteCategoryId && category.item.id == BookmarkDatabase.getInstance().favoriteId ){
                exampleTextLayout.removeAllViewsInLayout();
                TextView tv = new TextView(fragment.getActivity());

                String txt = "";
                tv.setText(txt);
                exampleTextLayout.addView(tv);
                exampleContainer.setVisibility(View.VISIBLE);
            }

            if (category.category.id == CategoryNavigator.wrongCategoryId && category.item.id == BookmarkDatabase3.getInstance().wrongItemId){
                exampleTextLayout.removeAllViewsInLayout();
                TextView tv = new TextView(fragment.getActivity());

                String txt = "";
                tv.setText(txt);
                exampleTextLayout.addView(tv);
                exampleContainer.setVisibility(View.VISIBLE);
            }


        }

        // Auto-play happens only when the fragment reports the move came from the user and
        // "setting_is_autosound" is on; it is off by default.
        if ( fragment.isMovedByUser() ) {
            if ( Prefs.getBoolean(
                    "setting_is_autosound", false))
                speakCurrentWord();
        }
    }

    /**
     * The listener is a static field, so it is set before the dialog is shown and each call
     * replaces the earlier one. Confirming calls the content manager's clickDone and records the
     * TTS button use. The dialog appears on every speak while isTtsHelpDone is false.
     */
    private void showTtsSettingDialogIfNeeded() {
        boolean helpDone = AppPrefs.isTtsHelpDone();

        if ( ! helpDone ) {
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


    /**
     * Beginner categories get the image layout; the open button is then hidden if the item has no
     * main image, overriding what showBeginnerLayout set. Other categories get the detail layout,
     * and the TTS button is shown in both cases.
     */
    private void updateLayoutForCategory(CategoryItem category) {

        if ( category.category.is_beginner_category() ) {
            showBeginnerLayout();

            if ( TextUtils.isEmpty(category.item.main_image) )
                beginnerImageOpenLayout.setVisibility(View.GONE);
        } else
            showDetailLayout();


        voiceTtsButton.setVisibility(View.VISIBLE);
    }


    /**
     * In the collapsed state the guide shows only when AppPrefs.shouldShowGuide allows it. In the
     * expanded state the guide and open button are hidden and close and error report are shown.
     * The more-detail button and examples stay hidden for beginner words.
     */
    private void showBeginnerLayout() {
        boolean isMoreButtonClicked = AppPrefs.isMoreButtonClicked();

        if ( isMoreButtonClicked ) {
            beginnerGuideLayout.setVisibility(View.GONE);
            beginnerImageOpenLayout.setVisibility(View.GONE);
            beginnerImageCloseLayout.setVisibility(View.VISIBLE);

            reportErrorButton.setVisibility(View.VISIBLE);
        } else {
            beginnerGuideLayout.setVisibility(AppPrefs.shouldShowGuide() ? View.VISIBLE : View.GONE);
            beginnerImageOpenLayout.setVisibility(View.VISIBLE);
            beginnerImageCloseLayout.setVisibility(View.GONE);

            reportErrorButton.setVisibility(View.GONE);
        }

        moreDetailButton.setVisibility(View.GONE);
        exampleContainer.setVisibility(View.GONE);
    }


    /**
     * Mirrors showBeginnerLayout for ordinary words: the button's selected state marks expansion,
     * and collapsing also jumps the scroll view to the top. All beginner widgets, including the
     * image, are hidden so nothing is left over from a previous beginner word.
     */
    private void showDetailLayout() {

        moreDetailButton.setVisibility(View.VISIBLE);
        if ( AppPrefs.isMoreButtonClicked() ) {
            moreDetailButton.setSelected(true);
            moreDetailText.setVisibility(View.GONE);
            exampleContainer.setVisibility(View.VISIBLE);

            reportErrorButton.setVisibility(View.VISIBLE);
        } else {
            moreDetailButton.setSelected(false);
            fragment.displayController.contentScroll.scrollTo(0, 0);
            moreDetailText.setVisibility(View.VISIBLE);
            exampleContainer.setVisibility(View.GONE);

            reportErrorButton.setVisibility(View.GONE);
        }

        beginnerImageOpenLayout.setVisibility(View.GONE);
        beginnerImageCloseLayout.setVisibility(View.GONE);
        beginnerGuideLayout.setVisibility(View.GONE);

        beginnerImage.setVisibility(View.GONE);
    }


}
