/*
 * Stores CustomerData items in a list that can be sent through a Parcel. writeToParcel writes the
 * item count, then for each customer one int (the customer key) followed by 28 strings covering
 * the ids, names, email, order number, estimate, booking and the paired job dates, agents,
 * carrier, notes, interface key and status. readFromParcel, run by the Parcel constructor that
 * CREATOR calls, reads the same values back in the same order into a new CustomerData per record.
 * Each value's position is its only label.
 */
package com.ralrinix.customviews;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ralrinix.models.CustomerData;

import java.util.ArrayList;

public class clsCustomerList extends ArrayList<CustomerData> implements Parcelable {

    private static final long serialVersionUID = 1L;

    public clsCustomerList() {
    }

    public clsCustomerList(Parcel _parcel) {
        readFromParcel(_parcel);
    }

    private void readFromParcel(Parcel _parcel) {
        CustomerData customer;

        // Clearing first means the list holds only the customers in this parcel.
        clear();

        // Example: a parcel written from a two-customer list holds 1 + 2 × 29 = 59 values, and
        // size is read as 2.
        int size = _parcel.readInt();
        for (int i = 0; i < size; i++) {

            customer = new CustomerData();

            // These 29 reads must line up one for one with the 29 writes in writeToParcel. A new
            // CustomerData field needs a read here and a write there at the same position;
            // otherwise every later string shifts into the wrong setter.
            customer.setCustKey(_parcel.readInt());
            customer.setSysId(_parcel.readString());
            customer.setFirstName(_parcel.readString());
            customer.setLastName(_parcel.readString());
            customer.setC_FirstName(_parcel.readString());
            customer.setC_LastName(_parcel.readString());
            customer.seteMail(_parcel.readString());
            customer.setOrderNumber(_parcel.readString());
            customer.setEstimateDate(_parcel.readString());
            customer.setEstimateTime(_parcel.readString());
            customer.setBookedDate(_parcel.readString());
            customer.setDeliveryDate1(_parcel.readString());
            customer.setDeliveryDate2(_parcel.readString());
            customer.setLoadDate1(_parcel.readString());
            customer.setLoadDate2(_parcel.readString());
            customer.setPackDate1(_parcel.readString());
            customer.setPackDate2(_parcel.readString());
            customer.setStorageDate1(_parcel.readString());
            customer.setStorageDate2(_parcel.readString());
            customer.setUnpackDate1(_parcel.readString());
            customer.setUnpackDate2(_parcel.readString());
            customer.setOrigAgent(_parcel.readString());
            customer.setDestAgent(_parcel.readString());
            customer.setCarrier(_parcel.readString());
            customer.setPrimaryNotes(_parcel.readString());
            customer.setSurveyNotes(_parcel.readString());
            customer.setRatingNotes(_parcel.readString());
            customer.setInterfaceKey(_parcel.readString());
            customer.setStatus(_parcel.readString());

            // If an add fails, the failure is logged under the tag "KFM" and that customer is
            // dropped; the loop still reads the records after it.
            try {
                add(customer);
            } catch (Exception e) {
                Log.d("KFM", "readFromParcel Error: " + e);
            }
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        CustomerData customer;

        int size = size();
        // The count goes first so readFromParcel knows how many records follow; an empty list
        // writes only 0.
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            customer = get(i);
            // The customer key is the only int; all the values after it are written as strings.
            dest.writeInt(customer.getCustKey());
            dest.writeString(customer.getSysId());
            dest.writeString(customer.getFirstName());
            dest.writeString(customer.getLastName());
            dest.writeString(customer.getC_FirstName());
            dest.writeString(customer.getC_LastName());
            dest.writeString(customer.geteMail());
            dest.writeString(customer.getOrderNumber());
            dest.writeString(customer.getEstimateDate());
            dest.writeString(customer.getEstimateTime());
            dest.writeString(customer.getBookedDate());
            dest.writeString(customer.getDeliveryDate1());
            dest.writeString(customer.getDeliveryDate2());
            dest.writeString(customer.getLoadDate1());
            dest.writeString(customer.getLoadDate2());
            dest.writeString(customer.getPackDate1());
            dest.writeString(customer.getPackDate2());
            dest.writeString(customer.getStorageDate1());
            dest.writeString(customer.getStorageDate2());
            dest.writeString(customer.getUnpackDate1());
            dest.writeString(customer.getUnpackDate2());
            dest.writeString(customer.getOrigAgent());
            dest.writeString(customer.getDestAgent());
            dest.writeString(customer.getCarrier());
            dest.writeString(customer.getPrimaryNotes());
            dest.writeString(customer.getSurveyNotes());
            dest.writeString(customer.getRatingNotes());
            dest.writeString(customer.getInterfaceKey());
            dest.writeString(customer.getStatus());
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
        public clsCustomerList createFromParcel(Parcel _parcel) {
            return new clsCustomerList(_parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return null;
        }

    };

}
