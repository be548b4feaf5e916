/*
 * Checks the JSON strings from HWInfoTool under Robolectric. UID follows the overridden
 * serial-number property, and the CPU, RAM, ROM and resolution values are the ones this
 * environment yields. MAC addresses are compared against the host's own sysfs files, so the test
 * passes whether or not the host has those interfaces.
 */
package com.lanlerio.devicesdk;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HWInfoToolTest {
    private final HWInfoTool tool = new HWInfoTool(RuntimeEnvironment.getApplication());

    @Test
    public void hardwareInfoIsJsonWithTheSerialNumberAsUid() throws Exception {
        // The override is made before the call, so UID must come from this property.
        ShadowSystemProperties.override("ro.serialno", "KIOSK-0042");
        assertEquals("KIOSK-0042", new JSONObject(tool.getHardwareInfo()).getString("UID"));
        assertEquals(1800, new JSONObject(tool.getCPUInfo()).getInt("Frequency"));
        assertEquals(1024, new JSONObject(tool.getRAMInfo()).getInt("Capacity"));
        assertEquals(7818, new JSONObject(tool.getROMInfo()).getInt("Capacity"));
        assertEquals("1366x768", tool.getOutputResolution());
    }

    @Test
    public void macInfoReadsEth0AndWlan0OrGivesZeros() throws Exception {
        JSONObject mac = new JSONObject(tool.getMACInfo());
        assertEquals(address("eth0"), mac.getString("WMAC"));
        assertEquals(address("wlan0"), mac.getString("WIFIMAC"));
    }

    /**
     * Gives the first line of the interface's sysfs address file, or an all-zero address when the
     * file is absent, which matches what getMACInfo is expected to report.
     */
    private static String address(String net) throws Exception {
        File file = new File("/sys/class/net/" + net + "/address");
        return file.exists() ? Files.readAllLines(file.toPath()).get(0) : "00:00:00:00:00:00";
    }
}
