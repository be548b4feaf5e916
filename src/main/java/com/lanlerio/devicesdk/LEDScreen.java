package com.lanlerio.devicesdk;

import android.content.Context;

/**
 * LED屏幕驱动类:设置LED屏幕文本 </br>
 */
public class LEDScreen {

    static {
        // Load the native library in the library named "libGtSerial"
        System.loadLibrary("GtSerial");
        // Load the native library in the library named "libGtLED"
        System.loadLibrary("GtLED");
    }

    /**
     * 打开操作LED显示屏  </br>
     * 注意：在使用LED显示屏时，每调用一次该方法，需要调用一次{@link LEDScreen#closeDevice()}  关闭LED显示屏
     *
     * @param context  {@link Context}
     * @param serialPath 操作LED显示屏的串口路径
     * @param baud       表示要使用的波特率
     * @param dataBits   表示数据位
     * @param parity     奇偶校验
     * @param stopBits   表示停止位
     * @return <li>0: 成功  &lt;0: 失败
     */
    public static native int openDevice(Context context, String serialPath, int baud, int dataBits, int parity, int stopBits);

    /**
     * 关闭LED显示屏
     */
    public static native void closeDevice();

    /**
     * 删除当前显示LED显示屏的内容
     *
     * @return <li>0: 成功  &lt;0: 失败
     */
    public static native int deleteCurrentItem();

}
