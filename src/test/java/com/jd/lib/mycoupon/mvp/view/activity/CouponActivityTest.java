/*
 * Drives CouponActivity end to end under Robolectric against a CouponApiServer started from a JSON
 * data file before each test and stopped after it. Tests change what the server returns in two
 * ways: by editing its lists through server.list and server.handle, or by writing a changed copy
 * of the data file to a temporary folder and restarting the server with it. launch builds the
 * activity and blocks until the first unused page, the expired count and the filter arrow have all
 * arrived. The helpers then read rows through the unused fragment's recycler adapter and texts
 * from the window. The After method resets the static router flags and system properties that some
 * tests set, so later tests start from the defaults.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.ScreenRun;
import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.presenter.adapter.MarketCouponAdapter;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import couponserver.CouponApiServer;

/**
 * The main screen's own jobs (C1-C18 of issue 5) and the unused tab's list (U1-U4), through
 * CouponActivity and the coupon API server replacement: 14 unused coupons U001-U014 (pages of 10),
 * 5 used, 12 expired, 13 waiting to be received.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    /**
     * A relative path, read from the working directory. Tests never write it: dataWith writes
     * changed copies into the temporary folder.
     */
    private static final File DATA = new File("stubs/data/coupons.json");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replaced by restartServer and by some tests, so the After method always stops the one
     * currently running.
     */
    private CouponApiServer server;
    /**
     * Stays null when a test fails before building an activity, which is why the After method
     * checks it.
     */
    private ActivityController<CouponActivity> controller;
    private CouponActivity activity;

    @Before
    public void startServer() throws Exception {
        server = ScreenRun.startServer(DATA);
    }

    @After
    public void stop() {
        if (controller != null) {
            // Runs the lifecycle down in order before the server stops, so the screen is gone
            // before its requests would fail.
            controller.pause().stop().destroy();
        }
        server.stop();
        // These flags are static and survive the activity, so a value set by one test would
        // otherwise carry into the next.
        CouponRouter.needRefresh = false;
        CouponRouter.couponMarketHidden = false;
        // The properties set by the red-dot, light-theme and market tests. Each one is cleared
        // even if that test never set it.
        for (String setting : new String[]{"message.red_num", "title.theme.COUPON", "couponcenter.display_market"}) {
            System.clearProperty(setting);
        }
    }

    /** Starts the screen and waits until every first reply has landed. */
    private void launch(String... extras) throws InterruptedException {
        Intent intent = new Intent();
        // Arguments are taken as key/value pairs, and an odd trailing key is dropped. For example,
        // ("couponType", "expiring") puts one String extra.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        controller = Robolectric.buildActivity(CouponActivity.class, intent).setup();
        activity = controller.get();
        // The 10 rows are one page of the 14 unused coupons, and 12 is the expired count in the
        // data file. Anything slower than 8 s fails the test here.
        assertTrue(ScreenRun.waitFor(() -> coupons().size() == 10 && texts().contains("my_coupon_all_expired_text: Expired(12)")
                && activity.isShowFilterArrow(), 8000));
    }

    private List<String> texts() {
        return ScreenRun.visibleTexts(activity.getWindow().getDecorView());
    }

    private PullToRefreshLoadMoreRecyclerView list() {
        // Throws if the fragment has no view yet. coupons() checks for that before calling this.
        return activity.unUsedCouponFragement.getView().findViewById(R.id.coupon_recycle_view);
    }

    private MarketCouponAdapter<?> adapter() {
        return (MarketCouponAdapter<?>) list().getRefreshableView().getAdapter();
    }

    /** Ids of the coupon rows, in list order. */
    private List<String> coupons() {
        List<String> ids = new ArrayList<>();
        // Polls that run before the fragment's view or adapter exists get an empty list instead of
        // an exception.
        if (activity.unUsedCouponFragement.getView() != null && adapter() != null) {
            for (int i = 0; i < adapter().getItemCount(); i++) {
                // Header, footer and end rows are not CouponEntity, so only coupon ids are
                // collected and the indices shift past them.
                if (adapter().getEntity(i) instanceof CouponEntity) {
                    ids.add(((CouponEntity) adapter().getEntity(i)).id);
                }
            }
        }
        return ids;
    }

    private int rowOfType(int type) {
        // The adapter check sits in the loop condition, so a missing adapter gives -1. In the
        // tests below, type 0 is the waiting header row and type 5 is the end row.
        for (int i = 0; adapter() != null && i < adapter().getItemCount(); i++) {
            BaseEntity entity = adapter().getEntity(i);
            if (entity != null && entity.getType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives -1 for a coupon that is not on a loaded page.
     */
    private int rowOfCoupon(String id) {
        for (int i = 0; i < adapter().getItemCount(); i++) {
            if (adapter().getEntity(i) instanceof CouponEntity && id.equals(((CouponEntity) adapter().getEntity(i)).id)) {
                return i;
            }
        }
        return -1;
    }

    private LinearLayoutManager layout() {
        return (LinearLayoutManager) list().getRefreshableView().getLayoutManager();
    }

    private View rowView(int position) throws InterruptedException {
        RecyclerView recycler = list().getRefreshableView();
        // Scrolling first makes the recycler lay out and bind the row, since only bound rows have
        // a view holder.
        recycler.scrollToPosition(position);
        ScreenRun.waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null, 2000);
        // The wait's result is not checked, so a row that never binds ends in a
        // NullPointerException here.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent nextStarted() {
        // Each call takes the next started intent off Robolectric's list, so two calls in a row
        // see two different starts.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private File dataWith(String list, JSONArray coupons) throws Exception {
        // Only the named top-level list is replaced, and the others are copied as they are. For
        // example, dataWith("expired", coupons("X", 120)) keeps the unused, used and waiting lists
        // and gives 120 expired coupons.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
        data.put(list, coupons);
        File file = folder.newFile();
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Coupons prefix0, prefix1, ... */
    private static JSONArray coupons(String prefix, int count) {
        JSONArray coupons = new JSONArray();
        for (int i = 0; i < count; i++) {
            // For example, coupons("J", 2) gives J0 and J1, both with batch "BJ", coupon type 0
            // and face value "1".
            coupons.add(JSON.parseObject("{\"id\":\"" + prefix + i + "\",\"batchId\":\"B" + prefix + "\",\"typeCoupon\":0,\"faceValue\":\"1\"}"));
        }
        return coupons;
    }

    /** The colour of the card's type label. */
    static int labelColour(View card) {
        // Reads the default colour of the label's GradientDrawable background. A background of any
        // other kind throws ClassCastException.
        return ((GradientDrawable) card.findViewById(R.id.coupon_typeName).getBackground()).getColor().getDefaultColor();
    }

    private void restartServer(File data) throws Exception {
        // The old server is stopped first. startServer then sets the host property to the new
        // server's address.
        server.stop();
        server = ScreenRun.startServer(data);
    }

    @Test
    public void theCouponRuleLoadsOnStart() throws Exception {
        launch();

        // Both expected values come from the rule section of the data file.
        assertEquals("https://m.example.com/feedback", activity.getState().getCouponRule().feedBackUrl);
        assertEquals(4, activity.getState().getCouponRule().entraceList.size());
    }

    @Test
    public void theTabLabelsShowTheServersCounts() throws Exception {
        launch();

        assertTrue(texts().containsAll(Arrays.asList("UnuseText: Unused(14)", "usageRecordText: Usage record(5)",
                "my_coupon_all_expired_text: Expired(12)")));
    }

    @Test
    public void aCountOver99ShowsAs99Plus() throws Exception {
        // Exceeds the 99 that a label can show, so the count appears as "99+".
        restartServer(dataWith("expired", coupons("X", 120)));

        // Built directly rather than through launch, because launch waits for "Expired(12)".
        controller = Robolectric.buildActivity(CouponActivity.class).setup();
        activity = controller.get();

        assertTrue(ScreenRun.waitFor(() -> texts().contains("my_coupon_all_expired_text: Expired(99+)")
                && coupons().size() == 10 && activity.isShowFilterArrow(), 8000));
    }

    @Test
    public void theTitleFilterReloadsTheUnusedListWithTheChosenTypeAndPagesIt() throws Exception {
        launch();
        JSONArray jing = coupons("J", 6);
        // Five of the 14 data-file coupons already have type 3. Adding six more gives 11 matches:
        // a first page of 10, with J5 alone on page 2.
        jing.forEach(coupon -> ((JSONObject) coupon).put("searchCouponType", "3"));
        server.list("unused").addAll(jing);
        TextView title = activity.titleTextView;
        // Index 2 is the end-side compound drawable, where the title's filter arrow sits.
        assertNotNull(title.getCompoundDrawables()[2]);

        title.performClick();
        assertTrue(activity.isCurTitleArrowUp);
        PopupWindow popup = activity.couponFilterPopupWindow;
        assertTrue(popup.isShowing());
        ScreenRun.findText(popup.getContentView(), "Jing coupons").performClick();

        assertTrue(ScreenRun.waitFor(() -> coupons().equals(Arrays.asList("U002", "U005", "U009", "U012", "U014",
                "J0", "J1", "J2", "J3", "J4")), 5000));
        assertTrue(texts().contains("jd_title_text: Jing coupons"));
        // A filtered list hides the tab bar.
        assertEquals(View.GONE, activity.tabContainer.getVisibility());
        assertFalse(popup.isShowing());
        assertFalse(activity.isCurTitleArrowUp);

        // The type's 11th coupon loads on scrolling.
        list().getRefreshableView().scrollBy(0, 100000);
        assertTrue(ScreenRun.waitFor(() -> coupons().size() == 11 && coupons().get(10).equals("J5"), 5000));
    }


    @Test
    public void theMoreButtonShowsTheMessageCentresRedDot() throws Exception {
        // Set before launch so the first screen already has it. The After method clears it.
        System.setProperty("message.red_num", "3");

        launch();

        assertTrue(ScreenRun.waitFor(() -> texts().contains("jd_title_red_point: 3"), 3000));
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        launch();

        activity.findViewById(com.weltetia.common.R.id.jd_title_back).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBottomBarTakesItsLabelsAndMarketTargetFromTheFirstPage() throws Exception {
        launch();
        assertTrue(texts().containsAll(Arrays.asList("jumpToCouponCenterText: Grab", "jumpToCouponCenterBubble: New",
                "jumpToCouponMarket: Swaps")));

        // The market link is taken from the first page's reply, and the click is also logged under
        // the JDMtaUtils tag.
        activity.jumpToCouponMarket.performClick();
        assertEquals("https://m.example.com/coupon-market", nextStarted().getData().getQueryParameter("url"));
        assertTrue(ShadowLog.getLogsForTag("JDMtaUtils").stream()
                .anyMatch(log -> log.msg.startsWith("Coupons_GotoCouponMarket ")));

        activity.findViewById(R.id.jumpToCouponCenter).performClick();
        assertEquals("couponcenter", nextStarted().getData().getHost());
    }

    @Test
    public void returningFromTheReceiveListReloadsTheCurrentTabOnce() throws Exception {
        launch();
        // The waiting header row opens the receive list, so the screen is then left in the
        // background.
        rowView(rowOfType(0)).performClick();
        // Receives W001 on the server, as the receive list would, while this screen is away.
        server.handle("bindCoupon", JSON.parseObject("{\"couponId\":\"W001\",\"batchId\":\"B001\"}"));

        // Brings the screen back through its lifecycle. The reload must come from returning, and
        // the router flag must be cleared after it.
        controller.pause().stop().restart().start().resume();

        // W001 now leads the unused list, and the waiting count falls from 13 to 12.
        assertTrue(ScreenRun.waitFor(() -> !coupons().isEmpty() && coupons().get(0).equals("W001")
                && texts().contains("coupon_fetch_header_text: » 12 coupons waiting to be received"), 5000));
        assertFalse(CouponRouter.needRefresh);
    }

    @Test
    public void theLightTitleThemeUsesTheLightArrows() throws Exception {
        System.setProperty("title.theme.COUPON", "LIGHT");

        launch();

        Drawable arrow = activity.titleTextView.getCompoundDrawables()[2];
        // Compares the resource id that the arrow drawable was created from, not its pixels.
        assertEquals(R.drawable.my_coupon_title_arrow_down_light, Shadows.shadowOf(arrow).getCreatedFromResId());
    }

    @Test
    public void theBottomBarHidesWhenTheMarketIsNotShownOrTheRouterHidesIt() throws Exception {
        System.setProperty("couponcenter.display_market", "false");
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.jumpCouponCenterLayout).getVisibility());
        // The first activity is destroyed before the second launch. The After method then destroys
        // the second one.
        controller.pause().stop().destroy();

        System.clearProperty("couponcenter.display_market");
        // Hides the bar through the static router flag alone, with the market setting back to its
        // default.
        CouponRouter.couponMarketHidden = true;
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.jumpCouponCenterLayout).getVisibility());
    }

    @Test
    public void theUnusedListShowsTheFirstPageAndScrollsToTheMessagesCoupon() throws Exception {
        launch("couponType", "expiring");

        // Only the first page of 10 is loaded, so U011 to U014 are absent.
        assertEquals(Arrays.asList("U001", "U002", "U003", "U004", "U005", "U006", "U007", "U008", "U009", "U010"), coupons());
        // U006 is the coupon of message type "expiring": the list scrolls down to it.
        int row = rowOfCoupon("U006");
        // The scroll is posted 300 ms after the list shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The server's index counts coupons only; the rows above them may come in after the scroll.
        assertTrue(ScreenRun.waitFor(() -> layout().findFirstVisibleItemPosition() > 0
                && layout().findFirstVisibleItemPosition() < row, 3000));
    }

    @Test
    public void aReusedCardShowsOnlyItsOwnCouponsValueBackgroundAndColours() throws Exception {
        // U001 gets face type 3 and its own button colour, with no colour number. U002 loses both
        // its colour number and its face type.
        server.list("unused").getJSONObject(0).fluentRemove("couponBgColorNum").fluentPut("faceType", "3").fluentPut("iconButtonColor", "#00AA00");
        server.list("unused").getJSONObject(1).fluentRemove("couponBgColorNum").fluentRemove("faceType");
        launch();
        // Each card keeps its own label colour: U001 its own, U003 that of its colour number.
        assertEquals(0xFFFF8A00, labelColour(rowView(rowOfCoupon("U003"))));
        View finance = rowView(rowOfCoupon("U001"));
        assertEquals(0xFF00AA00, labelColour(finance));

        // U001's card reused for U002, which has no face type, colour number or colours.
        RecyclerView.ViewHolder holder = list().getRefreshableView().getChildViewHolder(finance);
        ((RecyclerView.Adapter) adapter()).bindViewHolder(holder, rowOfCoupon("U002"));
        // Without a face type, the value text is empty and the value area has no background.
        assertEquals("", ((TextView) finance.findViewById(R.id.my_coupon_value)).getText().toString());
        assertNull(finance.findViewById(R.id.coupon_valueBackground).getBackground());
        // With no colour number or own colours, both the label and the action text fall back to
        // red 0xFFE4393C.
        assertEquals(0xFFE4393C, labelColour(finance));
        assertEquals(0xFFE4393C, ((TextView) finance.findViewById(R.id.coupon_useOrReceive)).getCurrentTextColor());
    }

    @Test
    public void theUnusedListScrollsToTheIntentsCoupon() throws Exception {
        // Asks for coupon U010, which is on page one but below the first screenful.
        launch("couponsId", "U010");

        int row = rowOfCoupon("U010");
        // Advances the clock past the scroll's posting delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ScreenRun.waitFor(() -> layout().findFirstVisibleItemPosition() > 0
                && layout().findLastVisibleItemPosition() >= row, 3000));
        // The back-to-top button shows once the list has moved down.
        assertEquals(View.VISIBLE, activity.backToTop.getVisibility());
    }

    @Test
    public void loadMorePagesToTheEndRowAlsoAfterAPull() throws Exception {
        // 23 coupons give pages of 10, 10 and 3.
        restartServer(dataWith("unused", coupons("U", 23)));
        launch();
        // While the server holds page 2 back, batch mode and select-all redraw the list (select-all
        // asks for the pages up to the limit) and the end shows again.
        RecyclerView recycler = list().getRefreshableView();
        View tab = activity.unUsedCouponFragement.getView();
        synchronized (server) {
            recycler.scrollBy(0, 100000);
            ScreenRun.menu(activity, "Batch delete");
            assertTrue(tab.findViewById(R.id.batchDelete).isShown());
            tab.findViewById(R.id.allSelect).performClick();
            recycler.scrollBy(0, -300);
            recycler.scrollBy(0, 100000);
        }
        scrollThroughPages();
        // The set of ids shows that no page was added twice: all 23 are distinct.
        assertEquals(23, new HashSet<>(coupons()).size());
        // Select-all counts every coupon once all three pages are in.
        assertEquals("Del (23)", ((TextView) tab.findViewById(R.id.batchDelete)).getText().toString());

        recycler.scrollBy(0, -100000);
        // A pull from the top reloads page one only, and paging must then work from there again.
        ScreenRun.pull(list());
        assertTrue(ScreenRun.waitFor(() -> coupons().size() == 10, 5000));
        scrollThroughPages();
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        File data = dataWith("unused", coupons("U", 23));
        restartServer(data);
        launch();
        // Page 2 is asked of a stopped server, so it fails.
        server.stop();
        RecyclerView recycler = list().getRefreshableView();
        recycler.scrollBy(0, 100000);
        assertTrue(ScreenRun.waitFor(() -> texts().stream().anyMatch(text -> text.endsWith("Loading failed, scroll to retry")), 5000));

        // The same data on a new address, which startServer puts in the host property.
        restartServer(data);
        // A small scroll up first lets the next scroll to the end count as a new scroll.
        recycler.scrollBy(0, -300);
        scrollThroughPages();
    }

    /** Scrolls to the end until pages 2 and 3 of 23 coupons are shown, then the end row. */
    private void scrollThroughPages() throws InterruptedException {
        RecyclerView recycler = list().getRefreshableView();
        // After page 2 there should be 20 coupons, and after page 3 there should be 23.
        for (int size : new int[]{20, 23}) {
            recycler.scrollBy(0, 100000);
            assertTrue(ScreenRun.waitFor(() -> coupons().size() == size, 5000));
        }
        assertEquals("U22", coupons().get(22));
        // The end row (type 5) must be the very last row, after U22.
        assertEquals(adapter().getItemCount() - 1, rowOfType(5));
    }

    @Test
    public void pullToRefreshReloadsPageOneAndEndsTheSpinner() throws Exception {
        launch();
        // Inserted at the front on the server, so it only shows once page one is fetched again.
        server.list("unused").add(0, JSON.parseObject("{\"id\":\"U100\",\"batchId\":\"B100\",\"typeCoupon\":0,\"faceValue\":\"99\"}"));

        ScreenRun.pull(list());
        // Checked right after the pull, before any reply is handled, while the spinner is still
        // up.
        assertTrue(texts().contains("TextView: Refreshing…"));

        assertTrue(ScreenRun.waitFor(() -> "U100".equals(coupons().get(0)) && !texts().contains("TextView: Refreshing…"), 5000));
    }

    @Test
    public void theWaitingHeaderOpensTheReceiveListAndItsCloseRemovesIt() throws Exception {
        launch();
        int header = rowOfType(0);
        View row = rowView(header);
        // 13 is the number of waiting coupons in the data file.
        assertEquals("» 13 coupons waiting to be received",
                ((TextView) row.findViewById(R.id.coupon_fetch_header_text)).getText().toString());

        row.performClick();
        assertEquals(CouponFetchActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The close button removes only the header row. Its click does not start an activity.
        row.findViewById(R.id.coupon_fetch_header_close).performClick();
        assertTrue(ScreenRun.waitFor(() -> rowOfType(0) == -1, 3000));
    }

    @Test
    public void noWaitingCouponsShowNoHeader() throws Exception {
        // With no waiting coupons, the first page has no header row.
        restartServer(dataWith("waiting", new JSONArray()));

        launch();

        assertEquals(-1, rowOfType(0));
    }
}
