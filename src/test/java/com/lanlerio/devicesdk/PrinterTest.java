/*
 * Tests the static Printer API against ShadowPrinter. Setup resets the shadow, preloads a USB
 * printer with its IDs, then opens and initialises it, so every recorded list starts with "init".
 * Each test compares the whole ordered list in ShadowPrinter.device.sent, so an added, missing or
 * reordered command fails it. Calls that fail leave nothing in the list.
 */
package com.lanlerio.devicesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.lanlerio.stubs.ShadowPrinter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
    /**
     * Asset source for the bitmap loads and for the card-free BMP tests.
     */
    private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();

    @Before
    public void openPrinter() {
        ShadowPrinter.reset();
        // Both preloads must come before openPrinter; the port is recorded as "usb 0519:2013",
        // with each ID written as four lowercase hex digits.
        Printer.preload(Printer.PRINTER_ZT_8150, Printer.INTERFACE_USB);
        Printer.preloadUSBAttr(0x0519, 0x2013);
        assertEquals(0, Printer.openPrinter(RuntimeEnvironment.getApplication()));
        assertEquals(0, Printer.initPrinter());
    }

    @Test
    public void setUpReportsStateAndRefusesCallsWhenClosed() {
        assertTrue(Printer.isOpen());
        assertEquals("usb 0519:2013", ShadowPrinter.port);
        assertEquals(Printer.STATUS_ONLINE, Printer.queryStatus());
        // queryStatus returns whatever status the shadow holds.
        ShadowPrinter.status = Printer.STATUS_NO_PAPER;
        assertEquals(Printer.STATUS_NO_PAPER, Printer.queryStatus());
        assertEquals("ZT8150", Printer.queryHardware());
        assertEquals(1, Printer.version());
        assertEquals("barcode type not supported", Printer.errorString(Printer.ERROR_NOT_SUPPORT_BARCODE_TYPE));

        Printer.closePrinter();
        assertFalse(Printer.isOpen());
        // After close, int calls return ERROR_NOT_OPEN and the String query returns null.
        assertEquals(Printer.ERROR_NOT_OPEN, Printer.queryStatus());
        assertEquals(Printer.ERROR_NOT_OPEN, Printer.printString("late"));
        assertNull(Printer.queryHardware());

        Printer.preload(0, Printer.INTERFACE_SERIAL);
        // This model and interface pair can't be opened.
        assertEquals(Printer.ERROR_OPEN_DEVICE, Printer.openPrinter(null));
    }

    @Test
    public void textIsSentAsGbkWithItsSettings() throws Exception {
        assertEquals(0, Printer.setFontType(Printer.FONT_TYPE_9X17));
        assertEquals(0, Printer.setFontAlignment(Printer.FONT_ALIGN_CENTER));
        assertEquals(0, Printer.setFontSize(1));
        assertEquals(0, Printer.setFontBold(Printer.FONT_BOLD_ENABLE));
        assertEquals(0, Printer.setLineSpace(30));
        assertEquals(0, Printer.setCharSpace(2));
        assertEquals(0, Printer.setLeftMargin(4));
        assertEquals(0, Printer.setAbsX(18));
        assertEquals(0, Printer.setSpeed(3));
        assertEquals(0, Printer.printString("票价A"));
        byte[] gbk = "找零".getBytes(Charset.forName("GBK"));
        // GBK bytes sent through the byte[] overload are recorded as the same text as the String
        // overload, so both paths use one encoding.
        assertEquals(0, Printer.printString(gbk, gbk.length));
        assertEquals(List.of("init", "font type 1", "align 1", "font size 1", "bold 1", "line space 30", "char space 2",
                "left margin 4", "abs x 18", "speed 3", "text 票价A", "text 找零"), ShadowPrinter.device.sent);
        // A null string gives -1, not one of the ERROR_ constants.
        assertEquals(-1, Printer.printString(null));
    }

    @Test
    public void codesArePrintedInBothFormsAndAnUnknownBarcodeTypeIsRefused() {
        assertEquals(0, Printer.setBarcode(162, 3, 1));
        assertEquals(0, Printer.printBarcode(Printer.BARCODE_CODE128, "NO.1234"));
        // The byte[] form takes an explicit length: 13 covers every digit.
        assertEquals(0, Printer.printBarcode(Printer.BARCODE_EAN13, "6901234567892".getBytes(), 13));
        // An unknown type gives ERROR_NOT_SUPPORT_BARCODE_TYPE and is missing from the list below.
        assertEquals(Printer.ERROR_NOT_SUPPORT_BARCODE_TYPE, Printer.printBarcode(0x41, "12345"));
        assertEquals(0, Printer.setPDF417(0, 0, 3, 8, 0));
        assertEquals(0, Printer.printPDF417("PDF-1"));
        assertEquals(0, Printer.printPDF417("PDF-2".getBytes(), 5));
        assertEquals(0, Printer.setQR(2, 1, 3));
        assertEquals(0, Printer.printQR("https://kiosk.example/t/1"));
        assertEquals(0, Printer.printQR("QR-2".getBytes(), 4));
        // Java's byte 240 is -16, but it is recorded as "left 240", so the value is read as
        // unsigned.
        assertEquals(0, Printer.printPDF417QRcodeOneRow("ROW-1", (byte) 240, (byte) 1));
        assertEquals(0, Printer.printPDF417QRcodeOneRow("ROW-2".getBytes(), 5, (byte) 0, (byte) 0));
        assertEquals(List.of("init", "barcode setup 162 3 1", "barcode 11 NO.1234", "barcode 4 6901234567892",
                "pdf417 setup 0 0 3 8 0", "pdf417 PDF-1", "pdf417 PDF-2", "qr setup 2 1 3", "qr https://kiosk.example/t/1",
                "qr QR-2", "codes in one row ROW-1 left 240 align 1", "codes in one row ROW-2 left 0 align 0"),
                ShadowPrinter.device.sent);
    }

    @Test
    public void imagesPrintOnlyWhatWasLoaded() {
        // printBMP before any load, or a load of an asset that doesn't exist, fails and records
        // nothing.
        assertEquals(Printer.ERROR_OTHER, Printer.printBMP());
        assertEquals(Printer.ERROR_CONVERT_BMP, Printer.loadBMP(assets, "missing.bmp"));
        assertEquals(0, Printer.loadBMP(assets, "logo.bmp"));
        assertEquals(0, Printer.printBMP());
        assertEquals(0, Printer.loadNV(assets, 1, 1, "logo.bmp"));
        assertEquals(0, Printer.printNV(1));
        // Only slots that were loaded print: NV 1 and UDC 3 work, while NV 2 and UDC 4 give
        // ERROR_OTHER.
        assertEquals(Printer.ERROR_OTHER, Printer.printNV(2));
        assertEquals(0, Printer.loadUDC(3, 1, 2, new byte[16], 16));
        assertEquals(0, Printer.printUDC(3, 1));
        assertEquals(Printer.ERROR_OTHER, Printer.printUDC(4, 0));
        assertEquals(0, Printer.printBitCode(new byte[48], 48));
        assertEquals(List.of("init", "load bmp logo.bmp 8x4", "print bmp logo.bmp 8x4", "load nv 1 logo.bmp 8x4",
                "print nv 1 logo.bmp 8x4", "load udc 3 2x1 16 bytes", "print udc 3 mode 1 2x1", "bit code 48 bytes"),
                ShadowPrinter.device.sent);
    }

    @Test
    public void paperFeedsCutsAndKeepsTheCutMode() {
        // The cut mode starts at CUT_MODE_UNFIXED; getCutMode sends no command.
        assertEquals(Printer.CUT_MODE_UNFIXED, Printer.getCutMode());
        assertEquals(0, Printer.setCutMode(Printer.CUT_MODE_FIXED));
        assertEquals(Printer.CUT_MODE_FIXED, Printer.getCutMode());
        assertEquals(0, Printer.setCutPosition(125));
        assertEquals(0, Printer.paperFeed(40));
        assertEquals(0, Printer.lineFeed(2));
        assertEquals(0, Printer.cutPaper());
        assertEquals(0, Printer.rollBack());
        assertEquals(List.of("init", "cut mode 1", "cut position 125", "paper feed 40", "line feed 2", "cut", "roll back"),
                ShadowPrinter.device.sent);
    }

    @Test
    public void pageModePrintsThePage() {
        assertEquals(0, Printer.pageMode());
        assertEquals(0, Printer.setPageArea(0, 0, 72, 200));
        assertEquals(0, Printer.setPageDirection(1));
        assertEquals(0, Printer.setPageAbsY(20));
        // In page mode, text is recorded as usual and comes out at printPage.
        assertEquals(0, Printer.printString("page"));
        assertEquals(0, Printer.printPage());
        assertEquals(List.of("init", "page mode", "page area 0 0 72 200", "page direction 1", "page abs y 20",
                "text page", "print page"), ShadowPrinter.device.sent);
    }

    @Test
    public void firmwareNeedsAnExistingFile() throws Exception {
        File firmware = File.createTempFile("printer", ".bin");
        // The temporary file only has to exist; a missing path gives ERROR_OTHER.
        assertEquals(0, Printer.updateFirmware(firmware.getPath()));
        assertEquals(Printer.ERROR_OTHER, Printer.updateFirmware(firmware.getPath() + ".missing"));
    }
}
