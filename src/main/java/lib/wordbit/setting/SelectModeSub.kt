/*
 * Backs the study-mode picker in settings: four radio buttons, each tied to a mode string that is
 * persisted through AppSettings. initView reads the saved mode and checks the matching button,
 * then applies fonts, backgrounds and text colors chosen by Theme. The click handlers only save
 * the string, so the same four strings must be used both when saving and when comparing in
 * updateStudyModeUi. View fields are lateinit and must be bound before initView.
 */
package lib.wordbit.setting

import android.graphics.Color
import android.widget.RadioButton
import android.widget.TextView
import lib.page.core.util.FontUtil
import lib.wordbit.Theme
import lib.wordbit.data.store.AppSettings

/**
 * 설정  :  학습 선택 페이지
 */
open class SelectModeSub {

	/**
	 * The header and four mode buttons; every step in initView reads them.
	 */
	protected lateinit var header_select_mode: TextView
	protected lateinit var radio_study: RadioButton
	protected lateinit var radio_cover: RadioButton
	protected lateinit var radio_quiz: RadioButton
	protected lateinit var radio_random: RadioButton

	private lateinit var mBaseActivity : SettingActivity2

	/** ▶  학습 모드 */
	protected fun onClickButtonStudy() {
		// Only persists the mode and does not call updateStudyModeUi.
		AppSettings.saveStudyMode("study")
	}
	/** ▶  가리기 모드 */
	protected fun onClickButtonCover() {
		AppSettings.saveStudyMode("cover")
	}
	/** ▶  퀴즈 모드 */
	protected fun onClickButtonQuiz() {
		AppSettings.saveStudyMode("quiz")
	}
	/** ▶  랜덤 모드 */
	protected fun onClickButtonRandom() {
		AppSettings.saveStudyMode("random")
	}


	/**
	 * ▶ 초기화
	 * @param activity 부모 액티비티
	 */
	fun initialize(activity: SettingActivity2) {
		this.mBaseActivity = activity
	}


	/**
	 * ▶ 화면 처리
	 */
	internal fun initView() {
		initSelectMode()
		applyThemeSelectMode()
	}


	/**
	 * ▶ 설정된 학습 모드 설정
	 */
	private fun initSelectMode() {
		// Reads the stored mode only when initView runs; later saves do not re-run this.
		updateStudyModeUi(AppSettings.loadStudyMode())
	}

	/**
	 * ▶ 학습 모드 정보 업데이트
	 * @param mode
	 */
	private fun updateStudyModeUi(mode: String) {
		// Each button is checked exactly when the saved string equals its mode, case-sensitively;
		// for example, "quiz" checks only radio_quiz, and an unrecognized value leaves all four
		// unchecked.
		radio_study.isChecked = mode.contentEquals("study")
		radio_cover.isChecked = mode.contentEquals("cover")
		radio_quiz.isChecked = mode.contentEquals("quiz")
		radio_random.isChecked = mode.contentEquals("random")
	}


	/**
	 * ▶ 테마 적용
	 */
	private fun applyThemeSelectMode() {
		// 타이틀
		if (lib.wordbit.Theme.isDarkTheme()) {
			// Header color depends on the theme; the font is applied after the branch, so both
			// themes get it.
			header_select_mode.setTextColor(Color.parseColor("#7e7e7e"))
		} else {
			header_select_mode.setTextColor(Color.parseColor("#4a4a4a"))
		}
		FontUtil.setTextFont(header_select_mode, "font/Quicksand-Bold.ttf")
		applyTheme()
	}

	/**
	 * ▶ 테마 적용
	 */
	private fun applyTheme() {
		FontUtil.setButtonFont(radio_study, "font/Asap-Bold.ttf")
		FontUtil.setButtonFont(radio_cover, "font/Asap-Bold.ttf")
		FontUtil.setButtonFont(radio_quiz, "font/Asap-Bold.ttf")
		FontUtil.setButtonFont(radio_random, "font/Asap-Bold.ttf")

		// Each button takes its own background from Theme, so the four modes can be styled
		// separately.
		radio_study.setBackgroundResource(Theme.studyButtonBackground())
		radio_cover.setBackgroundResource(Theme.coverButtonBackground())
		radio_quiz.setBackgroundResource(Theme.quizButtonBackground())
		radio_random.setBackgroundResource(Theme.randomButtonBackground())

		if (Theme.isDarkTheme()) {
			// Dark theme passes white for the first three color arguments and gray for the last;
			// the light branch differs only in its first two colors.
			lib.wordbit._deprecate.TextColorHelper.applyTextColors(radio_study,	Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)
			lib.wordbit._deprecate.TextColorHelper.applyTextColors(radio_cover,	Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)
			lib.wordbit._deprecate.TextColorHelper.applyTextColors(radio_quiz,		Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)
			lib.wordbit._deprecate.TextColorHelper.applyTextColors(radio_random,	Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)

		} else {
			lib.wordbit._deprecate.TextColorHelper.applyTextColors(radio_study,	Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
			lib.wordbit._deprecate.TextColorHelper.applyTextColors(radio_cover,	Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
			lib.wordbit._deprecate.TextColorHelper.applyTextColors(radio_quiz,		Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
			lib.wordbit._deprecate.TextColorHelper.applyTextColors(radio_random,	Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
		}
	}



}
