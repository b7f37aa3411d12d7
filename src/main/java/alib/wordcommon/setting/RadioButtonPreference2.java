/*
 * Preference row with a radio button widget whose checked state is kept in a field, so the state
 * survives rebinding. Clicks on the row or the button only call the SelectionListener. The checked
 * state changes only through setChecked, which updates a bound button and asks for a rebind.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

public class RadioButtonPreference2 extends Preference {
	private boolean checked;
	private RadioButton radioButton;
	private SelectionListener listener;

	public RadioButtonPreference2(Context context) {
		this(context, null);
	}

	public RadioButtonPreference2(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.preferenceStyle);
	}

	public RadioButtonPreference2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Places the radio button layout in the preference's widget area of the standard row.
		setWidgetLayoutResource(R.layout.radio_button_preference_widget);
	}

	public void setListener(SelectionListener value) {
		listener = value;
	}
	
	void dispatchClick() {
		if (listener != null) {
			listener.onSelected(this);
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		radioButton = (RadioButton) view.findViewById(R.id.radio_button);
		// The button is fetched again and synced from the field on every bind, because the row
		// view may be a new one.
		radioButton.setChecked(checked);
		radioButton.setOnClickListener(clickListener);
		view.setOnClickListener(clickListener);

		TextView titleText = (TextView) view.findViewById(android.R.id.title);
		TextView summaryText = (TextView) view.findViewById(android.R.id.summary);

		titleText.setTextColor(ThemeHelper.getSettingTitleTextColor());
		summaryText.setTextColor(ThemeHelper.getSettingSummaryTextColor());

		radioButton.setButtonDrawable(ThemeHelper.getRadioButtonBackground());

	}

	public void setChecked(boolean value) {
		// Skipping unchanged values avoids needless notifyChanged rebinds; radioButton stays null
		// until the first bind.
		if (value != checked) {
			checked = value;
			if (radioButton != null) {
				radioButton.setChecked(value);
			}
			this.notifyChanged();
		}
	}

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dispatchClick();
		}
	};

	public static interface SelectionListener {
		void onSelected(RadioButtonPreference2 preference);
	}
}
