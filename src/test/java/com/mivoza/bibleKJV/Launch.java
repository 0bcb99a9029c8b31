/*
 * Runs the app under Robolectric as the launcher would and prints every screen it reaches along
 * with its visible texts. SplashActivity is built from the package's launch intent, and each
 * intent it starts is then followed in turn. An explicit intent is built and printed. An implicit
 * one, such as a browser view, is printed as action and data and ends the run. Ad screens are
 * passed the same way the tests pass them: back closes the ad, then a pause and resume of the
 * splash lets it move on. Any other screen ends the run.
 */
package com.mivoza.bibleKJV;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.mivoza.bibleKJV.activities.SplashActivity;
import com.mivoza.bibleKJV.activities.SplashActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The start, not a test (see README): prints each screen that opens from the launcher.
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivoza.bibleKJV");
        String extra = System.getProperty("extra");
        // Setting the system property, for example -Dextra=url, starts the splash with that
        // boolean extra, as the notification tests in SplashActivityTest do.
        if (extra != null && !extra.isEmpty()) intent.putExtra(extra, true);
        ActivityController<?> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        print(splash.get());
        Intent next;
        // Each step may wait up to 6000 ms, the same wait the subscribed test uses for the splash
        // timer to open the main screen.
        while ((next = SplashActivityTest.opened(splash.get(), 6000)) != null) {
            if (next.getComponent() == null) {
                System.out.println(next.getAction() + " " + next.getData());
                return;
            }
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(screen);
            if (!(screen instanceof AdActivity)) return;
            screen.onBackPressed();
            System.out.println("(ad closed)");
            splash.pause().resume();
        }
    }

    private static void print(Activity activity) {
        System.out.println(activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown skips texts in hidden or GONE views, so only what a user could see is printed.
        if (view instanceof TextView && view.isShown()) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
