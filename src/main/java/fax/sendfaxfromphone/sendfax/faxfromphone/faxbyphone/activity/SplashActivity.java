/*
 * Shows a splash screen that first makes sure storage-read and camera permissions are held, then
 * opens MainActivity and finishes itself, either after 2000 ms or when the start button is
 * pressed. initViews checks the permissions and, when any is missing, requests all four in
 * PERMISSIONS. For request code 64, onRequestPermissionsResult then calls showSplash whatever the
 * user chose. showSplash schedules delayedNavigate, and the navigated flag, set only by
 * navigateToMain, stops the timer and the button from both launching MainActivity. Purchases are
 * queried again on every resume.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseActivity;

import app.fax.util.PrefStore;

public class SplashActivity extends BaseActivity {

    /**
     * Only indexes 0 and 3 (storage read and camera) are checked before requesting, but the
     * request asks for all four at once.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,};
    @BindView(R.id.splash_view_one)
    public RelativeLayout relOne;
    @BindView(R.id.splash_view_two)
    public LinearLayout llyTwo;

    /**
     * Set only by navigateToMain and read by the delayed callback, both on the main thread.
     */
    public boolean navigated = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        // Runtime permission checks run only above LOLLIPOP, so API 22 and up; older devices go
        // straight to showSplash.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, PERMISSIONS[3]) == PackageManager.PERMISSION_GRANTED) {
                //有权限
                Log.e("TAG", "initData: 2");
                showSplash();
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 64);
                Log.e("TAG", "initData: 1");
            }
        } else {
            Log.e("TAG", "initData: 3");
            showSplash();
        }


    }


    public final void showSplash() {
        // When the cover flag is set it is only cleared: no visibility changes and no navigation
        // is scheduled, so the screen stays until the start button is pressed.
        if (PrefStore.isCoverAdded()){
            PrefStore.setCoverAdded(false);
        }else {
            relOne.setVisibility(View.VISIBLE);
            llyTwo.setVisibility(View.GONE);
            // The Handler is created on the main thread, so delayedNavigate also runs there once
            // the 2000 ms pass.
            new Handler().postDelayed(this::delayedNavigate, 2000);
        }

    }

    private void delayedNavigate() {
        // Stops a second MainActivity launch when start was tapped before the 2000 ms delay ran
        // out, and any launch once the user has left this screen.
        if (!navigated && !isFinishing()) {
            navigateToMain();
        }
    }

    public final void navigateToMain() {
        navigated = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Grant results are only logged; showSplash runs even if every permission was denied.
        if (requestCode == 64) {
            for (int i = 0; i < permissions.length; i++) {
                Log.e("WelActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
            showSplash();
        } else {
            Log.e("TAG", "onRequestPermissionsResult: 拒绝获取");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FaxApplication.queryPurchases(false);
    }

    @OnClick(R.id.splash_start)
    public void onViewClick(View view) {
        if (view.getId() == R.id.splash_start) {
            navigateToMain();
        }
    }
}
