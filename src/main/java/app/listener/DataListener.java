/*
 * Receives string lists with a position, then a separate completion signal.
 */
package app.listener;

import java.util.List;

public interface DataListener {

    void onData(List<String> list, int position);

    void onComplete();
}
