package com.lanlerio.devicesdk;

/**
 * 扫码枪驱动类 </br>
 */

public class Scan {
    static {
        // Load the native library in the library named "libGtSerial"
        System.loadLibrary("GtSerial");
        // Load the native library in the library named "libGtScan"
        System.loadLibrary("GtScan");
    }

    /**
     * 当设备同时存在多个USB时，需要使用该函数预选指定USB
     *
     * @param vid 设备的VID
     * @param pid 设备的PID
     */
    public static native void preloadUSBAttr(int vid, int pid);

    /**
     * 打开扫码枪  </br>
     * 注意：在使用扫码枪时，每调用一次该方法，需要调用一次{@link Scan#closeDevice()}  关闭扫码枪
     *
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int openDevice();

    /**
     * 关闭扫码枪
     */
    public static native void closeDevice();

    /**
     * 删除上次打开扫码枪所扫内容
     *
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int deleteCurrentItem();
}
