package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK: an error its sign-in screens report.
 */
public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;
}
