/*
 * Plain holder for one condition row: four integer keys, a source, a condition id and text, and
 * string flags, each with an unchecked getter and setter. The no-argument constructor leaves the
 * ints at 0 and the Strings null, while the full constructor fills every field in declared order.
 * ConditionData carries the same fields plus an id, but types Level as int.
 */
package com.ralrinix.models;

public class ArticleConditions {

    /**
     * Fields are package-private, so other classes in com.ralrinix.models can read and write them
     * without going through the accessors.
     */
    int CustKey;
    int TagKey;
    int InvKey;
    int CondKey;
    String Source;
    int CondId;
    String Condition;
    String Slash;
    String Plural;
    String NoDupes;
    String Level;

    public ArticleConditions() {
    }

    /**
     * Arguments are positional with runs of adjacent ints and Strings, so two same-typed arguments
     * swapped at a call site still compile; keep call sites in this order.
     */
    public ArticleConditions(int custKey, int tagKey, int invKey, int condKey, String source, int condId, String condition, String slash, String plural, String noDupes, String level) {
        CustKey = custKey;
        TagKey = tagKey;
        InvKey = invKey;
        CondKey = condKey;
        Source = source;
        CondId = condId;
        Condition = condition;
        Slash = slash;
        Plural = plural;
        NoDupes = noDupes;
        Level = level;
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

    public String getLevel() {
        return Level;
    }

    /**
     * Level is kept as the given String; no numeric conversion is made, unlike the int Level of
     * ConditionData.
     */
    public void setLevel(String level) {
        Level = level;
    }
}
