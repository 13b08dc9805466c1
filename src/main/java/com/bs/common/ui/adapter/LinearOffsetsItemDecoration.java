/*
 * Spaces the items of a linear RecyclerView. For each item it picks an offset, from the
 * OffsetsCreator registered for the item's view type or else mItemOffsets, and puts it after the
 * item along the layout axis. Space before the first item and after the last item is opt-in
 * through mOffsetEdge and mOffsetLast.
 */
package com.bs.common.ui.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表的条目间距:默认 mItemOffsets,已注册的 viewType 用自己的 OffsetsCreator
 */
public class LinearOffsetsItemDecoration extends RecyclerView.ItemDecoration {
    public int mOrientation;
    public int mItemOffsets;
    public boolean mOffsetEdge;
    public boolean mOffsetLast;
    /**
     * Keyed by adapter view type; registering the same type again replaces the earlier creator.
     */
    public SparseArray<OffsetsCreator> mTypeOffsetsFactories = new SparseArray<>();

    public interface OffsetsCreator {
        int create(RecyclerView parent, int position);
    }

    public LinearOffsetsItemDecoration(int orientation) {
        mOrientation = orientation;
    }

    public void setItemOffsets(int itemOffsets) {
        mItemOffsets = itemOffsets;
    }

    public void setOffsetEdge(boolean offsetEdge) {
        mOffsetEdge = offsetEdge;
    }

    public void setOffsetLast(boolean offsetLast) {
        mOffsetLast = offsetLast;
    }

    public void registerTypeOffset(int viewType, OffsetsCreator offsetsCreator) {
        mTypeOffsetsFactories.put(viewType, offsetsCreator);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed or are not yet bound report NO_POSITION, and outRect is
        // then left as it was passed in.
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) {
            return;
        }
        int count = parent.getAdapter().getItemCount();
        OffsetsCreator creator = mTypeOffsetsFactories.get(parent.getAdapter().getItemViewType(position));
        int offsets = creator != null ? creator.create(parent, position) : mItemOffsets;
        int before = position == 0 && mOffsetEdge ? offsets : 0;
        // With 3 items and an offset of 8, positions 0 and 1 get 8 after them. Position 2 gets 0
        // unless mOffsetLast is set.
        int after = position < count - 1 || mOffsetLast ? offsets : 0;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
