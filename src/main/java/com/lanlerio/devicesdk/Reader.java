package com.lanlerio.devicesdk;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * 读卡器驱动类:打开和关闭读卡器、读卡和获取卡号 </br> 使用流程说明: 1.openReader(Context context)  2.initReader()  3.readXXX()/printXXX()/setXXX()/queryXXX() 4.closeReader()
 */
public class Reader {
    static {
        // Load the native library in the library named "libGtUSB"
        System.loadLibrary("GtUSB");
        // Load the native library in the library named "libGtReader"
        System.loadLibrary("GtReader");
    }

    /**
     * 获取GtReader动态库的版本号
     *
     * @return 版本号 例如 ：1.0
     */
    public static native int version();

    /**
     * 获取错误代码对应的描述
     */
    public static native String errorString(int errorCode);

    /**
     * 复位读卡器
     *
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int initReader();

    /**
     * 打开读卡器(如果设备可以找到读卡器)
     *
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int openReader(Context context);


    /**
     * 关闭读卡器
     */
    public static native void closeReader();

    /**
     * 获取读卡器最新的状态
     *
     * @return 读卡器最新的状态  &gt; 0: 读卡器状态; &le; 0: 错误码
     */
    public static native int queryStatus();

    /**
     * 设置读卡模式
     *
     * @param mode 0x30: 工作模式 0x31: 命令模式
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setWorkMode(int mode);

    /**
     * 打开或者关闭使能,关闭后不能读取条形码。
     *
     * @param enable 0：关闭 1：打开
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setBarcode(int enable);

    /**
     * 获取卡库信息
     *
     * @return 卡库号  &gt; 0: 卡库号; &le; 0: 错误码
     */
    public static native int queryScanDPI();

    /**
     * 获取读卡器的固件版本
     *
     * @return 读卡器的固件版本
     */
    public static native String queryFirmwareVersion();

    /**
     * 获取读卡器固件map制作日期
     *
     * @return Map制作日期  &gt;0: 成功，返回 mapdate; &lt;0:失败
     */
    public static native String queryDeviceSN();

    /**
     * 开始录卡
     *
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int startRead();

    /**
     * 停止录卡
     *
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int stopRead();

    /**
     * 返回读卡结果
     *
     * @param buf 要保存读取到的数据的ByteBuff     如果没有读取到卡，buf 的数据将为空。
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int readResult(byte[] buf);

    /**
     * 弹卡
     *
     * @param asset  {@link android.content.res.AssetManager}
     * @param filename 文件名
     * @param delay    每役多长时间（MS）
     * @param count    执行役的次数
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printBMP(AssetManager asset, String filename, int delay, int count);

    /**
     * 显示用户发送的字符串
     *
     * @param left 显示字符串的最左处
     * @param top  显示字符串的最上处
     * @param buf  要显示的字符串
     * @param size 字符串长度
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printString(int left, int top, byte[] buf, int size);

    /**
     * 回弹卡
     *
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int rollBack();

    /**
     * 读卡器固件更新
     *
     * @param filename 固件文件地址
     * @return 0:成功; &lt;0:错误码
     */
    public static native int updateFirmware(String filename);

}
