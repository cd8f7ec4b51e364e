package com.minelio.oasisdoctor.callback;

/**
 * The answer of an API call: onSuccess gets the unwrapped result and whether it holds anything
 * (false for no result or an empty list, so a paged list has no more items), onError the failure. Callers may override onFailure instead of onError.
 */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T result, boolean hasData);

    public void onError(Exception e) {
        onFailure(e);
    }

    public void onFailure(Exception e) {
    }
}
