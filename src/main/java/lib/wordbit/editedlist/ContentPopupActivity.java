/*
 * Shows one category item in a popup and lets the user step through a list of item ids taken from
 * the launching Intent. onCreate reads the extras "list", "icon", "title" and "item_id" into
 * fields, then binds the sub-view objects. onResume and the prev/next clicks each call showContent
 * and then updateContent, which pick a section by item kind and refresh it along with the
 * navigation buttons, the bookmark icon and the level buttons. The view fields and sub-view
 * objects are assigned by ContentPopupActivity_, not here. Closing through the button or back
 * returns result 1020, and the popup also finishes whenever it is stopped.
 */
package lib.wordbit.editedlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import lib.page.core.util.toast.ToastUtil;
import lib.wordbit.LockScreenActivity2;
import lib.wordbit.R;
import lib.wordbit.Theme;
import lib.wordbit.data.CategoryItem2;
import lib.wordbit.data.Item2;
import lib.wordbit.data.category.CategoryRepository;
import lib.wordbit.data.store.AppSettings;
import lib.wordbit.data.store.ItemStore;
import lib.wordbit.data.store.level.LevelTypes;
import lib.wordbit.drawer.ScreenState;
import lib.wordbit.text.Highlighter;

public class ContentPopupActivity extends LockScreenActivity2 {
	LinearLayout layout_title;
	ConstraintLayout layout_content;
	LinearLayout layout_buttons;

	ImageView icon;
	TextView title;
	ImageButton button_favorite;

	ImageButton button_prev;
	ImageButton button_next;
	Button button_close;


	ScrollView scroll;

	LinearLayout container_word_image;
	LinearLayout container_word;
	LinearLayout container_talk;
	LinearLayout container_pattern;


	LearnLevelButtonsSub mLearnLevelButtons;
	WordImageSub mWordImageSub;
	WordSub mWordSub;
	TalkSub mTalkSub;
	PatternSub mPatternSub;

	private int mTitleId;
	private int mIconId;

	/**
	 * Positions are found by indexOf on the current id, so a duplicate id always resolves to its
	 * first occurrence.
	 */
	private List<Integer> mContentList = new ArrayList<>();
	private CategoryItem2 mCurrentItem;

    /**
     * Loads the id just before the current one. For example, in [7, 9, 12] with 9 showing, index 1
     * leads to 7. At index 0 the prev button is already made invisible by updatePreNextButton.
     */
    void onClickButtonPrev() {
		int currentIndex = mContentList.indexOf(mCurrentItem.getItemId());
		int nextItemId = mContentList.get(currentIndex-1);
		mCurrentItem = CategoryRepository.getCategoryItem(nextItemId);

		showContent();
		updateContent();
	}

    /**
     * Loads the id just after the current one; at the last index the next button is made
     * invisible.
     */
    void onClickButtonNext() {
		int currentIndex = mContentList.indexOf(mCurrentItem.getItemId());
		int nextItemId = mContentList.get(currentIndex+1);
		mCurrentItem = CategoryRepository.getCategoryItem(nextItemId);

		showContent();
		updateContent();

	}


    void onClickClose() {
		close();
	}

	void onClickBookmarkButton(View view) {
		updateFavoritItem();
	}

	/**
	 * Does nothing before an item is loaded; otherwise it asks the repository for the current
	 * item's bookmark state and passes the result to the icon.
	 */
	protected void updateFavoritItem() {
		if(mCurrentItem == null) {return;}
		boolean isAdded = ItemStore.WrongAnswerRepository.isFavorite(mCurrentItem);
		updateFavoriteIcon(isAdded);
	}

	/**
	 * Highlights the button, sets its selected state, and shows the saved or removed toast to
	 * match.
	 */
	protected void updateFavoriteIcon(boolean isFavorite) {
		Highlighter.highlight(button_favorite);
		selectFavoriteIcon(isFavorite);
		if (isFavorite) {
			ToastUtil.show(R.string.bookmark_saved, Toast.LENGTH_SHORT);
		} else {
			ToastUtil.show(R.string.bookmark_delete, Toast.LENGTH_SHORT);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Theme.apply(this);
		initialize();
	}

	/**
	 * parsingData runs first so that mCurrentItem and the id list exist before any sub-view binds.
	 */
	private void initialize() {
		parsingData();
		mLearnLevelButtons.bind(this);
		mWordImageSub.bind(this);
		mWordSub.bind(this);
		mTalkSub.bind(this);
		mPatternSub.bind(this);
	}

    public void initView() {
		// Both extras default to -1 in parsingData, so the title bar keeps its layout defaults
		// unless both resource ids were passed.
		if(mIconId > 0 && mTitleId > 0) {
			icon.setImageResource(mIconId);
			title.setText(getString(mTitleId));
		}
		applyTheme();
    }

	private void parsingData() {
		Intent intent = getIntent();
		mContentList.clear();
		// An absent "list" extra leaves the list empty, and updatePreNextButton then hides both
		// navigation buttons.
		List<Integer> contentList = (List<Integer>)intent.getSerializableExtra("list");
		if(contentList != null) {
			mContentList.addAll(contentList);
		}
		mIconId = intent.getIntExtra("icon", -1);
		mTitleId = intent.getIntExtra("title", -1);
		int itemId = intent.getIntExtra("item_id" , -1);
		// A missing "item_id" extra gives -1, which is passed to the repository as is.
		mCurrentItem = CategoryRepository.getCategoryItem(itemId);
	}


	@Override
	protected void onResume() {
		super.onResume();
		ScreenState.register(this);

		// Runs on every resume, so returning to the popup redraws it from mCurrentItem.
		showContent();
		updateContent();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop means that leaving the popup dismisses it rather than keeping it in
		// the back stack.
		finish();;
	}


	@Override
	public void onBackPressed() {
		close();
	}

	private void close() {
		// The caller receives result code 1020 in onActivityResult for both close paths.
		setResult(1020);
		finish();
	}

    /**
     * Hides all four sections and shows at most one. The image test comes first, so a word in an
     * image category uses the image section. A kind not listed here leaves every section hidden.
     */
    private void showContent() {
    	container_word_image.setVisibility(View.GONE);
    	container_word.setVisibility(View.GONE);
		container_talk.setVisibility(View.GONE);
		container_pattern.setVisibility(View.GONE);

		Item2.ItemKind kind = mCurrentItem.getItem().getItemKind();

		if (kind == Item2.ItemKind.WORD && mCurrentItem.getCategory().isImage()) {
			container_word_image.setVisibility(View.VISIBLE);
		} else if(kind == Item2.ItemKind.WORD) {
			container_word.setVisibility(View.VISIBLE);
		} else if(kind == Item2.ItemKind.TALK) {
			container_talk.setVisibility(View.VISIBLE);
		} else if(kind == Item2.ItemKind.PATTERN) {
			container_pattern.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Uses the same kind and image split as showContent, so the two must change together. A kind
	 * not listed updates no section but still refreshes the buttons and level state.
	 */
	private void updateContent() {
		switch (mCurrentItem.getItem().getItemKind()) {
			case WORD:
				if(mCurrentItem.getCategory().isImage()) {
					mWordImageSub.update(mCurrentItem);
				} else {
					mWordSub.update(mCurrentItem);
				}
				break;
			case TALK:
				mTalkSub.update(mCurrentItem);
				break;
			case PATTERN:
				mPatternSub.update(mCurrentItem);
				break;
		}
		updateUi();
		mLearnLevelButtons.update(mCurrentItem);
	}

	CategoryItem2 getCurrentItem() {
		return mCurrentItem;
	}

	private void updateUi() {
		updatePreNextButton();
		setFavoriteIcon(mCurrentItem);
	}

	/**
	 * With zero or one item both buttons are GONE. At the first index prev is INVISIBLE, and at
	 * the last index next is INVISIBLE, which keeps the layout width. For example, three items at
	 * index 2 leave prev visible and hide next. An id not in the list gives index -1, so both stay
	 * visible.
	 */
	private void updatePreNextButton() {
		int contentCount = mContentList.size();
		if (contentCount == 0) {
			button_prev.setVisibility(View.GONE);
			button_next.setVisibility(View.GONE);
		} else {
			int currentIndex = mContentList.indexOf(mCurrentItem.getItemId());
			button_prev.setVisibility(View.VISIBLE);
			button_next.setVisibility(View.VISIBLE);

			if (contentCount == 1) {
				button_prev.setVisibility(View.GONE);
				button_next.setVisibility(View.GONE);
			} else if (currentIndex == 0) {
				button_prev.setVisibility(View.INVISIBLE);
			} else if (currentIndex == contentCount - 1) {
				button_next.setVisibility(View.INVISIBLE);
			}
		}

		// The direction is re-read from settings on every update, so a changed preference applies
		// on the next navigation.
		if(AppSettings.SecurityPrefs.isRtl()) {
			layout_buttons.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		} else {
			layout_buttons.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		}

	}

	void setFavoriteIcon(CategoryItem2 item) {
		// no bookmark button for the item that is currently shown
		showFavoriteIcon(!(item.getItemId() == ScreenState.getCurrent().getCurrentItemId()));
		// The bookmark state is looked up by the current level together with the item id.
		boolean isFavorite = ItemStore.WrongAnswerRepository.isFavorite(LevelTypes.LevelConstants.getCurrentLevel(), item.getItemId());
		selectFavoriteIcon(isFavorite);
	}


	protected void showFavoriteIcon(boolean isVisible) {
		button_favorite.setVisibility( isVisible? View.VISIBLE : View.GONE);
	}

	protected void selectFavoriteIcon(boolean isSelect) {
		if (isSelect) {
			button_favorite.setSelected(true);
		} else {
			button_favorite.setSelected(false);
		}
	}

	/**
	 * Called from initView once the view fields are assigned, so the themed resources are set one
	 * time per layout.
	 */
	private void applyTheme() {
		layout_title.setBackgroundResource(Theme.getTitleBackground());
		layout_content.setBackgroundColor(Theme.getContentBackground());

		button_favorite.setImageResource(Theme.getFavoriteIcon());
		layout_buttons.setBackgroundResource(Theme.getButtonsBackground());
		Theme.applyCloseButton(button_close);
		Theme.applyPrevButton(button_prev);
		Theme.applyNextButton(button_next);
	}

}
