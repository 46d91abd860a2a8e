/*
 * Robolectric tests that drive CouponActivity against the coupon API server that CouponScreen
 * starts, covering tab switching and the used tab's paging, refresh, withdrawing a gift or sale,
 * single and batch delete, the select-all limit and exposure reporting. Each test gets its own
 * CouponScreen from start, which starts a server over the data file, and stop tears down both.
 * Most tests first edit the server's "used" list in place, then call openUsed to launch the
 * activity and wait for the used tab's first page. They then act through CouponScreen's shared
 * steps and check the views and the server's lists.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import static com.jd.lib.mycoupon.mvp.view.coupon.CouponScreen.RIGHT;
import static com.jd.lib.mycoupon.mvp.view.coupon.CouponScreen.TITLE;
import static com.jd.lib.mycoupon.mvp.view.coupon.CouponScreen.card;
import static com.jd.lib.mycoupon.mvp.view.coupon.CouponScreen.dialogText;
import static com.jd.lib.mycoupon.mvp.view.coupon.CouponScreen.press;
import static com.jd.lib.mycoupon.mvp.view.coupon.CouponScreen.rowType;
import static com.jd.lib.mycoupon.mvp.view.coupon.CouponScreen.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.ScreenRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Tab switching (C3) and the used tab, "usage record" (S1-S8), through CouponActivity and the
 * coupon API server replacement, whose data file holds 5 used coupons UD01-UD05: UD02 is being
 * given away, UD03 is on sale.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {
    /**
     * Rebuilt before every test; tests also reach into its server to add coupons and to read back
     * what deletes and withdrawals left.
     */
    private CouponScreen screen;

    @Before
    public void start() throws Exception {
        // Only the server starts here; the activity is launched later, by openUsed or by a
        // CouponScreen step.
        screen = new CouponScreen();
    }

    @After
    public void stop() {
        screen.stop();
    }

    /** Adds used coupons UX00.. (face values 100..) after the data file's 5. */
    private void addUsed(int count) {
        for (int i = 0; i < count; i++) {
            // The coupons go on the end of the server's live list, so with 10 added the values run
            // 100..109 and UX09 becomes the 15th used coupon; added before openUsed they are in
            // the first load, added after it only a reload shows them.
            screen.server.list("used").add(JSON.parseObject(String.format(
                    "{\"id\":\"UX%02d\",\"batchId\":\"BX\",\"faceType\":\"9\",\"faceValue\":\"%d\",\"canDelete\":true}",
                    i, 100 + i)));
        }
    }

    /**
     * launch settles the default unused tab first, then the used tab button is clicked and openTab
     * waits until the used fragment's list has at least one row.
     */
    private CouponFragment openUsed() throws Exception {
        screen.launch();
        return screen.openTab(R.id.usageRecordLayout, CouponFragment.class);
    }

    private static String value(View card) {
        return ((TextView) card.findViewById(R.id.my_coupon_value)).getText().toString();
    }

    /**
     * Tab labels are told apart by text colour: the selected tab reads 0xFFE4393C and an
     * unselected one 0xFF404040, as the tab test asserts.
     */
    private int color(int id) {
        return ((TextView) screen.activity.findViewById(id)).getCurrentTextColor();
    }

    private int visibility(int id) {
        return screen.activity.findViewById(id).getVisibility();
    }

    /** Taps the withdraw button of that card, which reads button, and confirms the dialog. */
    private static void withdraw(CouponFragment used, int card, String button, String title) {
        // card scrolls the row into view and lays the list out, so the row's view holder exists
        // before its button is read.
        TextView withdraw = card(used, card).findViewById(R.id.coupon_useOrReceive);
        // The button text shows which kind of withdrawal the card offers: "Cancel gift" for a
        // shared coupon, "Cancel sale" for one on sale.
        assertEquals(button, withdraw.getText().toString());
        withdraw.performClick();
        assertEquals(title, dialogText(TITLE));
        press(RIGHT);
    }

    @Test
    public void theTabButtonsSwitchListsAndATabKeepsItsList() throws Exception {
        CouponFragment used = openUsed();
        assertEquals(0xFFE4393C, color(R.id.usageRecordText));
        assertEquals(0xFF404040, color(R.id.UnuseText));
        assertEquals(View.VISIBLE, visibility(R.id.usageRecordLine));
        assertEquals(View.GONE, visibility(R.id.my_coupon_all_use_line));
        assertTrue(used.isVisible());
        // The data file's 5 used coupons plus one more row.
        assertEquals(6, rows(used));
        // Kept so the test can later check that returning to the tab reuses this same adapter
        // rather than building a new list.
        RecyclerView.Adapter usedList = CouponScreen.list(used).getRefreshableView().getAdapter();

        ExpiredCouponFragment expired = screen.openTab(R.id.my_coupon_all_overview_expired_button, ExpiredCouponFragment.class);
        assertEquals(0xFFE4393C, color(R.id.my_coupon_all_expired_text));
        assertEquals(View.VISIBLE, visibility(R.id.my_coupon_all_expired_line));
        assertEquals(View.GONE, visibility(R.id.usageRecordLine));
        assertTrue(expired.isVisible());
        assertFalse(used.isVisible());

        // Clicked directly rather than through openTab, since the fragment already has rows;
        // settle then waits for the screen's texts to stop changing.
        screen.activity.findViewById(R.id.usageRecordLayout).performClick();
        screen.settle();
        // Coming back to the tab shows the same fragment instance, with its list and its 6 rows
        // unchanged.
        assertSame(used, screen.fragment(CouponFragment.class));
        assertTrue(used.isVisible());
        assertFalse(expired.isVisible());
        assertSame(usedList, CouponScreen.list(used).getRefreshableView().getAdapter());
        assertEquals(6, rows(used));

        // In batch delete the tab asks before it switches.
        ScreenRun.menu(screen.activity, "Batch delete");
        // Leaving for the unused tab while batch delete is on brings up a confirm dialog before
        // the switch.
        screen.activity.findViewById(R.id.my_coupon_all_overview_use_button).performClick();
        assertEquals("Leave batch delete?", dialogText(TITLE));
        // Confirming switches tabs and also leaves batch mode, so the used fragment's batch bar is
        // hidden afterwards.
        press(RIGHT);
        screen.settle();
        assertEquals(View.VISIBLE, visibility(R.id.my_coupon_all_use_line));
        assertFalse(used.isVisible());
        assertEquals(View.GONE, used.getView().findViewById(R.id.batchDeleteBar).getVisibility());
    }

    @Test
    public void theUsedListPagesToItsEndRow() throws Exception {
        addUsed(10);
        CouponFragment used = openUsed();
        // 15 used coupons: the first page shows 10 of them plus one row, while the tab label
        // already counts all 15.
        assertEquals(11, rows(used));
        assertEquals("Usage record(15)", screen.text(R.id.usageRecordText));

        // Scrolling far past the end reaches the list's bottom, which loads the next page.
        CouponScreen.list(used).getRefreshableView().scrollBy(0, 100000);

        // All 15 coupons plus the end row make 16 rows; row 15 has view type 5, and row 14 is UX09
        // with face value 109.
        screen.waitFor(() -> rows(used) == 16);
        assertEquals(5, rowType(used, 15));
        assertEquals("109", value(card(used, 14)));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorRow() throws Exception {
        screen.failsToOpen(R.id.usageRecordLayout, CouponFragment.class);
    }

    @Test
    public void pullToRefreshReloadsTheUsedListAndEndsTheSpinner() throws Exception {
        // The coupon is added after the first load, so only the pull's reload can bring the count
        // to 6.
        CouponFragment used = openUsed();
        addUsed(1);

        screen.pullToRefresh(used, R.id.usageRecordText, "Usage record(6)");
        assertEquals(7, rows(used));
    }

    @Test
    public void withdrawingAGiftAsksThenCancelsTheShareAndReloads() throws Exception {
        CouponFragment used = openUsed();

        // Card 1 is UD02, the coupon being given away.
        withdraw(used, 1, "Cancel gift", "Withdraw the gift?");

        screen.waitFor(() -> "Cancelled".equals(ShadowToast.getTextOfLatestToast()));
        // 4 remaining coupons plus one row make 5; UD02 goes to the front of the server's unused
        // list, and the unused tab shows its red dot.
        screen.waitFor(() -> rows(used) == 5);
        assertEquals("UD02", screen.server.list("unused").getJSONObject(0).getString("id"));
        assertEquals(View.VISIBLE, visibility(R.id.unuseRecordRedDot));
        assertEquals(View.VISIBLE, visibility(R.id.cancelUsageRecordLayoutToast));
    }

    @Test
    public void aFailedWithdrawShowsTheServersMessage() throws Exception {
        CouponFragment used = openUsed();
        card(used, 1).findViewById(R.id.coupon_useOrReceive).performClick();
        // The server runs the cancelShare for UD02 itself while the dialog is still open, so the
        // app's request, sent on confirm, gets the message asserted below.
        screen.server.handle("cancelShare", JSON.parseObject("{\"couponId\":\"UD02\",\"shareId\":\"SH001\"}"));

        press(RIGHT);

        screen.waitFor(() -> "This coupon is no longer shared or on sale".equals(ShadowToast.getTextOfLatestToast()));
        // On a failed withdrawal the unused tab gets no red dot.
        assertEquals(View.GONE, visibility(R.id.unuseRecordRedDot));
    }

    @Test
    public void withdrawingASaleCancelsItAndReloads() throws Exception {
        CouponFragment used = openUsed();

        // Card 2 is UD03, the coupon on sale.
        withdraw(used, 2, "Cancel sale", "Withdraw the sale?");

        screen.waitFor(() -> rows(used) == 5);
        assertEquals("UD03", screen.server.list("unused").getJSONObject(0).getString("id"));
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingAUsedCouponRemovesItsRowAndTheNextFillsIn() throws Exception {
        addUsed(10);
        CouponFragment used = openUsed();

        screen.deleteFirst(used, R.id.usageRecordText, "Usage record(14)");

        // With UD01 gone the first page holds UD02-UD05 and UX00-UX05, so card 9 is UX05 with face
        // value 105.
        screen.waitFor(() -> rows(used) == 11 && "105".equals(value(card(used, 9))));
        assertEquals(14, screen.server.list("used").size());
    }

    @Test
    public void anUndeletableCouponShowsTheCannotDeleteDialog() throws Exception {
        // Put at index 0 so the undeletable coupon is card 0.
        screen.server.list("used").add(0, JSON.parseObject("{\"id\":\"UG01\",\"batchId\":\"BG\",\"typeCoupon\":5,\"canDelete\":false}"));
        CouponScreen.cannotDeleteFirst(openUsed());
    }

    @Test
    public void batchDeleteDeletesTheCheckedUsedCouponsAndCancelLeavesTheMode() throws Exception {
        CouponFragment used = openUsed();

        // After the cancel round, cards 0 and 3 (UD01 and UD04) are checked and deleted.
        screen.batchDelete(used, 0, 3);

        screen.waitFor(() -> rows(used) == 4);
        assertEquals("[UD02, UD03, UD05]", CouponScreen.ids(screen.server.list("used")));
    }

    @Test
    public void selectAllLoadsUpToTheLimitAndDeletesNoMoreThanIt() throws Exception {
        // 5 + 20 = 25 coupons, the count selectAllAndDelete expects; after it deletes the first
        // 20, 5 remain.
        addUsed(20);

        screen.selectAllAndDelete(openUsed());

        assertEquals(5, screen.server.list("used").size());
    }

    @Test
    public void scrollingShowsBackToTopAndLeavingReportsExposure() throws Exception {
        addUsed(10);
        // The other tab button is the unused one, and the string is the expected start of the
        // exposure log line for the used tab.
        screen.backToTopAndExposure(openUsed(), R.id.my_coupon_all_overview_use_button,
                "Coupon_CouponListUseExpo -100@B201@0_-100@B202@1_");
    }
}
