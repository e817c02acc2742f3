/*
 * Data holder for one contact: name, sort initial, pinyin spelling, phone, email and a starred
 * flag, all set through setters.
 */
package com.bravivia.sportsonline.util;

public class ContactItem {

	private String initial;
	private String name;
	private String pinyin;
	private String phone;
	private String email;
	private boolean starred;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setStarred(boolean starred) {
		this.starred = starred;
	}
	
	/**
	 * ContactComparator orders contacts by this value and treats "@" and "#" apart from ordinary
	 * string order.
	 */
	public String getInitial() {
		return initial;
	}
	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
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

}
