/*
 * Launches the activity that the package manager reports as the app's launcher under Robolectric,
 * lets pending main-looper work run, and prints the backend replacement's address, the screen's
 * class and the text of every visible text view. print walks the view tree depth-first from the
 * window's decor view.
 */
package com.fenranex.adscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenranex.adscreen.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example (not part of the test run): starts the backend replacement, points the app at
 * it, launches the manifest's launcher activity under Robolectric and prints what the screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = MyApplication.getInstance().getPackageManager()
                .getLaunchIntentForPackage(MyApplication.getInstance().getPackageName());
        // The class name comes from the launch intent's component; asSubclass makes a non-Activity
        // class fail here, and setup() runs the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Runs tasks posted to the main looper, so text that the activity sets from posted work is
        // already there when printed.
        ShadowLooper.idleMainLooper();
        System.out.println("Backend replacement at " + server.baseUrl());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A GONE or INVISIBLE view is skipped together with its whole subtree, since the children
        // are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view prints its hint in parentheses instead: an empty field with hint
            // "phone" prints "(phone)", and one with no hint prints "(null)".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        }
        // A view that is both a TextView and a ViewGroup would be printed and also descended into;
        // the recursion reuses the same indent at every depth.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
