/*
 * Reserves a gap of size pixels after each RecyclerView child and paints a divider there, either
 * from a drawable resource or as a solid color. The line spans the parent's full padded width
 * (vertical) or height (any other orientation) and begins after the child's margin.
 */
package com.minelio.oasisdoctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔线：orientation 为 LinearLayoutManager.VERTICAL 时在每项下方画横线，HORIZONTAL 时在每项右侧画竖线
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Drawable divider;
    private final int size;

    /** 分隔线取自 drawable，粗细为其固有高度（横向列表为宽度） */
    public DividerDecoration(Context context, int orientation, int drawableRes) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        // Read once here, so later changes to the drawable do not change the gap.
        this.size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    /** 纯色分隔线，粗细 heightPx 像素 */
    public DividerDecoration(int orientation, int heightPx, int color) {
        this.orientation = orientation;
        // A ColorDrawable fills whatever bounds onDraw sets, so size alone decides the thickness.
        this.divider = new ColorDrawable(color);
        this.size = heightPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // These offsets must match the bounds set in onDraw, or the line would overlap the
            // next child.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts past the child's bottom margin. A bottom of 100 with a margin of 8 and a
                // size of 2 draws from 108 to 110.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
