/*
 * Holds one office's location, contact details and flags. It is built with its id and then filled
 * through setters. Because it is Serializable, a whole office can be put into a Bundle or Intent
 * extra.
 */
package com.prilelix.opendata.objects;

import java.io.Serializable;

/**
 * An embassy, high commission or consulate abroad, as listed in a country's advisory. Fields that
 * the feed leaves empty stay null.
 */
public class Office implements Serializable {

	/**
	 * Fixes the version of the serialized form; changing it makes offices serialized earlier fail
	 * to read back.
	 */
	private static final long serialVersionUID = -3370412749562071385L;

	/**
	 * Only the constructor sets the id; no setter changes it.
	 */
	private int id;
	/**
	 * The coordinates are primitives, so an office whose position is never set reads 0.0, 0.0
	 * rather than null.
	 */
	private double lat;
	private double lng;
	private String countryName;
	private String cityName;
	private String type;
	private String address;
	private String postal;
	private String phone;
	private String fax;
	private String email1;
	private String website;
	private String countryCode;
	/**
	 * These booleans stay false until their setters run.
	 */
	private boolean primary;
	private boolean honoraryConsul;
	private boolean partner;
	private boolean hasPassportServices;

	public Office(int id) {
		this.id = id;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPostal(String postal) {
		this.postal = postal;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail1() {
		return email1;
	}

	public void setEmail1(String email1) {
		this.email1 = email1;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public boolean isPrimary() {
		return primary;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public void setHonoraryConsul(boolean honoraryConsul) {
		this.honoraryConsul = honoraryConsul;
	}

	public void setPartner(boolean partner) {
		this.partner = partner;
	}

	public void setHasPassportServices(boolean hasPassportServices) {
		this.hasPassportServices = hasPassportServices;
	}
}
