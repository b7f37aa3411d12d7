package lib.wordbit.editedlist;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes vertical drag moves on to a MoveListener; swiping is turned off.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private MoveListener mListener;

    // RecyclerView 이벤트를 전달하고자 지정했던 MoveListener
    public ItemTouchHelperCallback(MoveListener listener) {
        mListener = listener;
    }

    // 1. 드래그 이동의 기본이 되는 메소드
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 움직임의 방향을 정함
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // No swipe directions are allowed, so onSwiped is never called.
        final int swipeFlags = 0;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    // 2. 드래그 이동이 되는 경우 불려지는 메소드
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // 뷰의 이동이 일어났을 때 처리
        // 드래그앤드롭으로 출발지(source)와 도착지(target)를 반환해줌

        // MoveListener에게 이동 완료했을 때 이벤트 전달하도록 함
        mListener.onMoved(source.getLayoutPosition(), target.getLayoutPosition());

        // Returning true tells ItemTouchHelper the move was accepted.
        return true;
    }

    // 3. 좌우 스크롤
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 뷰가 스와이프 되었을 때 처리안함
    }

    // MoveListener 정의
    interface MoveListener {
        void onMoved(int fromPos, int toPos);
    }
}
