/*
 * Checks what the camera overlay draws on a fixed 200 by 100 canvas in three phases: nothing
 * before setPreviewSize, then the frame edges, corner marks and scan line, then nothing again
 * after setReload(true). The Canvas subclass records each draw call as text, so the test compares
 * the order and arguments of the calls rather than pixels.
 */
package com.lanlerio.devicesdk.camera;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraEffectPreviewTest {
    /**
     * Every draw call the overlay makes, in order; cleared before the reload phase so that phase
     * is checked on its own.
     */
    private final List<String> drawn = new ArrayList<>();
    /**
     * The overlay sizes what it draws from these two values, so every expected coordinate below is
     * derived from 200 and 100.
     */
    private final Canvas canvas = new Canvas() {
        @Override
        public int getWidth() {
            return 200;
        }

        @Override
        public int getHeight() {
            return 100;
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // Coordinates are rounded to whole numbers and the paint colour is printed as eight
            // ARGB hex digits, so opaque white reads ffffffff.
            drawn.add(String.format("line %.0f,%.0f-%.0f,%.0f %08x", startX, startY, stopX, stopY, paint.getColor()));
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            drawn.add(String.format("rect %.0f,%.0f-%.0f,%.0f %08x", left, top, right, bottom, paint.getColor()));
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            // Only the fact that a path was drawn is recorded, not its shape.
            drawn.add("scan line");
        }
    };

    @Test
    public void drawsFrameCornersAndScanLineOnceItHasItsRectsUntilReloaded() {
        CameraEffectPreview overlay = new CameraEffectPreview(RuntimeEnvironment.getApplication(), null);
        overlay.onDraw(canvas);
        // With no rects set yet, onDraw draws nothing at all.
        assertEquals(List.of(), drawn);

        // Two empty rects are enough to start drawing; the expected output comes from the canvas
        // size, not from these rects.
        overlay.setPreviewSize(new Rect(), new Rect());
        overlay.onDraw(canvas);
        // Four white lines trace the canvas edges. Each corner gets two blue marks, 30 long and 10
        // thick, so the bottom-left bar starts at 100 − 10 = 90 and the top-right bar at 200 − 30
        // = 170. The scan path is drawn twice.
        assertEquals(List.of("line 0,0-0,100 ffffffff", "line 0,0-200,0 ffffffff", "line 200,0-200,100 ffffffff",
                "line 0,100-200,100 ffffffff", "rect 0,0-30,10 ff28bbff", "rect 0,0-10,30 ff28bbff",
                "rect 0,90-30,100 ff28bbff", "rect 0,70-10,100 ff28bbff", "rect 170,0-200,10 ff28bbff",
                "rect 190,0-200,30 ff28bbff", "rect 170,90-200,100 ff28bbff", "rect 190,70-200,100 ff28bbff",
                "scan line", "scan line"), drawn);

        drawn.clear();
        // Once reload is set, the next draw is empty again even though the rects were given
        // earlier.
        overlay.setReload(true);
        overlay.onDraw(canvas);
        assertEquals(List.of(), drawn);
    }
}
