// Stand-in for Baidu OCR's error (com.baidu.ocr.sdk.exception), written from this app's calls.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
