// Stand-in for Baidu OCR's ID-card result (com.baidu.ocr.sdk.model), written from this app's calls;
// the stand-in never recognizes a card, so none is ever made.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word idNumber;
    private Word name;

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }
}
