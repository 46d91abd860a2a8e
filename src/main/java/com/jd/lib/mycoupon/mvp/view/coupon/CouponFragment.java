/*
 * Hosts the coupon list screen. It owns a pull-to-refresh RecyclerView, its adapter and a
 * batch-delete bar, and acts as the view for UsedCouponPresenter, which it attaches in onCreate
 * and asks to load in onCreateView. The presenter pushes data back through showCoupons,
 * bindCouponList, the notify methods and the dialog methods. Helper listener classes in this
 * package read and write its package-private fields. Batch mode starts through onToggle and ends
 * through exitBatchMode. Events for the host go out through dataListener as CouponEvent objects.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.adapter.CouponAdapter;
import com.jd.lib.mycoupon.mvp.navigator.CouponNavigator;
import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;
import com.lib.mycoupon.core.mvp.model.util.CouponCallback;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;
import com.lib.mycoupon.core.mvp.presenter.expired.UsedCouponPresenter;
import com.lib.mycoupon.core.mvp.presenter.ui.UsedCouponView;

import java.util.ArrayList;

public final class CouponFragment extends MvpBaseFragment<UsedCouponPresenter, CouponNavigator>
        implements CouponCallback, UsedCouponView {

    /**
     * Set by the host through setDataListener and may stay null, so every use is null-checked.
     */
    CouponActionListener dataListener;
    /**
     * Created on the first bindCouponList and reused after that; it is null until then, which is
     * why every use is null-checked.
     */
    CouponAdapter adapter;
    /**
     * Captured in onCreateView; the scroll listener reads row positions from it.
     */
    LinearLayoutManager layoutManager;
    private PullToRefreshLoadMoreRecyclerView refreshLayout;

    /**
     * Package-private so BatchBarClickListener can forward taps on the all-select label to it.
     */
    CheckBox selectAllCheckBox;

    /**
     * Set to true only by CouponRefreshListener when a pull starts; finishRefresh ends the spinner
     * only while it is true and then clears it.
     */
    boolean refreshing = false;
    /**
     * Tells whether the batch-delete bar is showing; onToggle compares against it to ignore
     * repeated requests.
     */
    private boolean batchMode;
    /**
     * Kept so setSelectAllChecked can detach the same listener and attach it again.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private RelativeLayout batchDeleteBar;
    private TextView batchDeleteText, cancelText, allSelectText;
    private View rootView;
    /**
     * Set when the fragment is shown again after being hidden; BackToTopScrollListener then resets
     * lastPosition to what is visible.
     */
    boolean resumedFromHidden;
    /**
     * Index of the furthest last-visible row seen; exposure reports send lastPosition + 1 as a row
     * count.
     */
    int lastPosition;

    public CouponFragment() {
        batchMode = false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new UsedCouponPresenter(getActivity());
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsUseBasePV(false);

        // Attached in onCreate, which runs before onCreateView, so the refresh started there
        // already has this view to report to.
        getPresenter().attachUI(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view recreations, so the lookups and listener setup
        // below run again on the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_coupon_layout, container, false);
        }
        refreshLayout = rootView.findViewById(R.id.coupon_recycle_view);
        // A new LinearLayoutManager is set each time, and the instanceof check then stores it for
        // the scroll listener.
        refreshLayout.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        if (refreshLayout.getRefreshableView().getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) refreshLayout.getRefreshableView().getLayoutManager();
        }

        batchDeleteBar = rootView.findViewById(R.id.batchDeleteBar);
        batchDeleteText = rootView.findViewById(R.id.batchDelete);
        cancelText = rootView.findViewById(R.id.cancel);
        allSelectText = rootView.findViewById(R.id.allSelect);
        selectAllCheckBox = rootView.findViewById(R.id.coupon_select_all_button_edit);
        // Starts the delete label and checkbox at zero selections; it needs batchDeleteText and
        // selectAllCheckBox, which are found just above.
        updateBatchDeleteCount(0);

        refreshLayout.setOnRefreshListener(new CouponRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new CouponLoadMoreListener(this));

        refreshLayout.setExternalScrollListener(new BackToTopScrollListener(this));

        BatchBarClickListener batchBarClickListener = new BatchBarClickListener(this);
        batchDeleteText.setOnClickListener(batchBarClickListener);
        cancelText.setOnClickListener(batchBarClickListener);
        allSelectText.setOnClickListener(batchBarClickListener);

        // Kept in a field so setSelectAllChecked can reattach exactly this instance.
        checkedListener = new AllSelectCheckedListener(this);
        selectAllCheckBox.setOnCheckedChangeListener(checkedListener);

        // Each time the view is created, a load is requested from the presenter.
        getPresenter().refresh();

        return rootView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void openCouponCenter() {
        CouponRouter.jumpToCouponCenter(getActivity(), "");
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void showDeleteConfirmDialog(String couponCode) {
        String title = getResources().getString(R.string.coupon_delete_dialog_title);
        String cancel = getResources().getString(com.weltetia.common.R.string.cancel);
        String affirm = getResources().getString(R.string.affirm);
        // Left button only dismisses; right button passes couponCode on through
        // PresenterConfirmClickListener.
        JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), title, "", cancel, affirm);
        jdDialog.setMessagePosition(Gravity.CENTER);
        jdDialog.setOnLeftButtonClickListener(new DismissDeleteDialogListener(this, jdDialog));
        jdDialog.setOnRightButtonClickListener(new PresenterConfirmClickListener(this, jdDialog, couponCode));
        jdDialog.show();
    }

    @Override
    public void showCannotDeleteDialog() {
        String title = getResources().getString(R.string.coupon_cannot_delete);
        String affirm = getResources().getString(R.string.affirm);
        // Single-button notice that deletion is not possible; its only button is wired through the
        // left-button listener.
        JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(getActivity(), title, affirm);
        jdDialog.setMessagePosition(Gravity.CENTER);
        jdDialog.setOnLeftButtonClickListener(new CloseDialogClickListener(this, jdDialog));
        jdDialog.show();
    }

    @Override
    public void onResult(String type, boolean searchFlag) {
    }

    @Override
    public void updateBatchDeleteCount(int deleteCount) {
        // Checked when at least one coupon is selected and either all coupons are selected, or
        // all-select mode is on and the reverse-selected set is empty. For example, 5 of 5 checks
        // it, 4 of 5 does not, and 0 never does, even if the total is also 0.
        if (deleteCount != 0 && (deleteCount == getPresenter().getTotalCount() || (getPresenter().isAllSelectMode() && getPresenter().getReverseSelected().isEmpty()))) {
            setSelectAllChecked(true);
        } else {
            setSelectAllChecked(false);
        }
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.select_number_count));//设置自定义的AbsoluteSizeSpan
        String delete = null;
        // Above 100 a fixed label is shown, so 101 and 250 give the same text; 100 or fewer are
        // formatted into the numbered template.
        if (100 < deleteCount) {
            delete = getResources().getString(R.string.coupon_batch_delete_and_number_forty_three);
            SpannableString spannableString = new SpannableString(delete);
            // Text from index 4 to the end takes the custom size; both label strings must be at
            // least four characters long, or setSpan throws.
            spannableString.setSpan(textSizeSpan, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            batchDeleteText.setText(spannableString);
        } else {
            delete = String.format(getResources().getString(R.string.coupon_batch_delete_and_number), deleteCount);
            SpannableString spannableString = new SpannableString(delete);
            spannableString.setSpan(textSizeSpan, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            batchDeleteText.setText(spannableString);
        }
    }

    @Override
    public void setSelectAllChecked(boolean isAllChecked) {
        // The listener is detached first so a programmatic change does not run
        // AllSelectCheckedListener, which would log a click and change the presenter's all-select
        // mode.
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(isAllChecked);
        selectAllCheckBox.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public void notifyAdapterItem(int mode, int position) {
        if (adapter != null) {
            switch (mode) {
                case 0:
                    adapter.notifyItemChanged(position);
                    break;
                case 1:
                    adapter.notifyItemRemoved(position);
                    break;
                case 2:
                    adapter.notifyItemRangeInserted(position, 1);
                    break;
            }
        }
    }

    @Override
    public void updateUsedCouponNum(int count) {
        if (dataListener != null) {
            // The count is turned into a string because buildUsageTitle takes the number as text
            // for badge formatting.
            dataListener.onEvent(new CouponEvent("UpdateUsedCouponNum", buildUsageTitle(count + "")));
        }
    }

    @Override
    public void showDeleteExceedDialog(final boolean checkLimit, int deleteMax) {
        String title = getResources().getString(R.string.coupon_delete_dialog_title);
        // The exceed message, filled in with deleteMax, appears only when checkLimit is true;
        // otherwise the dialog body is empty.
        String content = checkLimit ? String.format(getResources().getString(R.string.coupon_delete_exceed_max), deleteMax) : "";
        String cancel = getResources().getString(com.weltetia.common.R.string.cancel);
        String affirm = getResources().getString(R.string.affirm);
        JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), title, content, cancel, affirm);
        jdDialog.setMessagePosition(Gravity.CENTER);
        jdDialog.setOnLeftButtonClickListener(new CancelDialogClickListener(this, jdDialog));
        jdDialog.setOnRightButtonClickListener(new DeleteExceedConfirmClickListener(this, jdDialog));
        jdDialog.show();
    }

    @Override
    public void showCoupons(ArrayList<BaseEntity> coupons, String usageNum) {
        if (refreshLayout == null) {
            finishRefresh();
        } else {
            bindCouponList(coupons, usageNum);
            // Every full list delivery with a view present jumps back to the first row.
            refreshLayout.getRefreshableView().scrollToPosition(0);
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Stops the pull-to-refresh spinner only if a pull gesture started this load.
        finishRefresh();
    }

    @Override
    public void bindCouponList(ArrayList<BaseEntity> coupons, String usageNum) {
        if (refreshLayout == null) {
            return;
        }
        RecyclerView mRecyclerView = refreshLayout.getRefreshableView();
        // The coupons argument reaches the adapter only on the first call; later calls ignore it
        // and only notify the existing adapter.
        if (adapter == null) {
            adapter = new CouponAdapter(thisActivity, coupons);
            // Gives the adapter the presenter's selection collection when the adapter is created.
            adapter.setSelectedKeys(getPresenter().getSelected());
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (dataListener != null) {
            dataListener.onEvent(new CouponEvent("UpdateUsedCouponNum", buildUsageTitle(usageNum)));
        }
        finishRefresh();
    }

    public void setDataListener(CouponActionListener actionListener) {
        dataListener = actionListener;
    }

    @Override
    public void onCouponsLoaded(ArrayList<BaseEntity> coupons) {
        // Coupons delivered this way always show a usage count of "0" in the title.
        bindCouponList(coupons, "0");
    }

    @Override
    public void setLoadMoreState(String state) {
        // Maps the presenter's footer state strings to footer calls. "loading" leaves the footer
        // as it is, and any unknown state hides the end marker.
        switch (state) {
            case "loading_success":
                refreshLayout.setLoadingMoreSucceed();
                break;
            case "loading_failed":
                refreshLayout.setLoadingMoreFailed();
                break;
            case "reach_end":
                refreshLayout.setReachEnd();
                break;
            case "loading":
                break;
            case "reach_end_invisible":
                refreshLayout.setReachEndInvisible();
                break;
            case "reset":
                refreshLayout.resetFooter();
                break;
            default:
                refreshLayout.setReachEndInvisible();
                break;
        }
    }

    @Override
    public void showCancelSellDialog() {
        JDMtaUtils.onClickWithPageId(getActivity(), "Coupons_WithdrawJDBean", getClass().getName(), "Coupons_Main");
        JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), getResources().getString(R.string.cancelSellDialogTitle),
                getResources().getString(R.string.cancelSellDialogMessage)
                , getResources().getString(R.string.cancelShareOrSellDialogTemporarilyNotCancel), getResources().getString(R.string.cancelShareOrSellDialogAffirmCancel));
        jdDialog.setOnLeftButtonClickListener(new DismissSellDialogListener(this, jdDialog));
        jdDialog.setOnRightButtonClickListener(new SellConfirmClickListener(this, jdDialog));
        jdDialog.show();
    }

    @Override
    public void showCancelShareDialog() {
        JDMtaUtils.onClickWithPageId(getActivity(), "Coupons_WithdrawGiveAway", getClass().getName(), "Coupons_Main");
        JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), getResources().getString(R.string.cancelShareDialogTitle),
                getResources().getString(R.string.cancelShareDialogMessage)
                , getResources().getString(R.string.cancelShareOrSellDialogTemporarilyNotCancel), getResources().getString(R.string.cancelShareOrSellDialogAffirmCancel));
        jdDialog.setOnLeftButtonClickListener(new DismissShareDialogListener(this, jdDialog));
        jdDialog.setOnRightButtonClickListener(new ShareConfirmClickListener(this, jdDialog));
        jdDialog.show();
    }

    @Override
    public void onSellCancelResult(boolean isSuccess, String msg) {
        // On success the host gets a red-dot update; a non-empty message is shown as a toast
        // whether or not the call succeeded.
        if (isSuccess && dataListener != null) {
            dataListener.onEvent(new CouponEvent("UpdateUsageRedDot", "1"));
        }
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void onShareCancelResult(boolean isSuccess, String msg) {
        if (isSuccess && dataListener != null) {
            dataListener.onEvent(new CouponEvent("UpdateUsageRedDot", "1"));
        }
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void onRefresh(boolean resetBatch) {
        // In batch mode, selections and all-select are cleared before reloading, but batch mode
        // itself stays on.
        if (batchMode) {
            if (adapter != null) {
                adapter.updateBatchSelection(false);
                updateBatchDeleteCount(0);
                adapter.notifyDataSetChanged();
            }
            getPresenter().setAllSelectMode(false);
        }
        getPresenter().refresh();
    }

    @Override
    public void onDismiss() {
        if (refreshLayout != null) {
            refreshLayout.getRefreshableView().scrollToPosition(0);
        }
    }

    @Override
    public void onToggle(boolean toBatchMode) {
        // A call that asks for the current mode does nothing.
        if (batchMode != toBatchMode) {
            batchMode = toBatchMode;
            if (toBatchMode) {
                // getActivity() can be null after the fragment is detached, and the catch absorbs
                // the resulting exception so the bar is still shown.
                try {
                    getActivity().getWindow().getDecorView().requestFocus();
                    getActivity().getWindow().getDecorView().requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                batchDeleteBar.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setBatchMode(toBatchMode);
                    adapter.notifyDataSetChanged();
                }
            } else {
                exitBatchMode();
            }
        }
    }

    @Override
    public void exitBatchMode() {
        if (adapter != null) {
            adapter.setBatchMode(false);
            adapter.updateBatchSelection(false);
            adapter.notifyDataSetChanged();
        }
        updateBatchDeleteCount(0);
        setSelectAllChecked(false);
        getPresenter().setAllSelectMode(false);
        getPresenter().getSelected().clear();
        batchDeleteBar.setVisibility(View.GONE);
        batchMode = false;
        if (dataListener != null) {
            dataListener.onEvent(new CouponEvent("ExitBatchMode"));
        }
    }

    /**
     * Uses the presenter's tabTitle with the badge-formatted count in parentheses, e.g. a title T
     * and "12" give "T(12)". Without a tab title it falls back to the usageRecord string resource.
     */
    private String buildUsageTitle(String num) {
        String title;
        CommonCouponEntity commonCouponEntity = getPresenter().getCouponData();
        if (commonCouponEntity != null && !TextUtils.isEmpty(commonCouponEntity.tabTitle)) {
            StringBuilder sb = new StringBuilder();
            sb.append(commonCouponEntity.tabTitle).append("(").append(CouponTextUtils.formatBadgeCount(num)).append(")");
            title = sb.toString();
        } else {
            title = String.format(getString(R.string.usageRecord), CouponTextUtils.formatBadgeCount(num));
        }
        return title;
    }

    private void finishRefresh() {
        // Only a pull gesture sets refreshing, so loads started elsewhere leave the spinner state
        // alone.
        if (refreshLayout != null && refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // lastPosition is an index, so adding one turns it into a count of rows seen, e.g. index 9
        // means 10 rows.
        getPresenter().reportListExposure(lastPosition + 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment reports exposure the same way onStop does; showing it again flags
        // resumedFromHidden for the scroll listener.
        if (hidden) {
            getPresenter().reportListExposure(lastPosition + 1);
        } else {
            resumedFromHidden = true;
        }
    }

    @Override
    public void showProgress() {
    }
}
