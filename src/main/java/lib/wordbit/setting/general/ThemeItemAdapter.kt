/*
 * Shows color themes as a selectable RecyclerView list, one row per theme with an icon, a title
 * and a radio button. refreshData fills the ordered keys (mList) and the key-to-title map (mMap)
 * by pairing a fixed key order with the titles_theme_color string array. When no key is set yet,
 * it also loads the saved key into mSelectedKey. It must run before rows are bound, because
 * binding reads the selected key. Tapping a row stores that row's key as selected and calls
 * refreshData again, which redraws every row so only the matching one is checked and bold.
 */
package lib.wordbit.setting.general

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.wordbit.R
import lib.wordbit.Theme
import lib.wordbit.data.preferences.AppSettings

class ThemeItemAdapter(context: Context) : RecyclerView.Adapter<ThemeItemAdapter.ViewHolder>() {

    /**
     * Reassigned to whichever holder is being bound, so after binding it refers only to the last
     * bound row; the click listener reads mList[position] rather than this field.
     */
    protected lateinit var mHolder: ViewHolder
    protected var mContext: Context
    protected var mList: MutableList<String> = ArrayList()
    protected var mMap: MutableMap<String, String> = HashMap()
    /**
     * Null until refreshData loads the saved theme; after that only a row tap replaces it.
     */
    private var mSelectedKey: String? = null

    val selectedKey: String?
        get() = mSelectedKey

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var layout_item: LinearLayout
        internal var image_icon: ImageView
        internal var layout_icon_theme: RelativeLayout
        internal var image_icon_bg: ImageView
        internal var image_icon_fg: ImageView
        internal var text_content: TextView
        internal var radio: RadioButton
        internal var underline: View

        init {
            layout_item = itemView.findViewById<View>(R.id.layout_item) as LinearLayout
            image_icon = itemView.findViewById<View>(R.id.image_icon) as ImageView
            layout_icon_theme = itemView.findViewById<View>(R.id.layout_icon_theme) as RelativeLayout
            image_icon_bg = itemView.findViewById<View>(R.id.image_icon_bg) as ImageView
            image_icon_fg = itemView.findViewById<View>(R.id.image_icon_fg) as ImageView
            text_content = itemView.findViewById<View>(R.id.text_content) as TextView
            radio = itemView.findViewById<View>(R.id.radio) as RadioButton
            underline = itemView.findViewById<View>(R.id.underline) as View
        }

        /**
         * Restyles the row from the current Theme on every bind, because a recycled holder may
         * carry styling from an earlier bind.
         */
        internal fun applyTheme() {
            Theme.applyItemColors(layout_item, text_content)
            radio.setButtonDrawable(Theme.radioButtonDrawable())
            underline.setBackgroundColor(Theme.underlineColor())
        }

        /**
         * Starts by showing the two-layer theme icon and hiding the single image; for "random" it
         * swaps them back. An unmatched key keeps the layered icon with whatever images the
         * recycled holder already held.
         */
        internal fun updateIcon(value: String) {
            image_icon.visibility = View.GONE
            layout_icon_theme.visibility = View.VISIBLE
            if (value.contentEquals("theme1")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme1_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme1_foreground)
            } else if (value.contentEquals("theme2")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme2_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme2_foreground)
            } else if (value.contentEquals("theme3")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme3_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme3_foreground)
            } else if (value.contentEquals("theme4")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme4_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme4_foreground)
            } else if (value.contentEquals("theme5")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme5_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme5_foreground)
            } else if (value.contentEquals("theme6")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme6_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme6_foreground)
            } else if (value.contentEquals("theme7")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme7_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme7_foreground)
            } else if (value.contentEquals("theme8")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme8_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme8_foreground)
            } else if (value.contentEquals("theme9")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme9_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme9_foreground)
            } else if (value.contentEquals("theme10")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme10_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme10_foreground)
            } else if (value.contentEquals("theme11")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme11_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme11_foreground)
            } else if (value.contentEquals("theme12")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme12_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme12_foreground)
            } else if (value.contentEquals("random")) {
                image_icon.visibility = View.VISIBLE
                layout_icon_theme.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        val view: View = inflater.inflate(R.layout.item_dialog_setting_theme, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mHolder = holder
        mHolder.applyTheme()
        val key = mList[position]
        // An empty key skips the icon, title and check state, but the row still gets a click
        // listener below.
        if (!TextUtils.isEmpty(key)) {
            mHolder.updateIcon(key)
            mHolder.text_content.setText(mMap[key])
            // compareTo gives 0 only for equal strings, so with "theme4" selected, the "theme4"
            // row is checked and fake-bolded and every other row is cleared.
            when (key.compareTo(mSelectedKey!!)) {
                0 -> {
                    mHolder.radio.setChecked(true)
                    mHolder.text_content.setPaintFlags(mHolder.text_content.getPaintFlags() or Paint.FAKE_BOLD_TEXT_FLAG)
                }
                else -> {
                    mHolder.radio.setChecked(false)
                    // Masking with the inverted flag removes only the bold bit, so a recycled row
                    // that was bold keeps its other paint flags.
                    mHolder.text_content.setPaintFlags(mHolder.text_content.getPaintFlags() and Paint.FAKE_BOLD_TEXT_FLAG.inv())
                }
            }
        }

        // The lambda captures the bound position; a tap stores that row's key and rebuilds the
        // list, which rebinds all rows so the old selection is unchecked.
        mHolder.layout_item.setOnClickListener(View.OnClickListener {
            mSelectedKey = mList[position]
            this@ThemeItemAdapter.refreshData()
        })
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getData(): Map<String, String> {
        return mMap
    }

    // Rebuilds the theme list and returns the position of the selected theme.
    fun refreshData(): Int {
        mList.clear()
        mMap.clear()
        // Keys pair with titles by index, so the string array must list titles in this order:
        // title 0 belongs to "random", title 1 to "theme2", title 7 to "theme1". The loop runs
        // over the titles' length, adding one row per title.
        val themes = arrayOf("random", "theme2", "theme4", "theme6", "theme8", "theme10", "theme12", "theme1", "theme3", "theme5", "theme7", "theme9", "theme11")
        val titles_theme_color = mContext.resources.getStringArray(R.array.titles_theme_color)
        for (i in titles_theme_color.indices) {
            mList.add(themes[i])
            mMap.put(themes[i], titles_theme_color[i])
        }
        // A key already set by a tap is kept; only a null or empty key falls back to the saved
        // value.
        if (TextUtils.isEmpty(mSelectedKey)) {
            mSelectedKey = loadTheme()
        }
        // indexOf returns -1 when the selected key is not among the added keys, for example when
        // fewer titles than keys were loaded.
        val idx = mList.indexOf(mSelectedKey)
        // The whole list is cleared and refilled rather than edited item by item, so all rows are
        // redrawn.
        notifyDataSetChanged()
        return idx
    }

    /**
     * Reads the saved theme key from AppSettings.SecurityPrefs; refreshData calls it only when no
     * key is selected.
     */
    private fun loadTheme(): String {
        return AppSettings.SecurityPrefs.getString()
    }

    /**
     * Keeps the context that refreshData uses to load the title string array.
     */
    init {
        mContext = context
    }
}
