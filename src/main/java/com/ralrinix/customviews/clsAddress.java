package com.ralrinix.customviews;

/**
 * Address fields shared by the carrier, agent and customer address records. The strings start
 * empty, and a null given to a setter (a NULL column) is kept as "", so the getters never return
 * null.
 */
public class clsAddress {

	private String address1;
	private String address2;
	private String city;
	private String state;
	private String zip;
	private String contact;
	private String country;

	public clsAddress() {
		address1 = "";
		address2 = "";
		city = "";
		state = "";
		zip = "";
		contact = "";
		country = "";
	}

	static String notNull(String _value) {
		return _value == null ? "" : _value;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String _address1) {
		address1 = notNull(_address1);
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String _address2) {
		address2 = notNull(_address2);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String _city) {
		city = notNull(_city);
	}

	public String getState() {
		return state;
	}

	public void setState(String _state) {
		state = notNull(_state);
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String _zip) {
		zip = notNull(_zip);
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String _contact) {
		contact = notNull(_contact);
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String _country) {
		country = notNull(_country);
	}
}
