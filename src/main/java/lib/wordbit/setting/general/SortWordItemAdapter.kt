/*
 * Shows a single-choice list of word sort orders in a RecyclerView, one radio row per order.
 * refreshData rebuilds a key list and a key-to-title map, takes the selected key from saved
 * settings when none is set, then redraws every row. onBindViewHolder reads that shared state to
 * check and bold the selected row, and tapping a row stores its key and calls refreshData again.
 * refreshData must run before any row is bound, because binding unwraps the selected key.
 */
package lib.wordbit.setting.general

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
import java.util.ArrayList
import java.util.HashMap

class SortWordItemAdapter(context: Context) : RecyclerView.Adapter<SortWordItemAdapter.ViewHolder>() {

    /**
     * Keys in display order; mMap maps each key to its shown title, and refreshData clears and
     * refills both together.
     */
    protected var mList: MutableList<String> = ArrayList()
    protected var mMap: MutableMap<String, String> = HashMap()
    /**
     * Stays null until refreshData loads the saved sort; a tap then replaces it.
     */
    private var mSelectedKey: String? = null
    protected lateinit var mHolder: ViewHolder
    protected var mContext: Context = context

    fun getData(): Map<String, String> {
        return mMap
    }

    fun getSelectedKey(): String? {
        return mSelectedKey
    }

    fun getSelectedTitle(): String? {
        // Gives null when no key is selected or the key has no title.
        return mMap[mSelectedKey]
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var layout_item: LinearLayout
        internal var text_content: TextView
        internal var radio: RadioButton
        internal var underline: View

        init {
            layout_item = itemView.findViewById(R.id.layout_item)
            text_content = itemView.findViewById(R.id.text_content)
            radio = itemView.findViewById(R.id.radio)
            underline = itemView.findViewById(R.id.underline)
        }

        internal fun applyTheme() {
            Theme.applyItemTheme(layout_item, text_content)
            radio.setButtonDrawable(Theme.getRadioButtonDrawable())
            underline.setBackgroundColor(Theme.getDividerColor())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_setting, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mHolder = holder
        mHolder.applyTheme()

        val key = mList[position]
        if (!TextUtils.isEmpty(key)) {
            val title = mMap[key]
            mHolder.text_content.text = title

            // Throws if refreshData has not yet set a selected key.
            val selectedKey = mSelectedKey!!
            // The selected entry is drawn in bold
            if (key.contentEquals(selectedKey)) {
                mHolder.radio.isChecked = true
                // Only the fake-bold bit is changed, so other paint flags stay intact; the else
                // branch clears it because a reused view may still be bold from an earlier row.
                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            } else {
                mHolder.radio.isChecked = false
                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
            }
        }

        mHolder.layout_item.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Uses the position captured at bind time; refreshData's notifyDataSetChanged
                // rebinds every row, which attaches fresh listeners.
                mSelectedKey = mList[position]
                refreshData()
            }
        })
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun refreshData() {
        mList.clear()
        mMap.clear()

        val keys = arrayOf("random", "planned", "alphabet")
        val titles = mContext.resources.getStringArray(R.array.titles_sort_words)

        val cnt = titles.size
        // Pairs title i with keys[i], so the second title becomes the value for "planned".
        for (i in 0 until cnt) {
            mList.add(keys[i])
            mMap[keys[i]] = titles[i]
        }

        // Loads only when nothing is selected, so a tapped key survives the rebuild.
        if (TextUtils.isEmpty(mSelectedKey)) {
            mSelectedKey = loadSortWord()
        }

        notifyDataSetChanged()
    }

    private fun loadSortWord(): String {
        return AppSettings.SecurityPrefs.getSortWord()
    }
}
