/*
 * Exposes device details from PhoneTools as static calls backed by one stored activity.
 * initStatistics must run first, because every getter that passes context passes null until then.
 * The version, brand and type getters take no context and work at any time.
 */
package com.dortera.tools;

import android.widget.Toast;

import com.phonetools.PhoneTools;

import org.cocos2dx.lib.Cocos2dxActivity;

public class statistics {
	/**
	 * Set only by initStatistics and shared by every getter and by showToast.
	 */
	private static Cocos2dxActivity context;
	public static void initStatistics(Cocos2dxActivity cct){
		context = cct;
	}

	public static String getDeviceID(){
		return PhoneTools.getDeviceID(context);
	}

	public static String getIMSI(){
		return PhoneTools.getIMSI(context);
	}

	public static String getOperator(){
		return PhoneTools.getOperator(context);
	}

	public static String getNetWorkType(){
		return PhoneTools.getNetWorkType(context);
	} 

	public static String getMacAddress(){
		return PhoneTools.getMacAddress(context);
	} 

	public static String getWeithAndHeight(){
		return PhoneTools.getWeithAndHeight(context);
	}

	public static String getMemory(){
		return PhoneTools.getMemory(context);
	}

	public static String getPhoneVersion(){
		return PhoneTools.getPhoneVersion();
	}

	public static String getPhoneBrand(){
		return PhoneTools.getPhoneBrand();
	}

	public static String getPhoneType(){
		return PhoneTools.getPhoneType();
	}

	private static void showToast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
}
