/*
 * Hosts a seven-page tutorial in a ViewPager whose pages are TutorialFragment2 instances built by
 * the inner PagerAdapter. The prev and next image buttons, and the fragments' own buttons, move
 * the pager one page at a time with arrowScroll. A page-change listener hides prev on the first
 * page and next on the last. Closing or finishing the tutorial records through LevelStore that it
 * was seen, and doneTutorial also notifies AppSettings. The pager and buttons are injected before
 * initView runs, so they are used only from that point on.
 */
package lib.wordbit.tutorial

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import lib.wordbit.LockScreenActivity2
import lib.wordbit.data.store.LevelStore
import lib.wordbit.drawer.AppSettings
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.ViewById

open class TutorialActivity2 : LockScreenActivity2() {

    @ViewById
    protected lateinit var pager: ViewPager
    @ViewById
    protected lateinit var button_prev: ImageButton
    @ViewById
    protected lateinit var button_next: ImageButton

    @Click
    protected fun onClickButtonClose() {
        // finish only schedules the end of the activity, so the saw-tutorial flag is still written
        // after it.
        finish()
        updateSawTutorialData()
    }

    @Click
    protected fun onClickButtonPre() {
        movePrev()
    }

    @Click
    protected fun onClickButtonNext() {
        moveNext()
    }

    internal fun movePrev() {
        // arrowScroll moves one page in the given direction; on page 0 there is no page to the
        // left, so the pager stays where it is.
        pager.arrowScroll(View.FOCUS_LEFT)
    }

    internal fun moveNext() {
        pager.arrowScroll(View.FOCUS_RIGHT)
    }

    /**
     * Called from the skip and end buttons of TutorialFragment2; this implementation does not call
     * finish itself.
     */
    internal open fun doneTutorial() {
        updateSawTutorialData()
        AppSettings.onTutorialDone()
    }

    internal open fun updateSawTutorialData() {
        LevelStore.LearningProgress.setSawTutorial(true)
    }

    /**
     * Set in onCreate so that the inner PagerAdapter can hand this activity to each fragment it
     * creates.
     */
    private lateinit var mTutorialActivity2: TutorialActivity2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTutorialActivity2 = this
    }

    @AfterViews
    protected fun initView() {
        val adapter = PagerAdapter(supportFragmentManager)
        pager.adapter = adapter

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                // Position 6 is the last of the 7 pages from getCount; for example, moving from 5
                // to 6 hides next, and moving back to 5 shows it again.
                when (position) {
                    0 -> {
                        button_prev.visibility = View.GONE
                        button_next.visibility = View.VISIBLE
                    }
                    6 -> {
                        button_prev.visibility = View.VISIBLE
                        button_next.visibility = View.GONE
                    }
                    else -> {
                        button_prev.visibility = View.VISIBLE
                        button_next.visibility = View.VISIBLE
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // onPageSelected does not fire for the initial page 0, so prev is hidden here to match the
        // first page.
        button_prev.visibility = View.GONE

        applyTheme()
    }

    override fun onStop() {
        super.onStop()
        finish()
    }

    private fun applyTheme() {
    }

    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * The adapter calls this only when a page needs a new fragment, and each call registers
         * the activity again through newInstance.
         */
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return TutorialFragment2.newInstance(mTutorialActivity2, position)
        }

        override fun getCount(): Int {
            // Show 7 total page.
            return 7
        }
    }
}
