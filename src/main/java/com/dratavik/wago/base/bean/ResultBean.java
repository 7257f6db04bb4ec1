package com.dratavik.wago.base.bean;

/**
 * One row of the terminal calculation: the model, how many are needed and what they cost.
 */
public class ResultBean {
	private String name;
	private int num;
	private String count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
