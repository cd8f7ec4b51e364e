/*
 * ListView that measures its full content height, so every row is laid out instead of the list
 * scrolling inside a bounded height.
 */
package com.minelio.oasisdoctor.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyListView(Context context) {
        super(context);

    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * @param heightSpec 由父布局位置和父布局的宽、高，以及他的LayoutParams所决定
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits. With AT_MOST, the list measures all its rows up to that limit.
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);//重置当前ListView的高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
