/*
 * Backs a RecyclerView list of numeric font sizes in which one row shows a check mark. refreshData
 * turns an array of size strings into title/value maps, adds a localized suffix to the entry equal
 * to the default size, and returns the position of the row to mark. Binding checks the row that
 * matches the selected size, or the default size when nothing has been picked. Tapping a row
 * stores its size as selected and rebinds every row, so getSelected reports the user's latest
 * choice.
 */
package lib.wordbit.setting.general.scale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.wordbit.R;
import lib.wordbit.Theme;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {


    /**
     * Each entry holds the display title and the raw size string under the two keys below. The
     * value must parse as an int, because binding and lookup both call Integer.parseInt on it.
     */
    private List<Map<String, String>> mList = new ArrayList<>();
    protected Context mContext;
    protected ViewHolder mHolder;

    private final String TITLE = "title";
    private final String VAULE = "value";
    /**
     * Both fields hold sizes, not positions. A negative mSelected means no choice has been made
     * yet, and the default row is checked instead.
     */
    private int mDefault = -1;
    private int mSelected = -1;

    public FontListAdapter(final Context context, int defaultSize, final int selected) {

        mContext = context;
        mDefault = defaultSize;
        mSelected = selected;
    }

    @Override
    public FontListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_font_list, parent, false);

        return new FontListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontListAdapter.ViewHolder holder, final int position) {

        // mHolder is overwritten on every bind, so it refers only to the most recently bound row.
        mHolder = holder;
        mHolder.applyTheme();


        Map<String, String> data = mList.get(position);
        final String title = data.get(TITLE);
        String value = data.get(VAULE);

        this.mHolder.checktext_item.setText(title);


        int w = Integer.parseInt(value);


        // With default 16 and selected -1, the 16 row is checked. After the 20 row is tapped,
        // mSelected is 20 and only that row is checked. Each branch sets the state explicitly
        // because recycled views keep their previous check state.
        if( mSelected > 0 && w == mSelected) {
            holder.checktext_item.setChecked(true);
        }
        else if( mSelected < 0 ){

            if( mDefault > 0 && w == mDefault) {
                holder.checktext_item.setChecked(true);
            } else {
                holder.checktext_item.setChecked(false);
            }
        }
        else{
            holder.checktext_item.setChecked(false);
        }



        this.mHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured at bind time. notifyDataSetChanged rebinds every row,
                // so the captured positions and the check marks are refreshed together.
                Map<String, String> data = mList.get(position);
                String value = data.get(VAULE);
                mSelected = Integer.parseInt(value);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout_item;
        public CheckedTextView checktext_item;
        public View underline;
        public ViewHolder(View view) {
            super(view);

            layout_item = (LinearLayout)view.findViewById(R.id.layout_item);
            checktext_item = (CheckedTextView)view.findViewById(R.id.checktext_item);
            underline = (View)view.findViewById(R.id.underline);
        }


        void applyTheme(){

            Theme.applyListItem( layout_item, checktext_item );
            checktext_item.setCheckMarkDrawable( Theme.getCheckMarkDrawable() );
            underline.setBackgroundColor( Theme.getDividerColor() );
        }
    }


    public int getSelected(){
        return mSelected;
    }


    public List<Map<String,String>> getData(){
        return mList;
    }

    /**
     * Replaces the whole list. It returns the index of the selected size if it is present,
     * otherwise the index of the default size, and otherwise 0.
     */
    int refreshData(final String[] list) {

        mList.clear();

        int selectedSize = 0;
        for(String item : list) {

            Map<String, String> map = new HashMap<String, String>();

            int w = Integer.parseInt(item);
            if( w == this.mDefault ) {
                // Taking the index before the add gives this entry's own index. If the default
                // size appears more than once, the last occurrence wins.
                selectedSize = mList.size();
                map.put(TITLE, item + " " + mContext.getResources().getString( R.string.font_defult));
            }
            else {
                map.put(TITLE, item);
            }

            map.put(VAULE, item);

            mList.add(map);
        }

        int position = getSelectedPos(selectedSize);
        this.notifyDataSetChanged();

        return position;

    }


    // Returns the index of the selected size, or the given fallback when nothing is selected or found.
    private int getSelectedPos( int defaultPosition ){

        int position = defaultPosition;

        if( mSelected > 0 ) {

            for( Map<String, String> item : mList ){

                // For sizes 12, 16 and 20 with mSelected 20, this returns 2. With mSelected 18, no
                // row matches and the fallback is kept.
                int w = Integer.parseInt( item.get(VAULE) );

                if( w == this.mSelected ){

                    position = mList.indexOf(item);
                    break;
                }
            }
        }

        return position;
    }

}
