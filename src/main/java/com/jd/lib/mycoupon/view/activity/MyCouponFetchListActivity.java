/*
 * Screen that lists coupons the user can still fetch; it drives MyCouponFetchPresenter, which
 * reports back through the MyCouponFetchView callbacks. On each resume, the activity hands the
 * login runnable to LoginUserHelper, or loads the first page if that field is null; later pages
 * come through the load-more listener. The list, the no-data view and the load-failure view are
 * shown one at a time. Progress is shown before each presenter request and hidden in
 * updateFetchList, notFoundData, loadError, receiveFail and showReceiveSucceed. Fetching a coupon
 * stores its id, so the click event sent on the result carries that id with a _1 or _0 suffix.
 */
package com.jd.lib.mycoupon.view.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.navigator.MyCouponNavigator;
import com.jd.lib.mycoupon.presenter.MyCouponFetchPresenter;
import com.jd.lib.mycoupon.view.adapter.MyCouponFetchAdapter;
import com.jd.lib.mycoupon.view.contract.MyCouponFetchView;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public class MyCouponFetchListActivity extends MyCouponBaseActivity<MyCouponFetchPresenter> implements MyCouponFetchView {

    public static final String TAG = MyCouponFetchListActivity.class.getSimpleName();

    private View loadingViewLayout;
    private MyCouponFetchAdapter myCouponFetchAdapter;
    private TextView titleView;
    private PullToRefreshLoadMoreListView couponFetchListView;
    private String couponId;
    /**
     * Set at construction; while it is non-null, onResume passes it to LoginUserHelper instead of
     * calling loadData directly.
     */
    Runnable runnable = new MyCouponLoginRunnable(this);

    @Override
    protected MyCouponNavigator createNavigator() {
        return new MyCouponNavigator();
    }

    protected int createLayout() {
        // This page id is the same one passed with the fetch click events in receiveFail and
        // showReceiveSucceed.
        setPageId("Coupons_Recieve");
        return R.layout.unclaimed_page;
    }

    @Override
    protected MyCouponFetchPresenter createPresenter() {
        return new MyCouponFetchPresenter();
    }

    @Override
    public void showProgress() {
        if (loadingViewLayout != null) {
            loadingViewLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (loadingViewLayout != null) {
            loadingViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (runnable != null) {
            LoginUserHelper.getInstance().executeLoginRunnable(this, runnable);
        } else {
            loadData();
        }
    }

    public void loadData() {
        showProgress();
        getPresenter().loadFirstPage();
    }

    final void loadMoreData(){
        showProgress();
        getPresenter().loadNextPage();
    }

    /**
     * The result callbacks use couponFetchListView without a null check, so this must run before
     * any of them. Pull-to-refresh is disabled, so the list pages only through the load-more
     * listener, and initViewStub(null) searches the activity layout for the stubs.
     */
    final void initUi() {
        titleView = findViewById(com.weltetia.common.R.id.titleText);
        setTitleBack((ImageView) findViewById(com.weltetia.common.R.id.title_back));
        titleView.setText(getString(R.string.my_coupon_waiting_for_using));
        loadingViewLayout = findViewById(R.id.my_coupon_fetch_loading_pb);
        couponFetchListView = findViewById(R.id.my_coupon_waiting_for_fetching_list);
        couponFetchListView.setMode(PullToRefreshBase.Mode.DISABLED);
        couponFetchListView.setVisibility(View.VISIBLE);
        couponFetchListView.setOnLoadMoreListener(new MyCouponLoadMoreListener(this));
        initViewStub(null);
    }

    @Override
    public void showToast(String msg) {
        Toast mtToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        mtToast.setGravity(Gravity.CENTER, 0, 0);
        mtToast.show();
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void updateFetchList() {
        if (couponNoData != null) {
            couponNoData.setVisibility(View.GONE);
        }
        if (couponLoadFailedView != null) {
            couponLoadFailedView.setVisibility(View.GONE);
        }
        // The adapter is created on the first successful load and is only notified on later loads;
        // it is given only the activity, not the list data.
        if (myCouponFetchAdapter == null) {
            myCouponFetchAdapter = new MyCouponFetchAdapter(this);
            couponFetchListView.setAdapter(myCouponFetchAdapter);
        } else {
            myCouponFetchAdapter.notifyDataSetChanged();
        }
        couponFetchListView.setVisibility(View.VISIBLE);
        hideProgress();
        // The presenter decides whether the last page was reached; if so, the reach-end footer is
        // hidden, otherwise the list is told that the load-more finished.
        if (getPresenter().isLastPage()) {
            couponFetchListView.setReachEndInvisible();
        } else {
            couponFetchListView.setLoadingMoreSucceed();
        }
    }

    @Override
    public void receiveCoupon(String couponId) {
        showProgress();
        // Kept so that the later receiveFail or showReceiveSucceed call can tag its click event; a
        // second request made before the first one answers overwrites the id.
        this.couponId = couponId;
        getPresenter().receiveCoupon(couponId);
    }

    @Override
    public void notFoundData() {
        hideProgress();
        // Inflated only on first use, because a stub can inflate once; later calls reuse the same
        // view.
        if (couponNoData == null) {
            initNotFoundDataUi();
        }
        couponNoData.setVisibility(View.VISIBLE);
        if (couponLoadFailedView != null) {
            couponLoadFailedView.setVisibility(View.GONE);
        }
        couponFetchListView.setVisibility(View.GONE);
    }

    @Override
    public void loadError() {
        hideProgress();
        if (couponLoadFailedView == null) {
            // The retry button goes through reloadData, which restarts from the first page with
            // progress shown.
            initLoadFailedUI(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });
        }
        couponLoadFailedView.setVisibility(View.VISIBLE);
        if (couponNoData != null) {
            couponNoData.setVisibility(View.GONE);
        }
        couponFetchListView.setVisibility(View.GONE);
    }

    @Override
    public void receiveFail(String msg) {
        hideProgress();
        // The event label is the coupon id plus _0 for a failure, so id 123 gives 123_0; a success
        // uses _1.
        JDMtaUtils.onClickWithPageId(this, "CouponRecieve_Click", this.getClass().getName(), couponId + "_0",
                        "Coupons_Recieve");
        // A null or empty server message falls back to the generic failure text.
        if (TextUtils.isEmpty(msg)) {
            showToast(getString(R.string.receiveFail));
        } else {
            showToast(msg);
        }
    }

    @Override
    public void showReceiveSucceed(String msg) {
        hideProgress();
        JDMtaUtils.onClickWithPageId(this, "CouponRecieve_Click", this.getClass().getName(), couponId + "_1",
                        "Coupons_Recieve");
        if (TextUtils.isEmpty(msg)) {
            showToast(getString(R.string.my_coupon_fetch_coupon_success));
        } else {
            showToast(msg);
        }
    }

    @Override
    public void reloadData() {
        loadData();
    }
}
