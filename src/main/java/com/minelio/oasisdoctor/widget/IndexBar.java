/*
 * A vertical strip of index letters beside a RecyclerView list. DataHelper first fills each bean's
 * pinyin and tag and sorts the list. The bar then shows either the fixed A-Z and # list or, after
 * setNeedRealIndex(true) and then setmSourceDatas, only the tags found in the data. Drawing and
 * touch both split the padded height into equal cells, one per letter. A touched cell shows its
 * letter in the optional popup TextView, shades the bar and scrolls the list to the first bean
 * with that tag, shifted by the header count; any other action hides the popup and clears the
 * shade.
 */
package com.minelio.oasisdoctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 侧边索引栏：竖排显示数据的索引字母，按下时在提示框显示字母并把列表滚到该组的第一项
 */
public class IndexBar extends View {

    /**
     * The default index: 26 letters plus # for everything else, the same # that DataHelper
     * assigns.
     */
    private static final List<String> LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataHelper mDataHelper = new DataHelper();
    /**
     * The letters currently drawn and hit-tested; the setters replace this list and do not edit
     * it.
     */
    private List<String> mIndexDatas = LETTERS;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    /**
     * The number of adapter rows above the data; it is added to a data index to get the adapter
     * position.
     */
    private int mHeaderViewCount;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 sp converted to pixels with scaledDensity, so the user's font scale applies.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** true: show only the tags the data holds, in data order; false: A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        // Turning this on empties the list until setmSourceDatas runs, so call this first; if it
        // is called afterwards, the computed tags are discarded and nothing is drawn.
        mIndexDatas = needRealIndex ? new ArrayList<String>() : LETTERS;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (needRealIndex) {
            List<String> tags = new ArrayList<>();
            // sourceDatas must be non-null here. Tags are kept in first-seen order, so they read A
            // to Z, then #, only if DataHelper has sorted the data first.
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (!tags.contains(bean.getBaseIndexTag())) {
                    tags.add(bean.getBaseIndexTag());
                }
            }
            mIndexDatas = tags;
        }
        return this;
    }

    public DataHelper getDataHelper() {
        return mDataHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // The height of one cell: 540 px of inner height shared by 27 letters gives 20 px each.
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // Puts the middle of the font's top-to-bottom box at the middle of the cell; top is
            // negative and bottom positive, measured from the baseline.
            float baseline = getPaddingTop() + cell * i + (cell - fm.bottom - fm.top) / 2;
            // The x position is the center of the view because the paint aligns text at CENTER.
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIndexDatas.isEmpty()) {
                    return true;
                }
                float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
                // For example, y = 65 with a top padding of 5 and 20 px cells gives index 3, the
                // letter D in the default list.
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                // Clamped, so a finger dragged above or below the bar picks the first or last
                // letter.
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                showIndex(mIndexDatas.get(index));
                return true;
            // UP, CANCEL and every other action end the press.
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void showIndex(String tag) {
        // A semi-transparent dark shade stays on while the bar is pressed.
        setBackgroundColor(0x33000000);
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(tag);
        }
        // Without a layout manager or data, only the popup and the shade update.
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // A linear scan for the first bean with this tag; a letter with no data leaves the list
        // where it is.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                // An offset of 0 puts that row at the very top, not just into view.
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }

    /**
     * 汉字转拼音（pinyin4j），按拼音排序，首字母作为索引，非字母的归入 #
     */
    public static class DataHelper {

        /**
         * Fills pinyin and tag for beans that ask for it, then sorts the list in place. Beans
         * whose isNeedToPinyin is false keep the pinyin and tag they already have, and the
         * comparator still reads them.
         */
        public DataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
            if (datas == null) {
                return this;
            }
            for (BaseIndexPinyinBean bean : datas) {
                if (bean.isNeedToPinyin()) {
                    String pinyin = toPinyin(bean.getTarget());
                    bean.setBaseIndexPinyin(pinyin);
                    // The tag is the first letter of the uppercase pinyin; a target that is empty
                    // or starts with a digit or symbol goes to #.
                    String first = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
                    bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
                }
            }
            Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    // # entries sort after all lettered ones, and the rest sort by plain String
                    // order on the pinyin. For example, ZHAO, LI and 123 sort as LI, ZHAO, 123.
                    boolean aOther = "#".equals(a.getBaseIndexTag());
                    if (aOther != "#".equals(b.getBaseIndexTag())) {
                        return aOther ? 1 : -1;
                    }
                    return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
                }
            });
            return this;
        }

        /**
         * Converts one character at a time. A character that pinyin4j knows gives its first
         * reading, uppercase and without tone, so 中国 becomes ZHONGGUO; any other character is
         * uppercased and kept, so Ab1 becomes AB1. A null text gives an empty string.
         */
        private static String toPinyin(String text) {
            if (text == null) {
                return "";
            }
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            StringBuilder sb = new StringBuilder();
            for (char c : text.toCharArray()) {
                String[] pinyins = null;
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // After this exception pinyins stays null, so the character is kept as it is.
                    e.printStackTrace();
                }
                if (pinyins != null && pinyins.length > 0) {
                    sb.append(pinyins[0]);
                } else {
                    sb.append(Character.toUpperCase(c));
                }
            }
            return sb.toString();
        }
    }
}
