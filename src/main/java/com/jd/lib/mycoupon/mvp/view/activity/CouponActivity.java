/*
 * Runs the coupon list page: a themed title bar, three tabs for unused, expired and used coupons,
 * a "more" popup menu, and a bottom bar that leads to the coupon center and market. onCreate reads
 * the intent extras, then calls initView, initListener and initData in that order. initData asks a
 * CouponInteractor to load the rule, the used and expired lists and the search types, and the
 * results come back through a CouponEventListener. The other methods read that data through
 * getState. Switching tabs hides and shows fragments that are kept between switches, and a
 * batch-delete flag for each tab makes a switch wait for a confirm dialog. The message red-dot
 * observer is registered in onResume and removed in onPause.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.jd.lib.mycoupon.mvp.view.coupon.CouponFragment;
import com.jd.lib.mycoupon.mvp.view.coupon.ExpiredCouponFragment;
import com.jd.lib.mycoupon.mvp.view.coupon.UnusedCouponFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.messagecenter.view.MessageRedObserver;
import com.weltetia.common.messagecenter.view.NewMessagRedManager;
import com.weltetia.common.messagecenter.view.NewMessageRedInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.common.widget.popupwindow.JDPullDownPopupWindow;
import com.weltetia.common.widget.popupwindow.ListPopupWindowMoudle;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponRuleEntity;
import com.lib.mycoupon.core.mvp.model.entity.EntranceEntity;
import com.lib.mycoupon.core.mvp.model.entity.SerachCouponEntity;
import com.lib.mycoupon.core.mvp.model.state.CouponState;
import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;
import com.lib.mycoupon.core.mvp.model.util.CouponCallback;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;
import com.lib.mycoupon.core.mvp.model.util.ThemeColorHelper;
import com.lib.mycoupon.core.mvp.presenter.interactor.CouponInteractor;
import com.lib.mycoupon.core.mvp.presenter.listener.CouponEventListener;
import com.lib.mycoupon.core.mvp.view.view.CouponRuleView;
import com.lib.mycoupon.core.mvp.view.view.SearchCouponView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements MessageRedObserver so the message manager can hand it red-dot info. The helper
 * listener and runnable classes take this activity in their constructors and call its
 * package-private final methods.
 */
public class CouponActivity extends BaseActivity implements MessageRedObserver {

    /**
     * Preference key read with a default of true; showUsageToast writes false the first time it
     * shows the hint, so the hint appears once per stored preferences.
     */
    public static final String KEY_SHARED_SHOW_USAGE_TOAST = "show_usage_toast";
    /**
     * Same one-time rule for the hint shown by showUnuseToast, which uses the cancelUsageToast
     * view.
     */
    public static final String KEY_SHARED_CANCEL_USAGE_TOAST = "show_cancel_usage_toast";

    View tabContainer;

    JdThemeTitle jdThemeTitle;

    TextView jumpToCouponBubble;

    //红点
    private View usageRecordRedDot;
    /**
     * Red dot on the unused tab, toggled by showUnuseRedDot.
     */
    private View unuseRecordRedDot;
    //导航栏红点
    private boolean isShowMsgRedPoint = false;

    /**
     * getStringExtra returns null when the extra is absent, so after onCreate these three may be
     * null rather than "".
     */
    private String fromWhere = "";
    private String msgType = "";
    private String couponsId = "";
    /**
     * Tab index: 0 unused, 1 expired, 2 used. switchTab and refreshCouponsWithState both rely on
     * this mapping.
     */
    int currentTab = 0;

    // 消息中心实例
    NewMessageRedInfo message = null;

    Button backToTop;
    TextView titleTextView;
    /**
     * Filled only by fallbackScheme, in the same order as the menu rows it appends after the first
     * three fixed rows.
     */
    ArrayList<EntranceEntity> tempEntranceList = null;
    /**
     * Last arrow direction passed to setTitleDrawable.
     */
    boolean isCurTitleArrowUp = false;
    /**
     * A new window is built on each showMorePopupWindow call, so its rows reflect the current
     * message and rule.
     */
    private JDPopupWindow morePopupWindow;

    /**
     * 0 for the light title theme, 1 for any other value; chooses which arrow drawables
     * setTitleDrawable uses.
     */
    private int themeStyle;
    /**
     * Kept so onDestroy can remove the same instance that initView registered with
     * ThemeTitleHelper.
     */
    private IThemeChangeListener titleChangeListener;

    //底部进入优惠券集市
    private View jumpCouponCenterLayout;
    private View jumpToCouponCenter;
    TextView jumpToCouponCenterText;
    TextView jumpToCouponMarket;
    private View couponShadowView;

    // tabs on the top of coupon list.
    private RelativeLayout couponOverviewUseButton;//未使用
    private RelativeLayout couponOverviewhasUsedButton;//已使用
    private RelativeLayout couponOverviewExpiredButton; //已过期
    //default is false, true means batch delete edit in the view
    boolean isBatchDeleteEdit = false;
    /**
     * Each tab has its own batch flag, and isNeedSkip checks only the flag of the current tab.
     */
    boolean isExBatchDeleteEdit = false;//已过期批量删除状态
    boolean isUsedBatchDeleteEdit = false;//已使用批量删除
    /**
     * Starts as "0" and is exposed through getAllDeleteSwitch.
     */
    String allDeleteSwitch = "0";

    /**
     * Created in initView. The expired and used fragments below are created on their first
     * switchTab and reused after that.
     */
    UnusedCouponFragment unUsedCouponFragement;
    CouponFragment usedCouponFragement;
    ExpiredCouponFragment expiredCouponFragment;
    /**
     * The fragment now shown; switchTab hides it before showing the next one, so it must be set
     * before the first switch.
     */
    Fragment curFragment;
    /**
     * A FragmentTransaction can be committed only once, so initView and switchTab each begin a
     * fresh one.
     */
    FragmentTransaction transaction;

    /**
     * Set in initData; getState dereferences it, so getState must not be called before initData.
     */
    private CouponInteractor interactor;

    /**
     * Built on the first showCouponFilter call that finds search types, then toggled on later
     * calls.
     */
    JDPullDownPopupWindow couponFilterPopupWindow;//筛选窗口

    TextView couponUseText;
    TextView couponHasExpiredText;
    TextView couponHasUsedText;
    private View myCouponUseRedLine;//使用中tab 下面的红线正常显示，其他tab上的红线隐藏
    private View myCouponHasExpiredRedLine;//已过期tab 下面的红线正常显示，其他tab上的红线隐藏
    private View myCouponHasUsedRedLine;//已使用tab 下面的红线正常显示，其他tab上的红线隐藏

    /**
     * Passed to the interactor as its presenter; load results reach the activity through it.
     */
    private CouponEventListener listener = new CouponEventHandler(this);

    //提示toast
    View usageToast;
    View cancelUsageToast;

    /**
     * Attached to the title text only while the unused tab is showing and search types exist.
     */
    View.OnClickListener titleClickListener = new CouponFilterClickListener(this);

    /**
     * Each fragment gets its own listener: unused in initView, expired and used when switchTab
     * creates them.
     */
    CouponActionListener unusedListener = new UnusedTabEventListener(this);
    CouponActionListener usedListener = new UsedTabEventListener(this);
    CouponActionListener expiredListener = new ExpiredTabEventListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set ahead of super.onCreate, so the flag is already in place when the base class's
        // onCreate runs.
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_coupon_page);

        // Network group kept in an inherited field; onResume uses it to request message red-dot
        // data.
        mHttpGroupWithNPS = new HttpGroupWithNPS(this, getHttpGroupaAsynPool(), CouponActivity.class.getName(), "", true);

        fromWhere = getIntent().getStringExtra("fromWhere");
        msgType = getIntent().getStringExtra("couponType");
        couponsId = getIntent().getStringExtra("couponsId");

        setPageId("Coupons_Main");

        // initView must come first because initListener attaches to the views it finds, and the
        // data loaded by initData updates those views.
        initView();
        initListener();
        initData();

        //reset
        CouponRouter.needRefresh = false;
    }

    /**
     * Commits the unused fragment, finds the views, shows "0" counts until data arrives, and sets
     * up the title theme.
     */
    private void initView() {

        transaction = getSupportFragmentManager().beginTransaction();
        unUsedCouponFragement = new UnusedCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fromWhere", fromWhere);
        bundle.putString("couponType", msgType);
        bundle.putString("couponsId", couponsId);
        unUsedCouponFragement.setArguments(bundle);
        unUsedCouponFragement.setEventListener(unusedListener);
        // replace puts the unused fragment into content_layout in place of whatever is there; the
        // later tabs are added beside it and switched with hide/show.
        transaction.replace(R.id.content_layout, unUsedCouponFragement);
        transaction.commit();
        curFragment = unUsedCouponFragement;

        tabContainer = findViewById(R.id.coupon_use_classify_layout);
        jdThemeTitle = findViewById(R.id.coupon_title);
        couponOverviewUseButton = findViewById(R.id.my_coupon_all_overview_use_button);
        couponOverviewhasUsedButton = findViewById(R.id.usageRecordLayout);
        couponOverviewExpiredButton = findViewById(R.id.my_coupon_all_overview_expired_button);

        couponUseText = findViewById(R.id.UnuseText);//未使用
        couponHasExpiredText = findViewById(R.id.my_coupon_all_expired_text);//已过期
        couponHasUsedText = findViewById(R.id.usageRecordText);//已使用

        myCouponUseRedLine = findViewById(R.id.my_coupon_all_use_line);
        myCouponHasExpiredRedLine = findViewById(R.id.my_coupon_all_expired_line);
        myCouponHasUsedRedLine = findViewById(R.id.usageRecordLine);
        usageRecordRedDot = findViewById(R.id.usageRecordRedDot);
        unuseRecordRedDot = findViewById(R.id.unuseRecordRedDot);
        jumpToCouponCenter = findViewById(R.id.jumpToCouponCenter);
        jumpToCouponCenterText = findViewById(R.id.jumpToCouponCenterText);
        jumpToCouponMarket = findViewById(R.id.jumpToCouponMarket);
        jumpToCouponBubble = findViewById(R.id.jumpToCouponCenterBubble);
        jumpCouponCenterLayout = findViewById(R.id.jumpCouponCenterLayout);
        couponShadowView = findViewById(R.id.coupon_shadow);
        // Even with true, the bar stays hidden unless the deep-link helper allows the market and
        // CouponRouter has not hidden it.
        showBottomLayout(true);

        jdThemeTitle.setTitleText(R.string.you_hui_quan);
        usageToast = findViewById(R.id.usageRecordLayoutToast);
        cancelUsageToast = findViewById(R.id.cancelUsageRecordLayoutToast);
        backToTop = findViewById(R.id.onKeyToTop);

        // Placeholder counts; showUsedCouponNum and showExpiredCouponNum overwrite the used and
        // expired labels once data loads.
        couponUseText.setText(String.format(getString(R.string.my_coupon_waiting_for_fetching), "0"));
        couponHasUsedText.setText(String.format(getString(R.string.usageRecord), "0"));
        couponHasExpiredText.setText(String.format(getString(R.string.my_coupon_has_expired), "0"));
        jdThemeTitle.setLeftIv1ClickListener(new TitleBackClickListener(this));
        jdThemeTitle.setRedPointNum(0);
        titleTextView = jdThemeTitle.getTitleTextView();
        // 3 dp converted to pixels, used as the gap between the title text and the filter arrow
        // drawable.
        titleTextView.setCompoundDrawablePadding(DPIUtil.dip2px(3));

        //设置主题色
        jdThemeTitle.setThemeChangeListener(new ThemeChangeListener(this));
        // The style is read once here; after that, ThemeChangeListener instances receive changes,
        // one on the title view and one registered with the helper under "COUPON".
        setThemeStyle(ThemeTitleHelper.getThemeTitleColorStyle("COUPON"));
        //主题变化反馈的接口
        titleChangeListener = new ThemeChangeListener(this);
        ThemeTitleHelper.setThemeTitleChangeListener("COUPON", titleChangeListener);
    }

    private static final String THEME_TITLE_LIGHT_STYLE = "LIGHT";

    /**
     * Calling equals on the constant keeps null safe: "LIGHT" gives 0, and null or any other
     * string gives 1.
     */
    final void setThemeStyle(String color) {
        themeStyle = THEME_TITLE_LIGHT_STYLE.equals(color) ? 0 : 1;
    }

    private void initListener() {
        couponOverviewUseButton.setOnClickListener(new CouponUseClickListener(this));
        couponOverviewhasUsedButton.setOnClickListener(new CouponUsedClickListener(this));
        couponOverviewExpiredButton.setOnClickListener(new CouponExpiredClickListener(this));
        jdThemeTitle.setRedPointClickListener(new RedPointClickListener(this));
        jumpToCouponCenter.setOnClickListener(new JumpToCouponCenterListener(this));
        jumpToCouponMarket.setOnClickListener(new CouponMarketClickListener(this));
        backToTop.setOnClickListener(new OneKeyTopClickListener(this));
    }

    /**
     * Starts four loads in order: rule, used list, expired list, search types. Their results come
     * back through listener and are read later via getState.
     */
    private void initData() {
        interactor = new CouponInteractor(this);
        interactor.setPresenter(listener);
        interactor.loadCouponRule();
        interactor.loadUsedCoupons();
        interactor.loadExpiredCoupons();
        interactor.loadSearchCouponType();
    }

    /**
     * 处理个人消息红点逻辑
     *
     * @param map
     * @Description: 消息红点回调方法
     */
    @Override
    public void onMessageRedReceived(Map<String, NewMessageRedInfo> map) {
        // Only the "messageRedInfo" entry is used; a null map, a missing key or a null value
        // leaves the current message unchanged.
        if (map != null && map.containsKey("messageRedInfo")) {
            message = map.get("messageRedInfo");
            if (message != null) {
                // The view update is posted to run later on the activity's handler rather than
                // inside this callback.
                post(new RedDotRunnable(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so red-dot callbacks arrive only
        // while the page is in the foreground.
        NewMessagRedManager.getInstance(LoginUserBase.getUserPin()).registPersonalMessageObserver(this);
        if (mHttpGroupWithNPS != null) {
            // Asks the manager for fresh message data; skipped when the network group was never
            // created.
            NewMessagRedManager.getInstance(LoginUserBase.getUserPin()).requestMessage(mHttpGroupWithNPS.getHttpGroup());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NewMessagRedManager.getInstance(LoginUserBase.getUserPin()).deregisterPersonalMessageObserver(this);
    }

    /**
     * The body is empty and super is not called, so nothing is written to outState; after a
     * recreation onCreate builds the page and its fragments from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Rebuilds the menu before toggling it, so the message red dot and the entrance rows reflect
     * the latest state.
     */
    final void showMorePopupWindow() {
        initPopupWindow();
        showOrCloseMorePopupWindow();
    }

    /**
     * With a tabTitle, the label is tabTitle + "(" + formatBadgeCount(totalCount) + ")"; for
     * example, "Used" with count 12 gives "Used(" + formatBadgeCount(12) + ")". Without a tabTitle
     * it uses the usageRecord format string, and with no entity it falls back to a count of "0".
     */
    final void showUsedCouponNum() {

        CommonCouponEntity usecoupon = getState().getUsedCouponEntity();

        if (usecoupon != null) {
            if (!TextUtils.isEmpty(usecoupon.tabTitle)) {
                StringBuilder sb = new StringBuilder();
                sb.append(usecoupon.tabTitle).append("(").append(CouponTextUtils.formatBadgeCount(usecoupon.totalCount)).append(")");
                couponHasUsedText.setText(sb.toString());
            } else {
                couponHasUsedText.setText(String.format(getString(R.string.usageRecord), CouponTextUtils.formatBadgeCount(usecoupon.totalCount)));
            }
        } else {
            couponHasUsedText.setText(String.format(getString(R.string.usageRecord), "0"));
        }
    }

    /**
     * Same labeling rule as showUsedCouponNum, applied to the expired entity and the
     * my_coupon_has_expired format.
     */
    final void showExpiredCouponNum() {

        CommonCouponEntity expiredcoupon = getState().getExpiredCouponEntity();

        if (expiredcoupon != null) {
            if (!TextUtils.isEmpty(expiredcoupon.tabTitle)) {
                StringBuilder sb = new StringBuilder();
                sb.append(expiredcoupon.tabTitle).append("(").append(CouponTextUtils.formatBadgeCount(expiredcoupon.totalCount)).append(")");
                couponHasExpiredText.setText(sb.toString());
            } else {
                couponHasExpiredText.setText(String.format(getString(R.string.my_coupon_has_expired), CouponTextUtils.formatBadgeCount(expiredcoupon.totalCount)));
            }
        } else {
            couponHasExpiredText.setText(String.format(getString(R.string.my_coupon_has_expired), "0"));
        }
    }

    /**
     * Does nothing off tab 0 or without search types; otherwise it makes the title clickable and
     * shows the arrow pointing down.
     */
    final void showFilterArrow() {
        // 使用中tab
        if (isShowFilterArrow() && currentTab == 0) {
            titleTextView.setOnClickListener(titleClickListener);
            setTitleDrawable(false); // 收起筛选按钮
        }
    }

    final boolean isShowFilterArrow() {
        SerachCouponEntity entity = getState().getSerachCouponEntity();
        // True only when the entity and its type list exist and the list has at least one entry.
        return entity != null && entity.searchCouponTypeList != null && !entity.searchCouponTypeList.isEmpty();
    }

    /**
     * The first call that finds search types builds the window and fills it from the entity at
     * that moment; later calls only toggle that window, so the types shown do not change. With no
     * types nothing is built and the call does nothing.
     */
    final void showCouponFilter() {
        if (couponFilterPopupWindow != null) {
            couponFilterPopupWindow.showOrClose(jdThemeTitle, 0, 0);
        } else {
            SerachCouponEntity entity = getState().getSerachCouponEntity();
            if (isShowFilterArrow()) {
                couponFilterPopupWindow = new JDPullDownPopupWindow(this);
                couponFilterPopupWindow.setOnDismissListener(new FilterDismissListener(this));
                SearchCouponView searchCouponView = new SearchCouponView(this);
                searchCouponView.setListener(new CouponFilterSelectListener(this));
                searchCouponView.showCouponTypes(entity);
                // 设置高度
                searchCouponView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(175)));
                couponFilterPopupWindow.addContent(searchCouponView);
                couponFilterPopupWindow.showOrClose(jdThemeTitle, 0, 0);
            }
        }
    }

    /**
     * Rows always start with message center, home and search. Then either the server entrance list
     * or, if that list is empty or missing, fallbackScheme rows follow. With no rule only the
     * three fixed rows remain. The click listener gets the same list and rule to map a clicked row
     * back to its entry.
     */
    private void initPopupWindow() {
        morePopupWindow = new JDPopupWindow(this);
        ArrayList<ListPopupWindowMoudle> list = new ArrayList<ListPopupWindowMoudle>();

        ListPopupWindowMoudle messageCenter;
        // The message row gets a red dot when the manager flags one or reports a nonzero count.
        if (message != null && (message.isShowRedDot() || message.num != 0)) { // 显示红点
            messageCenter = new ListPopupWindowMoudle("res:///"+ com.weltetia.common.R.drawable.jd_popwin_message, getString(R.string.coupon_message_center), true, 0);
        } else { // 不显示红点
            messageCenter = new ListPopupWindowMoudle("res:///"+ com.weltetia.common.R.drawable.jd_popwin_message, getString(R.string.coupon_message_center), false, 0);
        }

        ListPopupWindowMoudle couponMainPage = new ListPopupWindowMoudle("res:///"+ com.weltetia.common.R.drawable.jd_popwin_home, getString(R.string.coupon_main_page), false, 0);
        ListPopupWindowMoudle couponSearch = new ListPopupWindowMoudle("res:///"+ com.weltetia.common.R.drawable.jd_popwin_search, getString(R.string.coupon_search), false, 0);
        list.add(messageCenter);
        list.add(couponMainPage);
        list.add(couponSearch);

        // 根据优惠券接口设置优惠券界面的其他入口
        CouponRuleEntity rule = getState().getCouponRule();
        if (rule != null) {
            ArrayList<EntranceEntity> entranceList = rule.entraceList;
            if (entranceList != null && !entranceList.isEmpty()) { // 入口层
                for (EntranceEntity entity : entranceList) { // 非空判断
                    if (entity != null) {
                        // A configured icon wins; without one, the entry id picks a default, and
                        // an unknown id leaves the icon null.
                        Drawable icon = UnIconConfigHelper.getDrawable(entity.icon);
                        if (icon == null) { // 没有配置图标时使用默认图标
                            switch (entity.id) {
                                case "feedbackUrl"://意见反馈
                                    icon = ContextCompat.getDrawable(this, com.weltetia.common.R.drawable.jd_popwin_feedback);
                                    break;

                                case "jumpTarget"://去京东到家
                                    icon = ContextCompat.getDrawable(this, com.weltetia.common.R.drawable.jd_popwin_jingdongdaojia);
                                    break;

                                case "batchDelete"://批量删除
                                    icon = ContextCompat.getDrawable(this, com.weltetia.common.R.drawable.jd_popwin_delete);
                                    break;

                                case "exchangeCoupon"://兑换优惠券
                                    icon = ContextCompat.getDrawable(this, R.drawable.coupon_exchange);
                                    break;

                                case "description"://优惠券说明
                                    icon = ContextCompat.getDrawable(this, com.weltetia.common.R.drawable.jd_popwin_publicity);
                                    break;
                                default:
                                    break;
                            }
                        }
                        list.add(new ListPopupWindowMoudle(icon, entity.name, false, 0));
                    }
                }
            } else { // 兜底层
                // Used only when the rule exists but has no entrance list.
                fallbackScheme(currentTab, rule, list);
            }

        }

        morePopupWindow.addContent(list);
        morePopupWindow.setListViewItemClickListener(new MorePopupItemClickListener(this, list, rule));
    }

    /**
     * Turns rule fields into menu rows in a fixed order: feedback, jump target, batch delete,
     * exchange, description. Each row is also recorded in tempEntranceList. For example, a rule
     * with only feedBackUrl set and batchDelete true adds rows 4 and 5, and tempEntranceList
     * becomes [feedbackUrl, batchDelete].
     */
    private void fallbackScheme(int currentTab, CouponRuleEntity rule, ArrayList<ListPopupWindowMoudle> list) {

        // Returns before resetting tempEntranceList, so its previous contents remain.
        if (rule == null || list == null) {
            return;
        }

        tempEntranceList = new ArrayList<>();
        if (!TextUtils.isEmpty(rule.feedBackUrl)) {
            EntranceEntity entranceEntity = new EntranceEntity("feedbackUrl", rule.feedBackUrl);
            // The feedback entry also carries the rule's description text.
            entranceEntity.description = rule.description;
            entranceEntity.name = this.getResources().getString(R.string.menu_item_feedback);
            tempEntranceList.add(entranceEntity);
            list.add(new ListPopupWindowMoudle("res:///"+ com.weltetia.common.R.drawable.jd_popwin_feedback,
                    entranceEntity.name, false, 0));
        }
        if (!TextUtils.isEmpty(rule.jumpTarget)) {
            EntranceEntity jumpToMEntity = new EntranceEntity("jumpTarget", rule.jumpTarget);
            jumpToMEntity.name = this.getResources().getString(R.string.menu_item_daojia);
            tempEntranceList.add(jumpToMEntity);
            list.add(new ListPopupWindowMoudle("res:///"+ com.weltetia.common.R.drawable.jd_popwin_jingdongdaojia,
                    jumpToMEntity.name, false, 0));
        }
        if (rule.batchDelete) {
            EntranceEntity deleteEntity = new EntranceEntity("batchDelete", "");
            deleteEntity.name = this.getResources().getString(R.string.menu_item_batch_delete);
            tempEntranceList.add(deleteEntity);
            list.add(new ListPopupWindowMoudle("res:///"+ com.weltetia.common.R.drawable.jd_popwin_delete,
                    deleteEntity.name, false, 0));
        }
        if (!TextUtils.isEmpty(rule.exchangeCoupon)) {
            EntranceEntity entranceEntity = new EntranceEntity("exchangeCoupon", rule.exchangeCoupon);
            entranceEntity.name = this.getResources().getString(R.string.menu_item_coupon_exchange);
            tempEntranceList.add(entranceEntity);
            list.add(new ListPopupWindowMoudle("res:///"+ R.drawable.coupon_exchange,
                    entranceEntity.name, false, 0));
        }

        // 优惠券说明入口客户端兜底
        if (!TextUtils.isEmpty(rule.description)) {
            // Its jumpUrl is empty; the text to show is kept in description instead.
            EntranceEntity descriptionEntity = new EntranceEntity("description", "");
            descriptionEntity.description = rule.description;
            descriptionEntity.name = this.getResources().getString(R.string.menu_item_help);
            tempEntranceList.add(descriptionEntity);
            list.add(new ListPopupWindowMoudle("res:///"+ com.weltetia.common.R.drawable.jd_popwin_publicity,
                    descriptionEntity.name, false, 0));
        }
    }

    final void showOrCloseMorePopupWindow() {
        // Anchored under the title's red-point view; showOrClose toggles the window.
        morePopupWindow.showOrClose(jdThemeTitle.getRedPointTextView(), 0, 0);
    }

    /**
     * Picks one of four arrow drawables by theme (themeStyle 0 is light) and direction, and
     * records the direction in isCurTitleArrowUp.
     */
    final void setTitleDrawable(boolean isUp) {
        isCurTitleArrowUp = isUp;

        if (themeStyle == 0) {//light style
            if (isUp) {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getThisActivity(), R.drawable.my_coupon_title_arrow_up_light), null);
            } else {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getThisActivity(), R.drawable.my_coupon_title_arrow_down_light), null);
            }
        } else {//dark style
            if (isUp) {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getThisActivity(), R.drawable.my_coupon_title_arrow_up), null);
            } else {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getThisActivity(), R.drawable.my_coupon_title_arrow_down), null);
            }
        }
    }

    /**
     * Confirm dialog shown while batch edit is active. tag and mEntity go to the right-button
     * listener, which acts on the choice; switchTab passes the target tab index as tag with a null
     * entity.
     */
    final void skipWarn(String tag, EntranceEntity mEntity) {

        String leftTip = getResources().getString(R.string.coupon_exit_batch_edit_dialog_titile);

        final JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, leftTip, "",
                getResources().getString(com.weltetia.common.R.string.cancel),
                getResources().getString(R.string.ok));
        jdDialog.setMessagePosition(Gravity.CENTER);
        jdDialog.setOnLeftButtonClickListener(new SkipWarnLeftListener(this, jdDialog));

        jdDialog.setOnRightButtonClickListener(new SkipWarnRightListener(this, jdDialog, tag, mEntity));
        jdDialog.show();
    }

    /**
     * Chooses the click-tracking event by comparing the row's display name with string resources,
     * so a renamed resource stops that tracking. Tracking happens even when jumpUrl is empty, and
     * the jump happens only when jumpUrl is non-empty.
     */
    final void menuItemJumpToM(EntranceEntity mEntity) {
        if (mEntity != null) {
            if (TextUtils.equals(mEntity.name, getString(R.string.menu_item_daojia))) {
                JDMtaUtils.onClickWithPageId(this, "Coupons_ToHome", this.getClass().getName(), "Coupons_Main");
            } else if (TextUtils.equals(mEntity.name, getString(R.string.menu_item_white_bar))) {
                JDMtaUtils.onClickWithPageId(this, "Coupons_BlankNote", this.getClass().getName(), "Coupons_Main");
            } else if (TextUtils.equals(mEntity.name, getString(R.string.menu_item_coupon_exchange))) {
                JDMtaUtils.onClickWithPageId(this, "Coupon_Exchange", this.getClass().getName(), "Coupons_Main");
            }

            if (!TextUtils.isEmpty(mEntity.jumpUrl)) {
                CouponRouter.jumpToUrl(getThisActivity(), mEntity.jumpUrl);
            }
        }
    }

    @Override
    protected void onRestart() {

        super.onRestart();

        // needRefresh 为 true 时刷新当前页面
        if (curFragment != null && CouponRouter.needRefresh) {
            if (curFragment instanceof CouponCallback) {
                ((CouponCallback) curFragment).onRefresh(true);
            }
            CouponRouter.needRefresh = false;
        }
    }

    /**
     * Shows tab 0 unused, 1 expired or 2 used; the used and expired fragments are made on first
     * use and kept, so a tab keeps its list. In batch mode it asks first.
     */
    final void switchTab(int tab) {
        // Tapping the current tab is a no-op, so no extra transaction is committed.
        if (tab == currentTab) {
            return;
        }
        // In batch mode the switch does not happen here; the target index goes to skipWarn as a
        // string tag.
        if (isNeedSkip()) {
            skipWarn(String.valueOf(tab), null);
            return;
        }
        // The listener is set before the fragment is added so it is ready when the fragment
        // starts.
        if (tab == 1 && expiredCouponFragment == null) {
            expiredCouponFragment = new ExpiredCouponFragment();
            expiredCouponFragment.setActionListener(expiredListener);
        } else if (tab == 2 && usedCouponFragement == null) {
            usedCouponFragement = new CouponFragment();
            usedCouponFragement.setDataListener(usedListener);
        }
        // Any tab value other than 0 or 1 selects the used fragment.
        Fragment next = tab == 0 ? unUsedCouponFragement : tab == 1 ? expiredCouponFragment : usedCouponFragement;
        transaction = getSupportFragmentManager().beginTransaction();
        // Each fragment is added once; later switches only hide and show it, so its list and
        // scroll position survive.
        if (!next.isAdded()) {
            transaction.add(R.id.content_layout, next);
        }
        transaction.hide(curFragment).show(next).commit();
        curFragment = next;
        currentTab = tab;
        // Runs after currentTab is updated because refreshCouponsWithState reads it.
        refreshCouponsWithState();
        if (tab == 0) {
            showFilterArrow();
        } else {
            // The title filter belongs to the unused tab only.
            titleTextView.setOnClickListener(null);
            // Clears the arrow drawable that showFilterArrow may have set.
            titleTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The active tab's label gets the red color and the others black_25; only the line under the
     * active tab is visible. A currentTab outside 0 to 2 changes nothing.
     */
    final void refreshCouponsWithState() {
        if (0 == currentTab) {
            couponUseText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_overview_text_red, this));
            couponHasExpiredText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));
            couponHasUsedText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));

            myCouponUseRedLine.setVisibility(View.VISIBLE);
            myCouponHasExpiredRedLine.setVisibility(View.GONE);
            myCouponHasUsedRedLine.setVisibility(View.GONE);
        } else if (1 == currentTab) {
            couponUseText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));
            couponHasExpiredText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_overview_text_red, this));
            couponHasUsedText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));

            myCouponUseRedLine.setVisibility(View.GONE);
            myCouponHasExpiredRedLine.setVisibility(View.VISIBLE);
            myCouponHasUsedRedLine.setVisibility(View.GONE);
        } else if (2 == currentTab) {
            couponUseText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));
            couponHasExpiredText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_black_25, this));
            couponHasUsedText.setTextColor(ThemeColorHelper.getThemeColor(R.color.my_coupon_overview_text_red, this));

            myCouponUseRedLine.setVisibility(View.GONE);
            myCouponHasExpiredRedLine.setVisibility(View.GONE);
            myCouponHasUsedRedLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of these three methods only forwards to CouponRouter with this activity.
     */
    final void gotoSearch() {
        CouponRouter.openSearch(this);
    }

    final void gotoHomePage() {
        CouponRouter.openHomePage(this);
    }

    final void gotoMessage() {
        CouponRouter.openMessage(this);
    }

    /**
     * The tracking event is always logged, but the popup appears only when the rule has loaded and
     * description is non-empty. A new window is built on each call, with content fixed at 300 dp
     * tall.
     */
    final void gotoCouponRulePage(String description) {

        JDMtaUtils.onClickWithPageId(this, "Coupons_Notice", this.getClass().getName(), "Coupons_Main");

        JDPullDownPopupWindow couponRuleTextPopupWindow = new JDPullDownPopupWindow(this);
        CouponRuleView couponRuleView = new CouponRuleView(this);

        if (getState().getCouponRule() != null && !TextUtils.isEmpty(description)) {
            couponRuleView.setRuleText(description);
            // 设置高度
            couponRuleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(300)));
            couponRuleTextPopupWindow.addContent(couponRuleView);
            couponRuleTextPopupWindow.showOrClose(jdThemeTitle, 0, 0);
        }
    }

    /**
     * Showing the dot may also show the one-time hint; hiding removes both the dot and the hint.
     */
    final void showUsageRedDot(boolean isShow) {
        if (isShow) {
            usageRecordRedDot.setVisibility(View.VISIBLE);
            showUsageToast();
        } else {
            usageToast.setVisibility(View.GONE);
            usageRecordRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for the unused tab, using the cancelUsageToast view and its own preference key.
     */
    final void showUnuseRedDot(boolean isShow) {
        if (isShow) {
            unuseRecordRedDot.setVisibility(View.VISIBLE);
            showUnuseToast();
        } else {
            cancelUsageToast.setVisibility(View.GONE);
            unuseRecordRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Kept as fields so onDestroy can remove the same instances that were posted.
     */
    private Runnable closeUsageTostRunnable = new CloseUsageToastRunnable(this);

    private Runnable closeUnusedTostRunnable = new CloseUnusedToastRunnable(this);

    private void showUsageToast() {
        // commit writes synchronously, so the flag is already false before the hint becomes
        // visible; the hint is hidden after 5000 ms by the posted runnable.
        if (CommonBase.getJdSharedPreferences().getBoolean(KEY_SHARED_SHOW_USAGE_TOAST, true)) {
            CommonBase.getJdSharedPreferences().edit().putBoolean(KEY_SHARED_SHOW_USAGE_TOAST, false).commit();
            usageToast.setVisibility(View.VISIBLE);
            post(closeUsageTostRunnable, 5000);
        } else {
            usageToast.setVisibility(View.GONE);
        }
    }

    private void showUnuseToast() {
        // Same one-time rule as showUsageToast, with its own key and a 5000 ms close.
        if (CommonBase.getJdSharedPreferences().getBoolean(KEY_SHARED_CANCEL_USAGE_TOAST, true)) {
            CommonBase.getJdSharedPreferences().edit().putBoolean(KEY_SHARED_CANCEL_USAGE_TOAST, false).commit();
            cancelUsageToast.setVisibility(View.VISIBLE);
            post(closeUnusedTostRunnable, 5000);
        } else {
            cancelUsageToast.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending hint-close runnables so they do not run after destruction; the message
        // observer was already removed in onPause.
        getHandler().removeCallbacks(closeUsageTostRunnable);
        getHandler().removeCallbacks(closeUnusedTostRunnable);
        //删除主题变化的接口
        ThemeTitleHelper.removeThemeTitleChangeListener(titleChangeListener);
    }

    final void showBottomLayout(boolean show) {

        // All three conditions must hold to show the bar, and the shadow view always follows the
        // bar's visibility.
        if (show && DeepLinkCouponCenterHelper.isDisplayCouponMarket() && !CouponRouter.couponMarketHidden) {
            jumpCouponCenterLayout.setVisibility(View.VISIBLE);
            couponShadowView.setVisibility(View.VISIBLE);
        } else {
            jumpCouponCenterLayout.setVisibility(View.GONE);
            couponShadowView.setVisibility(View.GONE);
        }
    }

    final void updateBackToTop(String currentState) {
        // Only "0" hides the button; null or any other value shows it.
        if ("0".equals(currentState)) {
            backToTop.setVisibility(View.GONE);
        } else {
            backToTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the interactor's state; null before initData runs.
     */
    final CouponState getState() {
        return interactor.getState();
    }

    final boolean isNeedSkip() {
        // Checks only the current tab's flag. For example, isExBatchDeleteEdit true with
        // currentTab 1 gives true, but the same flag with currentTab 0 gives false.
        return (isBatchDeleteEdit && currentTab == 0) || (isExBatchDeleteEdit && currentTab == 1) || (isUsedBatchDeleteEdit && currentTab == 2);
    }

    public String getAllDeleteSwitch() {
        return allDeleteSwitch;
    }
}
