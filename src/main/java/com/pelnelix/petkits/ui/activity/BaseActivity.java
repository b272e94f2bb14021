package com.pelnelix.petkits.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.pelnelix.petkits.R;

/**
 * The app's screens: the library's BaseActivity with the toolbar (R.id.toolbar) of the content,
 * which shows the activity's title and a navigation button.
 */
public class BaseActivity extends com.pelnelix.library.ui.BaseActivity {

    private Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar == null) {
            return;
        }
        mToolbar.setTitle(getTitle());
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNavMenu();
            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public void setNavigationIcon(int resId) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(resId);
        }
    }

    /** The navigation button: back, unless a screen says otherwise. */
    public void onClickNavMenu() {
        onBackPressed();
    }
}
