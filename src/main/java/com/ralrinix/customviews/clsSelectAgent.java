/*
 * Holds an agency name and a city-and-state string, both starting empty, with plain getters and
 * setters.
 */
package com.ralrinix.customviews;

public class clsSelectAgent {

	private String agency;
	private String cityState;

	public clsSelectAgent() {
		agency = "";
		cityState = "";
	}

	public void setAgency(String _agency) {
		agency = _agency;
	}

	public String getAgency() {
		return agency;
	}

	public void setCityState(String _cityState) {
		cityState = _cityState;
	}

	public String getCityState() {
		return cityState;
	}

}
