/*
 * Shows the voice types from a string-array resource as a radio list, pairing each title with a
 * fixed key, and tracks which key is selected. refreshData fills the list and map, loads the
 * stored choice only when nothing is selected yet, and calls notifyDataSetChanged; until it is
 * first called, the list is empty and no rows show. Tapping a row sets the selected key and calls
 * refreshData, which rebinds every row so the check and bold text move. Callers read the result
 * through getSelectedKey or getSelectedTitle.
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
import lib.wordbit.data.preference.AppSettings

class ChoiceVoiceItemAdapter : RecyclerView.Adapter<ChoiceVoiceItemAdapter.ViewHolder> {
    
    protected var mContext: Context
    /**
     * Holds only the most recently bound holder; each bind overwrites it.
     */
    protected lateinit var mHolder: ViewHolder
    protected var mList: MutableList<String> = ArrayList()
    protected var mMap: MutableMap<String, String> = HashMap()

    /**
     * Empty means no choice yet, which makes refreshData load the stored one.
     */
    private var mSelectedKey = ""

    constructor(context: Context) : super() {
        mContext = context
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var layout_item: LinearLayout = itemView.findViewById<View>(R.id.layout_item) as LinearLayout
        internal var text_content: TextView = itemView.findViewById<View>(R.id.text_content) as TextView
        internal var radio: RadioButton = itemView.findViewById<View>(R.id.radio) as RadioButton
        internal var underline: View = itemView.findViewById<View>(R.id.underline) as View

        internal fun applyTheme() {
            Theme.applyItemTheme(layout_item, text_content)

            radio.setButtonDrawable(Theme.radioButtonDrawable())
            underline.setBackgroundColor(Theme.underlineColor())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_setting, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, b: Int) {
        mHolder = holder
        mHolder.applyTheme()

        val key: String = mList[b]

        if (!TextUtils.isEmpty(key)) {
            mHolder.text_content.text = mMap[key]

            // The selected voice is checked and drawn in bold
            if (key.compareTo(mSelectedKey) == 0) {
                mHolder.radio.isChecked = true
                mHolder.text_content.setPaintFlags(mHolder.text_content.getPaintFlags() or Paint.FAKE_BOLD_TEXT_FLAG)
            }
            else {
                mHolder.radio.isChecked = false
                // Clearing the flag is needed because holders are recycled: a row that was bold
                // would otherwise stay bold.
                mHolder.text_content.setPaintFlags(mHolder.text_content.getPaintFlags() and Paint.FAKE_BOLD_TEXT_FLAG.inv())
            }
        }

        mHolder.layout_item.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Reads the key at the position captured when this row was bound.
                mSelectedKey = mList[b]
                refreshData()
            }
        })
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Returns the map itself, which each refreshData clears and refills.
     */
    fun getData(): Map<String, String> {
        return mMap
    }

    fun getSelectedKey(): String {
        return mSelectedKey
    }

    /**
     * Null when the selected key has no title, for example before refreshData has run.
     */
    fun getSelectedTitle(): String? {
        return mMap[mSelectedKey]
    }

    fun refreshData() {
        mList.clear()
        mMap.clear()

        // Keys pair with titles by index, so two titles map "us" to titles[0] and "uk" to
        // titles[1]; more than two titles would index past this array.
        val keywords = arrayOf("us", "uk")
        val titles = mContext.getResources().getStringArray(R.array.titles_voice_type)

        val size =  titles.size
        for (i in 0 until size) {
            mList.add(keywords[i])
            mMap.put(keywords[i], titles[i])
        }

        // Only loads when empty, so a key set by a tap survives the rebuild.
        if (TextUtils.isEmpty(mSelectedKey)) {
            mSelectedKey = loadChoiceVoice()
        }

        notifyDataSetChanged()
    }

    private fun loadChoiceVoice(): String {
        return AppSettings.SecurityPrefs.getChoiceVoice()
    }
}
