/*
 * Binds ImageFragment's image field to R.id.image_img and throws if that view is missing or not a
 * ZoomImageView. unbind clears the field, and calling it a second time throws.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view.ZoomImageView;

public class ImageFragment_ViewBinding implements Unbinder {
    public ImageFragment target;

    public ImageFragment_ViewBinding(ImageFragment target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image_img, "field 'image'", ZoomImageView.class);
    }

    @Override
    public void unbind() {
        ImageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
    }
}
