/*
 * Dialog that lists selectable font sizes as single-choice rows and reports the chosen size
 * through a PickerCallback. The constructor installs a dialog callback whose onCreateContent fills
 * the list from the listener's values and marks the saved size as selected. It also wires an
 * adapter whose row clicks move the selection, and styles the title, buttons and rows for the
 * current dark or light theme. Any button other than 0 hands the selected index and its parsed
 * size to the listener. listener must be assigned before content is created, since loadItems calls
 * it without a null check.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridebex.base.BaseDialogFragment;
import com.pridebex.base.FontHelper;
import com.pridebex.base.ItemListAdapter;

import alib.wordcommon.navigation.ThemeHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class FontSizeDialog extends BaseDialogFragment {

	/**
	 * Supplied by the caller; the size values are decimal strings parsed with Integer.parseInt,
	 * and the saved and default sizes are compared against those parsed values.
	 */
	public interface PickerCallback {
		public String getTitle();
		public void onSelected(int which, int index, int fontSize);
		public String[] getFontSizeValues();
		public int getDefaultFontSize();
		public int getSavedFontSize();
	}

	/**
	 * Looks up the four views of one row; createItemView builds a new holder for every row.
	 */
	static class ItemHolder {
		public LinearLayout holder;
		public LinearLayout underline;
		public CheckedTextView checkBox;
		public ImageView icon;

		ItemHolder(View v) {
			holder = (LinearLayout) v.findViewById(R.id.holder);
			icon = (ImageView) v.findViewById(R.id.imageview_icon);
			checkBox = (CheckedTextView) v.findViewById(android.R.id.checkbox);
			underline = (LinearLayout) v.findViewById(R.id.underline);
		}
	}

	public PickerCallback listener;

	/**
	 * One map per size row, with "title" as the displayed text and "value" as the raw size string.
	 */
	private ArrayList<HashMap> items;
	private ItemListAdapter adapter;

	private String[] fontSizeValues;
	/**
	 * -1 means not yet loaded; loadItems asks the listener only while a field is still unset, so
	 * cached values are kept when content is created again.
	 */
	private int savedFontSize = -1;
    /**
     * Index into fontSizeValues of the checked row; it stays -1 until loadItems finds the saved
     * size or the user taps a row.
     */
    private int selectedIndex = -1;
    private int defaultFontSize = -1;

	public FontSizeDialog() {

		dialogCallback = new DialogCallback() {

			@Override
			public boolean onButtonClick(int which) {
				// Button 0 returns without notifying the listener; any other button passes
				// selectedIndex and its parsed size, e.g. index 2 of {"14","16","18"} reports 18.
				if (which == 0) {
					return true;
				} else {
					listener.onSelected(which, selectedIndex, Integer
							.parseInt(fontSizeValues[selectedIndex]));
					return true;
				}
			}

			@Override
			public void onCreateContent() {
				// A fresh list on each content creation, so loadItems never appends to old rows.
				items = new ArrayList<HashMap>();
				loadItems();

				adapter = new ItemListAdapter(getActivity(), listView, 0, 0,
						new ItemListAdapter.AdapterCallback() {
							@Override
							public int getCount() {
								return items.size();
							}

							@Override
							public Object getItem(int position) {
								return items.get(position);
							}

							@Override
							public long getItemId(int position) {
								return 0;
							}

							@Override
							public View getView(int position, View convertView,
									ViewGroup parent) {
								return createItemView(position, convertView, parent);
							}

							@Override
							public void onItemRemoved(int position) {
							}

							@Override
							public void onItemMoved(int fromIndex, int toIndex) {
							}

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

								HashMap obj = items.get(position);
								// Refreshing both the previous and the new row redraws only those
								// two, leaving exactly one row checked.
								int oldIndex = selectedIndex;
								selectedIndex = position;
								adapter.refreshItemView(oldIndex);
								adapter.refreshItemView(selectedIndex);
							}
						});

				titleView.setTextColor(0xFFFFFFFF);

				// When getTitle returns null the generic select-category string is shown; with no
				// listener the title is left untouched.
				if (listener != null) {
					String title = listener.getTitle();
					if (title != null) {
						titleView.setText(title);
					} else {
						titleView.setText(getString(R.string.dialog_title_select_category));
					}
				}

				applyTheme();

				leftButton.setText(R.string.cancel_string);
				rightButton.setText(R.string.ok);

				FontHelper.setFontFromAsset(getActivity(), leftButton,
						"font/Quicksand-Bold.ttf");
				FontHelper.setFontFromAsset(getActivity(), rightButton,
						"font/Quicksand-Bold.ttf");

			}
		};
	}

	/**
	 * Inflates a new row every time instead of reusing convertView, then shows the title text and
	 * checks the row only when position equals selectedIndex.
	 */
	private View createItemView(int position, View convertView, ViewGroup parent) {
		View v;
		ItemHolder holder;
		v = getActivity().getLayoutInflater().inflate(
				R.layout.cell_dialog_word_talk_font, parent, false);
		holder = new ItemHolder(v);
		convertView = v;
		// Errors while filling the row are printed, and the inflated row is still returned.
		try {
			holder.icon.setVisibility(View.GONE);
			styleItem(holder);

			HashMap obj = items.get(position);
			String title = (String) obj.get("title");
			String value = (String) obj.get("value");
			holder.checkBox.setText(title);

			if (selectedIndex == position) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Builds one row per size. For example, values {"14","16","18"} with default 16 and saved 18
	 * give the titles "14", "16" plus the default label, and "18", with selectedIndex 2. If the
	 * saved size matches no row, selectedIndex keeps its prior value.
	 */
	public void loadItems() {

		listView.setDividerHeight(0);

		if (fontSizeValues == null)
			fontSizeValues = listener.getFontSizeValues();

		if (savedFontSize == -1)
			savedFontSize = listener.getSavedFontSize();

		if (defaultFontSize == -1)
			defaultFontSize = listener.getDefaultFontSize();

		for (int i = 0; i < fontSizeValues.length; i++) {

			HashMap hash = new HashMap();
			if (Integer.parseInt(fontSizeValues[i]) == defaultFontSize) {
				hash.put("title", fontSizeValues[i] + " " + getResources().getString(R.string.font_defult));
			} else {
				hash.put("title", fontSizeValues[i]);
			}
			hash.put("value", fontSizeValues[i]);

			// A later duplicate value overwrites the index, so the last match wins.
			if (Integer.parseInt(fontSizeValues[i]) == savedFontSize) {
				selectedIndex = i;
			}
			items.add(hash);
		}

	}

	/**
	 * Chooses text colors, button selectors, dividers and the list background from the black or
	 * light resource sets according to ThemeHelper.isDarkTheme(); the root background and the
	 * hidden button divider are the same in both branches.
	 */
	public void applyTheme() {

		buttonDivider.setVisibility(View.GONE);

		if (ThemeHelper.isDarkTheme()) {

			getView().setBackgroundColor(Color.parseColor("#b3111111"));

			leftButton.setTextColor(getResources().getColor(
					R.color.cell_textcolor_main_black));
			rightButton.setTextColor(getResources().getColor(
					R.color.cell_textcolor_main_black));

			leftButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_black);
			rightButton.setBackgroundResource(R.drawable.selector_button_dialog_action_right_black);
			titleUnderline.setBackgroundColor(getResources().getColor(
					R.color.dialog_cell_underline_black));
			buttonDivider.setBackgroundColor(getResources().getColor(
					R.color.dialog_divider_bottom_between_button_black));
			bottomDivider.setBackgroundColor(getResources().getColor(
					R.color.dialog_divider_bottom_between_button_black));

			listView.setBackgroundColor(getResources().getColor(
					R.color.dialog_cell_underline_black));

		} else {
			getView().setBackgroundColor(Color.parseColor("#b3111111"));

			leftButton.setTextColor(getResources().getColor(
					R.color.cell_textcolor_main_light));
			rightButton.setTextColor(getResources().getColor(
					R.color.cell_textcolor_main_light));

			leftButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_light);
			rightButton.setBackgroundResource(R.drawable.selector_button_dialog_action_right_light);

			titleUnderline.setBackgroundColor(getResources().getColor(
					R.color.dialog_cell_underline_light));
			buttonDivider.setBackgroundColor(getResources().getColor(
					R.color.dialog_divider_bottom_between_button_light));
			bottomDivider.setBackgroundColor(getResources().getColor(
					R.color.dialog_divider_bottom_between_button_light));
			listView.setBackgroundColor(getResources().getColor(
					R.color.dialog_cell_underline_light));
		}
		headerView.setBackgroundResource(ThemeHelper.getDialogTopBackground());
	}

	/**
	 * Row styling mirrors applyTheme: the underline color follows the dark or light theme, while
	 * the cell background, text color and check mark come from ThemeHelper.
	 */
	private void styleItem(ItemHolder holder) {
		if (ThemeHelper.isDarkTheme()) {
			holder.underline.setBackgroundColor(getResources().getColor(
					R.color.dialog_cell_underline_black));
		} else {
			holder.underline.setBackgroundColor(getResources().getColor(
					R.color.dialog_cell_underline_light));
		}
		holder.holder.setBackgroundResource(ThemeHelper.getCellBackground());
		holder.checkBox.setTextColor(ThemeHelper.getCellTextColorMain());
		holder.checkBox.setCheckMarkDrawable(ThemeHelper
				.getRadioButtonBackground());

	}
}
