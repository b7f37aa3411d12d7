/*
 * Shows a checkable list of error-report reasons for one category item. refreshData picks the
 * reason strings from the item's category and type, wraps each in a map holding "title" and a
 * "checked" value of "0" or "1", and appends them to the adapter's list. Each bind applies the
 * theme, shows the title and check state, and wires a click that toggles "checked" and redraws.
 * getData exposes the same list, so a caller can read which reasons were checked.
 */
package lib.wordbit.report;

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
import lib.wordbit.data.CategoryItem2;
import lib.wordbit.moreinfo.MoreInfo;

public class ErrorReportAdapter extends RecyclerView.Adapter<ErrorReportAdapter.ViewHolder> {
    protected Context mContext;
    /**
     * Holds HashMap<String, String> rows typed as Object; onBindViewHolder casts each one back.
     */
    private List<Object> mList = new ArrayList<>();
    private ViewHolder mHolder;
    private CategoryItem2 mCurrentCategoryItem;

    public ErrorReportAdapter(Context context, CategoryItem2 item) {
        mContext = context;
        mCurrentCategoryItem = item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_err_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mHolder = holder;
        mHolder.applyTheme();

        // The cast holds because refreshData only adds HashMap instances.
        HashMap<String, String> item = (HashMap<String, String>) mList.get(position);
        mHolder.checkboxText.setText(item.get("title"));

        // "1" means checked; any other value, including the initial "0", shows unchecked.
        boolean checked = item.get("checked").contentEquals("1");
        mHolder.checkboxText.setChecked(checked);

        mHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: a stored "0" gives checked = true, so !checked is false and "1" is
                // stored; a stored "1" flips to "0" the same way. The local checked is the new
                // state.
                boolean checked = !item.get("checked").contentEquals("1");
                item.put("checked", !checked ? "0" : "1");
                // position is the one captured at bind time; rows are only appended or replaced in
                // place, so it still points at this row.
                updateData(position, item);
            }
        });

    }

    private void updateData(int position, HashMap<String, String> item) {
        // Removing and re-inserting the same map keeps the list order; notifyDataSetChanged then
        // rebinds every row so the check mark shows the new value.
        mList.remove(position);
        mList.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<Object> getData() {
        return mList;
    }

    public void refreshData() {

        Context context = mContext;
        List<String> reportList = new ArrayList();
        CategoryItem2 categoryItem = mCurrentCategoryItem;
        // Special categories get three reasons, item type 4 gets two, type 8 gets three, and every
        // other case gets six, before the optional extras below.
        if (categoryItem.getCategory().isSpecial()) {
            reportList.add(context.getString(R.string.error_report1));
            reportList.add(context.getString(R.string.error_report2));
            reportList.add(context.getString(R.string.error_report6));

        } else if (categoryItem.getItem().getType() == 4) {
            reportList.add(context.getString(R.string.error_report4));
            reportList.add(context.getString(R.string.error_report5));

        } else if (categoryItem.getItem().getType() == 8) {
            reportList.add(context.getString(R.string.error_report8));
            reportList.add(context.getString(R.string.error_report9));
            reportList.add(context.getString(R.string.error_report10));

        } else {
            reportList.add(context.getString(R.string.error_report1));
            reportList.add(context.getString(R.string.error_report2));
            reportList.add(context.getString(R.string.error_report3));
            reportList.add(context.getString(R.string.error_report4));
            reportList.add(context.getString(R.string.error_report5));
            reportList.add(context.getString(R.string.error_report7));
        }

        // Each MoreInfo.ReportFlags switch adds one more reason at the end, so a non-special
        // type-4 item shows between two and four rows.
        if (MoreInfo.ReportFlags.isReportOptionEnabled()) {
            reportList.add(context.getString(R.string.error_report11));
        }

        if (MoreInfo.ReportFlags.isExtraReportOptionEnabled()) {
            reportList.add(context.getString(R.string.error_report12));
        }

        for (String item : reportList) {
            Map<String, String> listitem = new HashMap<String, String>();
            listitem.put("title", item);
            listitem.put("checked", "0");
            // Rows are appended to the existing list rather than replacing it.
            mList.add(listitem);
        }


        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_item;
        CheckedTextView checkboxText;
        View underline;

        public ViewHolder(View view) {
            super(view);
            this.layout_item = (LinearLayout) view.findViewById(R.id.layout_item);
            // Uses the platform id android.R.id.checkbox, so the item layout must declare a
            // CheckedTextView with that id.
            this.checkboxText = (CheckedTextView) view.findViewById(android.R.id.checkbox);
            this.underline = (View) view.findViewById(R.id.underline);
        }

        /**
         * Runs on every bind so recycled rows pick up the current theme's colors and check mark.
         */
        void applyTheme() {
            Theme.applyItemTheme(layout_item, checkboxText);
            checkboxText.setCheckMarkDrawable(Theme.getCheckMarkDrawable());
            underline.setBackgroundColor(Theme.getUnderlineColor());
        }
    }
}
