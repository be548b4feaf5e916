package com.lanlerio.stubs;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What every stand-in device keeps: whether it is open, what was sent to it, in order, and, for the serial and USB
 * ports, the bytes written that a read gives back.
 */
public class DeviceState {
    /** ERROR_NOT_OPEN of the drivers that have it; the negative code of those that have none. */
    public static final int NOT_OPEN = -1;

    public boolean open;
    /** What was sent to the device, in order. */
    public final List<String> sent = new ArrayList<>();
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    /** Records a command: 0 when the device is open, NOT_OPEN when it is not. */
    public int send(String command) {
        if (!open) {
            return NOT_OPEN;
        }
        sent.add(command);
        return 0;
    }

    /** Records a command and applies its effect: 0 when the device is open, NOT_OPEN and no effect when it is not. */
    public int send(String command, Runnable effect) {
        int result = send(command);
        if (result == 0) {
            effect.run();
        }
        return result;
    }

    public boolean write(byte[] data, int length) {
        if (open) {
            written.write(data, 0, length);
            sent.add(latin1(data, length));
        }
        return open;
    }

    /** Gives back up to length bytes written earlier, "" when there are none, null when the port is closed. */
    public String read(int length) {
        if (!open) {
            return null;
        }
        byte[] all = written.toByteArray();
        int count = Math.min(length, all.length);
        written.reset();
        written.write(all, count, all.length - count);
        return latin1(all, count);
    }

    public void reset() {
        open = false;
        sent.clear();
        written.reset();
    }

    /** The first size bytes as GBK text, as the devices read text. */
    static String gbk(byte[] data, int size) {
        return new String(data, 0, Math.min(size, data.length), Charset.forName("GBK"));
    }

    private static String latin1(byte[] data, int size) {
        return new String(Arrays.copyOf(data, size), StandardCharsets.ISO_8859_1);
    }

    /** Reads a BMP image from the app's assets: "name WxH", or null when it is missing or not a BMP. */
    static String bmp(AssetManager assets, String name) {
        try (InputStream in = assets.open(name)) {
            byte[] header = new byte[26];
            if (in.readNBytes(header, 0, 26) < 26 || header[0] != 'B' || header[1] != 'M') {
                return null;
            }
            ByteBuffer fields = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            return name + " " + fields.getInt(18) + "x" + Math.abs(fields.getInt(22));
        } catch (Exception e) {
            return null;
        }
    }
}
