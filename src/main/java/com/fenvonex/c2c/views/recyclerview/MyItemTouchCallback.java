/*
 * Gives an ItemTouchHelper drag-only rules for a RecyclerView. The allowed directions depend on
 * the list's layout manager. Each accepted move goes to the ItemTouchAdapter as a pair of adapter
 * positions. When the user lets go, the item's alpha is restored and an optional OnDragListener is
 * told. onSelectedChanged dims the dragged item to 0.7, and clearView always puts it back to 1.0,
 * so the two calls work as a pair around every drag.
 */
package com.fenvonex.c2c.views.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * RecyclerView 拖拽排序：网格布局可上下左右拖，列表只能上下拖；不支持侧滑删除。
 * 拖拽只由 ItemTouchHelper.startDrag 开始（如长按时），不响应默认的长按拖拽。
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Required: onMove and onSwiped call it without a null check, so it must be set through the
     * constructor before any drag.
     */
    private ItemTouchAdapter itemTouchAdapter;
    /**
     * Optional; while it is null, clearView only resets the alpha.
     */
    private OnDragListener onDragListener;

    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        // Grids can reorder across columns, so they get all four directions. Any other layout
        // manager, and also a null one (instanceof is false for null), gets up and down only.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // A swipe mask of zero allows no swipe direction, which agrees with isItemViewSwipeEnabled
        // returning false.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // A holder whose position is not yet known reports NO_POSITION. The move is refused so the
        // adapter never receives -1.
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        itemTouchAdapter.onMove(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper that the item moved, so the drag carries on from
        // its new slot.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Guarded like onMove, so the adapter only ever receives a real position.
        int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            itemTouchAdapter.onSwiped(position);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 拖动中的条目半透明，松手后在 clearView 里恢复
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView.setAlpha(0.7f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The helper's default cleanup runs first; then the 0.7 alpha set in onSelectedChanged is
        // undone.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        if (onDragListener != null) {
            // Runs each time an interaction ends, even a drag that moved nothing.
            onDragListener.onFinishDrag();
        }
    }

    /**
     * 由适配器实现，在数据中移动或删除条目并刷新
     */
    public interface ItemTouchAdapter {
        /**
         * Receives two adapter positions from onMove, neither of them NO_POSITION.
         */
        void onMove(int fromPosition, int toPosition);

        /**
         * Receives an adapter position that has been checked against NO_POSITION.
         */
        void onSwiped(int position);
    }

    /**
     * 拖拽结束回调
     */
    public interface OnDragListener {
        void onFinishDrag();
    }
}
