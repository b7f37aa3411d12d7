/*
 * Shows the learning-info part of the settings screen. It reads total, today and max-combo text
 * from LearningProgress and per-level wrong-answer counts from WrongAnswerRepository, caches them
 * in fields, then writes them into views. It also colors the views for the current theme. Each
 * level row opens the edit page for its level. The views are lateinit and bound outside this
 * class, so they must be assigned before initView or any update method runs.
 */
package lib.wordbit.setting

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.util.FontUtil
import lib.wordbit.Navigator
import lib.wordbit.R
import lib.wordbit.Theme
import lib.wordbit.data.store.LearningProgress
import lib.wordbit.data.store.WrongAnswerRepository

/**
 * 설정  :  학습 정보 페이지
 */
open class LearnInfoSub {
    
    /**
     * Every view field is lateinit; reading one before it is assigned throws
     * UninitializedPropertyAccessException, so binding must finish before initView.
     */
    protected lateinit var layout_learn_count : LinearLayout
    protected lateinit var text_total: TextView
    protected lateinit var text_today: TextView
    protected lateinit var text_maxcombo: TextView
    
    protected lateinit var layout_unknown : LinearLayout
    protected lateinit var text_unknown : TextView
    protected lateinit var layout_confuse : LinearLayout
    protected lateinit var text_confuse : TextView
    protected lateinit var layout_known : LinearLayout
    protected lateinit var text_known : TextView
    
    protected lateinit var text_title_total: TextView
    protected lateinit var text_title_today: TextView
    protected lateinit var text_title_maxcombo: TextView
    
    protected lateinit var icon_unknown: ImageView
    protected lateinit var icon_confuse: ImageView
    protected lateinit var icon_known: ImageView
    
    protected lateinit var delimiter1: View
    protected lateinit var delimiter2: View
    
    /** 부모 */
    private lateinit var mBaseActivity: SettingActivity2
    
    /**
     * Cached per-level counts. They stay 0 until updateLearnLevelCount has queried the repository.
     */
    private var mUnKnownCount: Int = 0
    private var mConfuseCount: Int = 0
    private var mKnownCount: Int = 0
    
    /**
     * Kept as the strings LearningProgress returns and shown as they are, with no number
     * formatting here.
     */
    private var mTotalCount = "0"
    private var mTodayCount = "0"
    private var mMaxcomboCount = "0"
    
    /**
     * ▶ '모르겠어요' 레벨 클릭
     */
    protected fun onClickItemUnknown() {
        // Levels 1, 2 and 3 are the same numbers updateLearnLevelCount passes to countByLevel, so
        // a tapped row opens the edit page for the set whose count it shows.
        moveEditedActivity(1)
    }
    
    /**
     * ▶ '헷갈려요' 레벨 클릭
     */
    protected fun onClickItemConfuse() {
        moveEditedActivity(2)
    }
    
    /**
     * ▶ '알 것 같아요' 레벨 클릭
     */
    protected fun onClickItemKnown() {
        moveEditedActivity(3)
    }
    
    
    /**
     * ▶ 편집 페이지로 이동
     * @param level
     */
    private fun moveEditedActivity(level: Int) {
        // Guard against a level of -1; in that case no page is opened.
        if (level == -1)
            return
        
        // The level travels in the bundle under "edit_level"; tapping the confuse row, for
        // example, sends edit_level = 2 to Navigator.openEditPage.
        val bundle = Bundle()
        bundle.putInt("edit_level", level)
        Navigator.openEditPage(bundle)
    }
    
    
    /**
     * ▶ 초기화
     * @param activity
     */
    fun initialize(activity: SettingActivity2) {
        // Only keeps the parent reference; it neither binds views nor loads data, so initView
        // still has to be called.
        this.mBaseActivity = activity
    }
    
    /**
     * ▶ 화면 처리
     */
    protected fun initView() {
        // Loads and draws both count groups first, then colors and fonts the same views.
        initLearnCount()
        initGoLearnlevel()
        applyTheme()
    }
    
    /**
     * ▶ 학습 정보 초기화 (오늘의 학습 / 총 학습 정보 )
     */
    private fun initLearnCount() {
        updateLearnCount()
    }
    
    /**
     * ▶ 학습 정보를 업데이트 한다 (오늘의 학습 / 총 학습 정보 )
     */
    open fun updateLearnCount() {
        // Fetch-then-draw split: subclasses can override updateLearnCountUi to change how the
        // values appear while keeping this fetch. Calling this again later refreshes the texts.
        mTotalCount = LearningProgress.totalCountText()
        mTodayCount = LearningProgress.todayCountText()
        mMaxcomboCount = LearningProgress.maxComboText()
        
        updateLearnCountUi()
    }
    
    
    /**
     * ▶ 학습 정보를 화면에 그린다
     */
    protected open fun updateLearnCountUi() {
        text_total.text = mTotalCount
        text_today.text = mTodayCount
        text_maxcombo.text = mMaxcomboCount
    }
    
    /**
     * ▶ 레벨 이동 정보 초기화
     */
    private fun initGoLearnlevel() {
        updateLearnLevelCount()
    }
    
    /**
     * ▶ 레벨 이동 정보 업데이트
     */
    internal open fun updateLearnLevelCount() {
        // Three repository queries on every refresh, one per level, with the same level numbers
        // the click handlers send.
        mUnKnownCount = WrongAnswerRepository.countByLevel(1)
        mConfuseCount = WrongAnswerRepository.countByLevel(2)
        mKnownCount = WrongAnswerRepository.countByLevel(3)
        
        updateLearnLevelCountUi()
    }
    
    /**
     * ▶ 레벨 이동 정보 화면에 그린다
     */
    protected open fun updateLearnLevelCountUi() {
        // Ints become text through toString, so an empty level shows "0".
        text_unknown.text = mUnKnownCount.toString()
        text_confuse.text = mConfuseCount.toString()
        text_known.text = mKnownCount.toString()
    }
    
    
    /**
     * ▶ 테마 적용
     */
    private fun applyTheme() {
        applyThemeGoLearnlevel()
        applyThemeLeanMode()
    }
    
    
    /**
     * ▶ 테마 적용 (레벨 이동정보)
     */
    private fun applyThemeGoLearnlevel() {
        // The background color comes from Theme, while the three title labels get a fixed
        // Quicksand font whatever the theme.
        layout_learn_count.setBackgroundColor(Theme.learnCountBackgroundColor())
        FontUtil.setTextFont(text_title_total, "font/Quicksand-Medium.ttf")
        FontUtil.setTextFont(text_title_today, "font/Quicksand-Medium.ttf")
        FontUtil.setTextFont(text_title_maxcombo, "font/Quicksand-Medium.ttf")
    }
    
    /**
     * ▶ 테마 적용 (학습 모드)
     */
    private fun applyThemeLeanMode() {
        // 아이콘
        if (Theme.isDarkTheme()) {
            // Dark theme: the _bk icon set, black selector backgrounds and one delimiter color.
            // The else branch swaps in the light set and a second color.
            icon_unknown.setImageResource(R.drawable.record_dontknow_icon_bk)
            icon_confuse.setImageResource(R.drawable.record_confused_icon_bk)
            icon_known.setImageResource(R.drawable.record_learned_icon_bk)
            layout_unknown.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_black)
            layout_confuse.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_black)
            layout_known.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_black)
            delimiter1.setBackgroundColor(Color.parseColor("#545454"))
            delimiter2.setBackgroundColor(Color.parseColor("#545454"))
        } else {
            icon_unknown.setImageResource(R.drawable.record_dontknow_icon)
            icon_confuse.setImageResource(R.drawable.record_confused_icon)
            icon_known.setImageResource(R.drawable.record_learned_icon)
            layout_unknown.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_light)
            layout_confuse.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_light)
            layout_known.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_light)
            delimiter1.setBackgroundColor(Color.parseColor("#cdcdcd"))
            delimiter2.setBackgroundColor(Color.parseColor("#cdcdcd"))
        }
        
        // 텍스트
        text_unknown.setTextColor(Theme.learnLevelTextColor())
        // Level text colors are set outside the theme branch, with the same
        // Theme.learnLevelTextColor call in both themes.
        text_confuse.setTextColor(Theme.learnLevelTextColor())
        text_known.setTextColor(Theme.learnLevelTextColor())
    }
}
