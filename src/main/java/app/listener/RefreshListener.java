/*
 * Callback asking its listener to reload or refresh its content.
 */
package app.listener;

public interface RefreshListener {

    void onRefresh();

}
