/*
 * Drives the older coupon screen, MyCouponActivity, under Robolectric against a CouponApiServer
 * that ScreenRun starts for each test over a JSON data file. Tests launch the screen and poll with
 * ScreenRun.waitFor until the visible texts, read as entries such as "usageRecordText: Used(5)",
 * or the row counts show the loaded state. Then they click views, popup rows and dialog buttons,
 * and check the server's lists, the MyCouponState singleton, started intents and toasts. EventBus
 * subscribers govern timing: FirstPages counts first pages of unused coupons, and one test
 * registers itself to hold CouponEvent replies on latches. Static flags are reset before each
 * test; @After unregisters the subscribers, releases both latches so no held thread stays blocked,
 * clears the share property and stops the activity and server.
 */
package com.jd.lib.mycoupon.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.ScreenRun;
import com.jd.lib.mycoupon.model.CouponModel;
import com.jd.lib.mycoupon.navigator.MyCouponNavigator;
import com.jd.lib.mycoupon.state.MyCouponState;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import couponserver.CouponApiServer;
import de.greenrobot.event.EventBus;

/**
 * The older "my coupons" screen (jobs M1-M20) through MyCouponActivity and the coupon API server
 * replacement, whose data file holds 14 unused coupons U001-U014, 5 used UD01-UD05, 12 expired
 * E001-E012 and 13 waiting to be received.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    /**
     * A relative path, resolved against the directory the tests run in.
     */
    private static final File DATA = new File("stubs/data/coupons.json");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replaced when a test stops and restarts the server, so helpers always read the current
     * field.
     */
    private CouponApiServer server;
    /**
     * Set once, by the first reply of unused coupons that onEvent sees; that reply alone waits on
     * launched.
     */
    private final AtomicBoolean firstPageSeen = new AtomicBoolean();
    /**
     * Counted down once the test is ready for the first page, and again in stop.
     */
    private final CountDownLatch launched = new CountDownLatch(1);
    /**
     * Released by the layout listener once the list shows rows, or in stop.
     */
    private final CountDownLatch laterReplies = new CountDownLatch(1);
    /**
     * Registered only by launchAndLoad; the counts it reaches depend on how many first pages each
     * load asks for.
     */
    private final FirstPages firstPages = new FirstPages();
    private ActivityController<MyCouponActivity> controller;
    private MyCouponActivity activity;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server on the unchanged data file, so changes to its lists never
        // carry over.
        server = ScreenRun.startServer(DATA);
        // Flags a test's jumps leave set for the screen's next start.
        MyCouponNavigator.needReload = false;
        MyCouponState.gotoFetchPage = false;
    }

    @After
    public void stop() {
        // Both subscribers are unregistered whether or not this test registered them.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(firstPages);
        // Releasing the latches lets an onEvent call still blocked on them return before the
        // activity and server go away.
        launched.countDown();
        laterReplies.countDown();
        System.clearProperty("share.weixin");
        // Controller stays null when a test fails before launching.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private void launch(Intent intent) throws InterruptedException {
        // setup drives the activity through create, start, resume and visible, so the screen
        // starts its requests here.
        controller = Robolectric.buildActivity(MyCouponActivity.class, intent).setup();
        activity = controller.get();
        // As on a phone, the screen is touched: the list keeps no selected row.
        listView().requestFocusFromTouch();
    }

    /**
     * Opens the screen and waits for all it loads: the lists, the notice above the unused coupons
     * and the rules. The list is then shown from its top: when the notice row comes after the
     * coupons, the list may keep its first coupon on top.
     */
    private void launchAndLoad() throws InterruptedException {
        // Priority -1 is below the default 0, so among subscribers called on the same thread, the
        // counter comes after those of default priority.
        EventBus.getDefault().register(firstPages, -1);
        launch(new Intent());
        // The screen asks for the first page twice; a late one lets the list ask for page 2 twice.
        assertTrue(ScreenRun.waitFor(() -> firstPages.count == 2 && rows() == 10 && listView().getHeaderViewsCount() == 2
                && texts().contains("usageRecordText: Used(5)") && texts().contains("my_coupon_all_expired_text: Expired(12)")
                && MyCouponState.getInstance().couponRule != null, 5000));
        // The list is put back at its top so the notice row lies on screen for the next check.
        listView().setSelection(0);
        assertTrue(ScreenRun.waitFor(() -> texts().contains("my_coupon_have_fetch_text: » 13 coupons waiting to be received"), 5000));
    }

    private ListView listView() {
        // The pull-to-refresh wrapper holds the real ListView, whose headers and footer the
        // helpers count.
        return ((PullToRefreshLoadMoreListView) activity.findViewById(R.id.couponListView)).getRefreshableView();
    }

    /** The coupon rows of the list. */
    private int rows() {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView().getAdapter();
        // The wrapped adapter counts coupons only, leaving out header and footer views; before the
        // first load the list has no adapter and this gives 0.
        return adapter == null ? 0 : adapter.getWrappedAdapter().getCount();
    }

    private List<String> texts() {
        return ScreenRun.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Restarts the server on a data file holding no unused coupons. */
    private void serveNoUnusedCoupons() throws Exception {
        File empty = folder.newFile("empty.json");
        // The file has only an empty unused list, so the screen shows its empty page.
        Files.write(empty.toPath(), "{\"unused\":[]}".getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The old server is stopped first, and the field then takes the new one, so later stops
        // and restarts reach it.
        server = ScreenRun.startServer(empty);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Shows the last coupon and the footer below it, which asks for the next page. */
    private void scrollToEnd() {
        // getCount includes headers and footer; with two headers, ten coupons and one footer it is
        // 13, and selection 11 is the last coupon.
        listView().setSelection(listView().getCount() - 2);
    }

    /** Clicks the row of the shown popup menu that has the text. */
    private void clickMenuRow(String text) {
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        // findText returns the text view; its parent is the row that handles the click.
        View row = ScreenRun.findText(popup.getContentView(), text);
        ((View) row.getParent()).performClick();
    }

    private PopupWindow latestPopup() {
        // Popups are tracked on the application's shadow, so this finds the menu the title's more
        // button shows.
        return Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
    }


    /** Clicks the right (1) or left (0) button of the dialog shown last. */
    private static void clickDialogButton(boolean right) {
        // true clicks the right button and false the left.
        ShadowDialog.getLatestDialog().findViewById(right ? com.weltetia.common.R.id.jd_dialog_right_button
                : com.weltetia.common.R.id.jd_dialog_left_button).performClick();
    }

    /** The row of the coupon at that index of the list, which must be on screen. */
    private View row(int index) {
        // Turns a coupon index into a child index: add the header count and subtract the first
        // visible position, so index 1 with two headers at the top is child 3. An off-screen row
        // makes getChildAt return null.
        return listView().getChildAt(index + listView().getHeaderViewsCount() - listView().getFirstVisiblePosition());
    }

    /** Opens the share (0) or sell (1) dialog of the second unused coupon, U002. */
    private void openDialogOfU002(int type) throws InterruptedException {
        launchAndLoad();
        // Row 1 holds U002 when the list starts at its top, as launchAndLoad leaves it.
        row(1).findViewById(type == 0 ? R.id.share : R.id.sell).performClick();
        int title = type == 0 ? R.id.shareDialogTitle : R.id.sellDialogTitle;
        // The dialog is found in the activity's view tree, and the wait covers both its creation
        // and its showing.
        assertTrue(ScreenRun.waitFor(() -> activity.findViewById(title) != null && activity.findViewById(title).isShown(), 5000));
    }

    /** The JSON of the coupon of that id in the server's list, or null. */
    private JSONObject serverCoupon(String list, String id) {
        // A linear search that returns the list's own object, so callers read its fields as the
        // server now holds them.
        for (Object coupon : server.list(list)) {
            if (id.equals(((JSONObject) coupon).getString("id"))) {
                return (JSONObject) coupon;
            }
        }
        return null;
    }

    private Intent nextStarted() {
        // Each call takes the next started intent off Robolectric's queue, so successive calls see
        // successive starts.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensOnTheUnusedCouponsWithTheCountsTheNoticeAndTheRules() throws Exception {
        launchAndLoad();

        List<String> texts = texts();
        assertTrue(texts.contains("UnuseText: Unused(14)"));
        assertTrue(texts.contains("my_coupon_value: 15"));
        assertTrue(texts.contains("coupon_useLimitOverview: Books and audio"));
        assertTrue(texts.contains("coupon_timeLimit: 2026.11.20-2027.02.28"));
        assertTrue(texts.contains("coupon_startUsingCondition: Orders over 199"));
        assertEquals(MyCouponState.TYPE_UNUSED, MyCouponState.getInstance().currentType);
        assertEquals("https://m.example.com/coupon-exchange", MyCouponState.getInstance().couponRule.exchangeCoupon);

        // A new intent loads again: one notice, with the new count, that closes; the list goes to
        // the coupon its message type names.
        server.list("waiting").subList(5, 13).clear();
        controller.newIntent(new Intent().putExtra("couponType", "expiring"));
        // Four first pages means the new intent's load asked for the page twice, like the first.
        assertTrue(ScreenRun.waitFor(() -> firstPages.count == 4 && texts().contains("coupon_useLimitOverview: Mobile phones"), 5000));
        listView().setSelection(0);
        assertTrue(ScreenRun.waitFor(() -> texts().contains("my_coupon_have_fetch_text: » 5 coupons waiting to be received"), 5000));
        assertEquals(2, listView().getHeaderViewsCount());
        click(R.id.my_coupon_fetch_num_layout_close);
        // Closing the notice drops it from the headers, leaving one.
        assertEquals(1, listView().getHeaderViewsCount());

        // Rows the list reuses show their own coupon's threshold or none: only Dong coupons have one.
        scrollToEnd();
        // Scrolling to the end fetches the second page, bringing the rows from 10 to 14.
        assertTrue(ScreenRun.waitFor(() -> rows() == 14, 5000));
        for (int row = 0; row < listView().getCount(); row++) {
            // Each selection moves reused rows onto other coupons; idling the looper lets them
            // rebind before they are read.
            listView().setSelection(row);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < listView().getChildCount(); i++) {
                View card = listView().getChildAt(i).findViewById(R.id.coupon_view);
                if (card != null && !"Dong".contentEquals(((TextView) card.findViewById(R.id.coupon_typeName)).getText())) {
                    assertEquals("", ((TextView) card.findViewById(R.id.coupon_startUsingCondition)).getText().toString());
                }
            }
        }
    }

    @Test
    public void theUnusedListLoadsItsNextPageAtTheEnd() throws Exception {
        launchAndLoad();

        scrollToEnd();

        // After the second page, unusedPageNumber reads 1.
        assertTrue(ScreenRun.waitFor(() -> rows() == 14, 5000));
        assertEquals(1, MyCouponState.getInstance().unusedPageNumber);
        scrollToEnd();
        // A condition that is never true makes this a fixed 300 ms pause; its result is ignored.
        ScreenRun.waitFor(() -> false, 300);
        // After 300 ms, a second scroll to the end still shows 14 rows, so no further page was
        // added.
        assertEquals(14, rows());
    }

    @Test
    public void theUsedTabListsTheUsedCouponsWithTheirWithdrawButtons() throws Exception {
        launchAndLoad();

        click(R.id.usageRecordLayout);

        // The used tab shows the five used coupons, the first with a cancel gift button.
        assertTrue(ScreenRun.waitFor(() -> rows() == 5 && texts().contains("cancelShare: Cancel gift"), 5000));
        assertEquals(MyCouponState.TYPE_USED, MyCouponState.getInstance().currentType);
        // The used tab does not show the receive notice.
        assertFalse(texts().contains("my_coupon_have_fetch_text: » 13 coupons waiting to be received"));
        listView().setSelection(3);
        assertTrue(ScreenRun.waitFor(() -> texts().contains("cancelSell: Cancel sale"), 2000));
    }

    @Test
    public void theExpiredTabListsTheExpiredCouponsPageByPage() throws Exception {
        launchAndLoad();

        click(R.id.my_coupon_all_overview_expired_button);
        // The expired tab loads ten rows first, then its last two on scrolling.
        assertTrue(ScreenRun.waitFor(() -> rows() == 10 && texts().contains("my_coupon_value: 5"), 5000));
        scrollToEnd();

        assertTrue(ScreenRun.waitFor(() -> rows() == 12, 5000));
        assertEquals(MyCouponState.TYPE_OVER, MyCouponState.getInstance().currentType);
    }

    @Test
    public void pullingTheEmptyPageAndThenTheListLoadsAgain() throws Exception {
        serveNoUnusedCoupons();
        launch(new Intent());
        assertTrue(ScreenRun.waitFor(() -> texts().contains("jd_tip_tv1: No coupons here yet"), 5000));
        // The other first replies (counts, notice) land before the pull.
        ScreenRun.waitFor(() -> false, 500);
        // The new coupon is added to the server's list directly, so only a new request can show
        // it.
        server.list("unused").add(JSON.parseObject("{\"id\":\"U100\",\"faceValue\":\"77\",\"scope\":\"New\"}"));

        // The empty page has its own refreshable view, and pulling it loads the list.
        ScreenRun.pull(activity.findViewById(R.id.noFindDataRefresh));
        assertTrue(ScreenRun.waitFor(() -> rows() == 1 && texts().contains("my_coupon_value: 77"), 5000));
        // Adding U101 at index 0 puts it at the top of the next load.
        server.list("unused").add(0, JSON.parseObject("{\"id\":\"U101\",\"faceValue\":\"88\",\"scope\":\"Newer\"}"));
        ScreenRun.pull(activity.findViewById(R.id.couponListView));

        assertTrue(ScreenRun.waitFor(() -> rows() == 2 && texts().contains("my_coupon_value: 88"), 5000));
        // Once the new rows show, the pull's refreshing label is gone.
        assertFalse(texts().contains("TextView: Refreshing…"));
    }

    @Test
    public void theReceiveNoticeOpensTheReceiveListAndItsCloseHidesIt() throws Exception {
        launchAndLoad();

        click(R.id.my_coupon_fetch_num_layout);
        // The notice starts MyCouponFetchListActivity.
        assertEquals(MyCouponFetchListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.my_coupon_fetch_num_layout_close);

        // Closing the notice removes its header view.
        assertEquals(1, listView().getHeaderViewsCount());
        click(R.id.usageRecordLayout);
        click(R.id.my_coupon_all_overview_use_button);
        assertTrue(ScreenRun.waitFor(() -> rows() == 10, 5000));
        // Going to the used tab and back reloads the list without bringing the closed notice back.
        assertFalse(texts().contains("my_coupon_have_fetch_text: » 13 coupons waiting to be received"));

        // The notice on the empty page, on a new start of the screen, closes too and stays closed.
        controller.pause().stop().destroy();
        // With the list empty on the server, the next start shows the notice on the empty page.
        server.list("unused").clear();
        launch(new Intent());
        assertTrue(ScreenRun.waitFor(() -> texts().contains("my_coupon_have_fetch_text: » 13 coupons waiting to be received"), 5000));
        click(R.id.my_coupon_fetch_num_layout_close);
        assertFalse(texts().contains("my_coupon_have_fetch_text: » 13 coupons waiting to be received"));
        ScreenRun.pull(activity.findViewById(R.id.noFindDataRefresh));
        // The 500 ms pause lets the pull's replies arrive before the notice is checked again.
        ScreenRun.waitFor(() -> false, 500);
        assertFalse(texts().contains("my_coupon_have_fetch_text: » 13 coupons waiting to be received"));
    }

    @Test
    public void theMoreMenuOpensTheMessagesAndTheExchangePage() throws Exception {
        launchAndLoad();

        click(R.id.title_more);
        clickMenuRow("Messages");
        // The menu's messages row starts the message route.
        assertEquals("host://message", nextStarted().getDataString());
        click(R.id.title_more);
        clickMenuRow("Exchange coupon");

        assertEquals("https://m.example.com/coupon-exchange", nextStarted().getData().getQueryParameter("url"));
        // Opening the exchange page sets needReload, which startServer resets for the next test.
        assertTrue(MyCouponNavigator.needReload);
        // The menu has no "Credit coupons" row.
        assertNull(ScreenRun.findText(latestPopup().getContentView(), "Credit coupons"));
    }

    @Test
    public void theBottomBarOpensTheCouponCentreAndTheCouponMarket() throws Exception {
        launchAndLoad();

        click(R.id.jumpToCouponCenter);
        assertEquals("host://couponcenter?fromWhere=", nextStarted().getDataString());
        click(R.id.jumpToCouponMarket);

        assertEquals("host://couponmarket", nextStarted().getDataString());
    }

    @Test
    public void backToTopShowsDownTheListAndGoesToTheTop() throws Exception {
        launchAndLoad();
        View toTop = activity.findViewById(R.id.onKeyToTop);
        assertFalse(toTop.isShown());

        // Selecting row 9 moves the list down far enough for the back-to-top button to show.
        listView().setSelection(9);
        assertTrue(ScreenRun.waitFor(toTop::isShown, 2000));
        toTop.performClick();

        // The click brings the first visible position above the header count, and the button hides
        // again.
        assertTrue(ScreenRun.waitFor(() -> listView().getFirstVisiblePosition() < listView().getHeaderViewsCount()
                && !toTop.isShown(), 2000));
    }

    @Test
    public void aFailedLoadShowsTheErrorPageWhoseButtonLoadsAgain() throws Exception {
        // With the server stopped before launch, the first load fails and the error page shows.
        server.stop();
        launch(new Intent());
        assertTrue(ScreenRun.waitFor(() -> texts().contains("jd_tip_tv1: Loading failed"), 5000));
        assertTrue(texts().contains("jd_tip_button: Try again"));

        // The server restarts on the same data, and the error page's button loads the list again.
        server = ScreenRun.startServer(DATA);
        activity.findViewById(com.weltetia.common.R.id.jd_tip_button).performClick();

        assertTrue(ScreenRun.waitFor(() -> rows() == 10 && listView().isShown(), 5000));
        assertFalse(texts().contains("jd_tip_tv1: Loading failed"));
    }

    @Test
    public void theEmptyPageButtonOpensTheCouponCentre() throws Exception {
        serveNoUnusedCoupons();
        launch(new Intent());
        assertTrue(ScreenRun.waitFor(() -> texts().contains("jd_tip_button: Go have a look"), 5000));

        activity.findViewById(com.weltetia.common.R.id.jd_tip_button).performClick();

        // The empty page's button starts the coupon centre route.
        assertEquals("host://couponcenter?fromWhere=", nextStarted().getDataString());
    }

    @Test
    public void backAsksFirstWhileBatchDeleting() throws Exception {
        launchAndLoad();
        click(R.id.title_more);
        clickMenuRow("Batch delete");
        // The menu's batch delete row turns on isBatchDeleteEdit in the shared state.
        assertTrue(MyCouponState.getInstance().isBatchDeleteEdit);

        click(R.id.title_back);
        // While batch deleting, back shows a dialog instead of finishing.
        assertFalse(activity.isFinishing());
        clickDialogButton(true);

        assertTrue(activity.isFinishing());
    }

    /** Counts the first pages of unused coupons that the screen has taken in. */
    public static class FirstPages {
        /**
         * Incremented from onEventMainThread and read by the polling waits.
         */
        int count;

        public void onEventMainThread(CouponEvent event) {
            // Only replies whose data is a CouponModel.Reply of type UNUSED and page number 1 are
            // counted.
            if (event.getData() instanceof CouponModel.Reply && CouponModel.UNUSED.equals(((CouponModel.Reply) event.getData()).type)
                    && ((CouponModel.Reply) event.getData()).number == 1) {
                count++;
            }
        }
    }

    /**
     * Holds the replies on their way to the screen: the first page of unused coupons until the
     * screen is up, the others until the list has laid out that page.
     */
    public void onEvent(CouponEvent event) throws InterruptedException {
        // compareAndSet lets only the first UNUSED reply wait on launched, even if replies reach
        // onEvent from several threads; every other reply waits on laterReplies.
        boolean first = CouponModel.UNUSED.equals(event.getType()) && firstPageSeen.compareAndSet(false, true);
        (first ? launched : laterReplies).await();
    }

    @Test
    public void aMessageTypeOpensTheListOnTheCouponItNames() throws Exception {
        // Priority 1 is above the default 0, so this subscriber is called before those of default
        // priority on the same thread and can hold their events.
        EventBus.getDefault().register(this, 1);
        launch(new Intent().putExtra("couponType", "expiring"));
        // The other replies (the second first page, the count that adds the notice row) come once
        // the list has laid out the first page: after the move to the coupon, before its layout.
        listView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Only the first layout that shows rows releases the later replies; the latch's count
            // stops it from doing so again.
            if (rows() > 0 && laterReplies.getCount() > 0) {
                laterReplies.countDown();
                // Parks the main thread for 300 ms inside that layout pass, so the released
                // replies are posted before the pass ends.
                LockSupport.parkNanos(300_000_000L);
            }
        });
        // Setting up the listener before releasing the first page means the layout of that page is
        // seen.
        launched.countDown();

        assertTrue(ScreenRun.waitFor(() -> listView().getHeaderViewsCount() == 2
                && texts().contains("coupon_useLimitOverview: Mobile phones"), 5000));
        // The list has moved to position 5 for the expiring coupon, and msgType is cleared once
        // used.
        assertEquals(5, MyCouponState.getInstance().position);
        assertNull(MyCouponState.getInstance().msgType);
    }

    @Test
    public void aCompletedShareShowsTheUsageRedDotAndItsToastOnce() throws Exception {
        openDialogOfU002(0);
        assertFalse(activity.findViewById(R.id.usageRecordRedDot).isShown());

        click(R.id.weChatFriend);

        // The completed share moves U002 to the used list, raising the used count from 5 to 6.
        assertTrue(ScreenRun.waitFor(() -> texts().contains("usageRecordText: Used(6)"), 5000));
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.usageRecordRedDot).isShown());
        assertTrue(texts().contains("usageRecordLayoutToast: Coupons you give away or sell are listed here"));
        // State 1 on the server marks U002 as shared.
        assertEquals(1, serverCoupon("used", "U002").getIntValue("couponUseState"));
        // The flag is written false once the usage toast has shown, so later shares show the dot
        // without it.
        assertFalse(com.weltetia.common.utils.CommonBase.getJdSharedPreferences()
                .getBoolean(MyCouponActivity.KEY_SHARED_SHOW_USAGE_TOAST, true));
    }

    @Test
    public void aFailedShareToMomentsIsWithdrawnAgain() throws Exception {
        System.setProperty("share.weixin", "error");
        openDialogOfU002(0);
        // The check confirms U002's row is on screen before the share.
        assertTrue(texts().contains("coupon_useLimitOverview: All self-operated goods"));

        click(R.id.weChatFriendsCircle);
        // The share sheet hides before the server's reply.
        assertTrue(ScreenRun.waitFor(() -> !activity.findViewById(R.id.shareDialogWindow).isShown(), 2000));

        assertTrue(ScreenRun.waitFor(() -> "The share did not go out; the coupon is yours again"
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(ScreenRun.waitFor(() -> texts().contains("UnuseText: Unused(14)"), 5000));
        // The withdrawn coupon is gone from the server's used list, and its unused entry has no
        // couponUseState.
        assertNull(serverCoupon("used", "U002"));
        assertNull(serverCoupon("unused", "U002").get("couponUseState"));
    }

    @Test
    public void aSaleIsConfirmedAndLeadsToTheCouponMarket() throws Exception {
        openDialogOfU002(1);
        // The sell dialog shows U002's earnings before confirming.
        assertTrue(texts().contains("sellEarningsInfo: 80京豆"));

        click(R.id.affirmSell);
        assertTrue(ScreenRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertTrue(ScreenRun.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("jd_dialog_message: You will get 80 beans"));
        // The result dialog's right button goes to the coupon market.
        clickDialogButton(true);

        assertEquals("host://couponmarket", nextStarted().getDataString());
        assertTrue(ScreenRun.waitFor(() -> texts().contains("UnuseText: Unused(13)"), 5000));
        // The unused count drops from 14 to 13, and state 3 marks U002 as sold.
        assertEquals(3, serverCoupon("used", "U002").getIntValue("couponUseState"));
    }

    @Test
    public void aShareIsWithdrawnFromTheUsageRecord() throws Exception {
        launchAndLoad();
        click(R.id.usageRecordLayout);
        assertTrue(ScreenRun.waitFor(() -> texts().contains("cancelShare: Cancel gift"), 5000));

        // Row 1 of the used tab holds UD02, which has the cancel gift button; the right button
        // confirms.
        row(1).findViewById(R.id.cancelShare).performClick();
        clickDialogButton(true);

        assertTrue(ScreenRun.waitFor(() -> "Gift withdrawn".equals(ShadowToast.getTextOfLatestToast())
                && texts().contains("usageRecordText: Used(4)"), 5000));
        assertTrue(texts().contains("cancelUsageRecordLayoutToast: A withdrawn coupon is back in your unused coupons"));
        // The withdrawn coupon returns at the head of the server's unused list.
        assertEquals("UD02", server.list("unused").getJSONObject(0).getString("id"));
    }

    @Test
    public void aSaleIsWithdrawnFromTheUsageRecord() throws Exception {
        launchAndLoad();
        click(R.id.usageRecordLayout);
        // Selecting row 3 brings the cancel sale button on screen; after that move, row 2 holds
        // UD03.
        listView().setSelection(3);
        assertTrue(ScreenRun.waitFor(() -> texts().contains("cancelSell: Cancel sale"), 5000));

        row(2).findViewById(R.id.cancelSell).performClick();
        clickDialogButton(true);

        assertTrue(ScreenRun.waitFor(() -> "Sale withdrawn".equals(ShadowToast.getTextOfLatestToast())
                && texts().contains("usageRecordText: Used(4)"), 5000));
        assertEquals("UD03", server.list("unused").getJSONObject(0).getString("id"));
    }

    @Test
    public void theShareAndSellDialogsOpenTheirRules() throws Exception {
        openDialogOfU002(0);
        click(R.id.sharedRule);
        assertEquals("https://m.example.com/coupon-share-rules", nextStarted().getData().getQueryParameter("url"));
        click(R.id.shareClose);

        row(1).findViewById(R.id.sell).performClick();
        assertTrue(ScreenRun.waitFor(() -> activity.findViewById(R.id.sellRule) != null, 5000));
        click(R.id.sellRule);

        // The sell dialog's rules link opens the same page as the share dialog's.
        assertEquals("https://m.example.com/coupon-share-rules", nextStarted().getData().getQueryParameter("url"));
    }

    /** Batch deletes the second and third coupon shown, and answers the exchange offer. */
    private void batchDeleteTwoCoupons(boolean exchange) throws InterruptedException {
        click(R.id.title_more);
        clickMenuRow("Batch delete");
        // Rows 1 and 2 are the second and third coupons shown, and the delete button then shows
        // their count.
        row(1).findViewById(R.id.select).performClick();
        row(2).findViewById(R.id.select).performClick();
        assertTrue(texts().contains("batchDelete: Del (2)"));
        click(R.id.batchDelete);
        assertTrue(ScreenRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        // The choice answers the dialog that offers an exchange: true takes it, false only
        // deletes.
        clickDialogButton(exchange);
    }

    @Test
    public void batchDeletingTwoCouponsJustDeletesThemOrExchangesThemForTheOfferedOne() throws Exception {
        launchAndLoad();
        batchDeleteTwoCoupons(false);
        // The unused count falls from 14 to 12, while the list still shows 10 rows.
        assertTrue(ScreenRun.waitFor(() -> texts().contains("UnuseText: Unused(12)") && rows() == 10, 5000));
        assertNull(serverCoupon("unused", "U002"));
        assertNull(serverCoupon("unused", "U003"));
        // Deleting without the exchange leaves the server's one convertible coupon.
        assertEquals(1, server.list("convertible").size());
        assertFalse(MyCouponState.getInstance().isBatchDeleteEdit);

        // With U002 and U003 gone, rows 1 and 2 now hold U004 and U005.
        batchDeleteTwoCoupons(true);

        assertTrue(ScreenRun.waitFor(() -> texts().contains("exchangeResult: You got a 8 yuan Jing"), 5000));
        assertTrue(texts().contains("validity: 2026.12.01-2027.01.31"));
        assertNull(serverCoupon("unused", "U004"));
        assertNull(serverCoupon("unused", "U005"));
        // The exchange puts the offered coupon, batch C001, at the head of the server's unused
        // list.
        assertEquals("C001", server.list("unused").getJSONObject(0).getString("batchId"));
        assertFalse(MyCouponState.getInstance().isBatchDeleteEdit);
        // The roger button closes the exchange result.
        click(R.id.roger);
        assertFalse(texts().contains("exchangeResult: You got a 8 yuan Jing"));
    }
}
