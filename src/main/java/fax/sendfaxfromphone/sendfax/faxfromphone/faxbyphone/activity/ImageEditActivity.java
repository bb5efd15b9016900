/*
 * Shows the stored pages of type 1 in a ViewPager, ordered by their index column, with a position
 * counter, and opens the crop or adjust screen for the page on display. initViews reads the
 * starting position, loads the pages, builds one ImageFragment per page path, sets the counter and
 * attaches the pager. onRestart reloads the pages and fragments, so a path saved by CropActivity
 * is shown on return. onResume may post a rating prompt once the first-file flag is set.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.adapter.ImageEditPageAdapter;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment.ImageFragment;

import app.listener.ThrottledClickListener;
import app.fax.util.AppLinks;
import app.fax.util.AppUtils;
import app.fax.util.PopupHelper;
import app.fax.util.PrefStore;
import app.fax.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class ImageEditActivity extends BaseActivity {

    @BindView(R.id.page_view_pager)
    public ViewPager viewPager;
    @BindView(R.id.page_select)
    public TextView tvSelect;
    @BindView(R.id.app_bar)
    public View appBar;

    public List<PageBean> pages;
    /**
     * Zero-based index of the page on display; it is kept in step with the pager by the
     * page-change listener.
     */
    public int selectPos;
    public ImageEditPageAdapter adapter;
    public List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_page;
    }

    @Override
    public void initViews() {
        pages = new ArrayList<>();
        ViewUtils.fitStatusBar(appBar);
        selectPos = getIntent().getIntExtra("select_pos", 0);
        loadPages();
        createFragments();
        updateSelectText();
        setupViewPager();
    }

    public final void loadPages() {
        // LitePal query for rows with type = 1 sorted by index; if none come back, the activity
        // finishes.
        pages = LitePal.where("type = 1").order("index").find(PageBean.class);
        if (pages != null && pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {

            }
        } else
            finish();
    }


    /**
     * Fragments are built from each page's current path, in the same order as pages, so position i
     * in the pager is pages.get(i).
     */
    public final void createFragments() {
        fragments = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            String url = (pages.get(i)).getPath();
            fragments.add(ImageFragment.newInstance(url));
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateSelectText() {
        // Shown one-based, for example selectPos 0 with 3 pages reads "1/3".
        tvSelect.setText((selectPos + 1) + "/" + pages.size());
    }

    public final void setupViewPager() {
        adapter = new ImageEditPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The current item is set before the listener is added, so it fires no callback; initViews
        // calls updateSelectText itself for the first page.
        viewPager.setCurrentItem(selectPos);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectPos = position;
                updateSelectText();
            }
        });
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // The database holds the path written by CropActivity, so the page list is fetched again
        // and the adapter gets fresh fragments; selectPos stays as it was.
        loadPages();
        createFragments();
        adapter.setFragments(fragments);
    }

    @OnClick({R.id.page_back, R.id.page_save, R.id.page_crop, R.id.page_adjust})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.page_save:
            // Save only closes the screen, since edits were already stored by the crop and adjust
            // screens.
            case R.id.page_back:
                finish();
                break;
            case R.id.page_crop:
                Intent cropIntent = new Intent(this, CropActivity.class);
                // The current PageBean is passed under "page_bean", the key CropActivity reads.
                cropIntent.putExtra("page_bean", pages.get(selectPos));
                startActivity(cropIntent);
                break;
            case R.id.page_adjust:
                Intent adjustIntent = new Intent(this, AdjustActivity.class);
                adjustIntent.putExtra("page_bean", pages.get(selectPos));
                startActivity(adjustIntent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared straight away, so later resumes post nothing until it is set again;
        // the 200 ms delay lets the screen settle first.
        if (PrefStore.isFirstAddFile()) {
            new Handler().postDelayed(this::showCommendDialog, 200);
            PrefStore.setFirstAddFile(false);
        }
    }

    public void showCommendDialog() {
        // Dismisses any full-screen popup already showing, so two prompts don't stack.
        PopupHelper.dismissFullscreen();
        try {
            PopupWindow popupWindow = PopupHelper.showFullscreen(ImageEditActivity.this, R.layout.dialog_commend, 1);

            if (popupWindow != null && popupWindow.getContentView() != null) {
                View view = popupWindow.getContentView();
                // Yes opens the store listing for this app's package; no opens feedback to the
                // support address. Both close the popup first.
                view.findViewById(R.id.like_yes).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        PopupHelper.dismissFullscreen();
                        AppUtils.openStore(ImageEditActivity.this, AppUtils.getPackageName());
                    }
                });
                view.findViewById(R.id.like_no).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        PopupHelper.dismissFullscreen();
                        AppUtils.sendFeedback(ImageEditActivity.this, AppLinks.supportEmail);
                    }
                });
            }


        } catch (Exception ex) {
            Log.e("edit_Image", "showCommend: ", ex);
        }
    }


}
