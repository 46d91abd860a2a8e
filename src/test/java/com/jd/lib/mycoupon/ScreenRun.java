package com.jd.lib.mycoupon;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.widget.popupwindow.ListPopupWindowMoudle;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import couponserver.CouponApiServer;
import de.greenrobot.event.EventBus;

/**
 * Runs a screen against the coupon API server replacement: starts the server, points the host
 * setting at it, and waits for replies by idling the main looper.
 */
public final class ScreenRun {

    private ScreenRun() {
    }

    public static CouponApiServer startServer(File dataFile) throws IOException {
        unstickEventBus();
        CouponApiServer server = CouponApiServer.start(dataFile);
        System.setProperty("host.personal_host", server.getAddress());
        return server;
    }

    /**
     * A test that ends while a reply is on its way to EventBus's main thread takes the delivery's
     * message away with the looper, and the bus would then wait for it and deliver nothing more;
     * here such a bus drops the lost events and delivers again.
     */
    private static void unstickEventBus() {
        try {
            Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Handler poster = (Handler) posterField.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            Field queueField = poster.getClass().getDeclaredField("queue");
            queueField.setAccessible(true);
            Object queue = queueField.get(poster);
            Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            synchronized (poster) {
                if (active.getBoolean(poster) && !poster.hasMessages(0)) {
                    while (poll.invoke(queue) != null) {
                        // an event of the last test, whose screen is gone
                    }
                    active.setBoolean(poster, false);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until done holds or the time is up; returns done. */
    public static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Pulls a pull-to-refresh list down far enough to refresh it. */
    public static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 300, 0));
    }

    /** Opens the title bar's more menu and picks its row of that text. */
    public static void menu(Activity activity, String item) {
        activity.findViewById(com.weltetia.common.R.id.jd_title_more).performClick();
        ListView rows = (ListView) Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (item.equals(((ListPopupWindowMoudle) rows.getAdapter().getItem(i)).info)) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu row " + item);
    }

    /** "id: text" of each TextView shown under root, in drawing order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The first TextView under root that reads text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(idName(view) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId())
                    : view.getClass().getSimpleName();
        } catch (Resources.NotFoundException e) {
            return view.getClass().getSimpleName();
        }
    }
}
