/*
 * Runs barcode decoding on its own looper thread. The constructor builds a ZXing hint map that
 * limits decoding to retail and industrial 1D codes, QR and PDF417. run() prepares a Looper,
 * creates a DecodeHandler with those hints and the listener, releases the latch and then loops.
 * Frames arrive as TOKEN_MSG_DECODE messages whose Bundle holds the frame size, the crop rect in
 * preview coordinates and the raw bytes; the handler crops, binarizes, decodes and reports to the
 * listener on this thread. stopRun clears pending messages and quits the looper, which ends run().
 */
package com.lanlerio.devicesdk.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程
 *
 */

public class DecodeThread extends Thread {
    /**
     * Used as msg.what for a frame to decode, and passed back to the listener as the token.
     */
    public static final int TOKEN_MSG_DECODE = 1;                       //解码消息

    //TokenDecode消息Key，标记camera预览帧
    public static final String TOKEN_MSG_KEY_CAMERA_WIDTH = "camera_decode_camera_width";
    public static final String TOKEN_MSG_KEY_CAMERA_HEIGHT = "camera_decode_camera_height";
    public static final String TOKEN_MSG_KEY_PREVIEW_FRAME_LEFT = "camera_decode_preview_frame_left";
    public static final String TOKEN_MSG_KEY_PREVIEW_FRAME_TOP = "camera_decode_preview_frame_top";
    public static final String TOKEN_MSG_KEY_PREVIEW_FRAME_WIDTH = "camera_decode_preview_frame_width";
    public static final String TOKEN_MSG_KEY_PREVIEW_FRAME_HEIGHT = "camera_decode_preview_frame_height";
    public static final String TOKEN_MSG_KEY_DECODE_DATA = "camera_decode_data";

    private Set<BarcodeFormat> _productFormats = null;                  //支持的解码类型，一维码（商品码）
    private Set<BarcodeFormat> _industrialFormats = null;               //同上一维码（工业码）
    private Set<BarcodeFormat> _qrCodeFormat = null;                    //QrCode格式
    private Set<BarcodeFormat> _dataMatrixFormat = null;				//DataMatrix格式
    private Set<BarcodeFormat> _aztecFormat = null;						//Aztec格式
    private Set<BarcodeFormat> _pdf417Format = null;                    //pdf417格式
    private DecodeHandler _decodeHandler = null;                        //解码handler
    /**
     * Counted down once in run() after _decodeHandler is assigned, and the latch's happens-before
     * ordering makes that assignment visible to threads returning from await().
     */
    private final CountDownLatch _handlerReady = new CountDownLatch(1); //run()创建handler后放行
    Map<DecodeHintType, Object> _hints = null;							//解码的提示信息
    private Collection<BarcodeFormat> _decodeFormat = null;  //解码格式

    private DecodeResultListener _listener = null;                      //解码结果回调

    public DecodeThread() {
        setDecodeFormat();
    }

    //设置需要解码的格式
    private void setDecodeFormat() {
        _productFormats = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                                    BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);

        _industrialFormats = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                                        BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);

        _qrCodeFormat = EnumSet.of(BarcodeFormat.QR_CODE);

        _pdf417Format = EnumSet.of(BarcodeFormat.PDF_417);

        _decodeFormat = EnumSet.noneOf(BarcodeFormat.class);
        _decodeFormat.addAll(_productFormats);
        _decodeFormat.addAll(_industrialFormats);
        _decodeFormat.addAll(_qrCodeFormat);
        _decodeFormat.addAll(_pdf417Format);

        _hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // POSSIBLE_FORMATS restricts MultiFormatReader to the 13 formats collected above.
        _hints.put(DecodeHintType.POSSIBLE_FORMATS, _decodeFormat);
    }

    /**
     * 解码线程，这个线程需要，一直阻塞住，等待camera消息
     */
    @Override
    public void run() {
        Looper.prepare();
        // Created after Looper.prepare, so the handler binds to this thread's looper and
        // handleMessage runs here.
        _decodeHandler = new DecodeHandler(_hints);
        // The listener is read only here; setOnDecodeResultListener calls made after run() passes
        // this point do not reach the handler.
        _decodeHandler.setCallback(_listener);
        _handlerReady.countDown();

        Looper.loop();
    }

    // 解码handler在run方法里prepare后创建，在此之前等待run创建它；stopRun后为null
    public Handler getDecodeHandler() {
        try {
            // Waits with no timeout; if the waiting thread is interrupted, the flag is restored
            // and the field is returned as it is, which can be null.
            _handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return _decodeHandler;
    }

    //停止解码线程
    public void stopRun() {
        if (_decodeHandler != null) {
            // Pending frame messages are discarded first; quitting the looper then lets
            // Looper.loop() return and the thread end, and afterwards getDecodeHandler returns
            // null.
            _decodeHandler.removeCallbacksAndMessages(null);
            _decodeHandler.getLooper().quit();
            _decodeHandler = null;
        }
    }

    /**
     * 解码线程中的handler，用来处理UI线程发送过来的解码消息
     * 解码消息线程循环通过camera的回调，然后handler 接收消息，然后解码
     */
    private static class DecodeHandler extends Handler {
        private MultiFormatReader _multiFormatReader = null;
        private DecodeResultListener _decodeListener = null;

        public DecodeHandler(Map<DecodeHintType, Object> hints) {
            _multiFormatReader = new MultiFormatReader();
            // One reader with these hints serves every frame, and decode resets it after each
            // attempt.
            _multiFormatReader.setHints(hints);
        }

        public void setCallback(DecodeResultListener decodeListener) {
            _decodeListener = decodeListener;
        }

        @Override
        public void handleMessage(Message msg) {
            Result tmpResult = null;

            switch (msg.what) {
                //解码消息
                case TOKEN_MSG_DECODE:
                    // A null result covers both no barcode found and a failure building the source
                    // or bitmap, and both report success false with null type and text.
                    tmpResult = decode(msg);
                    if (tmpResult == null) {
                        if (_decodeListener != null) {
                            _decodeListener.onDecodeResult(TOKEN_MSG_DECODE, false, null, null);
                        }
                    } else {
                        if (_decodeListener != null) {
                            _decodeListener.onDecodeResult(TOKEN_MSG_DECODE, true, tmpResult.getBarcodeFormat().toString(), tmpResult.getText());

                        }
                    }
                    break;
                default:
                    break;
            }
        }

        //真正的解码
        private Result decode(Message msg) {
            int cameraWidth = msg.getData().getInt(DecodeThread.TOKEN_MSG_KEY_CAMERA_WIDTH);
            int cameraHeight = msg.getData().getInt(DecodeThread.TOKEN_MSG_KEY_CAMERA_HEIGHT);
            int left = msg.getData().getInt(DecodeThread.TOKEN_MSG_KEY_PREVIEW_FRAME_LEFT);
            int top = msg.getData().getInt(DecodeThread.TOKEN_MSG_KEY_PREVIEW_FRAME_TOP);
            int width = msg.getData().getInt(DecodeThread.TOKEN_MSG_KEY_PREVIEW_FRAME_WIDTH);
            int height = msg.getData().getInt(DecodeThread.TOKEN_MSG_KEY_PREVIEW_FRAME_HEIGHT);
            byte []decodeData = msg.getData().getByteArray(DecodeThread.TOKEN_MSG_KEY_DECODE_DATA);

            Result result = null;
            PlanarYUVLuminanceSource source = null;
            BinaryBitmap bitMap = null;

            try {
                // Uses only the luminance bytes, cropped to left, top, width, height inside a
                // cameraWidth x cameraHeight frame; a crop that does not fit makes the constructor
                // throw, and null is returned. With the earlier numbers it is a 1152x648 window at
                // 64, 36 of a 1280x720 frame.
                source = new PlanarYUVLuminanceSource(decodeData, cameraWidth, cameraHeight, left, top, width, height, false);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            try {
                bitMap = new BinaryBitmap(new HybridBinarizer(source));
            }catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                return null;
            }

            try {
                // NotFoundException is the normal outcome for a frame with no readable code.
                result = _multiFormatReader.decodeWithState(bitMap);
            } catch (NotFoundException e) {
                result = null;
                source = null;
                bitMap = null;
            } catch (ArrayIndexOutOfBoundsException e) {
                result = null;
                source = null;
                bitMap = null;
                e.printStackTrace();
            } finally {
                if (_multiFormatReader != null) {
                    // Reset in finally so that state left by one attempt does not carry into the
                    // next frame.
                    _multiFormatReader.reset();
                }
            }

            if (result != null) {
                Log.w("camera", "decode succeed!" + result.getBarcodeFormat());
                Log.w("camera", "decode succeed!" + result.getText());
            }
            return result;
        }
    }

    //解码完成，回调解码结果
    //decodeType: 解码类型，即：条码结果的类型
    //decodeString：真正的解码结果
    //当decodeType为空时，表示未扫描到有效的条码，success为false
    public interface DecodeResultListener {
        void onDecodeResult(int token, boolean success, String decodeType, String decodeString);
    }

    //解码结果回调函数
    public void setOnDecodeResultListener(DecodeResultListener listener) {
        // Must be called before start() to take effect, since run() passes the listener to the
        // handler only once.
        _listener = listener;
    }
}
