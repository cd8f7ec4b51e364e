package com.minelio.oasisdoctor.network;

/**
 * onResponse gets the result with the DoubleCallBack flag, and onError gets the exception.
 */
public interface ResponseListener<T> {
    void onResponse(T response, boolean DoubleCallBack);

    void onError(Exception e);
}
