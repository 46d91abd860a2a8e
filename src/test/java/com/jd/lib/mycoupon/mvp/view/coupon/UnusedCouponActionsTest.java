/*
 * Robolectric tests of CouponActivity's title menu and batch mode, and of the unused tab's delete,
 * batch delete, exchange, back-to-top and end row, against the local coupon API server. The nested
 * Tab class wraps one launched activity: its constructor resets InformBarState and starts the
 * server, launch waits for the first page, and its helpers find rows by coupon id through the
 * fragment's adapter, since notice and header rows sit above the coupons. Tests that need other
 * settings call data to write an edited copy of the data file into a TemporaryFolder and start Tab
 * on it. stop clears the system property one test sets, then closes the Tab.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.ScreenRun;
import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;
import com.lib.mycoupon.core.mvp.model.util.InformBarState;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import couponserver.CouponApiServer;

/**
 * CouponActivity's more menu and batch mode, and the unused tab's delete, batch delete and
 * exchange (issue 6), through the activity and the coupon API server replacement over
 * stubs/data/coupons.json (14 unused coupons U001-U014; the list shows 10 of them first).
 */
@RunWith(RobolectricTestRunner.class)
public class UnusedCouponActionsTest {

    /** CouponActivity with its unused tab, run against a server. Shared with the share/sell test. */
    static final class Tab {
        /**
         * Started by the constructor; tests read its "unused" list to see what deletes and
         * exchanges left.
         */
        final CouponApiServer server;
        ActivityController<CouponActivity> controller;
        CouponActivity activity;
        /**
         * The unused tab, taken from content_layout at launch; position reads its adapter.
         */
        UnusedCouponFragment fragment;
        /**
         * The inner RecyclerView of the pull-to-refresh list, used for scrolling and to find view
         * holders.
         */
        RecyclerView recycler;

        Tab(File data) throws Exception {
            // As in a new process: once closed, the notice bar stays closed for the process.
            InformBarState.closed = false;
            InformBarState.closedUsers.clear();
            server = ScreenRun.startServer(data);
        }

        /** Starts the screen; the notice and the receive header stand above the coupons. */
        Tab launch() throws InterruptedException {
            // The 2 stands for the notice and the receive header rows.
            return launch(2);
        }

        /** Starts the screen and waits for the first page of 10 coupons under that many rows. */
        Tab launch(int above) throws InterruptedException {
            // setup takes the activity through create, start and resume, which sends the first
            // list request.
            controller = Robolectric.buildActivity(CouponActivity.class).setup();
            activity = controller.get();
            fragment = (UnusedCouponFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.content_layout);
            recycler = ((PullToRefreshLoadMoreRecyclerView) activity.findViewById(R.id.coupon_recycle_view))
                    .getRefreshableView();
            // The first ten coupons must sit in order right after the rows above them: with the
            // default 2, U001 at row 2 and U010 at row 11.
            assertTrue(ScreenRun.waitFor(() -> position("U001") == above && position("U010") == above + 9, 5000));
            return this;
        }

        void close() {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            server.stop();
        }

        /** The list row of the coupon with that id, or -1. */
        int position(String id) {
            // The adapter can still be null before the first reply, so the null check is made on
            // every pass and the result is -1.
            for (int i = 0; fragment.adapter != null && i < fragment.adapter.getItemCount(); i++) {
                BaseEntity entity = fragment.adapter.getEntity(i);
                // The instanceof check skips the notice, header and end rows, which are not
                // coupons.
                if (entity instanceof CouponEntity && id.equals(((CouponEntity) entity).id)) {
                    return i;
                }
            }
            return -1;
        }

        /** The card of the coupon with that id, scrolled into view (rows may move meanwhile). */
        View card(String id) throws InterruptedException {
            View[] card = new View[1];
            // Position and holder are read again on every try within 2 s, since a reply can shift
            // rows and the holder only exists once the list has laid the row out.
            assertTrue(ScreenRun.waitFor(() -> {
                int position = position(id);
                recycler.scrollToPosition(position);
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
                card[0] = holder == null ? null : holder.itemView;
                return card[0] != null;
            }, 2000));
            return card[0];
        }

        /** Scrolls down to the list's end, which loads the next page. */
        void scrollToEnd() {
            recycler.scrollBy(0, 100000);
        }

        /** Taps the bar's delete as a user would, long after the last tap (it drops fast clicks). */
        void delete() throws ReflectiveOperationException {
            Field lastClick = CouponTextUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // Setting the static lastClickTime to 0 makes the tap look long after the previous
            // one, so CouponTextUtils does not drop it as a fast click.
            lastClick.setLong(null, 0);
            view(R.id.batchDelete).performClick();
        }

        View view(int id) {
            return activity.findViewById(id);
        }

        String text(int id) {
            return ((TextView) activity.findViewById(id)).getText().toString();
        }

        /** Opens the title's more menu and taps its row, once the rule has brought its rows. */
        void menu(int row) throws InterruptedException {
            // The menu's rows come from the server's rule; until the popup has more than row
            // entries it is dismissed and opened again.
            assertTrue(ScreenRun.waitFor(() -> {
                activity.findViewById(com.weltetia.common.R.id.jd_title_more).performClick();
                if (((ListView) latestPopup().getContentView()).getCount() > row) {
                    return true;
                }
                latestPopup().dismiss();
                return false;
            }, 5000));
            ListView list = (ListView) latestPopup().getContentView();
            // The row's view comes from the list's adapter, and position and id are both the row
            // index.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }

        /** The intent the screen started last, or null. */
        Intent started() {
            // Robolectric's getNextStartedActivity removes the intent it returns, so each call
            // sees only intents started since the last one, and null means nothing was started.
            return Shadows.shadowOf(activity).getNextStartedActivity();
        }

        static PopupWindow latestPopup() {
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }

        /** Waits for a dialog to show. */
        static Dialog shownDialog() throws InterruptedException {
            // Waits up to 5 s until the latest dialog exists and is showing, since dialogs appear
            // after server replies.
            assertTrue(ScreenRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing(), 5000));
            return ShadowDialog.getLatestDialog();
        }

        /** Taps the latest dialog's left or right button. */
        static void dialogButton(boolean right) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // In these tests the right button confirms and the left one declines.
            dialog.findViewById(right ? com.weltetia.common.R.id.jd_dialog_right_button
                    : com.weltetia.common.R.id.jd_dialog_left_button).performClick();
        }

        static String dialogText(int id) {
            return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
        }
    }

    /**
     * Data file shared with the share/sell test, read both directly and as the source of data's
     * edited copies.
     */
    static final File DATA = new File("stubs/data/coupons.json");

    /**
     * JUnit deletes this folder and the edited data files in it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Tab tab;

    @After
    public void stop() {
        // theListsEndRowOpensTheCouponCentre sets this property; clearing it keeps it from
        // reaching later tests in the same JVM.
        System.clearProperty("couponcenter.display_market");
        if (tab != null) {
            tab.close();
        }
    }

    /** A copy of the data file, changed by edit. */
    static File data(TemporaryFolder folder, Consumer<JSONObject> edit) throws IOException {
        // The whole file is read as UTF-8 and parsed; edit changes the JSONObject in place before
        // it is written to a new file in the temporary folder.
        JSONObject json = JSON.parseObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
        edit.accept(json);
        File file = folder.newFile();
        Files.write(file.toPath(), json.toJSONString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void theMoreMenuOpensTheMessageCentre() throws Exception {
        tab = new Tab(DATA).launch();

        // Row 0 of the more menu opens the message centre, and the popup closes once the row is
        // tapped.
        tab.menu(0);

        assertEquals("host://message", tab.started().getDataString());
        assertFalse(Tab.latestPopup().isShowing());
    }

    @Test
    public void anEntranceRowOpensItsPage() throws Exception {
        // A null entrance between entries shows no row and shifts none of the rows after it.
        tab = new Tab(data(folder, json -> json.getJSONObject("settings").getJSONObject("rule")
                .getJSONArray("entraceList").add(1, null))).launch();

        // With the null at index 1 the rows still map as without it: row 3 opens the feedback page
        // and row 5 the coupon exchange page.
        tab.menu(3);
        assertEquals("host://web?url=https%3A%2F%2Fm.example.com%2Ffeedback", tab.started().getDataString());

        tab.menu(5);
        assertEquals("host://web?url=https%3A%2F%2Fm.example.com%2Fcoupon-exchange", tab.started().getDataString());
    }

    @Test
    public void batchDeleteRowEntersBatchModeAndCancelOrAPullLeavesIt() throws Exception {
        tab = new Tab(DATA).launch();
        // The same checks run twice, once leaving batch mode by the Cancel button and once by
        // scrolling to the top and then pulling to refresh.
        for (Runnable leave : new Runnable[]{() -> tab.view(R.id.cancel).performClick(),
                () -> {
                    tab.recycler.scrollBy(0, -100000);
                    ScreenRun.pull(tab.view(R.id.coupon_recycle_view));
                }}) {
            // Row 4 of the more menu is batch delete.
            tab.menu(4);

            assertEquals(View.VISIBLE, tab.view(R.id.batchDeleteBar).getVisibility());
            assertEquals(View.GONE, tab.view(R.id.jumpCouponCenterLayout).getVisibility());
            // In batch mode every card shows its select box, here checked on U002.
            assertEquals(View.VISIBLE, tab.card("U002").findViewById(R.id.coupon_select).getVisibility());

            leave.run();

            assertEquals(View.GONE, tab.view(R.id.batchDeleteBar).getVisibility());
            assertEquals(View.VISIBLE, tab.view(R.id.jumpCouponCenterLayout).getVisibility());
            assertEquals(View.GONE, tab.card("U002").findViewById(R.id.coupon_select).getVisibility());
        }
    }

    @Test
    public void leavingBatchModeAsksFirst() throws Exception {
        tab = new Tab(DATA).launch();
        tab.menu(4);

        // In batch mode, tapping menu row 1 first asks whether to leave batch delete; the left
        // button keeps batch mode and starts nothing.
        tab.menu(1);
        assertEquals("Leave batch delete?", Tab.dialogText(com.weltetia.common.R.id.jd_dialog_title));
        Tab.dialogButton(false);
        assertNull(tab.started());
        assertEquals(View.VISIBLE, tab.view(R.id.batchDeleteBar).getVisibility());

        tab.menu(1);
        // Confirming leaves batch mode and then opens the home page that row 1 leads to.
        Tab.dialogButton(true);
        assertEquals("host://home", tab.started().getDataString());
        assertEquals(View.GONE, tab.view(R.id.batchDeleteBar).getVisibility());
        assertEquals(View.VISIBLE, tab.view(R.id.jumpCouponCenterLayout).getVisibility());
    }

    @Test
    public void descriptionRowShowsTheRuleUnderTheTitle() throws Exception {
        tab = new Tab(DATA).launch();

        // Row 6 shows the coupon rule in a popup under the title.
        tab.menu(6);

        PopupWindow popup = Tab.latestPopup();
        assertTrue(popup.isShowing());
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.coupon_rule_content)).getText().toString()
                .startsWith("Coupons can be used until the end of their validity period."));
    }

    @Test
    public void backToTopShowsAfterScrollingDownAndScrollsUp() throws Exception {
        tab = new Tab(DATA).launch();

        // Scrolling to U010, the last coupon of the first page, is far enough down to bring up
        // back-to-top.
        tab.card("U010");
        assertTrue(ScreenRun.waitFor(() -> tab.view(R.id.onKeyToTop).getVisibility() == View.VISIBLE, 2000));

        tab.view(R.id.onKeyToTop).performClick();

        // A wait whose condition is never met; it just gives the scroll to the top 200 ms to
        // finish.
        ScreenRun.waitFor(() -> false, 200);
        assertEquals(View.GONE, tab.view(R.id.onKeyToTop).getVisibility());
        // Row 0 has a view holder again, so the list is back at its top.
        assertTrue(tab.recycler.findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void deletingACouponAsksThenRemovesItsRowAndFillsTheGap() throws Exception {
        tab = new Tab(DATA).launch();

        tab.card("U003").findViewById(R.id.coupon_all_use_coupon).performLongClick();
        assertEquals("Delete the coupon?", Tab.dialogText(com.weltetia.common.R.id.jd_dialog_title));
        Tab.dialogButton(true);

        // U011, from the not yet loaded part of the list, fills the gap at row 11, the last of the
        // ten coupon rows under the two header rows.
        assertTrue(ScreenRun.waitFor(() -> tab.position("U003") < 0 && tab.position("U011") == 11, 5000));
        assertEquals("Unused(13)", tab.text(R.id.UnuseText));
        assertEquals(13, tab.server.list("unused").size());

        // U008 is one of the coupons that cannot be deleted, so its long press brings the refusal
        // message instead of the confirm dialog.
        tab.card("U008").findViewById(R.id.coupon_all_use_coupon).performLongClick();
        assertEquals("This coupon cannot be deleted", Tab.dialogText(com.weltetia.common.R.id.jd_dialog_message));
    }

    @Test
    public void batchDeleteCountsSelectsAllAndDeletesTheSelection() throws Exception {
        // Without the data's convertible entry, the delete goes to the plain confirm dialog;
        // deleteAndExchangeReceivesTheNewCoupon keeps it and gets the exchange offer instead.
        tab = new Tab(data(folder, json -> json.remove("convertible"))).launch();
        tab.menu(4);

        // Deleting with nothing checked only shows a toast.
        tab.delete();
        assertEquals("No coupon selected", ShadowToast.getTextOfLatestToast());

        tab.card("U002").findViewById(R.id.coupon_select).performClick();
        assertEquals("Del (1)", tab.text(R.id.batchDelete));

        // The server allows 20 at once and the switch is on: the 4 coupons not loaded yet come too.
        tab.view(R.id.allSelect).performClick();
        // All 14 unused coupons are counted, including U011-U014 beyond the first page, and U014's
        // card shows as checked.
        assertTrue(ScreenRun.waitFor(() -> "Del (14)".equals(tab.text(R.id.batchDelete)), 5000));
        assertTrue(((CheckBox) tab.card("U014").findViewById(R.id.coupon_select)).isChecked());

        tab.delete();
        Tab.shownDialog();
        Tab.dialogButton(true);

        // U008 can't be deleted.
        assertTrue(ScreenRun.waitFor(() -> tab.position("U008") >= 0 && tab.position("U001") < 0, 5000));
        assertEquals(1, tab.server.list("unused").size());
        assertEquals(View.GONE, tab.view(R.id.batchDeleteBar).getVisibility());
        assertEquals(View.VISIBLE, tab.view(R.id.jumpCouponCenterLayout).getVisibility());
    }

    @Test
    public void aSelectionOverTheMaximumDeletesTheFirstMaximum() throws Exception {
        tab = new Tab(data(folder, json -> {
            json.remove("convertible");
            // With the limit at 5, confirming deletes 5 of the 14 and leaves 9 on the server.
            json.getJSONObject("settings").getJSONObject("unused").put("maxDelCount", 5);
        })).launch();
        tab.menu(4);
        tab.view(R.id.allSelect).performClick();

        tab.delete();

        Tab.shownDialog();
        assertEquals("At most 5 coupons can be deleted at once; delete the first 5?",
                Tab.dialogText(com.weltetia.common.R.id.jd_dialog_message));
        Tab.dialogButton(true);
        assertTrue(ScreenRun.waitFor(() -> tab.server.list("unused").size() == 9, 5000));
    }

    @Test
    public void deleteAndExchangeReceivesTheNewCoupon() throws Exception {
        tab = new Tab(DATA).launch();
        tab.menu(4);
        tab.card("U002").findViewById(R.id.coupon_select).performClick();
        tab.card("U003").findViewById(R.id.coupon_select).performClick();

        tab.delete();
        Tab.shownDialog();
        assertEquals("Some of them can be exchanged for a new coupon",
                Tab.dialogText(com.weltetia.common.R.id.jd_dialog_message));
        // The left button deletes U002 and U003 without an exchange, so U004 moves up to row 3,
        // right after U001.
        Tab.dialogButton(false);
        assertTrue(ScreenRun.waitFor(() -> tab.position("U002") < 0 && tab.position("U004") == 3, 5000));

        tab.menu(4);
        tab.card("U004").findViewById(R.id.coupon_select).performClick();
        tab.card("U005").findViewById(R.id.coupon_select).performClick();
        tab.delete();
        Tab.shownDialog();
        // This time the right button takes the exchange: U004 and U005 are deleted and the server
        // hands out a new coupon.
        Tab.dialogButton(true);

        Dialog receive = Tab.shownDialog();
        assertEquals("You got a 8 yuan Jing", ((TextView) receive.findViewById(R.id.exchangeResult)).getText().toString());
        // The roger button closes the result dialog.
        receive.findViewById(R.id.roger).performClick();

        // The new coupon R1 shows first, at row 2; the server ends with 14 - 2 - 2 + 1 = 11 unused
        // coupons.
        assertTrue(ScreenRun.waitFor(() -> tab.position("R1") == 2, 5000));
        assertEquals("8", ((TextView) tab.card("R1").findViewById(R.id.my_coupon_value)).getText().toString());
        assertEquals("Exchanged", ShadowToast.getTextOfLatestToast());
        assertFalse(receive.isShowing());
        assertEquals(11, tab.server.list("unused").size());
    }

    @Test
    public void theListsEndRowOpensTheCouponCentre() throws Exception {
        // Set before launch and cleared again in stop.
        System.setProperty("couponcenter.display_market", "false");
        tab = new Tab(DATA).launch();

        tab.scrollToEnd();
        // Scrolling to the end loads the second page, which puts U014, the 14th coupon, at row 15.
        assertTrue(ScreenRun.waitFor(() -> tab.position("U014") == 15, 5000));
        // Row 16, right after U014, is the list's end row.
        tab.recycler.scrollToPosition(16);
        assertTrue(ScreenRun.waitFor(() -> tab.recycler.findViewHolderForAdapterPosition(16) != null, 2000));
        tab.recycler.findViewHolderForAdapterPosition(16).itemView.performClick();

        // Tapping the end row opens the coupon centre with an empty fromWhere.
        assertEquals("host://couponcenter?fromWhere=", tab.started().getDataString());
    }
}
