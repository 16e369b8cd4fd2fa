package com.prilelix.opendata.objects;

import java.io.Serializable;

/**
 * One row of the ca_crossing table: a border crossing's name, position and the province and state
 * on either side.
 */
public class Crossing implements Serializable {

	private static final long serialVersionUID = 2815398425016218523L;

	private String name;
	private double lat;
	private double lng;
	private String provinceCode;
	private String stateCode;

	public Crossing(String name, double lat, double lng, String provinceCode, String stateCode) {
		this.name = name;
		this.lat = lat;
		this.lng = lng;
		this.provinceCode = provinceCode;
		this.stateCode = stateCode;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
