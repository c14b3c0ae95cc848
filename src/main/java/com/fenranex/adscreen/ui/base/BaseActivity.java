package com.fenranex.adscreen.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.ui.activities.main.AccountActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.widget.LoadingDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base for every screen with a toolbar. The subclass supplies its layout and fills its views in
 * iniView; the layout includes layout/toolbar (toolbar + tv_title).
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    protected Activity mActivity;
    protected String TAG = getClass().getSimpleName();
    protected Bundle savedInstanceState;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutResId();

    protected abstract void initIntent();

    protected abstract void iniView();

    protected abstract void initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field: iniView implementations read it (MapView.onCreate).
        this.savedInstanceState = savedInstanceState;
        mActivity = this;
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initIntent();
        initPresenter();
        iniView();
    }

    protected void initToolBar(String title) {
        tv_title.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The server asked for a forced update: the home screen runs the version check on resume.
     */
    protected void isMustUpdate() {
        ToastUtil.showToast("检测到更新！");
        MyApplication.isMustUpdate = true;
        MyApplication.update = true;
        startActivity(new Intent(this, AccountActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().finishActivity(this);
    }

    public void waitDialogShow() {
        waitDialogShow(null);
    }

    /**
     * Posted to the UI thread so it can be called from any thread. Each call creates a new dialog
     * and overwrites the reference, so waitDialogClose reaches only the latest one.
     */
    public void waitDialogShow(final CharSequence msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    loadingDialog = LoadingDialog.createLoadingDialog(BaseActivity.this, msg);
                    loadingDialog.show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Posted to the UI thread. Does nothing when no dialog exists or it is not showing.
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
