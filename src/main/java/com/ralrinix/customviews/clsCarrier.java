/*
 * Holds a carrier record on top of clsAddress: key, name, phone, fax, ICC and DOT numbers, and a
 * master flag. The key and name setters are public. The setters for id, phone, fax, the two
 * numbers and master are package-private, so only classes in this package can change those fields.
 */
package com.ralrinix.customviews;

public class clsCarrier extends clsAddress {
	
	private int id;
	private String carrierKey;
	private String carrier;
	private String phone;
	private String fax;
	private String iccNo;
	private String dotNo;
	private boolean master;

	/**
	 * A new carrier starts with id 0, empty strings and master set to true.
	 */
	public clsCarrier() {
		id = 0;
		carrierKey = "";
		carrier = "";
		phone = "";
		fax = "";
		iccNo = "";
		dotNo = "";
		master = true;
	}

	public int getID() {
		return id;
	}

	void setID(int _id) {
		id = _id;
	}

	public String getCarrierKey() {
		return carrierKey;
	}

	public void setCarrierKey(String _carrierKey) {
		carrierKey = _carrierKey;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String _carrier) {
		carrier = _carrier;
	}

	public String getPhone() {
		return phone;
	}

	void setPhone(String _phone) {
		phone = _phone;
	}

	public String getFAX() {
		return fax;
	}

	void setFAX(String _fax) {
		fax = _fax;
	}

	public String getICCNo() {
		return iccNo;
	}

	void setICCNo(String _iccNo) {
		iccNo = _iccNo;
	}

	public String getDOTNo() {
		return dotNo;
	}

	void setDOTNo(String _dotNo) {
		dotNo = _dotNo;
	}

	public boolean getMaster() {
		return master;
	}

	void setMaster(boolean _master) {
		master = _master;
	}
}
