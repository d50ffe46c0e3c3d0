/*
 * Relative API paths, each ending in "?" so a query string can follow directly. Appended to
 * getBaseUrl's result, which ends in "/", each one forms a full URL.
 */
package com.norlemex.net.task;

final public class ApiPaths {
	/**
	 * Paths with the "gm/" prefix resolve under a subdirectory of the base URL; the rest resolve
	 * at its root.
	 */
	public static String norlemexUserInfoPath = 			"gm/get_norlemex_user_info?";
	
	/**
	 * 初始化数据API
	 */
	public static String initDataPath =					 "gm/get_init_data?";
	
	public static String stockListPath = 				 "get_stock_list?";
	
	public static String checkUpdatePath =				 "check_update?";
	
	public static String registerPath = 				 "reg?";
	
	public static String resetPasswordPath = 			 "reset_password?";
	
	public static String loginPath = 					 "login_mb?";
	
	public static String loginPcPath = 					 "login_pc?";
	
	public static String logoutPath = 					 "logout?";
	
	public static String modifyPasswordPath = 			 "chg_pass?";
	
	public static String getUserIdPath = 				 "get_user_id?";
	
	public static String verifyCodePath = 			 "send_verify_code?";
	
	/**
	 * 获取股票列表及行情
	 */
	public static String stockInfoListPath = 			 "stock_info_list?";
	
	public static String stockInfoListSymbolsPath = 	 "stock_info_list_symbols?";
	
	public static String comBaseInfoPath =  	 		 "com_base_info?";
	
	public static String stockExchangesPath = 			 "get_stock_exchanges?";
	
	public static String priceAlert =					 "add_alarm?";
	
	public static String scrollInfoPath = 				 "gm/scroll_info?";
	
	public static String stockListRwcfPath = 			 "rwcf_stocklist?";
	
	public static String recommendStockPath = 			 "get_recommend_stock?";
	
	public static String hotStockPath = 				 "get_hot_stock?";
	
}
