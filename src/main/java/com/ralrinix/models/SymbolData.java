/*
 * Plain holder for one symbol row: an int key plus String fields for a code, plural, a text key,
 * English text, subtype and flags. Getters and setters pass values through unchanged. The
 * no-argument constructor leaves SymKey 0 and every String null.
 */
package com.ralrinix.models;

public class SymbolData {

    /**
     * SymKey is an int; Key is a separate String field and is not derived from it.
     */
    int SymKey;
    String Code;
    String EPlural;
    String Key;
    String English;
    String SubType;
    String NoDupes;
    String AutoSlash;
    String Include;

    public SymbolData() {
    }

    /**
     * Eight String arguments in a row after symKey, so two swapped at a call site compile silently
     * and land in the wrong fields.
     */
    public SymbolData(int symKey, String code, String ePlural, String key, String english, String subType, String noDupes, String autoSlash, String include) {
        SymKey = symKey;
        Code = code;
        EPlural = ePlural;
        Key = key;
        English = english;
        SubType = subType;
        NoDupes = noDupes;
        AutoSlash = autoSlash;
        Include = include;
    }

    public int getSymKey() {
        return SymKey;
    }

    public void setSymKey(int symKey) {
        SymKey = symKey;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getEPlural() {
        return EPlural;
    }

    public void setEPlural(String ePlural) {
        EPlural = ePlural;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getEnglish() {
        return English;
    }

    public void setEnglish(String english) {
        English = english;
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

    public String getInclude() {
        return Include;
    }

    public void setInclude(String include) {
        Include = include;
    }
}
