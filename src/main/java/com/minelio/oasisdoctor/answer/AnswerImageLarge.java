/*
 * Shows one image full screen, loaded by Picasso from the "url" extra with an error icon on
 * failure, and closes on any touch.
 */
package com.minelio.oasisdoctor.answer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.squareup.picasso.Picasso;

public class AnswerImageLarge extends BaseActivity {
    private String imageUrl;
    private ImageView imageView;
    private String singleFlag = "";

    @Override
    protected int getLayoutId() {
        return R.layout.answer_image_large;
    }

    @Override
    protected void initViews() {
        imageView = (ImageView) findViewById(R.id.anser_large_imageview);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        imageUrl = getIntent().getExtras().getString("url");
        singleFlag = getIntent().getExtras().getString("one");
    }

    @Override
    protected void loadData() {
        // When the "one" extra is "1", nothing is loaded.
        if(!singleFlag.equals("1")){
            Picasso.with(this)
                    .load(imageUrl)
                    .error(R.drawable.icon_error)
                    .into(imageView);
        }
    }

    @Override
    public void onMyClick(View v) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, including the first down, finishes the activity.
        finish();
        return super.onTouchEvent(event);
    }

}
