/*
 * Callback delivering entered text, or signalling that input was cancelled.
 */
package app.listener;

public interface TextListener {
    void onInput(String s);

    void onCancel();
}
