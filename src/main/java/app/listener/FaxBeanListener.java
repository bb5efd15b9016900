/*
 * Callbacks that let a caller resend a fax or share its report.
 */
package app.listener;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FaxBean;

public interface FaxBeanListener {

    void onResend(FaxBean faxBean);

    void onShareReport(FaxBean faxBean);
}
