package com.fenranex.adscreen.ui.adplan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenranex.adscreen.AppTest;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.ui.activities.adplan.CreatePlanActivity;
import com.fenranex.adscreen.ui.activities.adplan.SelectADScreenActivity;
import com.fenranex.adscreen.ui.activities.adplan.UploadPicMovieActivity;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.server.ServerState;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the ad plan screens: a tall screen so that every list row is laid out, waiting with
 * the clock running (the screens post delayed work), the picker dialogs and the list rows.
 */
@Config(qualifiers = "w360dp-h3000dp")
public abstract class AdPlanTest extends AppTest {

    /** Granted, as after a first run, so that the screens ask for nothing. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    static void pickDate(LocalDate date) {
        pick(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }

    /** A plan card of the plan list, by plan name. */
    static View card(RecyclerView list, String planName) {
        return row(list, R.id.tv_adplan_title, planName);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static boolean shown(Activity screen, int id) {
        return shown(screen.getWindow().getDecorView(), id);
    }

    /** Step 1 of the wizard on a fresh CreatePlanActivity: name and ad classification (picker rows), Next. */
    CreatePlanActivity definePlan(String name, int firstRow, int secondRow) throws Exception {
        MyApplication.shopClassificationList = null;
        CreatePlanActivity screen = Robolectric.buildActivity(CreatePlanActivity.class).setup().get();
        until(() -> MyApplication.shopClassificationList != null && shown(screen, R.id.ll_screen_dw));
        ((EditText) screen.findViewById(R.id.et_adplan_name)).setText(name);
        tap(screen.findViewById(R.id.tv_saleroom_type1));
        pick(firstRow);
        tap(screen.findViewById(R.id.tv_saleroom_type2));
        pick(secondRow);
        tap(screen.findViewById(R.id.bt_next_step));
        return screen;
    }

    /** Step 2 on SelectADScreenActivity, once its shops are on the map: the dates if given, the shops named (in the list view), Next. */
    static SelectADScreenActivity chooseScreens(Intent intent, LocalDate start, LocalDate end, String... shopNames) throws Exception {
        SelectADScreenActivity screen = Robolectric.buildActivity(SelectADScreenActivity.class, intent).setup().get();
        ViewGroup map = screen.findViewById(R.id.map);
        until(() -> map.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        if (start != null) {
            tap(screen.findViewById(R.id.tv_saleroom_time1));
            pickDate(start);
            pickDate(end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            until(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        RecyclerView shops = screen.findViewById(R.id.recycler_view);
        if (shopNames.length > 0) {
            tap(screen.findViewById(R.id.iv_tab));
            until(() -> shops.getChildCount() > 0);
        }
        for (String name : shopNames) {
            tap(row(shops, R.id.tv_shopname, name).findViewById(R.id.cb_box));
        }
        tap(screen.findViewById(R.id.btn_next));
        return screen;
    }

    /**
     * Answers the picker UploadPicMovieActivity started with the file. On a device the main thread
     * handles what the answer posts long before the server answers an upload it starts; here it
     * runs only when the test idles it, so the server waits until it has.
     */
    void answerPick(Activity screen, File file) {
        Intent pick = shadowOf(screen).getNextStartedActivity();
        synchronized (server.state) {
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            ShadowLooper.idleMainLooper();
        }
    }

    /** A PNG picture of that size in the app's cache. */
    static File picture(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + width + "x" + height + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Step 3 on UploadPicMovieActivity: a landscape picture picked and uploaded, Next. */
    UploadPicMovieActivity uploadPicture(Intent intent) throws Exception {
        UploadPicMovieActivity screen = Robolectric.buildActivity(UploadPicMovieActivity.class, intent).setup().get();
        tap(screen.findViewById(R.id.iv_add));
        answerPick(screen, picture(1366, 768));
        until(() -> screen.findViewById(R.id.btn_next).isEnabled());
        tap(screen.findViewById(R.id.btn_next));
        return screen;
    }

    /**
     * The screen the activity started, once it started one. Robolectric hands out the latest start
     * first, so the older ones are dropped: none of them can be mistaken for a later one.
     */
    static Intent started(Activity activity) throws Exception {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // an older start, already answered or not followed
        }
        return intent;
    }

    /** Adds 母婴 (25) under 购物, after its 其他, which the second-level picker leaves out. */
    void addSecondClassAfterOther() {
        synchronized (server.state) {
            ServerState.Classification baby = new ServerState.Classification();
            baby.id = 25;
            baby.parentId = 2;
            baby.classificationName = "母婴";
            server.state.classifications.get(1).classifications.add(baby);
        }
    }

    ServerState.Plan plan(int id) {
        synchronized (server.state) {
            for (ServerState.Plan p : server.state.plans) {
                if (p.id == id) {
                    return p;
                }
            }
            return null;
        }
    }

    double balance() {
        synchronized (server.state) {
            return server.state.account.balance;
        }
    }
}
