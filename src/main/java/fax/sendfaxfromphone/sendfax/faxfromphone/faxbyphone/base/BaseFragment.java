/*
 * Base for fragments. onCreateView inflates the subclass's layout, binds ButterKnife views to it
 * and calls initViews before returning the view. One Toast is created lazily from the host
 * activity and reused for every message, centred unless a gravity is given, and all toast helpers
 * catch and print exceptions.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    public Toast toast;
    public abstract int getLayoutId();
    public abstract void initViews();



    /**
     * Resolving the string resource needs an attached fragment; if it is detached, the exception
     * is caught and printed.
     */
    public void showToastResId(int message){
        try {
            showToastWithGravity(getResources().getString(message),Gravity.CENTER);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void showToast(String message){
        try {
            showToastWithGravity(message,Gravity.CENTER);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @SuppressLint("ShowToast")
    public void showToastWithGravity(String message, int gravity){
        try {
            if (toast==null){
                // requireActivity throws when the fragment is not attached, and the catch below
                // turns that into a printed stack trace.
                toast = Toast.makeText(requireActivity(),"",Toast.LENGTH_SHORT);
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        View rootView= inflater.inflate(getLayoutId(),container,false);

        ButterKnife.bind(this,rootView);

        // Runs before the view is returned, so getView still returns null inside initViews; work
        // there must use the bound fields instead.
        initViews();

        return rootView;
    }
}
