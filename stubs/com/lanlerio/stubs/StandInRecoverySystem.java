package com.lanlerio.stubs;

import android.content.Context;
import android.os.PowerManager;
import android.os.RecoverySystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for Android's recovery service, which Robolectric does not publish: it takes the
 * update package and reboots to recovery through PowerManager, as RecoverySystem does.
 */
@Implements(RecoverySystem.class)
public class StandInRecoverySystem {
    /** The package handed to recovery last, or null. */
    public static File installedPackage;

    @Implementation
    protected static void installPackage(Context context, File packageFile) {
        // Unlike RecoverySystem, this stub writes no recovery command before the reboot and only
        // records the file.
        installedPackage = packageFile;
        context.getSystemService(PowerManager.class).reboot(PowerManager.REBOOT_RECOVERY_UPDATE);
    }
}
