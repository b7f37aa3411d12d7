/*
 * Runs the learning screen in cover mode. onCreate builds a component with CoverModule(this),
 * which injects the presenter, container and navigator; the cover container is then handed to the
 * base class as mContainer. The view is inflated from fragment_learning, each resume starts the
 * navigator, and setModeState adds a DeprecateHelper reset and a container refresh to the base
 * behaviour.
 */
package lib.wordbit.learning.cover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import lib.wordbit.R
import lib.wordbit._deprecate.DeprecateHelper
import lib.wordbit.learning.LearningFragment

class CoverLearningFragment : LearningFragment(), CoverLearningFragmentPresenter.View {

    @Inject internal lateinit var mCoverPresenter: CoverLearningFragmentPresenter
    @Inject internal lateinit var mCoverContainer: CoverContainer
    @Inject internal lateinit var mCoverNavigator: CoverNavigator

    init {
        // Set in the initializer, so the mode is already COVER before any lifecycle callback runs.
        mMode = Mode.COVER
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun initialize() {
        setComponent()
    }

    override fun setComponent() {
        DaggerComponent.builder()
                .module(CoverModule(this))
                .build()
                .inject(this)
        // This must follow inject(): reading the lateinit mCoverContainer any earlier would throw.
        mContainer = mCoverContainer
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBaseView = inflater.inflate(R.layout.fragment_learning, container, false)
        return mBaseView
    }

    override fun onResume() {
        super.onResume()
        mCoverNavigator.start()
    }

    override fun setModeState() {
        super.setModeState()
        DeprecateHelper.reset()
        mCoverContainer.refresh()
    }
}
