/*
 * Constructs the hint controller and registers it with OnViewChangedNotifier, so onViewChanged
 * fills in its views once the layout is available. There the hint text, the hint container and the
 * four-option input layout are looked up by id. A tap on the container is routed to onHintClick,
 * but the listener is attached only when the container was found.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.R;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizHintControllerImpl extends QuizHintController implements OnViewChangedListener {

  private Context context;

  private QuizHintControllerImpl(Context context) {
    this.context = context;
    registerHintViews();
  }

  public static QuizHintControllerImpl create(Context context) {
    return new QuizHintControllerImpl(context);
  }

  private void registerHintViews() {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {

    hintTextView = (TextView) finder.internalFindViewById(R.id.wd_word_text);
    hintContainer = (RelativeLayout) finder.internalFindViewById(R.id.button_hint);

    inputLayout = (WLLayoutQuizInput4x1) finder.internalFindViewById(R.id.layout_quiz_input_4x1_container);

    if (hintContainer != null) {
      hintContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QuizHintControllerImpl.this.onHintClick(view);
        }
      });
    }
  }
}
