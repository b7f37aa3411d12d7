/*
 * Binds LearningView's widget fields and click handlers once the layout's views exist. The
 * constructor registers the instance with AndroidAnnotations' OnViewChangedNotifier. onViewChanged
 * then looks up each field by resource ID and connects the bookmark and actionbar buttons to the
 * inherited handlers.
 */
package alib.wordcommon.common.learning;

import alib.wordcommon.R;
import alib.wordcommon.common.WLLayoutBubbleOnSlideOff;
import alib.wordcommon.common.WLLayoutLearnLevelButton;
import alib.wordcommon.common.WLLayoutLoading;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lib.core.widget.DeepScrollView;

public final class LearningViewImpl extends LearningView implements org.androidannotations.api.view.OnViewChangedListener {

    private Context context;

    private LearningViewImpl(Context context) {
        super();
        this.context = context;
        this.init();
    }

    /**
     * The constructor is private, so instances come only from this factory, and registering the
     * listener is part of construction.
     */
    public static LearningViewImpl create(Context context) {
        return new LearningViewImpl(context);
    }

    private void init() {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * A lookup can return null if the layout lacks the ID, and the fields are assigned without
     * checks. The fragment and bottomSheetBehavior are not set here; LearningView fills them
     * itself.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
        bgLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.bg_learning);
        loadingLayout = (WLLayoutLoading) viewFinder.internalFindViewById(R.id.layout_loading);
        contentLayout = (RelativeLayout) viewFinder.internalFindViewById(R.id.layout_content);
        contentScroll = (DeepScrollView) viewFinder.internalFindViewById(R.id.content_scroll);
        wordItemContainer = (LinearLayout) viewFinder.internalFindViewById(R.id.container_word_item);
        talkItemContainer = (LinearLayout) viewFinder.internalFindViewById(R.id.container_talk_item);
        studyNavigator = (WLLayoutSlideMain) viewFinder.internalFindViewById(R.id.study_navigator);
        coverNavigator = (WLLayoutSlideMain) viewFinder.internalFindViewById(R.id.cover_navigator);
        simpleActionbarButton = (ImageButton) viewFinder.internalFindViewById(R.id.button_simple_actionbar);
        bookmarkButton = (ImageButton) viewFinder.internalFindViewById(R.id.button_bookmark);
        learnLevelButtons = (WLLayoutLearnLevelButton) viewFinder.internalFindViewById(R.id.learnlevel_buttons);
        bubbleOnSlideOff = (WLLayoutBubbleOnSlideOff) viewFinder.internalFindViewById(R.id.bubble_slide_off);
        coverLayout = (RelativeLayout) viewFinder.internalFindViewById(R.id.layout_cover);
        coverGuideLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layout_cover_guide);
        triangleImage = (ImageView) viewFinder.internalFindViewById(R.id.image_triangle);
        descriptionBubble = (RelativeLayout) viewFinder.internalFindViewById(R.id.bubble_description);

        // Listeners go only on buttons that exist, so a layout without them still binds without
        // error, and those taps simply do nothing.
        if (null != bookmarkButton) {
            bookmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBookmarkClick(view);
                }
            });
        }
        if (null != simpleActionbarButton) {
            simpleActionbarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onActionbarButtonClick(view);
                }
            });
        }
    }
}
