package lib.wordbit.tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The page number of one tutorial page. */
class PageViewModel : ViewModel() {
    private val index = MutableLiveData<Int>()

    var mIndex: LiveData<Int>? = index

    fun setIndex(value: Int) {
        index.value = value
    }
}
