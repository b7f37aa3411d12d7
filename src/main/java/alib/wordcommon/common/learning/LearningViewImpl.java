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

public final class LearningViewImpl extends LearningView implements org.a.a.a.b_2 {

    private Context context;

    private LearningViewImpl(Context context) {
        super();
        this.context = context;
        this.init();
    }

    public static LearningViewImpl create2(Context context) {
        return new LearningViewImpl(context);
    }

    private void init() {
        org.a.a.a.c_2.a(this);
    }

    @Override
    public void a(org.a.a.a.a_2 viewFinder) {
        bgLayout = (LinearLayout) viewFinder.a(R.id.bg_learning);
        loadingLayout = (WLLayoutLoading) viewFinder.a(R.id.layout_loading);
        contentLayout = (RelativeLayout) viewFinder.a(R.id.layout_content);
        contentScroll = (DeepScrollView) viewFinder.a(R.id.content_scroll);
        wordItemContainer = (LinearLayout) viewFinder.a(R.id.container_word_item);
        talkItemContainer = (LinearLayout) viewFinder.a(R.id.container_talk_item);
        studyNavigator = (WLLayoutSlideMain) viewFinder.a(R.id.study_navigator);
        coverNavigator = (WLLayoutSlideMain) viewFinder.a(R.id.cover_navigator);
        simpleActionbarButton = (ImageButton) viewFinder.a(R.id.button_simple_actionbar);
        bookmarkButton = (ImageButton) viewFinder.a(R.id.button_bookmark);
        learnLevelButtons = (WLLayoutLearnLevelButton) viewFinder.a(R.id.learnlevel_buttons);
        bubbleOnSlideOff = (WLLayoutBubbleOnSlideOff) viewFinder.a(R.id.bubble_slide_off);
        coverLayout = (RelativeLayout) viewFinder.a(R.id.layout_cover);
        coverGuideLayout = (LinearLayout) viewFinder.a(R.id.layout_cover_guide);
        triangleImage = (ImageView) viewFinder.a(R.id.image_triangle);
        descriptionBubble = (RelativeLayout) viewFinder.a(R.id.bubble_description);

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
