/*
 * Drives the home screen list. It fetches the user's pets and devices from the API, stores them
 * through DatabaseUtils, and redraws HomeAdapter, whose rows are built from that stored data.
 * Fetching happens on resume when this tab is current, on pull to refresh, on login through
 * UserAccessObserver, and once through checkFresh after a resume that happened while the tab was
 * hidden. The isFresh flag records whether the latest resume already loaded data.
 */
package com.pelnelix.petkits.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelnelix.library.ui.BaseFragment;
import com.pelnelix.library.widget.homeRefresh.PullToRefreshView;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.IUserAccessSubscriber;
import com.pelnelix.petkits.manager.UserAccessObserver;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.DeviceResult;
import com.pelnelix.petkits.result.PetResult;
import com.pelnelix.petkits.ui.activity.MainActivity;
import com.pelnelix.petkits.ui.adapter.HomeAdapter;

public class HomeFragment extends BaseFragment implements IUserAccessSubscriber {

    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    private PullToRefreshView mPullToRefreshView;
    /**
     * True once data has been loaded since the last resume; false when that resume happened while
     * another tab was current.
     */
    private boolean isFresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mPullToRefreshView = view.findViewById(R.id.pull_to_refresh);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dismissed immediately, and the requests that follow run
                // independently of it.
                mPullToRefreshView.setRefreshing(false);
                initData();
            }
        });

        mAdapter = new HomeAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // Registers for login and logout events, so that onLogin refetches data and onLogout
        // redraws the list.
        UserAccessObserver.subscribe(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity activity = (MainActivity) getActivity();
        // Loads data only when this tab is on screen; otherwise it clears isFresh so that
        // checkFresh can load later.
        if (activity.isCurrentFragment(this)) {
            initView();
            initData();
            isFresh = true;
        } else {
            isFresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void initView() {
        MainActivity activity = (MainActivity) getActivity();
        if (null != activity) {
            activity.hideTitleBar();
        }
    }

    /**
     * Loads data once if the last resume skipped it; further calls do nothing until another resume
     * happens while the tab is hidden.
     */
    public void checkFresh() {
        if (!isFresh) {
            isFresh = true;
            initData();
        }
    }

    /**
     * Nothing is fetched while the user is logged out.
     */
    public void initData() {
        if (UserManager.isLogin()) {
            showPets();
            showDevices();
        }
    }

    private void showPets() {
        ApiService.showPets(new ApiSubscriber<PetResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(PetResult petResult) {
                // Stores the returned pets and redraws every row; a null result or a null list
                // leaves both the store and the list unchanged.
                if (null != petResult && null != petResult.getPets()) {
                    DatabaseUtils.savePets(petResult.getPets());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 1, 20);
    }

    private void showDevices() {
        ApiService.showDevices(new ApiSubscriber<DeviceResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(DeviceResult deviceResult) {
                // Stores the returned devices and redraws every row; a null result or a null list
                // changes nothing.
                if (null != deviceResult && null != deviceResult.getDevices()) {
                    DatabaseUtils.saveDevices(deviceResult.getDevices());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 1, 20);
    }

    @Override
    public void onLogin() {
        showPets();
        showDevices();
    }

    @Override
    public void onLogout() {
        // Only redraws the list, so each row rebuilds from whatever state it reads; nothing stored
        // is cleared here.
        mAdapter.notifyDataSetChanged();
    }
}
