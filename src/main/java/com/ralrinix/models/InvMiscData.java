/*
 * Plain holder for one miscellaneous inventory entry: a customer key, an id, a description, a size
 * and two location ints, each with an unchecked getter and setter. The no-argument constructor
 * leaves ints at 0 and the description null.
 */
package com.ralrinix.models;

public class InvMiscData {

    int CustKey;
    int MiscId;
    String Desc;
    int Size;
    /**
     * PrevLoc and NextLoc are independent ints; nothing here checks them against each other or
     * against any other record.
     */
    int PrevLoc;
    int NextLoc;


    public InvMiscData() {
    }

    /**
     * All but one argument are ints, so swapping any two of them at a call site still compiles.
     */
    public InvMiscData(int custKey, int miscId, String desc, int size, int prevLoc, int nextLoc) {
        CustKey = custKey;
        MiscId = miscId;
        Desc = desc;
        Size = size;
        PrevLoc = prevLoc;
        NextLoc = nextLoc;
    }

    public int getCustKey() {
        return CustKey;
    }

    public void setCustKey(int custKey) {
        CustKey = custKey;
    }

    public int getMiscId() {
        return MiscId;
    }

    public void setMiscId(int miscId) {
        MiscId = miscId;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int size) {
        Size = size;
    }

    public int getPrevLoc() {
        return PrevLoc;
    }

    public void setPrevLoc(int prevLoc) {
        PrevLoc = prevLoc;
    }

    public int getNextLoc() {
        return NextLoc;
    }

    public void setNextLoc(int nextLoc) {
        NextLoc = nextLoc;
    }
}
