/*
 * Shows one ad item from the "title" and "url" extras, either playing the URL in a VideoView with
 * a MediaController or loading it into an ImageView through ImageTools. Only the video branch
 * shows a wait dialog, which the prepared or error listener closes.
 */
package com.fenranex.adscreen.ui.activities.adscreen;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ImageTools;

public class ADImgDetailActivity extends BaseActivity {
    @BindView(R.id.vv_ad)
    VideoView vv_ad;
    @BindView(R.id.iv_img)
    ImageView iv_img;

    @Override
    protected void initPresenter() {

    }

    /**
     * Chooses video or image from the "url" extra; a URL ending in ".mp4", ".3gp" or ".avi" goes
     * to the VideoView.
     */
    @Override
    protected void iniView() {
        initToolBar(getIntent().getStringExtra("title"));

        String url = getIntent().getStringExtra("url");
        // The suffix match is case-sensitive, so a URL ending in ".MP4" takes the image branch.
        if (url.endsWith(".mp4") || url.endsWith(".3gp") || url.endsWith(".avi")) {
            // Opened before playback starts and closed in onPrepared or onError.
            waitDialogShow();
            vv_ad.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
            vv_ad.setVideoPath(url);
            MediaController mediaController = new MediaController(this);
            // Anchoring ties the controller's play and seek bar to the VideoView's position on
            // screen.
            mediaController.setAnchorView(vv_ad);
            vv_ad.setMediaController(mediaController);
            //start()方法开始播放视频
            vv_ad.start();
            vv_ad.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    waitDialogClose();
                }
            });
            vv_ad.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    vv_ad.stopPlayback();
                    waitDialogClose();
                    // Returning true marks the error as handled, so VideoView does not show its
                    // own error dialog or call a completion listener.
                    return true;
                }
            });
        } else {
            vv_ad.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            // The VideoView stays GONE, so only the image is visible in this case.
            ImageTools.showImageByGlide(this, iv_img, url);
        }

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ad_img_detail;
    }
}
