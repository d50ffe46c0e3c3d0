/*
 * Decides whether the user may open an indicator or list screen. The screen title, plus for two
 * title families the tab "dk", "wk" or "mk", maps to a permission code. "free" codes always pass.
 * Other codes must appear in the user_authority string stored in the USER_INFORMATION shared
 * preferences.
 */
package com.norlemex.util;

import android.content.Context;

/**
 * 用户权限类，鉴别是否有功能权限
 */
public final class FeatureAuthority {

	public static boolean hasFeatureAccess(Context context, String strTitle, String strTab){
		String sUserAuthority = "";
		// Titles are matched exactly. 红色货币低点 and 红色货币高点 share one code per tab.
		if("K线均线".equals(strTitle)){
			sUserAuthority="free";
		}else if("布林线".equals(strTitle)){
			sUserAuthority="free";
		}else if ("八阵图".equals(strTitle) && "dk".equals(strTab)){
			sUserAuthority="bztrx";
		}else if ("八阵图".equals(strTitle) && "wk".equals(strTab)){
			sUserAuthority="bztzx";
		}else if ("八阵图".equals(strTitle) && "mk".equals(strTab)){
			sUserAuthority="bztyx";
		}else if ("红色货币低点".equals(strTitle) && "dk".equals(strTab)){
			sUserAuthority="hshbrx";
		}else if ("红色货币高点".equals(strTitle) && "dk".equals(strTab)){
			sUserAuthority="hshbrx";
		}else if ("红色货币低点".equals(strTitle) &&"wk".equals(strTab)){
			sUserAuthority="hshbzx";
		}else if ("红色货币高点".equals(strTitle) &&"wk".equals(strTab)){
			sUserAuthority="hshbzx";
		}else if ("红色货币低点".equals(strTitle) &&"mk".equals(strTab)){
			sUserAuthority="hshbyx";
		}else if ("红色货币高点".equals(strTitle)&&"mk".equals(strTab)){
			sUserAuthority="hshbyx";
		}else if("中线信号".equals(strTitle)){
			sUserAuthority="zx";
		}else if("中线趋势".equals(strTitle)){
			sUserAuthority="zx";
		}else if("短线信号".equals(strTitle)){
			sUserAuthority="dx";
		}else if("短线趋势".equals(strTitle)){
			sUserAuthority="dx";
		}else if("域加级别".equals(strTitle)){
			sUserAuthority="yjjb";
		}else if("成交量".equals(strTitle)){
			sUserAuthority="free";
		}else if("MACD".equals(strTitle)){
			sUserAuthority="free";
		}else if("KDJ".equals(strTitle)){
			sUserAuthority="free";
		}else if("RSI".equals(strTitle)){
			sUserAuthority="free";
		}else if("子午线".equals(strTitle)){
			sUserAuthority="zwx";
		}else if("乾坤线".equals(strTitle)){
			sUserAuthority="qkx";
		}else if("大单资金".equals(strTitle)){
			sUserAuthority="free";
		}else if("总资金".equals(strTitle)){
			sUserAuthority="free";
		}else if("中单资金".equals(strTitle)){
			sUserAuthority="free";
		}else if("累计资金".equals(strTitle)){
			sUserAuthority="free";
		}else if("红色货币列表日线".equals(strTitle)){
			sUserAuthority="hshblbrx";
		}else if("红色货币列表周线".equals(strTitle)){
			sUserAuthority="hshblbzx";
		}else if("红色货币列表月线".equals(strTitle)){
			sUserAuthority="hshblbyx";
		}else if("八阵图列表日线".equals(strTitle)){
			sUserAuthority="bztlbrx";
		}else if("八阵图列表周线".equals(strTitle)){
			sUserAuthority="bztlbzx";
		}else if("八阵图列表月线".equals(strTitle)){
			sUserAuthority="bztlbyx";
		}else if("短线列表".equals(strTitle)){
			sUserAuthority="dxlb";
		}else if("中线列表".equals(strTitle)){
			sUserAuthority="zxlb";
		}else if("中短线列表".equals(strTitle)){
			sUserAuthority="zdxlb";
		}else if("激进型列表".equals(strTitle)){
			sUserAuthority="jjxlb";
		}else if("稳健型列表".equals(strTitle)){
			sUserAuthority="wjxlb";
		}else if("天使组合列表".equals(strTitle)){
			sUserAuthority="tszhlb";
		}else if("风险列表".equals(strTitle)){
			sUserAuthority="fxlb";
		}else if("容维荐股".equals(strTitle)){
			sUserAuthority="rwjg";
		}else{
			sUserAuthority="";
		}
		// Mode 0 is Context.MODE_PRIVATE. A missing key yields null, which still lets "free"
		// titles through.
		String authorities=context.getSharedPreferences("USER_INFORMATION", 0).getString("user_authority", null);
    	// The test is String.contains on the whole stored string, so a code passes wherever it
    	// appears as a substring, e.g. "zx" is found inside "hshbzx". An unknown title has an
    	// empty code and is refused.
    	if(authorities!=null && sUserAuthority.length() > 0 && authorities.contains(sUserAuthority)) 
    		return true;  	
    	else if("free".equals(sUserAuthority))
    		return true;
    	else
    		return false;
	}
	
}
