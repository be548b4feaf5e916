/*
 * Tests SystemTool against Robolectric shadows: time zone, clock, installer sessions, recovery and
 * reboot reasons, and launching on a second display. The power test runs an actual reboot command.
 * It checks that the first reboot on PATH is the stubs/reboot file, then waits for lines in the
 * file named by REBOOT_RECORD. Each test builds its own application and tool.
 */
package com.lanlerio.devicesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityOptions;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.PowerManager;

import com.lanlerio.stubs.StandInRecoverySystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSystem;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SystemToolTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SystemTool tool = new SystemTool(app);

    @Test
    public void setTimeZoneChangesTheDefaultZoneAndRefusesAnUnknownId() {
        assertTrue(tool.setTimeZone("Asia/Shanghai"));
        // An unknown ID returns false and leaves the default zone unchanged.
        assertEquals("Asia/Shanghai", TimeZone.getDefault().getID());
        assertFalse(tool.setTimeZone("Mars/Olympus"));
        assertEquals("Asia/Shanghai", TimeZone.getDefault().getID());
    }

    @Test
    public void setTimeSetsTheClockWithMonthsFromOne() {
        // Month 3 has to read back as Calendar.MARCH, whose value is 2, which checks that months
        // are taken starting from 1.
        assertTrue(tool.setTime(2031, 3, 15, 10, 20, 30));
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(ShadowSystem.currentTimeMillis());
        assertEquals(2031, now.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, now.get(Calendar.MONTH));
        assertEquals(15, now.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, now.get(Calendar.HOUR_OF_DAY));
        assertEquals(20, now.get(Calendar.MINUTE));
        assertEquals(30, now.get(Calendar.SECOND));
    }

    @Test
    public void installAppCommitsAnInstallerSessionAndRefusesAMissingFile() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        // Four bytes are enough: only the file's existence and readability are checked before a
        // session opens.
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        assertTrue(tool.installApp(apk.getPath()));
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        List<PackageInstaller.SessionInfo> sessions = installer.getAllSessions();
        assertEquals(1, sessions.size());
        // succeeding the session sends its result to the receiver that commit() was given
        shadowOf(installer).setSessionSucceeds(sessions.get(0).getSessionId());
        assertEquals("com.lanlerio.devicesdk.INSTALL_RESULT", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // A missing file creates no session, so the count stays at 1.
        assertFalse(tool.installApp(new File(apk.getParent(), "missing.apk").getPath()));
        assertEquals(1, installer.getAllSessions().size());
    }

    @Test
    public void updateFirmwareHandsThePackageToRecoveryAndRefusesAMissingFile() throws Exception {
        File update = File.createTempFile("update", ".zip");
        assertTrue(tool.updateFirmware(update.getPath()));
        assertEquals(update, StandInRecoverySystem.installedPackage);
        PowerManager power = app.getSystemService(PowerManager.class);
        // Handing the package to recovery leads to one reboot with the recovery-update reason.
        assertEquals(List.of(PowerManager.REBOOT_RECOVERY_UPDATE), shadowOf(power).getRebootReasons());

        assertFalse(tool.updateFirmware(update.getPath() + ".missing"));
        // The failed call causes no second reboot.
        assertEquals(1, shadowOf(power).getTimesRebooted());
    }

    @Test
    public void powerOffAndRebootRunTheRebootCommand() throws Exception {
        // Made absolute so it can be compared with which(), which returns absolute paths.
        File stub = new File("stubs/reboot").getAbsoluteFile();
        // DANGER: only the stand-in may answer; the machine's own reboot must never run here
        assertEquals(stub.getPath(), which("reboot"));
        // Cleared first so the line counts start from nothing; new File throws if REBOOT_RECORD is
        // not set.
        File record = new File(System.getenv("REBOOT_RECORD"));
        record.delete();
        tool.powerOff();
        // The lines may appear after the call returns, so the test polls before each next step.
        waitForLines(record, 1);
        tool.reboot();
        waitForLines(record, 2);
        // The lines must match exactly, including the trailing space on the plain reboot line.
        assertEquals(List.of("reboot -p", "reboot "), Files.readAllLines(record.toPath()));
    }

    @Test
    public void showSecondScreenStartsTheAppOnTheSecondDisplay() {
        ComponentName main = new ComponentName("com.example.menu", "com.example.menu.Main");
        // With only the default display, the call fails.
        assertFalse(tool.showSecondScreen(main.getPackageName()));

        int second = ShadowDisplayManager.addDisplay("w1366dp-h768dp");
        // A second display alone isn't enough: the package still has no launcher activity.
        assertFalse(tool.showSecondScreen(main.getPackageName()));

        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // A MAIN/LAUNCHER filter lets getLaunchIntentForPackage resolve the activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        assertTrue(tool.showSecondScreen(main.getPackageName()));
        IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(main, started.intent.getComponent());
        // The launch display is read back from the options bundle passed to startActivity.
        assertEquals(second, ActivityOptions.fromBundle(started.options).getLaunchDisplayId());
    }

    /**
     * Returns the first executable match in PATH order, or null if there is none.
     */
    private static String which(String command) {
        for (String dir : System.getenv("PATH").split(":")) {
            File file = new File(dir, command);
            if (file.canExecute()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Polls up to 100 times, every 50 ms, for about 5 seconds; on timeout it returns quietly and
     * the assertion after it fails.
     */
    private static void waitForLines(File record, int lines) throws Exception {
        for (int i = 0; i < 100 && (!record.exists() || Files.readAllLines(record.toPath()).size() < lines); i++) {
            Thread.sleep(50);
        }
    }
}
