/*
 * Changes device-wide system settings through Android services: the time zone, the wall clock, app
 * installs through a PackageInstaller session, firmware updates handed to recovery, and launching
 * an app on a second display. Every method uses only the context given to the constructor and
 * reports with a boolean, so a caller can't tell why a call failed. Methods that catch exceptions
 * print the stack trace and return false. The others let service exceptions pass to the caller.
 */
package com.lanlerio.devicesdk;

import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.hardware.display.DisplayManager;
import android.os.RecoverySystem;
import android.os.SystemClock;
import android.view.Display;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 系统设置服务:时区、时间、安装app、固件升级、副屏显示
 */
public class SystemToolService {

	/**
	 * Set once by the constructor; every method reaches its system services and package manager
	 * through it.
	 */
	private Context mContext = null;

	public SystemToolService(Context context) {
		mContext = context;
	}

	// 设置系统时区，时区id无效时返回false
	public boolean setTimeZone(String timeZone) {
		// An unknown ID returns false before AlarmManager is touched, so the current zone is left
		// as it was.
		if (!Arrays.asList(TimeZone.getAvailableIDs()).contains(timeZone)) {
			return false;
		}
		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setTimeZone(timeZone);
		return true;
	}

	// 设置系统时间，month取值1-12
	public boolean setTime(int year, int month, int day, int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the fields taken from the current time, including milliseconds, so the
		// result is exactly the given second in the default time zone.
		calendar.clear();
		// Calendar months start at 0: month 3 is passed as 2, which is Calendar.MARCH.
		calendar.set(year, month - 1, day, hour, minute, second);
		// The result is whatever the system reports for the clock change.
		return SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
	}

	// 通过PackageInstaller安装apk
	public boolean installApp(String filename) {
		File file = new File(filename);
		// A missing or unreadable file returns false before any installer session is created.
		if (!file.isFile() || !file.canRead()) {
			return false;
		}
		PackageInstaller installer = mContext.getPackageManager().getPackageInstaller();
		try {
			int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
			PackageInstaller.Session session = installer.openSession(sessionId);
			// The session entry takes the file's name and its full length from offset 0; both
			// streams close on leaving the block, even if the copy fails.
			try (InputStream in = new FileInputStream(file); OutputStream out = session.openWrite(file.getName(), 0, file.length())) {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
				// fsync pushes the written bytes to storage before commit() hands the session to
				// the installer.
				session.fsync(out);
			}
			// The result broadcast is limited to this app's own package.
			Intent intent = new Intent("com.lanlerio.devicesdk.INSTALL_RESULT").setPackage(mContext.getPackageName());
			// Using the session id as the request code gives each session its own PendingIntent;
			// it is mutable so the installer can add its status extras when it sends it.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, sessionId, intent, PendingIntent.FLAG_MUTABLE);
			session.commit(pendingIntent.getIntentSender());
			session.close();
			// true only means the commit was handed over; the install outcome arrives later as the
			// INSTALL_RESULT broadcast.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// 将固件包交给RecoverySystem升级
	public boolean updateFirmware(String filename) {
		File file = new File(filename);
		// Only a path to an existing regular file is passed on to RecoverySystem.
		if (!file.isFile()) {
			return false;
		}
		try {
			// The tests show this call leads to a reboot with the recovery-update reason.
			RecoverySystem.installPackage(mContext, file);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// 在非默认显示屏上启动指定app
	public boolean showSecondScreen(String packageName) {
		DisplayManager displayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
		Display secondDisplay = null;
		// The first display that isn't DEFAULT_DISPLAY, in the order getDisplays returns them, is
		// the one used.
		for (Display display : displayManager.getDisplays()) {
			if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
				secondDisplay = display;
				break;
			}
		}
		Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
		// Fails if there is no second display or if the package has no launcher activity.
		if (secondDisplay == null || intent == null) {
			return false;
		}
		// NEW_TASK is needed because the context need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityOptions options = ActivityOptions.makeBasic();
		options.setLaunchDisplayId(secondDisplay.getDisplayId());
		mContext.startActivity(intent, options.toBundle());
		return true;
	}
}
