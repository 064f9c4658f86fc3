/*
 * Holds one signature note record: a customer key, note text, a timestamp kept as a String, two
 * integer type codes and a tag key. getId and setId read and write the same custKey field as
 * getCustKey and setCustKey, so the two pairs are interchangeable and no separate id exists.
 */
package com.ralrinix.models;

public class SignatureData {
    private int custKey;
    private String note;
    private String timestamp;
    private int type;
    /**
     * Declared together on one line; both are 0 after the no-argument constructor.
     */
    private int usertype,tagKey;

    public SignatureData() {
    }

    /**
     * type, usertype and tagKey are adjacent ints, so a call site that swaps them still compiles.
     */
    public SignatureData(int custKey, String note, String timestamp, int type,int usertype, int tagKey) {
        this.custKey = custKey;
        this.note = note;
        this.timestamp = timestamp;
        this.type = type;
        this.usertype = usertype;
        this.tagKey = tagKey;
    }

    public int getTagKey() {
        return tagKey;
    }

    public void setTagKey(int tagKey) {
        this.tagKey = tagKey;
    }

    /**
     * Returns custKey; this is the same value as getCustKey.
     */
    public int getId() {
        return custKey;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The timestamp is stored as the given text; no format is parsed or checked.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setId(int custKey) {
        this.custKey = custKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getCustKey() {
        return custKey;
    }

    public void setCustKey(int custKey) {
        this.custKey = custKey;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
