/*
 * Drives CameraView and CameraManager under Robolectric, with StandInCamera handing out preview
 * frames on request. The first test starts the camera by replaying surfaceCreated and feeds a
 * blank frame, then a QR frame. It expects exactly one "type text" result, a frame size given to
 * the overlay, no further frame request, and a released camera after close. The second test
 * destroys the surface while opening is held on a latch, and expects the camera to be released
 * anyway. The third checks that setCameraParameters picks torch and fixed focus only once the
 * parameters list them as supported.
 */
package com.lanlerio.devicesdk.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.lanlerio.stubs.StandInCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {
    @Test
    public void decodesAQrCodeFromThePreviewUntilOneIsFound() throws Exception {
        // Registers camera 0 with ShadowCamera so that opening a camera finds one; each test does
        // this itself.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Context context = RuntimeEnvironment.getApplication();
        CameraView view = new CameraView(context, null);
        CameraEffectPreview overlay = new CameraEffectPreview(context, null);
        view.setEffectView(overlay);
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        view.setOnCameraDecodeResult((type, text) -> results.add(type + " " + text));
        // The fake holder only stores callbacks, so the test calls surfaceCreated on each one by
        // hand to start the camera.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }

        waitForFrameRequest();
        // A blank frame the size of a QR frame holds no code, so the view must ask for another
        // frame, which the next wait checks.
        assertTrue(StandInCamera.showFrame(new byte[StandInCamera.qrFrame("x").length]));
        waitForFrameRequest();
        assertTrue(StandInCamera.showFrame(StandInCamera.qrFrame("TICKET-0042")));
        // Decoding runs off the test thread, so poll waits up to 10 seconds. On a timeout it gives
        // null, and the comparison fails.
        assertEquals("QR_CODE TICKET-0042", results.poll(10, TimeUnit.SECONDS));
        assertNotNull(overlay._framePreviewSize);
        // Once a code is found, no new frame is requested, so decoding stops.
        assertFalse(StandInCamera.frameRequested());

        // Kept before close so the released check can use this camera object.
        Camera camera = StandInCamera.opened;
        view.close();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void releasesTheCameraWhenTheSurfaceGoesWhileTheCameraIsStillOpening() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraView view = new CameraView(RuntimeEnvironment.getApplication(), null);
        // The latch holds StandInCamera's open until it is counted down. Clearing opened first
        // means the checks below can only see the camera opened in this test.
        CountDownLatch gate = new CountDownLatch(1);
        StandInCamera.opened = null;
        StandInCamera.openGate = gate;
        try {
            for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(view.getHolder());
            }
            // The latch is released 200 ms later from another thread, so surfaceDestroyed runs
            // while the open is still blocked. shutdown does not cancel the already scheduled
            // countdown.
            ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
            timer.schedule(gate::countDown, 200, TimeUnit.MILLISECONDS);
            timer.shutdown();
            for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceDestroyed(view.getHolder());
            }
        } finally {
            // Clearing the gate in finally lets later tests open a camera without waiting, even
            // when this one fails.
            StandInCamera.openGate = null;
        }

        // The camera that finished opening after the surface went away must exist and must have
        // been released.
        assertNotNull(StandInCamera.opened);
        assertTrue(shadowOf(StandInCamera.opened).isReleased());
    }

    @Test
    public void turnsOnTheTorchAndFixesTheFocusOnlyWhereTheCameraListsThem() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The manager is built straight from the window service, with no view involved.
        CameraManager manager = new CameraManager((WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE));
        Camera camera = manager.openCamera();
        manager.setCameraParameters();
        // With the shadow's default parameters, flash and focus stay "auto" and the preview width
        // is 640.
        assertEquals("auto", camera.getParameters().getFlashMode());
        assertEquals("auto", camera.getParameters().getFocusMode());
        assertEquals(640, camera.getParameters().getPreviewSize().width);

        // Only after torch and fixed appear in the supported lists does the second
        // setCameraParameters switch to them.
        shadowOf(camera.getParameters()).setSupportedFlashModes("auto", "torch");
        shadowOf(camera.getParameters()).setSupportedFocusModes("auto", "fixed");
        manager.setCameraParameters();
        assertEquals("torch", camera.getParameters().getFlashMode());
        assertEquals("fixed", camera.getParameters().getFocusMode());
        manager.closeCamera();
    }

    /**
     * Polls every 25 ms up to 200 times, about 5 seconds, then asserts so that a camera that never
     * asks for a frame fails the test.
     */
    private static void waitForFrameRequest() throws InterruptedException {
        for (int i = 0; i < 200 && !StandInCamera.frameRequested(); i++) {
            Thread.sleep(25);
        }
        assertTrue(StandInCamera.frameRequested());
    }
}
