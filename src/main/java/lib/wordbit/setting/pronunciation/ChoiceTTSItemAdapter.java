/*
 * A RecyclerView adapter that shows two text-to-speech engine choices, keyed "web" and "sys", as
 * radio rows with the selected key's row checked. loadItems rebuilds the key list and label map,
 * takes the stored engine key from AppSettings when nothing is selected yet, and refreshes every
 * row. Clicking a row stores its key and calls loadItems again, which rebinds all rows so the
 * radios follow the new choice. Until loadItems has run, getItemCount is zero and nothing is
 * shown.
 */
package lib.wordbit.setting.pronunciation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.wordbit.R;
import lib.wordbit.Theme;
import lib.wordbit.data.settings.AppSettings;

@Deprecated
class ChoiceTTSItemAdapter extends RecyclerView.Adapter
{
    /**
     * Row order: the key at index n is bound to adapter position n.
     */
    protected List<String> keys = new ArrayList<>();
    /**
     * Maps each key in keys to the string resource shown as its label.
     */
    protected Map<String, Integer> labelResIds = new HashMap<>();

    /**
     * Filled from settings by loadItems when empty and replaced on each click; it is not written
     * back to settings here.
     */
    private String selectedKey;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because every holder comes from inflateViewHolder.
        bindItemView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * <p>Override for customizing view <code>ViewHolder</code>
     * */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_setting, parent, false);
        return new ViewHolder(view);
    }

    public void bindItemView(final ViewHolder holder, final int position)
    {
        // Keeps only the most recently bound holder, so it is overwritten on every bind.
        this.boundHolder = holder;
        this.boundHolder.applyTheme();

        final String key = keys.get(position);
        // With an empty key the recycled holder keeps its earlier text and check state.
        if(!TextUtils.isEmpty(key))
        {
            this.boundHolder.text_content.setText(labelResIds.get(key));

            // A compareTo result of zero means the strings are equal, so only the row whose key
            // matches selectedKey is checked.
            if(key.compareTo(selectedKey) == 0)
                this.boundHolder.radio.setChecked(true);
            else
                this.boundHolder.radio.setChecked(false);
        }

        // The listener captures the position at bind time and reads the key at that index when
        // clicked.
        this.boundHolder.layout_item.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedKey = keys.get(position);
                // selectedKey is now non-empty, so loadItems keeps it instead of the stored
                // default, and notifyDataSetChanged unchecks the other row.
                loadItems();
            }
        });
    }

    protected ViewHolder boundHolder;

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout layout_item;
        TextView text_content;
        RadioButton radio;

        View underline;

        public ViewHolder(View view)
        {
            super(view);

            layout_item = (LinearLayout) view.findViewById(R.id.layout_item);
            text_content = (TextView) view.findViewById(R.id.text_content);

            radio = (RadioButton) view.findViewById(R.id.radio);

            underline = view.findViewById(R.id.underline);
        }

        /**
         * Runs on every bind, so a recycled row picks up the current theme colours and radio
         * drawable.
         */
        void applyTheme()
        {
            Theme.applyItemTheme(layout_item, text_content);

            radio.setButtonDrawable(Theme.getRadioButtonDrawable());

            this.underline.setBackgroundColor(Theme.getDividerColor());
        }
    }

    @Override
    public int getItemCount()
    {
        return keys.size();
    }

    public void loadItems()
    {
        // Clearing first keeps repeated calls from adding duplicate rows: after any number of
        // calls the count is 2.
        keys.clear();
        labelResIds.clear();

        keys.add("web");
        labelResIds.put("web", R.string.title_web_tts);

        keys.add("sys");
        labelResIds.put("sys", R.string.title_sys_tts);

        // Only an empty selection falls back to the stored key, so a clicked choice survives later
        // reloads.
        if(TextUtils.isEmpty(selectedKey))
            selectedKey = defaultSelectionKey();

        notifyDataSetChanged();
    }

    private String defaultSelectionKey()
    {
        return AppSettings.SecurityPrefs.getTtsEngineKey();
    }
}
