/*
 * Base for activities. onCreate inflates the subclass's layout, sets up the window, binds
 * ButterKnife views and then calls initViews, so bound fields are ready inside initViews. It also
 * keeps one lazily built loading dialog and one reusable Toast, shown through helpers that catch
 * and print exceptions.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

import app.dialog.LoadingDialog;
import app.fax.util.ViewUtils;

public abstract class BaseActivity extends AppCompatActivity {

    public Toast toast;
    /**
     * Null whenever no dialog is in use; dismissLoading resets it so the next show builds a fresh
     * one.
     */
    public LoadingDialog progressDialog;

    public abstract int getLayoutId();
    public abstract void initViews();

    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog=null;
        }
    }
    public void showLoading(){
        showLoadingWithMessage(getResources().getString(R.string.loading));
    }

    public void showLoadingWithMessage(String messageLoading){
        try {
            showProgressDialog(null, messageLoading);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null title becomes an empty string, and a null message leaves the current message
     * unchanged. Cancelling by the back key or by an outside touch is turned off on every call,
     * after the dialog is shown.
     */
    public void showProgressDialog(String title, String msg) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.build(BaseActivity.this);
        }
        if (title == null) {
            progressDialog.setTitle("");
        } else {
            progressDialog.setTitle(title);
        }
        if (msg != null) {
            // Called on the LoadingDialog class, not on the progressDialog instance.
            LoadingDialog.setMessage(msg);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void showToast(String message){
        try {
            // Always centres the toast.
            showToastWithGravity(message,Gravity.CENTER);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * One Toast is created on first use and reused after that, with its gravity and text replaced
     * on each call.
     */
    public void showToastWithGravity(String message,int gravity){
        try {
            if (toast==null){
                toast = Toast.makeText(this,"",Toast.LENGTH_SHORT);
            }
            toast.setGravity(gravity,0,0);
            toast.setText(message);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ViewUtils.setupWindow(this);
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        initViews();
    }

}
