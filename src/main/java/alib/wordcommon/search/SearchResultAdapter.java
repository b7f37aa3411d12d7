/*
 * Binds product search results into RecyclerView rows, showing each product's word and category
 * plus a numbered version of its multi-line concise text. It tints the first match of the current
 * query in either the word or the concise text, depending on the owning drawer fragment's search
 * mode. setData replaces the list and records the query used for tinting, while appendData adds
 * items under the same query. onBindViewHolder stores the row being bound in currentHolder, and
 * highlightMatch then works on that row because it takes no arguments. Tapping a row hands its
 * product, wrapped in a nested bundle, to the navigator.
 */
package alib.wordcommon.search;

import alib.wordcommon.R;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.model.ProductData;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    private List<ProductData> items = new ArrayList<>();
    /**
     * Stays null when the constructor receives a fragment that is not a SearchDrawerFragment;
     * highlightMatch (with a non-empty query) and the row click listener both read it.
     */
    SearchDrawerFragment fragment;
    /**
     * Set only by setData, so rows added through appendData are tinted against the same query.
     */
    String query;
    /**
     * The holder most recently passed to onBindViewHolder; highlightMatch reads its product and
     * views, so it must be assigned before that call.
     */
    ResultViewHolder currentHolder;

    public SearchResultAdapter(Fragment fragment) {
        if (fragment instanceof SearchDrawerFragment) {
            this.fragment = (SearchDrawerFragment) fragment;
        }
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_searh_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder viewHolder = (ResultViewHolder) holder;
        currentHolder = viewHolder;
        // The product is kept on the holder so the click listener sends whichever product the
        // recycled row currently shows.
        viewHolder.product = items.get(position);
        String word = viewHolder.product.getWord();
        String concise = viewHolder.product.getConcise();
        String category = viewHolder.product.getCategory();

        viewHolder.wordView.setText(word);
        viewHolder.categoryView.setText(category);

        // An empty or null concise hides the line, so a recycled row does not keep a previous
        // product's text.
        if (!TextUtils.isEmpty(concise)) {
            String conciseOrdered = formatConcise(concise);

            // formatConcise returns null when the split yields no parts, e.g. a concise of only
            // "\n", because String.split drops trailing empty strings; the line is then hidden
            // too.
            if (conciseOrdered != null) {
                viewHolder.conciseView.setVisibility(View.VISIBLE);
                viewHolder.conciseView.setText(conciseOrdered);
            } else {
                viewHolder.conciseView.setVisibility(View.GONE);
            }

        } else {
            viewHolder.conciseView.setVisibility(View.GONE);
        }

        highlightMatch();
    }

    /**
     * Joins the newline-separated parts into one line, putting a marker before each part. The i-th
     * part gets the i-th of nine marker strings. From the tenth part on, the marker is the plain
     * number i + 1. For example, "a\nb" becomes marker one, " a ", marker two, " b".
     */
    private String formatConcise(String concise) {
        String[] conciseParts = concise.split("\n");
        String[] orderChars = {"\u2460", "\u2461", "\u2462", "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};
        String conciseOrdered = null;

        for (int i = 0; i < conciseParts.length; i++) {
            String orderChar = i < orderChars.length ? orderChars[i] : String.valueOf(i + 1);
            if (conciseOrdered == null) {
                conciseOrdered = orderChar + " " + conciseParts[i];
            } else {
                conciseOrdered = conciseOrdered + " " + orderChar + " " + conciseParts[i];
            }
        }

        return conciseOrdered;
    }

    /**
     * The text searched here must match the text the row shows, or the span offsets would not line
     * up with it.
     */
    private void highlightMatch() {
        int color = ThemeHelper.getThemeColor();
        String word = currentHolder.product.getWord();

        // The word is lowercased so a lowercased query matches regardless of case; a missing word
        // becomes "" so contains() simply fails.
        word = !TextUtils.isEmpty(word) ? word.toLowerCase() : "";

        // Rebuilds the same formatted string that onBindViewHolder put in conciseView, so an index
        // found here is valid in the displayed text.
        String concise = TextUtils.isEmpty(currentHolder.product.getConcise()) ? null : formatConcise(currentHolder.product.getConcise());

        concise = !TextUtils.isEmpty(concise) ? concise : "";

        if (!TextUtils.isEmpty(query)) {
            String lowerQuery = query.toLowerCase();
            if (fragment.getMode() == SearchDrawerFragment.SearchMode.WORD) {
                if (word.contains(lowerQuery)) {
                    Spannable mSpannable;
                    // Only the first occurrence is tinted. For example, word "Apple" and query
                    // "pp": start is 1 and end is 1 + 2 = 3, so "pp" is coloured. The span wraps
                    // the original-case word, so the displayed case is kept.
                    int start = word.indexOf(lowerQuery);
                    mSpannable = new SpannableString(currentHolder.product.getWord());
                    ForegroundColorSpan mSpan = new ForegroundColorSpan(color);
                    mSpannable.setSpan(mSpan, start, start + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentHolder.wordView.setText(mSpannable);
                }
            } else {
                // Unlike the word, the concise text is not lowercased, so here a match needs the
                // same case as the lowercased query.
                if (concise.contains(lowerQuery)) {
                    Spannable mSpannable;
                    int start = concise.indexOf(lowerQuery);
                    mSpannable = new SpannableString(concise);
                    ForegroundColorSpan mSpan = new ForegroundColorSpan(color);
                    mSpannable.setSpan(mSpan, start, start + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentHolder.conciseView.setText(mSpannable);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole list and redraws every row, so new tinting uses the new query.
     */
    public void setData(List<ProductData> products, String query) {
        this.query = query;
        items.clear();
        items.addAll(products);
        notifyDataSetChanged();
    }

    /**
     * Keeps the existing items and the stored query, then redraws all rows.
     */
    public void appendData(List<ProductData> products) {
        items.addAll(products);
        notifyDataSetChanged();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        TextView wordView;
        TextView conciseView;
        TextView categoryView;
        LinearLayout wrapLayout;

        ProductData product;

        public ResultViewHolder(View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.search_auto_complete_txt);
            conciseView = (TextView) itemView.findViewById(R.id.search_concise);
            categoryView = (TextView) itemView.findViewById(R.id.search_category);
            // The click listener is set on this wrapping layout, so taps on the row's area reach
            // it.
            wrapLayout = (LinearLayout) itemView.findViewById(R.id.search_auto_complete_wrap);

            wrapLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The product goes in under "options" inside an inner bundle, which is stored
                    // under "bundle" in the bundle sent to the navigator.
                    bundle.putParcelable("options", product);
                    Bundle bundle2 = new Bundle();
                    bundle2.putBundle("bundle", bundle);
                    Navigator.openSearchResult(fragment.getActivity(), bundle2);
                }
            });

        }
    }
}
