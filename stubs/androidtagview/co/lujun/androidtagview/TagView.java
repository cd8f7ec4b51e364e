// Stand-in for AndroidTagView's TagView (co.lujun.androidtagview), written from this app's calls.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * One tag of a TagContainerLayout: its text in a grey box; a tap or long press goes to the listener.
 */
public class TagView extends TextView {

    public TagView(Context context, final int position, final String text, final OnTagClickListener listener) {
        super(context);
        setText(text);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(0xFFEEEEEE);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(2 * pad, pad, 2 * pad, pad);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTagClick(position, text);
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onTagLongClick(position, text);
                return listener != null;
            }
        });
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
