/*
 * Drives CouponFetchActivity under Robolectric against a CouponApiServer started from the shared
 * data file before each test and stopped after it. launch builds the activity and keeps its
 * recycler; the helpers count rows, read visible texts and fetch a card's FetchCouponView by
 * adapter position. Tests change the server by stopping or restarting it, by editing its waiting
 * and unused lists, or by receiving a coupon on it through server.handle before the screen does.
 * They then check rows, texts, toasts and started intents.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.ScreenRun;
import com.lib.mycoupon.core.mvp.view.view.FetchCouponView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import couponserver.CouponApiServer;

/**
 * The receive list (jobs F1-F8) through CouponFetchActivity and the coupon API server replacement,
 * whose data file holds 13 waiting coupons W001-W013.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponFetchActivityTest {
    private static final File DATA = new File("stubs/data/coupons.json");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CouponApiServer server;
    private ActivityController<CouponFetchActivity> controller;
    private CouponFetchActivity activity;
    /**
     * Set by launch, so every helper that uses it needs launch first.
     */
    private RecyclerView recycler;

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

    private void launch() {
        controller = Robolectric.buildActivity(CouponFetchActivity.class).setup();
        activity = controller.get();
        recycler = list().getRefreshableView();
    }

    private PullToRefreshLoadMoreRecyclerView list() {
        return (PullToRefreshLoadMoreRecyclerView) activity.findViewById(R.id.coupon_recycle_view);
    }

    private int rows() {
        // Reads 0 while no adapter is set, so polls made right after launch do not throw.
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    private List<String> texts() {
        return ScreenRun.visibleTexts(activity.getWindow().getDecorView());
    }

    private void launchAndWaitForFirstPage() throws InterruptedException {
        launch();
        // 11 rows are a page of 10 coupons plus the footer row.
        assertTrue(ScreenRun.waitFor(() -> rows() == 11, 5000));
    }

    private FetchCouponView card(int position) {
        // Only rows that are currently bound have a view holder, and the first page's top rows are
        // bound after launch.
        return (FetchCouponView) recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private void scrollToEnd() {
        // The small scroll up means the scroll down still moves the list when it already sits at
        // the end, and so triggers loading.
        recycler.scrollBy(0, -100);
        recycler.scrollBy(0, 100000);
    }

    @Test
    public void listsTheFirstPageOfWaitingCouponsWithAFooter() throws Exception {
        launchAndWaitForFirstPage();

        List<String> texts = texts();
        assertTrue(texts.contains("titleText: Coupons to receive"));
        // The value and condition are those of W001 in the data file.
        assertTrue(texts.contains("my_coupon_value: 10"));
        assertTrue(texts.contains("coupon_startUsingCondition: Orders over 109"));
        assertEquals("Receive", card(0).textView.getText().toString());
        assertEquals(11, rows());
        // Each type's label keeps its colour: Jing red, Dong orange.
        assertEquals(0xFFE4393C, CouponActivityTest.labelColour(card(0)));
        assertEquals(0xFFFF8A00, CouponActivityTest.labelColour(card(1)));
    }

    @Test
    public void anEmptyListShowsTheEmptyRow() throws Exception {
        File empty = folder.newFile("empty.json");
        // A data file holding only an empty waiting list.
        Files.write(empty.toPath(), "{\"waiting\":[]}".getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = ScreenRun.startServer(empty);

        launch();

        assertTrue(ScreenRun.waitFor(() -> texts().contains("TextView: No coupons here yet"), 5000));
        // The empty row is the list's only row.
        assertEquals(1, rows());
    }

    @Test
    public void pullToRefreshReloadsPageOneAndEndsTheSpinner() throws Exception {
        launchAndWaitForFirstPage();
        // A new coupon at the front of the server's list, with face value 99, so it only shows
        // once page one is reloaded.
        server.list("waiting").add(0, JSON.parseObject(
                "{\"id\":\"W100\",\"batchId\":\"B100\",\"typeCoupon\":0,\"faceValue\":\"99\",\"scope\":\"New\"}"));

        ScreenRun.pull(list());
        assertTrue(texts().contains("TextView: Refreshing…"));

        assertTrue(ScreenRun.waitFor(() -> texts().contains("my_coupon_value: 99"), 5000));
        assertFalse(texts().contains("TextView: Refreshing…"));
        // The refresh flag must be cleared once the reply is handled.
        assertFalse(activity.isRefresh);
        // Still 11, because the reloaded page replaces the rows instead of adding to them.
        assertEquals(11, rows());
    }

    @Test
    public void loadMoreAppendsTheLastPageAndEndsTheList() throws Exception {
        launchAndWaitForFirstPage();

        scrollToEnd();

        // Page 2 holds the last 3 coupons; the loading footer row is removed.
        assertTrue(ScreenRun.waitFor(() -> rows() == 13, 5000));
        // Brings the last row into the bound range so its text can be read.
        recycler.scrollToPosition(12);
        assertTrue(ScreenRun.waitFor(() -> texts().contains("my_coupon_value: 30"), 5000));
        assertFalse(texts().contains("JDLoadingMoreLayout: Loading…"));
        scrollToEnd();
        // Only idles the looper for about 300 ms, so a wrongly requested further page would have
        // time to arrive.
        ScreenRun.waitFor(() -> false, 300);
        assertEquals(13, rows());
    }

    @Test
    public void aFailedFirstPageShowsTheNetworkErrorRow() throws Exception {
        // Stopped before launch, so the very first page fails.
        server.stop();

        launch();

        assertTrue(ScreenRun.waitFor(() -> texts().contains("jd_tip_tv1: Network error"), 5000));
        // The error row replaces every other row.
        assertEquals(1, rows());
    }

    @Test
    public void aFailedLaterPageShowsTheFailedFooterAndRetriesThatPage() throws Exception {
        launchAndWaitForFirstPage();
        server.stop();

        scrollToEnd();
        assertTrue(ScreenRun.waitFor(() -> texts().contains("JDLoadingMoreLayout: Loading failed, scroll to retry"), 5000));

        // The field is replaced so the After method stops this new server.
        server = ScreenRun.startServer(DATA);
        scrollToEnd();
        // The retried page 2 brings the total to 10 + 3 rows.
        assertTrue(ScreenRun.waitFor(() -> rows() == 13, 5000));
    }

    @Test
    public void receivingACouponTurnsItsCardToUseAndMovesItToTheUnusedList() throws Exception {
        launchAndWaitForFirstPage();

        card(0).performClick();

        assertTrue(ScreenRun.waitFor(() -> "Use now".equals(card(0).textView.getText().toString()), 5000));
        // The received coupon moves to the front of the server's unused list, and the waiting
        // count falls from 13 to 12.
        JSONObject received = server.list("unused").getJSONObject(0);
        assertEquals("W001", received.getString("id"));
        assertEquals(12, server.list("waiting").size());
    }

    @Test
    public void aRefusedReceiveShowsTheServersMessage() throws Exception {
        launchAndWaitForFirstPage();
        // Receives W002 on the server first, so the screen's own receive of card 1 is refused.
        server.handle("bindCoupon", JSON.parseObject("{\"couponId\":\"W002\",\"batchId\":\"B002\"}"));

        card(1).performClick();

        assertTrue(ScreenRun.waitFor(() -> "This coupon has already been received or is gone"
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused card keeps its Receive label.
        assertEquals("Receive", card(1).textView.getText().toString());
    }

    @Test
    public void usingAReceivedCouponOpensMyCoupons() throws Exception {
        launchAndWaitForFirstPage();
        card(0).performClick();
        assertTrue(ScreenRun.waitFor(() -> "Use now".equals(card(0).textView.getText().toString()), 5000));

        // A second click on a card that has been received opens My Coupons instead of receiving
        // again.
        card(0).performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jd.lib.mycoupon.mvp.view.activity.CouponActivity", next.getComponent().getClassName());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        // A reply still on its way when the test ends would be lost with the main looper's queue,
        // and EventBus would then deliver nothing to later tests.
        launchAndWaitForFirstPage();

        activity.findViewById(R.id.title_back).performClick();

        // Back only marks the activity as finishing; the After method still destroys it.
        assertTrue(activity.isFinishing());
    }
}
