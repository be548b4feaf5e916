package com.lanlerio.devicesdk;

import android.content.Context;

/**
 * 发票机驱动类:获取打印机固件版本,获取打印机切纸的状态,设置打印类型,并且打印发票。 </br>
 */
public class TicketDJ {

    static {
        // Load the native library in the library named "libGtSerial"
        System.loadLibrary("GtSerial");
        // Load the native library in the library named "libGtTicketDJ"
        System.loadLibrary("GtTicketDJ");
    }

    /**
     * 打开发票机  </br>
     * 注意：在使用发票机时，每调用一次该方法，需要调用一次{@link TicketDJ#closeDevice()}  关闭打发票机
     *
     * @param context    {@link Context}
     * @param serialPath 操作发票机的串口路径
     * @param baud       表示要使用的波特率
     * @param dataBits   表示数据位
     * @param parity     奇偶校验
     * @param stopBits   表示停止位
     * @return <li>0: 成功  &lt;0: 失败
     */
    public static native int openDevice(Context context, String serialPath, int baud, int dataBits, int parity, int stopBits);

    /**
     * 关闭发票机
     */
    public static native void closeDevice();

    /**
     * 查询发票机状态
     *
     * @param commPort 强制设置通讯端口  可设 0~9
     * @param baudRate 强制设置通讯波特率  38400 或 19200
     * @param nDevice  指定需要连接的设备  每个端口最多连接4个设备，
     *                 使用 0~3来指定。 0：第1个设备；3：第四个设备
     * @return <li>0: 成功  &lt;0: 失败
     */
    public static native int queryDeviceStatus(int commPort, int baudRate, Integer nDevice);

}
