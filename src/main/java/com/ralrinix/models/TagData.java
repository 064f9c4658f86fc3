/*
 * Serializable holder for one tag record, covering two groups of fields: tag and lot data keyed by
 * customer and tag keys, and a block of origin and destination addresses with reference numbers
 * and selection ints. Each group has its own constructor, and each of those leaves the other group
 * at defaults. The no-argument constructor leaves everything empty for filling through setters.
 * Some values have two getters that return the same field.
 */
package com.ralrinix.models;

import java.io.Serializable;

public class TagData implements Serializable {

    /**
     * Filled only by the nine-argument constructor or setters; the address constructor leaves them
     * at 0 and null.
     */
    int CustKey;
    int TagKey;
    String LotId;
    String TagMode;
    String Color;
    String Notes;
    /**
     * FirstTagNo and LastTagNo are independent ints; nothing here requires FirstTagNo to be at
     * most LastTagNo.
     */
    int FirstTagNo;
    int LastTagNo;

    /**
     * Stored as passed in or set; it is not computed from any inventory data by this class.
     */
    boolean HasAnyInventoryData;

    /**
     * GBLNum through DestCountry are filled only by the eighteen-argument constructor or their
     * setters; the nine-argument constructor leaves them null.
     */
    String GBLNum;
    String GovtSerNum;
    String OrigFlag;
    String OrigAddr1;
    String OrigAddr2;
    String OrigCity;
    String OrigState;
    String OrigZip;
    String OrigCountry;
    /**
     * The Dest fields mirror the Orig fields one for one; each setter changes only its own field.
     */
    String DestFlag;
    String DestAddr1;
    String DestAddr2;
    String DestCity;
    String DestState;
    String DestZip;
    String DestCountry;

    /**
     * DestSelected and OrgSelected are ints, not booleans, and their values are not range-checked.
     */
    int DestSelected;

    int OrgSelected;

    /**
     * Takes orgSelected before destSelected, the reverse of the field declaration order; both are
     * ints, so a swap at a call site compiles unnoticed.
     */
    public TagData(String gblNum, String govtSerNum, String origFlag, String origAddr1, String origAddr2, String origCity, String origState, String origZip, String origCountry, String destFlag, String destAddr1, String destAddr2, String destCity, String destState, String destZip, String destCountry,int orgSelected,int destSelected) {
        GBLNum = gblNum;
        GovtSerNum = govtSerNum;
        OrigFlag = origFlag;
        OrigAddr1 = origAddr1;
        OrigAddr2 = origAddr2;
        OrigCity = origCity;
        OrigState = origState;
        OrigZip = origZip;
        OrigCountry = origCountry;
        DestFlag = destFlag;
        DestAddr1 = destAddr1;
        DestAddr2 = destAddr2;
        DestCity = destCity;
        DestState = destState;
        DestZip = destZip;
        DestCountry = destCountry;

        DestSelected=destSelected;
        OrgSelected=orgSelected;
    }

    /**
     * Leaves every int 0, every String null and HasAnyInventoryData false until setters run.
     */
    public TagData() {

    }

    /**
     * Fills only the tag and lot fields; every address String stays null and both selection ints
     * stay 0.
     */
    public TagData(int custKey, int tagKey, String lotId, String tagMode, String color, String notes, int firstTagNo, int lastTagNo, boolean hasAnyInventoryData) {
        CustKey = custKey;
        TagKey = tagKey;
        LotId = lotId;
        TagMode = tagMode;
        Color = color;
        Notes = notes;
        FirstTagNo = firstTagNo;
        LastTagNo = lastTagNo;
        HasAnyInventoryData = hasAnyInventoryData;
    }

    public int getOrgSelected() {
        return OrgSelected;
    }

    public void setOrgSelected(int orgSelected) {
        OrgSelected = orgSelected;
    }

    public int getDestSelected() {
        return DestSelected;
    }

    public void setDestSelected(int destSelected) {
        DestSelected = destSelected;
    }

    public int getCustKey() {
        return CustKey;
    }

    public void setCustKey(int custKey) {
        CustKey = custKey;
    }

    public int getTagKey() {
        return TagKey;
    }

    public void setTagKey(int tagKey) {
        TagKey = tagKey;
    }

    public String getLotId() {
        return LotId;
    }

    public void setLotId(String lotId) {
        LotId = lotId;
    }

    public String getTagMode() {
        return TagMode;
    }

    public void setTagMode(String tagMode) {
        TagMode = tagMode;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    /**
     * getFirstTag returns the same field as getFirstTagNo, and getLastTag the same as
     * getLastTagNo.
     */
    public int getFirstTag() {
        return FirstTagNo;
    }

    public int getLastTag() {
        return LastTagNo;
    }

    /**
     * Same value as isHasAnyInventoryData; only the is/set pair follows bean naming for this
     * boolean.
     */
    public boolean getHasAnyInventory() {
        return HasAnyInventoryData;
    }

    public int getFirstTagNo() {
        return FirstTagNo;
    }

    public void setFirstTagNo(int firstTagNo) {
        FirstTagNo = firstTagNo;
    }

    public int getLastTagNo() {
        return LastTagNo;
    }

    public void setLastTagNo(int lastTagNo) {
        LastTagNo = lastTagNo;
    }

    public boolean isHasAnyInventoryData() {
        return HasAnyInventoryData;
    }

    public void setHasAnyInventoryData(boolean hasAnyInventoryData) {
        HasAnyInventoryData = hasAnyInventoryData;
    }

    public String getGBLNum() {
        return GBLNum;
    }

    public void setGBLNum(String gblNum) {
        GBLNum = gblNum;
    }

    public String getGovtSerNum() {
        return GovtSerNum;
    }

    public void setGovtSerNum(String govtSerNum) {
        GovtSerNum = govtSerNum;
    }

    /**
     * OrigFlag and DestFlag are free Strings; no particular values are enforced.
     */
    public String getOrigFlag() {
        return OrigFlag;
    }

    public void setOrigFlag(String origFlag) {
        OrigFlag = origFlag;
    }

    public String getOrigAddr1() {
        return OrigAddr1;
    }

    public void setOrigAddr1(String origAddr1) {
        OrigAddr1 = origAddr1;
    }

    public String getOrigAddr2() {
        return OrigAddr2;
    }

    public void setOrigAddr2(String origAddr2) {
        OrigAddr2 = origAddr2;
    }

    public String getOrigCity() {
        return OrigCity;
    }

    public void setOrigCity(String origCity) {
        OrigCity = origCity;
    }

    public String getOrigState() {
        return OrigState;
    }

    public void setOrigState(String origState) {
        OrigState = origState;
    }

    public String getOrigZip() {
        return OrigZip;
    }

    public void setOrigZip(String origZip) {
        OrigZip = origZip;
    }

    public String getOrigCountry() {
        return OrigCountry;
    }

    public void setOrigCountry(String origCountry) {
        OrigCountry = origCountry;
    }

    public String getDestFlag() {
        return DestFlag;
    }

    public void setDestFlag(String destFlag) {
        DestFlag = destFlag;
    }

    public String getDestAddr1() {
        return DestAddr1;
    }

    public void setDestAddr1(String destAddr1) {
        DestAddr1 = destAddr1;
    }

    public String getDestAddr2() {
        return DestAddr2;
    }

    public void setDestAddr2(String destAddr2) {
        DestAddr2 = destAddr2;
    }

    public String getDestCity() {
        return DestCity;
    }

    public void setDestCity(String destCity) {
        DestCity = destCity;
    }

    public String getDestState() {
        return DestState;
    }

    public void setDestState(String destState) {
        DestState = destState;
    }

    public String getDestZip() {
        return DestZip;
    }

    public void setDestZip(String destZip) {
        DestZip = destZip;
    }

    public String getDestCountry() {
        return DestCountry;
    }

    public void setDestCountry(String destCountry) {
        DestCountry = destCountry;
    }
}
