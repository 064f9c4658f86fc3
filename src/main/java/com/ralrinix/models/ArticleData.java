/*
 * Plain holder for one article row: an int key and index plus String fields for plural, type,
 * subtype, flags, English text, include and order. Values pass through the getters and setters
 * unchanged and unchecked. The no-argument constructor leaves ints at 0 and Strings null; the full
 * constructor fills every field.
 */
package com.ralrinix.models;

public class ArticleData {
    int ArticleKey;
    String Plural;
    /**
     * Index is an int while Order is a String; this class neither compares nor sorts by either.
     */
    int Index;
    String Type;
    String SubType;
    String NoDupes;
    String AutoSlash;
    String English;
    String Include;
    String Order;

    public ArticleData() {
    }

    /**
     * Positional arguments with many adjacent Strings, so swapping two of them at a call site
     * compiles silently and stores values in the wrong fields.
     */
    public ArticleData(int articleKey, String plural, int index, String type, String subType, String noDupes, String autoSlash, String english, String include, String order) {
        ArticleKey = articleKey;
        Plural = plural;
        Index = index;
        Type = type;
        SubType = subType;
        NoDupes = noDupes;
        AutoSlash = autoSlash;
        English = english;
        Include = include;
        Order = order;
    }

    public int getArticleKey() {
        return ArticleKey;
    }

    public void setArticleKey(int articleKey) {
        ArticleKey = articleKey;
    }

    public String getPlural() {
        return Plural;
    }

    public void setPlural(String plural) {
        Plural = plural;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSubType() {
        return SubType;
    }

    public void setSubType(String subType) {
        SubType = subType;
    }

    public String getNoDupes() {
        return NoDupes;
    }

    public void setNoDupes(String noDupes) {
        NoDupes = noDupes;
    }

    public String getAutoSlash() {
        return AutoSlash;
    }

    public void setAutoSlash(String autoSlash) {
        AutoSlash = autoSlash;
    }

    public String getEnglish() {
        return English;
    }

    public void setEnglish(String english) {
        English = english;
    }

    public String getInclude() {
        return Include;
    }

    public void setInclude(String include) {
        Include = include;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }
}
