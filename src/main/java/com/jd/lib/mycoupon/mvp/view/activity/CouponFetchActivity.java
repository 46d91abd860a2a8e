/*
 * Builds the list views, attaches the presenter, wires the pull and load-more listeners, then asks
 * for the first page, in that order. A pull gesture sets isRefresh before calling refresh, and the
 * load-more trigger calls loadNextPage. Results come back through showFirstPageList,
 * showNextPageList, showError, refreshItem and setFooterState. The adapter is built once from the
 * first list it receives. After that, every list callback only calls notifyDataSetChanged, so new
 * rows appear only if they were written into the list the adapter already holds.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.navigator.CouponNavigator;
import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import com.lib.mycoupon.core.mvp.presenter.adapter.FetchCouponAdapter;
import com.lib.mycoupon.core.mvp.presenter.expired.FetchCouponPresenter;
import com.lib.mycoupon.core.mvp.presenter.ui.FetchCouponUI;

import java.util.ArrayList;

/**
 * Coupon list screen with pull-to-refresh and paging. The presenter drives it and reports back
 * through the FetchCouponUI callbacks below.
 */
public class CouponFetchActivity extends MvpBaseActivity<FetchCouponPresenter, CouponNavigator>
        implements FetchCouponUI {

    public static final String FROMWHERE = "CouponFetchActivity";

    private PullToRefreshLoadMoreRecyclerView loadMoreRecyclerView;
    /**
     * Set to true only by FetchRefreshListener and cleared by pullToRefreshComplete. The first
     * load from onCreate leaves it false, so that load never calls onRefreshComplete.
     */
    boolean isRefresh = false;
    /**
     * Stays null until refreshList runs while the list view exists. refreshItem and
     * showNextPageList do nothing to rows until then.
     */
    private FetchCouponAdapter fetchAdapter;

    protected int createLayout() {
        return R.layout.new_fetch_coupon_layout;
    }

    @Override
    protected FetchCouponPresenter createPresenter() {
        return new FetchCouponPresenter(this);
    }

    public boolean isRetain() {
        return false;
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    @Override
    protected CouponNavigator createNavigator() {
        return new CouponNavigator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before any request so that its callbacks reach this screen.
        // initView must run before initListener, because the listeners are set on the view that
        // initView looks up. refresh comes last so the views already exist when results arrive.
        getPresenter().attachUI(this);
        initView();
        initListener();
        setPageId("Coupons_Recieve");
        getPresenter().refresh();
    }

    @Override
    public void jumpToActivity(FetchResult result) {
        // A null result is ignored and no navigation happens.
        if (result != null) {
            CouponRouter.jumpToFetchResult(this, result);
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.titleText)).setText(getString(R.string.my_coupon_waiting_for_using));
        ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setImageResource(R.drawable.common_title_back_selector);
        mTitleBack.setVisibility(View.VISIBLE);

        loadMoreRecyclerView = (PullToRefreshLoadMoreRecyclerView) findViewById(R.id.coupon_recycle_view);
        // The layout manager is set before any adapter is attached, because a RecyclerView lays
        // out nothing without one.
        loadMoreRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mTitleBack.setOnClickListener(new FetchBackClickListener(this));
    }

    private void initListener() {
        loadMoreRecyclerView.setOnRefreshListener(new FetchRefreshListener(this));
        loadMoreRecyclerView.setOnLoadMoreListener(new FetchLoadMoreListener(this));
    }

    @Override
    public void showFirstPageList(ArrayList<BaseEntity> list) {
        // If there is no list view, this returns early; pullToRefreshComplete also checks the
        // view, so it does nothing here.
        if (loadMoreRecyclerView == null) {
            pullToRefreshComplete();
            return;
        }
        refreshList(list);
        // The first page always starts at the top, even when the user had scrolled down before
        // refreshing.
        loadMoreRecyclerView.getRefreshableView().scrollToPosition(0);
    }

    @Override
    public void showNextPageList(ArrayList<BaseEntity> list) {
        // The list argument is not used; the new rows show only if they are already in the list
        // the adapter holds.
        if (fetchAdapter != null) {
            fetchAdapter.notifyDataSetChanged();
        }
        pullToRefreshComplete();
    }

    @Override
    public void showError(ArrayList<BaseEntity> list) {
        // An error list follows the same path as data but does not scroll to the top.
        refreshList(list);
    }

    @Override
    public void jumpToCouponCenter() {
        CouponRouter.jumpToCouponCenter(this, "");
    }

    @Override
    public void setFooterState(String state) {
        // Switching on a String throws NullPointerException when state is null. "loading" leaves
        // the footer unchanged. Any unknown state hides the end marker, the same as
        // "reach_end_invisible".
        switch (state) {
            case "reset":
                loadMoreRecyclerView.resetFooter();
                break;
            case "loading":
                break;
            case "loading_success":
                loadMoreRecyclerView.setLoadingMoreSucceed();
                break;
            case "loading_failed":
                loadMoreRecyclerView.setLoadingMoreFailed();
                break;
            case "reach_end_invisible":
                loadMoreRecyclerView.setReachEndInvisible();
                break;
            case "reach_end":
                loadMoreRecyclerView.setReachEnd();
                break;
            default:
                loadMoreRecyclerView.setReachEndInvisible();
                break;

        }
    }

    public void refreshList(ArrayList<BaseEntity> list) {
        if (loadMoreRecyclerView != null) {
            RecyclerView mRecyclerView = loadMoreRecyclerView.getRefreshableView();
            // With change animations off, notifyItemChanged from refreshItem redraws a row in
            // place instead of cross-fading it.
            if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            // Only the first call passes its list to the adapter. Later calls ignore their
            // argument and just notify the adapter.
            if (fetchAdapter == null) {
                fetchAdapter = new FetchCouponAdapter(this, list);
                mRecyclerView.setAdapter(fetchAdapter);
            } else {
                fetchAdapter.notifyDataSetChanged();
            }
            pullToRefreshComplete();
        }
    }

    @Override
    public void refreshItem(int notifyType, int position) {
        if (fetchAdapter != null) {
            // The codes are 0 for a changed row, 1 for a removed row and 2 for one row inserted at
            // position. Any other code, or a call made before the adapter exists, is ignored.
            switch (notifyType) {
                case 0:
                    fetchAdapter.notifyItemChanged(position);
                    break;
                case 1:
                    fetchAdapter.notifyItemRemoved(position);
                    break;
                case 2:
                    fetchAdapter.notifyItemRangeInserted(position, 1);
                    break;
                default:
                    break;
            }
        }
    }

    private void pullToRefreshComplete() {
        // This closes the header only after a user pull. For example, the load from onCreate
        // leaves isRefresh false, so nothing happens.
        if (loadMoreRecyclerView != null && isRefresh) {
            loadMoreRecyclerView.onRefreshComplete();
            isRefresh = false;
        }
    }
}
