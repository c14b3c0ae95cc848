/*
 * Tests step three of creating a plan: UploadPicMovieActivity, where a picture or video is picked
 * and uploaded. openUpload chains the two earlier steps, with one shop over three days from
 * tomorrow. next taps Next and returns the plan map handed to OrderPayActivity. For a video, the
 * test registers fake metadata with ShadowMediaMetadataRetriever and an mp4 MIME mapping, answers
 * the picker with a file Uri, and then describes the compressed copy too, because later reads use
 * that copy's path.
 */
package com.fenranex.adscreen.ui.adplan;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.activities.adplan.OrderPayActivity;
import com.fenranex.adscreen.ui.activities.adplan.UploadPicMovieActivity;
import com.fenranex.adscreen.utils.SerializableMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 step 3: UploadPicMovieActivity, a picture or a video picked, uploaded with progress. */
public class UploadMaterialTest extends AdPlanTest {

    /**
     * Leaves the user logged in and on the upload screen, with the plan of the two earlier steps
     * in its Intent.
     */
    private UploadPicMovieActivity openUpload() throws Exception {
        login();
        LocalDate start = LocalDate.now().plusDays(1);
        Intent intent = started(chooseScreens(started(definePlan("夏日新品", 1, 2)), start, start.plusDays(2), "湖州万达美食城"));
        return Robolectric.buildActivity(UploadPicMovieActivity.class, intent).setup().get();
    }

    /**
     * Checks that Next leads to the payment screen, and unwraps the SerializableMap passed under
     * deviceCodeMap.
     */
    private Map<String, Object> next(UploadPicMovieActivity screen) throws Exception {
        tap(screen.findViewById(R.id.btn_next));
        Intent pay = started(screen);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        return ((SerializableMap) pay.getExtras().get("deviceCodeMap")).getMap();
    }

    @Test
    public void aPictureIsUploadedAndDescribedForThePayment() throws Exception {
        UploadPicMovieActivity screen = openUpload();
        assertEquals("横版1366x768p", text(screen, R.id.tv_screen_size));
        // Next stays disabled until material has been uploaded.
        assertFalse(screen.findViewById(R.id.btn_next).isEnabled());

        tap(screen.findViewById(R.id.iv_add));
        answerPick(screen, picture(1366, 768));
        until(() -> screen.findViewById(R.id.btn_next).isEnabled());
        assertEquals("图片上传中100%", text(screen, R.id.tv_tip));
        // A picture has no length of its own, so it is given 15 s, the duration the plan then
        // carries.
        assertEquals("播放时长: 15s", text(screen, R.id.tv_video_time));

        Map<String, Object> plan = next(screen);
        // The creative type is 0 for a picture and 1 for a video. The size is written as
        // width*height.
        assertEquals(0, plan.get("creativeType"));
        assertEquals("1366*768", plan.get("creativeSize"));
        assertEquals(15, plan.get("creativeDuration"));
        assertTrue(((String) plan.get("creativeUrl")).startsWith(server.baseUrl() + "files/"));
        // A picture serves as its own thumbnail.
        assertEquals(plan.get("creativeUrl"), plan.get("creativeThumbnailUrl"));
    }

    @Test
    public void aLargeVideoIsCompressedThenUploaded() throws Exception {
        UploadPicMovieActivity screen = openUpload();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The file holds 300 × 1024 = 307200 bytes, which is why creativeFileSize later reads 300.
        Files.write(video.toPath(), new byte[300 * 1024]);
        // ShadowMediaMetadataRetriever only answers for paths registered with addMetadata, so the
        // source must be described before it is picked.
        describeVideo(video);
        // Registers mp4 so that the picked file's extension resolves to a video MIME type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");

        tap(screen.findViewById(R.id.iv_add));
        // Tapping add starts a picker activity. The test answers that request directly with the
        // file's Uri.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // 1920 px wide: the video goes through VideoCompress, whose copy reads as the original.
        File[] compressed = new File(Environment.getExternalStorageDirectory(), "fenranex/video").listFiles();
        assertEquals(1, compressed.length);
        // The copy has a new path, so it needs its own metadata for the reads that follow.
        describeVideo(compressed[0]);
        until(() -> screen.findViewById(R.id.btn_next).isEnabled());
        assertEquals("视频上传中100%", text(screen, R.id.tv_tip));
        // A duration of 12000 ms shows as 12 s.
        assertEquals("播放时长: 12s", text(screen, R.id.tv_video_time));
        assertTrue(shown(screen, R.id.iv_play));

        Map<String, Object> plan = next(screen);
        assertEquals(1, plan.get("creativeType"));
        assertEquals("1920*1080", plan.get("creativeSize"));
        assertEquals(12, plan.get("creativeDuration"));
        assertEquals(300, plan.get("creativeFileSize"));
        assertTrue(((String) plan.get("creativeSourceUrl")).endsWith(".mp4"));
        assertTrue(((String) plan.get("creativeThumbnailUrl")).endsWith(".png"));
    }

    /**
     * Registers a 12000 ms duration and a 1920x1080 size for the given path.
     */
    private static void describeVideo(File file) {
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
    }
}
