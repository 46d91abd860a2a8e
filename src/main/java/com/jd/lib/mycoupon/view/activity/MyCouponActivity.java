/*
 * Runs the coupon screen: three tabs (unused, used, expired) share one pull-to-refresh list, and
 * the update methods swap in each tab's adapter. Data, counts, selections and the current tab all
 * live in the MyCouponState singleton. Requests go out through CouponModel and MyCouponPresenter,
 * and results return through the IMyCouponView callbacks below, which draw the list or show the
 * empty, failure or dialog views. init runs on create and on every new intent, in this order: read
 * the intent, find views and attach listeners, load all lists, then select the unused tab. The
 * share and sell dialogs, the batch bar and the empty view are inflated on first use, and the
 * latest confirmation dialog is kept in one field so onStart can dismiss it.
 */
package com.jd.lib.mycoupon.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.entity.IsSharedOrSellResult;
import com.jd.lib.mycoupon.entity.JdCoupon;
import com.jd.lib.mycoupon.model.CouponModel;
import com.jd.lib.mycoupon.navigator.MyCouponNavigator;
import com.jd.lib.mycoupon.presenter.MyCouponPresenter;
import com.jd.lib.mycoupon.state.MyCouponState;
import com.jd.lib.mycoupon.view.adapter.OverdueCouponAdapter;
import com.jd.lib.mycoupon.view.adapter.UnusedCouponAdapter;
import com.jd.lib.mycoupon.view.adapter.UsedCouponAdapter;
import com.jd.lib.mycoupon.view.iview.IMyCouponView;
import com.jd.lib.mycoupon.view.listener.CouponListLoadMoreListener;
import com.jd.lib.mycoupon.view.listener.CouponListRefreshListener;
import com.jd.lib.mycoupon.view.listener.CouponListScrollListener;
import com.jd.lib.mycoupon.view.listener.MyCouponClickListener;
import com.jd.lib.mycoupon.view.listener.TouchShieldListener;
import com.lib.mycoupon.core.mvp.model.util.ThemeColorHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.JDToast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends MyCouponBaseActivity<MyCouponPresenter> implements IMyCouponView, ShareUtil.CallbackListener {
    /**
     * 优惠券个数显示上限
     */
    public final static int COUPON_DISPLAY_MAX_NUMBER = 99;
    /**
     * Indexes 0 to 6 match positions in the menu's string array and icon array built in
     * initPopupWindow; each menu row carries its index as a tag, and
     * morePopupWindowItemClickListener switches on that tag.
     */
    private static final int MESSAGE_ITEM_ID = 0;

    private static final int HOME_PAGE_ITEM_ID = 1;

    private static final int SEARCH_ITEM_ID = 2;
    private static final byte MY_WHITE_COUPON_INDEX = 3;
    private static final byte BATCH_DELETE_INDEX = 4;
    private static final byte MY_COUPON_CONVERSION_INDEX = 5;
    public static final int HELP_MENU_ITEM = 6;

    /**
     * ListView 滚动到第一个Item的偏移量.
     */
    public final static int PULL_REFRESH_VIEW_OFFSET = 1;

    /**
     * Milliseconds that stopScroll pauses the calling thread after ending a fling, before
     * clickOnKeyTop sets the selection.
     */
    public final static int LISTVIEW_STOP_SCROLL_DELAY = 20;

    /**
     * clickBatchDelete asks for the exchange check only when more than this many coupons are
     * selected; exactly one selected goes straight to the plain delete dialog.
     */
    public final static int CAN_EXCHANGE_COUPON_CONDITIONS = 1;

    /**
     * The selection count must be above this value for clickBatchDelete to do anything.
     */
    public final static int NO_SELECT_COUPON = 0;

    /**
     * 是否展示使用记录红点.
     */
    private boolean isUsageRedDot;

    /**
     * "已使用优惠券" 标签的显示内容.
     */
    private String hasUsedCouponLabelContent;

    /**
     * "已过期优惠券" 标签的显示内容.
     */
    private String hasExpiredCouponLabelContent;

    /**
     * "待使用优惠券" 标签的显示内容.
     */
    private String unusedCouponLabelContent;

    /**
     * Preference key, read with a default of true, that lets the usage-record toast show once;
     * showUsedCouponNum writes false the first time it shows the toast.
     */
    public final static String KEY_SHARED_SHOW_USAGE_TOAST = "show_usage_toast";

    /**
     * Preference key for the one-time toast after a cancelled share or sale; refreshFirstToast
     * writes false on the first display.
     */
    public final static String KEY_SHARED_CANCEL_USAGE_TOAST = "show_cancel_usage_toast";

    /**
     * Back-to-top button; showOnKeyToTop and hideOnKeyToTop set its visibility and
     * isOnKeyToTopShow reads it.
     */
    private Button onKeyToTop;

    /**
     * The three tab layouts share clickListener, and refreshCouponsWithState highlights the
     * current one.
     */
    private RelativeLayout couponOverviewhasUsedButton;

    private RelativeLayout couponOverviewUseButton;

    private RelativeLayout couponOverviewExpiredButton;

    /**
     * Underlines below the tabs; refreshCouponsWithState shows the current tab's line and hides
     * the other two.
     */
    private View myCouponHasUsedRedLine;

    private View myCouponUseRedLine;
    private View myCouponHasExpiredRedLine;

    /**
     * 底部跳转领券中心、券市场的 Layout
     */
    View jumpCouponCenterLayout;

    /**
     * Notice row inside the empty-data view, found in updateListEmpty; it stays null until that
     * view is first built, so callers test noFindDataView before using it.
     */
    private View expectReceiveNoticeOnEmptyData;

    /**
     * 优惠券列表.
     */
    private PullToRefreshLoadMoreListView couponListView;

    /**
     * "待使用优惠券"相关数据显示 Layout
     */
    private TextView couponUseText;

    /**
     * 点击查看 "未领券提醒" 的详情.
     */
    private View expectReceiveNotice;

    private TextView fetchNumberTextOnEmptyData;

    private SimpleDraweeView fetchViewCloseOnEmptyData;
    /**
     * "优惠券使用记录"相关数据显示 Layout
     */
    private TextView couponHasUsedText;

    /**
     * "过期优惠券"相关数据显示 Layout
     */
    private TextView couponHasExpiredText;

    /**
     * ListView Adapter.
     */
    UnusedCouponAdapter unusedAdapter;

    /**
     * Built on the first used-list result, then reused through setCouponTotal and
     * notifyDataSetChanged; it gets the shared usedCoupons list when it is constructed.
     */
    private UsedCouponAdapter usedAdapter;

    /**
     * Same lifecycle as usedAdapter, but for overdueCoupons and hasExpiredCouponNum.
     */
    private OverdueCouponAdapter overdueAdapter;
    /**
     * Title.
     */
    private View title;

    /**
     * 转赠与微信相关.
     */
    private View weChatFriend, weChatFriendsCircle, sharedRule;

    /**
     * 出售相关.
     */
    private View affirmSell, sellRule;

    /**
     * 记录准备分享至微信好友或朋友圈的优惠券对象.
     */
    private JdCoupon prepareShareCoupon;

    /**
     * 网络请求时显示和隐藏的加载 Layout.
     */
    private View loadingViewLayout;

    /**
     * Count line inside expectReceiveNotice; addFetchCouponNotifyToListView writes it.
     */
    private TextView fetchNumberText;

    /**
     * "未领取优惠券提醒" 标题上 "关闭" 按钮.
     */
    private SimpleDraweeView fetchViewClose;


    private TextView titleView;

    private ImageView titleRightMore;

    /**
     * 兑换优惠券结果的悬浮对话框容器
     */
    private FrameLayout convertibleCouponDialogLayout = null;

    /**
     * initPopupWindow rebuilds it on each showMorePopupWindow, so the items follow the current
     * couponRule and tab.
     */
    private JDPopupWindow morePopupWindow;

    /**
     * 从哪个页面进入
     */
    String fromWhere;


    /**
     * 批量删除 Bar
     */
    RelativeLayout batchDeleteBar;
    /**
     * Select-all box in the batch bar; it stays null until initBatchDeleteBar inflates the stub.
     */
    CheckBox couponSelectAllButtonEdit;

    TextView batchDelete, cancel, allSelect;

    /**
     * A ViewStub leaves the layout once inflated, so initBatchDeleteBar tests batchDeleteBar for
     * null instead of inflating the stub again.
     */
    ViewStub batchDeleteBarStub;

    /**
     * 转赠与出售RedDot
     */
    private View usageRecordRedDot;

    /**
     * "优惠券使用记录"转赠与出售 ToastLayout
     */
    View usageToast;

    /**
     * "已转赠、售出优惠券"取消转赠时 ToastLayout
     */
    View cancelUsageToast;

    /**
     * 赠送与出售对话框.
     */
    View shareDialog, sellDialog, shareDialogWindow, sellDialogWindow;

    /**
     * Sliding panels inside each dialog; the animations move these panels, not the dimmed window
     * around them.
     */
    RelativeLayout shareDialogContent, sellDialogContent;

    /**
     * Built on the first layout after inflation, sliding from the panel's measured height up to 0.
     */
    TranslateAnimation shareDialogShiftIn, sellDialogShiftIn;

    /**
     * Built on the first hide, sliding from 0 down by the panel's measured height; when the slide
     * ends the whole dialog is hidden.
     */
    private TranslateAnimation shareDialogShiftOut, sellDialogShiftOut;

    /**
     * 用户点击屏蔽触摸事件.
     */
    TouchShieldListener userTouchShield;

    /**
     * 页面点击事件监听器.
     */
    View.OnClickListener clickListener = new MyCouponClickListener(this);

    /**
     * 转赠与出售运行时对话框 ViewStub.
     */
    private ViewStub shareDialogViewStub, sellDialogViewStub;

    /**
     * Each binds the current coupon into its dialog's coupon card and is created once, together
     * with the inflated dialog.
     */
    private CouponBaseView shareDialogCouponBaseView, sellDialogCouponBaseView;

    /**
     * 出售对话框所包含的内部控件.
     */
    View sellClose;

    /**
     * Shows the coupon's actualIncome and is rewritten on every showSellDialog.
     */
    private TextView sellEarningsInfo;

    /**
     * 转赠对话框的关闭按钮.
     */
    View shareClose;

    /**
     * 底部跳转"领券中心"
     */
    private View jumpToCouponCenter;

    /**
     * 底部跳转券市场
     */
    private View jumpToCouponMarket;

    /**
     * 标记分享是否被取消或失败，在 cancelShareSuccess 中区分提示
     */
    private boolean isCancel;


    /**
     * 当前显示的对话框
     */
    JDDialog dialog;

    /**
     * 全选按钮的选中状态监听
     */
    final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        // Forwards user toggles to the presenter. updateCouponListAllSelectStatus and
        // exitBatchDeleteEdit detach this listener while they set the box, so their own changes do
        // not reach selectAllCoupons.
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            getPresenter().selectAllCoupons(isChecked);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("Coupons_Main");
        // init is shared with onNewIntent, so each step in it must stay safe to repeat on the same
        // activity.
        init();
    }

    @Override
    protected void parseIntent() {
        final Intent intent = getIntent();
        if (Log.D) {
            // Logging only: the clear-top extra is read with a false default and not kept.
            Log.d("MyCouponContants", " -->> CLEAR_TOP_FLAG : " + intent.getBooleanExtra("com.360buy:clearTopFlag", false));
            Log.d("MyCouponContants", " -->> getFlags : " + intent.getFlags());
        }

        // fromWhere goes to each adapter only when the adapter is created, so a later intent's
        // value does not reach adapters already built.
        fromWhere = intent.getStringExtra("fromWhere");
        // updateCouponPosition clears msgType in the shared state, so the coupon type from an
        // intent applies once.
        MyCouponState.getInstance().msgType = intent.getStringExtra("couponType");
    }

    @Override
    public void jumpToCouponMarket() {
        // Opens the market screen first, then records the click under this page id.
        MyCouponNavigator.jumpToCouponMarket(this, null);
        JDMtaUtils.onClickWithPageId(this, "Coupons_GotoCouponMarket", MyCouponActivity.this.getClass().getName(), "Coupons_Main");
    }

    @Override
    public void jumpToCouponCenter() {
        MyCouponNavigator.jumpToCouponCenter(this, null);
        JDMtaUtils.onClickWithPageId(this, "Coupons_GotoCouponCenter", MyCouponActivity.this.getClass().getName(), "Coupons_Main");

    }

    @Override
    public void clickBatchEditAllSelect() {
        // Goes through the check box so the same listener path runs as for a direct tap on it.
        couponSelectAllButtonEdit.performClick();
    }

    @Override
    public void clickBatchEditCancel() {
        JDMtaUtils.onClickWithPageId(this, "Coupons_DeleteCouponsCancel", MyCouponActivity.this.getClass().getName(), "Coupons_Main");

        // Logs the cancel, then leaves batch mode through exitBatchDeleteEdit.
        exitBatchDeleteEdit();
    }

    @Override
    public void jumpToCouponShareRulePage() {
        // The share rule and the sell rule open the same page; only the recorded event name
        // differs.
        MyCouponNavigator.jumpToCouponRulePage(this);
        JDMtaUtils.onClickWithPageId(this, "Coupons_SendCouponRule", MyCouponActivity.this.getClass().getName(), "Coupons_Main");
    }

    @Override
    public void jumpToCouponSellRulePage() {
        MyCouponNavigator.jumpToCouponRulePage(this);
        JDMtaUtils.onClickWithPageId(this, "Coupons_ChangeForJDBeanRule", MyCouponActivity.this.getClass().getName(), "Coupons_Main");
    }

    @Override
    public void clickFetchNumLayoutClose() {
        // The flag sits in the shared state and stops updateFetchCouponNumResult,
        // updateUnusedCouponListView and showFetchCouponNotifyOnNoDataView from showing the notice
        // again.
        MyCouponState.getInstance().isInitiativeClose = true;
        removerExpectReceiveNotice();
    }

    @Override
    public void clickAgainLoad() {
        // Retries only the current tab; a type outside the three cases does nothing.
        switch (MyCouponState.getInstance().currentType) {
            case MyCouponState.TYPE_UNUSED:
                getUnusedCouponData();
                break;
            case MyCouponState.TYPE_OVER:
                getOverdueCouponData();
                break;
            case MyCouponState.TYPE_USED:
                getUsedCouponData();
                break;
            default:
                break;
        }
    }

    /**
     * Asks before leaving batch-delete mode. flag is the id of the view that started the action,
     * and the confirm button runs that action: the notice row opens unclaimed coupons, the center
     * link opens the coupon center, and the back id finishes the activity. Other ids do nothing,
     * and cancel only dismisses. The new dialog replaces whatever the dialog field held before.
     */
    public final void skipWarn(final int flag) {
        dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, getResources().getString(R.string.coupon_exit_batch_edit_dialog_titile), "", getResources().getString(com.weltetia.common.R.string.cancel), getResources().getString(R.string.ok));
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == R.id.my_coupon_fetch_num_layout) {
                    switchToUnclaimedCoupon();
                } else if (flag == R.id.jumpToCouponCenter) {
                    MyCouponNavigator.jumpToCouponCenter(MyCouponActivity.this, null);
                } else if (flag == R.id.myCouponBack) {
                    finish();
                }

            }
        });
        dialog.show();
    }

    /**
     * 跳转到未领取优惠券界面
     */
    final void switchToUnclaimedCoupon() {
        // Records the entry under page_id, then opens the screen.
        JDMtaUtils.sendCommonData(this, "Coupons_Receive", "", "", this,
                "", this.getClass().getName(), "", page_id, "");

        MyCouponNavigator.jumpToUnclaimedCoupon(MyCouponActivity.this);
    }

    @Override
    public void clickFetchNumberLayout() {
        // In batch mode the jump first goes through the skipWarn confirmation.
        if (MyCouponState.getInstance().isBatchDeleteEdit) {
            skipWarn(R.id.my_coupon_fetch_num_layout);
            return;
        }
        switchToUnclaimedCoupon();
    }

    @Override
    public void clickOnKeyTop() {
        // The fourth argument, 1 or 0, records whether batch mode was on when the button was
        // tapped.
        if (MyCouponState.getInstance().isBatchDeleteEdit) {
            JDMtaUtils.onClickWithPageId(this, "Coupon_OneKeyTop", MyCouponActivity.this.getClass().getName(), "1", "Coupons_Main");
        } else {
            JDMtaUtils.onClickWithPageId(this, "Coupon_OneKeyTop", MyCouponActivity.this.getClass().getName(), "0", "Coupons_Main");
        }
        // 先停止惯性滚动，再回到顶部
        stopScroll(couponListView.getRefreshableView());
        // Position 0 counts header views, so the list goes back to its very first row.
        couponListView.getRefreshableView().setSelection(0);
    }



    /*
     * listview停止在快速滑动中，即fling状态
     */
    private void stopScroll(AbsListView mListView) {
        // A null list is ignored.
        if (mListView == null)
            return;
        try {
            // Reads the list's private fling runnable by reflection. When one is present, endFling
            // stops the coasting motion so it does not keep moving the list after the selection is
            // set.
            final Field fliRunner = AbsListView.class.getDeclaredField("mFlingRunnable");
            fliRunner.setAccessible(true);
            final Object iRunner = fliRunner.get(mListView);
            if (iRunner != null) {
                final Method iEnd = Class.forName("android.widget.AbsListView$FlingRunnable").getDeclaredMethod("endFling");
                iEnd.setAccessible(true);
                iEnd.invoke(iRunner);

                // Pauses the calling thread for LISTVIEW_STOP_SCROLL_DELAY milliseconds after
                // ending the fling.
                Thread.sleep(LISTVIEW_STOP_SCROLL_DELAY);
            }
        } catch (final NoSuchFieldException e) {
            if (Log.D) {
                e.printStackTrace();
            }
        } catch (final InvocationTargetException e) {
            if (Log.D) {
                e.printStackTrace();
            }
        } catch (final NoSuchMethodException e) {
            if (Log.D) {
                e.printStackTrace();
            }
        } catch (final InterruptedException e) {
            if (Log.D) {
                e.printStackTrace();
            }
        } catch (final IllegalAccessException e) {
            if (Log.D) {
                e.printStackTrace();
            }
        } catch (final ClassNotFoundException e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateCouponRule() {
    }

    @Override
    public synchronized void updateCouponListAllSelectStatus() {
        // Ends true only if the list is non-empty and every coupon is selected; an empty list
        // leaves it false. Example: select flags true, true, false break at the third with false.
        boolean allSelected = false;
        for (final JdCoupon unused : MyCouponState.getInstance().unusedCoupons) {
            if (!unused.select) {
                allSelected = false;
                break;
            }
            allSelected = true;
        }
        // Detaching first keeps setChecked from sending the new state back to the presenter's
        // selectAllCoupons.
        couponSelectAllButtonEdit.setOnCheckedChangeListener(null);
        MyCouponState.getInstance().allSelect = allSelected;
        couponSelectAllButtonEdit.setChecked(allSelected);
        couponSelectAllButtonEdit.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void updateCouponPosition() {
        // Adds PULL_REFRESH_VIEW_OFFSET to the stored position. msgType
        // is then cleared so the position is applied only once per intent. The selection is made
        // after each layout of the shown list until it shows that row (or its end): a reply or the
        // notice row that changes the list before it has laid out a selection undoes it.
        final int row = MyCouponState.getInstance().position + PULL_REFRESH_VIEW_OFFSET;
        final ListView list = couponListView.getRefreshableView();
        list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keeps selecting while the list is on screen and the target row is not yet
                // visible. Example: position 4 gives row 5; with 10 rows and the last visible row
                // at 3, setSelection(5) runs. Once the last visible row reaches 5, or when the
                // list has only 4 rows so the target becomes min(5, 3) = 3, the listener removes
                // itself.
                if (list.isShown() && list.getLastVisiblePosition() < Math.min(row, list.getCount() - 1)) {
                    list.setSelection(row);
                } else {
                    list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        MyCouponState.getInstance().msgType = null;
    }

    @Override
    public boolean isOnKeyToTopShow() {
        return onKeyToTop.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showOnKeyToTop() {
        onKeyToTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOnKeyToTop() {
        onKeyToTop.setVisibility(View.GONE);
    }

    /**
     * 添加更多菜单的点击事件.
     */
    private final View.OnClickListener morePopupWindowItemClickListener = new View.OnClickListener() {

        // Dismisses first, then reads the index tag set in initPopupWindow; the tag holds an
        // Integer, which is turned into a string and parsed back.
        public void onClick(final View view) {
            morePopupWindow.dismiss();
            int itemIndex = Integer.parseInt(view.getTag(R.id.coupon_more_menu_item_index).toString());
            switch (itemIndex) {
                case MESSAGE_ITEM_ID:
                    gotoMessage();
                    break;
                case HOME_PAGE_ITEM_ID:
                    gotoHomePage();
                    break;
                case SEARCH_ITEM_ID:
                    gotoSearch();
                    break;
                case MY_WHITE_COUPON_INDEX:
                    gotoMyWhiteCoupon();
                    break;
                case BATCH_DELETE_INDEX:
                    // Inflates the bar before the presenter turns batch mode on, so
                    // couponSelectAllButtonEdit and batchDelete exist when later batch callbacks
                    // such as updateAlreadySelectNumber use them.
                    initBatchDeleteBar();
                    getPresenter().setBatchDeleteEdit(true);
                    JDMtaUtils.onClickWithPageId(MyCouponActivity.this, "Coupons_DeleteCoupons", MyCouponActivity.this.getClass().getName(), "Coupons_Main");
                    break;
                case MY_COUPON_CONVERSION_INDEX:
                    gotoCouponConversion();
                    JDMtaUtils.onClickWithPageId(MyCouponActivity.this, "Coupons_ExchangeCoupons", MyCouponActivity.this.getClass().getName(), "Coupons_Main");
                    break;
                // Help shares the default branch and does nothing beyond closing the menu.
                case HELP_MENU_ITEM:
                default:
                    break;
            }
        }
    };

    /**
     * The batch delete bar is inflated when batch deleting starts for the first time.
     */
    private void initBatchDeleteBar() {
        // Runs once; later entries into batch mode reuse the bar and its listeners.
        if (null == batchDeleteBar) {
            batchDeleteBar = (RelativeLayout) batchDeleteBarStub.inflate();
            couponSelectAllButtonEdit = (CheckBox) batchDeleteBar.findViewById(R.id.coupon_select_all_button_edit);
            batchDelete = (TextView) batchDeleteBar.findViewById(R.id.batchDelete);
            cancel = (TextView) batchDeleteBar.findViewById(R.id.cancel);
            allSelect = (TextView) batchDeleteBar.findViewById(R.id.allSelect);
            couponSelectAllButtonEdit.setOnCheckedChangeListener(onCheckedChangeListener);
            batchDelete.setOnClickListener(clickListener);
            cancel.setOnClickListener(clickListener);
            allSelect.setOnClickListener(clickListener);
        }
    }

    final void gotoMessage() {
        MyCouponNavigator.jumpToMessage(MyCouponActivity.this);
    }

    final void gotoSearch() {
        MyCouponNavigator.jumpToSearch(MyCouponActivity.this);
    }

    final void gotoHomePage() {
        MyCouponNavigator.jumpToHomePage(MyCouponActivity.this);
    }

    final void gotoMyWhiteCoupon() {
        // Does nothing when there is no rule or its link is empty; initPopupWindow hides this item
        // in the same cases.
        if ((MyCouponState.getInstance().couponRule != null) && !TextUtils.isEmpty(MyCouponState.getInstance().couponRule.myWhiteCoupon)) {
            final Bundle bundle = new Bundle();
            bundle.putString("url", MyCouponState.getInstance().couponRule.myWhiteCoupon);
            MyCouponNavigator.jumpToWebPage(MyCouponActivity.this, bundle);
        }
    }

    final void gotoCouponConversion() {
        // Same rule as gotoMyWhiteCoupon, using the exchange link.
        if ((MyCouponState.getInstance().couponRule != null) && !TextUtils.isEmpty(MyCouponState.getInstance().couponRule.exchangeCoupon)) {
            final Bundle bundle = new Bundle();
            bundle.putString("url", MyCouponState.getInstance().couponRule.exchangeCoupon);
            MyCouponNavigator.jumpToWebPage(MyCouponActivity.this, bundle);
        }
    }

    private void showMorePopupWindow() {
        // Builds a fresh menu on every call, so the items shown follow the current rule and tab.
        initPopupWindow();
        showOrCloseMorePopupWindow();
    }

    final void showOrCloseMorePopupWindow() {
        // Anchored to the title with an x offset of screen width minus 160 dp and a y offset of
        // -15 dp. Example: on a 1080 px wide screen at density 3, x is 1080 - 480 = 600 px and y
        // is -45 px.
        morePopupWindow.showOrClose(title, DPIUtil.getWidth() - DPIUtil.dip2px(160f), -DPIUtil.dip2px(15f));
    }


    private void init() {
        // Order matters: parseIntent sets msgType and fromWhere before any request, and initUI
        // finds views and attaches listeners before data can arrive. The final performClick then
        // runs the click listener that setListener put on the unused tab.
        parseIntent();
        initUI();
        CouponModel.requestInitData();
        loadCouponData();
        couponOverviewUseButton.performClick();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so parseIntent inside init reads its
        // extras rather than the old ones.
        setIntent(intent);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Either flag reloads all lists, resets the unused adapter and dismisses the last dialog.
        // Each flag is cleared once used, so a later return to the screen does not reload again.
        if (MyCouponNavigator.needReload) {
            loadCouponData();
            MyCouponNavigator.needReload = false;
            if (unusedAdapter != null) {
                unusedAdapter.reset();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        if (MyCouponState.gotoFetchPage) {
            loadCouponData();
            MyCouponState.gotoFetchPage = false;
            if (unusedAdapter != null) {
                unusedAdapter.reset();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }




    @Override
    public void clickTitleMore() {
        showMorePopupWindow();
    }


    @Override
    protected MyCouponNavigator createNavigator() {
        return new MyCouponNavigator();
    }

    @Override
    protected MyCouponPresenter createPresenter() {
        return new MyCouponPresenter(this);
    }

    protected int createLayout() {
        return R.layout.coupon_page;
    }

    @Override
    public void hideShareDialog() {
        if (null != shareDialog) {
            // The slide-out is built once, on the first hide, from the panel's height measured at
            // that time; when the 400 ms slide ends, the whole dialog is hidden.
            if (null == shareDialogShiftOut) {
                shareDialogShiftOut = new TranslateAnimation(0f, 0f, 0f, shareDialogContent.getMeasuredHeight());
                shareDialogShiftOut.setDuration(400);
                shareDialogShiftOut.setInterpolator(new DecelerateInterpolator());
                shareDialogShiftOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(final Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        shareDialog.setVisibility(View.GONE);
                    }
                });
            }
            if (null != shareDialogContent) {
                if (null != shareDialogShiftOut) {
                    shareDialogContent.startAnimation(shareDialogShiftOut);
                }
            }
        }
    }

    @Override
    public void hideSellDialog() {
        if (null != sellDialog) {
            // Same as hideShareDialog, for the sell panel.
            if (null == sellDialogShiftOut) {
                sellDialogShiftOut = new TranslateAnimation(0f, 0f, 0f, sellDialogContent.getMeasuredHeight());
                sellDialogShiftOut.setDuration(400);
                sellDialogShiftOut.setInterpolator(new DecelerateInterpolator());
                sellDialogShiftOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(final Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        sellDialog.setVisibility(View.GONE);
                    }
                });
            }
        }
            sellDialogContent.startAnimation(sellDialogShiftOut);
    }

    @Override
    public void startShare(ShareInfo shareInfo) {
        // This activity is the share callback target, so onComplete, onError or onCancel follows.
        // The flag makes the next showUsedCouponNum(false) show the usage dot.
        ShareUtil.sendShare(this, shareInfo, MyCouponActivity.this);
        isUsageRedDot = true;
    }

    @Override
    public void startSell(final JdCoupon coupon) {
        // Progress stays up until a sell result callback hides it.
        showProgress();
        CouponModel.requestSell(coupon);
        JDMtaUtils.onClickWithPageId(this, "Coupons_ConfirmTransfer", this.getClass().getSimpleName(), "Coupons_Main");
    }

    @Override
    public void isSharedOrSell(byte dialogType, JdCoupon coupon) {
        showProgress();
        // dialogType and the coupon go unchanged to the request; progress stays up until a result
        // callback hides it.
        CouponModel.requestIsSharedOrSell(dialogType, coupon);
        JDMtaUtils.onClickWithPageId(this, "Coupons_GivetoFriends", this.getClass().getSimpleName(), "Coupons_Main");
    }

    @Override
    public void getShareUrl(JdCoupon prepareShareCoupon, byte shareType) {
        // Kept so that onError and onCancel can cancel the share of this coupon.
        this.prepareShareCoupon = prepareShareCoupon;
        CouponModel.requestShareUrl(prepareShareCoupon, shareType);
        // Type 0 records the friend event; any other value records the moment event.
        if (shareType == 0) {
            JDMtaUtils.onClickWithPageId(this, "Coupons_SendtoWechatFriend", this.getClass().getSimpleName(), "Coupons_Main");
        } else {
            JDMtaUtils.onClickWithPageId(this, "Coupons_SendtoMoment", this.getClass().getSimpleName(), "Coupons_Main");
        }
    }

    @Override
    public void exceedShareMaxOperationTime(IsSharedOrSellResult isShareOrSell) {
        hideProgress();
        // Title and message come from the server result, and both buttons only dismiss.
        dialog = JDDialogFactory.getInstance().createJdDialogWithStyle5(MyCouponActivity.this, isShareOrSell.title, isShareOrSell.msg, getString(R.string.meRoger));
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void exceedSellMaxOperationTime(IsSharedOrSellResult isShareOrSell) {
        hideProgress();
        // Same dialog as exceedShareMaxOperationTime, built from the sell result.
        dialog = JDDialogFactory.getInstance().createJdDialogWithStyle5(MyCouponActivity.this, isShareOrSell.title, isShareOrSell.msg, getString(R.string.meRoger));
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void notPassAutonymAuthentication() {
        hideProgress();
        JDMtaUtils.onClickWithPageId(this, "Coupons_AuthenticationPopup", MyCouponActivity.this.getClass().getName(), "Coupons_Main");

        // Both buttons only close this dialog; confirming starts nothing further.
        dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, getString(R.string.autonymAuthenticationDialogTitle), getString(R.string.autonymAuthenticationDialogMessage), getResources().getString(com.weltetia.common.R.string.cancel), getResources().getString(R.string.ok));
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showShareDialog(final JdCoupon coupon) {
        // The stub is inflated and the views inside it are found and wired only on the first call;
        // later calls only rebind the coupon.
        if (null == shareDialog) {
            shareDialog = shareDialogViewStub.inflate();
            shareDialogWindow = findViewById(R.id.shareDialogWindow);
            shareDialogWindow.setOnClickListener(clickListener);
            shareClose = findViewById(R.id.shareClose);
            shareClose.setOnClickListener(clickListener);
            weChatFriend = findViewById(R.id.weChatFriend);
            shareDialogContent = (RelativeLayout) findViewById(R.id.shareDialogContent);
            // 屏蔽触摸事件
            shareDialogContent.setOnTouchListener(userTouchShield);
            weChatFriend.setOnClickListener(clickListener);
            weChatFriendsCircle = findViewById(R.id.weChatFriendsCircle);
            weChatFriendsCircle.setOnClickListener(clickListener);
            sharedRule = findViewById(R.id.sharedRule);
            sharedRule.setOnClickListener(clickListener);

            shareDialogCouponBaseView = new CouponBaseView(shareDialog, MyCouponActivity.this);

            // The slide-in needs the panel's measured height, which exists only after a layout
            // pass, so it is built in this listener rather than right after inflation. The
            // listener stays registered but builds the animation only once.
            shareDialogContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (null == shareDialogShiftIn) {
                        shareDialogShiftIn = new TranslateAnimation(0f, 0f, shareDialogContent.getMeasuredHeight(), 0f);
                        shareDialogShiftIn.setDuration(400);
                        shareDialogShiftIn.setInterpolator(new DecelerateInterpolator());
                    }
                }
            });
        }
        shareDialogCouponBaseView.bindCoupon(MyCouponActivity.this, coupon);
        // The coupon is stored as a tag on both share buttons, so clickListener can tell which
        // coupon to share.
        weChatFriend.setTag(R.id.coupon, coupon);
        weChatFriendsCircle.setTag(R.id.coupon, coupon);
        hideProgress();
        // The dialog becomes visible only when the slide-in exists, that is, after the panel has
        // been laid out at least once.
        if (null != shareDialogShiftIn) {
            shareDialog.setVisibility(View.VISIBLE);
            shareDialogContent.startAnimation(shareDialogShiftIn);
        }
    }

    @Override
    public void showSellDialog(final JdCoupon coupon) {
        if (null == sellDialog) {
            sellDialog = sellDialogViewStub.inflate();
            sellDialogWindow = findViewById(R.id.sellDialogWindow);
            sellDialogWindow.setOnClickListener(clickListener);
            sellDialogContent = (RelativeLayout) findViewById(R.id.sellDialogContent);
            // 屏蔽触摸事件
            sellDialogContent.setOnTouchListener(userTouchShield);
            sellEarningsInfo = (TextView) findViewById(R.id.sellEarningsInfo);
            sellClose = findViewById(R.id.sellClose);
            sellClose.setOnClickListener(clickListener);
            affirmSell = findViewById(R.id.affirmSell);
            affirmSell.setOnClickListener(clickListener);
            sellRule = findViewById(R.id.sellRule);
            sellRule.setOnClickListener(clickListener);

            sellDialogCouponBaseView = new CouponBaseView(sellDialog, MyCouponActivity.this);

            sellDialogContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (null == sellDialogShiftIn) {
                        sellDialogShiftIn = new TranslateAnimation(0f, 0f, sellDialogContent.getMeasuredHeight(), 0f);
                        sellDialogShiftIn.setDuration(400);
                        sellDialogShiftIn.setInterpolator(new DecelerateInterpolator());
                    }
                }
            });
        }
        // Wraps actualIncome in a colored font tag and renders it with Html.fromHtml; the text
        // after the tag is a fixed unit label.
        sellEarningsInfo.setText(Html.fromHtml(String.format("<font color=\"#ff8283\">%1$s</font>京豆", coupon.actualIncome)));
        sellDialogCouponBaseView.bindCoupon(MyCouponActivity.this, coupon);
        // The confirm button carries the coupon as a tag for clickListener.
        affirmSell.setTag(R.id.coupon, coupon);
        hideProgress();
        if (null != sellDialogShiftIn) {
            sellDialog.setVisibility(View.VISIBLE);
            sellDialogContent.startAnimation(sellDialogShiftIn);
        }
    }

    @Override
    public void cancelSellSuccess() {
        hideProgress();
        // After the toast, all lists reload and the one-time hint may show.
        showToast(getString(R.string.cancelSellSuccess));
        loadCouponData();
        refreshFirstToast();
    }

    private void refreshFirstToast() {
        // Shows cancelUsageToast for 5 s only on the first call ever, because the preference
        // defaults to true and is set false here with commit. Every later call keeps it hidden.
        if (CommonBase.getJdSharedPreferences().getBoolean(KEY_SHARED_CANCEL_USAGE_TOAST, true)) {
            CommonBase.getJdSharedPreferences().edit().putBoolean(KEY_SHARED_CANCEL_USAGE_TOAST, false).commit();
            cancelUsageToast.setVisibility(View.VISIBLE);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelUsageToast.setVisibility(View.GONE);
                }
            }, 5000);
        } else {
            cancelUsageToast.setVisibility(View.GONE);
        }
    }

    public void cancelSellFail() {
        hideProgress();
        showToast(getString(R.string.cancelSellFail));
    }

    public void cancelShareFail() {
        hideProgress();
        showToast(getString(R.string.cancelShareFail));
    }

    @Override
    public void sellSuccess(final JdCoupon coupon) {
        hideProgress();
        // A null coupon only hides progress: no dialog is shown and no usage dot is set.
        if (null != coupon) {
            dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, getResources().getString(R.string.sellSuccessDialogTitle), String.format(getResources().getString(R.string.sellSuccessDialogMessage), coupon.actualIncome), getResources().getString(R.string.sellMore), getResources().getString(R.string.gotoCouponMarket));
            dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right button opens the market, then dismisses.
                    MyCouponNavigator.jumpToCouponMarket(MyCouponActivity.this, null);
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Sets the usage dot for the next showUsedCouponNum(false).
            isUsageRedDot = true;
        }
    }

    @Override
    public void cancelSell(final JdCoupon coupon) {
        JDMtaUtils.onClickWithPageId(this, "Coupons_WithdrawJDBean", this.getClass().getSimpleName(), "Coupons_Main");
        // Confirming shows progress and asks the presenter to cancel the sale; the left button
        // only dismisses.
        dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, getResources().getString(R.string.cancelSellDialogTitle), getResources().getString(R.string.cancelSellDialogMessage), getResources().getString(R.string.cancelShareOrSellDialogTemporarilyNotCancel), getResources().getString(R.string.cancelShareOrSellDialogAffirmCancel));
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                getPresenter().requestCancelSell(coupon);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void cancelShareSuccess() {
        // isCancel is true when onError or onCancel of the share started this cancel, and false
        // when the user confirmed in cancelShare; it picks the toast, then is reset.
        if (isCancel) {
            showToast(getString(R.string.initiativeCancelShareSuccess));
        } else {
            showToast(getString(R.string.cancelShareSuccess));
        }
        isCancel = false;
        loadCouponData();
        refreshFirstToast();
    }

    @Override
    public void cancelShare(final JdCoupon coupon) {
        JDMtaUtils.onClickWithPageId(this, "Coupons_WithdrawGiveAway", this.getClass().getSimpleName(), "Coupons_Main");
        dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, getResources().getString(R.string.cancelShareDialogTitle), getResources().getString(R.string.cancelShareDialogMessage), getResources().getString(R.string.cancelShareOrSellDialogTemporarilyNotCancel), getResources().getString(R.string.cancelShareOrSellDialogAffirmCancel));
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                // Unlike cancelSell, this cancel goes to CouponModel directly, not through the
                // presenter.
                CouponModel.requestCancelShare(coupon);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void clickUnusedCouponTitle() {
        // The type is set before any branch so that refreshCouponsWithState and the load callbacks
        // see the unused tab.
        MyCouponState.getInstance().currentType = MyCouponState.TYPE_UNUSED;
        // In batch mode the loaded list is kept and only redrawn, with the bar in place of the
        // bottom links; otherwise the tab's anchor is cleared and the list is requested again.
        if (MyCouponState.getInstance().isBatchDeleteEdit) {
            if(null!=batchDeleteBar){
                batchDeleteBar.setVisibility(View.VISIBLE);
            }
            jumpCouponCenterLayout.setVisibility(View.GONE);
            if (null != unusedAdapter) {
                unusedAdapter.notifyDataSetChanged();
            }
        } else {
            if (null != batchDeleteBar) {
                batchDeleteBar.setVisibility(View.GONE);
            }
            showBottomLayout();
            // Anchor重置重新加载清空
            MyCouponState.getInstance().scrollAnchor.remove(MyCouponState.TYPE_UNUSED);
            getUnusedCouponData();
            showProgress();
        }
        // Runs in both modes. With reScroller true the selection is the header count - 3 +
        // PULL_REFRESH_VIEW_OFFSET; with two header views that is 2 - 3 + 1 = 0, the top.
        updateUnusedCouponListView(-3, true);
        refreshCouponsWithState();
        JDMtaUtils.onClickWithPageId(this, "Coupons_NotUsed", this.getClass().getName(), "Coupons_Main");
    }

    @Override
    public void switchToExpiredCoupon() {
        // Does nothing when this tab is already current. The bar is hidden but isBatchDeleteEdit
        // stays set, so going back to the unused tab shows the bar again.
        if (MyCouponState.getInstance().currentType != MyCouponState.TYPE_OVER) {
            if ((batchDeleteBar != null) && (View.GONE != batchDeleteBar.getVisibility())) {
                batchDeleteBar.setVisibility(View.GONE);
            }
            showBottomLayout();
            MyCouponState.getInstance().currentType = MyCouponState.TYPE_OVER;
            MyCouponState.getInstance().scrollAnchor.remove(MyCouponState.TYPE_OVER);
            getOverdueCouponData();
            showProgress();
            refreshCouponsWithState();
            JDMtaUtils.onClickWithPageId(this, "Coupons_Overdue", this.getClass().getSimpleName(), "Coupons_Main");
        }
    }

    @Override
    public void switchToHasBeenUsedCoupon() {
        // Same flow as switchToExpiredCoupon, for the used tab.
        if (MyCouponState.getInstance().currentType != MyCouponState.TYPE_USED) {
            if ((batchDeleteBar != null) && (View.GONE != batchDeleteBar.getVisibility())) {
                batchDeleteBar.setVisibility(View.GONE);
            }
            showBottomLayout();
            MyCouponState.getInstance().currentType = MyCouponState.TYPE_USED;
            // Anchor重置重新加载清空
            MyCouponState.getInstance().scrollAnchor.remove(MyCouponState.TYPE_USED);
            getUsedCouponData();
            showProgress();
            refreshCouponsWithState();
            JDMtaUtils.onClickWithPageId(this, "Coupons_Used", this.getClass().getSimpleName(), "Coupons_Main");
        }
    }

    @Override
    public void onShareComplete(String result) {
        // After the base handling, the summary and all lists reload.
        super.onShareComplete(result);
        loadCouponData();
    }

    private void setListener() {
        jumpToCouponCenter.setOnClickListener(clickListener);
        jumpToCouponMarket.setOnClickListener(clickListener);
        // The back arrow asks first while batch deleting.
        findViewById(R.id.title_back).setOnClickListener(clickListener);
        // Created here, before any share, sell or exchange-result view attaches it.
        userTouchShield = new TouchShieldListener();
        titleRightMore.setOnClickListener(clickListener);
        couponOverviewhasUsedButton.setOnClickListener(clickListener);
        couponOverviewUseButton.setOnClickListener(clickListener);
        couponOverviewExpiredButton.setOnClickListener(clickListener);
        fetchViewClose.setOnClickListener(clickListener);
        expectReceiveNotice.setOnClickListener(clickListener);
        onKeyToTop.setOnClickListener(clickListener);

        // 设置listView滚动事件,判断是否显示回到顶部按钮
        couponListView.setOnScrollListener(new CouponListScrollListener(MyCouponActivity.this));
        // Pull-to-refresh and load-more each get their own listener; initUI lets the list pull
        // only from the start.
        couponListView.setOnRefreshListener(new CouponListRefreshListener(getApplicationContext(), MyCouponActivity.this));
        couponListView.setOnLoadMoreListener(new CouponListLoadMoreListener(MyCouponActivity.this));
    }

    /**
     * 根据优惠券状态改变头部优惠券文字颜色
     */
    private void refreshCouponsWithState() {
        // The current tab's text turns red and its underline shows, while the other two turn grey;
        // a type outside the three changes nothing.
        if (MyCouponState.getInstance().currentType == MyCouponState.TYPE_UNUSED) {
            couponUseText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_overview_text_red, this));
            couponHasExpiredText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));
            couponHasUsedText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));

            myCouponUseRedLine.setVisibility(View.VISIBLE);
            myCouponHasExpiredRedLine.setVisibility(View.GONE);
            myCouponHasUsedRedLine.setVisibility(View.GONE);
        } else if (MyCouponState.TYPE_OVER == MyCouponState.getInstance().currentType) {
            couponUseText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));
            couponHasExpiredText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_overview_text_red, this));
            couponHasUsedText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));

            myCouponUseRedLine.setVisibility(View.GONE);
            myCouponHasExpiredRedLine.setVisibility(View.VISIBLE);
            myCouponHasUsedRedLine.setVisibility(View.GONE);
        } else if (MyCouponState.TYPE_USED == MyCouponState.getInstance().currentType) {
            couponUseText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));
            couponHasExpiredText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));
            couponHasUsedText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_overview_text_red, this));

            myCouponUseRedLine.setVisibility(View.GONE);
            myCouponHasExpiredRedLine.setVisibility(View.GONE);
            myCouponHasUsedRedLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击取消，退出批量删除
     */
    @Override
    public void exitBatchDeleteEdit() {
        MyCouponState.getInstance().isBatchDeleteEdit = false;
        if (null != unusedAdapter) {
            unusedAdapter.notifyDataSetChanged();
        }
        if (null != batchDeleteBar) {
            batchDeleteBar.setVisibility(View.GONE);
        }
        showBottomLayout();
        // Uses the check box found by initBatchDeleteBar, so this must run only after batch mode
        // has been entered once. The listener is detached while the box is unchecked, so
        // selectAllCoupons is not called.
        couponSelectAllButtonEdit.setOnCheckedChangeListener(null);
        couponSelectAllButtonEdit.setChecked(false);
        MyCouponState.getInstance().allSelect = false;
        couponSelectAllButtonEdit.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 加载优惠券列表.
     *
     */
    final void loadCouponData() {
        // Clears every tab's scroll anchor, then requests the summary counts and the data for all
        // three lists; progress shows until a callback hides it.
        resetListViewAnchor();
        CouponModel.requestCouponSummary();
        getUnusedCouponData();
        getUsedCouponData();
        getOverdueCouponData();
        showProgress();
    }


    /**
     * 初始化UI.
     */
    protected void initUI() {
        jumpToCouponCenter = findViewById(R.id.jumpToCouponCenter);
        jumpToCouponMarket = findViewById(R.id.jumpToCouponMarket);
        jumpCouponCenterLayout = findViewById(R.id.jumpCouponCenterLayout);
        shareDialogViewStub = (ViewStub) findViewById(R.id.shareDialogViewStub);
        sellDialogViewStub = (ViewStub) findViewById(R.id.sellDialogViewStub);
        usageRecordRedDot = findViewById(R.id.usageRecordRedDot);
        // The three label strings are format patterns, and the show*Num methods fill in the count.
        unusedCouponLabelContent = getString(R.string.my_coupon_waiting_for_fetching);
        hasUsedCouponLabelContent = getString(R.string.usageRecord);
        hasExpiredCouponLabelContent = getString(R.string.my_coupon_has_expired);
        batchDeleteBarStub = (ViewStub) findViewById(R.id.batchDeleteBarStub);

        titleView = (TextView) findViewById(R.id.titleText);
        title = findViewById(R.id.title);

        titleView.setText(getString(R.string.you_hui_quan));

        initViewStub(findViewById(R.id.couponContent));
        loadingViewLayout = findViewById(R.id.my_coupon_loading_pb);
        // Hidden at first; loadCouponData and the get*Data methods show it.
        loadingViewLayout.setVisibility(View.GONE);

        couponNoDataStub = (ViewStub) findViewById(R.id.my_coupon_all_no_data_stub);

        couponListView = (PullToRefreshLoadMoreListView) findViewById(R.id.couponListView);
        // Only pull-down refresh is enabled; further pages come through the load-more listener set
        // in setListener.
        couponListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Inflated with the list as parent only to get layout params, not attached. It is added
        // later as a header by addFetchCouponNotifyToListView. A new intent keeps the one the list
        // may hold already.
        if (expectReceiveNotice == null) {
            expectReceiveNotice = LayoutInflater.from(this).inflate(R.layout.expect_receive_notice, couponListView.getRefreshableView(), false);
        }

        couponOverviewUseButton = (RelativeLayout) findViewById(R.id.my_coupon_all_overview_use_button);
        couponOverviewhasUsedButton = (RelativeLayout) findViewById(R.id.usageRecordLayout);
        couponOverviewExpiredButton = (RelativeLayout) findViewById(R.id.my_coupon_all_overview_expired_button);

        couponUseText = (TextView) findViewById(R.id.UnuseText);
        couponHasExpiredText = (TextView) findViewById(R.id.my_coupon_all_expired_text);
        couponHasUsedText = (TextView) findViewById(R.id.usageRecordText);

        myCouponUseRedLine = findViewById(R.id.my_coupon_all_use_line);
        myCouponHasExpiredRedLine = findViewById(R.id.my_coupon_all_expired_line);
        myCouponHasUsedRedLine = findViewById(R.id.usageRecordLine);
        // Looked up inside the detached notice, because findViewById on the activity cannot reach
        // it before it becomes a list header.
        fetchViewClose = (SimpleDraweeView) expectReceiveNotice.findViewById(R.id.my_coupon_fetch_num_layout_close);
        fetchNumberText = (TextView) expectReceiveNotice.findViewById(R.id.my_coupon_have_fetch_text);

        titleRightMore = (ImageView) findViewById(R.id.title_more);
        titleRightMore.setVisibility(View.VISIBLE);
        setTitleBack((ImageView) findViewById(R.id.title_back));


        usageToast = findViewById(R.id.usageRecordLayoutToast);
        cancelUsageToast = findViewById(R.id.cancelUsageRecordLayoutToast);
        // Hidden until refreshFirstToast shows it.
        cancelUsageToast.setVisibility(View.GONE);

        onKeyToTop = (Button) findViewById(R.id.onKeyToTop);

        // showUsedCouponNum, called at the end of this method, sets the dot's visibility in
        // both its branches, so this value lasts only until that call.
        if(DeepLinkCouponCenterHelper.isDisplayCouponMarket()){
            usageRecordRedDot.setVisibility(View.VISIBLE);
        }else{
            usageRecordRedDot.setVisibility(View.GONE);
        }

        // Shows or hides the bottom links and sets the list's bottom margin to match.
        showBottomLayout();

        setListener();
        // Fills the tab labels from the shared counts; false marks this call as not coming from a
        // refresh, so a pending usage dot can show.
        showUnusedCouponNum();
        showUsedCouponNum(false);
        showExpiredCouponNum();
    }

    private void showBottomLayout(){
        // With the market shown, the list's bottom margin is couponListMarginBottom so the link
        // bar does not cover it; otherwise the margin is 0.
        if(DeepLinkCouponCenterHelper.isDisplayCouponMarket()){
            jumpCouponCenterLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) couponListView.getLayoutParams();
            rparams.setMargins(rparams.leftMargin, rparams.topMargin, rparams.rightMargin, (int)getResources().getDimension(R.dimen.couponListMarginBottom));
        }else{
            jumpCouponCenterLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) couponListView.getLayoutParams();
            rparams.setMargins(rparams.leftMargin, rparams.topMargin, rparams.rightMargin, 0);
        }
    }



    /**
     * 初始化更多菜单.
     */
    private void initPopupWindow() {
        // items and ico are parallel arrays read at the same index i, which is also the value of
        // the *_INDEX constants.
        final String[] items = getResources().getStringArray(R.array.coupon_more_popup_window_item);
        final int[] ico = {R.drawable.my_coupon_more_menu_item_ico_message, R.drawable.my_coupon_more_menu_item_ico_home, R.drawable.my_coupon_more_menu_item_ico_search, R.drawable.my_coupon_more_menu_item_ico_white_bar, R.drawable.my_coupon_more_menu_item_ico_batch_delete, R.drawable.conversion, R.drawable.my_coupon_more_menu_item_ico_help};
        final View morePopupWindowContent = LayoutInflater.from(MyCouponActivity.this).inflate(R.layout.coupon_more_popup_window, null);
        final LinearLayout itemsContent = (LinearLayout) morePopupWindowContent.findViewById(R.id.l_layout_1);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDimension(R.dimen.coupon_more_popup_window_item_septal_line_height)));
        for (int i = 0; i < items.length; i++) {
            // The white-coupon item needs a rule with a non-empty link.
            if ((i == MY_WHITE_COUPON_INDEX) && ((MyCouponState.getInstance().couponRule == null) || TextUtils.isEmpty(MyCouponState.getInstance().couponRule.myWhiteCoupon))) {
                continue;
            }
            // Batch delete is hidden when a rule exists and forbids it, or when the current tab is
            // not unused; with no rule at all it still shows on the unused tab.
            if ((i == BATCH_DELETE_INDEX) && (((MyCouponState.getInstance().couponRule != null) && !MyCouponState.getInstance().couponRule.batchDelete) || (MyCouponState.getInstance().currentType != MyCouponState.TYPE_UNUSED))) {
                continue;
            }
            // The exchange item needs a rule with a non-empty exchange link.
            if ((i == MY_COUPON_CONVERSION_INDEX) && ((MyCouponState.getInstance().couponRule == null) || TextUtils.isEmpty(MyCouponState.getInstance().couponRule.exchangeCoupon))) {
                continue;
            }
            final View contenSubView = LayoutInflater.from(MyCouponActivity.this).inflate(R.layout.my_coupon_more_menu_item, null);
            final TextView mMyCouponMoreMenuItemName = (TextView) contenSubView.findViewById(R.id.itemName);
            final ImageView mMyCouponMenuItemIco = (ImageView) contenSubView.findViewById(R.id.itemIco);
            mMyCouponMoreMenuItemName.setText(items[i]);
            mMyCouponMenuItemIco.setImageResource(ico[i]);
            // The click listener switches on this tag. Skipped items leave gaps, so a tag is the
            // array index, not the row's position in the menu.
            contenSubView.setTag(R.id.coupon_more_menu_item_index, i);
            if (i == MY_WHITE_COUPON_INDEX) {
                contenSubView.setTag(R.id.coupon_more_menu_white_coupon_url, MyCouponState.getInstance().couponRule.myWhiteCoupon);
            }
            if (i == MY_COUPON_CONVERSION_INDEX) {
                contenSubView.setTag(R.id.coupon_more_menu_coupon_conversion_url, MyCouponState.getInstance().couponRule.exchangeCoupon);
            }
            contenSubView.setOnClickListener(morePopupWindowItemClickListener);
            itemsContent.addView(contenSubView);
            // A separator is added after every item except the array's last one.
            if (i != items.length - 1) {
                final ImageView verticalSeptalLine = new ImageView(MyCouponActivity.this);
                verticalSeptalLine.setBackgroundResource(R.drawable.septal_line_color);
                itemsContent.addView(verticalSeptalLine, layoutParams);
            }
        }
        // Each call makes a new popup, and the previous one is no longer referenced here.
        morePopupWindow = new JDPopupWindow(this);
        morePopupWindow.addContent(morePopupWindowContent);
    }

    @Override
    public void getUnusedCouponData() {
        // Each get*Data shows progress first; the matching *DataLoadComplete or an error callback
        // hides it.
        showProgress();
        CouponModel.requestUnusedCoupons();
    }

    @Override
    public void getUsedCouponData() {
        showProgress();
        // The used and overdue lists are requested through static presenter methods, while the
        // unused list goes through the model.
        MyCouponPresenter.requestUsedCoupons();
    }

    @Override
    public void getOverdueCouponData() {
        showProgress();
        MyCouponPresenter.requestOverdueCoupons();
    }

    @Override
    public void showToast(final String message) {
        final Toast toast = Toast.makeText(MyCouponActivity.this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showUnusedCouponNum() {
        // Example: a count of 150 fills the label with 99+.
        couponUseText.setText(String.format(unusedCouponLabelContent, formatCouponNum(MyCouponState.getInstance().unusedCouponNum)));
    }

    @Override
    public void showUsedCouponNum(boolean fromRefresh) {
        // The dot shows only when a share or sale set isUsageRedDot and this call is not a
        // refresh. The flag is cleared below on every path, so each share or sale shows the dot at
        // most once.
        if (!fromRefresh && isUsageRedDot) {
            usageRecordRedDot.setVisibility(View.VISIBLE);
            // Shows the usage toast for 5 s only the first time, then writes false so it never
            // shows again.
            if (CommonBase.getJdSharedPreferences().getBoolean(KEY_SHARED_SHOW_USAGE_TOAST, true)) {
                CommonBase.getJdSharedPreferences().edit().putBoolean(KEY_SHARED_SHOW_USAGE_TOAST, false).commit();
                usageToast.setVisibility(View.VISIBLE);
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        usageToast.setVisibility(View.GONE);
                    }
                }, 5000);
            } else {
                usageToast.setVisibility(View.GONE);
            }
        } else {
            usageRecordRedDot.setVisibility(View.GONE);
            usageToast.setVisibility(View.GONE);
        }
        isUsageRedDot = false;
        couponHasUsedText.setText(String.format(hasUsedCouponLabelContent, formatCouponNum(MyCouponState.getInstance().hasUsedCouponNum)));
    }

    @Override
    public void showExpiredCouponNum() {
        couponHasExpiredText.setText(String.format(hasExpiredCouponLabelContent, formatCouponNum(MyCouponState.getInstance().hasExpiredCouponNum)));
    }

    @Override
    public void showReceiveNewCouponResult() {
        // Builds a full-screen overlay and adds it directly to the window's decor view, above the
        // activity content; closeReceiveNewCouponResult removes it.
        convertibleCouponDialogLayout = new FrameLayout(this);
        convertibleCouponDialogLayout.setBackgroundColor(ThemeColorHelper.getThemeColor(com.weltetia.common.R.color.slide_prompt_bg, MyCouponActivity.this));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) (getResources().getDimension(R.dimen.my_coupon_exchange_coupon_result_dialog_content_height));
        layoutParams.gravity = Gravity.CENTER;
        // An alpha of 200 out of 255 makes the backdrop partly see-through.
        convertibleCouponDialogLayout.getBackground().setAlpha(200);

        final View content = LayoutInflater.from(MyCouponActivity.this).inflate(R.layout.exchange_coupon_result_dialog, null);
        RelativeLayout couponContent = (RelativeLayout) content.findViewById(R.id.couponContent);
        final TextView confirmExchangeSucceed = (TextView) content.findViewById(R.id.exchangeResult);
        final TextView convertibleCouponType = (TextView) content.findViewById(R.id.conponType);
        final TextView convertibleCouponMoney = (TextView) content.findViewById(R.id.money);
        final TextView convertibleCategoryLimit = (TextView) content.findViewById(R.id.categoryLimit);
        final TextView convertibleMoneyLimit = (TextView) content.findViewById(R.id.moneyLimit);
        final TextView convertibleValidity = (TextView) content.findViewById(R.id.validity);
        final TextView exchangeResultRoger = (TextView) content.findViewById(R.id.roger);
        final TextView moneySign = (TextView) content.findViewById(R.id.moneySign);

        // The color style depends on whether typeDescription equals a fixed string resource; any
        // other value gets the second style.
        if (getResources().getString(R.string.my_coupon_dong_coupon).equals(MyCouponState.getInstance().convertibleCoupon.typeDescription)) {
            couponContent.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.exchange_coupon_result_dialog_dong_background));
            convertibleCouponMoney.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_dong, this));
            moneySign.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_dong, this));
            convertibleCouponType.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_dong, this));
        } else {
            couponContent.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.exchange_coupon_result_dialog_jing_background));
            convertibleCouponMoney.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_jing, this));
            moneySign.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_jing, this));
            convertibleCouponType.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_jing, this));
        }

        // Attaches userTouchShield to the result card.
        content.setOnTouchListener(userTouchShield);
        // faceValue is cut at its first dot to whole units, so 10.50 shows as 10.
        confirmExchangeSucceed.setText(String.format(getResources().getString(R.string.takeCouponResult), MyCouponState.getInstance().convertibleCoupon.faceValue.split("\\.")[0]) + MyCouponState.getInstance().convertibleCoupon.typeDescription);
        convertibleCouponType.setText(MyCouponState.getInstance().convertibleCoupon.typeDescription);
        convertibleCouponMoney.setText(MyCouponState.getInstance().convertibleCoupon.faceValue.split("\\.")[0]);
        convertibleCategoryLimit.setText(MyCouponState.getInstance().convertibleCoupon.limit);
        convertibleMoneyLimit.setText(String.format(getResources().getString(R.string.my_coupon_man_jian), MyCouponState.getInstance().convertibleCoupon.amountMoney));
        // Each dash in both times becomes a dot, and the two times are joined with a dash.
        convertibleValidity.setText(MyCouponState.getInstance().convertibleCoupon.fromTime.replace("-", ".") + "-" + MyCouponState.getInstance().convertibleCoupon.endTime.replace("-", "."));
        exchangeResultRoger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeReceiveNewCouponResult();
            }
        });
        content.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        convertibleCouponDialogLayout.addView(content, layoutParams);
        ((ViewGroup) getWindow().peekDecorView()).addView(convertibleCouponDialogLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    final void closeReceiveNewCouponResult() {
        // The field is not cleared, so a second call asks the decor view to remove a view it no
        // longer holds, which does nothing.
        if (convertibleCouponDialogLayout != null) {
            ((ViewGroup) getWindow().peekDecorView()).removeView(convertibleCouponDialogLayout);
        }
    }

    /**
     * 有可领取优惠券 show 未领取优惠券提醒.
     */
    @Override
    public void updateFetchCouponNumResult() {
        // All three must hold: a positive count, the unused tab, and the notice not closed by the
        // user. With an empty or missing unused list the notice goes on the empty view; otherwise
        // it becomes a list header.
        if ((MyCouponState.getInstance().fetchCouponNum > 0) && (MyCouponState.getInstance().currentType == MyCouponState.TYPE_UNUSED) && !MyCouponState.getInstance().isInitiativeClose) {
            JDMtaUtils.onClickWithPageId(this, "Coupon_RecieveExpo", this.getClass().getName(), "Coupons_Main");
            if ((MyCouponState.getInstance().unusedCoupons == null) || MyCouponState.getInstance().unusedCoupons.isEmpty()) {
                showFetchCouponNotifyOnNoDataView();
            } else {
                addFetchCouponNotifyToListView();
            }
        }
    }

    /**
     * 添加到 ListView.
     */
    private void addFetchCouponNotifyToListView() {
        // The count is written here, since the unused list may arrive after the count and add the
        // notice itself.
        fetchNumberText.setText(String.format(getString(R.string.my_coupon_have_fetch_coupon), MyCouponState.getInstance().fetchCouponNum));
        // Adds the header only while exactly one header view is present, so repeated calls do not
        // stack copies; the text above is refreshed either way.
        if (couponListView.getRefreshableView().getHeaderViewsCount() == 1) {
            // A list header needs AbsListView params; the height comes from
            // expectReceiveNoticeHeight.
            expectReceiveNotice.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (getResources().getDimension(R.dimen.expectReceiveNoticeHeight))));
            couponListView.getRefreshableView().addHeaderView(expectReceiveNotice);
        }
    }

    /**
     * 可领取优惠券提醒添加到 noFindDataView上.
     */
    private void showFetchCouponNotifyOnNoDataView() {
        // Does nothing until updateListEmpty has built the empty view.
        if (noFindDataView != null) {
            if (MyCouponState.getInstance().currentType == MyCouponState.TYPE_UNUSED) {
                if ((MyCouponState.getInstance().fetchCouponNum > 0) && !MyCouponState.getInstance().isInitiativeClose) {
                    if (null != fetchNumberTextOnEmptyData) {
                        fetchNumberTextOnEmptyData.setText(String.format(getString(R.string.my_coupon_have_fetch_coupon), MyCouponState.getInstance().fetchCouponNum));
                    }
                    expectReceiveNoticeOnEmptyData.setVisibility(View.VISIBLE);
                } else {
                    expectReceiveNoticeOnEmptyData.setVisibility(View.GONE);
                }
            } else {
                expectReceiveNoticeOnEmptyData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 移除未领券提醒.
     */
    private void removerExpectReceiveNotice() {
        // removeHeaderView returns false and changes nothing when the notice is not a header.
        couponListView.getRefreshableView().removeHeaderView(expectReceiveNotice);
        if (noFindDataView != null) {
            expectReceiveNoticeOnEmptyData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 更新待使用优惠券ListView.
     *
     * @param curPos     current position offset value.
     * @param reScroller 是否需要重置滚动位置到顶部.
     */
    private void updateUnusedCouponListView(final int curPos, final boolean reScroller) {
        // Skipped while finishing, so late results do not touch a closing screen.
        if (!isFinishing()) {
            // The adapter holds the shared unusedCoupons list; later calls only update the total
            // and redraw.
            if (null == unusedAdapter) {
                unusedAdapter = new UnusedCouponAdapter(getNavigator(), MyCouponActivity.this, MyCouponState.getInstance().unusedCoupons, MyCouponState.getInstance().unusedCouponNum, fromWhere, getPresenter());
            } else {
                unusedAdapter.setCouponTotal(MyCouponState.getInstance().unusedCouponNum);
                unusedAdapter.notifyDataSetChanged();
            }

            // Adds the notice again on each update unless the user closed it or the count is 0.
            if (!MyCouponState.getInstance().isInitiativeClose) {
                if (MyCouponState.getInstance().fetchCouponNum != 0) {
                    addFetchCouponNotifyToListView();
                }
            }

            listViewRefreshingComplete();
            notFindDataRefreshComplete();

            // At the last page the load-more footer hides; otherwise it goes back to its ready
            // state.
            if (MyCouponPresenter.isReachEnd((byte) MyCouponState.TYPE_UNUSED)) {
                couponListView.setReachEndInvisible();
            } else {
                couponListView.setLoadingMoreSucceed();
            }

            hideLoadFailAndEmptyDataViewShowListView();

            if (MyCouponState.getInstance().isBatchDeleteEdit) {
                updateAlreadySelectNumber();
            }

            // setAdapter runs on every call, since another tab may have swapped its own adapter
            // in.
            couponListView.setAdapter(unusedAdapter);
            // Example: from unusedCouponDataLoadComplete with curPos 5, reScroller false and one
            // header, the selection is 1 + 5 + 1 = 7. curPos 0 with reScroller false leaves the
            // selection alone.
            if (curPos != 0 || reScroller) {
                couponListView.getRefreshableView().setSelection(couponListView.getRefreshableView().getHeaderViewsCount() + curPos + PULL_REFRESH_VIEW_OFFSET);
            }
            hideProgress();
        }
    }

    private void listViewRefreshingComplete() {
        if (couponListView.isRefreshing()) {
            couponListView.onRefreshComplete();
        }
    }

    /**
     * 更新"已使用优惠券"列表.
     *
     * @param curPos current position offset value.
     */
    private void updateUsedCouponListView(final int curPos) {
        if (!isFinishing()) {
            if (null == usedAdapter) {
                usedAdapter = new UsedCouponAdapter(getNavigator(), MyCouponActivity.this, MyCouponState.getInstance().usedCoupons, MyCouponState.getInstance().hasUsedCouponNum, fromWhere);
            } else {
                usedAdapter.setCouponTotal(MyCouponState.getInstance().hasUsedCouponNum);
                usedAdapter.notifyDataSetChanged();
            }

            // The notice belongs only to the unused tab.
            removerExpectReceiveNotice();

            listViewRefreshingComplete();
            notFindDataRefreshComplete();

            if (MyCouponPresenter.isReachEnd((byte) MyCouponState.TYPE_USED)) {
                couponListView.setReachEndInvisible();
            } else {
                couponListView.setLoadingMoreSucceed();
            }

            // The adapter and footer update even when another tab is current; only the current tab
            // puts its adapter into the list and hides progress.
            if (MyCouponState.getInstance().currentType == MyCouponState.TYPE_USED) {
                hideLoadFailAndEmptyDataViewShowListView();
                couponListView.setAdapter(usedAdapter);
                // No PULL_REFRESH_VIEW_OFFSET here: a header count of 1 and curPos 3 give a
                // selection of 4.
                couponListView.getRefreshableView().setSelection(couponListView.getRefreshableView().getHeaderViewsCount() + curPos);
                hideProgress();
            }
        }
    }

    private void updateOverdueCouponListView(final int curPos) {
        if (!isFinishing()) {
            if (null == overdueAdapter) {
                overdueAdapter = new OverdueCouponAdapter(getNavigator(), MyCouponActivity.this, MyCouponState.getInstance().overdueCoupons, MyCouponState.getInstance().hasExpiredCouponNum, fromWhere);
            } else {
                overdueAdapter.setCouponTotal(MyCouponState.getInstance().hasExpiredCouponNum);
                overdueAdapter.notifyDataSetChanged();
            }
            // Same flow as updateUsedCouponListView, for the expired tab.
            removerExpectReceiveNotice();

            listViewRefreshingComplete();
            notFindDataRefreshComplete();

            if (MyCouponPresenter.isReachEnd((byte) MyCouponState.TYPE_OVER)) {
                couponListView.setReachEndInvisible();
            } else {
                couponListView.setLoadingMoreSucceed();
            }

            if (MyCouponState.getInstance().currentType == MyCouponState.TYPE_OVER) {
                hideLoadFailAndEmptyDataViewShowListView();
                couponListView.setAdapter(overdueAdapter);
                couponListView.getRefreshableView().setSelection(couponListView.getRefreshableView().getHeaderViewsCount() + curPos);
                hideProgress();
            }
        }
    }

    private void notFindDataRefreshComplete() {
        if ((null != noFindDataRefresh) && noFindDataRefresh.isRefreshing()) {
            noFindDataRefresh.onRefreshComplete();
        }
    }

    @Override
    public void unusedCouponDataLoadComplete(int curPos) {
        // Results for a tab that is no longer current are dropped here.
        if (MyCouponState.getInstance().currentType != MyCouponState.TYPE_UNUSED) {
            return;
        }
        if ((MyCouponState.getInstance().unusedCoupons == null) || MyCouponState.getInstance().unusedCoupons.isEmpty()) {
            updateListEmpty();
        } else {
            // With reScroller false the list moves only when curPos is non-zero.
            boolean reScroller = false;
            updateUnusedCouponListView(curPos, reScroller);
        }
    }

    @Override
    public void usedCouponDataLoadComplete(int curPos) {
        if (MyCouponState.TYPE_USED != MyCouponState.getInstance().currentType) {
            return;
        }
        if ((MyCouponState.getInstance().usedCoupons == null) || MyCouponState.getInstance().usedCoupons.isEmpty()) {
            updateListEmpty();
        } else {
            updateUsedCouponListView(curPos);
        }
    }

    @Override
    public void overdueCouponDataLoadComplete(int curPos) {
        if (MyCouponState.TYPE_OVER != MyCouponState.getInstance().currentType) {
            return;
        }
        if ((MyCouponState.getInstance().overdueCoupons == null) || MyCouponState.getInstance().overdueCoupons.isEmpty()) {
            updateListEmpty();
        } else {
            updateOverdueCouponListView(curPos);
        }
    }

    @Override
    public void convertibleCouponSucceed() {
        JDToast toast = new JDToast(MyCouponActivity.this, (byte) 1);
        toast.setImage((byte) 2);
        toast.setText(getResources().getString(R.string.conversionSuccess));
        toast.show();
    }

    @Override
    public void convertibleCouponFail() {
        JDToast toast = new JDToast(MyCouponActivity.this, (byte) 2);
        toast.setText(getResources().getString(R.string.conversionFail));
        toast.show();
    }

    @Override
    public void getNextPageCouponList() {
        // Asks for the stored unused page number + 1, passed as an int.
        CouponModel.requestUnusedCouponPage(MyCouponState.getInstance().unusedPageNumber + 1);
    }

    @Override
    public void getNextPageOverdueCouponData() {
        // Asks for the next page, which is the stored page number + 1, with the page size as a
        // string.
        CouponModel.requestOverdueCouponPage(String.valueOf(MyCouponState.getInstance().overduePageNumber + 1), String.valueOf(MyCouponState.PAGE_SIZE), -2);
    }

    @Override
    public void getNextPageUsedCouponData() {
        // Same as the overdue request, using the used page number; the trailing -2 goes through
        // unchanged.
        CouponModel.requestUsedCouponPage(String.valueOf(MyCouponState.getInstance().usedPageNumber + 1), String.valueOf(MyCouponState.PAGE_SIZE), -2);
    }

    @Override
    public void networkProtocolError() {
        // Hides the empty view, progress and list, builds the failure view on first use, then
        // shows it with a check-network message and its button hidden.
        hideEmptyDataView();
        hideProgress();
        hideAllListView();
        if (couponLoadFailedView == null) {
            initLoadFailedUI(clickListener);
        }
        ((TextView) couponLoadFailedView.findViewById(com.weltetia.common.R.id.jd_tip_tv2)).setText(R.string.cart_error_fail_check);
        couponLoadFailedView.findViewById(com.weltetia.common.R.id.jd_tip_button).setVisibility(View.INVISIBLE);
        couponLoadFailedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void jdServerError() {
        hideEmptyDataView();
        hideProgress();
        hideAllListView();
        if (couponLoadFailedView == null) {
            initLoadFailedUI(clickListener);
        }
        ((TextView) couponLoadFailedView.findViewById(com.weltetia.common.R.id.jd_tip_tv2)).setText(R.string.retry);
        // Unlike networkProtocolError, the retry text and the button are shown; the button's
        // clicks go to the clickListener passed to initLoadFailedUI.
        couponLoadFailedView.findViewById(com.weltetia.common.R.id.jd_tip_button).setVisibility(View.VISIBLE);
        couponLoadFailedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void commonNetWorkErrorTost() {
        // Only a toast: the current list and views stay as they are.
        hideProgress();
        showToast(getString(R.string.commonNetWorkErrorHint));
    }

    private void hideAllListView() {
        couponListView.setVisibility(View.GONE);
    }

    private void hideLoadFailAndEmptyDataViewShowListView() {
        hideLoadFailView();
        hideEmptyDataView();
        // Shows the list again after hiding the failure view and the empty view.
        couponListView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyDataView() {
        if (couponNoData != null) {
            couponNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化优惠券显示个数，超过99的显示99+.
     *
     * @param cuponNum 优惠券个数
     */
    private String formatCouponNum(final int cuponNum) {
        // Example: 99 shows 99, and 100 shows 99+.
        return cuponNum > COUPON_DISPLAY_MAX_NUMBER ? "99+" : Integer.toString(cuponNum);
    }

    private void hideLoadFailView() {
        if (couponLoadFailedView != null) {
            // INVISIBLE, unlike GONE, keeps the view's layout space.
            couponLoadFailedView.setVisibility(View.INVISIBLE);
        }
    }


    private void resetListViewAnchor() {
        // Clears the anchors of all tabs; the tab-switch methods each remove only their own.
        MyCouponState.getInstance().scrollAnchor.clear();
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

    public void updateListEmpty() {
        // The first call builds the empty view, finds its notice views, and wires their clicks and
        // the view's own pull-to-refresh, which reloads everything.
        if (couponNoData == null) {
            initNotFoundDataUi();
            fetchNumberTextOnEmptyData = (TextView) noFindDataView.findViewById(R.id.my_coupon_have_fetch_text);
            expectReceiveNoticeOnEmptyData = noFindDataView.findViewById(R.id.expectReceiveNoticeOnEmptyData);
            fetchViewCloseOnEmptyData = (SimpleDraweeView) noFindDataView.findViewById(R.id.my_coupon_fetch_num_layout_close);

            expectReceiveNoticeOnEmptyData.setOnClickListener(clickListener);
            if (fetchViewCloseOnEmptyData != null) {
                fetchViewCloseOnEmptyData.setOnClickListener(clickListener);
            }

            if (null != noFindDataRefresh) {
                noFindDataRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                noFindDataRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                    @Override
                    public void onRefresh(PullToRefreshBase refreshView) {
                        loadCouponData();
                    }
                });
            }
        }
        // Ends any refresh in progress, shows the empty view and the notice, then hides the list
        // and the failure view.
        notFindDataRefreshComplete();
        couponNoData.setVisibility(View.VISIBLE);
        showFetchCouponNotifyOnNoDataView();
        updateFetchCouponNumResult();

        hideAllListView();
        hideLoadFailView();
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void clickBatchDelete() {
        // Example: 0 selected does nothing; 1 goes straight to cannotConversion; 2 or more shows
        // progress and asks for the batch-delete check. The count is then recomputed and the click
        // recorded.
        if (MyCouponState.getInstance().alreadySelectNumber > NO_SELECT_COUPON) {
            if (CAN_EXCHANGE_COUPON_CONDITIONS < MyCouponState.getInstance().alreadySelectNumber) {
                showProgress();
                CouponModel.requestBatchDeleteCheck();
            } else {
                cannotConversion();
            }
            updateAlreadySelectNumber();
            JDMtaUtils.onClickWithPageId(MyCouponActivity.this, "Coupons_DeleteCouponsConfirm", MyCouponActivity.this.getClass().getName(), "Coupons_Main");
        }
    }

    @Override
    public void updateAlreadySelectNumber() {
        int alreadySelect = 0;
        // Counts the selected coupons in the shared unused list and stores the count that
        // clickBatchDelete reads.
        for (final JdCoupon mCoupon : MyCouponState.getInstance().unusedCoupons) {
            if (mCoupon.select) {
                alreadySelect++;
            }
        }
        MyCouponState.getInstance().alreadySelectNumber = alreadySelect;
        SpannableString ss;
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.select_number_count));
        // Above 100 a fixed string is used; up to and including 100 the count is formatted in. In
        // both cases the span sizes the text from character index 4 to the end.
        if (COUPON_DISPLAY_MAX_NUMBER + 1 < MyCouponState.getInstance().alreadySelectNumber) {
            ss = new SpannableString(getResources().getString(R.string.coupon_batch_delete_and_number_forty_three));
            ss.setSpan(spanSize, 4, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            batchDelete.setText(ss);
        } else {
            ss = new SpannableString(String.format(getResources().getString(R.string.coupon_batch_delete_and_number), MyCouponState.getInstance().alreadySelectNumber));
            ss.setSpan(spanSize, 4, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            batchDelete.setText(ss);
        }
    }

    @Override
    public void canConversion() {
        hideProgress();
        // The right button deletes the selection and exchanges it for the offered coupon, the left
        // button deletes it without the exchange, and a touch outside only closes the dialog.
        dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, getResources().getString(R.string.coupon_batch_delete_dialog_title), getResources().getString(R.string.coupon_exchange_dialog_content), getResources().getString(R.string.coupon_batch_delete_dialog_delete), getResources().getString(R.string.coupon_batch_delete_dialog_exchange));
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only difference between the two buttons is the flag passed to
                // deleteSelectedCoupons; both show progress after dismissing.
                getPresenter().deleteSelectedCoupons(false);
                JDMtaUtils.onClickWithPageId(MyCouponActivity.this, "Coupons_DeleteCouponsConfirm", MyCouponActivity.this.getClass().getName(), "Coupons_Main");
                dialog.dismiss();
                showProgress();
            }
        });
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().deleteSelectedCoupons(true);
                JDMtaUtils.onClickWithPageId(MyCouponActivity.this, "Coupons_DeleteCouponsDirect", MyCouponActivity.this.getClass().getName(), "Coupons_Main");
                dialog.dismiss();
                showProgress();
            }
        });
        dialog.show();
    }

    @Override
    public void cannotConversion() {
        hideProgress();
        // Confirming deletes the selection with false, like the exchange button in canConversion;
        // cancel keeps the selection.
        dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, getResources().getString(R.string.coupon_delete_dialog_title), getResources().getString(R.string.coupon_delete_dialog_content), getResources().getString(com.weltetia.common.R.string.cancel), getResources().getString(R.string.affirm));
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().deleteSelectedCoupons(false);
                JDMtaUtils.onClickWithPageId(MyCouponActivity.this, "Coupons_DeleteCouponsConfirm", MyCouponActivity.this.getClass().getName(), "Coupons_Main");
                dialog.dismiss();
                showProgress();
            }
        });
        dialog.show();
    }


    public void onComplete(final Object bundle) {
        // After the toast, only the unused and used lists reload; the expired list is left as it
        // is.
        showToast(getString(R.string.shareSuccess));
        getUnusedCouponData();
        getUsedCouponData();
    }

    public void onError(final String msg) {
        // Marks the cancel as coming from a share error, so cancelShareSuccess picks its toast,
        // then cancels the share of the coupon saved by getShareUrl.
        isCancel = true;
        CouponModel.requestCancelShare(prepareShareCoupon);
    }

    public void onCancel() {
        // Same as onError: a cancelled share also cancels the share of the saved coupon.
        isCancel = true;
        CouponModel.requestCancelShare(prepareShareCoupon);
    }

    @Override
    public void deleteSuccess() {
        // Success toast for a batch delete.
        JDToast toast = new JDToast(MyCouponActivity.this, (byte) 1);
        toast.setImage((byte) 2);
        toast.setText(getResources().getString(R.string.coupon_batch_delete_success));
        toast.show();
    }

    @Override
    public void deleteFail() {
        JDToast toast = new JDToast(MyCouponActivity.this, (byte) 2);
        toast.setText(getResources().getString(R.string.coupon_batch_delete_fail));
        toast.show();
    }
}
