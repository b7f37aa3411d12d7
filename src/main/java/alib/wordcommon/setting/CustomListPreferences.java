/*
 * List preference whose settings row takes its title and summary colours from ThemeHelper, and
 * whose dialog title is drawn as black text before the standard list dialog is built.
 */
package alib.wordcommon.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import alib.wordcommon.navigation.ThemeHelper;

public class CustomListPreferences extends ListPreference {

    public CustomListPreferences(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public CustomListPreferences(Context context) {

        super(context);
    }

    @Override
    protected void onBindView(View view) {

        super.onBindView(view);

        TextView titleText = (TextView) view.findViewById(android.R.id.title);
        TextView summaryText = (TextView) view.findViewById(android.R.id.summary);
        titleText.setTextColor(ThemeHelper.getSettingTitleTextColor());
        summaryText.setTextColor(ThemeHelper.getSettingSummaryTextColor());
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

        // Wraps the dialog title in an HTML font tag so it renders black, then lets the base class
        // add the entries and buttons. The title is read with toString, so a dialog title must be
        // set.
        builder.setTitle(Html.fromHtml("<font color='#000000'>" + getDialogTitle().toString() + "</font>"));
        super.onPrepareDialogBuilder(builder);
    }
}
