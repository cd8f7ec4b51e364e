package com.minelio.oasisdoctor.network;

/**
 * onResponse gets the result with the fromCache flag, and onError gets the exception.
 */
public interface ResponseListener<T> {
    void onResponse(T response, boolean fromCache);

    void onError(Exception e);
}
