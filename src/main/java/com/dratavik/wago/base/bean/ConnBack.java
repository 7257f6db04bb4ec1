package com.dratavik.wago.base.bean;

/**
 * One backend answer: code 1 means success, msg tells why otherwise, result is the payload text.
 */
public class ConnBack {
	private int code;
	private String msg;
	private String result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
