// Stand-in for Baidu OCR's recognized word (com.baidu.ocr.sdk.model), written from this app's calls.
package com.baidu.ocr.sdk.model;

public class Word {
    private String words;

    @Override
    public String toString() {
        return words;
    }
}
