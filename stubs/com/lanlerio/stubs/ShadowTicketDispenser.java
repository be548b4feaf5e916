package com.lanlerio.stubs;

import static com.lanlerio.devicesdk.TicketDispenser.*;
import static com.lanlerio.stubs.DeviceState.NOT_OPEN;

import android.content.Context;

import com.lanlerio.devicesdk.TicketDispenser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for libGtTicketDispenser (with libGtSerial) and the ticket dispenser behind it. A test loads tickets per
 * face value into {@link #tickets}; outTicket counts them down and refuses more than the box holds, backTicket takes
 * a dispensed ticket back into the box and removalFault clears a jammed one out of it. TicketDispenser has no error
 * constants: a call on a closed dispenser returns -1, a refusal one of its STATUS_* values.
 */
@Implements(TicketDispenser.class)
public class ShadowTicketDispenser {
    public static final DeviceState device = new DeviceState();
    /** Tickets in the box, by face value. */
    public static final Map<Integer, Integer> tickets = new HashMap<>();
    /** Tickets dispensed and not taken back, by face value. */
    public static final Map<Integer, Integer> dispensed = new HashMap<>();
    // the face value of the dispense that waits for outTicketConfirm, 0 for none
    private static int task;

    public static void reset() {
        device.reset();
        tickets.clear();
        dispensed.clear();
        task = 0;
    }

    @Implementation
    protected static int version() {
        return 1;
    }

    @Implementation
    protected static String errorString(int errorCode) {
        switch (errorCode) {
            case NOT_OPEN: return "ticket dispenser not open";
            case STATUS_NOT_OK: return "ticket dispenser not ready";
            case STATUS_BOX_NOT_TICKET: return "no ticket of that face value in the box";
            case STATUS_BOX_BUSY: return "ticket box busy";
            case STATUS_NO_OUT_TICKET_TASK: return "no ticket dispensed";
            case STATUS_OUT_OF_TICKET: return "more tickets asked for than the box holds";
            default: return "unknown ticket dispenser error " + errorCode;
        }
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

    /** The tickets of that face value left in the box. */
    @Implementation
    protected static int queryDeviceStatus(int ticketType, Integer status) {
        return device.open ? tickets.getOrDefault(ticketType, 0) : NOT_OPEN;
    }

    @Implementation
    protected static int queryOutTicketStatus(int ticketType, Integer outNumber, byte[] status) {
        if (device.open) {
            status[0] = (byte) (task == ticketType ? STATUS_OUT_TICKET_COMPLETE : STATUS_NO_OUT_TICKET_TASK);
        }
        return device.open ? 0 : NOT_OPEN;
    }

    @Implementation
    protected static int outTicket(int ticketType, int ticketNum) {
        if (device.open && ticketNum > tickets.getOrDefault(ticketType, 0)) {
            return STATUS_OUT_OF_TICKET;
        }
        return device.send("out " + ticketNum + " of " + ticketType, () -> {
            tickets.merge(ticketType, -ticketNum, Integer::sum);
            dispensed.merge(ticketType, ticketNum, Integer::sum);
            task = ticketType;
        });
    }

    /** 1 when the last dispense was of that face value, 2 when it was of another, 0 when there is none. */
    @Implementation
    protected static int verifyTicket(int ticketType, int sysTime) {
        if (!device.open) {
            return NOT_OPEN;
        }
        return task == 0 ? 0 : task == ticketType ? 1 : 2;
    }

    @Implementation
    protected static int outTicketConfirm(int printError) {
        if (device.open && task == 0) {
            return STATUS_NO_OUT_TICKET_TASK;
        }
        return device.send("confirm", () -> task = 0);
    }

    @Implementation
    protected static int removalFault(int ticketType) {
        if (device.open && tickets.getOrDefault(ticketType, 0) == 0) {
            return STATUS_BOX_NOT_TICKET;
        }
        return device.send("clear jam of " + ticketType, () -> tickets.merge(ticketType, -1, Integer::sum));
    }

    @Implementation
    protected static int backTicket(int ticketType) {
        if (device.open && dispensed.getOrDefault(ticketType, 0) == 0) {
            return STATUS_NO_OUT_TICKET_TASK;
        }
        return device.send("back " + ticketType, () -> {
            dispensed.merge(ticketType, -1, Integer::sum);
            tickets.merge(ticketType, 1, Integer::sum);
        });
    }
}
