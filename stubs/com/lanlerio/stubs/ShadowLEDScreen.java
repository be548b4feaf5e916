package com.lanlerio.stubs;

import android.content.Context;

import com.lanlerio.devicesdk.LEDScreen;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libGtLED (with libGtSerial) and the LED screen behind it: {@link #currentItem} is what the screen
 * shows, and deleteCurrentItem clears it.
 */
@Implements(LEDScreen.class)
public class ShadowLEDScreen {
    public static final DeviceState device = new DeviceState();
    /** What the screen shows, or null. */
    public static String currentItem;

    public static void reset() {
        device.reset();
        currentItem = null;
    }

    @Implementation
    protected static int openDevice(Context context, String serialPath, int baud, int dataBits, int parity, int stopBits) {
        device.open = true;
        return 0;
    }

    @Implementation
    protected static void closeDevice() {
        device.open = false;
    }

    @Implementation
    protected static int deleteCurrentItem() {
        return device.send("delete current item", () -> currentItem = null);
    }
}
