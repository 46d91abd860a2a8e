/*
 * Runs MyCouponFetchListActivity under Robolectric against a local CouponApiServer loaded from a
 * JSON data file, then checks the screen texts, the toasts and the server's lists. Each test
 * launches the activity and waits until the first page of 10 rows is laid out. It then acts
 * through clicks, list selections or pause/resume, and also changes the server directly by
 * binding, adding to a list, or stopping and restarting it. Every check is polled through
 * ScreenRun.waitFor with a 5 second limit.
 */
package com.jd.lib.mycoupon.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.ScreenRun;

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
 * The older receive list (jobs L1-L5) through MyCouponFetchListActivity and the coupon API server
 * replacement, whose data file holds 13 waiting coupons W001-W013.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponFetchListActivityTest {
    private static final File DATA = new File("stubs/data/coupons.json");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CouponApiServer server;
    private ActivityController<MyCouponFetchListActivity> controller;
    private MyCouponFetchListActivity activity;

    @Before
    public void startServer() throws Exception {
        // Started before any activity launches, so the first page request finds a server; the
        // error test stops it again on purpose.
        server = ScreenRun.startServer(DATA);
    }

    @After
    public void stop() {
        // Null when a test never launched the activity.
        if (controller != null) {
            // Runs the rest of the lifecycle so the activity is destroyed before the server goes
            // away.
            controller.pause().stop().destroy();
        }
        // Stops whichever server is current, since the error test replaces this field.
        server.stop();
    }

    private void launch() {
        controller = Robolectric.buildActivity(MyCouponFetchListActivity.class).setup();
        activity = controller.get();
    }

    private ListView list() {
        return ((PullToRefreshLoadMoreListView) activity.findViewById(R.id.my_coupon_waiting_for_fetching_list))
                .getRefreshableView();
    }

    /** Coupon rows, without the header and the footer. */
    private int rows() {
        // With 10 coupons the adapter counts 12, which gives 10; before any adapter is set the
        // result is 0.
        return list().getAdapter() == null ? 0 : list().getAdapter().getCount() - 2;
    }

    private List<String> texts() {
        return ScreenRun.visibleTexts(activity.getWindow().getDecorView());
    }

    private void launchAndWaitForFirstPage() throws InterruptedException {
        launch();
        // Thirteen waiting coupons give a first page of 10; the child count check waits until rows
        // are laid out, which receive() needs because it reads children.
        assertTrue(ScreenRun.waitFor(() -> rows() == 10 && list().getChildCount() > 1, 5000));
    }

    private void receive(int row) {
        // Child 0 is the header, so coupon row n is child n + 1; this holds only while the list is
        // scrolled to the top.
        list().getChildAt(row + 1).findViewById(R.id.my_coupon_fetch_receive).performClick();
    }

    @Test
    public void afterLoginListsTheFirstPageOfWaitingCoupons() throws Exception {
        launchAndWaitForFirstPage();

        List<String> texts = texts();
        assertTrue(texts.contains("titleText: Coupons to receive"));
        assertTrue(texts.contains("my_coupon_fetch_value: 5"));
        assertTrue(texts.contains("my_coupon_fetch_condition: Orders over 109"));
        assertTrue(texts.contains("my_coupon_fetch_time: 2026.12.01-2027.01.31"));
        assertTrue(texts.contains("my_coupon_fetch_receive: Receive"));
    }

    @Test
    public void loadMoreAppendsTheLastPageAndStops() throws Exception {
        launchAndWaitForFirstPage();

        // Bringing position 9 into view reaches the end of the first page, which asks for the next
        // one.
        list().setSelection(9);

        assertTrue(ScreenRun.waitFor(() -> rows() == 13, 5000));
        // Scrolls to the last of the 13 rows so the second page's values are laid out and can be
        // read.
        list().setSelection(12);
        assertTrue(ScreenRun.waitFor(() -> texts().contains("my_coupon_fetch_value: 20"), 5000));
        // The condition never holds, so this only lets 300 ms pass, in which an unwanted further
        // page request would show.
        ScreenRun.waitFor(() -> false, 300);
        assertEquals(13, rows());
        assertFalse(texts().contains("JDLoadingMoreLayout: Loading…"));
    }

    @Test
    public void receivingACouponShowsTheServersMessageAndMovesItToTheUnusedList() throws Exception {
        launchAndWaitForFirstPage();

        receive(0);

        assertTrue(ScreenRun.waitFor(() -> "Received".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server moved W001 from the waiting list to the unused list, leaving 12 of the 13
        // waiting.
        assertEquals("W001", server.list("unused").getJSONObject(0).getString("id"));
        assertEquals(12, server.list("waiting").size());
    }

    @Test
    public void aRefusedReceiveShowsTheServersMessage() throws Exception {
        launchAndWaitForFirstPage();
        // Binds W002 on the server first, so the app's own receive of row 1 is refused.
        server.handle("bindCoupon", JSON.parseObject("{\"couponId\":\"W002\",\"batchId\":\"B002\"}"));

        receive(1);

        assertTrue(ScreenRun.waitFor(() -> "This coupon has already been received or is gone"
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void returningToTheScreenOrTryAgainReloadsAfterAnErrorAndFromTheEmptyPage() throws Exception {
        // Stopping the server before launch makes the first load fail.
        server.stop();
        launch();
        assertTrue(ScreenRun.waitFor(() -> texts().contains("jd_tip_tv1: Loading failed"), 5000));

        File empty = folder.newFile("empty.json");
        Files.write(empty.toPath(), "{\"waiting\":[]}".getBytes(StandardCharsets.UTF_8));
        server = ScreenRun.startServer(empty);
        // Pausing and resuming reloads the list, now from a server whose waiting list is empty.
        controller.pause().resume();
        assertTrue(ScreenRun.waitFor(() -> texts().contains("jd_tip_tv1: No coupons here yet"), 5000));
        assertFalse(texts().contains("jd_tip_tv1: Loading failed"));

        // On the empty page this button opens the coupon center instead of retrying.
        activity.findViewById(R.id.jd_tip_button).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("host://couponcenter?fromWhere=", next.getDataString());

        // Adds to the running server's list, so the next reload returns one coupon.
        server.list("waiting").add(JSON.parseObject("{\"id\":\"W100\",\"batchId\":\"B100\",\"faceValue\":\"99\"}"));
        controller.pause().resume();
        assertTrue(ScreenRun.waitFor(() -> texts().contains("my_coupon_fetch_value: 99"), 5000));
        assertFalse(texts().contains("jd_tip_tv1: No coupons here yet"));

        server.stop();
        controller.pause().resume();
        assertTrue(ScreenRun.waitFor(() -> texts().contains("jd_tip_tv1: Loading failed"), 5000));
        server = ScreenRun.startServer(DATA);
        // Scoped to the failure view, because a lookup from the activity could first find the
        // empty page's button with the same id.
        activity.couponLoadFailedView.findViewById(R.id.jd_tip_button).performClick();
        assertTrue(ScreenRun.waitFor(() -> rows() == 10 && texts().contains("my_coupon_fetch_value: 5"), 5000));
        assertFalse(texts().contains("jd_tip_tv1: Loading failed"));
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        // A reply still on its way when the test ends would be lost with the main looper's queue,
        // and EventBus would then deliver nothing to later tests.
        launchAndWaitForFirstPage();

        activity.findViewById(R.id.title_back).performClick();

        assertTrue(activity.isFinishing());
    }
}
