/*
 * Lets the user set four font sizes for a vocabulary card preview (word, pronunciation,
 * definition, example) and restore them to defaults. Tapping a row opens a size dialog. Its
 * listener stores the chosen size in AppSettings.SecurityPrefs, applies it to the matching preview
 * TextView, refreshes the row summary and then scrolls the preview to that view.
 * AndroidAnnotations injects the @ViewById fields and wires the @Click handlers. initView then
 * fills the row sub-views before the theme code reads them. The screen finishes on back, on close
 * and whenever it is stopped, always returning RESULT_OK.
 */
package lib.wordbit.setting.general.scale.vocab

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.LockScreenActivity2
import lib.wordbit.R
import lib.wordbit.Theme
import lib.core.widget.DeepScrollView
import lib.wordbit.data.CategoryData
import lib.wordbit.data.CategoryItem2
import lib.wordbit.data.Item2
import lib.wordbit.data.pref.AppSettings
import lib.wordbit.setting.general.scale.base.FontSizeListener
import lib.wordbit.text.Highlighter
import lib.page.core.util.FontUtil
import lib.page.core.util.ToastUtil
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity
class VocabSizeActivity : LockScreenActivity2() {
    
    @ViewById(R.id.button_close) protected lateinit var button_close: Button
    /**
     * The close button goes through onBackPressed, so the button and the back key both end the
     * screen with the same RESULT_OK.
     */
    @Click(R.id.button_close) protected fun onClickClose() { onBackPressed() }
    
    /**
     * The scroll container around the preview. It is scrolled to a resized preview line after each
     * size change and reset to the top on restore.
     */
    @ViewById(R.id.scroll) protected lateinit var scroll: DeepScrollView
    
    // Word
    @ViewById(R.id.text_main_word) protected lateinit var text_main_word: TextView
    /**
     * Preview views. Their sizes come from SecurityPrefs in setTextSize, their colours from
     * applyTheme and their content from updateSampleUi.
     */
    @ViewById(R.id.text_voice_simbol) protected lateinit var text_voice_simbol: TextView
    @ViewById(R.id.text_grammar) protected lateinit var text_grammar: TextView
    @ViewById(R.id.text_concise) protected lateinit var text_concise: TextView
    @ViewById(R.id.text_example) protected lateinit var text_example: TextView
    
    // Items
    @ViewById(R.id.item_word) protected lateinit var item_word: LinearLayout
    /**
     * Not injected; assigned in initWord by looking it up inside item_word. Being lateinit, any
     * access before initView runs throws UninitializedPropertyAccessException. The same holds for
     * the other title, summary and underline fields.
     */
    protected lateinit var item_word_title: TextView
    protected lateinit var item_word_summary: TextView
    protected lateinit var item_word_underline: View
    /**
     * The listener saves the size before it rebuilds the summary, because getSummary reads the
     * stored value. Swapping those two steps would show the old size. For example, a size of 20
     * with an AppConfig word default of 20 gives "20 " followed by the font_defult string. A size
     * of 22 gives just "22".
     */
    @Click(R.id.item_word) protected fun onClickItemWord() {
        val dialog: WordSizeDialog = WordSizeDialog()
        dialog.setOnSizeChangedListener(object : FontSizeListener {
            override fun onSizeChanged(size: Int) {
                AppSettings.SecurityPrefs.setWordSize(size)
                // Assigning textSize calls TextView.setTextSize(float), so the stored integer is
                // applied in sp units.
                text_main_word.textSize = size.toFloat()
                item_word_summary.text = getSummary("key_vocb_word")
                scrollChangedView(text_main_word)
            }
        })
        dialog.show()
    }
    
    @ViewById(R.id.item_pronunce) protected lateinit var item_pronunce: LinearLayout
    protected lateinit var item_pronunce_title: TextView
    protected lateinit var item_pronunce_summary: TextView
    protected lateinit var item_pronunce_underline: View
    /**
     * Same flow as the word row, but for the pronunciation preferences and the pronunciation
     * preview line.
     */
    @Click(R.id.item_pronunce) protected fun onClickItemProunnce() {
        val dialog: PronunceSizeDialog = PronunceSizeDialog()
        dialog.setOnSizeChangedListener(object : FontSizeListener {
            override fun onSizeChanged(size: Int) {
                AppSettings.SecurityPrefs.setPronunceSize(size)
                text_voice_simbol.textSize = size.toFloat()
                item_pronunce_summary.text = getSummary("key_vocb_pronunce")
                scrollChangedView(text_voice_simbol)
            }
        })
        dialog.show()
    }
    
    @ViewById(R.id.item_define) protected lateinit var item_define: LinearLayout
    protected lateinit var item_define_title: TextView
    protected lateinit var item_define_summary: TextView
    protected lateinit var item_define_underline: View
    /**
     * Same flow as the word row, but for the definition size. The definition preview is
     * text_concise.
     */
    @Click(R.id.item_define) protected fun onClickItemDefinition() {
        val dialog: DefinitionSizeDialog = DefinitionSizeDialog()
        dialog.setOnSizeChangedListener(object : FontSizeListener {
            override fun onSizeChanged(size: Int) {
                AppSettings.SecurityPrefs.setDefineSize(size)
                text_concise.textSize = size.toFloat()
                item_define_summary.text = getSummary("key_vocb_define")
                scrollChangedView(text_concise)
            }
        })
        dialog.show()
    }
    
    @ViewById(R.id.item_example) protected lateinit var item_example: LinearLayout
    protected lateinit var item_example_title: TextView
    protected lateinit var item_example_summary: TextView
    protected lateinit var item_example_underline: View
    /**
     * Same flow as the word row, but for the example size and the example preview line.
     */
    @Click(R.id.item_example) protected fun onClickItemExample() {
        val dialog: ExampleSizeDialog = ExampleSizeDialog()
        dialog.setOnSizeChangedListener(object : FontSizeListener {
            override fun onSizeChanged(size: Int) {
                AppSettings.SecurityPrefs.setExampleSize(size)
                text_example.textSize = size.toFloat()
                item_example_summary.text = getSummary("key_vocb_example")
                scrollChangedView(text_example)
            }
        })
        dialog.show()
    }
    
    @ViewById(R.id.item_default) protected lateinit var item_default: LinearLayout
    protected lateinit var item_default_title: TextView
    protected lateinit var item_default_summary: TextView
    protected lateinit var item_default_underline: View
    /**
     * Copies all four AppConfig defaults into SecurityPrefs and then into the preview views.
     * Because the stored values now equal the defaults, every getSummary call below returns the
     * size followed by the default label. No dialog is involved, so nothing is scrolled to a
     * single view; the preview is moved back to the top instead.
     */
    @Click(R.id.item_default) protected fun onClickItemDefault() {
        val word = lib.wordbit.drawer.AppConfig.getInstance().wordSize
        val pronunce = lib.wordbit.drawer.AppConfig.getInstance().pronunceSize
        val define = lib.wordbit.drawer.AppConfig.getInstance().defineSize
        val example = lib.wordbit.drawer.AppConfig.getInstance().exampleSize
        
        AppSettings.SecurityPrefs.setWordSize(word)
        AppSettings.SecurityPrefs.setPronunceSize(pronunce)
        AppSettings.SecurityPrefs.setDefineSize(define)
        AppSettings.SecurityPrefs.setExampleSize(example)
        
        text_main_word.textSize = word.toFloat()
        text_voice_simbol.textSize = pronunce.toFloat()
        text_concise.textSize = define.toFloat()
        text_example.textSize = example.toFloat()
        
        item_word_summary.text = getSummary("key_vocb_word")
        item_pronunce_summary.text = getSummary("key_vocb_pronunce")
        item_define_summary.text = getSummary("key_vocb_define")
        item_example_summary.text = getSummary("key_vocb_example")
        
        scroll.scrollTo(0, 0)
        
        ToastUtil.show(R.string.restore_default, 0)
    }
    
    /**
     * Scrolling is posted to the scroll view's message queue with a 500 ms delay rather than done
     * at once. It therefore runs after the click handling that changed the text size has returned.
     * Several quick changes each post their own delayed scroll.
     */
    private fun scrollChangedView(textview: View) {
        scroll.postDelayed(object : Runnable {
            override fun run() {
                scroll.smoothScrollToView(textview)
            }
        }, 500)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Apply theme
        Theme.applyToActivity(this)
    }
    
    /**
     * The order matters. The init methods assign the row sub-view fields that applyTheme and its
     * helpers use, so moving applyTheme earlier would hit uninitialised lateinit fields.
     */
    @AfterViews
    protected fun initView() {
        initWord()
        initProunciation()
        initDefinition()
        initExample()
        initDefault()
        
        applyTheme()
        
        setTextSize()
        
        // update sample text
        updateSample()
    }
    
    override fun onResume() {
        super.onResume()
        
        lib.wordbit.drawer.AppConfig.applyTo(this)
    }
    
    /**
     * The screen does not stay in the back stack once it leaves the foreground. Returning to it
     * means starting it again.
     */
    override fun onStop() {
        super.onStop()
        
        finish()
    }
    
    /**
     * The result Intent carries no extras, so the caller only learns that the screen closed with
     * RESULT_OK. The superclass back handling is not called; finish ends the activity directly.
     */
    override fun onBackPressed() {
        val intent: Intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    
    /**
     * Each row layout must contain views with the ids text_title, text_summary and underline. If
     * text_title or text_summary is missing, the cast to TextView fails at startup.
     */
    private fun initWord() {
        item_word_title = item_word.findViewById<View>(R.id.text_title) as TextView
        item_word_summary = item_word.findViewById<View>(R.id.text_summary) as TextView
        item_word_underline = item_word.findViewById<View>(R.id.underline)
        
        item_word_title.setText(R.string.setting_word_word_font_size_title)
        item_word_summary.text = getSummary("key_vocb_word")
    }
    
    private fun initProunciation() {
        item_pronunce_title = item_pronunce.findViewById<View>(R.id.text_title) as TextView
        item_pronunce_summary = item_pronunce.findViewById<View>(R.id.text_summary) as TextView
        item_pronunce_underline = item_pronunce.findViewById<View>(R.id.underline)
        
        item_pronunce_title.setText(R.string.setting_word_voice_font_size_title)
        item_pronunce_summary.text = getSummary("key_vocb_pronunce")
    }
    
    private fun initDefinition() {
        item_define_title = item_define.findViewById<View>(R.id.text_title) as TextView
        item_define_summary = item_define.findViewById<View>(R.id.text_summary) as TextView
        item_define_underline = item_define.findViewById<View>(R.id.underline)
        
        item_define_title.setText(R.string.setting_word_concise_font_size_title)
        item_define_summary.text = getSummary("key_vocb_define")
    }
    
    private fun initExample() {
        item_example_title = item_example.findViewById<View>(R.id.text_title) as TextView
        item_example_summary = item_example.findViewById<View>(R.id.text_summary) as TextView
        item_example_underline = item_example.findViewById<View>(R.id.underline)
        
        item_example_title.setText(R.string.setting_word_example_font_size_title)
        item_example_summary.text = getSummary("key_vocb_example")
    }
    
    /**
     * The restore row reuses the same row layout but hides its summary. For that reason
     * applyThemeDefault does not colour the summary.
     */
    private fun initDefault() {
        item_default_title = item_default.findViewById<View>(R.id.text_title) as TextView
        item_default_summary = item_default.findViewById<View>(R.id.text_summary) as TextView
        item_default_underline = item_default.findViewById<View>(R.id.underline)
        
        item_default_title.setText(R.string.setting_word_restore_setting_title)
        item_default_summary.visibility = View.GONE
    }
    
    /**
     * Picks the AppConfig default and the stored size for the given key and compares them. An
     * unmatched key takes the else branch, with both values set to -1. Example: a stored size of
     * 18 against a default of 16 gives "18". A stored 16 against a default of 16 gives "16 " plus
     * the font_defult string.
     */
    private fun getSummary(key: String): String {
        val size: Int
        val def: Int
        if (key.contentEquals("key_vocb_word")) {
            def = lib.wordbit.drawer.AppConfig.getInstance().wordSize
            size = AppSettings.SecurityPrefs.getWordSize()
        } else if (key.contentEquals("key_vocb_pronunce")) {
            def = lib.wordbit.drawer.AppConfig.getInstance().pronunceSize
            size = AppSettings.SecurityPrefs.getPronunceSize()
        } else if (key.contentEquals("key_vocb_define")) {
            def = lib.wordbit.drawer.AppConfig.getInstance().defineSize
            size = AppSettings.SecurityPrefs.getDefineSize()
        } else if (key.contentEquals("key_vocb_example")) {
            def = lib.wordbit.drawer.AppConfig.getInstance().exampleSize
            size = AppSettings.SecurityPrefs.getExampleSize()
        } else {
            def = -1
            size = -1
        }
        
        val text: String = size.toString()
        val defText: String = resources.getString(R.string.font_defult)
        val summary: String = if (def == size) "$size $defText" else text
        return summary
    }
    
    /**
     * Loads the category item with id 100 from CategoryData.CategoryRepository. If the repository
     * returns null for that id, the !! throws a NullPointerException and initView fails.
     */
    protected fun updateSample() {
        val categoryItem = CategoryData.CategoryRepository.getCategoryItem(100)
        updateSampleUi(categoryItem!!)
    }
    
    /**
     * Only sets text content, so its order relative to setTextSize and applyTheme does not affect
     * the result. The definition text passes through Highlighter.highlight before display. The
     * other fields are shown as they come from the Item2.
     */
    protected fun updateSampleUi(categoryItem: CategoryItem2) {
        val vocabItem: Item2 = categoryItem.item
        val words = vocabItem.word
        val pronunce = vocabItem.voiceUsa
        val grammar = vocabItem.getFirstWords(2)
        val meaning = vocabItem.concise
        val example = vocabItem.exampleClean
        
        text_main_word.text = words
        text_voice_simbol.text = pronunce
        text_grammar.text = grammar
        text_concise.text = Highlighter.highlight(meaning)
        text_example.text = example
    }
    
    /**
     * Colours the scroll background and the preview lines, with the definition and example sharing
     * the detail colour. It then themes each settings row and the close button. The row helpers
     * need the fields set by the init methods.
     */
    private fun applyTheme() {
        scroll.setBackgroundColor(Theme.getBackgroundColor())
        
        text_main_word.setTextColor(Theme.getTextColor())
        text_voice_simbol.setTextColor(Theme.getSymbolColor())
        text_concise.setTextColor(Theme.getDetailColor())
        text_example.setTextColor(Theme.getDetailColor())
        
        applyThemeWord()
        applyThemePronunciation()
        applyThemeDefinition()
        applyThemeExample()
        applyThemeDefault()
        
        button_close.setBackgroundResource(Theme.getButtonBackground())
        // The font is loaded by this asset path. Renaming or removing the file breaks the close
        // button's font.
        FontUtil.applyFont(button_close, "font/Quicksand-Bold.ttf")
    }
    
    /**
     * Theme.applyItemTheme receives the row and its title. The summary and underline are coloured
     * here directly.
     */
    private fun applyThemeWord() {
        Theme.applyItemTheme(item_word, item_word_title)
        item_word_summary.setTextColor(Theme.getSummaryColor())
        item_word_underline.setBackgroundColor(Theme.getUnderlineColor())
    }
    
    private fun applyThemePronunciation() {
        Theme.applyItemTheme(item_pronunce, item_pronunce_title)
        item_pronunce_summary.setTextColor(Theme.getSummaryColor())
        item_pronunce_underline.setBackgroundColor(Theme.getUnderlineColor())
    }
    
    private fun applyThemeDefinition() {
        Theme.applyItemTheme(item_define, item_define_title)
        item_define_summary.setTextColor(Theme.getSummaryColor())
        item_define_underline.setBackgroundColor(Theme.getUnderlineColor())
    }
    
    private fun applyThemeExample() {
        Theme.applyItemTheme(item_example, item_example_title)
        item_example_summary.setTextColor(Theme.getSummaryColor())
        item_example_underline.setBackgroundColor(Theme.getUnderlineColor())
    }
    
    private fun applyThemeDefault() {
        Theme.applyItemTheme(item_default, item_default_title)
        item_default_underline.setBackgroundColor(Theme.getUnderlineColor())
    }
    
    /**
     * Starts the preview at the stored sizes, so reopening the screen shows the sizes last saved
     * by the dialogs or by restore.
     */
    private fun setTextSize() {
        text_main_word.textSize = AppSettings.SecurityPrefs.getWordSize().toFloat()
        text_voice_simbol.textSize = AppSettings.SecurityPrefs.getPronunceSize().toFloat()
        text_concise.textSize = AppSettings.SecurityPrefs.getDefineSize().toFloat()
        text_example.textSize = AppSettings.SecurityPrefs.getExampleSize().toFloat()
    }
}
