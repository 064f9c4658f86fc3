/*
 * Mutable holder for a condition row with the same keys and flags as ArticleConditions plus an id.
 * It has no declared constructor, so it is built empty and filled only through setters; until then
 * ints read 0 and Strings null. All fields are private, so every access goes through the
 * accessors.
 */
package com.ralrinix.models;

public class ConditionData {

    /**
     * id has no counterpart in ArticleConditions; it changes only through setId.
     */
    private int id;
    private int CustKey;
    private int TagKey;
    private int InvKey;
    private int CondKey;
    private String Source;
    private int CondId;
    private String Condition;
    private String Slash;
    private String Plural;
    private String NoDupes;
    /**
     * Level is an int here but a String in ArticleConditions, so copying between the two types
     * needs an explicit conversion.
     */
    private int  Level;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getCondKey() {
        return CondKey;
    }

    public void setCondKey(int condKey) {
        CondKey = condKey;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public int getCondId() {
        return CondId;
    }

    public void setCondId(int condId) {
        CondId = condId;
    }

    public String getCondition() {
        return Condition;
    }

    public void setCondition(String condition) {
        Condition = condition;
    }

    public String getSlash() {
        return Slash;
    }

    public void setSlash(String slash) {
        Slash = slash;
    }

    public String getPlural() {
        return Plural;
    }

    public void setPlural(String plural) {
        Plural = plural;
    }

    public String getNoDupes() {
        return NoDupes;
    }

    public void setNoDupes(String noDupes) {
        NoDupes = noDupes;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }
}
