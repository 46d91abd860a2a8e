/*
 * Handles taps in the more menu. Positions 0 to 2 are the fixed message, home and search entries.
 * Later positions map to entrance entries, taken from the coupon rule or from the activity's
 * fallback list. An entry either starts batch delete on the current tab, opens the rule page, or
 * follows its own jump, and every navigating choice goes through skipWarn when isNeedSkip is true.
 * The popup toggle at the end runs only if no early return fired.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.weltetia.common.widget.popupwindow.ListPopupWindowMoudle;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.util.CouponCallback;
import com.lib.mycoupon.core.mvp.model.entity.CouponRuleEntity;
import com.lib.mycoupon.core.mvp.model.entity.EntranceEntity;

import java.util.ArrayList;
import java.util.Collections;

final class MorePopupItemClickListener implements AdapterView.OnItemClickListener {

    final CouponActivity activity;

    final CouponRuleEntity ruleEntity;

    /**
     * Holds ListPopupWindowMoudle rows in menu order. Its size is the limit for any position
     * accepted.
     */
    final ArrayList menuItems;

    MorePopupItemClickListener(CouponActivity activity, ArrayList menuItems, CouponRuleEntity couponRule) {
        this.activity = activity;
        this.menuItems = menuItems;
        this.ruleEntity = couponRule;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions and null rows return early, so the popup is left as it is.
        if (position >= menuItems.size()) {
            return;
        }
        ListPopupWindowMoudle item = (ListPopupWindowMoudle) menuItems.get(position);
        if (item == null) {
            return;
        }
        if (position == 0) {//消息
            // Each fixed entry logs first. It then either warns with the row's info and no entity,
            // or navigates directly.
            JDMtaUtils.onClickWithPageId(activity, "Coupons_Message", activity.getClass().getName(), "Coupons_Main");
            if (activity.isNeedSkip()) {
                activity.skipWarn(item.info, null);
            } else {
                activity.gotoMessage();
            }
        } else if (position == 1) {//首页
            JDMtaUtils.onClickWithPageId(activity, "Coupons_Home", activity.getClass().getName(), "Coupons_Main");
            if (activity.isNeedSkip()) {
                activity.skipWarn(item.info, null);
            } else {
                activity.gotoHomePage();
            }
        } else if (position == 2) {//搜索
            JDMtaUtils.onClickWithPageId(activity, "Coupons_Search", activity.getClass().getName(), "Coupons_Main");
            if (activity.isNeedSkip()) {
                activity.skipWarn(item.info, null);
            } else {
                activity.gotoSearch();
            }
        } else {
            //前三项为固定菜单项
            int realPosition = position - 3;
            // Entries come from the rule's entraceList when it exists and the index is in range,
            // otherwise from tempEntranceList at the same index. For example, position 5 reads
            // entry 2. The menu leaves null entries out, so the index counts the others only.
            EntranceEntity entranceEntity = null;
            if (ruleEntity != null && ruleEntity.entraceList != null && realPosition < ruleEntity.entraceList.size()) {
                // The copy keeps removeAll from changing the rule's own list. For example, with
                // [A, null, B] position 4 gives index 1, which passes 1 < 3 and reads B from [A,
                // B]. Position 5 gives index 2, which also passes 2 < 3, but finds nothing in the
                // two shown entries, so the method returns.
                ArrayList<EntranceEntity> shown = new ArrayList<>(ruleEntity.entraceList);
                shown.removeAll(Collections.singleton(null));
                entranceEntity = realPosition < shown.size() ? shown.get(realPosition) : null;
            } else if (activity.tempEntranceList != null && realPosition < activity.tempEntranceList.size()) {
                // The fallback list is indexed directly, with no nulls removed. A null entry
                // returns at the next check.
                entranceEntity = activity.tempEntranceList.get(realPosition);
            }
            if (entranceEntity == null) {
                return;
            }
            // Batch delete needs a current fragment and never goes through skipWarn. Tabs 0, 1 and
            // 2 log page names "0", "2" and "1". Any other tab sets no flag and logs an empty
            // name, but still hides the bottom layout.
            if (TextUtils.equals(entranceEntity.id, "batchDelete")) {//批量删除
                if (activity.curFragment != null) {
                    if (activity.curFragment instanceof CouponCallback) {
                        ((CouponCallback) activity.curFragment).onToggle(true);
                    }
                    String pageName = "";
                    if (activity.currentTab == 0) {
                        activity.isBatchDeleteEdit = true;
                        pageName = "0";
                    } else if (activity.currentTab == 1) {
                        activity.isExBatchDeleteEdit = true;
                        pageName = "2";
                    } else if (activity.currentTab == 2) {
                        activity.isUsedBatchDeleteEdit = true;
                        pageName = "1";
                    }
                    activity.showBottomLayout(false);
                    JDMtaUtils.onClickWithPageId(activity, "Coupons_Delete", activity.getClass().getName(), pageName, "Coupons_Main");
                }
            } else if (TextUtils.equals(entranceEntity.id, "description") && !TextUtils.isEmpty(entranceEntity.description)) {
                // 跳转优惠券规则
                if (activity.isNeedSkip()) {
                    activity.skipWarn("", entranceEntity);
                } else {
                    activity.gotoCouponRulePage(entranceEntity.description);
                }
            } else { //其他
                if (activity.isNeedSkip()) {
                    activity.skipWarn("", entranceEntity);
                } else {
                    activity.menuItemJumpToM(entranceEntity);
                }
            }
        }
        // Runs after every branch that gets this far, including an entry that did nothing, such as
        // batch delete with no fragment.
        activity.showOrCloseMorePopupWindow();
    }
}
