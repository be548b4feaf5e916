package com.lanlerio.devicesdk;

/**
 * 串口读写驱动类 </br>
 */

public class Serial {

    static {
        // Load the native library in the library named "libGtSerial"
        System.loadLibrary("GtSerial");
    }


    /**
     * 打开操作串口  </br>
     * 注意：在使用串口时，每调用一次该方法，需要调用一次{@link #close()}  关闭串口
     *
     * @param serialPath 操作串口路径
     * @param baudRate   表示要使用的波特率
     * @param dataBits   表示数据位
     * @param parity     奇偶校验
     * @param stopBit    表示停止位
     * @return <li> True:  成功  False: 失败
     */
    public static native boolean open(String serialPath, int baudRate, int dataBits, int parity, int stopBit);

    /**
     * 关闭串口
     */
    public static native void close();

    /**
     * 串口写数据
     *
     * @param byteData 写入串口的数据
     * @param length   写入串口的数据长度
     * @return <li> True:  成功  False: 失败
     */
    public static native boolean writeData(byte[] byteData, int length);

    /**
     * 读取串口数据
     *
     * @param length  要读取数据的长度
     * @param timeOut 读取数据的超时时间（单位：毫秒）
     * @return <li>null: 读取数据错误  &lt;其他&gt;: 成功
     */
    public static native String readData(int length, int timeOut);
}
