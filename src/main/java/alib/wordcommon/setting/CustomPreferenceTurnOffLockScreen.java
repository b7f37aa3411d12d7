/*
 * Shows a custom dialog for a settings entry and saves the choices to Prefs when OK is pressed.
 * The dialog picks how long screen-on mode lasts and sets an avoid window of at most one hour,
 * with an alarm switch. onPrepareDialogBuilder inflates the layout and wires three parts: radio
 * buttons that update selectedValue, two HH:mm fields, and an OK button. The fields' text watchers
 * insert the colon and keep the end no more than one hour after the start. OK is accepted once
 * both fields hold five characters; it then saves the expiry stamp, alarm flag and interval, and
 * calls the SummaryRefreshListener if one is set.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;
import alib.wordcommon.util.ClockHelper;
import alib.wordcommon.navigation.ThemeHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

import lib.core.app.BaseApplication;
import lib.core.util.Prefs;

/**
 * 세팅 잠금화면 설정
 */
public class CustomPreferenceTurnOffLockScreen extends DialogPreference {

    private LayoutInflater inflater;
    /**
     * Kept from the constructor for resource lookups and dp-to-pixel conversion in showDialog.
     */
    private Context context;

    private RadioButton radioAlwaysOn;
    private RadioButton radio10MinOff;
    private RadioButton radio1HrOff;
    private RadioButton radio3HrOff;
    private RadioButton radioTodayOff;

    private EditText startTimeEdit;
    private EditText endTimeEdit;

    private CheckBox alarmCheckBox;

    private Button okButton;

    /**
     * Text of each field just before an edit, captured in beforeTextChanged so onTextChanged can
     * tell growth from deletion and restore the old text when a typed value is rejected.
     */
    private String startTextBefore;
    private String endTextBefore;

    /**
     * Optional; when null, nothing is refreshed after OK.
     */
    private SettingActivity.SummaryRefreshListener listener;

    /**
     * selected value i.e. selected radio button
     */
    private String selectedValue = "-100";   // arbitrary value to disable default selection

    /**
     * Filled from a resource array in initRadioButtons; indices 0 to 4 belong to the Always, 10
     * min, 1 h, 3 h and Today radios in that order.
     */
    private String[] titleTexts; // radio button titles

    /**
     * Same index order as titleTexts; saveExpireTime parses each one as an integer: above zero
     * means minutes from now, -1 means until next midnight, 0 means no expiry.
     */
    private String[] valueTexts; // values corresponding to radio button titles

    public CustomPreferenceTurnOffLockScreen(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView titleText = (TextView) view.findViewById(android.R.id.title);
        TextView summaryText = (TextView) view.findViewById(android.R.id.summary);

        titleText.setTextColor(ThemeHelper.getSettingTitleTextColor());
        summaryText.setTextColor(ThemeHelper.getSettingSummaryTextColor());
    }

    public void setListener(SettingActivity.SummaryRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void showDialog(Bundle state) {
        // The dialog exists only after super.showDialog, so its window is adjusted afterwards. The
        // transparent background lets the inflated layout supply the visible background, and the
        // size is fixed at 310 by 450 dp converted to pixels.
        super.showDialog(state);

        Window dialogWindow = this.getDialog().getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setLayout(ClockHelper.dpToPx(context, 310), ClockHelper.dpToPx(context, 450));
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        View view = View.inflate(getContext(), R.layout.dialog_setting_turn_off_lockscreen, null);

        initRadioButtons(view);
        initTimeFields(view);
        initOkButton(view);

        // Title and stock buttons are cleared so only the inflated view shows; its own OK button
        // takes the place of the positive button.
        builder.setTitle(null);
        builder.setNegativeButton(null, null);
        builder.setPositiveButton(null, null);
        builder.setView(view);
    }

    private void initRadioButtons(View view) {
        radioAlwaysOn = (RadioButton) view.findViewById(R.id.radio_always_on);
        radio10MinOff = (RadioButton) view.findViewById(R.id.radio_10_min_off);
        radio1HrOff = (RadioButton) view.findViewById(R.id.radio_1_hr_off);
        radio3HrOff = (RadioButton) view.findViewById(R.id.radio_3_hr_off);
        radioTodayOff = (RadioButton) view.findViewById(R.id.radio_today_off);

        // titles
        Resources res = context.getResources();
        // Both arrays must have at least five entries, since indices 0 to 4 are read directly.
        titleTexts = res.getStringArray(R.array.setting_onscreen_expire_time_titles);

        radioAlwaysOn.setText(titleTexts[0]);
        radio10MinOff.setText(titleTexts[1]);
        radio1HrOff.setText(titleTexts[2]);
        radio3HrOff.setText(titleTexts[3]);
        radioTodayOff.setText(titleTexts[4]);

        // values
        valueTexts = res.getStringArray(R.array.setting_onscreen_expire_time_values);

        // A click listener rather than a check listener: the handler reads which radio is now
        // checked, so programmatic setChecked calls do not update selectedValue.
        radioAlwaysOn.setOnClickListener(radioClickListener);
        radio10MinOff.setOnClickListener(radioClickListener);
        radio1HrOff.setOnClickListener(radioClickListener);
        radio3HrOff.setOnClickListener(radioClickListener);
        radioTodayOff.setOnClickListener(radioClickListener);

        // setChecked here does not fire the OnClickListener, so selectedValue keeps its initial
        // value until the user clicks a radio.
        selectDefaultIfExpired();
    }

    private OnClickListener radioClickListener = new OnClickListener() {
        // radio clicked
        public void onClick(View v) {
            // Copies the value at the same index as the checked radio; if none is checked,
            // selectedValue is left as it was.
            if (radioAlwaysOn.isChecked()) {
                selectedValue = valueTexts[0];
            } else if (radio10MinOff.isChecked()) {
                selectedValue = valueTexts[1];
            } else if (radio1HrOff.isChecked()) {
                selectedValue = valueTexts[2];
            } else if (radio3HrOff.isChecked()) {
                selectedValue = valueTexts[3];
            } else if (radioTodayOff.isChecked()) {
                selectedValue = valueTexts[4];
            }
        }
    };

    private void selectDefaultIfExpired() {
        // 0 is both the default and what the Always choice stores, so it counts as expired and
        // preselects Always; a future stamp leaves every radio unchecked.
        long stamp = Prefs.getPreferences().getLong("setting_onscreen_expire_time_stamp", 0);

        if (stamp < System.currentTimeMillis()) {   // expired
            // select 'ALWAYS'
            radioAlwaysOn.setChecked(true);
        }
    }

    private void initTimeFields(View view) {
        startTimeEdit = (EditText) view.findViewById(R.id.edit_start_time);
        // Watchers are attached before the saved values are written below, so those setText calls
        // run through them.
        startTimeEdit.addTextChangedListener(startTimeWatcher);

        endTimeEdit = (EditText) view.findViewById(R.id.edit_end_time);
        endTimeEdit.addTextChangedListener(endTimeWatcher);

        alarmCheckBox = (CheckBox) view.findViewById(R.id.check_alarm);
        alarmCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking the box is guarded; a short range unchecks it again, and that
                // second callback with false does nothing.
                if (isChecked && !isTimeRangeValid()) {
                    Toast.makeText(BaseApplication.getContext(), R.string.error_invaild_time, Toast.LENGTH_LONG).show();
                    alarmCheckBox.setChecked(false);
                }
            }
        });


        // initialize based on saved settings
        String defaultInterval = "07:00~08:00";
        // The stored format is HH:mm~HH:mm, split at fixed positions 0 to 5 and 6 to 11; the
        // default yields 07:00 and 08:00.
        String interval = Prefs.getString("setting_avoid_time_interval", defaultInterval);
        String start = interval.substring(0, 5);
        String end = interval.substring(6, 11);

        // Writing the start first fires its watcher with five new characters. With the end still
        // empty, the duration counts as invalid, so the watcher sets the end to start plus one
        // hour; the next line then overwrites it with the saved end.
        startTimeEdit.setText(start);
        endTimeEdit.setText(end);

        boolean alarmOn = Prefs.getBoolean("setting_avoid_alarm_on", false);
        alarmCheckBox.setChecked(alarmOn);
    }

    private boolean isTimeRangeValid() {
        String start = startTimeEdit.getText().toString();
        String end = endTimeEdit.getText().toString();

        // Checks length only; the watchers are what keep five-character text in HH:mm form.
        return (start.length() == 5) && (end.length() == 5);
    }

    /**
     * check the validity of the hour text represented in HH part
     *
     * @param text : time text in the format of HH:mm
     * @return <b>true</b> if hour is valid
     */
    private boolean isValidHour(String text) {
        boolean valid = false;

        int hh = Integer.parseInt(text.substring(0, 2));

        if (hh < 24 && hh >= 0) {
            valid = true;
        }

        return valid;
    }

    private String stripColon(String text) {
        // Handles an hour typed as one digit plus a colon: "7:" becomes "07", which the watcher
        // then turns into "07:". Text without a colon, such as "12", is returned unchanged.
        if (text.contains(":")) {
            StringBuffer buff = new StringBuffer();

            text = buff.append("0").append(text.replace(":", "")).toString();
        }

        return text;
    }

    /**
     * check the validity of the minute text represented in mm part
     *
     * @param text : time text in the format of HH:mm
     * @return <b>true</b> if minute is valid
     */
    private boolean isValidMinute(String text) {
        boolean valid = false;

        // Reads characters 3 and 4, so the text must be at least five characters long; "07:45"
        // gives 45.
        int mm = Integer.parseInt(text.substring(3, 5));

        if (mm <= 59 && mm >= 0) {
            valid = true;
        }

        return valid;
    }

    private String computeStartTime() {
        String start;

        // When end is not within 0 to 60 minutes after start, the start is rebuilt as one hour
        // before the end, keeping the end's minutes. For example, end "00:20" gives hour -1, which
        // wraps to 23, producing "23:20".
        if (isDurationInvalid()) {
            String end = endTimeEdit.getText().toString();

            int hh = Integer.parseInt(end.substring(0, 2));
            int sub = hh - 1;

            if (sub == -1) {
                sub = 23;
            }

            String text = Integer.toString(sub);
            if (text.length() == 1) {
                text = "0" + text;
            }

            StringBuffer buff = new StringBuffer();
            start = buff.append(text).append(end.substring(2, 5)).toString();
        } else {
            // A valid pair keeps the typed start.
            start = startTimeEdit.getText().toString();
        }

        return start;
    }

    private String computeEndTime() {
        String end;

        // Mirror of computeStartTime: start "23:40" gives hour 24, which wraps to 0 and is padded,
        // producing "00:40"; a valid pair keeps the typed end.
        if (isDurationInvalid()) {
            String start = startTimeEdit.getText().toString();

            int hh = Integer.parseInt(start.substring(0, 2));
            int sum = hh + 1;

            if (sum == 24) {
                sum = 0;
            }

            String text = Integer.toString(sum);

            if (text.length() == 1) {
                text = "0" + text;
            }

            StringBuffer buff = new StringBuffer();
            end = buff.append(text).append(start.substring(2, 5)).toString();
        } else {
            end = endTimeEdit.getText().toString();
        }

        return end;
    }

    /**
     * check the validity of duration between 'start time' and 'end time'
     *
     * @return <b>true</b> is duration is invalid
     */
    private boolean isDurationInvalid() {
        boolean invalid = false;

        long start = 0;
        long end = 0;

        String s = startTimeEdit.getText().toString();
        String e = endTimeEdit.getText().toString();
        // A field that is not five characters keeps 0 ms. Delta then becomes either a whole epoch
        // timestamp or a negative number that is not wrapped, so the pair is always reported
        // invalid.
        if (s.length() == 5) {
            start = parseTime(s).getTime();
        }
        if (e.length() == 5) {
            end = parseTime(e).getTime();
        }

        long delta = end - start;
        // A negative gap between two complete times wraps by one day: start 23:30 and end 23:00
        // give -30 min, then 23.5 h, which is over an hour and therefore invalid.
        if (delta < 0 && s.length() == 5 && e.length() == 5) {
            delta += 24L * 60 * 60 * 1000;
        }
        // Valid only when end is more than 0 and at most 60 minutes after start, so 10:00~10:00
        // and 10:00~11:01 are both invalid.
        if (delta <= 0 || delta > 1 * 60 * 60 * 1000) {
            invalid = true;
        }

        return invalid;
    }

    /**
     * parse a date based on time text in the format of HH:mm.
     * If HH is '00', parsed date is added one day from current date(system clock date).
     *
     * @param text : time text represented in the format of HH:mm
     * @return a parsed date
     */
    private Date parseTime(String text) {
        int add = 0;

        int hh = Integer.parseInt(text.substring(0, 2));
        int mm = Integer.parseInt(text.substring(3, 5));

        // Hour 00 is placed on the following day, so a range across midnight such as 23:30~00:15
        // gives a direct 45-minute gap.
        if (hh == 0) {
            add = 1;
        }

        return new Date(toMillis(add, hh, mm));
    }

    /**
     * Converts a day/time to epoch milliseconds using the current calendar.
     *
     * @param dayOffset dayOffset
     * @return Epoch milliseconds
     */
    private static long toMillis(int dayOffset, int hh, int mm) {

        // Starts from the current date and time, overwrites the time of day, then shifts by whole
        // days; toMillis(1, 0, 0) is the coming local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hh);
        calendar.set(Calendar.MINUTE, mm);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, dayOffset);

        return calendar.getTime().getTime();
    }

    private TextWatcher startTimeWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            startTextBefore = s.toString();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only growth is handled, so deletions pass through without checks or rewrites.
            if (s.length() > startTextBefore.length()) {
                String tmpText = null;

                switch (s.length()) {
                    // At two characters, a valid hour gets a colon appended ("09" becomes "09:");
                    // an hour of 24 or more restores the previous text, such as "2".
                    case 2:
                        tmpText = stripColon(s.toString());
                        if (isValidHour(tmpText)) {
                            tmpText = tmpText + ":";
                            startTimeEdit.setText(tmpText);
                        } else {
                            startTimeEdit.setText(startTextBefore);
                        }
                        break;

                    // A complete start time pushes a corrected end into the other field when the
                    // pair is out of range; an invalid minute such as "09:75" reverts to "09:7".
                    case 5:
                        if (isValidHour(s.toString()) && isValidMinute(s.toString())) {
                            endTimeEdit.setText(computeEndTime());
                        } else {
                            startTimeEdit.setText(startTextBefore);
                        }
                        break;

                    default:
                        break;
                }
            }

            // Moves the cursor to the end, since setText places it at the start.
            startTimeEdit.setSelection(startTimeEdit.getText().length());
        }

        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher endTimeWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            endTextBefore = s.toString();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > endTextBefore.length()) {
                String tmpText = null;

                switch (s.length()) {
                    case 2:
                        // Same colon insertion and rejection as the start field, with an extra
                        // setSelection right after the replacement.
                        tmpText = stripColon(s.toString());

                        if (isValidHour(tmpText)) {
                            tmpText = tmpText + ":";
                            endTimeEdit.setText(tmpText);
                            endTimeEdit.setSelection(tmpText.length());
                        } else {
                            endTimeEdit.setText(endTextBefore);
                        }
                        break;

                    case 5:
                        // A complete end time rebuilds the start as one hour earlier when the pair
                        // is out of range, so either field can drive the other.
                        if (isValidHour(s.toString()) && isValidMinute(s.toString())) {
                            startTimeEdit.setText(computeStartTime());
                        } else {
                            endTimeEdit.setText(endTextBefore);
                        }

                        break;

                    default:
                        break;
                }
            }

            endTimeEdit.setSelection(endTimeEdit.getText().length());
        }

        public void afterTextChanged(Editable s) {
        }
    };

    private void initOkButton(View view) {
        okButton = (Button) view.findViewById(R.id.button_ok);
        okButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Only length is checked here; the content was already checked by the watchers as
                // it was typed.
                if (isTimeRangeValid()) {
                    getDialog().dismiss();
                    onOkClicked();
                } else {
                    Context context = BaseApplication.getContext();
                    Toast.makeText(context, R.string.error_invaild_time, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Saving happens before the refresh so the listener's summaries read the new values.
     */
    private void onOkClicked() {
        // screen-on
        saveExpireTime();

        // on-screen alarm
        saveAlarmSettings();

        // re-load summaries
        if (listener != null) {
            listener.onRefresh();
        }
    }

    // expire time for screen-on
    private void saveExpireTime() {

        // If no radio was clicked, selectedValue is still "-100", which matches none of the
        // branches, so the stored stamp is left unchanged.
        int val = Integer.parseInt(selectedValue);
        long now = System.currentTimeMillis();

        // expire time for on-screen mode
        long stamp = 0;

        if (val > 0) {
            // Minutes from now: a value of 60 stores now + 3,600,000 ms; casting to long before
            // multiplying avoids int overflow.
            stamp = now + ((long) val) * 60 * 1000;
            Prefs.putLong("setting_onscreen_expire_time_stamp", stamp);
        } else if (val == -1) { // today
            // Stamp for the next local midnight, so Today expires at the end of the current day.
            stamp = toMillis(1, 0, 0);
            Prefs.putLong("setting_onscreen_expire_time_stamp", stamp);
        } else if (val == 0) { // always
            // 0 lies in the past, so selectDefaultIfExpired preselects Always the next time the
            // dialog opens.
            stamp = 0;
            Prefs.putLong("setting_onscreen_expire_time_stamp", stamp);
        }
    }

    private void saveAlarmSettings() {
        if (alarmCheckBox.isChecked()) {
            Prefs.putBoolean("setting_avoid_alarm_on", true);
        } else {
            Prefs.putBoolean("setting_avoid_alarm_on", false);
        }

        String start = startTimeEdit.getText().toString();
        String end = endTimeEdit.getText().toString();

        // The alarm flag is always written, but the interval only when both times are valid; it is
        // stored as start~end, the layout initTimeFields splits.
        if (isValidHour(start) && isValidMinute(start) && isValidHour(end) && isValidMinute(end)) {
            StringBuffer buff = new StringBuffer();
            String intervalText = buff.append(start).append("~").append(end).toString();

            Prefs.putString("setting_avoid_time_interval", intervalText);
        }
    }

}
