/*
 * Plain settings entry that differs from a standard Preference only by recoloring its title and
 * summary from ThemeHelper each time its row is bound.
 */
package alib.wordcommon.setting;

import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CustomPreferences extends Preference {

	public CustomPreferences(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomPreferences(Context context) {
		super(context);
	}
	
	@Override
	protected void onBindView(View view) {
		// Runs after super so the stock title and summary views exist before recoloring.
		super.onBindView(view);
		TextView titleText = (TextView) view.findViewById(android.R.id.title);
		TextView summaryText = (TextView) view.findViewById(android.R.id.summary);

		titleText.setTextColor(ThemeHelper.getSettingTitleTextColor());
		summaryText.setTextColor(ThemeHelper.getSettingSummaryTextColor());
	}

}
