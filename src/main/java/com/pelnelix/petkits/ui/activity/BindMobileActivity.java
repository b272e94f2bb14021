/*
 * Screen that shows the mobile-binding layout and sets its title, with no behaviour beyond that.
 */
package com.pelnelix.petkits.ui.activity;

import android.os.Bundle;

import com.pelnelix.petkits.R;

public class BindMobileActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        setTitle("绑定手机号");
    }
}
