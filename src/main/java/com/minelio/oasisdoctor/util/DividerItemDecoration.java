/*
 * Reserves a gap after each RecyclerView child and paints the drawable into it. getItemOffsets
 * opens size() pixels below each child (vertical) or to its right (any other orientation), and
 * onDraw fills exactly that gap, so the two must keep the same size and orientation test.
 */
package com.minelio.oasisdoctor.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable between a list's rows: below each row in a vertical list (orientation
 * LinearLayoutManager.VERTICAL), right of each in a horizontal one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Drawable divider;

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
    }

    private int size() {
        // A drawable with no intrinsic size reports -1, so the floor of 1 keeps a gap of at least
        // one pixel.
        return Math.max(1, orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line spans only the child's own left-to-right extent and starts right at its
                // bottom edge, with no margins added.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size());
            } else {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
