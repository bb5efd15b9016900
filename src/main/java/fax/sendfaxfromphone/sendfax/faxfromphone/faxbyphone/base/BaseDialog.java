/*
 * Base for bottom-sheet dialogs. The constructor inflates the subclass's layout, hands it to
 * initContent, gives the sheet a drawable background and, once the sheet is laid out, sets it to
 * full screen width, the subclass's height and a full-screen peek height. Setting isFixedSheet
 * before show stops the sheet from being dragged away.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import app.fax.util.AppUtils;

import java.util.Objects;

public abstract class BaseDialog extends BottomSheetDialog {
    /**
     * Read only in show, so it must be set before show is called.
     */
    public boolean isFixedSheet = false;

    public abstract int getSheetHeight();
    public abstract int getLayoutId();
    public abstract void initContent(Context context, View contentView);
    /**
     * getLayoutId and initContent run inside this super constructor, before the subclass's own
     * field initializers, so they must not depend on those fields.
     */
    public BaseDialog(@NonNull Context context, int resDrawable) {
        super(context);
        View contentView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(contentView);
        initContent(context, contentView);
        getWindow().setGravity(Gravity.BOTTOM);
        View sheetView = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (sheetView != null) {
            sheetView.setBackgroundResource(resDrawable);
            // Posted so the size change runs on a later main-thread pass, once the sheet view is
            // attached and has layout params to change.
            sheetView.post(() -> adjustSheet(sheetView));
        }
    }

    private void adjustSheet(View sheetView) {
        ViewGroup.LayoutParams params = sheetView.getLayoutParams();
        params.width = AppUtils.getScreenWidth();
        params.height = getSheetHeight();
        sheetView.setLayoutParams(params);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheetView);
        // A peek height as tall as the screen makes the sheet open at full height instead of
        // partly collapsed.
        behavior.setPeekHeight(AppUtils.getScreenHeight());
    }

    @Override
    public void show() {
        super.show();
        if (isFixedSheet) {
            // The sheet view is looked up after super.show; requireNonNull throws if it is not
            // found.
            BottomSheetBehavior.from(
                    Objects.requireNonNull(findViewById(R.id.design_bottom_sheet))).setHideable(false);
        }
    }
}
