package com.fenranex.adscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.LoginCase;
import com.fenranex.adscreen.net.models.LoginModel;
import com.fenranex.adscreen.server.BackendServer;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.utils.Constant;
import com.fenranex.adscreen.utils.PreferenceUtil;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh backend replacement on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() {
        server = BackendServer.start();
        Constant.BaseUrl = server.baseUrl();
        MyApplication.activities.clear();
        // Statics outlive a test in this JVM: the clock starts again, but the last tap's time stays;
        // a test that ends inside a ButterKnife click leaves clicks off; the preferences and the
        // toast belong to the previous test's application.
        ReflectionHelpers.setStaticField(Utility.class, "lastClickTime", -1000L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(PreferenceUtil.class, "mPreferenceUtil", null);
        ReflectionHelpers.setStaticField(ToastUtil.class, "mToast", null);
    }

    /**
     * Builds and shows a screen that the test's end leaves, as a user does. A code's countdown ticks
     * on a timer of its own while its screen stands, and its ticks would reach the tests that follow.
     */
    protected <T extends Activity> T openScreen(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * The screens opened with openScreen are left first. Answers and pictures still on their way to
     * the main thread are let in while this test's application stands: arriving later, they would
     * run in the next test's start.
     */
    @After
    public void stopServer() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(15);
        }
        Glide.tearDown();
        ShadowLooper.idleMainLooper();
        server.stop();
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds: answers come back from the io threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** A user's tap: later than the double-click window after the one before. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** The first item of a case's observable, once it reached the main thread. */
    protected static <T> T await(Observable<T> observable) throws Exception {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        observable.subscribe(result::set, error::set);
        waitFor(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    protected static Map<String, String> form(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Logs in as the seed account, as LoginActivity does. */
    protected LoginModel login() throws Exception {
        LoginModel model = await(new LoginCase().getLoginNamePassword(form(
                "username", server.state.account.username, "password", server.state.account.password)));
        PreferenceUtil.getInstance(MyApplication.getInstance()).setLogin(model);
        return model;
    }

    /**
     * Like waitFor, but lets the main looper's clock run, so delayed posts and layout happen. A
     * view the condition looks for may not be laid out yet (a list reloading): that is a no.
     */
    protected static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (condition.call()) {
                    return;
                }
            } catch (NullPointerException notYet) {
                // asked again below
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The picker dialog on top: turns its wheels to the given rows, as a user scrolls them, and confirms. */
    protected static void pick(int... rows) {
        Dialog dialog = null;
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0 && dialog == null; i--) {
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), NumberPicker.class) != null) {
                dialog = shown.get(i);
            }
        }
        ViewGroup root = (ViewGroup) find(dialog.getWindow().getDecorView(), NumberPicker.class).getParent().getParent();
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        int next = 0;
        for (int i = 0; i < wheels.getChildCount() && next < rows.length; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            if (wheel.getVisibility() == View.VISIBLE) {
                ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                        ReflectionHelpers.ClassParameter.from(int.class, rows[next++]),
                        ReflectionHelpers.ClassParameter.from(boolean.class, true));
            }
        }
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The laid-out row of the list whose text view `id` shows `text`, or null. */
    protected static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(text(row, id))) {
                return row;
            }
        }
        return null;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Adds message 951, unread and newer than the seed's, in plain text without parameters. */
    protected void addPlainMessage() {
        synchronized (server.state) {
            ServerState.Message plain = new ServerState.Message();
            plain.id = 951;
            plain.msgTitle = "系统通知";
            plain.content = "您的账户资料已更新";
            plain.userNo = server.state.account.userNo;
            plain.createTime = "2099-01-01 08:00:00";
            plain.createDate = "2099-01-01";
            server.state.messages.add(plain);
        }
    }

    /** Whether the layout still shows its refresh header or its load-more footer. */
    protected static boolean spinning(TwinklingRefreshLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if ((child instanceof ProgressLayout || child instanceof ProgressBar) && child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** A load of more that the server fails: its footer goes; the caller then asks for the page again. */
    protected void failingLoadMore(TwinklingRefreshLayout refresh, String path) throws Exception {
        server.failing = path;
        refresh.startLoadMore();
        until(() -> !spinning(refresh));
        server.failing = null;
    }

    /** A refresh that the server fails: its header goes, and no row of the emptied list stays on screen. */
    protected void failingRefresh(TwinklingRefreshLayout refresh, RecyclerView rows, String path) throws Exception {
        server.failing = path;
        refresh.startRefresh();
        until(() -> !spinning(refresh) && rows.getChildCount() == 0);
        server.failing = null;
    }
}
