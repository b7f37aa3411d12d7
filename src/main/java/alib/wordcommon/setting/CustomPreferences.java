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
		super.onBindView(view);
		TextView t1 = (TextView) view.findViewById(android.R.id.title);
		TextView t2 = (TextView) view.findViewById(android.R.id.summary);

		t1.setTextColor(ThemeHelper.getSettingTitleTextColor());
		t2.setTextColor(ThemeHelper.getSettingSummaryTextColor());
	}

}
