// Stand-in for OkGo's Response (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.model;

/**
 * The converted body (null on an error).
 */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
