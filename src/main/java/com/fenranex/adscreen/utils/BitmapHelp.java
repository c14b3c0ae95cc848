/*
 * Static image helpers built on xUtils and the Android bitmap APIs. They load remote images into
 * an ImageView with shared option builders, decode local resources in the 2-byte RGB_565 format,
 * and convert between Drawable, Bitmap, PNG bytes and streams. A worker thread handles scaling and
 * reports back through a listener.
 */
package com.fenranex.adscreen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import com.fenranex.adscreen.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BitmapHelp {
	private static ImageOptions imageOptions;

	private BitmapHelp() {
	}

	public interface OnHtmlResult {
		void onSuccess(byte[] result);

		void onError(String message);
	}

	public interface OnLoadListener {
		void onSuccess(Drawable result);

		void onError();
	}

	/**
	 * x.image().bind sets the image on the view itself. This overload always uses CENTER_CROP and
	 * only forwards the result to an optional listener.
	 */
	public static void LoadImage(ImageView imageView, String imgUrl, OnLoadListener loadListener) {
		x.image().bind(imageView, imgUrl, getImageOptions(ImageView.ScaleType.CENTER_CROP), new Callback.CacheCallback<Drawable>() {
			private static final String TAG = "LoadImage";

			@Override
			public void onSuccess(Drawable result) {
				if (loadListener != null) {
					loadListener.onSuccess(result);

				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e(TAG, ex.toString());
				// On failure the view shows the ic_add_photo placeholder before the listener hears
				// of the error.
				imageView.setImageResource(R.mipmap.ic_add_photo);
				if (loadListener != null) {
					loadListener.onError();
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

			public boolean onCache(Drawable result) {
				return false;
			}
		});
	}

	/**
	 * There is no listener here. On error the failure is only logged and the view keeps whatever
	 * it showed before.
	 */
	public static void LoadImage(ImageView imageView, String imgUrl, @NonNull ImageView.ScaleType scaleType) {
		x.image().loadDrawable(imgUrl, getImageOptions(scaleType), new Callback.CommonCallback<Drawable>() {
			private static final String TAG = "LoadImage";

			@Override
			public void onSuccess(Drawable result) {
				imageView.setImageDrawable(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e(TAG, ex.toString());

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Same as the overload above but with a listener. On failure it falls back to the ic_add_photo
	 * placeholder, as the bind-based overload does.
	 */
	public static void LoadImage(ImageView imageView, String imgUrl, @NonNull ImageView.ScaleType scaleType, OnLoadListener loadListener) {
		x.image().loadDrawable(imgUrl, getImageOptions(scaleType), new Callback.CacheCallback<Drawable>() {
			private static final String TAG = "LoadImage";

			@Override
			public boolean onCache(Drawable result) {
				return false;
			}

			@Override
			public void onSuccess(Drawable result) {
				imageView.setImageDrawable(result);
				if (null != loadListener)
					loadListener.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e(TAG, ex.toString());
				imageView.setImageResource(R.mipmap.ic_add_photo);
				if (loadListener != null) {
					loadListener.onError();
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	public static ImageOptions getImageOptions(ImageView.ScaleType scaleType) {
		return new ImageOptions.Builder()
				.setImageScaleType(scaleType)//imageview装载方式
				.setIgnoreGif(false)
				.setPlaceholderScaleType(scaleType)//占位图片装载方式
				.setAutoRotate(true)//自动旋转
				.setFadeIn(true)
				.build();
	}

	/**
	 * Unlike getImageOptions(scaleType), this sets a corner radius and leaves the GIF setting at
	 * the builder's default.
	 */
	public static ImageOptions getImageOptions(ImageView.ScaleType scaleType, int radius) {
		return new ImageOptions.Builder()
				.setImageScaleType(scaleType)//imageview装载方式
				.setPlaceholderScaleType(scaleType)//占位图片装载方式
				.setAutoRotate(true)//自动旋转
				.setFadeIn(true)//渐入动画
				.setRadius(radius)
				.build();
	}

	/**
	 * Square-cropped and decoded as RGB_565, which uses 2 bytes per pixel instead of 4 and has no
	 * alpha channel.
	 */
	public static ImageOptions getShareImageOptions() {
		return new ImageOptions.Builder()
				.setSquare(true)
				.setCrop(true)
				.setConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * 以最省内存的方式读取本地资源的图片
	 *
	 * @param context
	 * @param resId
	 * @return
	 */
	public static Bitmap decodeSampledBitmapFromResource(Context context, int resId) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// No inSampleSize is set, so the image stays at full size. For example, a 1000x1000
		// resource takes about 2 MB here instead of about 4 MB as ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
	}

	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect. The bytes are complete before
		// the optional recycle, but the caller must not use bmp after passing needRecycle true.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
		int height = drawable.getIntrinsicHeight();
		// Keeps an alpha channel only when the drawable is not fully opaque, otherwise it halves
		// memory with RGB_565.
		Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888
			: Bitmap.Config.RGB_565;   // 取 drawable 的颜色格式
		// Drawables with no intrinsic size report -1, which makes createBitmap throw. Such inputs
		// need an explicit size instead.
		Bitmap bitmap = Bitmap.createBitmap(width, height, config); // 建立对应 bitmap
		Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);      // 把 drawable 内容画到画布中
		return bitmap;
	}

	public static byte[] inputStreamToByte(InputStream is) {
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			// Reads one byte per call until end of stream. The caller still owns and must close
			// the input stream.
			while ((ch = is.read()) != -1) {
				bytestream.write(ch);
			}
			byte imgdata[] = bytestream.toByteArray();
			bytestream.close();
			return imgdata;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so callers must handle a null result.
		return null;
	}

	public interface OnScaleCompleteListener {
		void onComplete(Bitmap scaledBitmap);
	}

	/**
	 * Each call starts a new thread, and the listener runs on that thread, not the main thread, so
	 * UI updates in it must be posted.
	 */
	public static void scaleBitmap(Bitmap bitmap, int width, int height, final OnScaleCompleteListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				AreaAveragingScale scale = new AreaAveragingScale(bitmap);
				Bitmap scaledBitmap = scale.getScaledBitmap(width, height);
				if (listener != null)
					listener.onComplete(scaledBitmap);
			}
		}).start();
	}
}
