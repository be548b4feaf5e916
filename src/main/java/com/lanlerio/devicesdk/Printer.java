package com.lanlerio.devicesdk;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * 打印机驱动类:配置、控制打印机与打印内容 </br> 使用流程说明: 1.preload(int deviceNo,int interfaceType),如果该机器上存在多个串口或USB,需要使用preloadSerialAttr(String serialPath,int
 * boundrate,int dataBits,int parity,int stopBit)或preloadUSBAttr(int vid,int pid)
 * 2.openPrinter(Context context)  3.initPrinter()  4.printXXX()  5.paperFeed(int feed)/lineFeed(int lineFeed)/cutPaper()
 */
public class Printer {

    static {
        // Load the native library in the library named "libGtUSB"
        System.loadLibrary("GtUSB");
        // Load the native library in the library named "libGtPrinter"
        System.loadLibrary("GtPrinter");

    }

    /**
     * 打印机类型 - 打印机PT725MBII
     */
    public static final int DEVICE_PRT_PT725MB2 = 0x01;
    /**
     * 打印机类型 - 打印机CH500N
     */
    public static final int DEVICE_ZT_CH500_N = 0x02;
    /**
     * 打印机类型 - 打印机T91D
     */
    public static final int DEVICE_YK_T91 = 0x03;
    /**
     * 打印机设备 - 驭澜通打印机
     */
    public static final int DEVICE_XBY_S88 = 0x04;

    /**
     * 打印机类型 - 打印机PRINTER_ZT8150
     */
    public static final int PRINTER_ZT_8150 = 0x05;

    /**
     * 打印机接口 - 串口
     */
    public static final int INTERFACE_SERIAL = 0x01;
    /**
     * 打印机接口 - USB
     */
    public static final int INTERFACE_USB = 0x02;

    /**
     * 条形码类型 - UPC-A
     */
    public static final int BARCODE_UPCA = 0x01;
    /**
     * 条形码类型 - UPC-E
     */
    public static final int BARCODE_UPCE = 0x02;
    /**
     * 条形码类型 - JAN13(EAN13)
     */
    public static final int BARCODE_JAN13 = 0x03;
    /**
     * 条形码类型 - EAN13(JAN13)
     */
    public static final int BARCODE_EAN13 = 0x04;
    /**
     * 条形码类型 - JAN8(EAN8)
     */
    public static final int BARCODE_JAN8 = 0x05;
    /**
     * 条形码类型 - EAN8(JAN8)
     */
    public static final int BARCODE_EAN8 = 0x06;
    /**
     * 条形码类型 - CODE39
     */
    public static final int BARCODE_CODE39 = 0x07;
    /**
     * 条形码类型 - ITF
     */
    public static final int BARCODE_ITF = 0x08;
    /**
     * 条形码类型 - CODABAR
     */
    public static final int BARCODE_CODEBAR = 0x09;
    /**
     * 条形码类型 - CODE93
     */
    public static final int BARCODE_CODE93 = 0x0A;
    /**
     * 条形码类型 - CODE128
     */
    public static final int BARCODE_CODE128 = 0x0B;

    /**
     * 字体宽度 - 12 x 24
     */
    public static final int FONT_TYPE_12X24 = 0x00;
    /**
     * 字体宽度 - 9 x 17
     */
    public static final int FONT_TYPE_9X17 = 0x01;

    /**
     * 字体显示位置 - 左对齐
     */
    public static final int FONT_ALIGN_LEFT = 0x00;
    /**
     * 字体显示位置 - 中间对齐
     */
    public static final int FONT_ALIGN_CENTER = 0x01;
    /**
     * 字体显示位置 - 右对齐
     */
    public static final int FONT_ALIGN_RIGHT = 0x02;

    /**
     * 字体加粗 - 加粗
     */
    public static final int FONT_BOLD_ENABLE = 0x01;
    /**
     * 字体加粗 -不加粗
     */
    public static final int FONT_BOLD_DISABLE = 0x00;

    /**
     * 打印切纸模式 - 切割位匝式
     */
    public static final int CUT_MODE_FIXED = 0x01;
    /**
     * 打印切纸模式 - 不切割位匝式
     */
    public static final int CUT_MODE_UNFIXED = 0x00;


    /**
     * 打印机错误代码 - 打印机尚未打开
     */
    public static final int ERROR_NOT_OPEN = -1;
    /**
     * 打印机错误代码 - 打开打印机错误
     */
    public static final int ERROR_OPEN_DEVICE = -2;
    /**
     * 打印机错误代码 - 初始化打印机错误
     */
    public static final int ERROR_INIT = -3;
    /**
     * 打印机错误代码 - 与打印机通讯超时，导致本次操作失败
     */
    public static final int ERROR_TIMEOUT = -4;
    /**
     * 打印机错误代码 - 发送数据错误
     */
    public static final int ERROR_WRITE = -5;
    /**
     * 打印机错误代码 - 返回数据错误
     */
    public static final int ERROR_READ = -6;
    /**
     * 打印机错误代码 - 该打印机返回型号不正确
     */
    public static final int ERROR_FIRMWARE_VERSION = -8;
    /**
     * 打印机错误代码 - 不支持该条形码类型
     */
    public static final int ERROR_NOT_SUPPORT_BARCODE_TYPE = -9;
    /**
     * 打印机错误代码 - 转换成指令时错误
     */
    public static final int ERROR_CONVERT_BMP = -10;
    /**
     * 打印机错误代码 - 其他未知错误
     */
    public static final int ERROR_OTHER = -11;

    /**
     * 在线状态
     */
    public static final int STATUS_ONLINE = 0;
    /**
     * 离线状态
     */
    public static final int STATUS_OFFLINE = 1;
    /**
     * 打印机盖未合上
     */
    public static final int STATUS_OPENED = 2;
    /**
     * 缺纸状态
     */
    public static final int STATUS_NO_PAPER = 3;
    /**
     * 硬件错误
     */
    public static final int STATUS_HARDWARE = 4;
    /**
     * 切刀错误
     */
    public static final int STATUS_CUT_PAPER = 5;
    /**
     * 打印头温度过高
     */
    public static final int STATUS_TEMPERATURE = 6;
    /**
     * 卡纸
     */
    public static final int STATUS_JAM_PAPER = 7;
    /**
     * 将要缺纸
     */
    public static final int STATUS_PAPER_END = 8;

    /**
     * 获取GtPrinter动态库的版本号
     */
    public static native int version();

    /**
     * 获取错误代码对应的描述
     */
    public static native String errorString(int errorCode);

    /**
     * 打开打印机之前先设置打印机类型和打印机接口
     *
     * @param deviceType 打印机类型
     * @param interfaceType 打印机接口
     * @{@link #DEVICE_PRT_PT725MB2 DEVICE_PRT_PT725MB2}
     * @{@link #DEVICE_ZT_CH500_N DEVICE_ZT_CH500_N}
     * @{@link #PRINTER_ZT_8150 PRINTER_ZT_8150}
     * @{@link #INTERFACE_SERIAL INTERFACE_SERIAL}
     * @{@link #INTERFACE_USB INTERFACE_USB}
     */
    public static native void preload(int deviceType, int interfaceType);

    /**
     * 当设备同时存在多个串口时，需要使用该函数预选指定串口
     *
     * @param serialPath 串口路径
     * @param baud       串口波特率
     * @param dataBits   串口数据位
     * @param parity     串口校验位
     * @param stopBits     串口停止位
     */
    public static native void preloadSerialAttr(String serialPath, int baud, int dataBits, int parity, int stopBits);

    /**
     * 当设备同时存在多个USB时，需要使用该函数预选指定USB
     *
     * @param vid 设备的VID
     * @param pid 设备的PID
     */
    public static native void preloadUSBAttr(int vid, int pid);

    /**
     * 判断USB或者串口是够已经打开
     *
     * @return <li> True:  串口或者USB已经打开   False: 未打开
     */
    public static native boolean isOpen();

    /**
     * 打开打印机
     *
     * @param context maybe is nullptr
     * @return <li>0: 成功  &lt;0: 失败
     * @see #preload(int, int) function to preload
     */
    public static native int openPrinter(Context context);

    /**
     * 关闭打印机
     */
    public static native void closePrinter();

    /**
     * 打开Printer或者复位打印机后，要获得打印机的信息，必须执行initPrinter函数进行初始化 默认打印一维码高度162,宽度3
     *
     * @return <li>0: 成功  &lt;0: 失败
     */
    public static native int initPrinter();

    /**
     * 打印机状态信息查询 在进行打印之前查询打印机当前状态，获得打印机当前状态信息
     *
     * @return 打印机当前状态信息 > 0 时，打印机当前状态; &le; 0 时，表示如下错误.
     * @see #ERROR_NOT_OPEN #ERROR_NOT_OPEN 打印机尚未打开
     * @see #ERROR_TIMEOUT #ERROR_TIMEOUT 与打印机通讯超时，导致本次操作失败
     * @see #ERROR_WRITE #ERROR_WRITE 发送数据错误
     * @see #ERROR_READ #ERROR_READ 返回数据错误
     * @see #ERROR_OTHER #ERROR_OTHER 其他未知错误
     * @see #STATUS_ONLINE #STATUS_ONLINE 在线状态
     * @see #STATUS_OFFLINE #STATUS_OFFLINE 离线状态
     * @see #STATUS_OPENED #STATUS_OPENED 打印机盖未合上
     * @see #STATUS_NO_PAPER #STATUS_NO_PAPER 缺纸状态
     * @see #STATUS_HARDWARE #STATUS_HARDWARE 硬件错误
     * @see #STATUS_CUT_PAPER #STATUS_CUT_PAPER 切刀错误
     * @see #STATUS_TEMPERATURE #STATUS_TEMPERATURE 打印头温度过高
     * @see #STATUS_JAM_PAPER #STATUS_JAM_PAPER 卡纸
     * @see #STATUS_PAPER_END #STATUS_PAPER_END 将要缺纸
     */
    public static native int queryStatus();

    /**
     * 获得打印机固件版本
     *
     * @return 返回固件版本号。如果 返回“null", 请尝试重启打印机再进行调用或更改逻辑调用顺序
     */
    public static native String queryHardware();

    /**
     * 设置切纸模式
     *
     * @param mode 使用模式
     * @{@link #CUT_MODE_FIXED CUT_MODE_FIXED 不使用
     * @{@link #CUT_MODE_UNFIXED CUT_MODE_UNFIXED 不使用
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setCutMode(int mode);

    /**
     * 获取切纸模式
     *
     * @return 使用模式
     * @{@link #CUT_MODE_FIXED CUT_MODE_FIXED 不使用
     * @{@link #CUT_MODE_UNFIXED CUT_MODE_UNFIXED 使用
     */
    public static native int getCutMode();
    
    /**
     * 设置切纸位置
     *
     * @param position 切纸位置 这个值等于 从打印退纸位置到切刀位置的距离除以（动作单位h) ，向上取整。 默认值：125
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setCutPosition(int position);

    /**
     * 设置打印速度
     *
     * @param speed 打印速度 1：慢速 2：中速 3：快速
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setSpeed(int speed);

    /**
     * 设置打印字体
     *
     * @param fontType 0：12*24 1：9*17
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setFontType(int fontType);

    /**
     * 设置打印字体
     *
     * @param alignType 0：左对齐 1：中间对齐 2：右对齐
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setFontAlignment(int alignType);

    /**
     * 设置字体大小
     *
     * @param size 字体放大倍数：取值范围0-7 “0”             可以打印一样大小的英文字和汉字 “1”,“2”,“3”可以成比例的调整英文字的大小
     *             “4”,“5”,“6”,“7”可以成比例的调整英文字和汉字的大小
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setFontSize(int size);

    /**
     * 设置字体加粗
     *
     * @param enable 是否加粗 0:Disable  1:Enable
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setFontBold(int enable);

    /**
     * 设置行间距
     *
     * @param size 行间空格个数。 取值范围：8 * 17的汉字打印每行行间空格个数为0-255， 12 * 24的汉字打印每行行间空格个数为0-255。 只能设置数控打印机横向走纸情况下的行间距，
     *             而且只能设置左边横向走纸的距离，右边横向距离不可以设置。 设置行间距，只能控制一维码，二维码的高度变高或者变低，但是不能缩短或者增长。
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setLineSpace(int size);

    /**
     * 设置字间距
     *
     * @param size 汉字字间距：取值范围0-127。 此值表示只能向左移动字间空格数，而不是向右移动。 此值为空：表示默认X轴的位置取值范围0-255。
     *             此值主要是用来调整变长二维码中定长二维码模块的大小。
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setCharSpace(int size);


    /**
     * 设置左侧距离
     *
     * @param size 左侧间距：取值范围0-168 ，一个为汉字四分之一宽度。 此指令只能设置第一个字小票纸，而且也只能限制变长二维码边界线向左向右移动，不能改变第一个字的位置。
     *             按汉字四分之一格宽度来定义变长二维码点运动单位。
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setLeftMargin(int size);


    /**
     * 设置横向打印机起始位置
     *
     * @param size 横向起始点位置，水平方向18离小票纸左侧为1.25毫米，此指令也可以限制一维码横向走纸的位置，但是不能限制图库中二维码的位置 。
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setAbsX(int size);

    /**
     * 打印机走纸
     *
     * @param size 走纸行数 取值范围（1-255）。 每单位距离为一颗点，dpi为203 。 动作：打印机走纸到打印头，打印行数 。 此指令为=手动走纸指令，在打印和一维条码时，纸张不撤回。
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int paperFeed(int size);

    /**
     * 打印机走纸
     *
     * @param size 走纸行数 取值范围（1-255），动作：打印机走纸并在走纸过程中撤回纸张 。
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int lineFeed(int size);


    /**
     * 自动走纸切刀
     *
     * @return <li>0: 成功  &lt;0: 失败
     */
    public static native int cutPaper();

    /**
     * 打印字符串（使用GBK字库）
     *
     * @param buffer 打印的字符串
     * @param size   打印字符个数
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printString(byte[] buffer, int size);

    /**
     * 打印字符串（按GBK编码后打印）
     *
     * @param str 打印的字符串
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static int printString(String str) {
        // Only exceptions map to -1. A negative code from the native printString is returned as it
        // is, so a caller sees both kinds of failure as negative values.
        try {
            // The size sent is the GBK byte count, not the character count. GBK uses one byte for
            // ASCII and two for each Chinese character, so "票A" becomes 3 bytes and size 3. A null
            // str throws NullPointerException here, which the catch below turns into -1.
            byte[] buffer = str.getBytes("GBK");
            // buffer.length always matches the array, so the native side is never asked for more
            // bytes than were encoded.
            return printString(buffer, buffer.length);
        } catch (Exception e) {
            // The failure is only logged to stderr. Nothing is printed, and the caller learns of
            // it only through the return value.
            e.printStackTrace();
            // -1 has the same value as ERROR_NOT_OPEN. A caller that gets -1 cannot tell a string
            // that failed to encode, or a null string, from a printer that is not open.
            return -1;
        }
    }

    /**
     * 直接打印01码流
     *
     * @param buf    要打印的点阵数据
     * @param bufLen 下载的点阵数据的长度
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printBitCode(byte[] buf, int bufLen);

    /**
     * 设置条码点阵数据
     *
     * @param height    默认:162; NT8150默认140 ,打印一维码,QR码的高度 也可以用GS h象(76)设置一维码或者 QR码的高度，在呼叫此象后，
     *                  第一次调用GS Z(90)QR码需要执行此指令,否则高度不实行,或者高度以0x53(83)指令为准。
     * @param scale     默认:3; NT8150默认3. 1位QR码字宽, 2位QR码字高, 3位1D码ISBN校验位, 4位1D码ISBN模式. 对于ESC/POS打印一维码的字宽可以用GS w（77）
     *                  设置
     * @param humanRead 默认:1; NT8150默认3. 0不打印, 1上方打印8*16, 2下方打印 8*16, 3上下都打印, 默认值为0,对于ESC/POS打印一维码的查看效果，可以用GS
     *                  H命令（84）进行设置.
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setBarcode(int height, int scale, int humanRead);

    /**
     * 打印一维码和ISBN码
     *
     * @param type 0x41 JAN13(EAN13)     0x42  JAN8(EAN8)     0x43 CODE39
     * @param buf  条形码数据
     * @param size 对于ESC/POS，部分国内厂商 服装模块支持控制符批量打印条形码，如果10个指令位内的条形码字符最后为非 0字符及打印条形码，
     *             否则打印常规条形码指令
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printBarcode(int type, byte[] buf, int size);

    /**
     * @param type 0x41 JAN13(EAN13)     0x42  JAN8(EAN8)     0x43 CODE39
     * @param str  条形码数据
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static int printBarcode(int type, String str) {
        // Unlike printString(String), this uses the platform default charset, which is UTF-8 on
        // Android, not GBK. Barcode data is normally ASCII, where one character is one byte. Any
        // non-ASCII character becomes several bytes. A null str throws NullPointerException to the
        // caller instead of returning an error code.
        byte[] buffer = str.getBytes();
        // size is the encoded byte count. "12345" gives 5 bytes and size 5.
        return printBarcode(type, buffer, buffer.length);
    }

    /**
     * 设置PDF标准417
     *
     * @param columns   设置数据字 w/c 8 9 无效
     *                  设定这个数据栏的列数
     *                  0表示通过PDF417 可进行适当的选择
     * @param rows      设置数据行 h/r 8 10 无效
     *                  设定这个数据列的字个数
     *                  0表示通过PDF417 可进行适当的选择。
     * @param width     设置PDF417模块 w/s/a 2 5 默认 3
     * @param height    设置PDF417行高 h/h 8 10 无效
     * @param errorType 纠错级 e 8 10 0
     *                  [1- (1 e) 8 - 1] 纠错码字(2 e)在条形码中的生成数  0：默认值
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setPDF417(int columns, int rows, int width, int height, int errorType);

    /**
     * @param buf  要打印的PDF标准417数据
     * @param size 要打印的PDF标准417数据长度
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printPDF417(byte[] buf, int size);

    /**
     * @param str 要打印的PDF标准417数据
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static int printPDF417(String str) {
        // The default charset (UTF-8 on Android) decides the bytes, so text meant to be read as
        // GBK by the printer must be encoded by the caller and sent through printPDF417(byte[],
        // int). A null str throws NullPointerException here.
        byte[] buffer = str.getBytes();
        // The length passed is in bytes. "中A" is 4 bytes in UTF-8, so size is 4, not 2.
        return printPDF417(buffer, buffer.length);
    }

    /**
     * 设置二维码（QR码）
     *
     * @param version    版本信息 1 QR码的类型 默认 2 范围[1-4], 越少打印码越大
     * @param errorLevel 纠错级别 1 1,2,3,4容错级别L (7%), M(15%), Q(25%), H(30%)
     * @param scale      字宽 1 范围[1-8] 默认 3 （图片的单位尺寸）
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setQR(int version, int errorLevel, int scale);

    /**
     * @param buf  要打印的二维码数据
     * @param size 打印的二维码数据长度
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printQR(byte[] buf, int size);

    /**
     * @param str 要打印的二维码数据
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static int printQR(String str) {
        // The data is encoded with the default charset (UTF-8 on Android), not GBK. "中" becomes 3
        // bytes, and a QR scanner reads those bytes back as UTF-8 only if it assumes that charset.
        // A null str throws NullPointerException.
        byte[] buffer = str.getBytes();
        // setQR must be called first for the version, error level and scale to apply. This call
        // sends only the data bytes and their count.
        return printQR(buffer, buffer.length);
    }

    /**
     * 将bmp图片下载到打印机的缓存中
     *
     * @param assetManager apk的asset管理 {@link AssetManager}
     * @param assetName    assets文件夹下的bmp图片名
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int loadBMP(AssetManager assetManager, String assetName);

    /**
     * 打印加载到缓冲区的BMP图片
     *
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printBMP();

    /**
     * 从assets目录下读取BMP图片下载到打印机内部的NV指令中，并且可以进行调用
     *
     * @param assetManager   apk的asset管理  {@link AssetManager}
     * @param index          要将图像分配到的NV指令号码
     * @param recordCapacity 图像序号
     * @param assetName      assets文件夹下的bmp图片名
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int loadNV(AssetManager assetManager, int index, int recordCapacity, String assetName);

    /**
     * 打印从asset下载到打印机内部的NV指令图形
     *
     * @param index 要打印图形的索引号。（NT8150 TR_32PRINTER 1:下载图像标示，2 – 文件列表显示；4-打印选中文件夹)
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printNV(int index);

    /**
     * 在打印机内部定义一个打印图形
     *
     * @param index          图形标志
     * @param recordCapacity 图像高度。在点阵打印机中，一个8点高图形为一个单位
     * @param width          图像宽度。在点阵打印机中，一个8点高图形为一个单位
     * @param buf            图像数据
     * @param size           图像数据长度
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int loadUDC(int index, int recordCapacity, int width, byte[] buf, int size);

    /**
     * 打印自定义的图像数据
     *
     * @param index   图形标志
     * @param isPrint 是否打印时选取模式 选择打印时图形的打印模式。(不指定时 ：图形放大;指定1时，图形倍高;指定2时，图形倍宽;指定3时，图形双倍高)
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printUDC(int index, int isPrint);


    /**
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int rollBack();

    /**
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int pageMode();

    /**
     * @param x      取值范围0-65535 区域逻辑坐标系统左下角的水平坐标
     * @param y      取值范围0-65535 区域逻辑坐标系统左下角的垂直坐标
     * @param area   (÷8)区域逻辑坐标系统的最大宽度
     * @param height 区域逻辑坐标系统的最大高度
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setPageArea(int x, int y, int area, int height);


    /**
     * @param direction 取值范围0,1当取“0”时，页模式区域的打印位置参考打印方向为从左至右；
     *                  当取“1”时，页模式区域的打印位置参考打印方向为从右至左；
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setPageDirection(int direction);

    /**
     * 设置绝对打印位置
     *
     * @param position 设定打印机从区域逻辑坐标系统的左下角进行打印的距离
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int setPageAbsY(int position);

    /**
     * 打印页内容
     *
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printPage();

    /**
     * 更新固件版本
     *
     * @param filename 固件所在的路径
     */
    public static native int updateFirmware(String filename);

    /**
     * 打印一维码，QR码或者PDF417
     * 一维码 QR码 PDF417,实现 同行打印
     *
     * @param data    要打印一维码 QR码 PDF417的数据
     * @param size    打印一维码 QR码 PDF417的数据长度
     * @param leftLen 留给打印二维码一侧的宽度 留给打印二维码一侧的宽度，范围0-240，默认值为 0
     * @param align   二位码和一维码同行时，需要二维码或者PDF417与 一维码底向对齐吗，0:否 1：是
     * @return <li> 0: 成功  &lt;0: 失败
     */
    public static native int printPDF417QRcodeOneRow(byte[] data, int size, byte leftLen, byte align);

    /**
     * @param data    要打印一维码 QR码 PDF417的数据
     * @param leftLen 留给打印二维码一侧的宽度 留给打印二维码一侧的宽度，范围0-240，默认值为 0
     * @param align   二位码和一维码同行时，需要二维码或者PDF417与 一维码底向对齐吗，0:否 1：是
     * @return <li> 0: 成功  &lt;0: 失败
     * @see #printPDF417QRcodeOneRow(byte[], int, byte, byte)
     */
    public static int printPDF417QRcodeOneRow(String data, byte leftLen, byte align) {
        // leftLen is a Java byte, which holds only -128 to 127. A documented width above 127, such
        // as 240, has to be written as (byte) 240, which Java reads as -16. This method passes it
        // on unchanged.
        byte[] buffer = data.getBytes();
        // size is the UTF-8 byte count of data under the Android default charset. ASCII data of 20
        // characters gives size 20, while each Chinese character adds 3 bytes. A null data throws
        // NullPointerException before the native call.
        return printPDF417QRcodeOneRow(buffer, buffer.length, leftLen, align);
    }
}
