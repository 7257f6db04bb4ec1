/*
 * Holds one product as eight string fields (a name, an image value and six texts), each with a
 * plain getter and setter. Nothing is validated, and an unset field stays null.
 */
package com.dratavik.wago.base.bean;

/**
 * One product of /product/getProductList, with the image URLs and texts its details screen shows.
 */
public class ProductBean {
	private String name;
	/**
	 * The value is kept exactly as given; nothing here resolves it against a base address or
	 * checks its form.
	 */
	private String image;
	private String lead_line;
	private String tech_param;
	private String spec_size;
	private String material;
	private String channels;
	private String manual;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * As with the other fields, the snake_case name carries into the accessor, so the bean
	 * property is lead_line.
	 */
	public String getLead_line() {
		return lead_line;
	}

	public void setLead_line(String lead_line) {
		this.lead_line = lead_line;
	}

	public String getTech_param() {
		return tech_param;
	}

	public void setTech_param(String tech_param) {
		this.tech_param = tech_param;
	}

	public String getSpec_size() {
		return spec_size;
	}

	public void setSpec_size(String spec_size) {
		this.spec_size = spec_size;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getChannels() {
		return channels;
	}

	public void setChannels(String channels) {
		this.channels = channels;
	}

	public String getManual() {
		return manual;
	}

	public void setManual(String manual) {
		this.manual = manual;
	}
}
