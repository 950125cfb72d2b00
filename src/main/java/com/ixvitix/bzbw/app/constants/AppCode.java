/*
 * Integer status codes shared across the app: 200 for success, then 302, 303, 304 and 129 for the
 * cases their comments name.
 */
package com.ixvitix.bzbw.app.constants;

public class AppCode {
	
	/**
	 * 成功
	 * */
	public static final int CODE_SUCCESS = 200;
	
	/**
	 * 重新登录标记
	 * */
	public static final int CODE_AGAIN_LOGIN = 302;
	
	/**
	 * 弹出对话框登录标记
	 * */
	public static final int CODE_DIALOG_LOGIN = 303;
	
	/**
	 * 弹出对话框修改标记
	 * */
	public static final int CODE_DIALOG_PAS = 304;

	/**
	 * 新版本
	 * */
	public static final int CODE_NEW_VERSION = 129;

}
