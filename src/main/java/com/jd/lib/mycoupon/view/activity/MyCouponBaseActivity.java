/*
 * Base activity for the coupon screens that builds the shared empty-list view and load-failure
 * view from ViewStubs only when they are first needed. A subclass first calls initViewStub to find
 * both stubs, then calls initNotFoundDataUi or initLoadFailedUI the first time that state is
 * shown. Each of these inflates its stub and fills in the image, the texts and the button. The
 * no-data button always gets a MyCouponNoDataClickListener bound to this activity, while the retry
 * button takes whatever listener the caller passes.
 */
package com.jd.lib.mycoupon.view.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.navigator.MyCouponNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

public abstract class MyCouponBaseActivity<P extends BasePresenter> extends MvpBaseActivity<P, MyCouponNavigator> {

    protected LinearLayout couponNoData;
    protected PullToRefreshScrollView noFindDataRefresh;
    protected RelativeLayout noFindDataView;
    protected View couponLoadFailedView;
    protected ViewStub couponNoDataStub;
    protected ViewStub couponLoadFailedViewStub;

    /**
     * With a null view, the stubs are looked up in the activity's own content; otherwise they are
     * looked up inside the given view, which must contain them.
     */
    protected void initViewStub(View view) {
        if (view == null) {
            couponNoDataStub = findViewById(R.id.my_coupon_all_no_data_stub);
            couponLoadFailedViewStub = findViewById(R.id.my_coupon_loading_error_tips_layout_stub);
        } else {
            couponNoDataStub = view.findViewById(R.id.my_coupon_all_no_data_stub);
            couponLoadFailedViewStub = view.findViewById(R.id.my_coupon_loading_error_tips_layout_stub);
        }

    }

    /**
     * Does nothing if initViewStub did not find the stub. A ViewStub can be inflated only once, so
     * callers check couponNoData for null before calling this again.
     */
    protected void initNotFoundDataUi() {
        if (couponNoDataStub != null) {
            // The cast expects the stub's layout root to be a LinearLayout; noFindDataRefresh and
            // noFindDataView stay null if the inflated layout lacks those ids.
            couponNoData = (LinearLayout) couponNoDataStub.inflate();
            noFindDataRefresh = couponNoData.findViewById(R.id.noFindDataRefresh);
            noFindDataView = couponNoData.findViewById(R.id.noFindDataView);
            SimpleDraweeView jdTipImage = (SimpleDraweeView) couponNoData.findViewById(com.weltetia.common.R.id.jd_tip_image);
            jdTipImage.setImageResource(com.weltetia.common.R.drawable.y_07);
            TextView jdTipTv1 = (TextView) couponNoData.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
            jdTipTv1.setText(getString(R.string.my_coupon_no_data_text1));
            TextView jdTipTv2 = (TextView) couponNoData.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
            jdTipTv2.setText(getString(R.string.my_coupon_no_data_text2));
            Button jdTipButton = (Button) couponNoData.findViewById(com.weltetia.common.R.id.jd_tip_button);
            jdTipButton.setText(getString(R.string.my_coupon_no_data_look));
            jdTipButton.setOnClickListener(new MyCouponNoDataClickListener(this));
        }
    }

    /**
     * If the stub was not found, couponLoadFailedView stays null and the given listener is never
     * attached.
     */
    protected void initLoadFailedUI(View.OnClickListener onClickListener) {
        if (couponLoadFailedViewStub != null) {
            couponLoadFailedView = couponLoadFailedViewStub.inflate();
            SimpleDraweeView jdTipImage = couponLoadFailedView.findViewById(com.weltetia.common.R.id.jd_tip_image);
            jdTipImage.setBackgroundResource(com.weltetia.common.R.drawable.y_03);
            TextView jdTipTv1 = couponLoadFailedView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
            jdTipTv1.setText(R.string.cart_error_fail);
            Button jdTipButton = couponLoadFailedView.findViewById(com.weltetia.common.R.id.jd_tip_button);
            jdTipButton.setText(R.string.loading_error_again);
            jdTipButton.setOnClickListener(onClickListener);
        }
    }
    protected void parseIntent(){

    }

}
