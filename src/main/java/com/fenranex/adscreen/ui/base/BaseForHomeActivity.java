/*
 * Base activity for the home screens. It inflates a shared frame with a bottom bar of three tabs
 * (account, material bank, ad put), puts each subclass layout into that frame's content area, and
 * highlights the current tab. Subclasses must call super.onCreate before their own setContentView,
 * because onCreate binds the views and fills the tab arrays that setContentView and
 * setCheckedPostion read. Tapping a tab starts the matching activity with no animation, while
 * other launches get the overridden transitions. It also provides a press-twice-to-exit back
 * handler and one loading dialog that any thread can show or close.
 */
package com.fenranex.adscreen.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.ui.activities.main.ADPutActivity;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.ui.activities.main.MaterialBankActivity;
import com.fenranex.adscreen.utils.ThreadAndHandlerUtil;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;
import com.fenranex.adscreen.widget.LoadingDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class BaseForHomeActivity extends RxAppCompatActivity implements View.OnClickListener {
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
    @BindView(R.id.ll_content1)
    RelativeLayout ll_content;
    @BindView(R.id.radio_account)
    TextView rAccount;
    @BindView(R.id.radio_material_bank)
    TextView rMaterialBank;
    @BindView(R.id.radio_adput)
    TextView rADPut;
    @BindView(R.id.img_account)
    ImageView img_account;
    @BindView(R.id.img_material_bank)
    ImageView img_material_bank;
    @BindView(R.id.img_adput)
    ImageView img_adput;
    private Intent intent;
    private View contentView;
    private LoadingDialog loadingDialog;
    /**
     * Index 0 is account, 1 is material bank and 2 is ad put. onCreate fills this array, and the
     * icon arrays below use the same indices.
     */
    private TextView[] textViews = new TextView[3];
    private ImageView[] img_homes = new ImageView[3];
    /**
     * Pressed icons by tab index, so the length must match textViews (3). The default icons on the
     * next line follow the same order.
     */
    private int[] cheecked_drable = {R.mipmap.home_bottom_account_pressed, R.mipmap.home_bottom_material_bank_pressed, R.mipmap.home_bottom_adput_pressed};
    private int[] no_cheecked_drable = {R.mipmap.home_bottom_account_default, R.mipmap.home_bottom_material_bank_default, R.mipmap.home_bottom_adput_default};
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    /**
     * Every launch through this activity, including both startActivity(Class) overloads, gets no
     * enter animation and the slide-right-out exit.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    public void startActivity1(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    /**
     * Gives the tab at postion the pressed icon and colorPrimary, and gives the others the default
     * icon and color_c. For example, 1 highlights only material bank. A value outside 0..2 leaves
     * all three unhighlighted. It needs onCreate to have run first, or the arrays hold nulls.
     */
    public void setCheckedPostion(int postion) {
        Log.d("weyko", "BaseForHomeActivity-->postion=" + postion);

        for (int i = 0; i < textViews.length; i++) {
            if (postion == i) {
                img_homes[i].setImageResource(cheecked_drable[i]);
                textViews[i].setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                img_homes[i].setImageResource(no_cheecked_drable[i]);
                textViews[i].setTextColor(getResources().getColor(R.color.color_c));
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the header layout takes the super branch of the overridden setContentView. It
        // has to come before ButterKnife.bind so the bound views exist.
        setContentView(R.layout.ac_base_for_home_header);
        // Fills the @BindView fields through BaseForHomeActivity_ViewBinding and fails if any of
        // the seven views is missing.
        ButterKnife.bind(this);
        findViewById(R.id.ll_account).setOnClickListener(this);
        findViewById(R.id.ll_material_bank).setOnClickListener(this);
        findViewById(R.id.ll_adput).setOnClickListener(this);
        textViews[0] = rAccount;
        textViews[1] = rMaterialBank;
        textViews[2] = rADPut;
        img_homes[0] = img_account;
        img_homes[1] = img_material_bank;
        img_homes[2] = img_adput;

        // Registers this activity with MyApplication. onDestroy calls finishActivity on it, and
        // the exit path calls clearActivity.
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        overridePendingTransition(0, 0);
        MyApplication.getInstance().finishActivity(this);
    }

    /**
     * The header layout goes to the window as usual. Any other layout is inflated into ll_content,
     * so a subclass screen sits inside the frame below the status area, above the tab bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID == R.layout.ac_base_for_home_header) {
            super.setContentView(layoutResID);
        } else {
            contentView = getLayoutInflater().inflate(layoutResID, null);
            // Inflating with a null parent gives a root with no layout params, so it copies the
            // placeholder's params to keep the same size rules.
            contentView.setLayoutParams(ll_content.getLayoutParams());
            ll_content.addView(contentView);
        }
        // Runs for both branches, so each call lays the content out under a transparent status bar
        // with dark status icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void startActivity(Class c) {
        intent = new Intent(this, c);
        startActivity(intent);
    }

    /**
     * setFlags replaces any flags already on the intent, and SINGLE_TOP is always added on top.
     * For example, passing FLAG_ACTIVITY_CLEAR_TOP yields CLEAR_TOP plus SINGLE_TOP.
     */
    protected void startActivity(Class c, int flag) {
        intent = new Intent(this, c);
        intent.setFlags(flag);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Returns early when Utility.isFastDoubleClick() reports true, so a quick second tap
        // starts nothing.
        if (Utility.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.ll_account:
                Intent intent1 = new Intent(this, AccountActivity.class);
                startActivity(intent1);
                // Replaces the transition that the overridden startActivity just set, so switching
                // tabs is instant.
                overridePendingTransition(0, 0);

                break;
            case R.id.ll_material_bank:
                Intent intent2 = new Intent(this, MaterialBankActivity.class);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                break;
            case R.id.ll_adput:
                Intent intent3 = new Intent(this, ADPutActivity.class);
                startActivity(intent3);
                overridePendingTransition(0, 0);
                break;
        }
    }
    /**
     * A first press sets this and schedules a reset through ThreadAndHandlerUtil.runOnBackGround
     * with 2000. It is volatile because that reset runs in a separate runnable from the UI thread
     * that reads it.
     */
    private volatile boolean isBackPress;
    @Override
    public void onBackPressed() {
        // A second press before the reset clears the registered activities and kills the whole
        // process, not just this activity.
        if (isBackPress) {
            MyApplication.getInstance().clearActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            ToastUtil.showToast("再按一次退出应用");
            isBackPress = true;
            ThreadAndHandlerUtil.runOnBackGround(new Runnable() {
                @Override
                public void run() {
                    isBackPress = false;
                }
            }, 2000);
        }
    }

    public void waitDialogShow(CharSequence msg) {
        waitDialogShow(msg, false);
    }
    public void waitDialogShow() {
        waitDialogShow(null, false);
    }
    /**
     * Posts to the UI thread, so any thread may call it. Each call creates a new dialog and
     * overwrites loadingDialog, so waitDialogClose only reaches the latest one. Exceptions are
     * swallowed, and in that case no dialog appears.
     */
    public void waitDialogShow(final CharSequence msg, final boolean cancelable) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    loadingDialog = LoadingDialog.createLoadingDialog(BaseForHomeActivity.this, msg);
                    loadingDialog.setCancelable(cancelable);
                    loadingDialog.show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Also posted to the UI thread, so a close requested right after a show runs after that show.
     * With no dialog, or one already hidden, it does nothing.
     */
    public void waitDialogClose() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog.cancel();
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
