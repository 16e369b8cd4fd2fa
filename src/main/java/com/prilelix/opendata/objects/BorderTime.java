/*
 * Holds one border crossing's wait times for commercial and traveller lanes, as a Serializable
 * value filled through setters. Each Canada-bound setter parses its text into a delay category (0
 * no delay, 1 not applicable, 2 up to 15 minutes, 3 over 15), a location icon, a delay in minutes
 * and flags. The US-bound setters only store text. Two comparators order instances by the parsed
 * traveller or commercial delay, so the Canada-bound setters must run first for a sort to mean
 * anything.
 */
package com.prilelix.opendata.objects;

import com.prilelix.opendata.R;

import java.io.Serializable;
import java.util.Comparator;

public class BorderTime implements Serializable {

	/**
	 * Fixed serialization version; if it changes, previously serialized instances can no longer be
	 * read back.
	 */
	private static final long serialVersionUID = 8940798177810976044L;

	/**
	 * Basic Information
	 */
	public int id;
	public String customOffice;
	public String location;
	public String lastUpdated;

	/**
	 * Delays for Traveller and Commercial
	 */
	public boolean hasCommercialDelay;
	public String commericalCanadaBound;
	public String commercialUSBound;

	public boolean hasTravellerDelay;
	public String travellersCanadaBound;
	public String travellersUSBound;

	/**
	 * Location Icon Legend
	 */
	public int commercialLocationIcon;
	public int travellerLocationIcon;

	/**
	 * Boolean Not Applicable cases
	 * 
	 * "--, Not applicable, Non applicable"
	 */
	public boolean travellerNA;
	public boolean commercialNA;

	/**
	 * Delay type
	 * 0 : No delay; 1 : No data; 2: Delay less or equal to 15; 3: More than 15 minutes
	 */
	public int travellerType;
	public int commercialType;
	
	/**
	 * Delay in minutes
	 */
	public int travellerDelay;
	/**
	 * Minutes parsed from the Canada-bound commercial text, or 20 when that text cannot be parsed.
	 * It is left untouched for the no-delay and not-applicable cases, so it stays 0 on a fresh
	 * object.
	 */
	public int commericalDelay;

	public Crossing crossing;
	
	/**
	 * Only the id and office name are set here; the delay fields stay at defaults until the
	 * Canada-bound setters run.
	 */
	public BorderTime(int id, String customOffice) {
		setId(id);
		setCustomOffice(customOffice);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCustomOffice() {
		return customOffice;
	}

	public void setCustomOffice(String customOffice) {
		this.customOffice = customOffice;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public String getCommericalCanadaBound() {
		return commericalCanadaBound;
	}

	/**
	 * Stores the text and classifies it. For "25 minutes" the unit words are stripped, 25 is
	 * parsed, and since 25 > 15 the red icon, type 3 and delay 25 are set. "1 minute" gives delay
	 * 1 with the orange icon and type 2. Null text throws NullPointerException after the field has
	 * been assigned.
	 */
	public void setCommericalCanadaBound(String commericalCanadaBound) {
		this.commericalCanadaBound = commericalCanadaBound;

		/**
		 * Secondary filter for Delay Items
		 */
		// 0 : No delay; 1 : No data; 2: Delay less or equal to 15; 3: More than 15 minutes
		if (commericalCanadaBound.trim().equalsIgnoreCase("No delay")
				|| commericalCanadaBound.trim().equalsIgnoreCase("Aucun délai")) {
			setCommercialLocationIcon(R.drawable.ic_location_green);
			commercialType = 0;
		} else if (commericalCanadaBound.trim().equalsIgnoreCase("--")
				|| commericalCanadaBound.trim().equalsIgnoreCase("Not applicable")
				|| commericalCanadaBound.trim().equalsIgnoreCase("Non applicable")) {
			setCommercialLocationIcon(R.drawable.ic_location_grey);
			setCommercialNA(true);
			commercialType = 1;
		} else {
			int delay;
			try {
				// "minutes" is removed before "minute"; in the other order "minutes" would leave a
				// stray "s" and the parse would fail.
				delay = Integer.parseInt(commericalCanadaBound.replace("minutes", "").replace("minute", "").trim());

				if (delay <= 15) {
					setCommercialLocationIcon(R.drawable.ic_location_orange);
					commercialType = 2;
				} else if (delay > 15) {
					setCommercialLocationIcon(R.drawable.ic_location_red);
					commercialType = 3;
				}
				this.commericalDelay = delay;
			} catch (NumberFormatException e) {
				setCommercialLocationIcon(R.drawable.ic_location_red);
				commercialType = 3;
				this.commericalDelay = 20;
			}
			// Set for both parsed and unparsable delays; "0 minutes" also reaches here, with delay
			// 0, type 2 and the orange icon.
			setHasCommercialDelay(true);
		}
	}

	/**
	 * Stores the text only; no icon, type or delay is derived from US-bound text.
	 */
	public void setCommercialUSBound(String commercialUSBound) {
		this.commercialUSBound = commercialUSBound;
	}

	public String getTravellersCanadaBound() {
		return travellersCanadaBound;
	}

	/**
	 * Applies the same rules as setCommericalCanadaBound, writing the traveller icon, type, delay
	 * and flags instead of the commercial ones.
	 */
	public void setTravellersCanadaBound(String travellersCanadaBound) {
		this.travellersCanadaBound = travellersCanadaBound;

		/**
		 * Secondary filter for Delay Items
		 */
		// 0 : No delay; 1 : No data; 2: Delay less or equal to 15; 3: More than 15 minutes
		if (travellersCanadaBound.trim().equalsIgnoreCase("No delay")
				|| travellersCanadaBound.trim().equalsIgnoreCase("Aucun délai")) {
			setTravellerLocationIcon(R.drawable.ic_location_green);
			travellerType = 0;
		} else if (travellersCanadaBound.trim().equalsIgnoreCase("--")
				|| travellersCanadaBound.trim().equalsIgnoreCase("Not applicable")
				|| travellersCanadaBound.trim().equalsIgnoreCase("Non applicable")) {
			setTravellerLocationIcon(R.drawable.ic_location_grey);
			setTravellerNA(true);
			travellerType = 1;
		} else {
			int delay;
			try {
				delay = Integer.parseInt(travellersCanadaBound.replace("minutes", "").replace("minute", "").trim());
				if (delay <= 15) {
					setTravellerLocationIcon(R.drawable.ic_location_orange);
					travellerType = 2;
				} else if (delay > 15) {
					setTravellerLocationIcon(R.drawable.ic_location_red);
					travellerType = 3;
				}
				this.travellerDelay = delay;
			} catch (NumberFormatException e) {
				setTravellerLocationIcon(R.drawable.ic_location_red);
				travellerType = 3;
				this.travellerDelay = 20;
			}
			setHasTravellerDelay(true);
		}
	}

	/**
	 * Stores the text only; the traveller category and delay come solely from the Canada-bound
	 * text.
	 */
	public void setTravellersUSBound(String travellersUSBound) {
		this.travellersUSBound = travellersUSBound;
	}

	public boolean isHasCommercialDelay() {
		return hasCommercialDelay;
	}

	public void setHasCommercialDelay(boolean hasCommercialDelay) {
		this.hasCommercialDelay = hasCommercialDelay;
	}

	public boolean isHasTravellerDelay() {
		return hasTravellerDelay;
	}

	public void setHasTravellerDelay(boolean hasTravellerDelay) {
		this.hasTravellerDelay = hasTravellerDelay;
	}

	public boolean isCommercialNA() {
		return commercialNA;
	}

	public void setCommercialNA(boolean commercialNA) {
		this.commercialNA = commercialNA;
	}

	public boolean isTravellerNA() {
		return travellerNA;
	}

	public void setTravellerNA(boolean travellerNA) {
		this.travellerNA = travellerNA;
	}

	public int getCommercialLocationIcon() {
		return commercialLocationIcon;
	}

	public void setCommercialLocationIcon(int commercialLocationIcon) {
		this.commercialLocationIcon = commercialLocationIcon;
	}

	public int getTravellerLocationIcon() {
		return travellerLocationIcon;
	}

	public void setTravellerLocationIcon(int travellerLocationIcon) {
		this.travellerLocationIcon = travellerLocationIcon;
	}

	public Crossing getCrossing() {
		return crossing;
	}

	public void setCrossing(Crossing crossing) {
		this.crossing = crossing;
	}

	/**
	 * Traveler Time Comparator
	 */
	public static final Comparator<BorderTime> TRAVELLER_COMPARATOR = new Comparator<BorderTime>() {
		// Sorts in ascending traveller delay: 5 against 20 gives -15, so the 5-minute crossing
		// comes first, and an unparsable delay of 20 sorts just after a true 16 to 19.
		public int compare(BorderTime b1, BorderTime b2) {
			return b1.travellerDelay - b2.travellerDelay;
		}
	};

	/**
	 * Commercial Time Comparator
	 */
	public static final Comparator<BorderTime> COMMERICAL_COMPARATOR = new Comparator<BorderTime>() {
		// Sorts in ascending commercial delay in the same way, using the value parsed by
		// setCommericalCanadaBound.
		public int compare(BorderTime b1, BorderTime b2) {
			return b1.commericalDelay - b2.commericalDelay;
		}
	};

	public int getTravellerType() {
		return travellerType;
	}

	public void setTravellerType(int travellerType) {
		this.travellerType = travellerType;
	}

	public int getCommercialType() {
		return commercialType;
	}

	public void setCommercialType(int commercialType) {
		this.commercialType = commercialType;
	}

	public int getTravellerDelay() {
		return travellerDelay;
	}

	/**
	 * Overrides the value that TRAVELLER_COMPARATOR sorts on, without changing travellerType or
	 * the icon.
	 */
	public void setTravellerDelay(int travellerDelay) {
		this.travellerDelay = travellerDelay;
	}

	public int getCommericalDelay() {
		return commericalDelay;
	}

	/**
	 * Overrides the value that COMMERICAL_COMPARATOR sorts on, leaving commercialType and the icon
	 * as they were.
	 */
	public void setCommericalDelay(int commericalDelay) {
		this.commericalDelay = commericalDelay;
	}
}
