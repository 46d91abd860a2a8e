/*
 * Keeps the shared state of the my-coupon screens in one lazily created instance: the selected
 * list type, the loaded coupons and loaded page count for each of the unused, used and overdue
 * lists, the totals, the selection and batch-delete flags, the exchange data and the scroll
 * anchors. The three update methods recompute a list's page number from that list's current size,
 * so they belong after coupons have been added to it.
 */
package com.jd.lib.mycoupon.state;

import android.util.SparseArray;

import com.jd.lib.mycoupon.entity.ConvertibleCoupon;
import com.jd.lib.mycoupon.entity.CouponRule;
import com.jd.lib.mycoupon.entity.JdCoupon;
import com.weltetia.cleanmvp.engine.BaseState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyCouponState extends BaseState {

    public static final int PAGE_SIZE = 10;

    /**
     * Values of currentType; they are also the list codes of MyCouponPresenter.isReachEnd.
     */
    public static final int TYPE_UNUSED = 0;
    public static final int TYPE_OVER = 1;
    public static final int TYPE_USED = 2;

    private static MyCouponState instance;

    // 当前加载的优惠劵类型
    public int currentType = TYPE_UNUSED;
    // 已加载的分页页数
    public int unusedPageNumber;
    public int usedPageNumber;
    public int overduePageNumber;

    /**
     * 我的优惠券列表状态
     */
    // 未使用的优惠券列表
    public final List<JdCoupon> unusedCoupons = new ArrayList<>();
    // 已使用的优惠券列表
    public final List<JdCoupon> usedCoupons = new CopyOnWriteArrayList<>();
    // 已过期优惠券列表
    public final List<JdCoupon> overdueCoupons = new CopyOnWriteArrayList<>();

    public boolean isInitiativeClose = false;
    // 优惠券是否已经全选
    public boolean allSelect;
    // 未使用优惠券总数
    public int unusedCouponNum;
    // 已使用优惠券总数
    public int hasUsedCouponNum;
    // 已过期优惠券总数
    public int hasExpiredCouponNum;
    // 已选优惠券数量
    public int alreadySelectNumber = 0;
    // 消息的type
    public String msgType;

    public SparseArray<Integer> scrollAnchor = new SparseArray<>();

    public boolean isLastPage = false;

    /**
     * 优惠券兑换状态
     */
    // 是否去领劵界面
    public static boolean gotoFetchPage = false;
    public int fetchCouponNum;
    public ConvertibleCoupon convertibleCoupon;
    public CouponRule couponRule;

    /**
     * 优惠券删除状态
     */
    // 是否批量删除状态
    public boolean isBatchDeleteEdit;
    // 是否完全可删状态
    public boolean canDeleteAll;
    // 选择的优惠券的position
    public int position;

    public static MyCouponState getInstance() {
        if (instance == null) {
            synchronized (MyCouponState.class) {
                if (instance == null) {
                    instance = new MyCouponState();
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the reference: the next getInstance builds a new object with empty lists, zero
     * page numbers and currentType TYPE_UNUSED, while a caller still holding the old object keeps
     * seeing its data; the static gotoFetchPage is not reset.
     */
    public static void destroyInstance() {
        instance = null;
    }

    public void clearState(int type) {

    }

    public boolean isRefreshData = true;

    /**
     * 未使用
     */
    public synchronized void updateUnusedPageNumber() {
        // Integer division counts only full pages: 25 unused coupons with PAGE_SIZE 10 give 2, so
        // a partly filled last page is not counted as loaded.
        unusedPageNumber = unusedCoupons.size() / PAGE_SIZE;
    }

    /**
     * 已使用
     */
    public synchronized void updateUsedPageNumber() {
        // Same full-page rule as the unused list: 9 used coupons give 0.
        usedPageNumber = usedCoupons.size() / PAGE_SIZE;
    }

    /**
     * 已过期
     */
    public synchronized void updateOverduePageNumber() {
        overduePageNumber = overdueCoupons.size() / PAGE_SIZE;
    }
}
