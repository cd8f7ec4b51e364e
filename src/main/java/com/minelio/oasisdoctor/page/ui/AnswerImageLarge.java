/*
 * Shows one image full size: initData reads the "url" and "one" extras from the starting intent,
 * loadData has Picasso load that url into the ImageView, and any touch that reaches the activity
 * closes it.
 */
package com.minelio.oasisdoctor.page.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.squareup.picasso.Picasso;

/**
 * desc:查看大图
 */
public class AnswerImageLarge extends BaseActivity {
    @Override
    protected void initView() {
        imageView = (ImageView) findViewById(R.id.anser_large_imageview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.answer_image_large;
    }

    private ImageView imageView;
    private String imageUrl, oneFlag = "";

    @Override
    protected void initData() {
        imageUrl = getIntent().getExtras().getString("url");
        oneFlag = getIntent().getExtras().getString("one");

    }

    @Override
    protected void loadData() {
        // The image is loaded only when the "one" extra is not "1"; if loading fails, Picasso
        // shows icon_error instead.
        if (!oneFlag.equals("1")) {
            Picasso.with(this).load(imageUrl).error(R.drawable.icon_error).into(imageView);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onMyClick(View v) {

    }

    /**
     * 结束页面
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }
}
