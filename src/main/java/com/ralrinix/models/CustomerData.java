/*
 * Holds one customer's values as plain fields with no logic beyond storage. Every String setter
 * passes its argument through notNull before storing it, and each getter hands back the stored
 * field as is. The int key sits in one field reached through two getter and setter pairs, so
 * either pair reads and writes the same value. The selected flag and the public showCheckbox field
 * hold list row state alongside the data, and nothing here ties them to each other or to the other
 * fields. No call order is needed: a new object is usable at once, with all defaults set by the
 * field initializers.
 */
package com.ralrinix.models;

/**
 * One customer: the primary data, the dates and, for the list rows, the origin and destination
 * cities. Strings start empty and a null given to a setter (a NULL column) is kept as "", so the
 * getters never return null. getId and getCustKey are the same key.
 */
public class CustomerData {

    /**
     * 0 until a setter stores a key; nothing here checks that the value is positive or unique.
     */
    private int custKey = 0;
    /**
     * Row selection state, kept apart from showCheckbox; changing one never clears or sets the
     * other.
     */
    private boolean selected = false;
    /**
     * Set by CustomersAdapter for every row while the delete checkboxes are shown.
     */
    public boolean showCheckbox = false;

    /**
     * Every String field starts as "" by its initializer, so reading a getter before any setter
     * gives "" rather than null.
     */
    private String sysId = "";
    private String firstName = "";
    private String lastName = "";
    private String c_FirstName = "";
    private String c_LastName = "";
    private String eMail = "";
    private String orderNumber = "";
    private String estimateDate = "";
    private String estimateTime = "";
    private String bookedDate = "";
    /**
     * Each date is kept as a pair of separate strings, stored as given, with no parsing, no format
     * check and no ordering between the two.
     */
    private String deliveryDate1 = "";
    private String deliveryDate2 = "";
    private String loadDate1 = "";
    private String loadDate2 = "";
    private String packDate1 = "";
    private String packDate2 = "";
    private String storageDate1 = "";
    private String storageDate2 = "";
    private String unpackDate1 = "";
    private String unpackDate2 = "";
    private String origAgent = "";
    private String destAgent = "";
    private String carrier = "";
    private String primaryNotes = "";
    private String surveyNotes = "";
    private String ratingNotes = "";
    private String interfaceKey = "";
    private String status = "";
    private String referenceNo = "";
    private String contractGBLNo = "";
    private String govtServiceOrder = "";
    /**
     * Origin address parts held as flat strings on the customer itself, separate from the
     * destination city and state below.
     */
    private String address1 = "";
    private String city = "";
    private String state = "";
    private String zip = "";
    private String cityDest = "";
    private String stateDest = "";

    /**
     * Does nothing itself; the field initializers have already set every value.
     */
    public CustomerData() {
    }

    /**
     * Maps only null to ""; any other value, blank or padded ones included, is kept unchanged, so
     * setCity("  ") stores two spaces, not "".
     */
    private static String notNull(String v) {
        return v == null ? "" : v;
    }

    /**
     * Reads the same custKey field as getCustKey.
     */
    public int getId() {
        return custKey;
    }

    /**
     * Writes custKey, so this and setCustKey overwrite each other: setCustKey(5) followed by
     * setId(7) leaves both getters returning 7.
     */
    public void setId(int v) {
        custKey = v;
    }

    public int getCustKey() {
        return custKey;
    }

    public void setCustKey(int v) {
        custKey = v;
    }

    /**
     * false unless setSelected(true) has been called.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean v) {
        selected = v;
    }

    public String getSysId() {
        return sysId;
    }

    /**
     * notNull turns a NULL column into "", so setSysId(null) stores "" and getSysId() then returns
     * "".
     */
    public void setSysId(String v) {
        sysId = notNull(v);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String v) {
        firstName = notNull(v);
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String v) {
        lastName = notNull(v);
    }

    public String getC_FirstName() {
        return c_FirstName;
    }

    public void setC_FirstName(String v) {
        c_FirstName = notNull(v);
    }

    public String getC_LastName() {
        return c_LastName;
    }

    public void setC_LastName(String v) {
        c_LastName = notNull(v);
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String v) {
        eMail = notNull(v);
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String v) {
        orderNumber = notNull(v);
    }

    public String getEstimateDate() {
        return estimateDate;
    }

    public void setEstimateDate(String v) {
        estimateDate = notNull(v);
    }

    public String getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(String v) {
        estimateTime = notNull(v);
    }

    public String getBookedDate() {
        return bookedDate;
    }

    public void setBookedDate(String v) {
        bookedDate = notNull(v);
    }

    public String getDeliveryDate1() {
        return deliveryDate1;
    }

    public void setDeliveryDate1(String v) {
        deliveryDate1 = notNull(v);
    }

    public String getDeliveryDate2() {
        return deliveryDate2;
    }

    public void setDeliveryDate2(String v) {
        deliveryDate2 = notNull(v);
    }

    public String getLoadDate1() {
        return loadDate1;
    }

    public void setLoadDate1(String v) {
        loadDate1 = notNull(v);
    }

    public String getLoadDate2() {
        return loadDate2;
    }

    public void setLoadDate2(String v) {
        loadDate2 = notNull(v);
    }

    public String getPackDate1() {
        return packDate1;
    }

    public void setPackDate1(String v) {
        packDate1 = notNull(v);
    }

    public String getPackDate2() {
        return packDate2;
    }

    public void setPackDate2(String v) {
        packDate2 = notNull(v);
    }

    public String getStorageDate1() {
        return storageDate1;
    }

    public void setStorageDate1(String v) {
        storageDate1 = notNull(v);
    }

    public String getStorageDate2() {
        return storageDate2;
    }

    public void setStorageDate2(String v) {
        storageDate2 = notNull(v);
    }

    public String getUnpackDate1() {
        return unpackDate1;
    }

    public void setUnpackDate1(String v) {
        unpackDate1 = notNull(v);
    }

    public String getUnpackDate2() {
        return unpackDate2;
    }

    public void setUnpackDate2(String v) {
        unpackDate2 = notNull(v);
    }

    public String getOrigAgent() {
        return origAgent;
    }

    public void setOrigAgent(String v) {
        origAgent = notNull(v);
    }

    public String getDestAgent() {
        return destAgent;
    }

    public void setDestAgent(String v) {
        destAgent = notNull(v);
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String v) {
        carrier = notNull(v);
    }

    public String getPrimaryNotes() {
        return primaryNotes;
    }

    /**
     * The notes are stored whole, with no trimming or length limit applied here.
     */
    public void setPrimaryNotes(String v) {
        primaryNotes = notNull(v);
    }

    public String getSurveyNotes() {
        return surveyNotes;
    }

    public void setSurveyNotes(String v) {
        surveyNotes = notNull(v);
    }

    public String getRatingNotes() {
        return ratingNotes;
    }

    public void setRatingNotes(String v) {
        ratingNotes = notNull(v);
    }

    public String getInterfaceKey() {
        return interfaceKey;
    }

    public void setInterfaceKey(String v) {
        interfaceKey = notNull(v);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String v) {
        status = notNull(v);
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String v) {
        referenceNo = notNull(v);
    }

    public String getContractGBLNo() {
        return contractGBLNo;
    }

    public void setContractGBLNo(String v) {
        contractGBLNo = notNull(v);
    }

    public String getGovtServiceOrder() {
        return govtServiceOrder;
    }

    public void setGovtServiceOrder(String v) {
        govtServiceOrder = notNull(v);
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String v) {
        address1 = notNull(v);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String v) {
        city = notNull(v);
    }

    public String getState() {
        return state;
    }

    public void setState(String v) {
        state = notNull(v);
    }

    public void setZip(String v) {
        zip = notNull(v);
    }

    public String getCityDest() {
        return cityDest;
    }

    /**
     * Stored as given; the destination city and state are neither trimmed nor combined here.
     */
    public void setCityDest(String v) {
        cityDest = notNull(v);
    }

    public String getStateDest() {
        return stateDest;
    }

    public void setStateDest(String v) {
        stateDest = notNull(v);
    }
}
