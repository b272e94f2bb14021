/*
 * Hosts three tab fragments in one container: all are added hidden at creation and shown one at a
 * time. Tab clicks go through select, which swaps the shown fragment and marks the selected tab
 * button. Fragments can ask isCurrentFragment and show or hide the shared title bar. The "+"
 * button opens the BrokeHolder overlay, which also gets the first chance at back presses. addPet
 * and addDevice send a guest to login instead.
 */
package com.pelnelix.petkits.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.ui.fragment.DiscoverFragment;
import com.pelnelix.petkits.ui.fragment.HomeFragment;
import com.pelnelix.petkits.ui.fragment.MessageFragment;
import com.pelnelix.petkits.view.BrokeHolder;

/**
 * The main screen: its tabs under a title bar that each tab shows or hides, the "+" overlay to add
 * a pet or a device, and the way to the settings.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same order as mFragments: index i of one is index i of the other.
     */
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_discover, R.id.main_tab_message};

    private final HomeFragment mHome = new HomeFragment();
    private final DiscoverFragment mDiscover = new DiscoverFragment();
    private final MessageFragment mMessage = new MessageFragment();
    private final Fragment[] mFragments = {mHome, mDiscover, mMessage};
    /**
     * -1 until the first select, so nothing is hidden then and isCurrentFragment returns false.
     */
    private int mCurrent = -1;
    private Toolbar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTitleBar = findViewById(R.id.main_title_bar);
        mTitleBar.setTitle(getTitle());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            // Every fragment is added and hidden in one transaction. commitNow applies it before
            // select(0), so the show/hide transaction there finds them all added.
            transaction.add(R.id.main_content, fragment).hide(fragment);
        }
        transaction.commitNow();
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
        findViewById(R.id.main_add).setOnClickListener(this);
        findViewById(R.id.main_setting).setOnClickListener(this);
        select(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_add) {
            BrokeHolder.with(this).show();
        } else if (v.getId() == R.id.main_setting) {
            SettingActivity.start(this);
        } else {
            // The loop does not stop at a match; the three ids differ, so at most one select runs
            // per click.
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == v.getId()) {
                    select(i);
                }
            }
        }
    }

    private void select(int index) {
        // Tapping the current tab again does nothing, so its title bar setup and Home's checkFresh
        // do not rerun.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mFragments[mCurrent]);
        }
        mCurrent = index;
        transaction.show(mFragments[index]).commitNow();
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
        // a shown tab sets up its title bar (and Home loads if it has not yet); at start each does so on resume
        if (mFragments[index].isResumed()) {
            if (index == 0) {
                mHome.initView();
                mHome.checkFresh();
            } else if (index == 1) {
                mDiscover.initView();
            } else {
                mMessage.initView();
            }
        }
    }

    public boolean isCurrentFragment(Fragment fragment) {
        return mCurrent >= 0 && mFragments[mCurrent] == fragment;
    }

    public void showTitleBar() {
        mTitleBar.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Guards against calls that arrive before onCreate has found the title bar.
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    /** Adding needs an account: a guest signs in first. */
    public void addPet() {
        if (UserManager.isLogin()) {
            PetWizardActivity.start(this);
        } else {
            LoginActivity.start(this);
        }
    }

    public void addDevice() {
        if (UserManager.isLogin()) {
            DevicesActivity.start(this);
        } else {
            LoginActivity.start(this);
        }
    }

    @Override
    public void onBackPressed() {
        // When the overlay handles the back press (returns true), the activity stays; otherwise
        // normal back handling runs.
        if (BrokeHolder.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
