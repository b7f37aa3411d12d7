package lib.core.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * 깊이에 상관 없이 하위 View 가 화면에 보이도록 부드럽게 Scroll 시키는 ScrollView.
 */
@Deprecated
public class DeepScrollView extends ScrollView {
    public DeepScrollView(Context context) {
        super(context);
    }

    public DeepScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeepScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DeepScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Posts the scroll to run after delayMillis, so view positions are read only when the Runnable
     * runs, not when this is called.
     */
    public void scrollToView(final View view, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollToView(view);
            }
        }, delayMillis);
    }

    public void smoothScrollToView (View view)
    {
        Point offset = new Point();
        // The view must sit somewhere below this ScrollView, since the walk upward stops only on
        // reaching it.
        accumulateOffset(view.getParent(), view, offset);

        // The offset is in the ScrollView's content coordinates; a view with top 40 inside a child
        // at top 100 gives a rect starting at y 140.
        Rect rect = new Rect(offset.x, offset.y, offset.x + view.getWidth(), offset.y + view.getHeight());
        // The returned delta is the vertical distance needed to bring the rect on screen, zero if
        // it already is.
        int delta = computeScrollDeltaToGetChildRectOnScreen(rect);
        smoothScrollBy (0, delta);
    }

    // 이 ScrollView 에 닿을 때까지 상위로 올라가며 View 의 좌표를 누적.
    private void accumulateOffset(ViewParent target, View child, Point offset)
    {
        ViewGroup parent = (ViewGroup) target;
        offset.x += child.getLeft();
        offset.y += child.getTop();
        // Stopping here leaves this ScrollView's own position out, so only offsets inside its
        // content are summed.
        if (parent == this) {
            return;
        }
        accumulateOffset(parent.getParent(), parent, offset);
    }
}
