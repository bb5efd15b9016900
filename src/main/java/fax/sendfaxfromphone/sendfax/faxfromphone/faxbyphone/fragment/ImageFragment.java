package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.BindView;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseFragment;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view.ZoomImageView;

import app.model.FaxJob;

import org.greenrobot.eventbus.ThreadMode;

import p.a.a.c_2;
import p.a.a.m_2;

/**
 * Shows one image file, whose path comes from the "image_path" argument.
 */
public class ImageFragment extends BaseFragment {

    @BindView(R.id.image_img)
    public ZoomImageView image;

    public String imagePath;

    /**
     * Use this instead of the constructor, because onResume reads the path from the arguments.
     */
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
        // The o(this) call here is matched by q(this) in onDestroyView.
        c_2.c().o(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        c_2.c().q(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The file is decoded again on every resume. decodeFile returns null for an unreadable
        // file, and that null is passed to the view unchanged.
        imagePath = getArguments().getString("image_path");
        if (imagePath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            image.setImageBitmap(bitmap);
        }
    }

    @m_2(threadMode = ThreadMode.MAIN)
    public void changeImage(FaxJob faxJob) {
    }
}
