/*
 * Checked exception that JsonParser raises when parsing fails; it uses the cause constructor,
 * which keeps the original error.
 */
package com.minelio.oasisdoctor.json;

public class JsonException extends Exception {

    private static final long serialVersionUID = -2765601761974750653L;

    public JsonException() {
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonException(String message) {
        super(message);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }

}
