package com.dratavik.wago.base.bean;

/**
 * One product category of /product/getTypeList: its name and the type key that
 * /product/getProductList filters by.
 */
public class ProductTypeBean {
	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
