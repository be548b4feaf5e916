package com.lanlerio.stubs;

import com.lanlerio.devicesdk.Scan;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libGtScan (with libGtSerial) and the scan gun behind it. A test scans a code with {@link #scan};
 * deleteCurrentItem deletes what was scanned since the gun was opened.
 */
@Implements(Scan.class)
public class ShadowScan {
    public static final DeviceState device = new DeviceState();
    /** What was scanned since openDevice, or null. */
    public static String currentItem;
    /** The USB device chosen by preloadUSBAttr, or null. */
    public static String usb;

    public static void reset() {
        device.reset();
        currentItem = null;
        usb = null;
    }

    public static void scan(String code) {
        if (device.open) {
            currentItem = code;
        }
    }

    @Implementation
    protected static void preloadUSBAttr(int vid, int pid) {
        usb = String.format("%04x:%04x", vid, pid);
    }

    @Implementation
    protected static int openDevice() {
        device.open = true;
        currentItem = null;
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
