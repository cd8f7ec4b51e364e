// Stand-in for AppUpdate's UpdateCallback (com.vector.update_app), written from this app's calls.
package com.vector.update_app;

/**
 * Parses the server's answer into an UpdateAppBean and hears when the check starts, ends or finds
 * no new version.
 */
public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    public void onBefore() {
    }

    public void onAfter() {
    }

    public void noNewApp(String error) {
    }
}
