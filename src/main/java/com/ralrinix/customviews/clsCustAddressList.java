/*
 * Stores clsCustAddress items in a list that can be sent through a Parcel. writeToParcel writes
 * the count and then each address's fields in a fixed order. The Parcel constructor, which CREATOR
 * calls, reads them back in that same order. A Parcel carries no field names, so the read and
 * write sequences must change together, or every later value lands in the wrong field.
 */
package com.ralrinix.customviews;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;

public class clsCustAddressList extends ArrayList<clsCustAddress> implements
		Parcelable {

	private static final long serialVersionUID = 1L;

	public clsCustAddressList() {
	}

	public clsCustAddressList(Parcel _parcel) {
		readFromParcel(_parcel);
	}

	private void readFromParcel(Parcel _parcel) {
		clsCustAddress address;

		// Clearing first means the list holds only what this parcel contains.
		clear();

		int size = _parcel.readInt();
		for (int i = 0; i < size; i++) {

			address = new clsCustAddress();

			// This order must match writeToParcel: three ints (id, customer key, location number)
			// followed by eleven strings.
			address.setID(_parcel.readInt());
			address.setCustKey(_parcel.readInt());
			address.setLocNumber(_parcel.readInt());
			address.setLocType(_parcel.readString());
			address.setAddress1(_parcel.readString());
			address.setAddress2(_parcel.readString());
			address.setCity(_parcel.readString());
			address.setState(_parcel.readString());
			address.setZip(_parcel.readString());
			address.setContact(_parcel.readString());
			address.setHomePhone(_parcel.readString());
			address.setMobilePhone(_parcel.readString());
			address.setOfficePhone(_parcel.readString());
			address.setOtherPhone(_parcel.readString());

			// If an add fails, the failure is logged under the tag "KFM" and only that address is
			// dropped; reading continues with the next record.
			try {
				add(address);
			} catch (Exception e) {
				Log.d("KFM", "readFromParcel Error: " + e);
			}
		}

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		clsCustAddress address;

		int size = size();
		// The count goes first so the reader knows how many records follow; an empty list writes
		// only 0.
		dest.writeInt(size);
		for (int i = 0; i < size; i++) {
			address = get(i);
			dest.writeInt(address.getID());
			dest.writeInt(address.getCustKey());
			dest.writeInt(address.getLocNumber());
			dest.writeString(address.getLocType());
			dest.writeString(address.getAddress1());
			dest.writeString(address.getAddress2());
			dest.writeString(address.getCity());
			dest.writeString(address.getState());
			dest.writeString(address.getZip());
			dest.writeString(address.getContact());
			dest.writeString(address.getHomePhone());
			dest.writeString(address.getMobilePhone());
			dest.writeString(address.getOfficePhone());
			dest.writeString(address.getOtherPhone());
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this static field by name when it rebuilds the list from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public clsCustAddressList createFromParcel(Parcel _parcel) {
			return new clsCustAddressList(_parcel);
		}

		@Override
		public Object[] newArray(int size) {
			return null;
		}

	};

}
