/*
 * Each method that sends a command passes a line of text to the shared DeviceState, which records
 * it and returns 0 only while openPrinter has succeeded; on a closed printer a call gets a
 * not-open code and changes nothing. openPrinter succeeds only after preload has set a model index
 * from 1 to 5 and an interface above 0. All state is static, so reset must run between tests.
 */
package com.lanlerio.stubs;

import static com.lanlerio.stubs.DeviceState.bmp;
import static com.lanlerio.stubs.DeviceState.gbk;

import android.content.Context;
import android.content.res.AssetManager;

import com.lanlerio.devicesdk.Printer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for libGtPrinter (with libGtUSB) and the receipt printer behind it. It prints nothing: every command it
 * takes goes to {@link #device}'s sent list, text decoded as GBK, and it answers from the state its calls set.
 */
@Implements(Printer.class)
public class ShadowPrinter {
    public static final DeviceState device = new DeviceState();
    /** What queryStatus reports while the printer is open: one of Printer.STATUS_*, set by a test. */
    public static int status;
    /** The port chosen by preloadSerialAttr or preloadUSBAttr, or null. */
    public static String port;
    private static final String[] MODELS = {null, "PT725MBII", "CH500N", "T91D", "S88", "ZT8150"};
    private static int deviceType;
    private static int interfaceType;
    private static int cutMode;
    private static String loadedBmp;
    private static final Map<Integer, String> nv = new HashMap<>();
    private static final Map<Integer, String> udc = new HashMap<>();

    public static void reset() {
        device.reset();
        status = Printer.STATUS_ONLINE;
        port = null;
        deviceType = 0;
        interfaceType = 0;
        cutMode = Printer.CUT_MODE_UNFIXED;
        loadedBmp = null;
        nv.clear();
        udc.clear();
    }

    @Implementation
    protected static int version() {
        return 1;
    }

    @Implementation
    protected static String errorString(int errorCode) {
        switch (errorCode) {
            case Printer.ERROR_NOT_OPEN: return "printer not open";
            case Printer.ERROR_OPEN_DEVICE: return "cannot open the printer";
            case Printer.ERROR_INIT: return "cannot initialise the printer";
            case Printer.ERROR_TIMEOUT: return "printer timed out";
            case Printer.ERROR_WRITE: return "cannot send data to the printer";
            case Printer.ERROR_READ: return "bad data from the printer";
            case Printer.ERROR_FIRMWARE_VERSION: return "wrong printer model";
            case Printer.ERROR_NOT_SUPPORT_BARCODE_TYPE: return "barcode type not supported";
            case Printer.ERROR_CONVERT_BMP: return "cannot convert the BMP image";
            case Printer.ERROR_OTHER: return "other printer error";
            default: return "unknown printer error " + errorCode;
        }
    }

    @Implementation
    protected static void preload(int type, int iface) {
        deviceType = type;
        interfaceType = iface;
    }

    @Implementation
    protected static void preloadSerialAttr(String serialPath, int baud, int dataBits, int parity, int stopBits) {
        port = serialPath + " " + baud + " " + dataBits + " " + parity + " " + stopBits;
    }

    @Implementation
    protected static void preloadUSBAttr(int vid, int pid) {
        port = String.format("usb %04x:%04x", vid, pid);
    }

    @Implementation
    protected static boolean isOpen() {
        return device.open;
    }

    @Implementation
    protected static int openPrinter(Context context) {
        if (deviceType < 1 || deviceType >= MODELS.length || interfaceType < 1) {
            return Printer.ERROR_OPEN_DEVICE;
        }
        device.open = true;
        return 0;
    }

    @Implementation
    protected static void closePrinter() {
        device.open = false;
    }

    @Implementation
    protected static int initPrinter() {
        return device.send("init");
    }

    @Implementation
    protected static int queryStatus() {
        return device.open ? status : Printer.ERROR_NOT_OPEN;
    }

    @Implementation
    protected static String queryHardware() {
        return device.open ? MODELS[deviceType] : null;
    }

    @Implementation
    protected static int setCutMode(int mode) {
        return device.send("cut mode " + mode, () -> cutMode = mode);
    }

    @Implementation
    protected static int getCutMode() {
        return device.open ? cutMode : Printer.ERROR_NOT_OPEN;
    }

    @Implementation
    protected static int setCutPosition(int position) {
        return device.send("cut position " + position);
    }

    @Implementation
    protected static int setSpeed(int speed) {
        return device.send("speed " + speed);
    }

    @Implementation
    protected static int setFontType(int fontType) {
        return device.send("font type " + fontType);
    }

    @Implementation
    protected static int setFontAlignment(int alignType) {
        return device.send("align " + alignType);
    }

    @Implementation
    protected static int setFontSize(int size) {
        return device.send("font size " + size);
    }

    @Implementation
    protected static int setFontBold(int enable) {
        return device.send("bold " + enable);
    }

    @Implementation
    protected static int setLineSpace(int size) {
        return device.send("line space " + size);
    }

    @Implementation
    protected static int setCharSpace(int size) {
        return device.send("char space " + size);
    }

    @Implementation
    protected static int setLeftMargin(int size) {
        return device.send("left margin " + size);
    }

    @Implementation
    protected static int setAbsX(int size) {
        return device.send("abs x " + size);
    }

    @Implementation
    protected static int paperFeed(int size) {
        return device.send("paper feed " + size);
    }

    @Implementation
    protected static int lineFeed(int size) {
        return device.send("line feed " + size);
    }

    @Implementation
    protected static int cutPaper() {
        return device.send("cut");
    }

    @Implementation
    protected static int printString(byte[] buffer, int size) {
        return device.send("text " + gbk(buffer, size));
    }

    @Implementation
    protected static int printBitCode(byte[] buf, int bufLen) {
        return device.send("bit code " + bufLen + " bytes");
    }

    @Implementation
    protected static int setBarcode(int height, int scale, int humanRead) {
        return device.send("barcode setup " + height + " " + scale + " " + humanRead);
    }

    @Implementation
    protected static int printBarcode(int type, byte[] buf, int size) {
        if (device.open && (type < Printer.BARCODE_UPCA || type > Printer.BARCODE_CODE128)) {
            return Printer.ERROR_NOT_SUPPORT_BARCODE_TYPE;
        }
        return device.send("barcode " + type + " " + gbk(buf, size));
    }

    @Implementation
    protected static int setPDF417(int columns, int rows, int width, int height, int errorType) {
        return device.send("pdf417 setup " + columns + " " + rows + " " + width + " " + height + " " + errorType);
    }

    @Implementation
    protected static int printPDF417(byte[] buf, int size) {
        return device.send("pdf417 " + gbk(buf, size));
    }

    @Implementation
    protected static int setQR(int version, int errorLevel, int scale) {
        return device.send("qr setup " + version + " " + errorLevel + " " + scale);
    }

    @Implementation
    protected static int printQR(byte[] buf, int size) {
        return device.send("qr " + gbk(buf, size));
    }

    @Implementation
    protected static int printPDF417QRcodeOneRow(byte[] data, int size, byte leftLen, byte align) {
        return device.send("codes in one row " + gbk(data, size) + " left " + (leftLen & 0xff) + " align " + align);
    }

    @Implementation
    protected static int loadBMP(AssetManager assetManager, String assetName) {
        String image = load(assetManager, assetName);
        if (image == null) {
            return device.open ? Printer.ERROR_CONVERT_BMP : Printer.ERROR_NOT_OPEN;
        }
        loadedBmp = image;
        return device.send("load bmp " + image);
    }

    @Implementation
    protected static int printBMP() {
        return printLoaded("bmp", loadedBmp);
    }

    @Implementation
    protected static int loadNV(AssetManager assetManager, int index, int recordCapacity, String assetName) {
        String image = load(assetManager, assetName);
        if (image == null) {
            return device.open ? Printer.ERROR_CONVERT_BMP : Printer.ERROR_NOT_OPEN;
        }
        nv.put(index, image);
        return device.send("load nv " + index + " " + image);
    }

    @Implementation
    protected static int printNV(int index) {
        return printLoaded("nv " + index, nv.get(index));
    }

    @Implementation
    protected static int loadUDC(int index, int recordCapacity, int width, byte[] buf, int size) {
        String image = width + "x" + recordCapacity;
        return device.send("load udc " + index + " " + image + " " + size + " bytes", () -> udc.put(index, image));
    }

    @Implementation
    protected static int printUDC(int index, int isPrint) {
        return printLoaded("udc " + index + " mode " + isPrint, udc.get(index));
    }

    @Implementation
    protected static int rollBack() {
        return device.send("roll back");
    }

    @Implementation
    protected static int pageMode() {
        return device.send("page mode");
    }

    @Implementation
    protected static int setPageArea(int x, int y, int area, int height) {
        return device.send("page area " + x + " " + y + " " + area + " " + height);
    }

    @Implementation
    protected static int setPageDirection(int direction) {
        return device.send("page direction " + direction);
    }

    @Implementation
    protected static int setPageAbsY(int position) {
        return device.send("page abs y " + position);
    }

    @Implementation
    protected static int printPage() {
        return device.send("print page");
    }

    @Implementation
    protected static int updateFirmware(String filename) {
        if (device.open && !new File(filename).isFile()) {
            return Printer.ERROR_OTHER;
        }
        return device.send("firmware " + filename);
    }

    private static String load(AssetManager assetManager, String name) {
        return device.open ? bmp(assetManager, name) : null;
    }

    // prints only what was loaded: ERROR_OTHER when nothing is
    private static int printLoaded(String what, String image) {
        if (device.open && image == null) {
            return Printer.ERROR_OTHER;
        }
        return device.send("print " + what + " " + image);
    }
}
