/*
 * Runs a kiosk flow as one Robolectric test: it prints the hardware info, prints a receipt with a
 * QR code, lists the commands the printer received, then decodes a QR code from a camera frame.
 * The printer part works through static Printer calls, so the order matters: preload comes before
 * openPrinter, initPrinter comes after it, and closePrinter ends the session. The camera part also
 * needs a fixed order: a camera is registered before the view is built, the decode listener is set
 * before the surface callbacks fire, and the frame is shown only once the camera has asked for
 * one.
 */
package com.lanlerio.example;

import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.lanlerio.devicesdk.HWInfoTool;
import com.lanlerio.devicesdk.Printer;
import com.lanlerio.devicesdk.camera.CameraView;
import com.lanlerio.stubs.ShadowPrinter;
import com.lanlerio.stubs.StandInCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The library used as a kiosk app uses it, on Robolectric with the stand-ins from stubs/: the hardware info, a
 * receipt with a QR code, and the same code scanned from a camera frame. Run: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class KioskExample {
    @Test
    public void run() throws Exception {
        // The one application context serves both HWInfoTool and openPrinter.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Hardware: " + new HWInfoTool(app).getHardwareInfo());

        // Model and interface must be set before openPrinter; PrinterTest shows that preloading
        // model 0 on the serial interface makes the open fail with ERROR_OPEN_DEVICE.
        Printer.preload(Printer.DEVICE_PRT_PT725MB2, Printer.INTERFACE_USB);
        // Each step goes through check, so the first nonzero code stops the run with its
        // errorString text instead of carrying on with later commands.
        check(Printer.openPrinter(app));
        check(Printer.initPrinter());
        check(Printer.setFontAlignment(Printer.FONT_ALIGN_CENTER));
        check(Printer.printString("票据 No.0042\n"));
        check(Printer.printString("Total: 25.00\n"));
        check(Printer.setQR(2, 1, 3));
        check(Printer.printQR("TICKET-0042"));
        check(Printer.paperFeed(40));
        check(Printer.cutPaper());
        Printer.closePrinter();
        System.out.println("Printer received:");
        // ShadowPrinter.device.sent holds the received commands in order, one string per call.
        for (String command : ShadowPrinter.device.sent) {
            // Newlines are escaped so that each command prints on a single line.
            System.out.println("  " + command.replace("\n", "\\n"));
        }

        // Camera 0 is registered with Robolectric's camera shadow before the view is built, so a
        // camera with that id exists when the view needs one.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraView cameraView = new CameraView(app, null);
        BlockingQueue<String> scanned = new LinkedBlockingQueue<>();
        // The listener is set before any surface callback runs, so no result can be missed; the
        // blocking queue lets this thread wait for a result that may arrive on another thread.
        cameraView.setOnCameraDecodeResult((type, text) -> scanned.add(type + " " + text));
        // Robolectric never creates a real surface, so surfaceCreated is called by hand on every
        // callback the view registered.
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(cameraView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(cameraView.getHolder());
        }
        // There is no time limit here: if no frame is ever requested, the test hangs instead of
        // failing.
        while (!StandInCamera.frameRequested()) {
            Thread.sleep(20);
        }
        StandInCamera.showFrame(StandInCamera.qrFrame("TICKET-0042"));
        // poll gives null after 10 seconds, so a failed decode prints "Scanned: null" and does not
        // throw.
        System.out.println("Scanned: " + scanned.poll(10, TimeUnit.SECONDS));
        cameraView.close();
    }

    /**
     * Zero means success; any other code is turned into an exception that carries the library's
     * message for that code.
     */
    private static void check(int result) {
        if (result != 0) {
            throw new IllegalStateException("printer: " + Printer.errorString(result));
        }
    }
}
