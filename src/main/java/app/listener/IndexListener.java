/*
 * Callback that passes a single integer index to its listener.
 */
package app.listener;

public interface IndexListener {
    void onIndex(int index);
}
