/*
 * Lets the user choose one image or video as ad material, shows it in a framed preview, uploads
 * it, and records its metadata into deviceCodeMap, which is then forwarded to OrderPayActivity.
 * iniView reads the screen orientation and the map from the intent. It then either restores
 * earlier material from the MyApplication globals or from CopyData, or leaves the slot empty. A
 * gallery pick returns through onActivityResult, which reads the metadata with getPlayTime. It
 * uploads the file directly, or through compressVideo first for a large video, and the upload
 * response adds the server URLs. setPrevious copies the map back into the MyApplication statics on
 * the previous, back and home exits, so reopening the screen restores the choice.
 */
package com.fenranex.adscreen.ui.activities.adplan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.ADPlanCase;
import com.fenranex.adscreen.net.cases.UploadProgressCase;
import com.fenranex.adscreen.net.extension.BaseSubscriber;
import com.fenranex.adscreen.net.models.UploadModel;
import com.fenranex.adscreen.net.upload.ProgressRequestBody;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.SerializableMap;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Holds the preview widgets, the shared map and any running compression task; mInstance is set to
 * the most recently initialised instance in iniView.
 */
public class UploadPicMovieActivity extends BaseActivity {
    /**
     * Highest upload percentage shown so far; it is reset by each uploaFile call so the progress
     * text never moves backwards within one upload.
     */
    int current = 0;
    /**
     * Local file path or remote source URL of the current material, forwarded to OrderPayActivity
     * under the key "path".
     */
    String _path;
    @BindView(R.id.fiv)
    ImageView fiv;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_screen_size)
    TextView tv_screen_size;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.seekLayout)
    LinearLayout seekLayout;
    @BindView(R.id.tv_video_time)
    TextView tv_video_time;
    /**
     * Holds either the PictureMimeType video constant or its image constant; onClick uses it to
     * choose between playing a video and previewing an image.
     */
    int mediaType;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    /**
     * Taken from the intent and changed in place with the creative* keys before being forwarded;
     * it must contain a Boolean isSelectSelfShop, or the unboxing in iniView throws.
     */
    private SerializableMap deviceCodeMap;
    private int screenType;//0表示横屏，1表示竖屏
    /**
     * Static handle to the latest instance, assigned in iniView.
     */
    public static UploadPicMovieActivity mInstance;
    LocalMedia media;
    /**
     * Pending video compression, cancelled in setPrevious while it is still running.
     */
    VideoCompress.VideoCompressTask task;

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * When true, images get a 15/30/45 s duration seekbar, and the gallery allows videos up to 300
     * s instead of 16 s.
     */
    boolean isSelectSelfShop;

    @Override
    protected void iniView() {
        initToolBar("设置素材");
        // Orientation defaults to landscape (0) when the extra is absent, and is mirrored into
        // MyApplication for other screens.
        screenType = getIntent().getIntExtra("screenType", 0);
        MyApplication.screenType = screenType;
        if (screenType == 0) {
            tv_screen_size.setText("横版1366x768p");
        } else {
            tv_screen_size.setText("竖版768x1366p");
        }
        mInstance = this;

        // getExtras() must be non-null and must hold deviceCodeMap, otherwise this line or the
        // cast below throws.
        deviceCodeMap = (SerializableMap) getIntent().getExtras().get("deviceCodeMap");
        isSelectSelfShop = (boolean) deviceCodeMap.getMap().get("isSelectSelfShop");
        ViewGroup.LayoutParams pp = rl1.getLayoutParams();
        // The frame is sized in dp for the orientation, 310x200 for landscape and 240x360 for
        // portrait, and then converted to pixels.
        pp.width = Utility.dp2px(this, screenType == 0 ? 310 : 240);
        pp.height = Utility.dp2px(this, screenType == 0 ? 200 : 360);
        rl1.setLayoutParams(pp);
        Log.i("yuantu imageresult:", "k" + isSelectSelfShop);

        // Asks for the whole permission array once, as soon as any single permission is missing;
        // the break prevents stacking several dialogs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//校验版本是否>=23
            final int REQUEST_CODE_CONTACT = 101;
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            for (String str : permissions) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限
                    requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    break;
                }
            }
        }
        // 素材类型为3表示尚未选择素材
        if ((!MyApplication.isCopy && !MyApplication.isEdit) || MyApplication.CopyData.getCreativeType() == 3) {
            // When copying or editing but CopyData has been cleared to type 3, this inner check
            // fails and nothing is restored, so the slot stays empty.
            if (!MyApplication.isCopy && !MyApplication.isEdit && MyApplication.creativeType != 3) {
                initViewData(MyApplication.creativeSourceUrl, MyApplication.creativeType, MyApplication.creativeDuration, MyApplication.creativeThumbnailUrl, MyApplication.creativeUrl, MyApplication.creativeSize, MyApplication.creativeFileSize);
            }
        } else {
            // When copying or editing with real material, the preview and map are restored from
            // CopyData instead of the globals.
            initViewData(MyApplication.CopyData.getCreativeSourceUrl(), MyApplication.CopyData.getCreativeType(), MyApplication.CopyData.getCreativeDuration(), MyApplication.CopyData.getCreativeThumbnailUrl(), MyApplication.CopyData.getCreativeUrl(), MyApplication.CopyData.getCreativeSize(), MyApplication.CopyData.getCreativeFileSize());
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the thumb to one of three stops: 0–25 goes to 0, 26–75 to 50 and 76–100 to
                // 100. For example, a release at 60 lands on 50, which getProgress turns into 30
                // s.
                int progress = seekBar.getProgress();
                if (progress > -1 && progress < 26) {
                    seekBar.setProgress(0);
                } else if (progress > 25 && progress < 76) {
                    seekBar.setProgress(50);
                }else if (progress >75 && progress < 101) {
                    seekBar.setProgress(100);
                }
            }
        });


    }

    /**
     * Restores material that was already uploaded, with no new upload. It shows the preview from
     * the source URL, rebuilds a LocalMedia for tap-to-preview, sets the duration UI, enables
     * next, and writes all seven creative values into deviceCodeMap so the next screen receives
     * them.
     */
    private void initViewData(String creativeSourceUrl, int creativeType, int creativeDuration, String creativeThumbnailUrl, String creativeUrl, String creativeSize, int creativeFileSize) {
        // Also written back to the global so later clear and exit logic treat the slot as filled.
        MyApplication.creativeType = creativeType;
        ViewGroup.LayoutParams params = fiv.getLayoutParams();
        // The preview fills the framed container.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fiv.setLayoutParams(params);
        fiv.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.fsix)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this)
                .load(creativeSourceUrl)
                .apply(options)
                .into(fiv);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll()).theme(R.style.picture_default_style);
        media = new LocalMedia();
        media.setPath(creativeSourceUrl);
        seekLayout.setVisibility(View.GONE);
        tv_video_time.setVisibility(View.VISIBLE);
        tv_video_time.setText("播放时长: " + creativeDuration + "s");
        // Only type 1 counts as video; any other value is treated as an image.
        if (creativeType == 1) {
            mediaType = PictureMimeType.ofVideo();
        } else {
            mediaType = PictureMimeType.ofImage();
            // For self-shop images the seekbar replaces the fixed duration text.
            if (isSelectSelfShop) {
                seekLayout.setVisibility(View.VISIBLE);
                tv_video_time.setVisibility(View.GONE);
                // Maps the duration to a stop: 15 to 0, 30 to 50 and any other value to 100, the
                // inverse of getProgress (45 s maps to 100).
                seekBar.setProgress(creativeDuration == 15 ? 0 : (creativeDuration == 30 ? 50 : 100));
            }
        }

        // The play icon is shown for every type except 0.
        iv_play.setVisibility(creativeType == 0 ? View.GONE : View.VISIBLE);
        rl1.setBackgroundResource(R.drawable.photo_focused);
        iv_clear.setVisibility(View.VISIBLE);
        btn_next.setEnabled(true);
        // Here the remote source URL stands in as the path passed to the next screen.
        _path = creativeSourceUrl;
        deviceCodeMap.getMap().put("creativeType", creativeType);
        deviceCodeMap.getMap().put("creativeDuration", creativeDuration);
        deviceCodeMap.getMap().put("creativeSize", creativeSize);
        deviceCodeMap.getMap().put("creativeThumbnailUrl", creativeThumbnailUrl);
        deviceCodeMap.getMap().put("creativeUrl", creativeUrl);
        deviceCodeMap.getMap().put("creativeSourceUrl", creativeSourceUrl);
        deviceCodeMap.getMap().put("creativeFileSize", creativeFileSize);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_picmovie;
    }

    @OnClick({R.id.btn_previous, R.id.fiv, R.id.btn_next, R.id.iv_add, R.id.iv_clear})
    public void onClick(View view) {
        // Ignores rapid repeat taps so the next screen or the gallery is not opened twice.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next:
                // For images, the duration in the map is replaced by the seekbar stop through
                // getProgress; video keeps its metadata duration.
                if (MyApplication.creativeType == 0) {
                    deviceCodeMap.getMap().put("creativeDuration", getProgress());
                }
                Intent intent = new Intent(this, OrderPayActivity.class);
                Bundle bundle = new Bundle();
                // The same map instance, with all its creative* keys, travels to OrderPayActivity
                // along with the orientation and path.
                bundle.putSerializable("deviceCodeMap", deviceCodeMap);
                intent.putExtras(bundle);
                intent.putExtra("screenType", screenType);
                intent.putExtra("path", _path);
                startActivity(intent);
                break;
            case R.id.btn_previous:
                // Syncs the globals before finishing so the choice survives a return to this
                // screen.
                setPrevious();
                finish();
                break;
            case R.id.fiv:
                // A video opens in an external player from the media path; an image opens a
                // one-item preview at index 0.
                if (mediaType == PictureMimeType.ofVideo()) {
                    PictureSelector.create(this)
                            .externalPictureVideo(media.getPath());
                } else {
                    List<LocalMedia> selectList = new ArrayList<>();
                    selectList.add(media);
                    PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(0, selectList);
                }
                break;
            case R.id.iv_add:
                openGallery();
                break;
            case R.id.iv_clear:
                // Resets the frame and marks creativeType 3 (no material) in the globals and, when
                // copying, in CopyData. The old creative* entries remain in deviceCodeMap, but
                // setPrevious skips them while the type is 3.
                rl1.setBackgroundResource(R.color.e5);
                iv_clear.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                fiv.setVisibility(View.GONE);
                fiv.setImageDrawable(null);
                seekLayout.setVisibility(View.GONE);
                tv_video_time.setVisibility(View.VISIBLE);
                tv_video_time.setText("上传素材");
                if (MyApplication.isCopy) {
                    MyApplication.CopyData.setCreativeType(3);
                }
                MyApplication.creativeType = 3;
                // Next stays disabled until a new upload succeeds.
                btn_next.setEnabled(false);
                break;
        }
    }

    /**
     * Converts the seekbar stop to seconds: 100 gives 45, 50 gives 30, and anything else,
     * including 0, gives 15.
     */
    private int getProgress() {
        return seekBar.getProgress() == 100 ? 45 : (seekBar.getProgress() == 50 ? 30 : 15);
    }

    @Override
    public void onBackPressed() {
        // Syncs the globals and stops compression before the default back handling closes the
        // screen.
        setPrevious();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button also syncs the globals, then leaves the rest of the handling to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {//具体ID
            setPrevious();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When a material is present (type not 3), copies the map into the MyApplication statics and
     * turns off copy mode. A missing type or duration becomes 0, but creativeFileSize is unboxed
     * directly and throws if absent. Any running compression is cancelled afterwards.
     */
    private void setPrevious() {
        if (MyApplication.creativeType != 3) {
            MyApplication.isCopy = false;
            MyApplication.creativeType = deviceCodeMap.getMap().get("creativeType") == null ? 0 : (int) deviceCodeMap.getMap().get("creativeType");
            MyApplication.creativeDuration = deviceCodeMap.getMap().get("creativeDuration") == null ? 0 : (int) deviceCodeMap.getMap().get("creativeDuration");
            MyApplication.creativeSize = (String) deviceCodeMap.getMap().get("creativeSize");
            MyApplication.creativeThumbnailUrl = (String) deviceCodeMap.getMap().get("creativeThumbnailUrl");
            MyApplication.creativeUrl = (String) deviceCodeMap.getMap().get("creativeUrl");
            MyApplication.creativeSourceUrl = (String) deviceCodeMap.getMap().get("creativeSourceUrl");
            MyApplication.creativeFileSize = (int) deviceCodeMap.getMap().get("creativeFileSize");
        }
        // Cancels only a task that is still running, so no callback from it updates this screen
        // after exit.
        if(task!=null && task.getStatus()== AsyncTask.Status.RUNNING){
            task.cancel(true);
        }

    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, which leaves the current material in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The gallery runs in single-selection mode, so the first item is the whole
                    // selection.
                    media = selectList.get(0);
                    String path;
                    // 图片、视频、音频选择结果回调
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }
                    // Converts the picked item's type string into the same constants used by
                    // ofVideo and ofImage.
                    mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    ViewGroup.LayoutParams params = fiv.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    fiv.setLayoutParams(params);
                    fiv.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.color.fsix)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(this)
                            .load(path)
                            .apply(options)
                            .into(fiv);

                    // Holds the local file path until the upload succeeds; after that the server
                    // URLs live in the map.
                    _path = path;
                    Log.i("compress imageresult11:", media.getWidth() + "-----" + media.getHeight() + "-----" + new File(path).length() / 1024);
                    if (mediaType == PictureMimeType.ofVideo()) {
                        Log.i("compress imageresult:", "playtime:" + media.getDuration() + "---" + new File(path).length() / 1024 + "k");
                        // Uploads directly only when the file is under 10240 KB (10 MB) and both
                        // sides are under 1000 px. For example, an 8 MB 1920x1080 clip still goes
                        // through compressVideo because its width is at least 1000.
                        if (new File(path).length() / 1024 < 10240 && media.getWidth() < 1000&&media.getHeight() < 1000) {
                                getPlayTime(path, 1);
                                uploaFile(1, path);
                        } else {
                            compressVideo(path);
                        }
                    } else {
                            Log.i("compress imageresult:", "" + new File(path).length() / 1024 + "k");
                            // Images skip the size check here; getPlayTime runs before uploaFile
                            // so creativeFileSize is already in the map when the response arrives.
                            getPlayTime(path, 0);
                            uploaFile(0, path);
                    }
                    break;
            }
        }
    }

    /**
     * Compresses a large video with the low preset into a temp .mp4 under the app's external video
     * folder. It keeps the task for cancellation and, on success, checks the size and uploads the
     * compressed file instead of the original.
     */
    private void compressVideo(String path) {

        File file;
        try {
            File  mCompressCachePath = new File(getPath(), "video");
            // The mkdir result is ignored; if the folder is not usable, createTempFile throws
            // IOException, which shows the toast and aborts.
            mCompressCachePath.mkdir();

            file = File.createTempFile("compress", ".mp4", mCompressCachePath);
        } catch (IOException e) {
            Toast.makeText(this, "Failed to create temporary file.", Toast.LENGTH_LONG).show();
            return;
        }
        final File compressFile = file;
        task=VideoCompress.compressVideoLow(path, compressFile.getAbsolutePath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                //Start Compress!
            }

            @Override
            public void onSuccess() {
                String file_size=new File(compressFile.getAbsolutePath()).length()/1024 + "k";
                Log.i("compress imageresult11:","-----"+file_size);
                ll_progress.setVisibility(View.GONE);
                // The limit is 1024*50 KB = 51200 KB, that is 50 MB. For example, a compressed
                // file of 60000 KB is rejected, the preview is cleared and next is disabled.
                if(new File(compressFile.getAbsolutePath()).length()/1024>1024*50){
                    ToastUtil.showToast("所选视频不能大于50M");
                    fiv.setVisibility(View.GONE);
                    fiv.setImageDrawable(null);
                    seekLayout.setVisibility(View.GONE);
                    btn_next.setEnabled(false);
                }else {
                    // Sets 100% explicitly because onProgress only writes values below 100.
                    tv_tip.setText("视频正在压缩100%");
                    getPlayTime(compressFile.getAbsolutePath(),1);
                    uploaFile(1, compressFile.getAbsolutePath());
                }
                //Finish successfully!
            }

            @Override
            public void onFail() {
                //Failed!
            }

            @Override
            public void onProgress(float percent) {
                //Progress
                if(percent<100) {
                    // Shows the progress row while compression runs; the row is hidden again in
                    // onSuccess.
                    ll_progress.setVisibility(View.VISIBLE);

                    tv_tip.setText("视频正在压缩" + String.valueOf((int) percent) + "%");
                }
            }
        });
    }

    /**
     * Wraps the file in a ProgressRequestBody that reports percentages, then posts it as the
     * multipart part "file" for the given type (0 image, 1 video). The call is bound to the
     * lifecycle so results stop arriving once the screen is destroyed. On success it fills in the
     * server URLs and re-enables next.
     */
    private void uploaFile(int filetype, String path) {
        current = 0;
        Log.e(TAG, "onProgressUpdate: 11111");
        ProgressRequestBody requestFile = new ProgressRequestBody(new File(path),
                "multipart/form-data",
                new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(final int percentage) {
                        Log.e(TAG, "onProgressUpdate: " + percentage);
                        if (percentage < 100) {
                            // Keeps the maximum seen so far; for example, 40 followed by 35 still
                            // shows 40.
                            current = current >= percentage ? current : percentage;

                            ll_progress.setVisibility(View.VISIBLE);
                            tv_tip.setText((filetype == 0 ? "图片" : "视频") + "上传中" + String.valueOf(current) + "%");
                        }
                    }

                    @Override
                    public void onError() {
                        Log.e(TAG, "onProgressUpdate: onError");
                    }

                    @Override
                    public void onFinish() {

                        Log.e(TAG, "onProgressUpdate: onFinish");
                    }
                });

        Log.e(TAG, "onProgressUpdate: 222222");
        //封装请求参数
        Map<String, Object> map = new HashMap<>();
        // The server receives the orientation as the string "0" or "1".
        map.put("type", "" + screenType);

        new ADPlanCase()
                .uploadFile(filetype, map, UploadProgressCase.upload("file", new File(path), requestFile))
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<UploadModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UploadModel data) {
                        // The response code "-9999" routes to isMustUpdate instead of reading the
                        // payload.
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if (data.getMessage().equals("success")) {
                            // On success the progress row is hidden and the frame returns to the
                            // filled state with its clear button.
                            ll_progress.setVisibility(View.GONE);
                            iv_play.setVisibility(filetype == 0 ? View.GONE : View.VISIBLE);
                            tv_tip.setText((filetype == 0 ? "图片" : "视频") + "上传中100%");
                            rl1.setBackgroundResource(R.drawable.photo_focused);
                            iv_clear.setVisibility(View.VISIBLE);
                            btn_next.setEnabled(true);
                            // Images take the photo URL fields and videos take the video URL
                            // fields; the thumbnail URL is shared by both.
                            deviceCodeMap.getMap().put("creativeThumbnailUrl", data.getData().getData1().getThumbnailUrl());
                            deviceCodeMap.getMap().put("creativeUrl", filetype == 0 ? data.getData().getData1().getPhotoRotateUrl() : data.getData().getData1().getVideoRotateUrl());
                            deviceCodeMap.getMap().put("creativeSourceUrl", filetype == 0 ? data.getData().getData1().getPhotoUrl() : data.getData().getData1().getVideoUrl());
                            // In copy or edit mode the new URLs are mirrored into CopyData; the
                            // creativeFileSize cast relies on getPlayTime having stored it
                            // earlier.
                            if (MyApplication.isCopy || MyApplication.isEdit) {
                                MyApplication.CopyData.setCreativeThumbnailUrl("" + deviceCodeMap.getMap().get("creativeThumbnailUrl"));
                                MyApplication.CopyData.setCreativeUrl("" + deviceCodeMap.getMap().get("creativeUrl"));
                                MyApplication.CopyData.setCreativeSourceUrl("" + deviceCodeMap.getMap().get("creativeSourceUrl"));
                                MyApplication.CopyData.setCreativeFileSize((int) deviceCodeMap.getMap().get("creativeFileSize"));
                            }
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Stores the type, the size in KB, the duration and "width*height" into the map and the
     * creativeType global, then updates the duration UI, and mirrors the values into CopyData when
     * copying or editing.
     */
    @SneakyThrows
    @SuppressLint("LongLogTag")
    private void getPlayTime(String mUri, int type) {
        deviceCodeMap.getMap().put("creativeType", type);
        // Whole kilobytes by integer division; for example, 1500 bytes is stored as 1.
        deviceCodeMap.getMap().put("creativeFileSize",(int)(new File(mUri).length() / 1024) );
        MyApplication.creativeType = type;
        if (type == 0) {
            BitmapFactory.Options options=new BitmapFactory.Options();
            // Bounds-only decoding reads the dimensions without allocating pixels; if decoding
            // fails, outWidth and outHeight are -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mUri,options);
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            // Images store 0 here; the real duration is taken from the seekbar when next is
            // pressed.
            deviceCodeMap.getMap().put("creativeDuration", 0);
            deviceCodeMap.getMap().put("creativeSize", imgWidth + "*" + imgHeight);
            Log.i("compress imageresult:", "playtime:" + "w=" + imgWidth + "h=" + imgHeight);
            if(isSelectSelfShop) {
                seekLayout.setVisibility(View.VISIBLE);
                tv_video_time.setVisibility(View.GONE);
                // Resets to the first stop, which getProgress reads as 15 s.
                seekBar.setProgress(0);
            }else {
                seekLayout.setVisibility(View.GONE);
                tv_video_time.setVisibility(View.VISIBLE);
                // Outside self-shop mode an image always shows 15 s.
                tv_video_time.setText("播放时长: " + 15 + "s");
            }
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(mUri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            retriever.release();
            // Milliseconds become whole seconds by truncation, so 15900 ms is stored as 15.
            // parseInt throws if the metadata has no duration.
            deviceCodeMap.getMap().put("creativeDuration", Integer.parseInt(duration) / 1000);
            deviceCodeMap.getMap().put("creativeSize", width + "*" + height);
            Log.i("compress imageresult:", "playtime:" + duration + "w=" + width + "h=" + height);
            seekLayout.setVisibility(View.GONE);
            tv_video_time.setVisibility(View.VISIBLE);
            tv_video_time.setText("播放时长: " + Integer.parseInt(duration) / 1000 + "s");
        }
        if (MyApplication.isCopy || MyApplication.isEdit) {
            MyApplication.CopyData.setCreativeType(type);
            // Parses the duration back out of the map, because it was stored as an Integer in both
            // branches above.
            MyApplication.CopyData.setCreativeDuration(Integer.parseInt("" + deviceCodeMap.getMap().get("creativeDuration")));
            MyApplication.CopyData.setCreativeSize("" + deviceCodeMap.getMap().get("creativeSize"));
        }
    }

    /**
     * Opens the picker for one image or video with camera capture allowed, compresses images over
     * 100 KB into getPath, and caps video length at 300 s for self-shop and 16 s otherwise. The
     * result returns to onActivityResult under CHOOSE_REQUEST.
     */
    private void openGallery() {

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)

                .imageFormat(PictureMimeType.PNG)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)//同步true或异步false 压缩
                .compressSavePath(getPath())
                .glideOverride(160, 160)
                .hideBottomControls(true)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .videoMaxSecond(isSelectSelfShop ? 300 : 16)
                .minimumCompressSize(100)
                .recordVideoSecond(isSelectSelfShop ? 300 : 16)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        ;
    }

    /**
     * Returns the external storage root plus "/fenranex/" with its trailing slash. The mkdirs
     * result is ignored, so the path is returned whether or not the folder exists.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/fenranex/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }
}
