package com.lanlerio.stubs;

import android.util.Log;

import com.lanlerio.devicesdk.USB;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libGtUSB and the USB bus: it lists and finds the devices a test attaches with {@link #attach}, and an
 * opened device gives back what was written to it, one byte a character.
 */
@Implements(USB.class)
public class ShadowUSB {
    public static final DeviceState device = new DeviceState();
    /** The attached devices: path, VID, PID and product name. */
    public static final List<String[]> attached = new ArrayList<>();

    public static void attach(String path, int vendorId, int productId, String productName) {
        attached.add(new String[] {path, id(vendorId), id(productId), productName});
    }

    public static void reset() {
        device.reset();
        attached.clear();
    }

    /** Logs a line for each attached device: path, VID, PID and product name. */
    @Implementation
    protected static boolean listUSBDevice() {
        for (String[] usb : attached) {
            Log.i("GtUSB", String.join(" ", usb));
        }
        return !attached.isEmpty();
    }

    @Implementation
    protected static boolean usbDeviceExist(int vendorId, int productId) {
        for (String[] usb : attached) {
            if (usb[1].equals(id(vendorId)) && usb[2].equals(id(productId))) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected static boolean open(int vendorId, int productId) {
        device.open = usbDeviceExist(vendorId, productId);
        return device.open;
    }

    @Implementation
    protected static void close() {
        device.open = false;
    }

    @Implementation
    protected static boolean writeData(byte[] byteData, int length) {
        return device.write(byteData, length);
    }

    @Implementation
    protected static String readData(int length) {
        return device.read(length);
    }

    private static String id(int value) {
        return String.format("%04x", value);
    }
}
