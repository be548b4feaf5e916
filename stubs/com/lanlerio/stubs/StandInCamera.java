package com.lanlerio.stubs;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in camera on Robolectric's ShadowCamera: it keeps the camera that was opened last, and {@link #showFrame}
 * hands a preview frame to the one-shot callback set on it, once, until it is released, as the camera does. Like the
 * camera, it refuses parameters with a flash or focus mode that it does not list, and {@link #openGate} holds open()
 * as a slow camera does.
 */
@Implements(Camera.class)
public class StandInCamera extends ShadowCamera {
    /** The camera opened last, or null. */
    public static volatile Camera opened;
    private static volatile Camera.PreviewCallback oneShot;
    /** While set, open waits until it is counted down. */
    public static volatile CountDownLatch openGate;

    @Implementation
    protected static Camera open(int cameraId) {
        CountDownLatch gate = openGate;
        try {
            if (gate != null) {
                gate.await();
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        opened = ShadowCamera.open(cameraId);
        return opened;
    }

    @Implementation
    @Override
    protected void setParameters(Camera.Parameters params) {
        // The platform Camera throws on any parameter it does not support, such as an unlisted
        // preview size; this stub checks only the flash and focus modes.
        if (!lists(params.getSupportedFlashModes(), params.getFlashMode())
                || !lists(params.getSupportedFocusModes(), params.getFocusMode())) {
            throw new RuntimeException("setParameters failed");
        }
        super.setParameters(params);
    }

    private static boolean lists(List<String> modes, String mode) {
        return mode == null || modes != null && modes.contains(mode);
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        oneShot = callback;
    }

    /** A released camera hands on no more frames. */
    @Implementation
    @Override
    protected void release() {
        super.release();
        oneShot = null;
    }

    /** Whether a one-shot preview callback waits for a frame. */
    public static boolean frameRequested() {
        return oneShot != null;
    }

    /** Hands the frame to the waiting one-shot callback: false when none waits. */
    public static boolean showFrame(byte[] frame) {
        Camera.PreviewCallback callback = oneShot;
        oneShot = null;
        if (callback == null) {
            return false;
        }
        // The callback runs at once on the thread that calls showFrame, whether or not preview was
        // started, unlike Camera, which calls it on its event thread while previewing.
        callback.onPreviewFrame(frame, opened);
        return true;
    }

    /** An NV21 frame of the opened camera's preview size, white, with the QR code of text in its middle. */
    public static byte[] qrFrame(String text) throws Exception {
        Camera.Size size = opened.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
