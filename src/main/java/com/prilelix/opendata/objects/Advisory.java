/*
 * Holds one country's travel advisory, with English and French text, section bodies and an office
 * list, as a Serializable value object filled through setters. Setting the English advisory text
 * also derives the advisory icon, the map pin drawable and advisoryType by searching that text for
 * fixed phrases. These three derived values are therefore only meaningful after setEnAdvisoryText
 * has run on non-null text. Calling setAdvisoryIcon, setAdvisoryPin or setAdvisoryType afterwards
 * overwrites them, and the French text has no such effect.
 */
package com.prilelix.opendata.objects;

import com.prilelix.opendata.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Advisory implements Serializable {

	/**
	 * Fixed serialization version; if it changes, instances serialized under the old value no
	 * longer deserialize.
	 */
	private static final long serialVersionUID = -4494141416947893032L;

	/**
	 * Basic Information
	 */
	public String countryCode;
	public String datePublished;
	public boolean hasAdvisoryWarning;
	public String recentUpdateType;
	public boolean hasContent;
	public String otherIso;
	/**
	 * Drawable resource id for the map pin, assigned together with advisoryIcon by
	 * setEnAdvisoryText and 0 until then.
	 */
	public int advisoryPin;
	/**
	 * English Information
	 */
	public String enName;
	public String enUrlSlug;
	public String enFriendlyDate;
	public String enAdvisoryText;
	/**
	 * Drawable resource id of the advisory icon, chosen by setEnAdvisoryText; 0 on a fresh object.
	 */
	public int advisoryIcon;
	public String enRecentUpdates;

	// Advisory sections
	public String advisoriesEn;
	public String securityEn;
	public String entryExitEn;
	public String healthEn;
	public String lawsCultureEn;
	public String climateEn;
	public String officesHelpAbroadEn;

	// -- Country Subdivisions
	public boolean hasRegionalAdvisory;

	/**
	 * French Information
	 */
	public String frName;
	public String frUrlSlug;
	public String frFriendlyDate;
	public String frAdvisoryText;
	public String frRecentUpdates;

	// Advisory sections
	public String advisoriesFr;
	public String securityFr;
	public String entryExitFr;
	public String healthFr;
	public String lawsCultureFr;
	public String climateFr;
	public String officesHelpAbroadFr;

	/**
	 * Embassies, High Commission, Consulates
	 */
	public List<Office> listOfOffices;

	/**
	 * Travel advisory type:
	 * 
	 * 0 : Normal; 1 : High Caution; 2 : Avoid All Travel; 3 : Avoid Non
	 * Essential Travel; 4 : All other cases
	 * 
	 */
	public int advisoryType;

	/**
	 * Only the country code is set here; every other field keeps its Java default (null, false or
	 * 0) until its setter runs.
	 */
	public Advisory(String countryCode) {
		this.setCountryCode(countryCode);
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getDatePublished() {
		return datePublished;
	}

	public void setDatePublished(String datePublished) {
		this.datePublished = datePublished;
	}

	public boolean isHasAdvisoryWarning() {
		return hasAdvisoryWarning;
	}

	public void setHasAdvisoryWarning(boolean hasAdvisoryWarning) {
		this.hasAdvisoryWarning = hasAdvisoryWarning;
	}

	public boolean isHasRegionalAdvisory() {
		return hasRegionalAdvisory;
	}

	public void setHasRegionalAdvisory(boolean hasRegionalAdvisory) {
		this.hasRegionalAdvisory = hasRegionalAdvisory;
	}

	public boolean isHasContent() {
		return hasContent;
	}

	public void setHasContent(boolean hasContent) {
		this.hasContent = hasContent;
	}

	public String getRecentUpdateType() {
		return recentUpdateType;
	}

	public void setRecentUpdateType(String recentUpdateType) {
		this.recentUpdateType = recentUpdateType;
	}

	public String getOtherIso() {
		return otherIso;
	}

	public void setOtherIso(String otherIso) {
		this.otherIso = otherIso;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getEnUrlSlug() {
		return enUrlSlug;
	}

	public void setEnUrlSlug(String enUrlSlug) {
		this.enUrlSlug = enUrlSlug;
	}

	public String getEnFriendlyDate() {
		return enFriendlyDate;
	}

	public void setEnFriendlyDate(String enFriendlyDate) {
		this.enFriendlyDate = enFriendlyDate;
	}

	public String getEnAdvisoryText() {
		return enAdvisoryText;
	}

	/**
	 * Stores the text and then classifies it, testing for the phrases in a fixed order so that the
	 * first match wins. For example, "Exercise a high degree of caution" matches "high degree" and
	 * gives the orange icon and pin with type 1. Text containing none of the phrases falls through
	 * to type 4 with the green drawables. Null text throws NullPointerException after the field
	 * has already been assigned.
	 */
	public void setEnAdvisoryText(String enAdvisoryText) {
		this.enAdvisoryText = enAdvisoryText;

		// Text to find type of advisory

		if (enAdvisoryText.toLowerCase(Locale.ENGLISH).contains(
				"normal security")) {
			this.setAdvisoryIcon(R.drawable.ic_normal);
			this.setAdvisoryPin(R.drawable.ic_pin_gray);
			// The type is written to the field directly, so setAdvisoryType is not involved; the
			// icon and pin go through their setters.
			this.advisoryType = 0;
		} else if (enAdvisoryText.toLowerCase(Locale.ENGLISH).contains(
				"high degree")) {
			this.setAdvisoryIcon(R.drawable.ic_orange);
			this.setAdvisoryPin(R.drawable.ic_pin_orange);
			this.advisoryType = 1;
		} else if (enAdvisoryText.toLowerCase(Locale.ENGLISH).contains(
				"avoid all travel")) {
			this.setAdvisoryIcon(R.drawable.ic_red);
			this.setAdvisoryPin(R.drawable.ic_pin_red);
			this.advisoryType = 2;
		} else if (enAdvisoryText.toLowerCase(Locale.ENGLISH).contains(
				"avoid non-essential")) {
			this.setAdvisoryIcon(R.drawable.ic_blue);
			this.setAdvisoryPin(R.drawable.ic_pin_blue);
			this.advisoryType = 3;
		} else {
			this.setAdvisoryIcon(R.drawable.ic_green);
			this.setAdvisoryPin(R.drawable.ic_pin_green);
			this.advisoryType = 4;
		}
	}

	public String getEnRecentUpdates() {
		return enRecentUpdates;
	}

	public void setEnRecentUpdates(String enRecentUpdates) {
		this.enRecentUpdates = enRecentUpdates;
	}

	public String getFrName() {
		return frName;
	}

	public void setFrName(String frName) {
		this.frName = frName;
	}

	public String getFrUrlSlug() {
		return frUrlSlug;
	}

	public void setFrUrlSlug(String frUrlSlug) {
		this.frUrlSlug = frUrlSlug;
	}

	public String getFrFriendlyDate() {
		return frFriendlyDate;
	}

	public void setFrFriendlyDate(String frFriendlyDate) {
		this.frFriendlyDate = frFriendlyDate;
	}

	public String getFrAdvisoryText() {
		return frAdvisoryText;
	}

	public void setFrAdvisoryText(String frAdvisoryText) {
		this.frAdvisoryText = frAdvisoryText;
	}

	public String getFrRecentUpdates() {
		return frRecentUpdates;
	}

	public void setFrRecentUpdates(String frRecentUpdates) {
		this.frRecentUpdates = frRecentUpdates;
	}

	/**
	 * The list is created on first add, so getListOfOffices returns null for an advisory that
	 * never had an office added or a list set.
	 */
	public void addOffice(Office office) {
		if(listOfOffices == null)
		{
			listOfOffices = new ArrayList<Office>();
		}
		listOfOffices.add(office);
	}
	public List<Office> getListOfOffices() {
		return listOfOffices;
	}

	/**
	 * Replaces the list reference itself; when it is non-null, later addOffice calls append to
	 * this same list object.
	 */
	public void setListOfOffices(List<Office> listOfOffices) {
		this.listOfOffices = listOfOffices;
	}

	public int getAdvisoryIcon() {
		return advisoryIcon;
	}

	/**
	 * Overwrites the icon that setEnAdvisoryText derived; calling setEnAdvisoryText again replaces
	 * it once more.
	 */
	public void setAdvisoryIcon(int advisoryIcon) {
		this.advisoryIcon = advisoryIcon;
	}

	public String getAdvisoriesEn() {
		return advisoriesEn;
	}

	public void setAdvisoriesEn(String advisoriesEn) {
		this.advisoriesEn = advisoriesEn;
	}

	public String getSecurityEn() {
		return securityEn;
	}

	public void setSecurityEn(String securityEn) {
		this.securityEn = securityEn;
	}

	public String getEntryExitEn() {
		return entryExitEn;
	}

	public void setEntryExitEn(String entryExitEn) {
		this.entryExitEn = entryExitEn;
	}

	public String getHealthEn() {
		return healthEn;
	}

	public void setHealthEn(String healthEn) {
		this.healthEn = healthEn;
	}

	public String getLawsCultureEn() {
		return lawsCultureEn;
	}

	public void setLawsCultureEn(String lawsCultureEn) {
		this.lawsCultureEn = lawsCultureEn;
	}

	public String getClimateEn() {
		return climateEn;
	}

	public void setClimateEn(String climateEn) {
		this.climateEn = climateEn;
	}

	public String getOfficesHelpAbroadEn() {
		return officesHelpAbroadEn;
	}

	public void setOfficesHelpAbroadEn(String officesHelpAbroadEn) {
		this.officesHelpAbroadEn = officesHelpAbroadEn;
	}

	public String getAdvisoriesFr() {
		return advisoriesFr;
	}

	public void setAdvisoriesFr(String advisoriesFr) {
		this.advisoriesFr = advisoriesFr;
	}

	public String getSecurityFr() {
		return securityFr;
	}

	public void setSecurityFr(String securityFr) {
		this.securityFr = securityFr;
	}

	public String getEntryExitFr() {
		return entryExitFr;
	}

	public void setEntryExitFr(String entryExitFr) {
		this.entryExitFr = entryExitFr;
	}

	public String getHealthFr() {
		return healthFr;
	}

	public void setHealthFr(String healthFr) {
		this.healthFr = healthFr;
	}

	public String getLawsCultureFr() {
		return lawsCultureFr;
	}

	public void setLawsCultureFr(String lawsCultureFr) {
		this.lawsCultureFr = lawsCultureFr;
	}

	public String getClimateFr() {
		return climateFr;
	}

	public void setClimateFr(String climateFr) {
		this.climateFr = climateFr;
	}

	public String getOfficesHelpAbroadFr() {
		return officesHelpAbroadFr;
	}

	public void setOfficesHelpAbroadFr(String officesHelpAbroadFr) {
		this.officesHelpAbroadFr = officesHelpAbroadFr;
	}

	public int getAdvisoryPin() {
		return advisoryPin;
	}

	/**
	 * Overwrites the pin that setEnAdvisoryText derived, with no effect on advisoryIcon or
	 * advisoryType.
	 */
	public void setAdvisoryPin(int advisoryPin) {
		this.advisoryPin = advisoryPin;
	}

	public int getAdvisoryType() {
		return advisoryType;
	}

	/**
	 * Values follow the 0 to 4 scale documented on the field; the icon and pin are not changed to
	 * match.
	 */
	public void setAdvisoryType(int advisoryType) {
		this.advisoryType = advisoryType;
	}

}
