package com.lanlerio.stubs;

import static com.lanlerio.devicesdk.BanknoteValidator.*;

import com.lanlerio.devicesdk.BanknoteValidator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for libGtBanknoteValidator (with libGtSerial) and the note validator behind it. A test inserts a note of
 * a channel with {@link #insertNote}: on an enabled channel it is held in the entrance until stacking, hold or
 * reject; on any other it is refused. Channels are numbered from 1; setChannel's buf[i] enables channel i + 1.
 */
@Implements(BanknoteValidator.class)
public class ShadowBanknoteValidator {
    public static final DeviceState device = new DeviceState();
    /** The channels of the notes stacked into the box, in order. */
    public static final List<Integer> box = new ArrayList<>();
    private static byte[] channels = new byte[0];
    private static boolean enabled;
    private static int held;
    private static int credited;
    // the status the next poll reports once: CREDIT_FINISH or REJECT_FINISH, 0 for none
    private static int finished;

    /** A customer inserts a note: true when it is held, false when it is refused. */
    public static boolean insertNote(int channel) {
        if (device.open && enabled && held == 0 && channel >= 1 && channel <= channels.length && channels[channel - 1] == 1) {
            held = channel;
            return true;
        }
        if (device.open && enabled) {
            finished = STATUS_REJECT_FINISH;
        }
        return false;
    }

    public static void reset() {
        device.reset();
        box.clear();
        channels = new byte[0];
        enabled = false;
        held = 0;
        credited = 0;
        finished = 0;
    }

    @Implementation
    protected static int version() {
        return 1;
    }

    @Implementation
    protected static String errorString(int errorCode) {
        switch (errorCode) {
            case ERROR_NOT_OPEN: return "banknote validator not open";
            case ERROR_OPEN: return "cannot open the banknote validator";
            case ERROR_WRITE: return "cannot send data to the banknote validator";
            case ERROR_READ: return "bad data from the banknote validator";
            case ERROR_FORMAT: return "reply in the wrong format";
            case ERROR_CRC_CHECK: return "CRC check failed";
            case ERROR_STATUS: return "not a reply this command allows";
            default: return "unknown banknote validator error " + errorCode;
        }
    }

    @Implementation
    protected static int openDevice(String serialPath, int baud, int dataBits, int parity, int stopBit) {
        device.open = true;
        return 0;
    }

    @Implementation
    protected static void closeDevice() {
        device.open = false;
        enabled = false;
    }

    @Implementation
    protected static int sync() {
        return device.send("sync");
    }

    @Implementation
    protected static int queryChannel() {
        if (!device.open) {
            return ERROR_NOT_OPEN;
        }
        int mask = 0;
        for (int i = 0; i < channels.length; i++) {
            mask |= (channels[i] == 1 ? 1 : 0) << i;
        }
        return mask;
    }

    @Implementation
    protected static int setChannel(byte[] channelBuf, int cnt) {
        byte[] set = Arrays.copyOf(channelBuf, cnt);
        return device.send("channels " + Arrays.toString(set), () -> channels = set);
    }

    @Implementation
    protected static int disable() {
        return enable(false);
    }

    @Implementation
    protected static int enable() {
        return enable(true);
    }

    /** The held note's channel in noteTypes[0] with NOTE_CONFIRM; the credited one with CREDIT_FINISH. */
    @Implementation
    protected static int poll(byte[] noteTypes) {
        if (!device.open) {
            return ERROR_NOT_OPEN;
        }
        if (!enabled) {
            return STATUS_DISABLED;
        }
        int status = finished;
        finished = 0;
        if (status == STATUS_CREDIT_FINISH) {
            noteTypes[0] = (byte) credited;
        } else if (status == 0 && held != 0) {
            noteTypes[0] = (byte) held;
            status = STATUS_NOTE_CONFIRM;
        }
        return status == 0 ? STATUS_OK : status;
    }

    @Implementation
    protected static int stacking(byte[] noteTypes) {
        return onHeldNote("stacking", () -> {
            box.add(held);
            credited = held;
            held = 0;
            finished = STATUS_CREDIT_FINISH;
        });
    }

    @Implementation
    protected static int reject() {
        return onHeldNote("reject", () -> {
            held = 0;
            finished = STATUS_REJECT_FINISH;
        });
    }

    @Implementation
    protected static int hold() {
        return onHeldNote("hold", () -> { });
    }

    private static int enable(boolean enable) {
        return device.send(enable ? "enable" : "disable", () -> enabled = enable);
    }

    // stacking, hold and reject act on a held note: ERROR_STATUS when there is none
    private static int onHeldNote(String command, Runnable effect) {
        return device.open && held == 0 ? ERROR_STATUS : device.send(command, effect);
    }
}
