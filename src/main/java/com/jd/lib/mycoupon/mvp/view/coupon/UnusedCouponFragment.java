/*
 * Shows the user's unused coupons in a pull-to-refresh, load-more list and acts as the view half
 * of a presenter that loads data and calls back through CouponCallback. The presenter is attached
 * in onCreate, before onCreateView starts the first load, so its callbacks have a view to update.
 * Loaded lists go through updateAdapter, which creates the adapter once, then sends the tab title
 * upward through the host's CouponActionListener. Batch-delete mode is toggled by onToggle and
 * left through exitBatchMode, which keep the bottom bar, the select-all box and the presenter's
 * selection state together. onStop pauses countdowns and reports scroll depth, and onResume
 * advances the countdowns by the time spent stopped.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.adapter.UnusedCouponListAdapter;
import com.jd.lib.mycoupon.mvp.navigator.CouponNavigator;
import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.ui.JDBottomDialog;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.uniwidget.JDLottieAnimationView;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.widget.JDToast;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;
import com.lib.mycoupon.core.mvp.model.util.CouponCallback;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;
import com.lib.mycoupon.core.mvp.presenter.expired.UnUsedCouponPresenter;
import com.lib.mycoupon.core.mvp.presenter.ui.CouponCountdownView;
import com.lib.mycoupon.core.mvp.presenter.ui.JustifyTextView;
import com.lib.mycoupon.core.mvp.view.view.CouponNotifyView;
import com.lib.mycoupon.core.mvp.view.view.ReceiveCouponView;
import com.lib.mycoupon.core.mvp.view.view.SellCouponDialogView;
import com.lib.mycoupon.core.mvp.view.view.ShareCouponDialogView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 未使用券列表页
 */
public final class UnusedCouponFragment extends MvpBaseFragment<UnUsedCouponPresenter, CouponNavigator> implements CouponCallback, CouponCountdownView {
    CheckBox selectAllCheckBox;
    LinearLayoutManager layoutManager;
    UnusedCouponListAdapter adapter;
    CouponActionListener eventListener;
    CouponNotifyView informBar;
    JDBottomDialog shareDialog;
    AlphaAnimation fadeAnimation;
    /**
     * Zero-based index of the deepest row reached; it is reported as a count by adding 1 in onStop
     * and onHiddenChanged.
     */
    int lastVisiblePosition;
    /**
     * Comma-separated coupon ids taken from the arguments; only the first id is used to find a row
     * to scroll to after loading.
     */
    String couponsId = "";
    /**
     * Position of the row matching the first id in couponsId; 0 doubles as "not found", so no
     * scroll is posted for it.
     */
    int targetIndex = 0;
    int allDeleteSwitch = 0;
    String searchType = "";
    /**
     * finishRefresh ends the pull-to-refresh animation only while this is true, and clears it
     * afterwards.
     */
    boolean pendingRefresh = false;
    /**
     * Set when the fragment is shown again after being hidden; while it is set,
     * updateLastVisiblePosition takes the current last row even if it is shallower.
     */
    boolean resumedFromHidden = false;
    private PullToRefreshLoadMoreRecyclerView refreshLayout;
    private RelativeLayout batchDeleteBar;
    private TextView batchDeleteButton;
    private TextView cancelButton;
    private TextView allSelectButton;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private View rootView;
    JDBottomDialog sellDialog;
    private SellCouponDialogView sellDialogView;
    /**
     * Current batch-delete state; onToggle acts only when the requested state differs from this.
     */
    private boolean batchMode = false;
    /**
     * Wall-clock millis at the last onStop, used by onResume to measure how long countdowns were
     * paused.
     */
    private long stopTime;
    /**
     * Set by onStop so that only a resume that follows a stop advances and restarts the
     * countdowns.
     */
    private boolean needRefresh = false;
    private ShareCouponDialogView shareDialogView;
    private String couponType = "";
    /**
     * Kept so onConfigurationChanged can redraw the open sell dialog with the same coupon.
     */
    private CouponEntity sellCoupon;
    /**
     * Kept so onConfigurationChanged can redraw the open share dialog with the same coupon.
     */
    private CouponEntity shareCoupon;
    String fromWhere = "";

    // Tracks the deepest visible item, used for scroll-depth reporting
    void updateLastVisiblePosition() {
        // After a return from the hidden state the stored depth is replaced outright, so a smaller
        // position can overwrite a larger one.
        if (resumedFromHidden) {
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        } else if (layoutManager.findLastVisibleItemPosition() > lastVisiblePosition) {
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // When the final row is on screen, the stored value is one less than its index: with
            // 21 rows and row 20 visible, 19 is kept and 20 is reported.
            if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                lastVisiblePosition--;
            }
        }
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new CouponNavigator();
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // The presenter is built with the hosting activity; getActivity() returns null if the
        // fragment is not attached at this point.
        return new UnUsedCouponPresenter(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsUseBasePV(false);
        // Attaching here, before onCreateView calls refreshList, means results from the first load
        // already have this fragment to call back into.
        getPresenter().attachUI(this);

        // Built once per fragment: full to zero alpha over 2000 ms.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(2000);

        // Stored in static fields of CouponTextUtils, so every user of those fields shares these
        // typefaces; refreshVisibleItems reads typefaceRegular and skips it when it is null.
        CouponTextUtils.typefaceRegular = FontsUtil.getTypeFace(getActivity(), 4098);
        CouponTextUtils.typefaceNumber = FontsUtil.getTypeFace(getActivity(), 4097);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and reused if the view is recreated, while the
        // lookups and listeners below run again on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_unused_coupon_layout, container, false);
        }

        // Bundle.getString returns null for a missing key, so these fields can become null;
        // couponsId is later tested with TextUtils.isEmpty, which accepts null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromWhere = bundle.getString("fromWhere");
            couponType = bundle.getString("couponType");
            couponsId = bundle.getString("couponsId");
        }
        refreshLayout = rootView.findViewById(R.id.coupon_recycle_view);
        RecyclerView recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, the notifyItemChanged, notifyItemRemoved and
        // notifyItemRangeInserted calls in onItemChanged update rows without animated transitions.
        recyclerView.setItemAnimator(null);

        // The manager just installed is kept in a field, because scroll-depth tracking, onStop and
        // refreshVisibleItems read visible positions from it.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }

        batchDeleteBar = rootView.findViewById(R.id.batchDeleteBar);
        batchDeleteButton = rootView.findViewById(R.id.batchDelete);
        cancelButton = rootView.findViewById(R.id.cancel);
        allSelectButton = rootView.findViewById(R.id.allSelect);
        selectAllCheckBox = rootView.findViewById(R.id.coupon_select_all_button_edit);
        informBar = rootView.findViewById(R.id.coupon_inform_bar);

        // Starts the label at a count of 0, which also unchecks the select-all box without firing
        // its listener.
        updateBatchDeleteText(0);
        // The three bottom-bar buttons share one listener instance.
        View.OnClickListener clickListener = new SellBatchActionClickListener(this);
        batchDeleteButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        allSelectButton.setOnClickListener(clickListener);

        // Kept in a field so setCheckAllSilently can detach it and attach it again.
        checkedListener = new SellAllCheckedListener(this);
        selectAllCheckBox.setOnCheckedChangeListener(checkedListener);
        refreshLayout.setOnRefreshListener(new PullDownRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ExpiredLoadMoreListener(this));
        refreshLayout.setExternalScrollListener(new ExpiredScrollListener(this));
        refreshLayout.setOnPullEventListener(new ExpiredPullEventListener(this));
        // Starts the first load with the coupon type from the arguments; results come back through
        // onCouponsLoadedAt or updateAdapter.
        getPresenter().refreshList(couponType, true);
        return rootView;
    }

    @Override
    public void onCouponsLoadedAt(ArrayList<BaseEntity> baseEntityArrayList, String count, int index) {
        // If the view has not been built yet, only the refresh state is settled and the list is
        // left alone.
        if (refreshLayout == null) {
            finishRefresh();
        } else {
            RecyclerView recyclerView = refreshLayout.getRefreshableView();
            // The adapter exists only after an earlier load, so only a reload jumps back to the
            // top before the new data is shown.
            if (adapter != null) {
                recyclerView.scrollToPosition(0);
            }
            updateAdapter(baseEntityArrayList, count);
            if (!TextUtils.isEmpty(couponsId)) {
                String targetCouponsId = "";
                targetIndex = 0;
                // The length check matters: a value of "," splits into an empty array, which
                // leaves targetCouponsId empty and skips the search.
                if (couponsId.split(",").length > 0) {
                    targetCouponsId = couponsId.split(",")[0];
                }
                if (!TextUtils.isEmpty(targetCouponsId)) {
                    // Finds the first row with type 1 that is a CouponEntity whose id equals the
                    // target; for "a,b", the row with id "a" wins.
                    for (int i = 0; i < baseEntityArrayList.size(); i++) {
                        BaseEntity baseEntity = baseEntityArrayList.get(i);
                        if (baseEntity.getType() == 1 && baseEntity instanceof CouponEntity) {
                            if (TextUtils.equals(((CouponEntity) baseEntity).getId(), targetCouponsId)) {
                                targetIndex = i;
                                break;
                            }
                        }
                    }
                }
                // The loading row is removed first, then the scroll is delayed 300 ms so it runs
                // after the list has laid out the new data.
                if (targetIndex != 0) {
                    getPresenter().removeLoadingItem();
                    post(new ScrollToSavedPositionTask(this), 300);
                }
            } else if (index != 0) {
                post(new SmoothScrollTask(this, recyclerView, index), 300);
            }
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        finishRefresh();
    }

    @Override
    public void onCouponsLoaded(ArrayList<BaseEntity> baseEntityArrayList) {
        // Passes "0" as the count, so the tab title built in updateAdapter shows a count of zero.
        updateAdapter(baseEntityArrayList, "0");
    }

    @Override
    public void refocusWindow() {
        try {
            View decor = getActivity().getWindow().getDecorView();
            decor.requestFocus();
            decor.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateAdapter(ArrayList<BaseEntity> baseEntityArrayList, String count) {
        if (refreshLayout != null) {
            RecyclerView recyclerView = refreshLayout.getRefreshableView();
            if (adapter == null) {
                adapter = new UnusedCouponListAdapter(thisActivity, baseEntityArrayList);
                // The adapter receives the presenter's selected-id collection, so both work from
                // the same selection.
                adapter.setSelectedKeys(getPresenter().getSelectedCouponIds());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (eventListener != null) {
                // The host tab receives the title with the count, for example the server title
                // followed by the formatted count in parentheses.
                eventListener.onEvent(new CouponEvent("UpdateUnusedCouponNum", buildTabTitle(count)));
            }
            finishRefresh();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            if (shareDialogView != null && shareCoupon != null) {
                shareDialogView.showCoupon(shareCoupon, thisActivity);
            }
        }
        if (sellDialog != null && sellDialog.isShowing()) {
            if (sellDialogView != null && sellCoupon != null) {
                sellDialogView.showCoupon(sellCoupon, thisActivity);
            }
        }
    }

    @Override
    public void onItemChanged(int changeType, int position) {
        if (adapter != null) {
            switch (changeType) {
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
    public void refreshHeader() {
        // A row inserted above the first one stays out of sight until the list goes back to it.
        if (refreshLayout != null) {
            refreshLayout.getRefreshableView().scrollToPosition(0);
        }
    }

    @Override
    public void showCancelShareFailed() {
        showToast(getString(R.string.cancelShareFail));
    }

    @Override
    public void postRunnable(Runnable runnable) {
        post(runnable);
    }

    @Override
    public void updateUnusedCount(int count) {
        if (eventListener != null) {
            eventListener.onEvent(new CouponEvent("UpdateUnusedCouponNum", buildTabTitle(String.valueOf(count))));
        }
    }

    @Override
    public void openCouponPage(int couponTo) {
        CouponRouter.openCouponPage(getActivity(), couponTo);
    }

    @Override
    public void openCouponCenter() {
        CouponRouter.jumpToCouponCenter(getActivity(), "");
    }

    @Override
    public void exitBatchMode() {
        if (adapter != null) {
            adapter.setBatchMode(false);
            adapter.updateBatchSelection(false);
            adapter.notifyDataSetChanged();
        }
        updateBatchDeleteText(0);
        setCheckAllSilently(false);
        getPresenter().setAllSelectMode(false);
        getPresenter().clearSelection();
        batchDeleteBar.setVisibility(View.GONE);
        batchMode = false;
        if (eventListener != null) {
            eventListener.onEvent(new CouponEvent("ExitBatchMode"));
        }
    }

    /**
     * The listener is detached while the box changes state, so a programmatic change does not run
     * SellAllCheckedListener as if the user had tapped it.
     */
    public void setCheckAllSilently(boolean checked) {
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(checked);
        selectAllCheckBox.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public void updateBatchDeleteText(int count) {
        if (count != 0 && (count == getPresenter().getTotalCount() || (getPresenter().isAllSelectMode() && getPresenter().getReverseSelectedIds().isEmpty()))) {
            setCheckAllSilently(true);
        } else {
            setCheckAllSilently(false);
        }

        // 上限100张
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.select_number_count));
        // Above 100 a fixed string with no number is shown. Otherwise the count is formatted into
        // the template, so 7 gives the template filled with 7.
        if (100 < count) {
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.coupon_batch_delete_and_number_forty_three));
            // The size span runs from character index 4 to the end of the text, so every character
            // after the first four is drawn at the select_number_count size.
            spannableString.setSpan(sizeSpan, 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            batchDeleteButton.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString(String.format(getResources().getString(R.string.coupon_batch_delete_and_number), count));
            spannableString.setSpan(sizeSpan, 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            batchDeleteButton.setText(spannableString);
        }
    }

    @Override
    public void showDeleteDialog(String couponsIds) {
        String title = getResources().getString(R.string.coupon_delete_dialog_title);
        String no = getResources().getString(com.weltetia.common.R.string.cancel);
        String yes = getResources().getString(R.string.affirm);

        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), title, "", no, yes);
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new DeleteConfirmClickListener(this, dialog));
        dialog.setOnRightButtonClickListener(new SellDeleteConfirmClickListener(this, dialog, couponsIds));
        dialog.show();
    }

    @Override
    public void showDeleteExceedDialog(boolean isBatchDelete, int count) {
        String title = getResources().getString(R.string.coupon_delete_dialog_title);
        String content = isBatchDelete ? String.format(getResources().getString(R.string.coupon_delete_exceed_max), count) : "";
        String no = getResources().getString(com.weltetia.common.R.string.cancel);
        String yes = getResources().getString(R.string.affirm);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), title, content, no, yes);
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new SellDeleteCancelClickListener(this, dialog));
        dialog.setOnRightButtonClickListener(new SellDeleteConfirmYesClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void showBatchDeleteDialog(String batchId) {
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(),
                getActivity().getResources().getString(R.string.coupon_batch_delete_dialog_title),
                getActivity().getResources().getString(R.string.coupon_exchange_dialog_content),
                getActivity().getResources().getString(R.string.coupon_batch_delete_dialog_delete),
                getActivity().getResources().getString(R.string.coupon_batch_delete_dialog_exchange));
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnRightButtonClickListener(new ChangeCouponClickListener(this, batchId, dialog));
        dialog.setOnLeftButtonClickListener(new DirectCouponClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void showReceiveDialog(ConvertibleCouponEntity entity) {
        JDDialog dialog = new JDDialog(getContext());
        ReceiveCouponView contentView = new ReceiveCouponView(getContext());
        contentView.setEntity(entity);
        contentView.setCallback(new ReceiveCouponCallback(this, entity, dialog));
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);
        dialog.show();
    }

    @Override
    public void showConvertToast(boolean success) {
        if (success) {
            JDToast toast = new JDToast(getContext(), (byte) 1);
            toast.setImage((byte) 2);
            toast.setText(getResources().getString(R.string.conversionSuccess));
            toast.show();
        } else {
            JDToast toast = new JDToast(getContext(), (byte) 2);
            toast.setText(getResources().getString(R.string.conversionFail));
            toast.show();
        }
    }

    @Override
    public void onToggle(boolean enter) {
        if (batchMode != enter) {
            batchMode = enter;
            if (enter) {
                // 进入批量删除模式
                try {
                    View decor = getActivity().getWindow().getDecorView();
                    decor.requestFocus();
                    decor.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                batchDeleteBar.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setBatchMode(enter);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // 退出批量删除模式
                exitBatchMode();
            }
        }
    }

    @Override
    public void onRefresh(boolean changeType) {
        if (refreshLayout != null && adapter != null) {
            RecyclerView recyclerView = refreshLayout.getRefreshableView();
            recyclerView.scrollToPosition(0);
            hideInformBar();
        }
        if (batchMode) {
            if (adapter != null) {
                adapter.updateBatchSelection(false);
                updateBatchDeleteText(0);
                adapter.notifyDataSetChanged();
            }
            getPresenter().setAllSelectMode(false);
        }
        if (changeType) {
            getPresenter().refreshList("", true);
        } else {
            getPresenter().reloadFirstPage();
        }
    }

    @Override
    public void onDismiss() {
        if (refreshLayout != null) {
            RecyclerView recyclerView = refreshLayout.getRefreshableView();
            recyclerView.scrollToPosition(0);
            hideInformBar();
        }
    }

    /**
     * Several callbacks check for null, but goCouponCenterText, goCouponMarketText,
     * goCouponCenterImg and onSellResult call the listener directly, so it must be set before
     * those run.
     */
    public void setEventListener(CouponActionListener eventListener) {
        this.eventListener = eventListener;
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void onResult(String type, boolean searchFlag) {
        hideInformBar();
        HashMap hashMap = getPresenter().getHashMap();
        if (hashMap == null) {
            hashMap = new HashMap<>(4);
        }
        if (!TextUtils.isEmpty(type)) {
            searchType = type;
        }
        hashMap.put("searchCouponType", type);
        getPresenter().setSearchFlag(searchFlag);
        getPresenter().getFirstPageData(hashMap);
    }

    @Override
    public void showInformBar(String content, boolean changeType, int index, int position, int id, int nowId) {
        if (informBar.getVisibility() == View.GONE) {
            informBar.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content) && id == 0) {
            NotifyEntity entity = new NotifyEntity();
            entity.informBarContent = content;
            entity.type = 1;
            informBar.showEntity(entity);
        }
        if (refreshLayout != null) {
            if (refreshLayout.getRefreshableView().getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) refreshLayout.getRefreshableView().getLayoutManager();
                // When id equals nowId the row lines up with the top; otherwise it sits 35 dp
                // lower, clear of the bar. With id 3 and nowId 3 the offset is 0.
                if (id == nowId) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                } else {
                    layoutManager.scrollToPositionWithOffset(position, DPIUtil.dip2px(35));
                }
            }
            // Without a type change, the detail at position is opened and redrawn, and the
            // previously open one at index is closed unless index is negative.
            if (!changeType) {
                getPresenter().openCouponDetail(position);
                onItemChanged(0, position);

                if (index >= 0) {
                    getPresenter().closeCouponDetail(index);
                    onItemChanged(0, index);
                }
            }
        }
    }

    @Override
    public void hideInformBar() {
        informBar.setVisibility(View.GONE);
        getPresenter().resetShareCursor();
    }

    @Override
    public void dismissInformBar() {
        informBar.setOnRootClickListener(null);
        post(new HideAnimationRunnable(this), 1000);
        getPresenter().resetShareCursor();
    }

    @Override
    public void postDelayed200(Runnable runnable) {
        post(runnable, 200);
    }

    @Override
    public void showAuthDialog(ShareSellAuthEntity authEntity) {
        JDMtaUtils.sendExposureData(getActivity().getApplicationContext(), getActivity().getClass().getName(),
                "Coupons_Main", "", "Coupons_AuthenticationPopup", "", "", "", "");
        JDDialog dialog;
        if (authEntity.title != null && authEntity.msg != null) {
            dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getContext(), authEntity.title, authEntity.msg, getResources().getString(com.weltetia.common.R.string.cancel), getResources().getString(R.string.ok));
        } else {
            dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getContext(), getString(R.string.autonymAuthenticationDialogTitle), getString(R.string.autonymAuthenticationDialogMessage), getResources().getString(com.weltetia.common.R.string.cancel), getResources().getString(R.string.ok));
        }
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new DismissOnlyClickListener(this, dialog));
        dialog.setOnRightButtonClickListener(new AutonymAuthClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void goCouponCenterText(String tag) {
        eventListener.onEvent(new CouponEvent("GoCouponCenterText", tag));
    }

    @Override
    public void goCouponMarketText(String tag, String marketId, String couponInfo) {
        eventListener.onEvent(new CouponEvent("GoCouponMarketText", tag, marketId, couponInfo));
    }

    @Override
    public void goCouponCenterImg(String tag) {
        eventListener.onEvent(new CouponEvent("GoCouponCenterImg", tag));
    }

    @Override
    public void setAllDeleteSwitch(int isAllDelete) {
        allDeleteSwitch = isAllDelete;
        if (eventListener != null) {
            eventListener.onEvent(new CouponEvent("allDeleteSwitch", String.valueOf(isAllDelete)));
        }
    }

    @Override
    public void showShareDialog(CouponEntity couponEntity, boolean doShare) {
        if (shareDialog == null) {
            shareDialog = new JDBottomDialog(getContext());
        }
        shareCoupon = couponEntity;
        if (shareDialogView == null) {
            shareDialogView = new ShareCouponDialogView(getContext());
        }
        shareDialogView.showCoupon(couponEntity, thisActivity);
        shareDialogView.setListener(new ShareEventListener(this, doShare));
        shareDialog.addContent(shareDialogView, "");
        shareDialog.show();
    }

    @Override
    public void showSellDialog(CouponEntity couponEntity) {
        if (sellDialog == null) {
            sellDialog = new JDBottomDialog(getContext());
        }
        sellCoupon = couponEntity;
        if (sellDialogView == null) {
            sellDialogView = new SellCouponDialogView(thisActivity);
        }
        sellDialogView.showCoupon(couponEntity, thisActivity);
        sellDialogView.setListener(new SellActionListener(this));
        sellDialog.addContent(sellDialogView, "");
        sellDialog.show();
    }

    @Override
    public void shareCoupon(ShareInfo shareInfo) {
        if (shareInfo == null) {
            showToast(getResources().getString(R.string.shareFailed));
        } else {
            ShareUtil.sendShare(getActivity(), shareInfo, new ShareResultCallbackListener(this));
        }
    }

    @Override
    public void markUsageRedDot() {
        if (eventListener != null) {
            eventListener.onEvent(new CouponEvent("UpdateUsageRedDot", "1"));
        }
    }

    @Override
    public void showAuthRequiredDialog(ShareSellAuthEntity authEntity) {
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle5(getContext(), authEntity.title, authEntity.msg, getString(R.string.meRoger));
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new DismissDialogClickListener(this, dialog));
        dialog.setOnRightButtonClickListener(new DismissDialogCancelListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onSellResult(boolean isSuccess, String msg, CouponEntity coupon) {
        if (isSuccess) {
            eventListener.onEvent(new CouponEvent("UpdateUsageRedDot", "1"));
        }
        showToast(msg);
        if (isSuccess) {
            JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getContext(), getResources().getString(R.string.sellSuccessDialogTitle), String.format(getResources().getString(R.string.sellSuccessDialogMessage), coupon.actualIncome), getResources()
                    .getString(R.string.sellMore), getResources().getString(R.string.gotoCouponMarket));
            dialog.setOnLeftButtonClickListener(new ContinueTransferClickListener(this, dialog));
            dialog.setOnRightButtonClickListener(new HeadToCouponCenterClickListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * With a server tab title, the result is that title, then "(", the formatted count and ")";
     * without one, the count is formatted into the resource template.
     */
    private String buildTabTitle(String count) {
        String title;
        UnUsedCouponEntity unUsedCouponEntity = getPresenter().getData();
        if (unUsedCouponEntity != null && !TextUtils.isEmpty(unUsedCouponEntity.tabTitle)) {
            StringBuilder tabTitle = new StringBuilder();
            tabTitle.append(unUsedCouponEntity.tabTitle).append("(").append(CouponTextUtils.formatBadgeCount(count)).append(")");
            title = tabTitle.toString();
        } else {
            title = String.format(getString(R.string.my_coupon_waiting_for_fetching), CouponTextUtils.formatBadgeCount(count));
        }
        return title;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            // stopTime is the moment of the last onStop, so diff is the time spent stopped.
            // Stopped at 10,000 ms and resumed at 13,500 ms advances the countdowns by 3,500 ms
            // before they restart.
            long diff = System.currentTimeMillis() - stopTime;
            // The elapsed time is applied before restarting, so the restarted countdowns continue
            // from the time that is actually left.
            getPresenter().tickCountdown(diff);
            getPresenter().resumeCountdown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        needRefresh = true;
        stopTime = System.currentTimeMillis();
        getPresenter().cancelCountdown();
        if (refreshLayout != null && layoutManager != null && adapter != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // findFirstVisibleItemPosition returns -1 when no row is shown, in which case the loop
            // is skipped.
            if (firstVisibleItem >= 0) {
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    BaseEntity baseEntity = adapter.getEntity(i);
                    if (baseEntity != null) {
                        if (baseEntity instanceof CouponEntity) {
                            View view = layoutManager.findViewByPosition(i);
                            if (view != null) {
                                JDLottieAnimationView lottieAnimationView = view.findViewById(R.id.coupon_lottie);
                                if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
                                    lottieAnimationView.cancelAnimation();
                                }
                            }
                        }
                    }
                }
            }
        }
        getPresenter().reportScrollDepth(lastVisiblePosition + 1);
        getPresenter().reportExposure(lastVisiblePosition + 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            getPresenter().reportScrollDepth(lastVisiblePosition + 1);
            getPresenter().reportExposure(lastVisiblePosition + 1);
        } else {
            resumedFromHidden = true;
        }
    }

    @Override
    public void refreshVisibleItems(ArrayList<CouponEntity> entities) {
        if (refreshLayout != null && layoutManager != null && adapter != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (firstVisibleItem >= 0) {
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    BaseEntity baseEntity = adapter.getEntity(i);
                    if (baseEntity != null) {
                        if (baseEntity instanceof CouponEntity) {
                            CouponEntity entity = (CouponEntity) baseEntity;
                            if (entities.contains(entity)) {
                                View view = layoutManager.findViewByPosition(i);
                                if (view != null) {
                                    TextView timeLimit = view.findViewById(R.id.coupon_timeLimit);
                                    TextView useOrReceive = view.findViewById(R.id.coupon_useOrReceive);
                                    JDLottieAnimationView lottieAnimationView = view.findViewById(R.id.coupon_lottie);
                                    if (timeLimit != null && entity.extInfo != null && useOrReceive != null && lottieAnimationView != null) {
                                        // While time remains, the row shows the remaining-time
                                        // span in the bold typeface and plays the animation. If
                                        // building the span throws, plain formatted text is shown
                                        // instead.
                                        if (entity.extInfo.countdownTime > 0) {
                                            try {
                                                timeLimit.setTypeface(Typeface.DEFAULT);
                                                timeLimit.setText(CouponTextUtils.buildRemainingTimeSpan(entity.extInfo.countdownTime, CouponTextUtils.typefaceBold));
                                                useOrReceive.setText(R.string.can_use_product);
                                                startLottie(lottieAnimationView);
                                            } catch (Exception e) {
                                                timeLimit.setText(CouponTextUtils.formatRemainingTime(entity.extInfo.countdownTime));
                                                useOrReceive.setText(R.string.can_use_product);
                                                startLottie(lottieAnimationView);
                                            }
                                        } else {
                                            // Once the countdown reaches 0, the row shows its date
                                            // range and the use-now label, and the animation is
                                            // stopped and hidden before the window is refocused.
                                            if (CouponTextUtils.typefaceRegular != null) {
                                                timeLimit.setTypeface(CouponTextUtils.typefaceRegular);
                                            }
                                            timeLimit.setText(entity.startAndEndTime);
                                            useOrReceive.setText(R.string.usenow);
                                            if (lottieAnimationView.isAnimating()) {
                                                lottieAnimationView.cancelAnimation();
                                            }
                                            lottieAnimationView.setVisibility(View.GONE);
                                            refocusWindow();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void finishRefresh() {
        // Does nothing unless a pull-to-refresh is pending, so calling it after every load is
        // harmless.
        if (refreshLayout != null && pendingRefresh) {
            refreshLayout.onRefreshComplete();
            pendingRefresh = false;
        }
    }

    @Override
    public void setFooterState(String type) {
        // "reach_end" and "loading" leave the footer unchanged, while any unknown string hides it
        // as "reach_end_invisible" does.
        switch (type) {
            case "loading_success":
                refreshLayout.setLoadingMoreSucceed();
                break;
            case "loading_failed":
                refreshLayout.setLoadingMoreFailed();
                break;
            case "reach_end":
                // do nothing
                break;
            case "reach_end_invisible":
                refreshLayout.setReachEndInvisible();
                break;
            case "reset":
                refreshLayout.resetFooter();
                break;
            case "loading":
                // do nothing
                break;
            default:
                refreshLayout.setReachEndInvisible();
                break;
        }
    }

    @Override
    public void showCannotDeleteDialog() {
        String title = getResources().getString(R.string.coupon_cannot_delete);
        String yes = getResources().getString(R.string.affirm);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(getActivity(), title, yes);
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new UnusedConfirmCancelListener(this, dialog));
        dialog.show();
    }

    @Override
    public void showPlatformLimit(CouponEntity couponEntity) {
        if (couponEntity != null && !TextUtils.isEmpty(couponEntity.platformLimitDesc)) {
            String msg = couponEntity.platformLimitDesc;
            String affirm = getResources().getString(R.string.affirm);
            try {
                JustifyTextView textView = new JustifyTextView(getContext());
                textView.setTextSize(18f);
                textView.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_232326));
                textView.setText(msg);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int topBottom = DPIUtil.dip2px(26);
                int leftRight = DPIUtil.dip2px(20);
                params.topMargin = topBottom;
                params.bottomMargin = topBottom;
                params.leftMargin = leftRight;
                params.rightMargin = leftRight;
                textView.setLayoutParams(params);
                JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle10(getActivity(), "", "", textView, "", affirm);
                dialog.setMessagePosition(Gravity.CENTER);
                dialog.setOnRightButtonClickListener(new DeleteCouponClickListener(this, dialog));
                dialog.show();
            } catch (Exception e) {
                JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(getActivity(), msg, affirm);
                dialog.setMessagePosition(Gravity.CENTER);
                dialog.setOnLeftButtonClickListener(new UnusedConfirmClickListener(this, dialog));
                dialog.show();
            }
        } else {
            CouponRouter.openCouponDetail(getContext(), couponEntity, fromWhere);
        }
    }

    /**
     * The check stops an animation that is already running from being restarted on every countdown
     * tick.
     */
    private static void startLottie(JDLottieAnimationView animationView) {
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }
}
