/*
 * Reports device details as hand-built JSON strings. Most values are fixed literals, the serial
 * number comes from a system property read by reflection, and MAC addresses are read from the
 * kernel's network sysfs files. The constructor keeps no state, so the methods can be called in
 * any order.
 */
package com.lanlerio.devicesdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class HWInfoTool {

	public HWInfoTool(Context context) {

	}

	/**
	 * Looks up android.os.SystemProperties.get by reflection because that class is hidden from the
	 * public SDK. If the lookup or the call throws, the caller's default is returned.
	 */
	private static String getprop(String key, String def) {  
	    String ret = def;  
	    try {  
	            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");  
	            Method get = SystemProperties.getMethod("get", String.class, String.class);  
	            ret = (String)get.invoke(SystemProperties, key, "unknown");  
	    } catch (Exception e) {  
	    }
	    return ret;  
	}

	// 获取硬件信息
	public String getHardwareInfo(){
		String sVendor 	= "LANLERIO";
		String sModel 	= "LT-MS03";
		String sOSVer 	= "5.1.1";
		String sFWVer 	= "1.4.13";
		String sUID 	= getprop("ro.serialno", "");  
		String sResult = "{\"Vendor\":\""+sVendor+"\",\"Model\":\""+sModel+"\",\"FWVersion\":\""+sFWVer+"\",\"OSVersion\":\""+sOSVer+"\",\"UID\":\""+sUID+"\"}";
		return sResult;
	}
	// 获取CPU信息
	public String getCPUInfo(){
		String sVendor 	= "Rockchip";
		String sModel 	= "RK3288";
		String sFrequency 	= "1800";
		String sCount 	= "4";
		// Frequency and Count are left unquoted so they parse as JSON numbers, unlike the quoted
		// Vendor and Model.
		String sResult = "{\"Vendor\":\""+sVendor+"\",\"Model\":\""+sModel+"\",\"Frequency\":"+sFrequency+",\"Count\":"+sCount+"}";
		return sResult;
	}
	// 获取RAM信息
	public String getRAMInfo(){
		String sVendor 	= "Nanya";
		String sModel 	= "LPDDR3";
		String sCapacity 	= "1024";
		String sResult = "{\"Vendor\":\""+sVendor+"\",\"Model\":\""+sModel+"\",\"Capacity\":"+sCapacity+"}";
		return sResult;
	}
	// 获取ROM信息
	public String getROMInfo(){
		String sVendor 	= "Samsung";
		String sModel 	= "eMMC";
		String sCapacity 	= "7818";
		String sResult = "{\"Vendor\":\""+sVendor+"\",\"Model\":\""+sModel+"\",\"Capacity\":"+sCapacity+"}";
		return sResult;
	}

	// 通过接口类型,获取mac地址，eth的传递 0 ，其他值为 wifi
	private String xGetMAC(int type){
		// This value is returned unchanged when the file cannot be opened or read; the exception
		// is only printed.
		String result = "00:00:00:00:00:00";
		String filePath = "/sys/class/net/";
		if (type == 0){
			filePath = filePath+"eth0/address";
		}else{
			filePath = filePath+"wlan0/address";
		}
		try{
			File fMacFile = new File(filePath);
			InputStreamReader fISReader = new InputStreamReader(new FileInputStream(fMacFile));
			BufferedReader buffReader = new BufferedReader(fISReader);
			// Only the first line is kept. For an empty file readLine returns null, which then
			// appears as the text null in the JSON.
			result = buffReader.readLine();
			buffReader.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	// 获取网卡信息
	public String getMACInfo(){
		String sEmac = xGetMAC(0);
		String sWmac = xGetMAC(1);
		// The eth0 address goes under the WMAC key and the wlan0 address under WIFIMAC.
		String sResult = "{\"WMAC\":\""+sEmac+"\",\"WIFIMAC\":\""+sWmac+"\"}";
		return sResult;
	}
	// 获取输出分辨率
	public String getOutputResolution(){
		return "1366x768";
	}
}
