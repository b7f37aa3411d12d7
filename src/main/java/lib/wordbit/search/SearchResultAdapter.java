/*
 * Shows search results in a RecyclerView and colors where the search word occurs. refreshData
 * replaces the rows and stores the query, and addData appends rows under the same query. Each bind
 * fills word, category and a numbered meaning line. updateMatchTextHighlight then, depending on
 * the fragment's mode, recolors the match in the word (or its word-sign form) or in the meaning.
 * The highlight helpers read the holder from the shared mHolder field, which onBindViewHolder sets
 * just before calling them, and a row tap passes the item id to AppSettings.open.
 */
package lib.wordbit.search;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.AppSettings;
import lib.wordbit.R;
import lib.wordbit.Theme;
import lib.wordbit.text.TextSpanBuilder;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    /**
     * Owned list; refreshData and addData copy elements in, so later changes to a caller's list
     * object do not alter it.
     */
    private List<SearchResultData> mValues = new ArrayList<SearchResultData>();
    /**
     * Holder currently being bound; the highlight helpers read it, so it is only meaningful inside
     * the onBindViewHolder call chain.
     */
    ViewHolder mHolder;
    /**
     * Stays null when built with another fragment type, yet updateMatchTextHighlight reads its
     * mode whenever the search word is non-empty, so that case needs a SearchDrawerFragment.
     */
    SearchDrawerFragment mFragment;
    /**
     * Query from the last refreshData; addData leaves it unchanged, so appended rows are
     * highlighted against the same word.
     */
    String mSearchWord;

    public SearchResultAdapter(Fragment f) {

        if (f instanceof SearchDrawerFragment)
            mFragment = (SearchDrawerFragment) f;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searh_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        mHolder = holder; // FIXME: 이게 좋은 방법일까??
        holder.mItem = mValues.get(position);

        String wordString = holder.mItem.getWord();
        String meaningString = holder.mItem.getMeaning();
        String categoryString = holder.mItem.getCategory();

        holder.search_auto_complete_txt.setText(wordString);
        holder.search_category.setText(categoryString);

        if (!TextUtils.isEmpty(meaningString)) {

            String meaning = addCountMeaning(meaningString); // 번호달기
            // addCountMeaning returns null only when the split yields no pieces, e.g. a meaning of
            // just "\n", which splits to an empty array.
            if(meaning != null) {

                holder.search_concise.setVisibility(View.VISIBLE);
                holder.search_concise.setText(meaning);

            } else {

                holder.search_concise.setVisibility(View.GONE);
            }

        } else {

            holder.search_concise.setVisibility(View.GONE);
        }

        // Runs after the plain texts are set so any highlighted text replaces them.
        updateMatchTextHighlight();
    }

    private void updateMatchTextHighlight() {

        final int highlightColor = Theme.getHighlightColor();
        // A null or empty word becomes "" so the contains check below simply fails.
        String itemWord = mHolder.mItem.getWord();

        if(!TextUtils.isEmpty(itemWord))
            itemWord = itemWord.toLowerCase();
        else
            itemWord = "";

        if(!TextUtils.isEmpty(mSearchWord)) {

            String searchWordLower = mSearchWord.toLowerCase();

            // WORD mode matches against the item word; any other mode matches against the meaning.
            if(mFragment.getMode() == SearchDrawerFragment.SearchMode.WORD) {

                if(itemWord.contains(searchWordLower))
                    setSnippetToWord(true);
            } else {

                String meaning = mHolder.mItem.getMeaning();

                if(!TextUtils.isEmpty(meaning)) {

                    String meaningLower = meaning.toLowerCase();

                    if(meaningLower.contains(searchWordLower)) {

                        // The word line is still rebuilt, with no highlight but with word-sign
                        // formatting when a sign exists.
                        setSnippetToWord(false);
                        // Only the first occurrence is colored, over mSearchWord's length, e.g.
                        // meaning "Apple pie" with query "pie" gives index 6 and span 6 to 9; the
                        // line then shows the raw meaning without numbering marks.
                        int index = meaningLower.indexOf(searchWordLower);

                        Spannable meaningSpan = new SpannableString(meaning);
                        meaningSpan.setSpan(new ForegroundColorSpan(highlightColor), index, index + mSearchWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mHolder.search_concise.setText(meaningSpan);
                    }
                }
            }
        }
    }

    /**
     * Joins each newline-separated sense behind a mark, e.g. "run\nsprint" becomes mark 1, " run
     * ", mark 2, " sprint"; returns null when there are no pieces.
     */
    private String addCountMeaning(String meaning) {

        String meaningArray[] = meaning.split("\n");
        String rstMeaning = null;
        String circleNumbers[] = {"\u2460", "\u2461", "\u2462", "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};

        for (int i = 0; i < meaningArray.length; i++) {

            // The nine entries of circleNumbers cover the first nine senses; the tenth onward get
            // "(10)", "(11)" and so on.
            String mark = i < circleNumbers.length ? circleNumbers[i] : "(" + (i + 1) + ")";
            if (rstMeaning == null) {
                rstMeaning = mark + " " + meaningArray[i];
            } else {
                rstMeaning += " " + mark + " " + meaningArray[i];
            }
        }

        return rstMeaning;
    }

    private void setSnippetToWord(boolean isWordMatch) {

        String wordSign = mHolder.mItem.getWordSign();
        mHolder.mItem.getExtra();

        String searchWord = mSearchWord.toLowerCase();

        // Items with a word sign are shown through TextSpanBuilder formatting; otherwise the plain
        // word is used.
        if (!TextUtils.isEmpty(wordSign)) {
            setSnippetWordSign(searchWord, isWordMatch);
        } else {
            setSnippetWord(searchWord, isWordMatch);
        }
    }

    private void setSnippetWordSign(String searchKeyword, boolean isWordMatch) {

        String wordSign = mHolder.mItem.getWordSign();
        String wordString = wordSign.toLowerCase();
        // The index is found in the lowercased raw sign text and then applied to the builder made
        // from that same sign.
        int index = wordString.indexOf(searchKeyword);

        if (isWordMatch && index >= 0) {

            int highlightColor = Theme.getHighlightColor();
            int len = mSearchWord.length();
            int end = index + len;
            final SpannableStringBuilder sb = TextSpanBuilder.INSTANCE.build(wordSign);

            CharSequence wordSnippet = sb.subSequence(index, end);

            // a sign mark inside the match pushes the highlight end one further
            if(wordSnippet.toString().contains("⁞")) {

                ++end;
            }

            sb.setSpan(new ForegroundColorSpan(highlightColor), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.search_auto_complete_txt.setText(sb);
        } else {

            // With no match, or in meaning mode, the sign is still formatted, just without a
            // highlight.
            final SpannableStringBuilder sb = TextSpanBuilder.INSTANCE.build(wordSign);
            mHolder.search_auto_complete_txt.setText(sb);
        }
    }

    private void setSnippetWord(String searchKeyword, boolean isWordMatch) {

        String wordSnippet = mHolder.mItem.getWord();
        String wordString = wordSnippet.toLowerCase();
        int index = wordString.indexOf(searchKeyword);

        // A false isWordMatch or no occurrence shows the word unchanged; the lowercase search only
        // locates the match, and the original casing is displayed.
        if (isWordMatch && index >= 0) {

            int highlightColor = Theme.getHighlightColor();
            int len = mSearchWord.length();
            int end = index + len;
            Spannable wordSpan = new SpannableString(wordSnippet);
            wordSpan.setSpan(new ForegroundColorSpan(highlightColor), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.search_auto_complete_txt.setText(wordSpan);
        } else {
            mHolder.search_auto_complete_txt.setText(wordSnippet);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Replaces both query and rows; the next full rebind recolors every visible row against the
     * new word.
     */
    public void refreshData(List<SearchResultData> data, String word) {

        mSearchWord = word;
        mValues.clear();
        mValues.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends without touching mSearchWord, then rebinds everything rather than only the new
     * range.
     */
    public void addData(List<SearchResultData> data) {

        mValues.addAll(data);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout search_auto_complete_wrap;
        TextView search_auto_complete_txt, search_concise, search_category;
        SearchResultData mItem;

        public ViewHolder(View view) {

            super(view);

            search_auto_complete_txt = (TextView) view.findViewById(R.id.search_auto_complete_txt);
            search_concise = (TextView) view.findViewById(R.id.search_concise);
            search_category = (TextView) view.findViewById(R.id.search_category);
            search_auto_complete_wrap = (LinearLayout) view.findViewById(R.id.search_auto_complete_wrap);

            // mItem is whatever this holder was bound to last, so the tap opens the row currently
            // shown.
            search_auto_complete_wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle args = new Bundle();
                    args.putInt("item_id", mItem.getId());
                    args.putInt("icon", R.drawable.search_white);
                    args.putInt("title", R.string.search_result_popup_title);
                    AppSettings.INSTANCE.open(args);
                }
            });
        }
    }
}
