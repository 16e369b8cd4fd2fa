package com.prilelix.opendata.objects;

/**
 * One row of the country table: the country's centre and its names, found by country code.
 */
public class Country {

	private double lat;
	private double lon;
	private String countryCode;
	private String nameShort;
	private String nameLong;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setNameShort(String nameShort) {
		this.nameShort = nameShort;
	}

	public void setNameLong(String nameLong) {
		this.nameLong = nameLong;
	}
}
