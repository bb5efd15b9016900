/*
 * Callback for a single parameterless action, fired without any data.
 */
package app.listener;

public interface ActionListener {

    void onAction();

}
