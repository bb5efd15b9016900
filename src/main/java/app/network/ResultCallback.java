/*
 * Outcome hooks for ApiClient.request: start, relogin, success data or error.
 */
package app.network;

import org.json.JSONException;

public interface ResultCallback {

    void onStart();

    void onRelogin();

    void onSuccess(String data) throws JSONException;

    void onError(Throwable e);
}
