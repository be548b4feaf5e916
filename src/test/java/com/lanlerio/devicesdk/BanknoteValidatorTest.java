/*
 * Tests the static BanknoteValidator calls against ShadowBanknoteValidator. The state is static
 * and shared, so setup first resets it, checks that calls are refused before opening, and then
 * opens, syncs, disables, enables channels 1 and 3, and enables again. Each test then moves notes
 * through insertNote and poll, reading the channel from a one-byte buffer.
 */
package com.lanlerio.devicesdk;

import static com.lanlerio.devicesdk.BanknoteValidator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlerio.stubs.ShadowBanknoteValidator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BanknoteValidatorTest {
    /**
     * poll and stacking write the note's channel into this single byte; it is reused across calls.
     */
    private final byte[] notes = new byte[1];

    @Before
    public void openAndEnableChannelsOneAndThree() {
        ShadowBanknoteValidator.reset();
        // Before openDevice, calls return ERROR_NOT_OPEN.
        assertEquals(ERROR_NOT_OPEN, sync());
        assertEquals(0, openDevice("/dev/ttyS1", 9600, 8, 0, 1));
        assertEquals(0, sync());
        assertEquals(0, disable());
        // Element i sets channel i+1, so {1,0,1} enables channels 1 and 3, and queryChannel
        // returns the mask 1 + 4 = 0b101.
        assertEquals(0, setChannel(new byte[] {1, 0, 1}, 3));
        assertEquals(0b101, queryChannel());
        // While disabled, poll reports STATUS_DISABLED and even an enabled channel refuses a note.
        assertEquals(STATUS_DISABLED, poll(notes));
        assertFalse(ShadowBanknoteValidator.insertNote(1));
        assertEquals(0, enable());
    }

    @Test
    public void takesANoteOnAnEnabledChannel() {
        assertEquals(STATUS_OK, poll(notes));
        assertTrue(ShadowBanknoteValidator.insertNote(3));
        assertEquals(STATUS_NOTE_CONFIRM, poll(notes));
        assertEquals(3, notes[0]);
        assertEquals(0, stacking(notes));
        // The buffer is cleared so that the 3 read next must have been written by this poll, not
        // left from the one before.
        notes[0] = 0;
        assertEquals(STATUS_CREDIT_FINISH, poll(notes));
        assertEquals(3, notes[0]);
        assertEquals(STATUS_OK, poll(notes));
        assertEquals(List.of(3), ShadowBanknoteValidator.box);
        closeDevice();
        // After closeDevice, poll is refused again.
        assertEquals(ERROR_NOT_OPEN, poll(notes));
    }

    @Test
    public void holdsOrRejectsANoteAndRefusesOneOnAClosedChannel() {
        // hold with no note pending gives ERROR_STATUS.
        assertEquals(ERROR_STATUS, hold());
        assertTrue(ShadowBanknoteValidator.insertNote(1));
        assertEquals(0, hold());
        assertEquals(STATUS_NOTE_CONFIRM, poll(notes));
        assertEquals(0, reject());
        assertEquals(STATUS_REJECT_FINISH, poll(notes));
        // Once a note is rejected it can't be stacked.
        assertEquals(ERROR_STATUS, stacking(notes));

        // Channel 2 was never enabled, so the note is refused; the status stays at REJECT_FINISH
        // and the box stays empty.
        assertFalse(ShadowBanknoteValidator.insertNote(2));
        assertEquals(STATUS_REJECT_FINISH, poll(notes));
        assertEquals(List.of(), ShadowBanknoteValidator.box);
        assertEquals(1, version());
        assertEquals("CRC check failed", errorString(ERROR_CRC_CHECK));
    }
}
