package com.lanlerio.stubs;

import com.lanlerio.devicesdk.MagneticGate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libGtMagneticGate and the magnetic gate behind it. As the driver documents, the first magneticControl
 * after open reports the gate's state, and each later one opens or closes it and reports the state commanded.
 */
@Implements(MagneticGate.class)
public class ShadowMagneticGate {
    public static final DeviceState device = new DeviceState();
    public static int state = MagneticGate.STATUS_CLOSE;
    private static boolean stateRead;

    public static void reset() {
        device.reset();
        state = MagneticGate.STATUS_CLOSE;
    }

    @Implementation
    protected static int open(String serialPath, int baud, int dataBits, int parity, int stopBit) {
        device.open = true;
        stateRead = false;
        return 0;
    }

    @Implementation
    protected static void close() {
        device.open = false;
    }

    @Implementation
    protected static int magneticControl(int isOpen) {
        if (!device.open) {
            return MagneticGate.ERROR_NOT_OPEN;
        }
        if (stateRead) {
            state = isOpen != 0 ? MagneticGate.STATUS_OPEN : MagneticGate.STATUS_CLOSE;
            device.send(isOpen != 0 ? "open" : "close");
        }
        stateRead = true;
        return state;
    }
}
