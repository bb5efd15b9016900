package app.listener;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FaxBean;

public interface FaxBeanListener {

    void onFaxSelected(FaxBean faxBean);

    void onFaxDeleted(FaxBean faxBean);
}
