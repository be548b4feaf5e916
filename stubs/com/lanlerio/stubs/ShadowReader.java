/*
 * Calls that need a card check for one only while the reader is open. On a closed reader they fall
 * through to DeviceState.send, which returns NOT_OPEN without running the effect. readResult also
 * needs a startRead that succeeded. It zero-fills buf and copies at most buf.length bytes of the
 * card, so a 4-byte card read into an 8-byte buf leaves the last 4 bytes as 0.
 */
package com.lanlerio.stubs;

import static com.lanlerio.stubs.DeviceState.NOT_OPEN;
import static com.lanlerio.stubs.DeviceState.bmp;
import static com.lanlerio.stubs.DeviceState.gbk;

import android.content.Context;
import android.content.res.AssetManager;

import com.lanlerio.devicesdk.Printer;
import com.lanlerio.devicesdk.Reader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for libGtReader (with libGtUSB) and the card reader behind it. A test presents a card with
 * {@link #presentCard}; readResult reads it, printString and printBMP put text and images on it, rollBack gives it
 * back. Reader has no error constants: the stand-in's codes are the ones below, and Printer.ERROR_CONVERT_BMP.
 */
@Implements(Reader.class)
public class ShadowReader {
    public static final int STATUS_NO_CARD = 1;
    public static final int STATUS_CARD_IN = 2;
    public static final int ERROR_NO_CARD = -2;
    public static final int ERROR_NO_FILE = -3;
    public static final int ERROR_NOT_READING = -4;

    public static final DeviceState device = new DeviceState();
    /** The card in the reader, and the one rollBack gave back last; null when there is none. */
    public static Card card;
    public static Card returnedCard;
    private static boolean reading;

    public static class Card {
        public final byte[] data;
        /** What was printed on the card, in order. */
        public final List<String> printed = new ArrayList<>();

        Card(byte[] data) {
            this.data = data;
        }
    }

    public static void presentCard(byte[] data) {
        card = new Card(data);
    }

    public static void reset() {
        device.reset();
        card = null;
        returnedCard = null;
        reading = false;
    }

    @Implementation
    protected static int version() {
        return 1;
    }

    @Implementation
    protected static String errorString(int errorCode) {
        switch (errorCode) {
            case NOT_OPEN: return "card reader not open";
            case ERROR_NO_CARD: return "no card in the reader";
            case ERROR_NO_FILE: return "file not found";
            case ERROR_NOT_READING: return "reading has not started";
            case Printer.ERROR_CONVERT_BMP: return "cannot convert the BMP image";
            default: return "unknown card reader error " + errorCode;
        }
    }

    @Implementation
    protected static int openReader(Context context) {
        device.open = true;
        return 0;
    }

    @Implementation
    protected static void closeReader() {
        device.open = false;
        reading = false;
    }

    @Implementation
    protected static int initReader() {
        return device.send("init");
    }

    @Implementation
    protected static int queryStatus() {
        return !device.open ? NOT_OPEN : card == null ? STATUS_NO_CARD : STATUS_CARD_IN;
    }

    @Implementation
    protected static int setWorkMode(int mode) {
        return device.send("work mode " + mode);
    }

    @Implementation
    protected static int setBarcode(int enable) {
        return device.send("barcode " + enable);
    }

    @Implementation
    protected static int queryScanDPI() {
        return device.open ? 300 : NOT_OPEN;
    }

    @Implementation
    protected static String queryFirmwareVersion() {
        return device.open ? "stand-in 1.0" : null;
    }

    @Implementation
    protected static String queryDeviceSN() {
        return device.open ? "STANDIN-0001" : null;
    }

    @Implementation
    protected static int startRead() {
        int result = device.send("start read");
        reading = result == 0;
        return result;
    }

    @Implementation
    protected static int stopRead() {
        reading = false;
        return device.send("stop read");
    }

    /** Fills buf with the card's data, or with zeros when no card is in. */
    @Implementation
    protected static int readResult(byte[] buf) {
        if (!device.open) {
            return NOT_OPEN;
        }
        if (!reading) {
            return ERROR_NOT_READING;
        }
        Arrays.fill(buf, (byte) 0);
        if (card != null) {
            System.arraycopy(card.data, 0, buf, 0, Math.min(buf.length, card.data.length));
        }
        return 0;
    }

    @Implementation
    protected static int printBMP(AssetManager asset, String filename, int delay, int count) {
        String image = device.open ? bmp(asset, filename) : null;
        if (device.open && image == null) {
            return Printer.ERROR_CONVERT_BMP;
        }
        return printOnCard("bmp " + image);
    }

    @Implementation
    protected static int printString(int left, int top, byte[] buf, int size) {
        return printOnCard("text " + left + "," + top + " " + gbk(buf, size));
    }

    @Implementation
    protected static int rollBack() {
        if (device.open && card == null) {
            return ERROR_NO_CARD;
        }
        return device.send("roll back", () -> {
            returnedCard = card;
            card = null;
        });
    }

    @Implementation
    protected static int updateFirmware(String filename) {
        if (device.open && !new File(filename).isFile()) {
            return ERROR_NO_FILE;
        }
        return device.send("firmware " + filename);
    }

    private static int printOnCard(String what) {
        if (device.open && card == null) {
            return ERROR_NO_CARD;
        }
        return device.send("print " + what, () -> card.printed.add(what));
    }
}
