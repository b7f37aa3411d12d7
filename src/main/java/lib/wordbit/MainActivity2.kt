/*
 * Hosts the main study screen: one of three study fragments in a shared container, a search drawer
 * beside it, and the lock-screen prompts. onCreate only builds the component, so initView must be
 * called later to start the presenter, add the drawer fragment, schedule the lock-screen service,
 * apply the theme and check the guide. Each onResume re-reads the study mode and swaps in the
 * matching fragment. It also closes the search drawer unless result code 1020 arrived since the
 * last pause. A single drawer listener hides the search keyboard whenever the drawer closes.
 */
package lib.wordbit

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.drawerlayout.widget.DrawerLayout.DrawerListener
import lib.core.app.BaseApplication
import lib.core.util.Logger
import lib.wordbit.data.store.LearningProgress
import alib.wordcommon.common.learning.LearningFragment
import lib.wordbit.popup.Popup
import alib.wordcommon.common.quiz.QuizFragment
import lib.wordbit.report.ReportHelper
import lib.wordbit.search.ScrimInsetsFrameLayout
import lib.wordbit.search.SearchDrawerFragment

/**
 * 메인 액티비티
 */
open class MainActivity2 : LockScreenActivity2(), MainActivityPresenter.View {
    //Fragments
    protected lateinit var mPresenter: MainActivityPresenter
    /**
     * Nothing in this class assigns these lateinit fields, so they must be set before initView or
     * onResume reads them, or Kotlin throws UninitializedPropertyAccessException.
     */
    protected lateinit var mLearningFragment: LearningFragment
    protected lateinit var mCoverLearningFragment: LearningFragment
    protected lateinit var mQuizFragment: QuizFragment
    protected lateinit var mSearchDrawer: SearchDrawerFragment

    //views
    protected lateinit var bg_main: LinearLayout

    protected lateinit var layout_drawer_layout: DrawerLayout
    protected lateinit var drawer_inset: ScrimInsetsFrameLayout

    /**
     * Keeps the last lock popup shown so the next popup call can dismiss it first and popups never
     * stack.
     */
    private var mLockDialog: BaseDialog? = null

    /**
     * "cover" and "quiz" pick those fragments, and null or any other value falls back to the plain
     * learning fragment.
     */
    private var mStudyMode: String? = null

    private var mActivityResultCode: Int = 0 // 이 값이 1020 일때는 onResume 에서 검색창을 닫지 않는다

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setComponent()
    }

    private fun setComponent() {
        AppComponent.builder()
                .module(ActivityModule(this))
                .build()
                .inject(this)
    }

    fun initView() {
        mPresenter.start()

        initSearchDrawer()

        ReportHelper.report()

        callLockScreenService()

        applyTheme()

        checkShowGuide()
    }

    /**
     * 기존가이드 보지 않은 사용자면 가이드 보여주기
     */
    private fun checkShowGuide(): Boolean {
        // Returns the flag as it was before showing, so true means the guide had already been
        // seen.
        val guideShown = LearningProgress.isGuideShown()
        if (!guideShown) {
            AppSettings.showGuide()
        }
        return guideShown
    }

    protected fun callLockScreenService() {
        // Handler() binds to the calling thread's looper, so from initView the service starts on
        // the main thread 5000 ms later.
        Handler().postDelayed({
            AppSettings.startLockScreenService()
        }, 5000)
    }

    /**
     * 결과값을 저장한다.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Android delivers the result before onResume, so onResume sees this code; onPause resets
        // it, so it affects only one resume.
        mActivityResultCode = resultCode
    }

    override fun onResume() {
        super.onResume()
        AppSettings.setCurrentActivity(this)
        mPresenter.resume()
        checkStudyMode()

        //결과값이 1020 이 아니면 검색창을 닫는다.
        if (mActivityResultCode != 1020) {
            showSearch(false)
        }
    }

    //암기모드 변경되었으면 변경
    fun checkStudyMode() {
        mStudyMode = AppSettings.getStudyMode()
        // Runs on every resume, but startFragment does nothing when the chosen fragment is already
        // added.
        startFragment()
    }

    override fun onPause() {
        super.onPause()
        mActivityResultCode = 0
    }

    override fun onBackPressed() {
        // While the search drawer is open, back closes it instead of leaving the activity.
        if (layout_drawer_layout.isDrawerOpen(drawer_inset)) {
            showSearch(false)
        } else {
            super.onBackPressed()
        }
    }

    internal fun startFragment() {
        Logger.logDebug("MainActivity startFragment()")
        when (mStudyMode) {
            "cover" -> showCoverLearningFragment()
            "quiz" -> showQuizFragment()
            else -> showLearningFragment()
        }
    }

    /** Goto [LearningFragment] */
    private fun showLearningFragment() {
        // Skipping an already-added fragment avoids adding the same instance twice and keeps its
        // state across resumes.
        if (!mLearningFragment.isAdded) {
            // Clears whichever fragment is currently in the container, so at most one study
            // fragment stays in it.
            removePreFragment()
            // commitAllowingStateLoss lets the swap happen even after the activity's state has
            // been saved.
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, mLearningFragment)
                    .commitAllowingStateLoss()
        }
    }

    /** Goto [CoverLearningFragment] */
    private fun showCoverLearningFragment() {
        if (!mCoverLearningFragment.isAdded) {
            removePreFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, mCoverLearningFragment)
                    .commitAllowingStateLoss()
        }
    }

    /** Goto [QuizFragment] */
    private fun showQuizFragment() {
        if (!this.mQuizFragment.isAdded) {
            removePreFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, mQuizFragment)
                    .commitAllowingStateLoss()
        }
    }

    /** 기존 프래그먼 삭제*/
    private fun removePreFragment() {
        // Each remove call checks isAdded itself, so calling all three is harmless when only one
        // fragment is present.
        removeLearningFragment()
        removeCoverLearningFragment()
        removeQuizFragment()
    }

    /** 기존 프래그먼 삭제*/
    private fun removeLearningFragment() {
        if (mLearningFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .remove(mLearningFragment)
                    .commitAllowingStateLoss()
        }
    }

    private fun removeCoverLearningFragment() {
        if (mCoverLearningFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .remove(mCoverLearningFragment)
                    .commitAllowingStateLoss()
        }
    }

    /** 기존 프래그먼 삭제*/
    private fun removeQuizFragment() {
        if (mQuizFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .remove(mQuizFragment)
                    .commitAllowingStateLoss()
        }
    }

    fun applyTheme() {
        Theme.setActivityTheme(this)
        bg_main.setBackgroundColor(Theme.backgroundColor())
    }

    /** 검색 드로어 */
    private fun initSearchDrawer() {
        // 드로어 레이아웃과 확장 뷰 초기화.
        layout_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        supportFragmentManager.beginTransaction()
                .add(R.id.container_search, mSearchDrawer)
                .commitAllowingStateLoss()
    }

    internal fun showUseLockScreenPopupUnderP() {
        // Dismissing first replaces any popup still open from an earlier call.
        mLockDialog?.dismiss()
        // Shown only while the stored lock-popup flag is false; OK hands control to the presenter.
        if (!LearningProgress.isLockPopupShown()) {
            mLockDialog = Popup.showLockPopupUnderP(object : Popup.Listener1Button {
                override fun actionOk() {
                    mPresenter.lockScreenOk()
                }
            })
        }
    }

    internal fun showUseLockScreenPopupOverQ() {
        mLockDialog?.dismiss()
        // The popup appears only while overlay permission is missing; OK requests it with request
        // code 10002.
        if (!Settings.canDrawOverlays(BaseApplication.getContext())) {
            mLockDialog = Popup.showLockPopupOverQ(object : Popup.Listener1Button {
                override fun actionOk() {
                    AppSettings.requestOverlayPermission(10002)
                }
            })
        }
    }

    fun showSearch(show: Boolean) {
        if (show) {
            // The drawer contents are reset before each opening, and the shadow is drawn on its
            // start edge.
            mSearchDrawer.initSearchDrawer()
            layout_drawer_layout.setDrawerShadow(R.drawable.nav_shadow, GravityCompat.START)
            layout_drawer_layout.openDrawer(drawer_inset)
        } else {
            // closeDrawers runs only when the search fragment is visible, so closing is skipped
            // before the drawer fragment is shown.
            if (mSearchDrawer.isVisible) {
                layout_drawer_layout.closeDrawers()
            }
        }
        // Called on every showSearch, but the null check below registers the listener only once.
        setDrawerListener()
    }

    private var mDrawerListener: DrawerListener? = null

    private fun setDrawerListener() {
        if (mDrawerListener == null) {
            mDrawerListener = object : DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

                }

                override fun onDrawerOpened(drawerView: View) {

                }

                override fun onDrawerClosed(drawerView: View) {
                    // Hides the keyboard whether the drawer was closed by back, by
                    // showSearch(false) or by the user.
                    mSearchDrawer.hideKeyboard()
                }

                override fun onDrawerStateChanged(newState: Int) {

                }
            }
            layout_drawer_layout.addDrawerListener(mDrawerListener!!)
        }
    }
}
