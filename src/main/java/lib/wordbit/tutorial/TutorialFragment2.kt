/*
 * Shows one page of the tutorial. The page index arrives as a fragment argument and is stored in a
 * PageViewModel, and an observer on its mIndex picks the image and which of the start, skip and
 * end buttons are visible. Page 0 shows start and skip, page 6 shows only end, and pages 1 to 5
 * hide all three. The buttons call back into the hosting TutorialActivity2 through
 * TutorialActivityHolder, which newInstance fills before each fragment is created. The ViewModel
 * is set up in onCreate, so it already exists when the injected views trigger initView.
 */
package lib.wordbit.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import lib.wordbit.R
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ViewById

@EFragment
open class TutorialFragment2 : Fragment() {

    @ViewById
    protected lateinit var image_tutorial: ImageView
    @ViewById
    protected lateinit var button_start: LinearLayout
    @ViewById
    protected lateinit var button_skip: Button
    @ViewById
    protected lateinit var button_end: LinearLayout

    private lateinit var mPageViewModel: PageViewModel

    @Click
    protected fun onClickButtonStart() {
        // On page 0 this advances the pager to page 1; nothing happens when the holder returns
        // null.
        TutorialActivityHolder.get()?.moveNext()
    }

    @Click
    protected fun onClickButtonSkip() {
        // Skip and end both finish the tutorial in the same way, recording that it was seen.
        TutorialActivityHolder.get()?.doneTutorial()
    }

    @Click
    protected fun onClickButtonEnd() {
        TutorialActivityHolder.get()?.doneTutorial()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    private fun initialize() {
        mPageViewModel = ViewModelProviders.of(this).get(PageViewModel::class.java)
        // If the arguments are missing, the index falls back to 1, which shows the second image
        // with all buttons hidden.
        mPageViewModel.setIndex(arguments?.getInt(ARG_SECTION_NUMBER) ?: 1)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tutorial2, container, false)
    }

    @AfterViews
    protected fun initView() {
        // The fragment is the lifecycle owner of this observer; if mIndex is null, no observer is
        // attached and the image and buttons keep their layout defaults.
        mPageViewModel.mIndex?.observe(this, object : Observer<Int> {
            override fun onChanged(page: Int?) {
                showPageImage(page)
            }

            fun showPageImage(page: Int?) {
                val imageRes: Int
                if (page == 0) {
                    imageRes = R.drawable.word_bit_tutorial_01
                    button_start.visibility = View.VISIBLE
                    button_skip.visibility = View.VISIBLE
                    button_end.visibility = View.GONE
                } else if (page == 1) {
                    imageRes = R.drawable.word_bit_tutorial_02
                    setInvisibleButtons()
                } else if (page == 2) {
                    imageRes = R.drawable.word_bit_tutorial_03
                    setInvisibleButtons()
                } else if (page == 3) {
                    imageRes = R.drawable.word_bit_tutorial_04
                    setInvisibleButtons()
                } else if (page == 4) {
                    imageRes = R.drawable.word_bit_tutorial_05
                    setInvisibleButtons()
                } else if (page == 5) {
                    imageRes = R.drawable.word_bit_tutorial_06
                    setInvisibleButtons()
                } else if (page == 6) {
                    imageRes = R.drawable.word_bit_tutorial_07
                    button_start.visibility = View.GONE
                    button_skip.visibility = View.GONE
                    button_end.visibility = View.VISIBLE
                } else {
                    imageRes = R.drawable.word_bit_tutorial_01
                }
                image_tutorial.setImageResource(imageRes)
            }
        })
        applyTheme()
    }

    private fun setInvisibleButtons() {
        button_start.visibility = View.GONE
        button_skip.visibility = View.GONE
        button_end.visibility = View.GONE
    }

    private fun applyTheme() {
    }

    companion object FragmentFactory {

        private const val ARG_SECTION_NUMBER = "section_number"

        @JvmStatic
        fun newInstance(activity: TutorialActivity2, sectionNumber: Int): TutorialFragment2_ {
            // The activity is stored before the fragment exists, so its click handlers can reach
            // the host later.
            TutorialActivityHolder.set(activity)
            // TutorialFragment2_ is the subclass that AndroidAnnotations generates for @EFragment,
            // and it performs the view injection and click binding.
            val fragment = TutorialFragment2_()
            val args = Bundle()
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.setArguments(args)
            return fragment
        }
    }
}
