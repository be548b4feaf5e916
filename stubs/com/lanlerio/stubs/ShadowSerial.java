package com.lanlerio.stubs;

import com.lanlerio.devicesdk.Serial;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libGtSerial and a serial port with its transmit line looped back: readData gives back what
 * writeData wrote, one byte a character.
 */
@Implements(Serial.class)
public class ShadowSerial {
    public static final DeviceState device = new DeviceState();

    @Implementation
    protected static boolean open(String serialPath, int baudRate, int dataBits, int parity, int stopBit) {
        device.open = serialPath != null && !serialPath.isEmpty();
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
    protected static String readData(int length, int timeOut) {
        return device.read(length);
    }
}
