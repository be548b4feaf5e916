/*
 * Tests the static Reader API against ShadowReader. Setup resets the shadow and shows that
 * initReader fails before openReader. Cards are put in with ShadowReader.presentCard; after
 * rollBack the card moves to ShadowReader.returnedCard and ShadowReader.card becomes null.
 */
package com.lanlerio.devicesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanlerio.stubs.ShadowReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    @Before
    public void openReader() {
        ShadowReader.reset();
        // -1 before the reader is open.
        assertEquals(-1, Reader.initReader());
        assertEquals(0, Reader.openReader(RuntimeEnvironment.getApplication()));
        assertEquals(0, Reader.initReader());
    }

    @Test
    public void readsThePresentedCard() {
        assertEquals(0, Reader.setWorkMode(0x30));
        assertEquals(0, Reader.setBarcode(1));
        byte[] buf = new byte[16];
        // readResult before startRead gives ERROR_NOT_READING.
        assertEquals(ShadowReader.ERROR_NOT_READING, Reader.readResult(buf));
        assertEquals(0, Reader.startRead());
        // With no card, the read still returns 0 and leaves the buffer all zeros, so the code
        // alone doesn't show that data arrived.
        assertEquals(0, Reader.readResult(buf));
        assertArrayEquals(new byte[16], buf);
        ShadowReader.presentCard("6222020001".getBytes());
        assertEquals(0, Reader.readResult(buf));
        // The card's 10 bytes land at the start of the 16-byte buffer; only those are compared.
        assertEquals("6222020001", new String(buf, 0, 10));
        assertEquals(0, Reader.stopRead());
        Reader.closeReader();
        // After closeReader, startRead returns -1.
        assertEquals(-1, Reader.startRead());
    }

    @Test
    public void reportsItsStateAndInfo() {
        assertEquals(ShadowReader.STATUS_NO_CARD, Reader.queryStatus());
        ShadowReader.presentCard(new byte[] {1});
        assertEquals(ShadowReader.STATUS_CARD_IN, Reader.queryStatus());
        assertEquals(300, Reader.queryScanDPI());
        assertEquals("stand-in 1.0", Reader.queryFirmwareVersion());
        assertEquals("STANDIN-0001", Reader.queryDeviceSN());
        assertEquals(1, Reader.version());
        assertEquals("no card in the reader", Reader.errorString(ShadowReader.ERROR_NO_CARD));
        Reader.closeReader();
        // Once closed, int queries return -1 and String queries return null.
        assertEquals(-1, Reader.queryStatus());
        assertNull(Reader.queryDeviceSN());
    }

    @Test
    public void printsOnTheCardAndGivesItBack() {
        byte[] text = "已检票".getBytes(Charset.forName("GBK"));
        // Printing with no card gives ERROR_NO_CARD.
        assertEquals(ShadowReader.ERROR_NO_CARD, Reader.printString(10, 20, text, text.length));
        ShadowReader.presentCard(new byte[] {1});
        // The card is kept here because rollBack clears ShadowReader.card.
        ShadowReader.Card card = ShadowReader.card;
        assertEquals(0, Reader.printString(10, 20, text, text.length));
        assertEquals(0, Reader.printBMP(RuntimeEnvironment.getApplication().getAssets(), "logo.bmp", 100, 1));
        // A missing asset gives the same ERROR_CONVERT_BMP that Printer uses, and nothing is added
        // to the card's printed list.
        assertEquals(Printer.ERROR_CONVERT_BMP, Reader.printBMP(RuntimeEnvironment.getApplication().getAssets(), "none.bmp", 100, 1));
        assertEquals(0, Reader.rollBack());
        assertEquals(List.of("text 10,20 已检票", "bmp logo.bmp 8x4"), card.printed);
        assertEquals(card, ShadowReader.returnedCard);
        assertNull(ShadowReader.card);
        // A second rollBack finds no card.
        assertEquals(ShadowReader.ERROR_NO_CARD, Reader.rollBack());
    }

    @Test
    public void firmwareNeedsAnExistingFile() throws Exception {
        File firmware = File.createTempFile("reader", ".bin");
        assertEquals(0, Reader.updateFirmware(firmware.getPath()));
        // A missing file gives ShadowReader.ERROR_NO_FILE, where Printer gives ERROR_OTHER.
        assertEquals(ShadowReader.ERROR_NO_FILE, Reader.updateFirmware(firmware.getPath() + ".missing"));
    }
}
