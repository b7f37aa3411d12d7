/*
 * A RecyclerView adapter for a single-choice settings dialog that shows the stress-mark options as
 * rows with radio buttons. refreshData rebuilds the key list and the key-to-title map from a
 * string array, sets the selection from AppSettings if none is set, and redraws the list. The list
 * starts empty, so refreshData must be called before any rows appear. Binding marks the selected
 * row as checked and bold, and clicking a row stores its key and refreshes again. Callers read the
 * result through getSelectedKey and getSelectedTitle.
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
import lib.wordbit.data.settings.AppSettings

class DialogStressMarkNSyllableItemAdapter(
    context: Context
) : RecyclerView.Adapter<DialogStressMarkNSyllableItemAdapter.ViewHolder>() {
    protected lateinit var mHolder: ViewHolder
    protected var mContext: Context
    protected var mList: MutableList<String> = ArrayList()
    protected var mMap: MutableMap<String, String> = HashMap()
    /**
     * Empty until refreshData copies the stored setting in, then holds the key of the last clicked
     * row.
     */
    private var mSelectedKey = ""
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialog_setting, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // mHolder always points at the most recently bound holder only.
        mHolder = holder
        mHolder.applyTheme()
        val key = mList[position]
        if (!TextUtils.isEmpty(key)) {
            mHolder.text_content.text = mMap[key]
            if (key.compareTo(mSelectedKey) == 0) {
                mHolder.radio.isChecked = true
                // The flag is added with a bitwise OR and removed by ANDing with its inverse, so
                // any other paint flags on the view are kept.
                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            } else {
                mHolder.radio.isChecked = false
                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
            }
        }

        mHolder.layout_item.setOnClickListener {
            // The position captured at bind time still maps to the same key, because refreshData
            // rebuilds the same keys in the same order.
            mSelectedKey = mList[position]
            refreshData()
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    val data: Map<String, String>
        get() = mMap

    fun getSelectedKey(): String? {
        return mSelectedKey
    }

    fun getSelectedTitle(): String? {
        return mMap[mSelectedKey]
    }

    fun refreshData() {
        mList.clear()
        mMap.clear()
        // Keys and titles are paired by index, and the loop runs to titles.size, so the string
        // array must have at most three entries or keys[i] throws.
        val keys = arrayOf("only_press", "always", "never")
        val titles = mContext.resources.getStringArray(R.array.titles_stress_mark_n_syllable)
        val len = titles.size
        for (i in 0 until len) {
            mList.add(keys[i])
            mMap[keys[i]] = titles[i]
        }
        // Fall back to the stored setting when nothing has been selected yet
        if (TextUtils.isEmpty(mSelectedKey)) {
            // This runs only while the selection is empty, so a choice clicked in the dialog is
            // not replaced by the stored value on later refreshes.
            mSelectedKey = AppSettings.STRESS_MARK_N_SYLLABLE.stringValue()
        }
        // Every row is rebound, which clears the check and bold from the previously selected row.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var layout_item: LinearLayout
        internal var text_content: TextView
        internal var radio: RadioButton
        internal var underline: View
        internal fun applyTheme() {
            Theme.applyItemColors(layout_item, text_content)
            radio.setButtonDrawable(Theme.radioButtonDrawable())
            underline.setBackgroundColor(Theme.underlineColor())
        }

        /**
         * Each holder looks its views up once, and applyTheme and onBindViewHolder reuse them.
         */
        init {
            layout_item = itemView.findViewById<View>(R.id.layout_item) as LinearLayout
            text_content = itemView.findViewById<View>(R.id.text_content) as TextView
            radio = itemView.findViewById<View>(R.id.radio) as RadioButton
            underline = itemView.findViewById<View>(R.id.underline) as View
        }
    }

    init {
        mContext = context
    }
}
