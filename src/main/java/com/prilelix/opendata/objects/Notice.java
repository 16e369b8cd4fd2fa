package com.prilelix.opendata.objects;

/**
 * One travel health notice: a row of the notices table, with its level from 1 to 4 and the link
 * relative to the notices page.
 */
public class Notice {

	private String date;
	private String location;
	private String notice;
	private String link;
	private int level;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
