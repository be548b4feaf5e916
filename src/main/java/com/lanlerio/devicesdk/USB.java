package com.lanlerio.devicesdk;

/**
 * USB设备操作驱动类 </br>
 */

public class USB {

    static {
        // Load the native library in the library named "libGtUSB"
        System.loadLibrary("GtUSB");
    }

    /**
     * 打开USB设备
     *
     * @param vendorId  设备的VID
     * @param productId 设备的PID
     * @return True： 打开成功 False：打开失败
     */
    public static native boolean open(int vendorId, int productId);

    /**
     * 关闭USB设备
     */
    public static native void close();

    /**
     * 获取系统所连接USB的列表 </br>
     * 列表信息：串口路径   VID   PID   PRODUCTNAME
     *
     * @return False：无USB设备或失败 True：成功
     */
    public static native boolean listUSBDevice();

    /**
     * 判断当前USB设备是否存在
     *
     * @param vendorId  设备的VID
     * @param productId 设备的PID
     * @return True：存在 False：不存在
     */
    public static native boolean usbDeviceExist(int vendorId, int productId);

    /**
     * USB写数据
     *
     * @param byteData 写入串口的数据
     * @param length   写入串口的数据长度
     * @return false: 写入数据错误  True: 成功
     */
    public static native boolean writeData(byte[] byteData, int length);

    /**
     * USB读取数据
     *
     * @param length 要读取数据的长度
     * @return <li>null: 读取数据错误  &lt;其他&gt;：成功
     */
    public static native String readData(int length);
}
