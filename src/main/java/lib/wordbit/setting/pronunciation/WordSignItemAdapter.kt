/*
 * Shows a single-choice list of word-sign options in a RecyclerView and tracks which one is
 * selected. refreshData rebuilds the rows from a string array paired with fixed keys, fills an
 * empty selection from AppSettings, and redraws everything. Tapping a row stores its key and calls
 * refreshData again, so only the matching row ends up checked and bold. The list starts empty, so
 * refreshData must run before anything shows. Callers read the result through getSelectedKey or
 * getSelectedTitle.
 */
package lib.wordbit.setting.pronunciation

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.wordbit.R
import lib.wordbit.Theme
import lib.wordbit.data.prefs.AppSettings

class WordSignItemAdapter(context: Context) : RecyclerView.Adapter<WordSignItemAdapter.ViewHolder>() {

    /**
     * mList keeps the keys in display order, and mMap maps each key to its shown title.
     */
    protected var mList: MutableList<String> = ArrayList<String>()
    protected var mMap: MutableMap<String, String> = HashMap<String, String>()
    protected var mContext: Context
    /**
     * Reassigned on every bind, so it only refers to the holder bound most recently.
     */
    protected lateinit var mHolder: ViewHolder

    /**
     * Stays empty until refreshData loads the saved key; after that, refreshes keep the user's
     * pick.
     */
    private var mSelectedKey = ""

    init {
        mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dialog_setting, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        mHolder = holder
        mHolder.applyTheme()

        val key = mList[position]

        if(!TextUtils.isEmpty(key)){

            mHolder.text_content.text = mMap[key]

            // Holders are reused, so the else branch must clear the check and the bold flag left
            // from an earlier row.
            if(key.compareTo(mSelectedKey) == 0){
                mHolder.radio.isChecked = true
                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags or
                        Paint.FAKE_BOLD_TEXT_FLAG
            }else{
                mHolder.radio.isChecked = false
                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags and
                        Paint.FAKE_BOLD_TEXT_FLAG.inv()
            }

        }

        // 아이템 클릭 이벤트
        mHolder.layout_item.setOnClickListener {

            // Reads the key for the position captured at bind time; the full refresh then unchecks
            // the old row.
            mSelectedKey = mList!![position]

            refreshData()

        }

    }

    override fun getItemCount(): Int {
        return mList!!.size
    }

    fun getData(): Map<String, String> {
        return mMap
    }

    fun getSelectedKey(): String {
        return mSelectedKey
    }

    fun getSelectedTitle(): String? {
        return mMap.get(mSelectedKey)
    }


    fun refreshData(){

        mList.clear()
        mMap.clear()

        // Titles pair with these keys by index, so the first title belongs to "only_press".
        val arr_keys = arrayOf("only_press","always","never")

        val arr_text = mContext.resources.getStringArray(R.array.titles_word_sign)

        for(i in arr_text.indices)
        {
            mList.add(arr_keys[i])
            mMap[arr_keys[i]] = arr_text[i]
        }

        if(TextUtils.isEmpty(mSelectedKey)){
            mSelectedKey = AppSettings.SecurityPrefs.getWordSignKey()
        }


        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var layout_item: LinearLayout = itemView.findViewById(R.id.layout_item)
        internal var text_content: TextView = itemView.findViewById(R.id.text_content)
        internal var radio: RadioButton = itemView.findViewById(R.id.radio)
        internal var underline: View = itemView.findViewById(R.id.underline)

        /**
         * Runs on every bind, so reused rows pick up the current theme colors.
         */
        internal fun applyTheme(){

            Theme.applyListItem(layout_item, text_content)

            radio.setButtonDrawable(Theme.getRadioButtonDrawable())

            underline.setBackgroundColor(Theme.getDividerColor())

        }

    }
}
