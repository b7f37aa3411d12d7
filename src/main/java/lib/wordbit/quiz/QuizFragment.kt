/*
 * Runs the quiz screen. onCreate injects the item controller, quiz block, result block and
 * presenter through QuizComponent with QuizModule(this). onResume starts the presenter and quiz
 * view, binds the controller to this fragment, asks it for the current item, refreshes it and
 * shows the quiz block. onPause stops the presenter and quiz view. The subscribe methods pick
 * category or learn-level moves from the stored learning type.
 */
package lib.wordbit.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject
import lib.wordbit.AppSettings
import lib.wordbit.BaseItemController
import lib.wordbit.R
import lib.wordbit.data.CategoryItem2
import lib.wordbit.data.store.LevelStore
import lib.wordbit.data.store.type.LearningType
import lib.wordbit.quiz.quiz.QuizBlock
import lib.wordbit.quiz.result3.ResultBlock3

class QuizFragment : Fragment() , QuizFragmentPresenter.View{

    @Inject internal lateinit var mItemContoller:ItemController
    @Inject internal lateinit var mQuizBlock: QuizBlock
    @Inject internal lateinit var mResultBlock3: ResultBlock3
    private var mBaseView:View? = null
    @Inject protected lateinit var mPresenter:QuizFragmentPresenter
    private var mCode = 0
    /**
     * Filled only through setCurrentItem; until then, getCurrentItem throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCurrentItem:CategoryItem2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    private fun initialize() {
        setComponent()
    }

    private fun setComponent() {
        QuizComponent.builder()
                .module(QuizModule(this))
                .build()
                .inject(this)
    }

    fun initView() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBaseView = inflater.inflate(R.layout.fragment_quiz, container, false)
        return mBaseView
    }

    override fun onResume() {
        super.onResume()
        mPresenter.start()
        mQuizBlock.quizView().start()
        // Binds the controller and requests the CURRENT move before refresh() runs.
        subscribeCurrent()
        mItemContoller.refresh()
        showQuizUi(true)
    }

    fun showQuizUi(isVisible:Boolean){
        mQuizBlock.setVisible(isVisible)
    }

    override fun onPause() {
        super.onPause()
        mPresenter.stop()
        mQuizBlock.quizView().stop()
    }


    fun closeAppInQuizResult(){
        mQuizBlock.resultView().close()
        // If there is no current activity, the safe call skips finish, and only the result view is
        // closed.
        AppSettings.currentActivity()?.finish()
    }

    fun subscribeCurrent(){
        mItemContoller.bind(this)
        // When the stored learning type equals the category type, the move stays within the
        // category; any other type moves by learn level.
        if (LevelStore.LearningProgress.currentType() == LearningType.categoryType()){
            subscribeCategory(BaseItemController.Move.CURRENT)
        } else {
            subscribeLearnLevel(BaseItemController.Move.CURRENT)
        }
    }

    fun subscribeNext(){
        // Each subscribe call binds the controller to this fragment again before moving, just as
        // subscribeCurrent does.
        mItemContoller.bind(this)
        if (LevelStore.LearningProgress.currentType() == LearningType.categoryType()){
            subscribeCategory(BaseItemController.Move.NEXT)
        } else {
            subscribeLearnLevel(BaseItemController.Move.NEXT)
        }
    }


    fun getCurrentItem(): CategoryItem2 {
        return mCurrentItem
    }

    internal fun setCurrentItem(item:CategoryItem2){
        mCurrentItem = item
    }

    fun subscribeItem(move:BaseItemController.Move){
        mItemContoller.moveItem(move)
    }

    fun subscribeCategory(move:BaseItemController.Move){
        mItemContoller.moveCategory(move)
    }

    fun subscribeLearnLevel(move:BaseItemController.Move){
        mItemContoller.moveLearnLevel(move)
    }
}
