/*
 * Exercises the unused coupons tab of CouponActivity under Robolectric through the Tab helper of
 * UnusedCouponActionsTest, which the tests use to launch the screen, find cards and positions,
 * read started intents and dialogs, and reach the coupon server's lists. Each test launches either
 * the shared data file or a variant edited through UnusedCouponActionsTest.data. It then clicks
 * views and waits with ScreenRun.waitFor for replies that arrive asynchronously. Last, it checks
 * toasts, dialogs, intents, server lists, view visibility and tracking log lines. The tab field
 * carries the launched screen from launch to the @After hook, which closes it and clears the
 * share.weixin property that the failing-share test sets.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.ScreenRun;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.presenter.ui.JustifyTextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

/**
 * The unused tab's share, sell, use, hour coupons, countdown, card details and notice bar (issue 7),
 * through CouponActivity and the coupon API server replacement over stubs/data/coupons.json.
 */
@RunWith(RobolectricTestRunner.class)
public class UnusedCouponShareSellTest {
    /**
     * Shared with UnusedCouponActionsTest so both classes read one data file; tests needing other
     * data pass an editing lambda and the temporary folder to UnusedCouponActionsTest.data
     * instead.
     */
    private static final File DATA = UnusedCouponActionsTest.DATA;

    /**
     * JUnit creates and deletes this folder around each test, so edited data files never outlive
     * their test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Null until launch; each launch overwrites it, so a test that launches twice closes the first
     * screen itself before the second launch.
     */
    private UnusedCouponActionsTest.Tab tab;

    @After
    public void stop() {
        // Cleared before the tab closes so a failing-share setting cannot reach a later test in
        // the same JVM.
        System.clearProperty("share.weixin");
        // A test that fails before launching leaves tab null.
        if (tab != null) {
            tab.close();
        }
    }

    private void launch(File data) throws Exception {
        tab = new UnusedCouponActionsTest.Tab(data).launch();
    }

    /** The coupon's card with its details open, as a user opens them to reach share and sell. */
    private View openCard(String id) throws InterruptedException {
        View card = tab.card(id);
        // The arrow toggles the details, so a second call on the same card closes them again.
        card.findViewById(R.id.coupon_right_downArrow).performClick();
        return card;
    }

    /** Taps the coupon's share or sell button and returns the dialog that opens. */
    private Dialog sheet(String id, int button) throws InterruptedException {
        openCard(id).findViewById(button).performClick();
        // Returns the dialog the click has just shown; share and sell both open one.
        return UnusedCouponActionsTest.Tab.shownDialog();
    }

    private static String text(View root, int id) {
        // The id must name a TextView on that root, or the cast or the getText call throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        // Searches the dialog's whole decor view, so content and buttons in any part of the window
        // are found.
        return text(dialog.getWindow().getDecorView(), id);
    }

    private boolean logged(String line) {
        // Prefix matching lets a test name the event and its fixed start while ignoring what
        // follows, such as the depth after "Coupon_ScrollDepthExpo ".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            if (item.msg.startsWith(line)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theNoticeOpensItsLinkAndStaysClosedOnceClosed() throws Exception {
        launch(DATA);
        // With the shared data the notice takes adapter position 0, above the coupon cards.
        View notice = tab.recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Coupon rules change on January 1", text(notice, com.weltetia.common.R.id.jd_notify_text));

        notice.performClick();
        // The notice's link travels percent-encoded in the url parameter of the web route.
        assertEquals("host://web?url=https%3A%2F%2Fm.example.com%2Fnotice%2FN001", tab.started().getDataString());

        notice.findViewById(com.weltetia.common.R.id.jd_notify_close).performClick();
        // One second of main looper time lets the removal of the closed notice run before the
        // position check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ScreenRun.waitFor(() -> tab.position("U001") == 1, 2000));

        // The first screen goes through pause, stop and destroy, and controller is cleared, before
        // tab.launch(1) starts a new screen on the same data.
        tab.controller.pause().stop().destroy();
        tab.controller = null;
        tab.launch(1);
    }

    @Test
    public void theShareReminderWalksToEachExpiringCouponAndTheLastClosesIt() throws Exception {
        launch(UnusedCouponActionsTest.data(folder, json -> {
            // Without informBar the share reminder takes row 0; giving U002 a countdown of 3600000
            // ms (one hour) makes it an expiring coupon alongside U006.
            json.getJSONObject("settings").remove("informBar");
            json.getJSONArray("unused").getJSONObject(1).put("extInfo", JSONObject.parseObject("{\"countdownTime\":3600000}"));
        }));
        View reminder = tab.recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("A coupon you can share expires soon", text(reminder, com.weltetia.common.R.id.jd_notify_text));
        View bar = tab.view(R.id.coupon_inform_bar);

        // The reminder's click shows the inform bar and opens U002's details.
        reminder.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Next coupon to share before it expires", text(bar, com.weltetia.common.R.id.jd_notify_text));
        assertTrue(((CouponEntity) tab.fragment.adapter.getEntity(tab.position("U002"))).isOpenDetail);

        // Each bar click opens the next expiring coupon and closes the one before; U006 is the
        // last here.
        bar.performClick();
        assertTrue(((CouponEntity) tab.fragment.adapter.getEntity(tab.position("U006"))).isOpenDetail);
        assertFalse(((CouponEntity) tab.fragment.adapter.getEntity(tab.position("U002"))).isOpenDetail);
        // The bar hides only after the looper runs, once no expiring coupon is left.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void sharingToAFriendSharesTheCouponsLink() throws Exception {
        launch(DATA);
        Dialog sheet = sheet("U002", R.id.coupon_share);

        // The rules link opens before any share, and the sheet stays open for the next click.
        sheet.findViewById(R.id.sharedRule).performClick();
        assertEquals("host://web?url=https%3A%2F%2Fm.example.com%2Fcoupon-share-rules", tab.started().getDataString());

        sheet.findViewById(R.id.weChatFriend).performClick();
        assertFalse(sheet.isShowing());
        // The sheet closes at once, but U002 leaves the list only after the server's reply, hence
        // the wait.
        assertTrue(ScreenRun.waitFor(() -> tab.position("U002") < 0 && tab.position("U003") == 3, 5000));
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        // The first ShareUtil log entry records the channel and the link, which carries couponId,
        // batchId and shareId.
        assertEquals("Wxfriends https://share.example.com/coupon?couponId=U002&batchId=B102&shareId=share1",
                ShadowLog.getLogsForTag("ShareUtil").get(0).msg);
        // The server puts the shared coupon at the head of its used list.
        assertEquals("U002", tab.server.list("used").getJSONObject(0).getString("id"));
        assertEquals(View.VISIBLE, tab.view(R.id.usageRecordRedDot).getVisibility());
    }

    @Test
    public void aShareThatFailsIsWithdrawn() throws Exception {
        System.setProperty("share.weixin", "error");
        // Setting U002's face value to 100 gives the later check a value to find on the card.
        launch(UnusedCouponActionsTest.data(folder, json -> json.getJSONArray("unused").getJSONObject(1).put("faceValue", "100")));
        // A share the server refuses leaves the card's value as it was.
        JSONObject u002 = tab.server.list("unused").getJSONObject(1);
        // The same JSONObject backs the server's list, so this change takes effect on the next
        // request without a restart.
        u002.put("canShare", false);
        sheet("U002", R.id.coupon_share).findViewById(R.id.weChatFriend).performClick();
        assertTrue(ScreenRun.waitFor(() -> "Share failed".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Rebinding the cards makes the check read the value the entity now holds rather than a
        // stale view.
        tab.fragment.adapter.notifyDataSetChanged();
        assertTrue(text(tab.card("U002"), R.id.my_coupon_value).contains("100"));
        u002.put("canShare", true);
        // Resetting the toast means the later "Share failed" check can only pass on a toast from
        // the second share.
        ShadowToast.reset();

        sheet("U002", R.id.coupon_share).findViewById(R.id.weChatFriendsCircle).performClick();

        // The data file holds five used coupons, so a used list of 5 with U002 back at position 2
        // means the failed share was undone.
        assertTrue(ScreenRun.waitFor(() -> tab.server.list("used").size() == 5 && tab.position("U002") == 2, 5000));
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
        // A withdrawn share leaves no red dot on the usage record.
        assertEquals(View.GONE, tab.view(R.id.usageRecordRedDot).getVisibility());
    }

    @Test
    public void sharingAsksForRealNameAndKeepsToTheDailyLimit() throws Exception {
        launch(UnusedCouponActionsTest.data(folder,
                json -> json.getJSONObject("settings").getJSONObject("shareSell").put("isAutonymAuthentication", false)));
        sheet("U002", R.id.coupon_share);
        assertEquals("Real-name check", UnusedCouponActionsTest.Tab.dialogText(com.weltetia.common.R.id.jd_dialog_title));
        // The right button (true) goes on to the real-name page.
        UnusedCouponActionsTest.Tab.dialogButton(true);
        assertEquals("host://web?url=https%3A%2F%2Fm.example.com%2Freal-name", tab.started().getDataString());
        // This closes the first screen before the second launch overwrites tab.
        tab.close();

        launch(UnusedCouponActionsTest.data(folder,
                json -> json.getJSONObject("settings").getJSONObject("shareSell").put("todayShare", 3)));
        sheet("U002", R.id.coupon_share);
        assertEquals("You can share up to 3 coupons a day",
                UnusedCouponActionsTest.Tab.dialogText(com.weltetia.common.R.id.jd_dialog_message));
    }

    @Test
    public void sellingPutsTheCouponOnSaleAndOffersTheCouponCentre() throws Exception {
        launch(DATA);
        Dialog sheet = sheet("U009", R.id.sell);
        // The sell sheet shows the earnings for U009 before anything is sent.
        assertEquals("120 beans", text(sheet, R.id.sellEarningsInfo));

        // Confirming closes the sheet, shows the result dialog and a toast at once, while U009
        // leaves the list only after the reply.
        sheet.findViewById(R.id.affirmSell).performClick();

        assertFalse(sheet.isShowing());
        Dialog result = UnusedCouponActionsTest.Tab.shownDialog();
        assertEquals("You will get 120 beans", text(result, com.weltetia.common.R.id.jd_dialog_message));
        assertEquals("Your coupon is on sale", ShadowToast.getTextOfLatestToast());
        assertTrue(ScreenRun.waitFor(() -> tab.position("U009") < 0, 5000));
        // The result dialog's right button opens the coupon centre.
        UnusedCouponActionsTest.Tab.dialogButton(true);
        assertEquals("host://couponcenter?fromWhere=", tab.started().getDataString());
    }

    @Test
    public void aSaleTheServerRefusesShowsWhyAndCloseDismissesTheSellDialog() throws Exception {
        launch(DATA);
        Dialog sheet = sheet("U009", R.id.sell);
        // sellClose dismisses the sheet without selling.
        sheet.findViewById(R.id.sellClose).performClick();
        assertFalse(sheet.isShowing());

        sheet = sheet("U002", R.id.sell);
        // Index 1 holds U002, so the server no longer knows the coupon and refuses the sale.
        tab.server.list("unused").remove(1);
        sheet.findViewById(R.id.affirmSell).performClick();

        assertTrue(ScreenRun.waitFor(() -> "This coupon can't be sold now".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The refused sale closes the sell dialog as well as showing the toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingACouponOpensItsGoodsOrFirstItsPlatformNote() throws Exception {
        launch(DATA);

        // U001 opens its goods page, whose link carries its batch id B101.
        tab.card("U001").findViewById(R.id.coupon_all_use_coupon).performClick();
        assertEquals("host://web?url=https%3A%2F%2Fm.example.com%2Fcoupon-goods%3FbatchId%3DB101",
                tab.started().getDataString());
        tab.card("U002").findViewById(R.id.coupon_all_use_coupon).performClick();
        // U002's use button starts nothing.
        assertNull(tab.started());

        // U007 first shows a dialog whose content is a JustifyTextView with the platform note, and
        // no page starts until it is answered.
        tab.card("U007").findViewById(R.id.coupon_all_use_coupon).performClick();
        Dialog note = UnusedCouponActionsTest.Tab.shownDialog();
        assertEquals("Can be used only in the app, not on the website or in mini programs",
                ((JustifyTextView) ((ViewGroup) note.findViewById(com.weltetia.common.R.id.jd_dialog_content))
                        .getChildAt(0)).getText().toString());
        assertNull(tab.started());
        // The right button closes the note.
        UnusedCouponActionsTest.Tab.dialogButton(true);
        assertFalse(note.isShowing());
    }

    @Test
    public void anHourCouponOpensOnlyInsideItsWindow() throws Exception {
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        DateTimeFormatter minute = DateTimeFormatter.ofPattern("HH:mm");
        LocalDateTime now = LocalDateTime.now();
        launch(UnusedCouponActionsTest.data(folder, json -> {
            // Index 4 is U005; its window runs from one hour ago to one hour ahead, in day and
            // minute fields.
            JSONObject u005 = json.getJSONArray("unused").getJSONObject(4);
            u005.put("startDay", now.minusHours(1).format(day));
            u005.put("startMinute", now.minusHours(1).format(minute));
            u005.put("endDay", now.plusHours(1).format(day));
            u005.put("endMinute", now.plusHours(1).format(minute));
            JSONObject u003 = json.getJSONArray("unused").getJSONObject(2);
            // U003 takes all of U005's fields first, then gets its own id back and a window wholly
            // in the past, by setting both its start and end days to yesterday.
            u003.putAll(u005.getInnerMap());
            u003.put("id", "U003");
            u003.put("endDay", now.minusDays(1).format(day));
            u003.put("startDay", now.minusDays(1).format(day));
        }));

        tab.card("U005").findViewById(R.id.coupon_all_use_coupon).performClick();
        // The one-slot array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals.
        Intent[] opened = new Intent[1];
        assertTrue(ScreenRun.waitFor(() -> (opened[0] = tab.started()) != null, 5000));
        assertEquals("host://web?url=https%3A%2F%2Fm.example.com%2Fcoupon-goods%3FbatchId%3DB105", opened[0].getDataString());

        tab.card("U003").findViewById(R.id.coupon_all_use_coupon).performClick();
        // Outside its window, the coupon shows a toast naming the window and starts nothing.
        assertTrue(ScreenRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This coupon can be used only from "));
        assertNull(tab.started());
    }

    @Test
    public void aCountdownTicksWhileTheScreenShowsAndStopsWhenItLeaves() throws Exception {
        launch(DATA);
        View card = tab.card("U006");
        String before = text(card, R.id.coupon_timeLimit);
        CouponEntity coupon = (CouponEntity) tab.fragment.adapter.getEntity(tab.position("U006"));

        // The five seconds of looper time come off U006's countdown, leaving 7195000 ms, and the
        // card's time text changes with it.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(7195000, coupon.extInfo.countdownTime);
        assertNotEquals(before, text(card, R.id.coupon_timeLimit));

        // Once paused and stopped, ten more seconds of looper time leave the countdown where it
        // was.
        tab.controller.pause().stop();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(7195000, coupon.extInfo.countdownTime);
    }

    @Test
    public void aCardsArrowOpensAndClosesItsDetails() throws Exception {
        launch(DATA);

        View card = openCard("U002");
        assertEquals(View.VISIBLE, card.findViewById(R.id.useLimitDetailLayout).getVisibility());

        card.findViewById(R.id.coupon_right_downArrow).performClick();
        assertEquals(View.GONE, card.findViewById(R.id.useLimitDetailLayout).getVisibility());
    }

    @Test
    public void leavingTheTabReportsScrollDepthAndExposure() throws Exception {
        launch(DATA);
        // The card is fetched only to bring U010 into the list before the tab is left.
        tab.card("U010");

        // Pausing and stopping the screen is what writes the scroll depth and exposure events.
        tab.controller.pause().stop();

        assertTrue(logged("Coupon_ScrollDepthExpo "));
        // The exposure line joins one entry per coupon with underscores, each holding three
        // @-separated fields with the batch id (B101, B102, B103) in the middle.
        assertTrue(logged("Coupon_CouponListUnuseExpo -100@B101@0_S01@B102@0_-100@B103@1"));
    }

    @Test
    public void aSaleShowsTheUsageRedDotWithItsToastOnce() throws Exception {
        launch(DATA);
        sheet("U009", R.id.sell).findViewById(R.id.affirmSell).performClick();
        UnusedCouponActionsTest.Tab.shownDialog();

        assertEquals(View.VISIBLE, tab.view(R.id.usageRecordRedDot).getVisibility());
        // The first sale shows both the red dot and its toast, and the toast hides after five
        // seconds.
        assertEquals(View.VISIBLE, tab.view(R.id.usageRecordLayoutToast).getVisibility());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, tab.view(R.id.usageRecordLayoutToast).getVisibility());

        // The left button closes the result dialog without opening the coupon centre.
        UnusedCouponActionsTest.Tab.dialogButton(false);
        // Once U009 has left the list, a second sale shows the red dot again but not the toast.
        assertTrue(ScreenRun.waitFor(() -> tab.position("U009") < 0, 5000));
        sheet("U002", R.id.sell).findViewById(R.id.affirmSell).performClick();
        UnusedCouponActionsTest.Tab.shownDialog();
        assertEquals(View.VISIBLE, tab.view(R.id.usageRecordRedDot).getVisibility());
        assertEquals(View.GONE, tab.view(R.id.usageRecordLayoutToast).getVisibility());
    }
}
