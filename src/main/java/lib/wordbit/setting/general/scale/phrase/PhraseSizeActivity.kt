/*
 * Lets the user set three font sizes for phrase display (sentence, meaning and detail) while
 * showing a sample entry drawn from the current category. Each size row opens its own size dialog,
 * and that dialog's listener saves the new size to AppSettings.SecurityPrefs, resizes the matching
 * sample TextView and refreshes the row summary. A fourth row resets all three sizes to the
 * defaults from AppConfig. The protected lateinit views must be assigned before initView or any
 * click handler runs, and initView builds the rows, themes them, sizes the sample and fills it in
 * that order.
 */
package lib.wordbit.setting.general.scale.phrase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.util.FontUtil
import lib.page.core.util.ToastUtil
import lib.wordbit.AppConfig
import lib.wordbit.LockScreenActivity2
import lib.wordbit.R
import lib.wordbit.Theme
import lib.core.widget.DeepScrollView
import lib.wordbit.data.CategoryItem2
import lib.wordbit.data.Item2
import lib.wordbit.data.CategoryRepository
import lib.wordbit.data.prefs.AppSettings
import lib.wordbit.setting.general.scale.FontScale

/**
 * The class is open and its views are protected lateinit, so whatever assigns them must do so
 * before initView runs; touching any of them earlier throws UninitializedPropertyAccessException.
 */
open class PhraseSizeActivity : LockScreenActivity2() {

    /**
     * This is a row container; initSentence finds the title, summary and underline views inside it
     * by the shared ids text_title, text_summary and underline.
     */
    protected lateinit var item_sentence : LinearLayout
    protected lateinit var item_sentence_title : TextView
    protected lateinit var item_sentence_summary : TextView
    protected lateinit var item_sentence_underline : View

    protected lateinit var item_meaning : LinearLayout
    protected lateinit var item_meaning_title : TextView
    protected lateinit var item_meaning_summary : TextView
    protected lateinit var item_meaning_underline : View

    protected lateinit var item_detail : LinearLayout
    protected lateinit var item_detail_title : TextView
    protected lateinit var item_detail_summary : TextView
    protected lateinit var item_detail_underline : View

    protected lateinit var item_default : LinearLayout
    protected lateinit var item_default_title : TextView
    protected lateinit var item_default_summary : TextView
    protected lateinit var item_default_underline : View

    /**
     * These are the sample views; their textSize always mirrors the stored preference for the
     * matching row.
     */
    protected lateinit var text_sentence : TextView
    protected lateinit var text_explain : TextView
    protected lateinit var text_reference: TextView

    protected lateinit var scroll : DeepScrollView

    protected lateinit var button_close : Button

    /**
     * The listener saves the size first, because getSummary reads the stored value back;
     * refreshing the summary before saving would show the old size.
     */
    protected fun onClickItemSentence() {
        val dlg = SentenceSizeDialog()
        dlg.setListener(object : FontScale.FontSizeListener {
            override fun onFontSizeChanged(size: Int) {
                AppSettings.SecurityPrefs.setSentenceFontSize(size)
                text_sentence.textSize = size.toFloat()
                item_sentence_summary.text =
                    getSummary("key_phrase_sentence")
            }
        })

        dlg.show()
    }

    /**
     * This works the same way as the sentence row, but for the meaning size; it writes to
     * text_explain and the key_phrase_mean summary.
     */
    protected fun onClickItemMeaning() {
        val dlg = MeaningSizeDialog()
        dlg.setListener(object : FontScale.FontSizeListener {
            override fun onFontSizeChanged(size: Int) {
                AppSettings.SecurityPrefs.setMeaningFontSize(size)
                text_explain.textSize = size.toFloat()
                item_meaning_summary.text =
                    getSummary("key_phrase_mean")
            }
        })

        dlg.show()
    }

    /**
     * This works the same way as the sentence row, but for the detail size; it writes to
     * text_reference and the key_phrase_detail summary.
     */
    protected fun onClickItemDetail() {
        val dlg = DetailSizeDialog()
        dlg.setListener(object : FontScale.FontSizeListener {
            override fun onFontSizeChanged(size: Int) {
                AppSettings.SecurityPrefs.setDetailFontSize(size)
                text_reference.textSize = size.toFloat()
                item_detail_summary.text =
                    getSummary("key_phrase_detail")
            }
        })

        dlg.show()
    }

    /**
     * After the defaults are stored, the current and default sizes are equal, so each summary
     * turns into the size followed by the default label. For example, a sentence default of 18
     * gives "18 " plus that label.
     */
    protected fun onClickItemDefault() {
        val def_sentence = AppConfig.getInstance().getSentenceFontSize()
        val def_meaning = AppConfig.getInstance().getMeaningFontSize()
        val def_detail = AppConfig.getInstance().getDetailFontSize()

        AppSettings.SecurityPrefs.setSentenceFontSize(def_sentence)
        AppSettings.SecurityPrefs.setMeaningFontSize(def_meaning)
        AppSettings.SecurityPrefs.setDetailFontSize(def_detail)

        text_sentence.textSize = def_sentence.toFloat()
        text_explain.textSize = def_meaning.toFloat()
        text_reference.textSize = def_detail.toFloat()

        item_sentence_summary.text =
            getSummary("key_phrase_sentence")
        item_meaning_summary.text =
            getSummary("key_phrase_mean")
        item_detail_summary.text =
            getSummary("key_phrase_detail")

        ToastUtil.show(R.string.restore_default, 0)
    }

    /**
     * Closing goes through onBackPressed, so the close button and the back key both return
     * RESULT_OK.
     */
    protected fun onClickClose() {
        onBackPressed()
    }

    /**
     * The theme is applied right after super.onCreate; the views are not built here, because
     * initView is a separate protected step.
     */
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        Theme.apply(this)
    }

    /**
     * The init calls must come before applyTheme, since applyTheme colors the summary and
     * underline views that those calls look up.
     */
    protected fun initView() {
        initSentence()
        initMeaning()
        initDetail()
        initDefault()

        applyTheme()
        setTextSize()

        updateSample()
    }

    override fun onResume() {
        super.onResume()

        AppConfig.setCurrentActivity(this)

    }

    /**
     * Finishing in onStop means leaving the screen, for example by going home, closes it instead
     * of keeping it on the back stack.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }


    /**
     * An empty Intent is returned with RESULT_OK, so the caller gets a success code without any
     * extras.
     */
    override fun onBackPressed() {
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    private fun initSentence() {
        item_sentence_title = item_sentence.findViewById(R.id.text_title)
        item_sentence_summary = item_sentence.findViewById(R.id.text_summary)
        item_sentence_underline = item_sentence.findViewById(R.id.underline)
        item_sentence_title.setText(R.string.setting_talk_example_font_size_title)
        item_sentence_summary.text = getSummary("key_phrase_sentence")
    }

    private fun initMeaning() {
        item_meaning_title = item_meaning.findViewById(R.id.text_title)
        item_meaning_summary = item_meaning.findViewById(R.id.text_summary)
        item_meaning_underline = item_meaning.findViewById(R.id.underline)
        item_meaning_title.setText(R.string.setting_talk_explanation_font_size_title)
        item_meaning_summary.text = getSummary("key_phrase_mean")
    }

    private fun initDetail() {
        item_detail_title = item_detail.findViewById(R.id.text_title)
        item_detail_summary = item_detail.findViewById(R.id.text_summary)
        item_detail_underline = item_detail.findViewById(R.id.underline)
        item_detail_title.setText(R.string.setting_talk_words_font_size_title)
        item_detail_summary.text = getSummary("key_phrase_detail")
    }

    /**
     * The restore row hides its summary, so that summary is never given text or a color.
     */
    private fun initDefault() {
        item_default_title = item_default.findViewById(R.id.text_title)
        item_default_summary = item_default.findViewById(R.id.text_summary)
        item_default_underline = item_default.findViewById(R.id.underline)

        item_default_title.setText(R.string.setting_talk_restore_setting_title)
        item_default_summary.visibility = View.GONE
    }

    // Current size, followed by the "default" label when it equals the app's default size
    private fun getSummary(key: String): String {
        var size_default = -1
        var size_curr = -1

        if (key == "key_phrase_sentence") {
            size_default = AppConfig.getInstance().getSentenceFontSize()
            size_curr = AppSettings.SecurityPrefs.getSentenceFontSize()
        }
        else if (key == "key_phrase_mean") {
            size_default = AppConfig.getInstance().getMeaningFontSize()
            size_curr = AppSettings.SecurityPrefs.getMeaningFontSize()
        }
        else if (key == "key_phrase_detail") {
            size_default = AppConfig.getInstance().getDetailFontSize()
            size_curr = AppSettings.SecurityPrefs.getDetailFontSize()
        }
        val size_text = "" + size_curr
        val str_default = resources.getString(R.string.font_defult)

        // A current size of 16 with a default of 16 gives "16 " plus the default label; a current
        // size of 20 with a default of 16 gives just "20".
        if (size_default == size_curr) {
            return "$size_curr $str_default"
        }
        return size_text
    }

    protected fun updateSample() {
        // The !! throws NullPointerException when CategoryRepository has no item for AppConfig's
        // current category id.
        val item_word = CategoryRepository.findItem(AppConfig.getInstance().getCategoryId())!!
        updateSampleUi(item_word)
    }

    /**
     * The item's word fills the sentence sample and concise fills the explanation. talkWords is
     * written only when it is non-empty; otherwise text_reference keeps whatever text it already
     * had.
     */
    protected fun updateSampleUi(categoryItem: CategoryItem2) {
        val item_data: Item2 = categoryItem.item
        val sentence = item_data.word
        val meaning = item_data.concise
        val detail: String? = item_data.talkWords

        text_sentence.text = sentence
        text_explain.text = meaning
        if (!TextUtils.isEmpty(detail)) {
            text_reference.text = detail
        }
    }

    /**
     * Inside each Theme block, names such as background_color, summary_color and applyItemTheme
     * come from Theme, not from this activity.
     */
    private fun applyTheme() {
        Theme.apply {
            scroll.setBackgroundColor(background_color)
            text_sentence.setTextColor(primary_text_color)
            text_explain.setTextColor(secondary_text_color)

            applyThemeSentence()
            applyThemeMeaning()
            applyThemeDetail()
            applyThemeDefault()

            button_close.setBackgroundResource(button_background_res)

            // The close button's font is loaded from this asset path, on top of the themed
            // background.
            FontUtil.applyFont(button_close, "font/Quicksand-Bold.ttf")
        }
    }

    /**
     * Each row helper follows the same steps: applyItemTheme styles the container and title, and
     * then the summary and underline are colored separately.
     */
    private fun applyThemeSentence() {
        Theme.apply {
            applyItemTheme(item_sentence, item_sentence_title)
            item_sentence_summary.setTextColor(summary_color)
            item_sentence_underline.setBackgroundColor(underline_color)
        }
    }

    private fun applyThemeMeaning() {
        Theme.apply {
            applyItemTheme(item_meaning, item_meaning_title)
            item_meaning_summary.setTextColor(summary_color)
            item_meaning_underline.setBackgroundColor(underline_color)
        }
    }

    private fun applyThemeDetail() {
        Theme.apply {
            applyItemTheme(item_detail, item_detail_title)
            item_detail_summary.setTextColor(summary_color)
            item_detail_underline.setBackgroundColor(underline_color)
        }
    }

    /**
     * There is no summary color for the restore row, because initDefault hides its summary.
     */
    private fun applyThemeDefault() {
        Theme.apply {
            applyItemTheme(item_default, item_default_title)
            item_default_underline.setBackgroundColor(underline_color)
        }
    }

    /**
     * The textSize setter treats these stored integers as sp values, so 18 becomes 18sp on each
     * sample view.
     */
    private fun setTextSize() {
        text_sentence.textSize = AppSettings.SecurityPrefs.getSentenceFontSize().toFloat()
        text_explain.textSize = AppSettings.SecurityPrefs.getMeaningFontSize().toFloat()
        text_reference.textSize = AppSettings.SecurityPrefs.getDetailFontSize().toFloat()
    }


}
