/*
 * Constructs QuizViews and registers it with OnViewChangedNotifier, so onViewChanged assigns every
 * view field by id once the layout is available. Only the bookmark and simple-action buttons get
 * click listeners here, each behind a null check, forwarding to onBookmarkClick and
 * onSimpleActionClick. The slider and submit handlers are bound later by init in QuizViews, so
 * init must run after onViewChanged.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.R;
import alib.wordcommon.common.WLLayoutBubbleOnSlideOff;
import alib.wordcommon.common.WLLayoutLoading;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizViewsImpl extends QuizViews implements OnViewChangedListener {

  private Context context;

  private QuizViewsImpl(Context context) {
    this.context = context;
    registerViews();
  }

  public static QuizViewsImpl create(Context context) {
    return new QuizViewsImpl(context);
  }

  private void registerViews() {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // actionBarLayout is the bg_quiz view, whose background applyTheme colours per theme.
    actionBarLayout = (LinearLayout) finder.internalFindViewById(R.id.bg_quiz);

    loadingLayout = (WLLayoutLoading) finder.internalFindViewById(R.id.layout_loading);
    contentContainer = (RelativeLayout) finder.internalFindViewById(R.id.wd_content_container);

    simpleActionButton = (ImageButton) finder.internalFindViewById(R.id.button_simple_actionbar);
    bookmarkButton = (ImageButton) finder.internalFindViewById(R.id.button_bookmark);

    bubbleLayout = (WLLayoutBubbleOnSlideOff) finder.internalFindViewById(R.id.bubble_slide_off);
    navigatorLayout = (LinearLayout) finder.internalFindViewById(R.id.wd_navigator);
    sliderLayout = (WLLayoutSliderQuizOff) finder.internalFindViewById(R.id.layout_quiz_slider_off);

    // The submit container and its label are found separately; initFontsAndViews later sets the
    // label's font.
    submitButton = (LinearLayout) finder.internalFindViewById(R.id.button_submit);
    submitTextView = (TextView) finder.internalFindViewById(R.id.textview_button_submit);
    if (bookmarkButton != null) {
      bookmarkButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QuizViewsImpl.this.onBookmarkClick(view);
        }
      });
    }
    if (simpleActionButton != null) {
      simpleActionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QuizViewsImpl.this.onSimpleActionClick(view);
        }
      });
    }
  }
}
