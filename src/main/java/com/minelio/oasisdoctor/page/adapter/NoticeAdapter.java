/*
 * Adapts notices to the shared text-row list: the base class supplies the rows, and this subclass
 * only picks the text, using the title as the heading and the date, two spaces and the content as
 * the detail.
 */
package com.minelio.oasisdoctor.page.adapter;

import android.content.Context;

import com.minelio.oasisdoctor.base.TextRowAdapter;
import com.minelio.oasisdoctor.page.bean.NoticesResponseBean;

import java.util.List;

/**
 * One row a notice: its title, then its date and text.
 */
public class NoticeAdapter extends TextRowAdapter<NoticesResponseBean.ResultBean.NoticesBean> {

    public NoticeAdapter(Context context, List<NoticesResponseBean.ResultBean.NoticesBean> notices) {
        super(context, notices);
    }

    @Override
    protected String title(NoticesResponseBean.ResultBean.NoticesBean notice) {
        return notice.getTitle();
    }

    @Override
    protected String detail(NoticesResponseBean.ResultBean.NoticesBean notice) {
        return notice.getCdate() + "  " + notice.getContent();
    }
}
