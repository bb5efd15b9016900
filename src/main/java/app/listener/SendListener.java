/*
 * Callbacks marking the start of a send and the fax it produced.
 */
package app.listener;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FaxBean;

public interface SendListener {

    void onSendStart();

    void onSent(FaxBean faxBean);
}
