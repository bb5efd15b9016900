/*
 * Click listener that drops clicks arriving within 500 ms of the last accepted one.
 */
package app.listener;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime = 0;
    @Override
    public void onClick(View v) {
        long curr=Calendar.getInstance().getTimeInMillis();
        // E.g. accepted at 1000 ms: a click at 1300 is dropped, 1501 passes.
        if((curr-lastClickTime)>500){
            lastClickTime=curr;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
