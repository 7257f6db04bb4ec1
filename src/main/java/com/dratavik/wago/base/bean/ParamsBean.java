/*
 * Holds six string values with a getter and a setter each. Nothing is checked or derived, so any
 * field that is never set stays null.
 */
package com.dratavik.wago.base.bean;

/**
 * The app parameters that /index/getParams answers with.
 */
public class ParamsBean {
	/**
	 * The underscore names carry into the accessors, e.g. getGame_url, whose bean property name is
	 * game_url.
	 */
	private String game_url;
	private String vote_url;
	private String phone;
	private String email;
	private String introduce;
	private String logo;

	public String getGame_url() {
		return game_url;
	}

	public void setGame_url(String game_url) {
		this.game_url = game_url;
	}

	public String getVote_url() {
		return vote_url;
	}

	public void setVote_url(String vote_url) {
		this.vote_url = vote_url;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
