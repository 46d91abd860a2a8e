/*
 * Robolectric tests of the expired tab on CouponActivity, run against the coupon API server that
 * CouponScreen starts. Most checks go through CouponScreen's shared steps, passing the expired
 * tab's button and its count label. Each test builds a fresh CouponScreen, edits the server's
 * "expired" list where it needs other data, and opens the tab through openExpired.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import static com.jd.lib.mycoupon.mvp.view.coupon.CouponScreen.card;
import static com.jd.lib.mycoupon.mvp.view.coupon.CouponScreen.rowType;
import static com.jd.lib.mycoupon.mvp.view.coupon.CouponScreen.rows;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jd.lib.mycoupon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The expired tab (E1-E6) through CouponActivity and the coupon API server replacement, whose data
 * file holds 12 expired coupons E001-E012.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiredCouponFragmentTest {
    /**
     * The label shows the total on the server, so it reads 12 both before and after the second
     * page loads.
     */
    private static final String COUNT_12 = "Expired(12)";

    private CouponScreen screen;

    @Before
    public void start() throws Exception {
        screen = new CouponScreen();
    }

    @After
    public void stop() {
        screen.stop();
    }

    private ExpiredCouponFragment openExpired() throws Exception {
        screen.launch();
        return screen.openTab(R.id.my_coupon_all_overview_expired_button, ExpiredCouponFragment.class);
    }

    @Test
    public void theExpiredListPagesToItsEndRow() throws Exception {
        ExpiredCouponFragment expired = openExpired();
        // The first page shows 10 of the 12 coupons plus one row.
        assertEquals(11, rows(expired));
        assertEquals(COUNT_12, screen.text(R.id.my_coupon_all_expired_text));
        // Expired cards keep their use/receive button hidden.
        assertEquals(View.GONE, card(expired, 0).findViewById(R.id.coupon_useOrReceive).getVisibility());

        CouponScreen.list(expired).getRefreshableView().scrollBy(0, 100000);

        // 12 coupons plus the end row make 13 rows, with the end row (view type 5) at position 12.
        screen.waitFor(() -> rows(expired) == 13);
        assertEquals(5, rowType(expired, 12));
        assertEquals(COUNT_12, screen.text(R.id.my_coupon_all_expired_text));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorRow() throws Exception {
        screen.failsToOpen(R.id.my_coupon_all_overview_expired_button, ExpiredCouponFragment.class);
    }

    @Test
    public void pullToRefreshReloadsTheExpiredListAndEndsTheSpinner() throws Exception {
        ExpiredCouponFragment expired = openExpired();
        // E100 goes in front of the list after the first load, so only the pull's reload shows it,
        // as card 0 with face value 99, and makes the count 13.
        screen.server.list("expired").add(0, JSON.parseObject(
                "{\"id\":\"E100\",\"batchId\":\"B400\",\"faceType\":\"9\",\"faceValue\":\"99\",\"canDelete\":true}"));

        screen.pullToRefresh(expired, R.id.my_coupon_all_expired_text, "Expired(13)");
        assertEquals("99", ((TextView) card(expired, 0).findViewById(R.id.my_coupon_value)).getText().toString());
    }

    @Test
    public void deletingAnExpiredCouponRemovesItsRowAndTheNextFillsIn() throws Exception {
        ExpiredCouponFragment expired = openExpired();

        screen.deleteFirst(expired, R.id.my_coupon_all_expired_text, "Expired(11)");

        // 11 coupons remain; the first page shows 10 of them plus one row.
        screen.waitFor(() -> rows(expired) == 11);
        // E001, the first card, is the one deleted; the other 11 keep their order on the server.
        assertEquals("[E002, E003, E004, E005, E006, E007, E008, E009, E010, E011, E012]",
                CouponScreen.ids(screen.server.list("expired")));
    }

    @Test
    public void anUndeletableExpiredCouponShowsTheCannotDeleteDialog() throws Exception {
        screen.server.list("expired").add(0, JSON.parseObject("{\"id\":\"EG01\",\"batchId\":\"BG\",\"typeCoupon\":6,\"canDelete\":false}"));
        CouponScreen.cannotDeleteFirst(openExpired());
    }

    @Test
    public void batchDeleteDeletesTheCheckedExpiredCouponsAndCancelLeavesTheMode() throws Exception {
        ExpiredCouponFragment expired = openExpired();

        // Cards 0 and 1 are E001 and E002, checked after batchDelete's cancel round.
        screen.batchDelete(expired, 0, 1);

        // 10 coupons remain, shown as 10 rows plus one.
        screen.waitFor(() -> rows(expired) == 11);
        assertEquals("[E003, E004, E005, E006, E007, E008, E009, E010, E011, E012]",
                CouponScreen.ids(screen.server.list("expired")));
    }

    @Test
    public void selectAllLoadsUpToTheLimitAndDeletesNoMoreThanIt() throws Exception {
        // 12 + 13 = 25 coupons, the count selectAllAndDelete expects.
        for (int i = 0; i < 13; i++) {
            screen.server.list("expired").add(JSON.parseObject("{\"id\":\"EX" + i + "\",\"batchId\":\"BX\",\"canDelete\":true}"));
        }

        screen.selectAllAndDelete(openExpired());

        // Of the 25, the first 20 (the limit) are deleted and 5 remain.
        assertEquals(5, screen.server.list("expired").size());
    }

    @Test
    public void scrollingShowsBackToTopAndLeavingReportsExposure() throws Exception {
        // Here the used tab is the one left for, and the string is the expected start of the
        // expired tab's exposure log line.
        screen.backToTopAndExposure(openExpired(), R.id.usageRecordLayout,
                "Coupon_CouponListOverdueExpo -100@B301@0_-100@B302@1_");
    }
}
