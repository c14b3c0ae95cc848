package com.fenranex.adscreen.ui.activities.material;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.JavascriptApi;
import com.fenranex.adscreen.utils.ToastUtil;

/**
 * Shows a template's editing page. The page reaches the app through JavascriptApi, under the
 * name "android": savePhoto(dataUrl) stores the edited picture, refreshWeb() asks for a reload.
 */
public class MaterialWebviewActivity extends BaseActivity {

    /**
     * The request code JavascriptApi.savePhoto uses when it asks for the storage permission.
     */
    private static final int REQUEST_CODE_STORAGE = 111;

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_webview;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void iniView() {
        initToolBar(getIntent().getStringExtra("title"));
        String templateUrl = getIntent().getStringExtra("templateUrl");

        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay in this WebView instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());

        JavascriptApi jsApi = new JavascriptApi(this);
        // Registered before the page loads, because the page's refreshWeb() goes straight to it.
        jsApi.refreshWeb(new JavascriptApi.JJInitListener() {
            @Override
            public void setJJInitListener() {
                // Called on the bridge thread. MaterialBankActivity clears the flag before it
                // opens a template, so the page is reloaded once per opening; a page that asks
                // again after the reload is not reloaded in a loop.
                if (!MyApplication.reLoad) {
                    MyApplication.reLoad = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.reload();
                        }
                    });
                }
            }
        });
        webView.addJavascriptInterface(jsApi, "android");
        webView.loadUrl(templateUrl);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE) {
            // savePhoto gave up when it asked; once granted, the page has to save again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("已授权，请重新保存图片");
            }
        }
    }
}
