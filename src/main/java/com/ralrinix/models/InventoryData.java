/*
 * Serializable holder for one inventory item: customer, tag and inventory keys, lot and item
 * numbers, location ids, pack and cost values, and descriptive Strings, plus two booleans for
 * selection and checkbox display. Values pass through the getters and setters unchanged. Three
 * constructors fill nothing, every field but the container text and flags, or just the three keys
 * and item name. Being Serializable, an instance can be passed whole, selection flags included.
 */
package com.ralrinix.models;

import java.io.Serializable;

public class InventoryData implements Serializable {


    /**
     * Set by no constructor, so it stays null until setContainers is called.
     */
    String Containers;

    /**
     * Neither isSelected nor showCheckbox is transient, so both are written out with the rest of
     * the object when it is serialized.
     */
    private boolean isSelected;

    /**
     * Public as well as exposed through accessors, so it can be changed directly; every
     * constructor leaves it false.
     */
    public boolean showCheckbox =false;
    int CustKey;
    int TagKey;
    int InvKey;
    int LotNo;
    String Item;
    int ItemNo;
    int ItemType;
    String Source;
    int ArticleKey;
    int LocId;
    int OldLocId;
    int PackFlag;
    int ItemCost;
    String SpecHand;
    int PackerId;
    String Condition;
    String Exception;
    String English;

    public InventoryData() {
    }

    /**
     * Fills every field except Containers, isSelected and showCheckbox; long runs of adjacent ints
     * mean a call site that swaps two of them still compiles.
     */
    public InventoryData(int custKey, int tagKey, int invKey, int lotNo, String item, int itemNo, int itemType, String source, int articleKey, int locId, int oldLocId, int packFlag, int itemCost, String specHand, int packerId, String condition, String exception,String english) {
        CustKey = custKey;
        TagKey = tagKey;
        InvKey = invKey;
        LotNo = lotNo;
        Item = item;
        ItemNo = itemNo;
        ItemType = itemType;
        Source = source;
        ArticleKey = articleKey;
        LocId = locId;
        OldLocId = oldLocId;
        PackFlag = packFlag;
        ItemCost = itemCost;
        SpecHand = specHand;
        PackerId = packerId;
        Condition = condition;
        Exception = exception;
        English = english;
    }


    /**
     * Short form keyed by the three ints and item name; every other int is 0 and every other
     * String, English included, is null.
     */
    public InventoryData(int custKey, int tagKey, int invKey, String item) {
        CustKey = custKey;
        TagKey = tagKey;
        InvKey = invKey;
        Item = item;
    }

    /**
     * isSelected and setSelected follow bean naming, so the boolean property reads as selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public String getEnglish() {
        return English;
    }

    public void setEnglish(String english) {
        English = english;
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

    public int getInvKey() {
        return InvKey;
    }

    public void setInvKey(int invKey) {
        InvKey = invKey;
    }

    public int getLotNo() {
        return LotNo;
    }

    public void setLotNo(int lotNo) {
        LotNo = lotNo;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public int getItemNo() {
        return ItemNo;
    }

    public void setItemNo(int itemNo) {
        ItemNo = itemNo;
    }

    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public int getArticleKey() {
        return ArticleKey;
    }

    public void setArticleKey(int articleKey) {
        ArticleKey = articleKey;
    }

    public int getLocId() {
        return LocId;
    }

    public void setLocId(int locId) {
        LocId = locId;
    }

    public int getOldLocId() {
        return OldLocId;
    }

    public void setOldLocId(int oldLocId) {
        OldLocId = oldLocId;
    }

    public int getPackFlag() {
        return PackFlag;
    }

    public void setPackFlag(int packFlag) {
        PackFlag = packFlag;
    }

    public int getItemCost() {
        return ItemCost;
    }

    public void setItemCost(int itemCost) {
        ItemCost = itemCost;
    }

    public String getSpecHand() {
        return SpecHand;
    }

    public void setSpecHand(String specHand) {
        SpecHand = specHand;
    }

    public int getPackerId() {
        return PackerId;
    }

    public void setPackerId(int packerId) {
        PackerId = packerId;
    }

    public String getCondition() {
        return Condition;
    }

    public void setCondition(String condition) {
        Condition = condition;
    }

    public String getException() {
        return Exception;
    }

    public void setException(String exception) {
        Exception = exception;
    }

    public String getContainers() {
        return Containers;
    }

    public void setContainers(String containers) {
        Containers = containers;
    }
}
