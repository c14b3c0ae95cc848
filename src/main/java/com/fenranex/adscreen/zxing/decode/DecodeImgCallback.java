/*
 * Receives an image decode outcome: a ZXing Result, or failure.
 */
package com.fenranex.adscreen.zxing.decode;

import com.google.zxing.Result;

public interface DecodeImgCallback {
  void onImageDecodeSuccess(Result result);
  void onImageDecodeFailed();
}
