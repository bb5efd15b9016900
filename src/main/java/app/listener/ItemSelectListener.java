/*
 * Callback reporting a selected position together with its associated code string.
 */
package app.listener;

public interface ItemSelectListener {

    void onSelect(int position, String code);

}
