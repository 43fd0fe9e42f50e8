/*
 * Request bean for the feedback form that always posts to the feedback URL constant and carries
 * the four form fields as plain properties, with no checks of its own; the form is validated
 * before a bean is sent.
 */
package com.eltefen.safarini.bean;

import com.eltefen.safarini.http.HttpConstant;

/**
 * 
 * @description bean class for sending feedback to server.
 *
 */
public class FeedBack extends BaseBean {

	/**
	 * Takes no URL argument, so every instance goes to the same endpoint.
	 */
	public FeedBack() {
		super(HttpConstant.FEED_BACK_URL);
	}

	private String name;
	private String email;
	private String phone;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
