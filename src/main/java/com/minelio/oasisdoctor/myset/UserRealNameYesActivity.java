/*
 * Shows an identity that has already been verified, read-only. The name and ID number arrive as
 * the intent extras "name" and "idNumber", and the number is shown masked. Only the back button
 * reacts, and it closes the screen.
 */
package com.minelio.oasisdoctor.myset;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;

public class UserRealNameYesActivity extends BaseActivity {
    private RelativeLayout backButton;
    private ImageView idImage;
    private TextView nameText;
    private TextView numberText;
    private TextView titleName;
    private String idNumber = "";
    private String nameValue = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_real_name_yes;
    }

    @Override
    protected void initView() {
        this.titleName = (TextView) findViewById(R.id.title_name);
        this.backButton = (RelativeLayout) findViewById(R.id.back);
        this.nameText = (TextView) findViewById(R.id.user_authentication_name);
        this.numberText = (TextView) findViewById(R.id.user_authentication_number);
        this.idImage = (ImageView) findViewById(R.id.user_authentication_image);
        this.backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        this.titleName.setText("实名认证");
        this.idNumber = getIntent().getStringExtra("idNumber");
        this.nameValue = getIntent().getStringExtra("name");
        this.nameText.setText(this.nameValue);
        // Keeps the first 3 and last 4 characters with 11 asterisks between them, so an
        // 18-character number keeps its length: 3 + 11 + 4 = 18. The idNumber extra must be
        // present and at least 4 characters long, or substring throws while the screen starts.
        String startNumber = this.idNumber.substring(0, 3);
        String endNumber = this.idNumber.substring(this.idNumber.length() - 4, this.idNumber.length());
        this.numberText.setText(startNumber + "***********" + endNumber);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onMyClick(View v) {
        if (v.getId() != R.id.back) {
            return;
        }
        finish();
    }
}
