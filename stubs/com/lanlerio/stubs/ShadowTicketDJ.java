package com.lanlerio.stubs;

import android.content.Context;

import com.lanlerio.devicesdk.TicketDJ;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libGtTicketDJ (with libGtSerial) and the invoice machine behind it: it answers queryDeviceStatus for
 * ports 0 to 9 at 38400 or 19200 baud and devices 0 to 3. TicketDJ has no error constants: a call on a closed
 * machine returns -1, one it cannot reach -2.
 */
@Implements(TicketDJ.class)
public class ShadowTicketDJ {
    public static final int ERROR_NO_DEVICE = -2;
    public static final DeviceState device = new DeviceState();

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
    protected static int queryDeviceStatus(int commPort, int baudRate, Integer nDevice) {
        boolean reachable = commPort >= 0 && commPort <= 9 && (baudRate == 38400 || baudRate == 19200)
                && nDevice != null && nDevice >= 0 && nDevice <= 3;
        if (device.open && !reachable) {
            return ERROR_NO_DEVICE;
        }
        return device.send("status " + commPort + " " + baudRate + " " + nDevice);
    }
}
