/*
 * Adds a block of up to four labelled word forms, taken from a CategoryItem's WordContent, to a
 * parent layout. bind stores the item, sizes and orients this view, attaches it to the given
 * parent, then renders. Rendering passes the four auxiliary fields with indices 1 to 4 to
 * addFormRows, which turns indices into labels through getFormLabel. If any form is non-null it
 * appends one ContentHeaderView followed by a 10dp spacer; if all four are null nothing is added.
 */
package alib.wordcommon.grammar;

import alib.wordcommon.util.ClockHelper;
import alib.wordcommon.example.ContentHeaderView;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.content.WordContent;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import lib.core.app.BaseApplication;

public class WordFormsView extends LinearLayout {

    /**
     * Labels returned for form indices 3 and 4; both are null.
     */
    static final String form3Label = null;
    static final String form4Label = null;
    private WordContent wordContent;
    private Activity activity;
    private CategoryItem categoryItem;


    public WordFormsView(Context context) {
        this(context, null);
    }

    public WordFormsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordFormsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(Activity activity, LinearLayout linearLayout, CategoryItem item) {
        this.activity = activity;

        this.categoryItem = item;
        // The cast requires the item's content to be a WordContent; any other type throws
        // ClassCastException here.
        this.wordContent = (WordContent) item.item.getContent();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setOrientation(VERTICAL);

        // bind attaches this view to the given parent itself rather than leaving that to the
        // caller.
        linearLayout.addView(this);

        renderContent();
    }

    private void renderContent() {
        showForms(wordContent);
    }

    /**
     * Indices outside 1 to 4 fall through the switch and return null.
     */
    private String getFormLabel(int formIndex) {
        String label = null;

        switch (formIndex) {
            case 1:
                label = "Irregular verb";
                break;
            case 2:
                label = "Irregular plural";
                break;
            case 3:
                label = form3Label;
                break;
            case 4:
                label = form4Label;
                break;
        }

        return label;
    }

    /**
     * The return value reflects only form1 and form2: with forms (null, null, "x", null) the
     * header and spacer are still added but the method returns false.
     */
    private boolean addFormRows(int index1, String form1, int index2, String form2, int index3, String form3, int index4, String form4) {
        final String label1 = getFormLabel(index1);
        final String label2 = getFormLabel(index2);
        final String label3 = getFormLabel(index3);
        final String label4 = getFormLabel(index4);

        if (form1 != null || form2 != null || form3 != null || form4 != null) {
            final ContentHeaderView contentHeaderView = new ContentHeaderView(BaseApplication.getContext());

            contentHeaderView.bindTexts(BaseApplication.getContext(), label1, form1, label2, form2, label3, form3, label4, form4);
            this.addView(contentHeaderView);

            // Refreshes the header after it has been added to this view.
            contentHeaderView.refresh();

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            LinearLayout spacer = new LinearLayout(BaseApplication.getContext());

            // The spacer's height is 10dp converted to pixels for the device density.
            layoutParams.height = ClockHelper.dpToPx(BaseApplication.getContext(), 10);

            spacer.setLayoutParams(layoutParams);
            this.addView(spacer);
        }

        if (form1 != null || form2 != null) {
            return true;
        }

        return false;
    }

    /**
     * Always maps auxiliaryOne to auxiliaryFour onto indices 1 to 4; renderContent discards the
     * boolean result.
     */
    private boolean showForms(WordContent wordContent) {
        return addFormRows(1, wordContent.auxiliaryOne, 2, wordContent.auxiliaryTwo, 3, wordContent.auxiliaryThree,
                4, wordContent.auxiliaryFour);
    }
}
