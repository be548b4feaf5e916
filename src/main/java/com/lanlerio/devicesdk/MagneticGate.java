package com.lanlerio.devicesdk;

/**
 * 磁力闸门驱动类:获取固定轧机轧道添加物理隔离状态，实现通道的切换或者关闭通道 </br>
 */

public class MagneticGate {
    static {
        // Load the native library in the library named "libGtMagneticGate"
        System.loadLibrary("GtMagneticGate");
    }

    /**
     * 磁力闸门状态 - 打开
     */
    public static final int STATUS_OPEN = 0x01;
    /**
     * 磁力闸门状态 - 关闭
     */
    public static final int STATUS_CLOSE = 0x02;
    /**
     * 磁力闸门状态 - 其他
     */
    public static final int STATUS_OTHER = 0x03;

    /**
     * 磁力闸门错误代码 - 磁力闸门尚未打开
     */
    public static final int ERROR_NOT_OPEN = -1;
    /**
     * 磁力闸门错误代码 - 打开磁力闸门错误
     */
    public static final int ERROR_OPEN = -2;
    /**
     * 磁力闸门错误代码 - 发送数据错误
     */
    public static final int ERROR_WRITE = -3;
    /**
     * 磁力闸门错误代码 - 返回数据错误
     */
    public static final int ERROR_READ = -4;

    /**
     * 打开和磁力闸门通讯的串口
     *
     * @param serialPath 串口设备路径
     * @param baud       波特率
     * @param dataBits   数据位
     * @param parity     校验位
     * @param stopBit    停止位
     * @return <li>=0: 成功  &lt;0: 失败
     */
    public static native int open(String serialPath, int baud, int dataBits, int parity, int stopBit);

    /**
     * 关闭和磁力闸门通讯的串口
     */
    public static native void close();

    /**
     * 第一次调用获取GPIO的状态和硬件传感器的状态等参数，第二次调用可以打开或者关闭闸门
     *
     * @param isOpen 是否关闭闸门
     * @return <li>&gt;0: 成功   &lt;0: 失败
     * @see #ERROR_NOT_OPEN #ERROR_NOT_OPEN 磁力闸门尚未打开
     * @see #ERROR_OPEN #ERROR_OPEN 打开磁力闸门错误
     * @see #ERROR_WRITE #ERROR_WRITE 发送数据错误
     * @see #ERROR_READ #ERROR_READ 返回数据错误
     * @see #STATUS_OPEN #STATUS_OPEN 打开
     * @see #STATUS_CLOSE #STATUS_CLOSE 关闭
     * @see #STATUS_OTHER #STATUS_OTHER 其他
     */
    public static native int magneticControl(int isOpen);
}
