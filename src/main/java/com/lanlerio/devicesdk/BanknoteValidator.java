package com.lanlerio.devicesdk;

/**
 * 纸币器驱动类:获取纸币器软件版本、状态,设置可接收纸币通道,进行接受,拒绝、停留等操作 </br> 使用流程说明: sync() - disable() -setChannel() -enable() - poll() - stacking()
 * - reject()
 */

public class BanknoteValidator {

    static {
        // Load the native library in the library named "libGtSerial"
        System.loadLibrary("GtSerial");
        // Load the native library in the library named "libGtBanknoteValidator"
        System.loadLibrary("GtBanknoteValidator");
    }

    /**
     * 纸币器状态 - 准备就绪
     */
    public static final int STATUS_OK = 0x01;
    /**
     * 纸币器状态 - 通道禁止
     */
    public static final int STATUS_CHANNEL_DISABLED = 0x02;
    /**
     * 纸币器状态 - 纸币器箱体取出
     */
    public static final int STATUS_NOTE_BOX_REMOVED = 0x03;
    /**
     * 纸币器状态 - 纸币器箱体回归
     */
    public static final int STATUS_NOTE_BOX_RETURN = 0x04;
    /**
     * 纸币器状态 - 欺骗（非法动作导致）
     */
    public static final int STATUS_FRAUD = 0x05;
    /**
     * 纸币器状态 - 纸币器箱体满
     */
    public static final int STATUS_BOX_FULL = 0x06;
    /**
     * 纸币器状态 - 允许
     */
    public static final int STATUS_DISABLED = 0x07;
    /**
     * 纸币器状态 - 不安全退钞
     */
    public static final int STATUS_JAM_NOT_SAFE = 0x08;
    /**
     * 纸币器状态 - 安全退钞
     */
    public static final int STATUS_JAM_SAFE = 0x09;
    /**
     * 纸币器状态 - 读钞，进钞口正在检测
     */
    public static final int STATUS_NOTE_IN = 0x0A;
    /**
     * 纸币器状态 - 读钞，纸币正在确认
     */
    public static final int STATUS_NOTE_CONFIRM = 0x0B;
    /**
     * 纸币器状态 - 读钞，纸币确认完成，即将入箱
     */
    public static final int STATUS_STACKING = 0x0C;
    /**
     * 纸币器状态 - 读钞，钞票已经入箱
     */
    public static final int STATUS_STACKED = 0x0D;
    /**
     * 纸币器状态 - 读钞完成
     */
    public static final int STATUS_CREDIT_FINISH = 0x0E;
    /**
     * 纸币器状态 - 拒钞
     */
    public static final int STATUS_REJECTING = 0x0F;
    /**
     * 纸币器状态 - 拒钞完成
     */
    public static final int STATUS_REJECT_FINISH = 0x10;
    /**
     * 纸币器状态 - 复位状态
     */
    public static final int STATUS_RESETTING = 0x11;
    /**
     * 纸币器状态 - 其他状态
     */
    public static final int STATUS_OTHER = 0x12;

    /**
     * 纸币器错误代码 - 纸币器尚未打开
     */
    public static final int ERROR_NOT_OPEN = -1;
    /**
     * 纸币器错误代码 - 打开纸币器错误
     */
    public static final int ERROR_OPEN = -2;
    /**
     * 纸币器错误代码 - 发送数据错误
     */
    public static final int ERROR_WRITE = -3;
    /**
     * 纸币器错误代码 - 返回数据错误
     */
    public static final int ERROR_READ = -4;
    /**
     * 纸币器错误代码 - 命令返回数据格式不正确
     */
    public static final int ERROR_FORMAT = -5;
    /**
     * 纸币器错误代码 - CRC校验错误
     */
    public static final int ERROR_CRC_CHECK = -6;
    /**
     * 纸币器错误代码 - 不是秘钥符合要求的响应代码
     */
    public static final int ERROR_STATUS = -7;


    /**
     * 获取BanknoteValidatorSDK当前版本号
     */
    public static native int version();

    /**
     * 获取错误代码对应的描述
     * @param errorCode 错误代码
     * @return 错误描述
     */
    public static native String errorString(int errorCode);

    /**
     * 打开纸币器
     *
     * @param serialPath 串口路径 (例如:"/dev/ttyS0")
     * @param baud       波特率
     * @param dataBits   数据位
     * @param parity     校验位码
     * @param stopBit    停止位
     * @return 0: 成功  &ne;0: 失败 - 错误码
     */
    public static native int openDevice(String serialPath, int baud, int dataBits, int parity, int stopBit);

    /**
     * 关闭纸币器
     */
    public static native void closeDevice();

    /**
     * 同步 - 在开机或者复位之后对纸币器进行同步
     *
     * @return 0: 成功  &ne;0: 失败 - 错误码
     */
    public static native int sync();

    /**
     * 查询纸币器通道配置
     *
     * @return 返回通道配置 - 1:表示使能该通道, 0: 表示禁止该通道
     * @see #setChannel(byte[], int) #setChannel(byte[], int) 配置通道方法 请参考该方法使用
     */
    public static native int queryChannel();


    /**
     * 设置纸币器通道
     *
     * @param channelBuf 保存通道的buf
     * @param cnt        通道的数量
     * @return 0: 成功  &ne;0: 失败 - 错误码
     */
    public static native int setChannel(byte[] channelBuf, int cnt);

    /**
     * 关闭纸币器通道 (禁止接受钞票)
     *
     * @return 0: 成功  &ne;0: 失败 - 错误码
     */
    public static native int disable();

    /**
     * 打开纸币器通道 (允许通道保存的纸币可以被接收)
     *
     * @return 0: 成功  &ne;0: 失败 - 错误码
     */
    public static native int enable();


    /**
     * 询问当前纸币器的状态信息
     *
     * @param noteTypes 如果当前发票器的返回值是读钞完成,这个参数保存了所有本次已经被接受钞票的面额。
     * @return 表示当前纸币器的状态，失败时返回负值。（正常操作失败时，该值也有可能是一个正确的状态值。）  &ne;0: 失败 - 错误码
     * @see #STATUS_OK #STATUS_OK 准备就绪
     * @see #STATUS_CHANNEL_DISABLED #STATUS_CHANNEL_DISABLED 通道禁止
     * @see #STATUS_NOTE_BOX_REMOVED #STATUS_NOTE_BOX_REMOVED 纸币器箱体取出
     * @see #STATUS_NOTE_BOX_RETURN #STATUS_NOTE_BOX_RETURN 纸币器箱体回归
     * @see #STATUS_FRAUD #STATUS_FRAUD 欺骗（非法动作导致）
     * @see #STATUS_BOX_FULL #STATUS_BOX_FULL 纸币器箱体满
     * @see #STATUS_DISABLED #STATUS_DISABLED 允许
     * @see #STATUS_JAM_NOT_SAFE #STATUS_JAM_NOT_SAFE 不安全退钞
     * @see #STATUS_JAM_SAFE #STATUS_JAM_SAFE 安全退钞
     * @see #STATUS_NOTE_IN #STATUS_NOTE_IN 读钞，进钞口正在检测
     * @see #STATUS_NOTE_CONFIRM #STATUS_NOTE_CONFIRM 读钞，纸币正在确认
     * @see #STATUS_STACKING #STATUS_STACKING 读钞，纸币确认完成，即将入箱
     * @see #STATUS_STACKED #STATUS_STACKED 读钞，钞票已经入箱
     * @see #STATUS_CREDIT_FINISH #STATUS_CREDIT_FINISH 读钞完成
     * @see #STATUS_REJECTING #STATUS_REJECTING 拒钞
     * @see #STATUS_REJECT_FINISH #STATUS_REJECT_FINISH 拒钞完成
     * @see #STATUS_RESETTING #STATUS_RESETTING 复位状态
     * @see #STATUS_OTHER #STATUS_OTHER 其他状态
     */
    public static native int poll(byte[] noteTypes);

    /**
     * 指示纸币器入钞到钱箱
     *
     * @param noteTypes 保存准备入钞的钞票面值
     * @return 0: 成功  &ne;0: 失败 - 错误码
     */
    public static native int stacking(byte[] noteTypes);

    /**
     * 指示纸币器退钞
     *
     * @return 0: 成功  &ne;0: 失败 - 错误码
     */
    public static native int reject();

    /**
     * 指示纸币器停留暂存在进钞口准备入钞
     *
     * @return 0: 成功  &ne;0: 失败 - 错误码
     */
    public static native int hold();

}
