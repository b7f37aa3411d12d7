/*
 * Shows a dialog that lists four learning-level rows and a category header row, plus one checkable
 * row per category when that header is the chosen row, and reports the choice to a
 * SelectionListener. The constructor installs a callback. Its onCreateContent builds the adapter
 * and fills the list through loadItems, whose word counts arrive asynchronously from WordDatabase
 * and BookmarkDatabase2. Its onButtonClick checks the choice and notifies the listener.
 * selectedIndex, the items list and the lazily built selection set are shared by the adapter,
 * loadItems and the confirm step. Code throughout relies on the row order loadItems builds: levels
 * at positions 0 to 3, the header at 4, categories from 5.
 */
package alib.wordcommon.dialog;

import alib.wordcommon.R;
import alib.wordcommon.model.Category;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.BookmarkDatabase2;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.store.WordDatabase;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.base.BaseDialogFragment;
import com.pridebex.base.FontHelper;
import com.pridebex.base.ItemListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.core.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog fragment whose title, buttons, list and header views come from BaseDialogFragment; its
 * list and button behaviour are wired through the dialogCallback set in the constructor.
 */
public class CategorySelectDialog extends BaseDialogFragment {

	private ItemListAdapter adapter;
	/**
	 * Rows backing the list. Each map holds a "type" flag and "data", which is a JSONObject for
	 * the five top-level rows or a Category for category rows. The list is replaced wholesale when
	 * the selected level changes, so callbacks must read the field, not a saved reference.
	 */
	private ArrayList<HashMap> items;
	/**
	 * Notice shown in quiz mode when categories with id 2000 or more are confirmed; it is kept in
	 * a field so its own button can dismiss it.
	 */
	private ConfirmDialog confirmDialog;
	/**
	 * <pre>
	 * 학습레벨 선택에서 타입을 구분하기 위한 
	 * flags
	 * 10. UnknownUncertain - Top Level
	 * 11. Unknown - Top Level
	 * 12. Uncertain - Top Level
	 * 13. Learned - Top Level
	 * 14. Category Header
	 * 2. Category Item
	 * 3. Category Item Sub
	 * </pre>
	 */
	final String typeUnknownUncertain = "10";
	final String typeUnknown 		  = "11";
	final String typeUncertain 		  = "12";
	final String typeLearned 		  = "13";
	final String typeCategoryHeader   = "14";
	/**
	 * Category rows get this flag, while the level and header rows use the flags above, which
	 * isTopLevelType groups together.
	 */
	final String typeCategoryItem     = "2";
	final String typeSpecial       	  = "3";

	/**
	 * Only installs the callback; no view work happens until BaseDialogFragment invokes
	 * onCreateContent.
	 */
	public CategorySelectDialog() {
		dialogCallback = new BaseDialogFragment.DialogCallback() {
			
			@Override
			public void onCreateContent() {
				
				// Initial selection from the saved learn level
				switch(AppSettings.getLearnLevel()) {
				// Levels 1 to 4 map to rows 0 to 3; e.g. a saved level 3 preselects row 2.
				case 1:
					selectedIndex = 0;
					break;
				case 2:
					selectedIndex = 1;
					break;
				case 3:
					selectedIndex = 2;
					break;
				case 4:
					selectedIndex = 3;
					break;
				// Any other saved level, including 5 written by the category confirm path, selects
				// row 4, the category header, which makes loadItems append the category rows.
				default:
					selectedIndex = 4;
					break;

				} 
				
				items = new ArrayList();
				// The adapter owns no data: every callback below reads the items field, so
				// reassigning items and then calling notifyDataSetChanged switches the list
				// contents.
				adapter = new ItemListAdapter(getActivity(), listView, 0, 0, new ItemListAdapter.AdapterCallback() {
					
					@Override
					public void onItemRemoved(int pos) {
					}

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
						HashMap item = items.get(pos);

						String type = (String) item.get("type");
						if (isTopLevelType(type)) {
							// Tapping the header while category mode is already active toggles
							// select-all instead of reselecting the row.
							if (pos == 4  && selectedIndex == 4) {
								/* Select All을 토글한다. */
								TopLevelViewHolder holder = new TopLevelViewHolder(view);
								// The set is cleared first, so a tap on a fully or partly checked
								// header ends with nothing selected, and only a tap on an empty
								// header fills it. E.g. with 3 of 10 categories chosen the header
								// shows its partial state and a tap clears all 3.
								getSelectedCategories().clear();
								if ( holder.checkBox.isSelected() || holder.checkBox.isChecked() ) {
									
									// Nothing to do
									
								} else {
									// Adds every category the repository reports, which is the
									// same list whose size getView compares against to show the
									// fully checked state.
									List<Category> categories = getRepository().getCategoriesWithCounts();
									for (int i=0; i < categories.size(); i++) {
										getSelectedCategories().add(categories.get(i));
									}
								}

								// Redraws every row so category check marks and the header state
								// follow the new set.
								adapter.notifyDataSetChanged();
								
							} else {

								// 항목 수에 따라 선택 가능한 항목인지 판정
								boolean allow = true;
								// A level row is refused while its count is 0. A count still at -1
								// (not yet loaded) is refused too, since -1 is not above 0. The
								// header at position 4 keeps allow true.
								if (pos == 0) {
									allow = countUnknownUncertain > 0;
								}
								else if (pos == 1) {
									allow = countUnknown > 0;
								}
								else if (pos == 2) {
									allow = countUncertain > 0;
								}
								else if (pos == 3) {
									allow = countLearned > 0;
								}
								
								if (allow) {
									
									// Refreshes the five top rows so only the new selectedIndex
									// shows a checked radio.
									selectedIndex = pos;
									adapter.refreshItemView(0);
									adapter.refreshItemView(1);
									adapter.refreshItemView(2);
									adapter.refreshItemView(3);
									adapter.refreshItemView(4);
		
									// Rebuilds the rows from scratch, so category rows appear when
									// row 4 is chosen and vanish otherwise; counts already loaded
									// stay in the fields and are not fetched again.
									items = new ArrayList<HashMap>();
									loadItems(items);
									adapter.notifyDataSetChanged();
									
								} else {
									ToastUtils.showTopToastText(getActivity(), getString(R.string.dialog_category_learnlevel_count_0_cannot_be_selected));
								}
							}
						}
						else if (isCategoryItemType(type)) {
							// Toggles the visible check box first and then mirrors its new state
							// into the set; selectedCategories was created by
							// getSelectedCategories while the rows were drawn.
							CategoryViewHolder holder = new CategoryViewHolder(view);
							Category category = (Category) item.get("data");
							holder.checkBox.setChecked( !holder.checkBox.isChecked() );
							
							if (holder.checkBox.isChecked()) {
								selectedCategories.add(category);
							} else {
								selectedCategories.remove(category);
							}
							// Row 4 is redrawn so its empty, partial or full state reflects the
							// change.
							adapter.refreshItemView(4);
						}
						
					}
					
					@Override
					public long getItemId(int pos) {
						return 0;
					}
					
					@Override
					public void onItemMoved(int from, int to) {
					}

					@Override
					public int getCount() {
						return items.size();
					}
					
					@Override
					public Object getItem(int pos) {
						return items.get(pos);
					}
					
					@Override
					public View getView(int pos, View v, ViewGroup parent) {
						// Builds a new row view on every call, leaving the recycled view unused,
						// and styles it by type.
						HashMap item = items.get(pos);
						JSONObject dataObject;

						View retval  = null;
						String type = (String) item.get("type");
						if (isTopLevelType(type)) {
							// createTopLevelView has already applied the default radio styling;
							// the branches below override it.
							retval = createTopLevelView(parent, item);
							TopLevelViewHolder holder = new TopLevelViewHolder(retval);
							CheckedTextView checkBox = findCheckedView(retval);

							dataObject = (JSONObject) item.get("data");

							// In category mode the header row gets the theme color and a
							// three-state check box instead of a radio.
							if ( pos == 4 && selectedIndex == 4) {

								// 별도로 처리 
								holder.container.setBackgroundColor(ThemeHelper.getThemeColor());
								if (ThemeHelper.isDarkTheme()) {
									holder.checkBox.setCheckMarkDrawable(R.drawable.selector_category_learnlevel_category_checkbox_state3_black);
								} else {
									holder.checkBox.setCheckMarkDrawable(R.drawable.selector_category_learnlevel_category_checkbox_state3_light);
								}
								holder.icon.setImageResource(R.drawable.category_learned_icon_2);

								// An empty set leaves the box blank, a set as large as the
								// repository list shows it checked, and any other size uses the
								// selected state as the partial mark; e.g. 4 of 10 gives selected
								// true, checked false.
								if (getSelectedCategories().size() == 0) {
									holder.checkBox.setSelected(false);
									holder.checkBox.setChecked(false);
								} else if (getSelectedCategories().size() == getRepository().getCategoriesWithCounts().size()) {
									holder.checkBox.setSelected(false);
									holder.checkBox.setChecked(true);
								} else {
									holder.checkBox.setSelected(true);
									holder.checkBox.setChecked(false);
								}

								try {
									// Replaces the header text with its title plus a smaller 10dp
									// second line; only the header row's data has a "sub" key.
									String main = dataObject.getString("title");
									String sub  = dataObject.getString("sub");
								
									SpannableString titleString = new SpannableString(main);
									SpannableString descString = new SpannableString(sub);
									descString.setSpan(
											new AbsoluteSizeSpan(10, true),
											0,
											sub.length(),
											Spannable.SPAN_INCLUSIVE_INCLUSIVE);

									// White text is forced only in the light theme, where the
									// header sits on the theme color.
									if ( !ThemeHelper.isDarkTheme() ) {
										titleString.setSpan(
												new ForegroundColorSpan(
														Color.parseColor("#ffffff")), 0, main.length(),
														Spannable.SPAN_INCLUSIVE_INCLUSIVE);
										descString.setSpan(
												new ForegroundColorSpan(
														Color.parseColor("#ffffff")), 0, sub.length(),
														Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
									}

									CharSequence stringSum = TextUtils.concat(
											titleString,
											"\n",
											descString
											);

									holder.checkBox.setText(stringSum);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								
							} else {
								// Level rows, and the header outside category mode, show a radio
								// that is checked only for selectedIndex.
								if ( ThemeHelper.isDarkTheme() ) {
									holder.container.setBackgroundResource(R.drawable.selector_cell_background_black);
									holder.checkBox.setCheckMarkDrawable(R.drawable.btn_radio_bk);

								} else {
									holder.container.setBackgroundResource(R.drawable.selector_cell_background_light);
									holder.checkBox.setCheckMarkDrawable(R.drawable.btn_radio_nor);
								}

								if ( selectedIndex == pos ) {
									checkBox.setChecked(true);
								} else {
									checkBox.setChecked(false);
								}

							} 
						}
						
						else if (isCategoryItemType(type)) {

							// createCategoryView fully builds category rows, including their check
							// state.
							retval = createCategoryView(parent, item);

						}

						else if (isSpecialType(type)) {
							// No view for this type
						}
						
						// Stays null for a type that none of the branches handles.
						return retval;
					}
				});
				
				// Fills the freshly created list and starts the asynchronous count loads.
				loadItems(items);
				
				titleView.setTextColor(Color.WHITE);
				titleView.setText(getString(R.string.dialog_title_select_category));

				// Theme styling uses the base class views and runs after the list is set up.
				applyTheme();

				leftButton.setText(R.string.cancel_string);
				rightButton.setText(R.string.ok);
				
				FontHelper.setFontFromAsset(getActivity(), leftButton, "font/Quicksand-Bold.ttf");
				FontHelper.setFontFromAsset(getActivity(), rightButton, "font/Quicksand-Bold.ttf");
				
			}
			
			// Button 0 is cancel and returns without calling the listener. For rows 0 to 3 the
			// listener gets level selectedIndex + 1 through onLevelSelected. For row 4 the chosen
			// categories are checked before onCategoriesConfirmed is called, and a failed check
			// returns false.
			@Override
			public boolean onButtonClick(int which) {
				if (which == 0) {
					return true;
				}
				/* 학습 레벨을 변경 */

				if (selectedIndex == 4) {
					// 사용자가 직접선택하였다면
					AppSettings.setLearnLevel(5);
					
					getRepository().loadCategorySet();

					// Reads the field directly; this is the same set the rows and taps have been
					// editing.
					Set<Category> categories = selectedCategories;
					if ( categories.isEmpty() ) {
						ToastUtils.showTopToast(getActivity() , R.string.select_one_more_category);
						return false;
					}

					boolean hasLevel1 = false;
					boolean hasLevel2 = false;
					// A chosen category titled with the favorites string, or with the
					// wrong-answers string in the next loop, must have items. If either is empty
					// the confirm is rejected with a toast and returns false.
					for(Category category : categories) {
						if ( category.title.equals(getResources().getString(R.string.favorite_text))
								&& category.item_count == 0 ) {

							ToastUtils.showTopToast(getActivity(), R.string.nocount_favorite_list);
							return false;
						}
					}
					for(Category category : categories) {
						if ( category.title.equals(getResources().getString(R.string.wrong_text))
								&& category.item_count == 0 ) {

							ToastUtils.showTopToast(getActivity(), R.string.nocount_known_list);
							return false;
						}
					}

					// Sorts the selection by id: below 2000 counts as level 1, and 2000 or above
					// as level 2. The loop stops once both kinds are seen.
					for( Category category : selectedCategories) {
						if ( !hasLevel1 && category.id < 2000 ) {
							hasLevel1 = true;
						}
						if ( !hasLevel2 && category.id >= 2000 ) {
							hasLevel2 = true;
						}

						if ( hasLevel1 && hasLevel2 ) {
							break;
						}	
					}


					// Example: ids {1500, 2100} show the notice and still confirm; {2100} alone
					// shows the notice and returns false; {1500} passes with no notice.
					if ("quiz".equals(Navigator.getHomeMode())) {

						// In quiz mode, categories with id >= 2000 show a notice,
						// and at least one category with id < 2000 is required.
						if ( hasLevel2 ) {		
							confirmDialog = new ConfirmDialog(getActivity(), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if(confirmDialog != null)
										confirmDialog.dismiss();
								}
							}, null, 1);
							confirmDialog.show();
						}

						if ( !hasLevel1 ) {
							return false;
						}
					}


					// The level passed here is always 5, because this branch runs only when
					// selectedIndex is 4.
					if (callback != null) {
						callback.onCategoriesConfirmed(which, selectedIndex+1, getSelectedCategories());

						return true;
					}
				} else {
					if(callback != null)
						callback.onLevelSelected(selectedIndex + 1);

					return true;
				}
				// Reached only in category mode when no listener is set.
				return true;
			}
		};
	}
	
	// Top Level cell Count 
	private int countUnknownUncertain = -1;
	/**
	 * Word counts for the four level rows. -1 marks a count not yet loaded; loadItems displays it
	 * as 0 and uses it to decide whether to fetch.
	 */
	private int countUnknown 		  = -1;
	private int countUncertain 		  = -1;
	private int countLearned		  = -1;
	
	
	/**
	 * Receives the result once the confirm button passes its checks.
	 */
	public interface SelectionListener {
		public void onCategoriesConfirmed(int which, int level, Set<Category> categories);
		public void onLevelSelected(int level);
	}
	
	
	public SelectionListener callback;
	/**
	 * Working copy of the chosen categories, created lazily by getSelectedCategories and passed to
	 * the listener on confirm.
	 */
	private Set<Category> selectedCategories = null;
	/**
	 * Row index of the chosen level: 0 to 3 for learn levels 1 to 4, and 4 for selecting
	 * categories.
	 */
	private int selectedIndex;
	
	// Repository
	private CategoryNavigator repository = null;

	/**
	 * Appends rows in a fixed order to the given list: four level rows, the header, then
	 * categories when selectedIndex is 4. It then loads any counts still at -1. The count
	 * callbacks write into rows 0 to 3 of the items field, so the list passed in must be that
	 * field.
	 */
	public void loadItems(ArrayList items) {
		
		HashMap item;
		JSONObject itemObject;
		
		listView.setDividerHeight(0);

		// UnknownUncertain
		item = new HashMap();
		item.put("type", typeUnknownUncertain);
		itemObject = new JSONObject();
		try {
			itemObject.put("title", getResources().getString(R.string.dialog_category_toplevel_unknown_uncertain_title));
			itemObject.put("icon", R.drawable.category_both_icon);
			itemObject.put("count", countUnknownUncertain != -1 ? countUnknownUncertain:0);
			item.put("data",itemObject);
			items.add(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		item = new HashMap();
		item.put("type", typeUnknown);
		itemObject = new JSONObject();
		try {
			itemObject.put("title", getResources().getString(R.string.dialog_category_toplevel_unknown_title));
			itemObject.put("icon", R.drawable.category_dontknow_icon);
			itemObject.put("count", countUnknown != -1 ? countUnknown:0);
			item.put("data",itemObject);
			items.add(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		item = new HashMap();
		item.put("type", typeUncertain);
		itemObject = new JSONObject();
		try {
			itemObject.put("title", getResources().getString(R.string.dialog_category_toplevel_uncertain_title));
			itemObject.put("icon", R.drawable.category_confused_icon);
			itemObject.put("count", countUncertain != -1 ? countUncertain:0);
			item.put("data",itemObject);
			items.add(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		item = new HashMap();
		item.put("type", typeLearned);
		itemObject = new JSONObject();
		try {
			itemObject.put("title", getResources().getString(R.string.dialog_category_toplevel_learned_title));
			itemObject.put("icon", R.drawable.category_learned_icon);
			itemObject.put("count", countLearned != -1 ? countLearned:0);
			item.put("data",itemObject);
			items.add(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Category Header
		item = new HashMap();
		item.put("type", typeCategoryHeader);
		itemObject = new JSONObject();
		try {
			itemObject.put("title", getResources().getString(R.string.dialog_category_toplevel_category_title));
			itemObject.put("sub", getResources().getString(R.string.dialog_category_toplevel_category_sub));
			itemObject.put("icon", R.drawable.category_learned_icon_1);
			item.put("data",itemObject);
			items.add(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Category rows follow the header only in category mode, starting at position 5.
		if (selectedIndex == 4) {

			List<Category> categories = getRepository().getCategoriesWithCounts();
			
			Category category;

			for (int i=0; i < categories.size(); i++) {
				category = categories.get(i);
				item = new HashMap();
				item.put("type", typeCategoryItem);
				item.put("data", category);
				
				items.add(item);
			}

		}
		
		
		// Learned count from the bookmarks
		if ( countLearned < 0 ) {
			// The learned count is the number of bookmarks in the favorites folder; it is read
			// once and written into row 3.
			BookmarkDatabase2 db = BookmarkDatabase2.getInstance();
			countLearned = db.getBookmarks(db.getFavoriteFolderId(), true).length();

			JSONObject dataObject = (JSONObject) ((HashMap)items.get(3)).get("data");
			try {
				dataObject.put("count", countLearned);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// UnknownUncertain
		if (countUnknownUncertain < 0) {
			// Runs only until the combined count is known, which is set at the end of the second
			// callback. The two loads are chained so that the sum uses both results.
			WordDatabase.countItems(getActivity(), 1, new WordDatabase.OnCountLoaded(){

				@Override
				public void onCountLoaded(boolean success, int count) {
					// The mode 1 result fills row 1 and countUnknown.
					JSONObject dataObject = (JSONObject) ((HashMap)items.get(1)).get("data");
					countUnknown = count;
					try {
						dataObject.put("count", count);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// The mode 2 result fills row 2, then row 0 gets the sum; e.g. 7 unknown and 5
					// uncertain show 12.
					WordDatabase.countItems(getActivity(), 2, new WordDatabase.OnCountLoaded(){

						@Override
						public void onCountLoaded(boolean success, int count) {
							JSONObject dataObject = (JSONObject) ((HashMap)items.get(2)).get("data");
							
							try {
								dataObject.put("count", count);
								countUncertain = count;
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							dataObject = (JSONObject) ((HashMap)items.get(0)).get("data");
							try {
								countUnknownUncertain = countUnknown + countUncertain;
								dataObject.put("count", countUnknownUncertain);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							// A single refresh after both counts, so the three rows update
							// together.
							adapter.notifyDataSetChanged();
						}
					});
				}
			});
		}
	}
	
	/**
	 * The header and the four level rows share the top-level layout and click handling.
	 */
	private boolean isTopLevelType(String type) {
		return type.contentEquals(typeUnknownUncertain)
				|| type.contentEquals(typeUnknown)
				|| type.contentEquals(typeUncertain)
				|| type.contentEquals(typeLearned)
				|| type.contentEquals(typeCategoryHeader);
	}
	
	private boolean isCategoryItemType(String type) {
		if ( type.contentEquals(typeCategoryItem)) {
			return true;
		} 
		return false;
	}
	
	private boolean isSpecialType(String type) {
		if ( type.contentEquals(typeSpecial) ) {
			return true;
		}
		return false;
	}

	
	/**
	 * Inflates a top-level row. The header shows only its title, while level rows show the title
	 * followed by the count in parentheses; e.g. count 12 appends " (12)".
	 */
	private View createTopLevelView(ViewGroup parent , HashMap item) {
		View retval = getActivity().getLayoutInflater().inflate(R.layout.cell_dialog_category_top_level_item, parent , false);
		
		try {
			JSONObject dataObject = (JSONObject) item.get("data");

			TopLevelViewHolder viewHolder = new TopLevelViewHolder(retval);

			int resourceId = dataObject.getInt("icon");
			viewHolder.icon.setImageResource(resourceId);


			String typeFlag = (String) item.get("type");
			if (typeFlag.contentEquals(typeCategoryHeader)) {
				// Category Header
				String main = dataObject.getString("title");
				viewHolder.checkBox.setText(main);

			} else {

				String main = dataObject.getString("title");
				int count = dataObject.getInt("count");

				SpannableString titleString = new SpannableString(main);
				SpannableString descString = new SpannableString("(" + String.valueOf(count) + ")");

				if (ThemeHelper.isDarkTheme()) {
					titleString.setSpan(
							new ForegroundColorSpan(getResources().getColor(R.color.cell_textcolor_main_black)), 0, titleString.length(), 
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
					descString.setSpan(
							new ForegroundColorSpan(getResources().getColor(R.color.cell_textcolor_sub_black)), 0, descString.length(), 
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
				} else {
					titleString.setSpan(
							new ForegroundColorSpan(getResources().getColor(R.color.cell_textcolor_main_light)), 0, titleString.length(), 
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
					descString.setSpan(
							new ForegroundColorSpan(getResources().getColor(R.color.cell_textcolor_sub_light)), 0, descString.length(), 
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
				}
				CharSequence stringSum = TextUtils.concat(
						titleString,
						" ",
						descString
						);
				viewHolder.checkBox.setText(stringSum);
			}

			// Applies the theme background, underline and radio drawable; getView may replace
			// these for the header in category mode.
			styleTopLevelCell(viewHolder);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return retval;
	}
	
	/**
	 * Inflates a category row showing the title and item count, an optional group label above it,
	 * and a bookmark or wrong-answer icon for those two special titles. The check mark comes from
	 * the selection set. Any exception is logged and the partly filled view is still returned.
	 */
	private View createCategoryView(ViewGroup parent, HashMap item) {
		View retval = getActivity().getLayoutInflater().inflate(R.layout.category_item , parent, false);
		
		CategoryViewHolder viewHolder = new CategoryViewHolder(retval);

		try {
			// Category Item
			Category category = (Category) item.get("data");

			viewHolder.holder.setBackgroundColor(Color.BLACK);
			viewHolder.groupContainer.setVisibility(View.GONE);
			viewHolder.checkBox.setText(category.title);
			viewHolder.checkBox.setChecked(false);
			
			// The group label row is shown only when the repository gives a non-empty label for
			// this category.
			String label = getRepository().getLabel(category);
			
			viewHolder.groupContainer.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
			viewHolder.groupText.setText(label);
			viewHolder.icon.setVisibility(View.GONE);
			
			if (category.title.contentEquals(getString(R.string.favorite_text))) {
				viewHolder.icon.setVisibility(View.VISIBLE);
				viewHolder.icon.setImageResource(R.drawable.category_bookmark_icon);
			} else
			if (category.title.contentEquals(getString(R.string.wrong_text))) {
				viewHolder.icon.setVisibility(View.VISIBLE);
				viewHolder.icon.setImageResource(R.drawable.category_wronganswers_icon);
			}

			SpannableString titleString = new SpannableString(category.title);
			SpannableString descString = new SpannableString("(" + String.valueOf(category.item_count) + ")");

			if (ThemeHelper.isDarkTheme()) {
				titleString.setSpan(
						new ForegroundColorSpan(getResources().getColor(R.color.cell_textcolor_main_black)), 0, titleString.length(), 
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
				descString.setSpan(
						new ForegroundColorSpan(getResources().getColor(R.color.cell_textcolor_sub_black)), 0, descString.length(), 
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
				
			} else {
				titleString.setSpan(
						new ForegroundColorSpan(getResources().getColor(R.color.cell_textcolor_main_light)), 0, titleString.length(), 
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
				descString.setSpan(
						new ForegroundColorSpan(getResources().getColor(R.color.cell_textcolor_sub_light)), 0, descString.length(), 
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
			}
			CharSequence stringSum = TextUtils.concat( titleString, " ", descString);
			viewHolder.checkBox.setText(stringSum);
			
			// Check state comes from set membership, so a redraw after a select-all toggle
			// reflects it.
			if ( getSelectedCategories().contains(category)) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}

			styleCategoryCell(viewHolder);

		} catch(Exception e) {
			e.printStackTrace();
		}

		return retval;
	}
	
	/**
	 * Fetches the shared navigator from Navigator on first use and caches it.
	 */
	private CategoryNavigator getRepository() {
		if ( repository == null ) {
			repository = Navigator.getSession();
		}
		return repository;
	}
	
	/**
	 * Creates the selection on first use as a new HashSet copied from the repository's saved set,
	 * so edits stay local until the listener receives them.
	 */
	private Set getSelectedCategories() {
		if ( selectedCategories == null ) {
			selectedCategories = new HashSet(getRepository().loadCategorySet());
		}
		return selectedCategories;
	}
	
	/**
	 * Returns the check text view inside a top-level row.
	 */
	private CheckedTextView findCheckedView(View v) {
		return (CheckedTextView)v.findViewById(R.id.textview_checked_content);
	}


	/**
	 * Colors the backdrop, buttons, dividers, title underline and list for the current theme. The
	 * backdrop color is the same in both themes, and the button divider is hidden either way.
	 */
	public void applyTheme() {
		buttonDivider.setVisibility(View.GONE);

		// Back ground Color
		if ( ThemeHelper.isDarkTheme() ) {
			getView().setBackgroundColor(Color.parseColor("#b3111111"));

			leftButton.setTextColor(getResources().getColor(R.color.cell_textcolor_main_black));
			rightButton.setTextColor(getResources().getColor(R.color.cell_textcolor_main_black));
			leftButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_black);
			rightButton.setBackgroundResource(R.drawable.selector_button_dialog_action_right_black);

			titleUnderline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_black));

			buttonDivider.setBackgroundColor(getResources().getColor( R.color.dialog_divider_bottom_between_button_black ));
			bottomDivider.setBackgroundColor(getResources().getColor( R.color.dialog_divider_bottom_between_button_black ));
			listView.setBackgroundColor(getResources().getColor( R.color.dialog_cell_underline_black ));


		} else {
			getView().setBackgroundColor(Color.parseColor("#b3111111"));

			leftButton.setTextColor(getResources().getColor(R.color.cell_textcolor_main_light));
			rightButton.setTextColor(getResources().getColor(R.color.cell_textcolor_main_light));
			leftButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_light);
			rightButton.setBackgroundResource(R.drawable.selector_button_dialog_action_right_light);

			titleUnderline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_light));

			buttonDivider.setBackgroundColor(getResources().getColor( R.color.dialog_divider_bottom_between_button_light ));
			bottomDivider.setBackgroundColor(getResources().getColor( R.color.dialog_divider_bottom_between_button_light ));
			listView.setBackgroundColor(getResources().getColor( R.color.dialog_cell_underline_light ));
		}

		
		// The header background comes from ThemeHelper, outside the theme branches.
		headerView.setBackgroundResource(ThemeHelper.getDialogTopBackground());

	}

	/**
	 * Holds the views of a top-level row; a new holder is built from the row each time one is
	 * styled or clicked.
	 */
	class TopLevelViewHolder {
		public CheckedTextView checkBox;
		public FrameLayout underline;
		public ImageView icon;
		public LinearLayout container;

		TopLevelViewHolder(View v) {
			container=(LinearLayout) v.findViewById(R.id.container_cell);
			icon = (ImageView) v.findViewById(R.id.imageview_icon);
			checkBox  = (CheckedTextView) v.findViewById(R.id.textview_checked_content);
			underline = (FrameLayout) v.findViewById(R.id.underline);


		}
	}
	
	/**
	 * Holds the views of a category row; its check box uses the platform checkbox id.
	 */
	static class CategoryViewHolder {
		public LinearLayout holder;
		public ImageView icon;
		public CheckedTextView checkBox;
		public LinearLayout groupContainer;
		public TextView groupText;
		public LinearLayout underline;
		
		CategoryViewHolder(View v) {
			holder = (LinearLayout) v.findViewById(R.id.holder);
			icon   = (ImageView) v.findViewById(R.id.imageview_icon);
			checkBox  = (CheckedTextView) v.findViewById(android.R.id.checkbox);
			groupContainer = (LinearLayout) v.findViewById(R.id.group_container);
			groupText = (TextView) v.findViewById(R.id.group_text);
			underline = (LinearLayout) v.findViewById(R.id.underline);

		}
	}

	/**
	 * Default styling for top-level rows; the radio drawable and text color come from ThemeHelper.
	 */
	private void styleTopLevelCell ( TopLevelViewHolder holder ) {


		if (ThemeHelper.isDarkTheme()) {
			holder.container.setBackgroundResource(R.drawable.selector_cell_background_black);
			holder.underline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_black));
		} else {
			holder.container.setBackgroundResource(R.drawable.selector_cell_background_light);
			holder.underline.setBackgroundColor(getResources().getColor( R.color.dialog_cell_underline_light ));
		}

		holder.checkBox.setTextColor(ThemeHelper.getCellTextColorMain());
		holder.checkBox.setCheckMarkDrawable(ThemeHelper.getRadioButtonBackground());



	}

	/**
	 * Styling for category rows. It uses the same three-state check drawable that getView gives
	 * the header to mark a partial selection.
	 */
	private void styleCategoryCell ( CategoryViewHolder holder ) {


		if (ThemeHelper.isDarkTheme()) {
			holder.holder.setBackgroundResource(R.drawable.selector_cell_background_black);
			holder.groupContainer.setBackgroundColor(getResources().getColor(R.color.cell_section_header_background_black));
			holder.underline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_black));
			holder.checkBox.setCheckMarkDrawable(R.drawable.selector_category_learnlevel_category_checkbox_state3_black);

		} else {
			holder.holder.setBackgroundResource(R.drawable.selector_cell_background_light);
			holder.groupContainer.setBackgroundColor(getResources().getColor(R.color.cell_section_header_background_light));
			holder.underline.setBackgroundColor(getResources().getColor( R.color.dialog_cell_underline_light ));
			holder.checkBox.setCheckMarkDrawable(R.drawable.selector_category_learnlevel_category_checkbox_state3_light);

		}
		holder.groupText.setTextColor(ThemeHelper.getCellTextColorMain());

	}
}
