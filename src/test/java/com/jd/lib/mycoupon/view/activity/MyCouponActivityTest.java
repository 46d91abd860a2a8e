package com.jd.lib.mycoupon.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.ScreenRun;
import com.jd.lib.mycoupon.state.MyCouponState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import couponserver.CouponApiServer;

/**
 * The older "my coupons" screen (jobs M1-M20) through MyCouponActivity and the coupon API server
 * replacement, whose data file holds 14 unused coupons U001-U014, 5 used UD01-UD05, 12 expired
 * E001-E012 and 13 waiting to be received.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    private static final File DATA = new File("stubs/data/coupons.json");

    private CouponApiServer server;
    private ActivityController<MyCouponActivity> controller;
    private MyCouponActivity activity;

    @Before
    public void startServer() throws Exception {
        server = ScreenRun.startServer(DATA);
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private void launch(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MyCouponActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Opens the screen and waits for the first page of the unused coupons. */
    private void launchAndLoad() throws InterruptedException {
        launch(new Intent());
        assertTrue(ScreenRun.waitFor(() -> rows() == 10 && texts().contains("usageRecordText: Used(5)")
                && texts().contains("my_coupon_all_expired_text: Expired(12)"), 5000));
    }

    private ListView listView() {
        return ((PullToRefreshLoadMoreListView) activity.findViewById(R.id.couponListView)).getRefreshableView();
    }

    /** The coupon rows of the list. */
    private int rows() {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView().getAdapter();
        return adapter == null ? 0 : adapter.getWrappedAdapter().getCount();
    }

    private List<String> texts() {
        return ScreenRun.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void opensOnTheUnusedCouponsWithTheCountsTheNoticeAndTheRules() throws Exception {
        launchAndLoad();

        List<String> texts = texts();
        assertTrue(texts.contains("UnuseText: Unused(14)"));
        assertTrue(texts.contains("my_coupon_have_fetch_text: » 13 coupons waiting to be received"));
        assertTrue(texts.contains("my_coupon_value: 15"));
        assertTrue(texts.contains("coupon_useLimitOverview: Books and audio"));
        assertEquals(MyCouponState.TYPE_UNUSED, MyCouponState.getInstance().currentType);
        assertTrue(ScreenRun.waitFor(() -> MyCouponState.getInstance().couponRule != null, 5000));
        assertEquals("https://m.example.com/coupon-exchange", MyCouponState.getInstance().couponRule.exchangeCoupon);
    }
}
