/*
 * Shows the expired-coupon list in a pull-to-refresh recycler view and lets the user delete
 * coupons one at a time or in batch. The fragment is the view half of an MVP pair. onCreate
 * attaches it to ExpiredCouponPresenter, and onCreateView wires up the list, the batch bar and the
 * listeners, then asks the presenter to reset the list. The presenter answers through showCoupons,
 * updateAdapter, onItemChanged, onLoadMoreState and the dialog methods. Batch state is split:
 * batchMode lives here, while the selection sets and the all-select flag live in the presenter.
 * The count-bearing tab title goes out through actionListener, and exposure up to
 * lastVisiblePosition is reported when the fragment stops or is hidden.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.os.Bundle;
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
import com.jd.lib.mycoupon.mvp.adapter.ExpiredCouponAdapter;
import com.jd.lib.mycoupon.mvp.navigator.CouponNavigator;
import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;
import com.lib.mycoupon.core.mvp.model.util.CouponCallback;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.presenter.expired.ExpiredCouponPresenter;
import com.lib.mycoupon.core.mvp.presenter.ui.CouponListView;

import java.util.ArrayList;

/**
 * 已过期优惠券
 */
public final class ExpiredCouponFragment extends MvpBaseFragment<ExpiredCouponPresenter, CouponNavigator> implements CouponCallback, CouponListView {
    /**
     * Inflated at most once; later onCreateView calls look up their views again inside this same
     * root.
     */
    private View rootView;
    private PullToRefreshLoadMoreRecyclerView refreshLayout;
    /**
     * Created by the first updateAdapter call that finds a list view; after that, updateAdapter
     * only notifies it.
     */
    ExpiredCouponAdapter adapter;
    /**
     * Taken from the recycler view in onCreateView and read by updateLastVisiblePosition to track
     * how far the user has scrolled.
     */
    LinearLayoutManager layoutManager;
    /**
     * Receives tab-title and exit-batch-mode events; it may be null, and every use here checks for
     * that first.
     */
    CouponActionListener actionListener;
    private RelativeLayout batchDeleteBar;
    private TextView batchDeleteButton;
    private TextView cancelButton;
    private TextView allSelectButton;
    CheckBox selectAllCheckBox;
    /**
     * Kept in a field so setCheckAllSilently can detach it and then reattach the same listener.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Recorded item index used for exposure reports; the reported count is this value plus one.
     */
    int lastVisiblePosition;
    /**
     * True while a pull refresh waits for data; finishRefresh stops the spinner only in that state
     * and then clears the flag.
     */
    boolean pendingRefresh = false;
    private boolean batchMode = false;//是否批量删除模式
    /**
     * Becomes true the first time the fragment is shown again after being hidden; nothing in this
     * class clears it.
     */
    boolean resumedFromHidden = false;

    /**
     * Flags a pending refresh on the given fragment and returns true, so the call can also serve
     * as a boolean result.
     */
    static boolean markPendingRefresh(ExpiredCouponFragment fragment) {
        fragment.pendingRefresh = true;
        return true;
    }

    /**
     * 记录最后可见的位置
     */
    static void updateLastVisiblePosition(ExpiredCouponFragment fragment) {
        // Once the fragment has been shown again after being hidden, the raw last visible index is
        // taken as is. Before that the recorded index only grows. When the grown value lands on
        // the final item it is stepped back one. Example: 20 items, last visible 19, stored 18.
        if (fragment.resumedFromHidden) {
            fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
        } else if (fragment.layoutManager.findLastVisibleItemPosition() > fragment.lastVisiblePosition) {
            fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
            if (fragment.layoutManager.findLastVisibleItemPosition() == fragment.layoutManager.getItemCount() - 1) {
                fragment.lastVisiblePosition--;
            }
        }
    }

    @Override
    protected final BaseNavigator createNavigator() {
        return new CouponNavigator();
    }

    /**
     * The presenter is built with the host activity; onCreate then attaches this fragment to it as
     * its UI.
     */
    @Override
    protected final BasePresenter createPresenter() {
        return new ExpiredCouponPresenter(getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsUseBasePV(false);
        // The UI must be attached before onCreateView runs, because onCreateView calls resetList
        // and the results come back through this view's callbacks.
        getPresenter().attachUI(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only once; each later call looks up the child views again and rebinds
        // the listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_expired_coupon_layout, container, false);
        }
        refreshLayout = (PullToRefreshLoadMoreRecyclerView) rootView.findViewById(R.id.coupon_recycle_view);
        // A fresh LinearLayoutManager is set on every call, so layoutManager is reread from the
        // recycler view right after; the instanceof check only guards the cast.
        refreshLayout.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        if (refreshLayout.getRefreshableView().getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) refreshLayout.getRefreshableView().getLayoutManager();
        }
        batchDeleteBar = (RelativeLayout) rootView.findViewById(R.id.batchDeleteBar);
        batchDeleteButton = (TextView) rootView.findViewById(R.id.batchDelete);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel);
        allSelectButton = (TextView) rootView.findViewById(R.id.allSelect);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.coupon_select_all_button_edit);
        // Starts the delete button at a count of 0, which also leaves the select-all checkbox
        // unchecked.
        updateBatchDeleteText(0);

        refreshLayout.setOnRefreshListener(new UsageRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreCouponListener(this));
        refreshLayout.setExternalScrollListener(new CouponScrollListener(this));
        // A single listener instance serves the delete, cancel and select-all buttons of the batch
        // bar.
        BatchActionClickListener batchActionListener = new BatchActionClickListener(this);
        batchDeleteButton.setOnClickListener(batchActionListener);
        cancelButton.setOnClickListener(batchActionListener);
        allSelectButton.setOnClickListener(batchActionListener);
        // The listener is stored before it is attached, so setCheckAllSilently can restore this
        // same instance later.
        checkedListener = new ExpiredAllSelectCheckedListener(this);
        selectAllCheckBox.setOnCheckedChangeListener(checkedListener);
        // Asks for the first page; the data arrives through showCoupons or updateAdapter.
        getPresenter().resetList();
        return rootView;
    }

    @Override
    public final void showProgress() {

    }

    @Override
    public final void hideProgress() {

    }

    @Override
    public final boolean isRetain() {
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so key presses are never consumed here.
        return false;
    }

    @Override
    public final void openCouponHome() {
        CouponRouter.jumpToCouponCenter(getActivity(), "");
    }

    @Override
    public final void showCoupons(ArrayList<BaseEntity> data, String countNum) {
        // Before the views exist the data is not shown; only finishRefresh is called.
        if (refreshLayout == null) {
            finishRefresh();
        } else {
            updateAdapter(data, countNum);
            // New data always starts the list again from its top item.
            refreshLayout.getRefreshableView().scrollToPosition(0);
        }
    }

    @Override
    public final void onDataChanged() {
        // Only an adapter that already exists is notified; any pending refresh spinner is ended
        // either way.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        finishRefresh();
    }

    @Override
    public final void onCouponsLoaded(ArrayList<BaseEntity> data) {
        // Pages loaded this way carry no count, so "0" is passed and the tab title is built from
        // "0".
        updateAdapter(data, "0");
    }

    @Override
    public final void onResult(String type, boolean searchFlag) {

    }

    @Override
    public final void showDeleteDialog(String couponCode) {
        String sureTitle = getResources().getString(R.string.affirm);
        String delete_coupon_txt = getResources().getString(R.string.coupon_delete_dialog_title);
        String cancle_txt = getResources().getString(com.weltetia.common.R.string.cancel);
        // Style-6 dialog with an empty message: the left (cancel) button goes to
        // SingleDeleteNoClickListener, and the right (affirm) button goes to
        // DeleteConfirmYesClickListener, which receives couponCode.
        final JDDialog rightLeftDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), delete_coupon_txt, "", cancle_txt, sureTitle);
        rightLeftDialog.setMessagePosition(Gravity.CENTER);
        rightLeftDialog.setOnLeftButtonClickListener(new SingleDeleteNoClickListener(this, rightLeftDialog));
        rightLeftDialog.setOnRightButtonClickListener(new DeleteConfirmYesClickListener(this, rightLeftDialog, couponCode));
        rightLeftDialog.show();
    }

    @Override
    public final void showDeleteExceedDialog(boolean deleteExceed, int maxCount) {
        String sureTitle = getResources().getString(R.string.affirm);
        String delete_coupon_txt = getResources().getString(R.string.coupon_delete_dialog_title);
        String content = "";
        //超出提示内容
        if (deleteExceed) {
            // The message stays empty unless the limit was exceeded; in that case maxCount, for
            // example 50, fills the resource's format placeholder.
            content = String.format(getResources().getString(R.string.coupon_delete_exceed_max), maxCount);
        }
        String cancle_txt = getResources().getString(com.weltetia.common.R.string.cancel);
        final JDDialog rightLeftDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), delete_coupon_txt, content, cancle_txt, sureTitle);
        rightLeftDialog.setMessagePosition(Gravity.CENTER);
        rightLeftDialog.setOnLeftButtonClickListener(new DeleteCouponNoClickListener(this, rightLeftDialog));
        // The left cancel button and the right affirm button get separate handlers; no coupon code
        // is passed here.
        rightLeftDialog.setOnRightButtonClickListener(new DeleteAllConfirmClickListener(this, rightLeftDialog));
        rightLeftDialog.show();
    }

    /**
     * 优惠券删除
     */
    @Override
    public final void showCannotDeleteDialog() {
        String sureTitle = getResources().getString(R.string.affirm);
        String delete_coupon_txt = getResources().getString(R.string.coupon_delete_dialog_title);
        String content = getResources().getString(R.string.coupon_cannot_delete);
        // Style-5 dialog with only the affirm label; its single button is wired through the
        // left-button setter.
        final JDDialog rightLeftDialog = JDDialogFactory.getInstance().createJdDialogWithStyle5(getActivity(), delete_coupon_txt, content, sureTitle);
        rightLeftDialog.setMessagePosition(Gravity.CENTER);
        rightLeftDialog.setOnLeftButtonClickListener(new MtaDeleteCouponClickListener(this, rightLeftDialog));
        rightLeftDialog.show();
    }

    @Override
    public final void onItemChanged(int itemType, int position) {
        if (adapter != null) {
            // itemType codes: 0 refreshes one row, 1 removes it, and 2 inserts one row at
            // position. Any other code, or a missing adapter, leaves the list untouched.
            switch (itemType) {
                case 0:
                    adapter.notifyItemChanged(position);
                    break;
                case 1:
                    adapter.notifyItemRemoved(position);
                    break;
                case 2:
                    adapter.notifyItemRangeInserted(position, 1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void updateCouponCount(int count) {
        if (actionListener != null) {
            // The integer count is turned into a string and wrapped into the tab title before it
            // is sent.
            actionListener.onEvent(new CouponEvent("UpdateExpiredCouponNum", buildTabTitle(String.valueOf(count))));
        }
    }

    /**
     * 更新adpter
     *
     * @param couponsList
     * @param countNum 优惠券数量
     */
    @Override
    public final void updateAdapter(ArrayList<BaseEntity> couponsList, String countNum) {
        if (refreshLayout != null) {
            RecyclerView recyclerView = refreshLayout.getRefreshableView();
            // The first call creates the adapter with couponsList and hands it the presenter's
            // selection set. Later calls only notify the existing adapter, so the couponsList
            // passed to those later calls is not given to the adapter.
            if (adapter == null) {
                adapter = new ExpiredCouponAdapter(thisActivity, couponsList);
                adapter.setSelectedKeys(getPresenter().getSelectCouponHashSet());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (actionListener != null) {
                actionListener.onEvent(new CouponEvent("UpdateExpiredCouponNum", buildTabTitle(countNum)));
            }
            // Ends the refresh spinner if a pull refresh is pending.
            finishRefresh();
        }
    }

    /**
     * 批量删除模式切换
     */
    @Override
    public final void onToggle(boolean batchMode) {
        // Acts only on a real change, so calling onToggle twice with the same value does nothing.
        if (this.batchMode != batchMode) {
            this.batchMode = batchMode;
            if (batchMode) {//开启批量删除
                try {
                    // getActivity() or getWindow() failing here throws, and the exception is
                    // printed and ignored so the batch bar is still shown.
                    getActivity().getWindow().getDecorView().requestFocus();
                    getActivity().getWindow().getDecorView().requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                batchDeleteBar.setVisibility(View.VISIBLE);
                //设置adapter批量删除模式
                if (adapter != null) {
                    adapter.setBatchMode(batchMode);
                    adapter.notifyDataSetChanged();
                }
            } else {//关闭批量删除
                exitBatchMode();
            }
        }

    }

    /**
     * 退出批量删除
     */
    @Override
    public final void exitBatchMode() {
        // Turns off the adapter's batch mode and clears its selection before redrawing the rows.
        if (adapter != null) {
            adapter.setBatchMode(false);
            adapter.updateBatchSelection(false);
            adapter.notifyDataSetChanged();
        }
        //数字重置
        updateBatchDeleteText(0);
        //还原
        setCheckAllSilently(false);
        // The presenter's all-select flag and selection set are reset as well, so presenter and
        // adapter both start empty.
        getPresenter().setAllSelectMode(false);
        getPresenter().getSelectCouponHashSet().clear();
        batchDeleteBar.setVisibility(View.GONE);
        // Set directly because this method can also be called from outside onToggle; after this, a
        // later onToggle(true) goes through its change check.
        batchMode = false;
        if (actionListener != null) {
            actionListener.onEvent(new CouponEvent("ExitBatchMode"));
        }
    }

    /**
     * 更新删除按钮
     *
     * @param count 删除数量
     */
    @Override
    public final void updateBatchDeleteText(int count) {
        // The checkbox is checked only for a nonzero count that either equals the presenter's
        // total or occurs in all-select mode with an empty reverse set. Example: with a total of
        // 12, a count of 12 checks it; a count of 11 outside all-select mode unchecks it; a count
        // of 0 always unchecks it.
        if (count != 0 &&
                ((count == getPresenter().getTotalCount()) || //手动全部选中之后，数字处理
                (getPresenter().isAllSelectMode() && getPresenter().getReverseSelectCouponHashSet().isEmpty()))) {//全部选中后点击反选，回滚这个选择，数量没有清空的情况
            setCheckAllSilently(true);
        } else {
            setCheckAllSilently(false);
        }
        // The size span covers the text from character index 4 to the end, in both branches below.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.select_number_count));
        // Counts above 100 use a fixed resource string instead of the formatted number; for
        // example, 101 uses the fixed text, while 100 is formatted into the string.
        if (100 < count) {
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.coupon_batch_delete_and_number_forty_three));
            spannableString.setSpan(sizeSpan, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            batchDeleteButton.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString(String.format(getResources().getString(R.string.coupon_batch_delete_and_number), count));
            spannableString.setSpan(sizeSpan, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            batchDeleteButton.setText(spannableString);
        }

    }

    /**
     * 静默去设置全选是否被选中
     */
    @Override
    public final void setCheckAllSilently(boolean isChecked) {
        // The listener is removed during setChecked so that this programmatic change does not run
        // checkedListener, and is reattached right after.
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(isChecked);
        selectAllCheckBox.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public final void onRefresh(boolean isInitiativityRefresh) {
        // In batch mode the selection and the all-select flag are cleared before reloading; batch
        // mode itself and the bar stay on.
        if (batchMode) {
            if (adapter != null) {
                adapter.updateBatchSelection(false);
                updateBatchDeleteText(0);
                adapter.notifyDataSetChanged();
            }
            getPresenter().setAllSelectMode(false);
        }
        getPresenter().resetList();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Reports the number of items seen, one more than the recorded index; for example, index
        // 18 reports 19.
        getPresenter().reportOverdueExposure(lastVisiblePosition + 1);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding reports the same exposure count as onStop.
            getPresenter().reportOverdueExposure(lastVisiblePosition + 1);
        } else {
            // Once set, updateLastVisiblePosition takes the raw last visible index instead of only
            // growing.
            resumedFromHidden = true;
        }
    }

    @Override
    public final void onDismiss() {
        if (refreshLayout != null) {
            refreshLayout.getRefreshableView().scrollToPosition(0);
        }
    }

    @Override
    public final void onLoadMoreState(String state) {
        // Maps the presenter's load-more state to the footer. "loading" changes nothing, and any
        // unknown state hides the end footer as "reach_end_invisible" does.
        switch (state) {
            case "loading":
                break;
            case "loading_success":
                refreshLayout.setLoadingMoreSucceed();
                break;
            case "loading_failed":
                refreshLayout.setLoadingMoreFailed();
                break;
            case "reset":
                refreshLayout.resetFooter();
                break;
            case "reach_end":
                refreshLayout.setReachEnd();
                break;
            case "reach_end_invisible":
                refreshLayout.setReachEndInvisible();
                break;
            default:
                refreshLayout.setReachEndInvisible();
                break;
        }
    }

    public final void setActionListener(CouponActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {
        // Completes the spinner only when a refresh was marked pending, then clears the mark so
        // later data updates do not complete it again.
        if (refreshLayout != null && pendingRefresh) {
            refreshLayout.onRefreshComplete();
            pendingRefresh = false;
        }
    }

    private String buildTabTitle(String countNum) {
        String tabTitle;
        CommonCouponEntity commonCouponEntity = getPresenter().getCommonCouponEntity();
        // With a non-empty tabTitle the result is tabTitle + "(" + formatted count + ")";
        // otherwise the count is formatted into the string resource for expired coupons.
        if (commonCouponEntity != null && !TextUtils.isEmpty(commonCouponEntity.tabTitle)) {
            tabTitle = new StringBuilder().append(commonCouponEntity.tabTitle).append("(").append(CouponTextUtils.formatBadgeCount(countNum)).append(")").toString();
        } else {
            tabTitle = String.format(getString(R.string.my_coupon_has_expired), CouponTextUtils.formatBadgeCount(countNum));
        }
        return tabTitle;
    }
}
