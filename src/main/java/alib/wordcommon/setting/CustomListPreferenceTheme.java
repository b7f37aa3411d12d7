/*
 * Settings list preference that swaps the stock single-choice dialog for a custom themed window
 * used to pick the app's main theme. When the dialog is built, the entries and values are copied
 * into static arrays. A custom frame layout is then inflated and coloured for dark or light mode,
 * and an inner adapter renders one radio row per entry with the stored theme preselected. Tapping
 * a row or its radio updates the shared selection index. OK saves the value at that index and
 * reopens the settings screen, while Cancel only dismisses. Window position and size are adjusted
 * after the dialog appears.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.util.ClockHelper;

import com.pridebex.base.FontHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomListPreferenceTheme extends ListPreference {

    /**
     * Static, so every instance shares the arrays last loaded in onPrepareDialogBuilder; the
     * adapter reads them directly, so they must be set before any adapter is constructed.
     */
    private static CharSequence[] entryLabels = null;
    private static CharSequence[] entryValues = null;
    private ThemeListAdapter listAdapter = null;
    private ThemeListAdapter previewAdapter;
    private CharSequence dialogTitle;
    private WebView categoryWebView;
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Index into entryValues of the chosen theme, shared by the adapter and applySelectedTheme. It
     * is -1 until the adapter constructor finds the stored value, and it stays -1 when nothing
     * matches.
     */
    private int selectedIndex = -1;
    private LayoutInflater inflater;
    private ArrayList<RadioButton> radioButtons;

    public CustomListPreferenceTheme(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        radioButtons = new ArrayList<>();
        // The default shared preferences are where the adapter looks up the stored theme key.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        preferencesEditor = preferences.edit();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TypedValue summaryReference = new TypedValue();

        TextView titleText = (TextView) view.findViewById(android.R.id.title);
        TextView summaryText = (TextView) view.findViewById(android.R.id.summary);
        titleText.setTextColor(ThemeHelper.getSettingTitleTextColor());
        summaryText.setTextColor(ThemeHelper.getSettingSummaryTextColor());
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);

        // Runs after the base class has built and shown the dialog, so getDialog() returns it
        // here. The window is centred, given a transparent background so only the layout's own
        // drawables show, and sized to 290 by 500 dp converted to pixels.
        this.getDialog().getWindow().setGravity(Gravity.CENTER);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getDialog().getWindow().setLayout(ClockHelper.dpToPx(context, 290), ClockHelper.dpToPx(context, 500));
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

        entryLabels = getEntries();
        entryValues = getEntryValues();

        // The base onPrepareDialogBuilder is not called, so the stock entry list is never
        // attached. Title and buttons are cleared because the inflated layout supplies its own.
        builder.setNegativeButton(null, null);
        builder.setTitle(null);

        builder.setPositiveButton(null, null);
        radioButtons.clear();

        // Checked before any adapter is built, because the adapter constructor and getView index
        // entryValues and entryLabels by the same position.
        if (entryLabels == null || entryValues == null || entryLabels.length != entryValues.length) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array which are both the same length");
        }

        previewAdapter = new ThemeListAdapter(context);

        View layout = View.inflate(this.getContext(), R.layout.dialog_frame_button2, null);
        layout.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView dialogIcon = (ImageView) layout.findViewById(android.R.id.icon);
        Drawable icon = context.getResources().getDrawable(R.drawable.menu_theme_icon);
        dialogIcon.setImageDrawable(icon);

        categoryWebView = (WebView) layout.findViewById(R.id.categoryWebview);
        categoryWebView.setVisibility(View.GONE);
        layout.findViewById(R.id.dialog_button_container2).setVisibility(View.GONE);
        dialogTitle = getDialogTitle();

        // Falls back to the preference title when no dialog title is configured.
        if (dialogTitle == null) {
            dialogTitle = getTitle();
        }

        ViewGroup content = (ViewGroup) layout.findViewById(android.R.id.content);
        inflater.inflate(R.layout.dialog_list_content, content, true);
        ListView myListView = (ListView) layout.findViewById(android.R.id.list);
        myListView.removeAllViewsInLayout();
        myListView.setAdapter(null);

        listAdapter = new ThemeListAdapter(context);

        layout.findViewById(R.id.subtitle).setVisibility(View.GONE);
        myListView.setAdapter(listAdapter);
        myListView.setOnItemClickListener(listAdapter);
        myListView.setChoiceMode(myListView.CHOICE_MODE_SINGLE);

        RelativeLayout titleBarLayout = (RelativeLayout) layout.findViewById(R.id.dialog_titlebar);
        titleBarLayout.setBackgroundResource(R.drawable.selector_background_dialog_top_ntheme_1);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBarLayout.getLayoutParams();
        // The same 270 dp pixel width is applied to the title bar, the button container and the
        // content frame, so the three pieces line up.
        int pxWidth = ClockHelper.dpToPx(context, 270);
        params.width = pxWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        titleBarLayout.setLayoutParams(params);

        TextView titleBarTitle = (TextView) layout.findViewById(android.R.id.title);
        titleBarTitle.setText(dialogTitle);

        LinearLayout mButtonContainer = (LinearLayout) layout.findViewById(R.id.dialog_button_container);
        mButtonContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_bottom));
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mButtonContainer.getLayoutParams();
        params2.width = pxWidth;

        mButtonContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_bottom));
        mButtonContainer.setLayoutParams(params2);
        mButtonContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView mCloseButtonText = (TextView) layout.findViewById(R.id.dialog_close_button_text);
        TextView mOkButton = (TextView) layout.findViewById(R.id.dialog_ok_button);
        mCloseButtonText.setText(R.string.cancel_string);
        mOkButton.setText(R.string.ok);

        FontHelper.setFontFromAsset(context, mCloseButtonText, "font/" + "Quicksand-Bold.ttf");
        FontHelper.setFontFromAsset(context, mOkButton, "font/" + "Quicksand-Bold.ttf");

        FrameLayout dividerButtons = (FrameLayout) layout.findViewById(R.id.bottom_actions_divider);
        dividerButtons.setVisibility(View.GONE);

        FrameLayout dividerButtonss = (FrameLayout) layout.findViewById(R.id.bottom_actions_divider2);
        dividerButtonss.setVisibility(View.GONE);

        // Dark mode gets white button text with black selectors and a light divider; otherwise the
        // text is dark grey, with light selectors and a mid-grey divider.
        if (ThemeHelper.isDarkTheme()) {
            ((TextView) layout.findViewById(R.id.dialog_ok_button)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) layout.findViewById(R.id.dialog_close_button_text)).setTextColor(Color.parseColor("#ffffff"));
            (layout.findViewById(R.id.dialog_close_button_text)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_button_dialog_action_left_black));
            (layout.findViewById(R.id.dialog_ok_button)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_button_dialog_action_right_black));
            (layout.findViewById(R.id.bottom_buttons_divider)).setBackgroundColor(Color.parseColor("#dbdbdb"));
        } else {
            ((TextView) layout.findViewById(R.id.dialog_ok_button)).setTextColor(Color.parseColor("#4a4a4a"));
            ((TextView) layout.findViewById(R.id.dialog_close_button_text)).setTextColor(Color.parseColor("#4a4a4a"));
            (layout.findViewById(R.id.dialog_close_button_text)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_button_dialog_action_left_light));
            (layout.findViewById(R.id.dialog_ok_button)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_button_dialog_action_right_light));
            (layout.findViewById(R.id.bottom_buttons_divider)).setBackgroundColor(Color.parseColor("#808080"));
        }

        // Replaces the background set earlier, so the title bar ends up with the current theme's
        // drawable.
        titleBarLayout.setBackgroundResource(ThemeHelper.getDialogTopBackground());

        FrameLayout contentFrame = (FrameLayout) layout.findViewById(android.R.id.content);
        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) contentFrame.getLayoutParams();
        contentParam.width = pxWidth;
        contentFrame.setLayoutParams(contentParam);

        layout.findViewById(lib.core.base.R.id.dialog_close_button_text).setOnClickListener(view -> {
            onCloseClicked(view);
        });

        layout.findViewById(lib.core.base.R.id.dialog_ok_button).setOnClickListener(view -> {
            applySelectedTheme(view);
        });

        // The builder shows only this layout, so with no builder buttons left, closing and
        // applying happen only through the two click listeners above.
        builder.setView(layout);
        layout.invalidate();
    }

    /**
     * Cancel only closes the dialog; the stored theme is left as it was.
     */
    private void onCloseClicked(View view) {

        Dialog dlg = getDialog();
        dlg.dismiss();
    }

    /**
     * Saves the value at selectedIndex and reopens the settings screen through Navigator. If the
     * index is still -1, the array lookup throws. Like any other exception here, it is caught and
     * the dialog is only dismissed, so the setting stays unchanged.
     */
    private void applySelectedTheme(View view) {

        Dialog dlg = getDialog();
        try {
            AppSettings.setMainTheme(entryValues[selectedIndex].toString());
            Navigator.openSettings(Navigator.getCurrentActivity());
            dlg.dismiss();
        } catch (Exception ex) {
            dlg.dismiss();
        }
    }

    /**
     * Renders the theme rows and also handles row taps. Its constructor scans entryValues to set
     * selectedIndex, so it can only run after those arrays are loaded.
     */
    private class ThemeListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private final LayoutInflater inflater;
        private String selectedValue;
        private String selectedTitle;

        public ThemeListAdapter(Context context) {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reads the stored theme, defaulting to AppTheme.Main.blue. The loop has no break, so
            // with duplicate values the last matching index wins.
            selectedValue = String.valueOf(preferences.getString("setting_main_theme", "AppTheme.Main.blue"));

            for (int i = 0; i < entryValues.length; i++) {
                if (selectedValue.contentEquals(entryValues[i])) {
                    selectedIndex = i;
                }
            }
        }

        @Override
        public int getCount() {
            return entryLabels.length;
        }

        @Override
        public Object getItem(int position) {
            return getEntryValue(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public String getEntryValue(int position) {
            return entryValues[position].toString();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            int layout = R.layout.list_preference_row_theme;

            // A new row is inflated on every call and convertView is ignored, so nothing carries
            // over between rows; each row's checked state is recomputed from selectedIndex and
            // selectedValue.
            View row = inflater.inflate(layout, parent, false);

            ThemeRowHolder holder = new ThemeRowHolder(row);

            if (selectedIndex == position) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }

            holder.themeIcon.initView(context);
            // the first row shows the random-theme circle, the others a theme preview icon
            holder.circleView.setVisibility((position == 0) ? View.VISIBLE : View.GONE);
            holder.themeIcon.setVisibility((position == 0) ? View.GONE : View.VISIBLE);

            // Positions 1 to 6 map to the even-numbered ntheme names and 7 to 12 to the odd ones;
            // for example, position 7 shows ntheme_1. A position above 12 gets no setTheme call.
            if (position == 0) {
                holder.circleView.setBackgroundResource(R.drawable.colortheme_random);
            } else if (position == 1) {
                holder.themeIcon.setTheme("ntheme_2");
            } else if (position == 2) {
                holder.themeIcon.setTheme("ntheme_4");
            } else if (position == 3) {
                holder.themeIcon.setTheme("ntheme_6");
            } else if (position == 4) {
                holder.themeIcon.setTheme("ntheme_8");
            } else if (position == 5) {
                holder.themeIcon.setTheme("ntheme_10");
            } else if (position == 6) {
                holder.themeIcon.setTheme("ntheme_12");
            } else if (position == 7) {
                holder.themeIcon.setTheme("ntheme_1");
            } else if (position == 8) {
                holder.themeIcon.setTheme("ntheme_3");
            } else if (position == 9) {
                holder.themeIcon.setTheme("ntheme_5");
            } else if (position == 10) {
                holder.themeIcon.setTheme("ntheme_7");
            } else if (position == 11) {
                holder.themeIcon.setTheme("ntheme_9");
            } else if (position == 12) {
                holder.themeIcon.setTheme("ntheme_11");
            }

            holder.titleView.setText(entryLabels[position]);
            // This second check overrides the index-based one above, so the final checked state
            // depends on the stored value equalling this entry's value.
            holder.radioButton.setChecked(selectedValue.equals(entryValues[position]));
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RadioButton rb = (RadioButton) v;

                    // Clicking a RadioButton only ever checks it, so this branch runs on each tap.
                    // The selection fields are updated, and notifyDataSetChanged redraws every row
                    // so only the new choice shows as checked.
                    if (rb.isChecked()) {
                        selectedIndex = position;
                        selectedTitle = entryLabels[position].toString();
                        selectedValue = entryValues[position].toString();
                        // The theme is flagged as changed in AppPrefs as soon as a row is picked,
                        // before OK is pressed.
                        AppPrefs.setThemeChange(true);
                    }

                    notifyDataSetChanged();
                }
            });

            // Row background, text colour and radio drawable are taken from ThemeHelper each time
            // a row is drawn, so they follow the active theme.
            holder.container.setBackgroundColor(ThemeHelper.getCellBackgroundColor());

            TextView titleText = (TextView) row.findViewById(R.id.list_view_row_text);
            titleText.setTextColor(ThemeHelper.getCellTextColorMain());

            RadioButton radioButton = (RadioButton) row.findViewById(R.id.list_view_row_radio_btn);
            radioButton.setButtonDrawable(ThemeHelper.getRadioButtonBackground());

            return row;
        }

        /**
         * Handles taps on the row outside its radio. It defers to the radio's click listener, so
         * both paths update the selection the same way, and then flags the theme change again.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            for (RadioButton rb : radioButtons) {
                rb.setChecked(false);
            }

            view.findViewById(R.id.list_view_row_radio_btn).performClick();  // as a tap on its radio: the row becomes the selection

            AppPrefs.setThemeChange(true);
        }
    }

    /**
     * Holds one row's views, looked up once by id, so getView can set them through fields.
     */
    static class ThemeRowHolder {

        public ConstraintLayout container;
        public RadioButton radioButton;
        public TextView titleView;
        public View circleView;
        public WLLayoutSettingThemeIcon themeIcon;

        ThemeRowHolder(View row) {

            this.container = (ConstraintLayout) row.findViewById(R.id.holder);
            this.radioButton = (RadioButton) row.findViewById(R.id.list_view_row_radio_btn);
            this.titleView = (TextView) row.findViewById(R.id.list_view_row_text);
            this.circleView = row.findViewById(R.id.circle);
            this.themeIcon = (WLLayoutSettingThemeIcon) row.findViewById(R.id.circle_theme);
        }
    }
}
