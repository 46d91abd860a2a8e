/*
 * Finishes the navigation that the leave-batch-mode warning interrupted. It dismisses the dialog,
 * takes the current fragment out of batch mode, and then dispatches on the entrance if there is
 * one, or else on the tag text.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.lib.mycoupon.core.mvp.model.entity.EntranceEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponCallback;
import com.weltetia.common.ui.JDDialog;

/**
 * OK on the leave-batch-mode dialog: leaves batch mode, then goes where the user was going. The
 * tag is a tab index ("0", "1", "2") or a fixed menu row's text; an entrance goes with an empty
 * tag.
 */
final class SkipWarnRightListener implements View.OnClickListener {

    final CouponActivity activity;
    final JDDialog dialog;
    final String tag;
    final EntranceEntity entity;

    SkipWarnRightListener(CouponActivity activity, JDDialog dialog, String tag, EntranceEntity entity) {
        this.activity = activity;
        this.dialog = dialog;
        this.tag = tag;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // Only a fragment that implements CouponCallback is told to leave batch mode; with any
        // other fragment the jump still happens.
        if (activity.curFragment instanceof CouponCallback) {
            ((CouponCallback) activity.curFragment).onToggle(false);
        }
        if (entity != null) {
            // An entrance whose id is "description" opens the rule page with its description;
            // every other entrance is passed to menuItemJumpToM.
            if (TextUtils.equals(entity.id, "description")) {
                activity.gotoCouponRulePage(entity.description);
            } else {
                activity.menuItemJumpToM(entity);
            }
        } else if (TextUtils.equals(tag, activity.getString(com.jd.lib.mycoupon.R.string.coupon_message_center))) {
            activity.gotoMessage();
        } else if (TextUtils.equals(tag, activity.getString(com.jd.lib.mycoupon.R.string.coupon_main_page))) {
            activity.gotoHomePage();
        } else if (TextUtils.equals(tag, activity.getString(com.jd.lib.mycoupon.R.string.coupon_search))) {
            activity.gotoSearch();
        } else if (tag != null && tag.matches("[012]")) {
            activity.switchTab(Integer.parseInt(tag));
        }
    }
}
