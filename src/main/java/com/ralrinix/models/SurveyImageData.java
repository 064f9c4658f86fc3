package com.ralrinix.models;

/**
 * One survey image of a customer: the name shown for it and the path of the file.
 */
public class SurveyImageData {
    private String fileName;
    private String path;

    public SurveyImageData(String fileName, String path) {
        this.fileName = fileName;
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }
}
