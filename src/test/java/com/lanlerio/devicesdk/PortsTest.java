/*
 * Tests the small port classes (magnetic gate, serial, USB, scan gun and LED screen) against their
 * shadows. Each test resets its shadow's static state first, and most follow the same pattern:
 * refused before open, working while open, refused again after close.
 */
package com.lanlerio.devicesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlerio.stubs.ShadowLEDScreen;
import com.lanlerio.stubs.ShadowMagneticGate;
import com.lanlerio.stubs.ShadowScan;
import com.lanlerio.stubs.ShadowSerial;
import com.lanlerio.stubs.ShadowUSB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PortsTest {
    @Test
    public void magneticGateReportsItsStateThenOpensAndCloses() {
        ShadowMagneticGate.reset();
        // Before open, magneticControl returns ERROR_NOT_OPEN.
        assertEquals(MagneticGate.ERROR_NOT_OPEN, MagneticGate.magneticControl(1));
        assertEquals(0, MagneticGate.open("/dev/ttyS4", 9600, 8, 0, 1));
        // Two control(1) calls in a row give STATUS_CLOSE and then STATUS_OPEN, so these asserts
        // depend on the exact order of calls.
        assertEquals(MagneticGate.STATUS_CLOSE, MagneticGate.magneticControl(1));
        assertEquals(MagneticGate.STATUS_OPEN, MagneticGate.magneticControl(1));
        assertEquals(MagneticGate.STATUS_CLOSE, MagneticGate.magneticControl(0));
        MagneticGate.close();
        assertEquals(MagneticGate.ERROR_NOT_OPEN, MagneticGate.magneticControl(0));
    }

    @Test
    public void serialPortGivesBackWhatWasWritten() {
        ShadowSerial.device.reset();
        // Writing before open returns false.
        assertFalse(Serial.writeData("x".getBytes(), 1));
        assertTrue(Serial.open("/dev/ttyS0", 115200, 8, 0, 1));
        // Only the given length is sent: 4 bytes "PING", never the "\r\n".
        assertTrue(Serial.writeData("PING\r\n".getBytes(), 4));
        // Reads return at most the count asked for: 2 gives "PI", 16 gives the remaining "NG", and
        // once the data is used up the result is "" rather than null.
        assertEquals("PI", Serial.readData(2, 100));
        assertEquals("NG", Serial.readData(16, 100));
        assertEquals("", Serial.readData(16, 100));
        Serial.close();
        // After close, readData gives null, which differs from the empty string of an open port
        // with no data.
        assertNull(Serial.readData(16, 100));
    }

    @Test
    public void usbListsFindsAndTalksToAnAttachedDevice() {
        ShadowUSB.reset();
        // With no device attached, both listing and open fail.
        assertFalse(USB.listUSBDevice());
        assertFalse(USB.open(0x0483, 0x5740));
        ShadowUSB.attach("/dev/bus/usb/001/004", 0x0483, 0x5740, "Kiosk Pad");
        assertTrue(USB.listUSBDevice());
        // Each listed device is logged under tag GtUSB as path, both IDs as four hex digits
        // (0x0483 becomes "0483") and name.
        assertEquals("/dev/bus/usb/001/004 0483 5740 Kiosk Pad", ShadowLog.getLogsForTag("GtUSB").get(0).msg);
        assertTrue(USB.usbDeviceExist(0x0483, 0x5740));
        // A match needs both IDs; a different product ID is not found.
        assertFalse(USB.usbDeviceExist(0x0483, 0x5741));
        assertTrue(USB.open(0x0483, 0x5740));
        assertTrue(USB.writeData(new byte[] {'O', 'K'}, 2));
        // Reading 8 bytes gives back just the 2 that were written.
        assertEquals("OK", USB.readData(8));
        USB.close();
        assertFalse(USB.writeData(new byte[] {'O'}, 1));
    }

    @Test
    public void scanGunDeletesTheCurrentItem() {
        ShadowScan.reset();
        assertEquals(-1, Scan.deleteCurrentItem());
        // The USB IDs are set before openDevice; deleteCurrentItem returns -1 while closed.
        Scan.preloadUSBAttr(0x1eab, 0x0d10);
        assertEquals(0, Scan.openDevice());
        ShadowScan.scan("6901234567892");
        assertEquals("6901234567892", ShadowScan.currentItem);
        assertEquals(0, Scan.deleteCurrentItem());
        assertNull(ShadowScan.currentItem);
        Scan.closeDevice();
        assertEquals(-1, Scan.deleteCurrentItem());
    }

    @Test
    public void ledScreenDeletesTheCurrentItem() {
        ShadowLEDScreen.reset();
        assertEquals(0, LEDScreen.openDevice(RuntimeEnvironment.getApplication(), "/dev/ttyS5", 9600, 8, 0, 1));
        // The current item is set directly on the shadow; deleting it sets it to null.
        ShadowLEDScreen.currentItem = "Welcome";
        assertEquals(0, LEDScreen.deleteCurrentItem());
        assertNull(ShadowLEDScreen.currentItem);
        LEDScreen.closeDevice();
        assertEquals(-1, LEDScreen.deleteCurrentItem());
    }
}
