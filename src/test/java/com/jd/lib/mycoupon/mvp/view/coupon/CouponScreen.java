package com.jd.lib.mycoupon.mvp.view.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.ScreenRun;
import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import couponserver.CouponApiServer;

/**
 * CouponActivity on the coupon API server replacement (stubs' data file), for the used and
 * expired tab tests: opens a tab, reads its list, answers its dialogs, and runs the steps both
 * tabs share.
 */
final class CouponScreen {
    static final int TITLE = com.weltetia.common.R.id.jd_dialog_title;
    static final int MESSAGE = com.weltetia.common.R.id.jd_dialog_message;
    static final int LEFT = com.weltetia.common.R.id.jd_dialog_left_button;
    static final int RIGHT = com.weltetia.common.R.id.jd_dialog_right_button;

    final CouponApiServer server;
    ActivityController<CouponActivity> controller;
    CouponActivity activity;

    CouponScreen() throws Exception {
        server = ScreenRun.startServer(new File("stubs/data/coupons.json"));
    }

    /** Starts the screen and waits until the unused tab's replies have settled. */
    void launch() throws InterruptedException {
        controller = Robolectric.buildActivity(CouponActivity.class).setup();
        activity = controller.get();
        settle();
    }

    void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Waits until the visible texts stay the same for 300 ms. */
    void settle() throws InterruptedException {
        final String[] last = {""};
        final int[] same = {0};
        ScreenRun.waitFor(() -> {
            String now = String.valueOf(texts());
            same[0] = now.equals(last[0]) ? same[0] + 1 : 0;
            last[0] = now;
            return same[0] >= 15;
        }, 5000);
    }

    void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue(ScreenRun.waitFor(done, 5000));
    }

    List<String> texts() {
        return ScreenRun.visibleTexts(activity.getWindow().getDecorView());
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a tab button and returns that tab's fragment once its first page is shown. */
    <T extends Fragment> T openTab(int buttonId, Class<T> type) throws InterruptedException {
        activity.findViewById(buttonId).performClick();
        waitFor(() -> fragment(type) != null && rows(fragment(type)) > 0);
        return fragment(type);
    }

    <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static PullToRefreshLoadMoreRecyclerView list(Fragment tab) {
        return (PullToRefreshLoadMoreRecyclerView) tab.getView().findViewById(R.id.coupon_recycle_view);
    }

    static int rows(Fragment tab) {
        RecyclerView.Adapter adapter = tab.getView() == null ? null : list(tab).getRefreshableView().getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static int rowType(Fragment tab, int position) {
        return list(tab).getRefreshableView().getAdapter().getItemViewType(position);
    }

    /** The card view of that row, scrolled into sight. */
    static View card(Fragment tab, int position) {
        RecyclerView recycler = list(tab).getRefreshableView();
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
        recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The ids of a list the server holds, in order. */
    static String ids(JSONArray coupons) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < coupons.size(); i++) {
            ids.add(coupons.getJSONObject(i).getString("id"));
        }
        return ids.toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static void press(int buttonId) {
        dialog().findViewById(buttonId).performClick();
    }

    /** Opens the tab while the server is down: its list is the network error row. */
    void failsToOpen(int buttonId, Class<? extends Fragment> type) throws InterruptedException {
        launch();
        server.stop();

        Fragment tab = openTab(buttonId, type);

        assertEquals(1, rows(tab));
        assertTrue(texts().contains("jd_tip_tv1: Network error"));
    }

    /** Pulls the tab's list down; the spinner shows until the tab's count reads countText. */
    void pullToRefresh(Fragment tab, int countId, String countText) throws InterruptedException {
        ScreenRun.pull(list(tab));
        assertTrue(texts().contains("TextView: Refreshing…"));

        waitFor(() -> countText.equals(text(countId)));
        assertFalse(texts().contains("TextView: Refreshing…"));
    }

    /** Long-presses the first card and confirms; then the tab's count reads countText. */
    void deleteFirst(Fragment tab, int countId, String countText) throws InterruptedException {
        card(tab, 0).findViewById(R.id.coupon_all_use_coupon).performLongClick();
        assertEquals("Delete the coupon?", dialogText(TITLE));
        press(RIGHT);

        waitFor(() -> countText.equals(text(countId)));
        assertEquals("Deleted 1", ShadowToast.getTextOfLatestToast());
    }

    /** Long-presses the first card, which can't be deleted. */
    static void cannotDeleteFirst(Fragment tab) {
        card(tab, 0).findViewById(R.id.coupon_all_use_coupon).performLongClick();

        assertEquals("This coupon cannot be deleted", dialogText(MESSAGE));
        press(LEFT);
        assertFalse(dialog().isShowing());
    }

    /**
     * Enters batch delete from the menu, checks card 4 and cancels; enters again, checks the given
     * cards and deletes them.
     */
    void batchDelete(Fragment tab, int... cards) throws InterruptedException {
        TextView delete = tab.getView().findViewById(R.id.batchDelete);
        View bottomBar = activity.findViewById(R.id.jumpCouponCenterLayout);
        ScreenRun.menu(activity, "Batch delete");
        assertTrue(delete.isShown());
        assertFalse(bottomBar.isShown());
        card(tab, 4).findViewById(R.id.coupon_select).performClick();
        waitFor(() -> "Del (1)".equals(delete.getText().toString()));
        tab.getView().findViewById(R.id.cancel).performClick();
        assertFalse(delete.isShown());
        assertTrue(bottomBar.isShown());

        ScreenRun.menu(activity, "Batch delete");
        assertEquals("Del (0)", delete.getText().toString());
        for (int card : cards) {
            card(tab, card).findViewById(R.id.coupon_select).performClick();
        }
        waitFor(() -> ("Del (" + cards.length + ")").equals(delete.getText().toString()));
        delete.performClick();
        assertEquals("Delete the coupon?", dialogText(TITLE));
        press(RIGHT);

        waitFor(() -> ("Deleted " + cards.length).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(delete.isShown());
    }

    /**
     * With 25 coupons and a limit of 20: select all loads page 2 at once, scrolling loads the rest
     * checked, and the delete dialog tells the limit; confirming deletes 20 and reloads page 1.
     */
    void selectAllAndDelete(Fragment tab) throws InterruptedException {
        ScreenRun.menu(activity, "Batch delete");
        TextView delete = tab.getView().findViewById(R.id.batchDelete);

        tab.getView().findViewById(R.id.allSelect).performClick();
        waitFor(() -> rows(tab) == 21 && "Del (20)".equals(delete.getText().toString()));
        list(tab).getRefreshableView().scrollBy(0, 100000);
        waitFor(() -> rows(tab) == 26 && "Del (25)".equals(delete.getText().toString()));

        delete.performClick();
        assertEquals("At most 20 coupons can be deleted at once; delete the first 20?", dialogText(MESSAGE));
        press(RIGHT);

        waitFor(() -> rows(tab) == 6);
    }

    /**
     * Scrolling down shows the back-to-top button and scrolling up hides it; leaving for another
     * tab reports the coupons seen under the event exposure ("eventId param").
     */
    void backToTopAndExposure(Fragment tab, int otherTabId, String exposure) throws InterruptedException {
        View top = activity.findViewById(R.id.onKeyToTop);
        RecyclerView recycler = list(tab).getRefreshableView();
        recycler.scrollBy(0, 3000);
        settle();
        assertEquals(View.VISIBLE, top.getVisibility());
        recycler.scrollBy(0, -100000);
        assertEquals(View.GONE, top.getVisibility());

        ShadowLog.clear();
        activity.findViewById(otherTabId).performClick();
        settle();
        assertTrue(ShadowLog.getLogsForTag("JDMtaUtils").stream().anyMatch(log -> log.msg.startsWith(exposure)));
    }
}
