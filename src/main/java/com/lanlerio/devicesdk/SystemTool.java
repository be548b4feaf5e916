/*
 * Exposes device administration calls. Time zone, clock, app install, firmware update and
 * second-screen launch are delegated to a SystemToolService built from the given Context, and
 * their boolean results are returned unchanged. Power-off and reboot instead run shell commands
 * directly.
 */
package com.lanlerio.devicesdk;

import android.content.Context;

import java.io.IOException;

public class SystemTool {

    private SystemToolService mSystemToolService = null;

	public SystemTool(Context context) {
        mSystemToolService = new SystemToolService(context);        
    }

    /**
     * 更新系统时区
     *
     * @param timeZone
     */
    public boolean setTimeZone(String timeZone) {
        return mSystemToolService.setTimeZone(timeZone);
    }

    public boolean setTime(int year, int month, int day, int hour, int minute, int second) {
        return mSystemToolService.setTime(year, month, day, hour, minute, second);
    }

    /**
     * 安装app程序
     *
     * @param filename
     */
    public boolean installApp(String filename) {
        return mSystemToolService.installApp(filename);
    }

    /**
     * 更新固件程序
     *
     * @param filename
     */
    public boolean updateFirmware(String filename) {
        return mSystemToolService.updateFirmware(filename);
    }

    private void runCommand(String cmdString){
        try {
            // exec only starts the process and does not wait for it, so powerOff and reboot return
            // without knowing whether the command succeeded. A failure to start is only printed.
            Runtime.getRuntime().exec(cmdString);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void powerOff(){
        runCommand("reboot -p");
    }
    
    public void reboot(){
        runCommand("reboot");
    }
    
    /**
     * 在副屏打开指定app程序
     *
     * @param secondPackageName
     */
    public boolean showSecondScreen(String secondPackageName) {        
        return mSystemToolService.showSecondScreen(secondPackageName);
    }    
}
