/*
 * Lists notices from the server in a pull-to-refresh list that pages on load more. listNotices
 * always fetches the first page and replaces the adapter contents, while moreListNotices asks for
 * the page after mPage and appends it. Both save the received notices to the local database before
 * showing them. mPage is the shared state between the two: it is reset to 1 by a refresh that
 * returns data and raised by one for each non-empty extra page. An empty-view observer wraps the
 * adapter, retries the first page when tapped, and is unregistered in onDestroy.
 */
package com.pelnelix.petkits.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnelix.library.ui.BaseFragment;
import com.pelnelix.library.widget.refreshView.XRefreshView;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.NoticeListResult;
import com.pelnelix.petkits.ui.activity.MainActivity;
import com.pelnelix.petkits.ui.adapter.MessageAdapter;
import com.pelnelix.petkits.view.DividerItemDecoration;
import com.pelnelix.petkits.view.RecyclerEmptyView;

public class MessageFragment extends BaseFragment implements XRefreshView.XRefreshViewListener {
    @BindView(R.id.refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.message_list)
    RecyclerView mRecyclerView;

    private MessageAdapter mAdapter;
    private RecyclerEmptyView mEmptyObserver;
    /**
     * Last page already shown; load more requests mPage + 1.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messsage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here, so the fields are set before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MessageAdapter(getContext(), mRecyclerView);
        // The empty view goes into the refresh view's parent and starts in its loading state. A
        // tap on it re-runs the first-page request.
        mEmptyObserver = RecyclerEmptyView.registerObserver(getContext(), mAdapter)
                .into((ViewGroup) mRefreshView.getParent())
                .label(getString(R.string.notice_label_empty))
                .showLoading(true)
                .clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listNotices();
                    }
                });
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recycler_divider)));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setXRefreshViewListener(this);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // The first load here runs without any login check.
        listNotices();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        // Title and data are refreshed only when the host reports this fragment as the current
        // one. While logged in, every such resume reloads the first page.
        if (activity.isCurrentFragment(this)) {
            initView();
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in onViewCreated from the adapter.
        mEmptyObserver.unregisterObserver();
    }

    public void initView() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showTitleBar();
            activity.setTitle(R.string.notice_label_title);
        }
    }

    private void initData() {
        // No request is sent when no user is logged in.
        if (UserManager.isLogin()) {
            listNotices();
        }
    }

    private void listNotices() {
        // Page 1 always, with the same trailing arguments 0 and 20 that the load-more call uses.
        ApiService.noticeList(new ApiSubscriber<NoticeListResult>() {
            @Override
            public void onError(Throwable e) {
                // On failure the list keeps its old items, but the pull header is still closed.
                super.onError(e);
                mAdapter.notifyDataSetChanged();
                mRefreshView.stopRefresh();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(NoticeListResult noticeListResult) {
                // A null result or null list leaves the old items in place, yet the header still
                // stops.
                if (noticeListResult != null && noticeListResult.getNotices() != null) {
                    DatabaseUtils.saveNotices(noticeListResult.getNotices());
                    mAdapter.refresh(noticeListResult.getNotices());
                    mPage = 1; // the first page again: load more goes on from it
                    // Clears any end-of-list mark from an earlier load more, so paging can resume.
                    mRefreshView.setLoadComplete(false);
                }
                mAdapter.notifyDataSetChanged();
                mRefreshView.stopRefresh();
            }
        }, 0, 1, 20);
    }

    private void moreListNotices() {
        // Asks for the page after mPage. For example, after a refresh mPage is 1, so this requests
        // page 2; a non-empty answer makes mPage 2 and the next call asks for page 3. A failed or
        // empty answer leaves mPage alone, so the same page is asked for again.
        ApiService.noticeList(new ApiSubscriber<NoticeListResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Ends the footer as failed and leaves mPage unchanged.
                mRefreshView.stopLoadMore(false);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(NoticeListResult noticeListResult) {
                if (noticeListResult != null && noticeListResult.getNotices() != null && noticeListResult.getNotices().size() > 0) {
                    DatabaseUtils.saveNotices(noticeListResult.getNotices());
                    mAdapter.addAll(noticeListResult.getNotices());
                    mPage++;
                    mRefreshView.stopLoadMore();
                } else {
                    // An empty or null page marks the end of the list, which stays marked until a
                    // refresh clears it.
                    mRefreshView.setLoadComplete(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        }, 0, mPage + 1, 20);
    }

    @Override
    public void onRefresh() {
        // Pull-down always restarts from page 1.
        listNotices();
    }

    @Override
    public void onRefresh(boolean isPullDown) {
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        moreListNotices();
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }

}
