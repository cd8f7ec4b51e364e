package com.minelio.oasisdoctor.page.ui.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.minelio.oasisdoctor.R;

/**
 * Only shows the activity_pay_euser layout; it has no state or handlers.
 */
public class PayEUserActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_euser);
    }
}
