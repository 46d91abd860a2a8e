/*
 * Launches one activity, chosen through system properties, under Robolectric against a local
 * coupon API server. It waits until the window's visible texts stop changing, then prints them and
 * saves a PNG of the window. ScreenRun starts the server and points the host setting at it before
 * the activity is built. The server is stopped in a finally block, whether or not a step fails.
 * activityClass turns a short activity name into a class by trying two packages in turn.
 */
package com.jd.lib.mycoupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import couponserver.CouponApiServer;

/**
 * The start command (see README): runs one screen in its host, Robolectric, against the coupon API
 * server replacement. Settings: -Dactivity=CouponFetchActivity (default CouponActivity),
 * -Dextras=key=value,key=value, -Ddata=path of a data file (default stubs/data/coupons.json).
 * Prints the screen's visible texts and writes target/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The same name is used for the PNG file, so a fully qualified name gives a file such as
        // target/com.x.Y.png.
        String name = System.getProperty("activity", "CouponActivity");
        CouponApiServer server = ScreenRun.startServer(new File(System.getProperty("data", "stubs/data/coupons.json")));
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            String extras = System.getProperty("extras", "");
            // An unset property gives the single empty string, which has no '=' and is skipped, so
            // no extras are added.
            for (String pair : extras.split(",")) {
                if (pair.contains("=")) {
                    // Each pair splits at its first '=', so "a=b=c" gives key "a" and value "b=c".
                    // Every extra is put as a String.
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            // setup() runs create, start and resume before any reply has arrived, so the wait
            // below is what lets the first pages land.
            Activity activity = Robolectric.buildActivity(activityClass(name), intent).setup().get();
            View decor = activity.getWindow().getDecorView();
            // Settled once the texts stay the same for half a second. The screen's clock follows
            // the time waited, so work posted with a delay runs.
            final String[] last = {""};
            final int[] same = {0};
            // Wall-clock time of the previous poll, used to advance the looper's clock by exactly
            // the time that has passed.
            final long[] clock = {System.currentTimeMillis()};
            ScreenRun.waitFor(() -> {
                long time = System.currentTimeMillis();
                ShadowLooper.idleMainLooper(time - clock[0], TimeUnit.MILLISECONDS);
                clock[0] = time;
                String now = String.valueOf(ScreenRun.visibleTexts(decor));
                // Any change resets the count. The first reading, "[]" or longer, never equals "",
                // so 25 unchanged polls after it are needed, about 25 × 20 ms of sleep plus
                // idling.
                same[0] = now.equals(last[0]) ? same[0] + 1 : 0;
                last[0] = now;
                // waitFor's result is not checked, so after 10 s without settling the texts and
                // screenshot are taken anyway.
                return same[0] >= 25;
            }, 10000);
            List<String> texts = ScreenRun.visibleTexts(decor);
            System.out.println("== " + activity.getClass().getName());
            for (String text : texts) {
                System.out.println(text);
            }
            // The decor view must already have a non-zero width and height from setup(), or
            // createBitmap throws.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + png.getAbsolutePath());
        } finally {
            // Runs even when launching or drawing throws, so the server's port is not left open.
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        // A name with a dot is taken as fully qualified and loaded as given.
        if (name.contains(".")) {
            return (Class<? extends Activity>) Class.forName(name);
        }
        // For a short name, the mvp.view.activity package is tried before view.activity. If
        // neither has it, the second ClassNotFoundException ends the run.
        try {
            return (Class<? extends Activity>) Class.forName("com.jd.lib.mycoupon.mvp.view.activity." + name);
        } catch (ClassNotFoundException e) {
            return (Class<? extends Activity>) Class.forName("com.jd.lib.mycoupon.view.activity." + name);
        }
    }
}
