package com.dratavik.wago.base.bean;

/**
 * One row of the custom count list: a socket kind and how many of it.
 */
public class CustomBean {
	private String name;
	private int num;

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}
}
