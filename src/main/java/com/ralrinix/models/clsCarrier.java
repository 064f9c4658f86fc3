/*
 * Carrier record built on clsAddress, adding an id, a carrier key and name, phone and fax, ICC and
 * DOT numbers, and a master flag. Every String field starts as an empty string rather than null
 * and master starts true, so a new carrier reads as a master entry with blank fields until setters
 * run. The id can be assigned only from within this package.
 */
package com.ralrinix.models;

import com.ralrinix.customviews.clsAddress;

public class clsCarrier extends clsAddress {

    /**
     * Starts at 0 and stays 0 for a carrier that never passes through setID.
     */
    private int id                  = 0;
    /**
     * Empty-string defaults mean the getters never return null unless a setter is given null.
     */
    private String carrierKey       = "";
    private String carrier          = "";
    private String phone            = "";
    private String fax              = "";
    private String iccNo            = "";
    private String dotNo            = "";
    /**
     * Defaults to true, so a carrier counts as master until setMaster(false) is called.
     */
    private boolean master = true;


    public clsCarrier() {
    }

    public int getID() {
        return id;
    }

    /**
     * Package-private: only code in com.ralrinix.models can assign the id.
     */
    void setID(int v) {
        id = v;
    }

    public String getCarrierKey() {
        return carrierKey;
    }

    public void setCarrierKey(String v) {
        carrierKey = v;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String v) {
        carrier = v;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String v) {
        phone = v;
    }

    public String getFAX() {
        return fax;
    }

    public void setFAX(String v) {
        fax = v;
    }

    public String getICCNo() {
        return iccNo;
    }

    public void setICCNo(String v) {
        iccNo = v;
    }

    public String getDOTNo() {
        return dotNo;
    }

    public void setDOTNo(String v) {
        dotNo = v;
    }

    public boolean getMaster() {
        return master;
    }

    public void setMaster(boolean v) {
        master = v;
    }
}
