/*
 * Displays one image file, whose path is passed in the argument bundle, in a ZoomImageView.
 * newInstance stores the path under "image_path", and onResume reads and decodes it each time the
 * fragment resumes. The fragment registers with EventBus in initViews and unregisters in
 * onDestroyView, and the FaxJob subscriber has an empty body.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.BindView;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseFragment;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view.ZoomImageView;

import app.model.FaxJob;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageFragment extends BaseFragment {

    @BindView(R.id.image_img)
    public ZoomImageView image;

    public String imagePath;

    public static ImageFragment newInstance(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("image_path", path);
        ImageFragment newFragment = new ImageFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    public void initViews() {
        // The register(this) call here is matched by unregister(this) in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null path leaves the image unchanged. A file that cannot be decoded gives a null
        // bitmap, which clears the image.
        imagePath = getArguments().getString("image_path");
        if (imagePath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            image.setImageBitmap(bitmap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeImage(FaxJob faxJob) {
    }
}
