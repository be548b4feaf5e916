/*
 * Tests the static TicketDispenser calls against ShadowTicketDispenser, and TicketDJ against
 * ShadowTicketDJ. Setup resets the shadow, puts 10 tickets in the TICKET_TYPE_TEN box, checks that
 * a query is refused before open, and then opens the device. Only that box is loaded, so other
 * types run out at once.
 */
package com.lanlerio.devicesdk;

import static com.lanlerio.devicesdk.TicketDispenser.*;
import static org.junit.Assert.assertEquals;

import com.lanlerio.stubs.ShadowTicketDJ;
import com.lanlerio.stubs.ShadowTicketDispenser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TicketDispenserTest {
    /**
     * queryOutTicketStatus writes the dispense status into this single byte.
     */
    private final byte[] status = new byte[1];

    @Before
    public void loadTenTicketsOfTen() {
        ShadowTicketDispenser.reset();
        // The box is filled before open; queryDeviceStatus returns -1 until the device is opened.
        ShadowTicketDispenser.tickets.put(TICKET_TYPE_TEN, 10);
        assertEquals(-1, queryDeviceStatus(TICKET_TYPE_TEN, 0));
        assertEquals(0, openDevice(RuntimeEnvironment.getApplication(), "/dev/ttyS2", 9600, 8, 0, 1));
    }

    @Test
    public void dispensesAndCountsDown() {
        assertEquals(10, queryDeviceStatus(TICKET_TYPE_TEN, 0));
        // Asking for 11 when 10 are left gives STATUS_OUT_OF_TICKET; a later request for 3 still
        // works.
        assertEquals(STATUS_OUT_OF_TICKET, outTicket(TICKET_TYPE_TEN, 11));
        assertEquals(0, outTicket(TICKET_TYPE_TEN, 3));
        assertEquals(0, queryOutTicketStatus(TICKET_TYPE_TEN, 0, status));
        assertEquals(STATUS_OUT_TICKET_COMPLETE, status[0]);
        // While a dispense is waiting to be confirmed, verifyTicket gives 1 for the dispensing
        // type and 2 for another type; after confirmation it gives 0.
        assertEquals(1, verifyTicket(TICKET_TYPE_TEN, 0));
        assertEquals(2, verifyTicket(TICKET_TYPE_FIVE, 0));
        assertEquals(0, outTicketConfirm(0));
        assertEquals(0, verifyTicket(TICKET_TYPE_TEN, 0));
        // A second confirm finds no task.
        assertEquals(STATUS_NO_OUT_TICKET_TASK, outTicketConfirm(0));
        // 10 − 3 = 7 left.
        assertEquals(7, queryDeviceStatus(TICKET_TYPE_TEN, 0));
        // An empty box fails even for one ticket.
        assertEquals(STATUS_OUT_OF_TICKET, outTicket(TICKET_TYPE_TWO, 1));
        closeDevice();
        assertEquals(-1, outTicket(TICKET_TYPE_TEN, 1));
    }

    @Test
    public void clearsAJamAndTakesATicketBack() {
        // backTicket with nothing dispensed gives STATUS_NO_OUT_TICKET_TASK.
        assertEquals(STATUS_NO_OUT_TICKET_TASK, backTicket(TICKET_TYPE_TEN));
        assertEquals(0, outTicket(TICKET_TYPE_TEN, 2));
        assertEquals(0, backTicket(TICKET_TYPE_TEN));
        // After dispensing 2 and taking one back, the count reads 9, and clearing the jam then
        // lowers it to 8.
        assertEquals(9, queryDeviceStatus(TICKET_TYPE_TEN, 0));
        assertEquals(0, removalFault(TICKET_TYPE_TEN));
        assertEquals(8, queryDeviceStatus(TICKET_TYPE_TEN, 0));
        // A box that was never loaded gives STATUS_BOX_NOT_TICKET.
        assertEquals(STATUS_BOX_NOT_TICKET, removalFault(TICKET_TYPE_TWENTY));
        assertEquals(1, version());
        assertEquals("more tickets asked for than the box holds", errorString(STATUS_OUT_OF_TICKET));
    }

    @Test
    public void invoiceMachineAnswersItsStatusWhenOpen() {
        // TicketDJ has its own shadow, so it needs its own reset.
        ShadowTicketDJ.device.reset();
        assertEquals(-1, TicketDJ.queryDeviceStatus(1, 38400, 0));
        assertEquals(0, TicketDJ.openDevice(RuntimeEnvironment.getApplication(), "/dev/ttyS3", 38400, 8, 0, 1));
        assertEquals(0, TicketDJ.queryDeviceStatus(1, 38400, 0));
        // The status query succeeds only at the baud rate used to open, 38400; 9600 gives
        // ERROR_NO_DEVICE.
        assertEquals(ShadowTicketDJ.ERROR_NO_DEVICE, TicketDJ.queryDeviceStatus(1, 9600, 0));
        TicketDJ.closeDevice();
        assertEquals(-1, TicketDJ.queryDeviceStatus(1, 38400, 0));
    }
}
