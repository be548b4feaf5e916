package com.lanlerio.devicesdk;

import android.content.Context;

/**
 * 发票机驱动类:获取打印机固件版本,获取打印机切纸的状态,设置打印类型,并且打印发票。 </br>
 */
public class TicketDispenser {

    static {
        // Load the native library in the library named "libGtSerial"
        System.loadLibrary("GtSerial");
        // Load the native library in the library named "libGtTicketDispenser"
        System.loadLibrary("GtTicketDispenser");
    }

    /**
     * 发票面值
     */
    public static final int TICKET_TYPE_TWO = 0x02;
    /**
     * 发票面值
     */
    public static final int TICKET_TYPE_FIVE = 0x05;
    /**
     * 发票面值
     */
    public static final int TICKET_TYPE_TEN = 0x0A;
    /**
     * 发票面值
     */
    public static final int TICKET_TYPE_TWENTY = 0x14;

    /**
     * 发票机状态 - 不是OK状态
     */
    public static final int STATUS_NOT_OK = 0x01;
    /**
     * 发票机状态 - 发票盒非正常状态
     */
    public static final int STATUS_BOX_NOT_TICKET = 0x02;
    /**
     * 发票机状态 - 发票盒内有发票
     */
    public static final int STATUS_BOX_HAD_TICKET = 0x03;
    /**
     * 发票机状态 -  发票盒忙
     */
    public static final int STATUS_BOX_BUSY = 0x04;
    /**
     * 发票机状态 - 发票盒无出票任务
     */
    public static final int STATUS_NO_OUT_TICKET_TASK = 0x05;
    /**
     * 发票机状态 - 发票盒出票张数溢出
     */
    public static final int STATUS_OUT_OF_TICKET = 0x06;
    /**
     * 发票机状态 - 发票盒出票完成
     */
    public static final int STATUS_OUT_TICKET_COMPLETE = 0x07;


    /**
     * 获取GtTicketDispenser动态库的版本号
     *
     * @return 版本号 例如 ：1.0
     */
    public static native int version();

    /**
     * 获取错误代码对应的描述
     */
    public static native String errorString(int errorCode);

    /**
     * 打开发票机  </br>
     * 注意：在使用发票机时，每调用一次该方法，需要调用一次{@link TicketDispenser#closeDevice()}  关闭打发票机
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
     * 查询发票盒指定发票面额的发票剩余张数
     *
     * @param ticketType 查询发票盒指定的发票面额
     * @param status     返回发票盒查询状态
     * @return 发票盒指定发票面额的发票剩余张数 ，当返回码 nRet 为 0 时才有效。
     * @see #TICKET_TYPE_TWO #TICKET_TYPE_TWO 发票面额
     * @see #TICKET_TYPE_FIVE #TICKET_TYPE_FIVE 发票面额
     * @see #TICKET_TYPE_TEN #TICKET_TYPE_TEN 发票面额
     * @see #TICKET_TYPE_TWENTY #TICKET_TYPE_TWENTY 发票面额
     * @see #STATUS_NOT_OK #STATUS_NOT_OK 不是OK状态
     * @see #STATUS_BOX_NOT_TICKET #STATUS_BOX_NOT_TICKET 发票盒非正常状态
     * @see #STATUS_BOX_HAD_TICKET #STATUS_BOX_HAD_TICKET 发票盒内有发票
     * @see #STATUS_BOX_BUSY #STATUS_BOX_BUSY 发票盒忙
     * @see #STATUS_NO_OUT_TICKET_TASK #STATUS_NO_OUT_TICKET_TASK 发票盒无出票任务
     * @see #STATUS_OUT_OF_TICKET #STATUS_OUT_OF_TICKET 发票盒出票张数溢出
     * @see #STATUS_OUT_TICKET_COMPLETE #STATUS_OUT_TICKET_COMPLETE 发票盒出票完成
     */
    public static native int queryDeviceStatus(int ticketType, Integer status);


    /**
     * 发票盒出票状态查询
     *
     * @param ticketType 指定要查询出票状态的发票面额
     * @param outNumber  查询发票盒指定的出票张数
     * @param status     发票盒状态
     * @return <li> 0: 成功  &lt;0: 失败 - 错误码
     * @see #STATUS_NOT_OK #STATUS_NOT_OK 不是OK状态
     * @see #STATUS_BOX_NOT_TICKET #STATUS_BOX_NOT_TICKET 发票盒非正常状态
     * @see #STATUS_BOX_HAD_TICKET #STATUS_BOX_HAD_TICKET 发票盒内有发票
     * @see #STATUS_BOX_BUSY #STATUS_BOX_BUSY 发票盒忙
     * @see #STATUS_NO_OUT_TICKET_TASK #STATUS_NO_OUT_TICKET_TASK 发票盒无出票任务
     * @see #STATUS_OUT_OF_TICKET #STATUS_OUT_OF_TICKET 发票盒出票张数溢出
     * @see #STATUS_OUT_TICKET_COMPLETE #STATUS_OUT_TICKET_COMPLETE 发票盒出票完成
     */
    public static native int queryOutTicketStatus(int ticketType, Integer outNumber, byte[] status);


    /**
     * 指定面值的发票出票,指定面额的发票出票，包含出票口位置确定、打印、发出流程
     *
     * @param ticketType 指定的出票面额
     * @param ticketNum  指定的出票张数
     * @return <li> 0: 成功  &lt;0: 失败 - 错误码
     * @see #STATUS_NOT_OK #STATUS_NOT_OK 不是OK状态
     * @see #STATUS_BOX_NOT_TICKET #STATUS_BOX_NOT_TICKET 发票盒非正常状态
     * @see #STATUS_BOX_HAD_TICKET #STATUS_BOX_HAD_TICKET 发票盒内有发票
     * @see #STATUS_BOX_BUSY #STATUS_BOX_BUSY 发票盒忙
     * @see #STATUS_NO_OUT_TICKET_TASK #STATUS_NO_OUT_TICKET_TASK 发票盒无出票任务
     * @see #STATUS_OUT_OF_TICKET #STATUS_OUT_OF_TICKET 发票盒出票张数溢出
     * @see #STATUS_OUT_TICKET_COMPLETE #STATUS_OUT_TICKET_COMPLETE 发票盒出票完成
     */
    public static native int outTicket(int ticketType, int ticketNum);

    /**
     * 向用户询问出票信息是否正确
     *
     * @param ticketType 指定的出票面额
     * @return 1=正确 2=错误 0=无询问询问不发票
     */
    public static native int verifyTicket(int ticketType, int sysTime);


    /**
     * 出票确认，出票后分析传感器信息 结果,无
     *
     * @param printError 指定的出票精度
     * @return <li> 0: 成功  &lt;0: 失败 - 错误码
     * @see #STATUS_NOT_OK #STATUS_NOT_OK 不是OK状态
     * @see #STATUS_BOX_NOT_TICKET #STATUS_BOX_NOT_TICKET 发票盒非正常状态
     * @see #STATUS_BOX_HAD_TICKET #STATUS_BOX_HAD_TICKET 发票盒内有发票
     * @see #STATUS_BOX_BUSY #STATUS_BOX_BUSY 发票盒忙
     * @see #STATUS_NO_OUT_TICKET_TASK #STATUS_NO_OUT_TICKET_TASK 发票盒无出票任务
     * @see #STATUS_OUT_OF_TICKET #STATUS_OUT_OF_TICKET 发票盒出票张数溢出
     * @see #STATUS_OUT_TICKET_COMPLETE #STATUS_OUT_TICKET_COMPLETE 发票盒出票完成
     */
    public static native int outTicketConfirm(int printError);


    /**
     * 发票盒卡票清除
     *
     * @param ticketType 指定的清除面额
     * @return <li> 0: 成功  &lt;0: 失败 - 错误码
     */
    public static native int removalFault(int ticketType);

    /**
     * 退票
     *
     * @param ticketType 指定的发票面额
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int backTicket(int ticketType);

}
