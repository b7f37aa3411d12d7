/*
 * Lists a fixed set of choice keys as radio rows, each shown with the title at the same index in
 * R.array.titles_furigana, and tracks which key is selected. Nothing shows until refreshData fills
 * mList with the keys in order and mMap with each key's title. The same call falls back to
 * AppSettings.SecurityPrefs.getDefaultKey() when no key is selected. Tapping a row stores its key
 * and calls refreshData, whose notifyDataSetChanged rebinds every row so only the matching one is
 * checked and bold. Callers read the result through selectedKey and selectedTitle.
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

class FuriganaItemAdapter(context: Context) : RecyclerView.Adapter<FuriganaItemAdapter.ViewHolder>() {
    protected var mList: MutableList<String> = ArrayList()
    /**
     * Maps each key in mList to its display title, and is cleared and refilled together with
     * mList.
     */
    protected var mMap: MutableMap<String, String> = HashMap()
    /**
     * Holds whichever holder was bound last, and onBindViewHolder does all its work through it.
     */
    protected lateinit var mHolder: ViewHolder
    protected var mContext: Context = context

    private var mSelectedKey = ""
    val selectedKey: String
        get() = mSelectedKey
    /**
     * Null when the selected key has no entry in mMap, for example before refreshData has run.
     */
    val selectedTitle: String?
        get() = mMap[mSelectedKey]

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var layout_item: LinearLayout = itemView.findViewById<View>(R.id.layout_item) as LinearLayout
        internal var text_content: TextView = itemView.findViewById<View>(R.id.text_content) as TextView
        internal var radio: RadioButton = itemView.findViewById<View>(R.id.radio) as RadioButton
        internal var underline: View = itemView.findViewById<View>(R.id.underline) as View

        internal fun applyTheme() {
            Theme.applyItemTheme(layout_item, text_content)
            radio.setButtonDrawable(Theme.radioDrawable())
            underline.setBackgroundColor(Theme.underlineColor())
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
            mHolder.text_content.text = mMap[key]

            // Rows are recycled, so both the checked state and the fake-bold flag are set or
            // cleared on each bind, not only set.
            if (key.compareTo(mSelectedKey) == 0) {
                mHolder.radio.isChecked = true

                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            } else {
                mHolder.radio.isChecked = false

                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
            }
        }

        mHolder.layout_item.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The position is captured at bind time, and the full rebind triggered by
                // refreshData gives every row a fresh listener.
                mSelectedKey = mList[position]
                refreshData()
            }
        })
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getData(): Map<String, String> {
        return mMap
    }

    fun refreshData() {
        mList.clear()
        mMap.clear()

        // Keys in the same order as the titles in R.array.titles_furigana
        val keys = arrayOf("only_press", "always", "never")
        val titles = mContext.resources.getStringArray(R.array.titles_furigana)
        for (i in titles.indices) {
            mList.add(keys[i])
            mMap[keys[i]] = titles[i]
        }

        // A key the user already tapped survives later refreshes, and only an empty key takes the
        // stored default.
        if (TextUtils.isEmpty(mSelectedKey)) {
            mSelectedKey = AppSettings.SecurityPrefs.getDefaultKey()
        }

        notifyDataSetChanged()
    }
}
