package com.ralrinix.customviews;

/**
 * One address of a customer (origin, destination or an extra pickup or delivery) on top of the
 * clsAddress fields. The strings start empty, the numbers 0.
 */
public class clsCustAddress extends clsAddress {

	private int id;
	private int custKey;
	private int locNumber;
	private String locType;
	private String homePhone;
	private String mobilePhone;
	private String officePhone;
	private String otherPhone;

	public clsCustAddress() {
		id = 0;
		custKey = 0;
		locNumber = 0;
		locType = "";
		homePhone = "";
		mobilePhone = "";
		officePhone = "";
		otherPhone = "";
	}

	public int getID() {
		return id;
	}

	public void setID(int _id) {
		id = _id;
	}

	public int getCustKey() {
		return custKey;
	}

	public void setCustKey(int _custKey) {
		custKey = _custKey;
	}

	public int getLocNumber() {
		return locNumber;
	}

	public void setLocNumber(int _locNumber) {
		locNumber = _locNumber;
	}

	public String getLocType() {
		return locType;
	}

	public void setLocType(String _locType) {
		locType = notNull(_locType);
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String _homePhone) {
		homePhone = notNull(_homePhone);
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String _mobilePhone) {
		mobilePhone = notNull(_mobilePhone);
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String _officePhone) {
		officePhone = notNull(_officePhone);
	}

	public String getOtherPhone() {
		return otherPhone;
	}

	public void setOtherPhone(String _otherPhone) {
		otherPhone = notNull(_otherPhone);
	}

	/**
	 * The address on one line, e.g. "12 Main St, Springfield, IL 62701". Blank parts are left out,
	 * so a blank address gives "".
	 */
	public String getFullAddress() {
		StringBuilder sb = new StringBuilder();
		String stateZip = (getState().trim() + " " + getZip().trim()).trim();
		for (String part : new String[] { getAddress1(), getAddress2(), getCity(), stateZip }) {
			if (part.trim().length() > 0) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(part.trim());
			}
		}
		return sb.toString();
	}
}
