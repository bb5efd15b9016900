/*
 * Drives the send screen, where the user enters a recipient number after a country code, builds a
 * cover plus ordered pages in a three-column grid, and sends them as one fax. loadData reads the
 * cover and pages from LitePal and hands them to SendAdapter. They are reloaded after cover edits,
 * FaxSetting events and a successful send, which deletes every stored PageBean and CoverBean.
 * enableSendFax restyles the send button on each number edit, and onViewClick repeats its checks
 * before sendFax. sendFax goes through FaxUtil, by upload when three stored keys are present and
 * otherwise through fetchAppKey, and counts successes to decide when to show a rating prompt.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import app.phone.PhoneNumberHelper;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.BillActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.ImageEditActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.adapter.SendAdapter;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseFragment;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.CoverBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.dialog.CameraDialog;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.dialog.SelectImageDialog;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.listener.RecyclerViewHCallback;

import app.dialog.CoverDialog;
import app.dialog.CountryDialog;
import app.model.FaxSetting;
import app.listener.ActionListener;
import app.listener.DataListener;
import app.listener.ItemSelectListener;
import app.listener.PageActionListener;
import app.listener.RefreshListener;
import app.listener.TextListener;
import app.listener.ThrottledClickListener;
import app.fax.util.AppLinks;
import app.fax.util.AppUtils;
import app.fax.util.FaxUtil;
import app.fax.util.PageQuery;
import app.fax.util.PopupHelper;
import app.fax.util.PrefStore;
import app.fax.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class SendFragment extends BaseFragment {
    @BindView(R.id.send_fax)
    public TextView send;
    @BindView(R.id.send_et_number)
    public EditText etPhoneNumber;
    @BindView(R.id.send_phone_icon)
    public ImageView phoneIcon;
    @BindView(R.id.send_phone_code)
    public TextView phoneCode;
    @BindView(R.id.send_rcl)
    public RecyclerView rcl;
    @BindView(R.id.send_bill)
    public LinearLayout sendBill;
    /**
     * Created in initRecycler, so it is still null during the first loadData call from initViews,
     * and loadData skips setPages while it is null.
     */
    public SendAdapter adapter;
    /**
     * Holds the cover at index 0 followed by the type 1 pages in index order, as loadData builds
     * it; onDeletePage replaces it with the adapter's list before editing.
     */
    public List<PageBean> pages;
    /**
     * Holds the stored type 0 PageBean, or an unsaved new PageBean when none is stored or the
     * cover was deleted, so the grid always keeps a cover slot.
     */
    public PageBean cover;

    @OnClick({R.id.send_fax, R.id.send_phone_down, R.id.send_phone_icon, R.id.send_phone_code, R.id.send_album, R.id.send_vip})
    public void onViewClick(View view) {
        // Hides the keyboard before any branch, so each action starts without the number field's
        // input open.
        ShareUtils.hideKeyboard(requireActivity());
        switch (view.getId()) {
            case R.id.send_album:
                pickContact();
                return;
            case R.id.send_fax:
                String number = etPhoneNumber.getText().toString();
                String code = phoneCode.getText().toString();
                String showNumber = code + number;
                // AppUtils judges validity from the joined code-plus-number string, with the code
                // also passed on its own.
                if (AppUtils.isPhoneNumberValid(showNumber,code)){
                    // A size above 1 is required because index 0 is always the cover, so at least
                    // one real page must follow it.
                    if (adapter.getPages()!=null&&adapter.getPages().size()>1){
                        sendFax();
                    }else {
                        showToastResId(R.string.add_document);
                    }
                }else {
                    showToastResId(R.string.enter_valid_number);
                }
                return;
            case R.id.send_phone_code:
            case R.id.send_phone_down:
            case R.id.send_phone_icon:
                showPhoneSelector();
                return;
            case R.id.send_vip:
                startActivity(new Intent(requireActivity(), BillActivity.class));
                return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send;
    }

    @Override
    public void initViews() {
        pages = new ArrayList<>();

        // Any FaxSetting posted to the default bus reloads the pages through sendRefresh. The
        // register(this) call here is matched by unregister(this) in onDestroyView.
        EventBus.getDefault().register(this);
        loadData();
        initRecycler();
        initPhoneInfo();
        bindPhoneWatcher();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the contact pick started in pickContact under the same request code;
        // cancelled picks and other requests fall through untouched.
        if (requestCode != 4889 || resultCode != Activity.RESULT_OK) return;
        if (data == null) return;
        Uri uri = data.getData();
        Log.e("send_", "onActivityResult: " + uri);
        // setText fires the watcher from bindPhoneWatcher, so enableSendFax runs again after a
        // contact is chosen. An empty lookup leaves the field as it was.
        String phoneNumber = ShareUtils.getPhoneFromUri(uri);
        if (!TextUtils.isEmpty(phoneNumber)) {
            etPhoneNumber.setText(phoneNumber);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When AppUtils.isMember() returns true, sendBill is hidden, otherwise shown. onResume
        // repeats this check for a return from another activity such as BillActivity.
        if (AppUtils.isMember()) {
            sendBill.setVisibility(View.GONE);
        } else {
            sendBill.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isMember()) {
            sendBill.setVisibility(View.GONE);
        } else {
            sendBill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread because loadData updates the adapter and the send button's views.
     * The event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendRefresh(FaxSetting faxSetting) {
        loadData();
    }

    /**
     * Only restyles the field and button. An invalid number gives red text and 0.3 alpha; a valid
     * one gets full alpha only if at least one page follows the cover. The button stays clickable
     * either way, which is why onViewClick checks again.
     */
    public final void enableSendFax() {
        String number = etPhoneNumber.getText().toString();
        String code = phoneCode.getText().toString();
        String receiveNumber = code + number;
        Log.e("send_", "enableSendFax: " + PhoneNumberHelper.getInstance().format(receiveNumber) + " as = " + PhoneNumberHelper.getInstance().format(number));
        if (!AppUtils.isPhoneNumberValid(receiveNumber,code)) {
            etPhoneNumber.setTextColor(getResources().getColor(R.color.red));
            send.setAlpha(0.3f);
        } else {
            if (adapter.getPages() != null && adapter.getPages().size() > 1) {
                send.setAlpha(1f);
            } else {
                send.setAlpha(0.3f);
            }
            etPhoneNumber.setTextColor(getResources().getColor(R.color.black));
        }
    }

    public final void sendFax() {
        String number = etPhoneNumber.getText().toString();
        String code = phoneCode.getText().toString();
        String receiveNumber = code + number;
        // The checks run in order: empty fields stop with only a log, then a missing purchase
        // token or a false isMember opens BillActivity before any spinner is shown.
        if (number.isEmpty() || code.isEmpty()) {
            Log.i("send_", "sendFax receiveNumber is Empty");
            return;
        }
        String subKey = AppUtils.getPurchaseToken2();
        if (subKey == null || subKey.isEmpty()) {
            startActivity(new Intent(requireActivity(), BillActivity.class));
            return;
        }
        if (!AppUtils.isMember()) {
            startActivity(new Intent(getActivity(), BillActivity.class));
            return;
        }
        // Separators are stripped, so code "+1" with number "555-123 4567" gives "15551234567".
        String faxNumber = (code + number).replace("-", "").replace(" ", "").replace("+", "");
        // With the S3, access and secret keys all present, the pages are merged into one PDF, which
        // is uploaded and sent. Otherwise fetchAppKey is used.
        if (PrefStore.getS3Key() != null && PrefStore.getS3Key().length() != 0 && PrefStore.getAccessKey() != null && PrefStore.getAccessKey().length() != 0 && PrefStore.getSecretKey() != null && PrefStore.getSecretKey().length() != 0) {
            // showLoading closes any open fullscreen popup first, and each callback closes the
            // spinner again through dismissFullscreen before its toast.
            showLoading(requireActivity());
            String pdfPath = FaxUtil.mergePages();
            Log.e("send_", "OnViewClick: " + pdfPath);
            // An exception here, like onCancel, closes the spinner and shows the failure toast, as on
            // the fetchAppKey path.
            try {
                // onInput is taken as success, with its message only logged, and onCancel as
                // failure.
                FaxUtil.uploadFile(pdfPath, faxNumber, subKey, false, new TextListener() {
                    @Override
                    public void onCancel() {
                        Log.e("send_", "failed: send");
                        PopupHelper.dismissFullscreen();
                        SendFragment.this.showToastResId(R.string.send_fax_failed);
                    }

                    @Override
                    public void onInput(String msg) {
                        PopupHelper.dismissFullscreen();
                        Log.e("send_", "success: send" + msg);
                        SendFragment.this.showToastResId(R.string.send_success);
                        SendFragment.this.onSendSuccess();
                    }
                });
            } catch (Exception e) {
                Log.e("send_", "OnViewClick: ", e);
                e.printStackTrace();
                PopupHelper.dismissFullscreen();
                showToastResId(R.string.send_fax_failed);
            }
        } else {
            showLoading(requireActivity());
            // Uses the same success and failure callbacks as the upload path; the first argument
            // is true here, where uploadFile gets false.
            FaxUtil.fetchAppKey(true, faxNumber, subKey, new TextListener() {
                @Override
                public void onCancel() {
                    PopupHelper.dismissFullscreen();
                    SendFragment.this.showToastResId(R.string.send_fax_failed);
                }

                @Override
                public void onInput(String msg) {
                    PopupHelper.dismissFullscreen();
                    SendFragment.this.showToastResId(R.string.send_success);
                    SendFragment.this.onSendSuccess();
                }
            });
        }
    }

    /**
     * Opens the system contact picker. The chosen contact URI comes back to onActivityResult under
     * request code 4889, which must match the check there.
     */
    public final void pickContact() {
        ShareUtils.hideKeyboard(requireActivity());
        // choose a contact
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 4889);
    }

    /**
     * A chosen country replaces the flag icon and code text only. PrefStore is not updated, and
     * the code is read again from the view on every validity check.
     */
    public final void showPhoneSelector() {
        ItemSelectListener listener = new ItemSelectListener() {
            @Override
            public void onSelect(int icon, String code) {
                setPhoneDisplay(icon, code);
            }
        };
        CountryDialog dialog = new CountryDialog(requireActivity());
        dialog.setListener(listener);
    }

    private void setPhoneDisplay(int icon, String code) {
        phoneIcon.setImageResource(icon);
        phoneCode.setText(code);
    }

    /**
     * Clears the stored document 300 ms later through a Handler, then increments the stored count.
     * For example, counts 1, 4, 8 and 12 prompt a rating, while 2, 3 and 5 do not.
     */
    public final void onSendSuccess() {
        new Handler().postDelayed(() -> clearStoredPages(), 300);
        int commendCount = PrefStore.getCommendCount() + 1;
        PrefStore.setCommendCount(commendCount);
        // ask for a rating after the first send and every fourth one
        if (commendCount == 1 || (commendCount % 4 == 0)) {
            showCommendDialog();
        }
    }
    /**
     * Static, so it needs only an Activity. Closing any earlier fullscreen popup first keeps a
     * single spinner on screen, and the GIF loads only when both the popup and its content view
     * exist.
     */
    public static void showLoading(Activity activity) {
        PopupHelper.dismissFullscreen();
        PopupWindow popupWindow = PopupHelper.showFullscreen(activity, R.layout.loading_dialog, 1);
        if (popupWindow != null) {
            View contentView = popupWindow.getContentView();
            if (contentView != null) {
                ImageView gifProgress = contentView.findViewById(R.id.loading_img);
                Glide.with(activity).asGif().load(R.raw.gif_loading).into(gifProgress);
            }
        }
    }
    /**
     * Closes any dimmed popup before showing the rating prompt. "Yes" opens the store page for
     * this package and "no" opens feedback to the support address, each closing the popup first.
     * An exception while building the prompt is logged and the prompt is skipped.
     */
    public void showCommendDialog() {
        PopupHelper.dismissDimmed(requireActivity());
        try {
            View contentView = PopupHelper.showDimmed(requireActivity(), R.layout.dialog_commend, 1);
            if (contentView != null) {
                contentView.findViewById(R.id.like_yes).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View view) {
                        PopupHelper.dismissDimmed(SendFragment.this.requireActivity());
                        AppUtils.openStore(SendFragment.this.requireActivity(), AppUtils.getPackageName());
                    }
                });
                contentView.findViewById(R.id.like_no).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View view) {
                        PopupHelper.dismissDimmed(SendFragment.this.requireActivity());
                        AppUtils.sendFeedback(SendFragment.this.requireActivity(), AppLinks.supportEmail);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("send_", "showCommend: ", e);
        }
    }

    /**
     * Opens CoverDialog for the given cover, which is null when adding one from the grid, along
     * with the current number text. Its refresh callback reloads from the database, so a saved
     * cover replaces the placeholder.
     */
    public final void editPage(PageBean pageBean) {
        String s = etPhoneNumber.getText().toString();
        CoverDialog dialog = new CoverDialog(this.requireActivity(), pageBean, s);
        dialog.setCallback(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    /**
     * The picker's position becomes ImageEditActivity's select_pos. Its onComplete opens
     * CameraDialog, whose results take the same route and whose own onComplete does nothing.
     */
    public final void showImageSourceDialog() {
        SelectImageDialog dialog = new SelectImageDialog(requireActivity(), true);
        dialog.setSelectListener(new DataListener() {
            @Override
            public void onData(List<String> data, int position) {
                Intent intent = new Intent(requireActivity(), ImageEditActivity.class);
                intent.putExtra("select_pos", position);
                startActivity(intent);
            }

            @Override
            public void onComplete() {
                CameraDialog cameraDialog = new CameraDialog(requireActivity());
                cameraDialog.setSelectListener(new DataListener() {
                    @Override
                    public void onData(List<String> data, int position) {
                        Intent intent = new Intent(requireActivity(), ImageEditActivity.class);
                        intent.putExtra("select_pos", position);
                        startActivity(intent);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                cameraDialog.show();
            }
        });
        dialog.show();
    }

    /**
     * Restores the last flag and code from PrefStore. It runs after loadData, so the first
     * enableSendFax call sees the layout's initial code text.
     */
    public final void initPhoneInfo() {
        phoneIcon.setImageResource(PrefStore.getCountryIcon());
        phoneCode.setText(PrefStore.getCountryCode());
    }

    /**
     * Only afterTextChanged acts, so every edit, including setText from a contact pick, runs
     * enableSendFax again.
     */
    public final void bindPhoneWatcher() {
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSendFax();
            }
        });
    }

    /**
     * Wipes all stored pages and covers, then loadData rebuilds the list, leaving only a fresh
     * empty cover in the grid.
     */
    private void clearStoredPages() {
        LitePal.deleteAll(PageBean.class);
        LitePal.deleteAll(CoverBean.class);
        loadData();
    }

    /**
     * Takes the type 1 rows ordered by their index column as pages, and the last type 0 row,
     * loaded eagerly, as the cover. Query exceptions are logged and not rethrown.
     */
    public final void loadData() {
        try {
            pages = LitePal.where("type = 1").order("index").find(PageBean.class);
        } catch (Exception e) {
            Log.e("send_", "initData: ", e);
        }
        try {
            cover = LitePal.where("type = 0").findLast(PageBean.class, true);
        } catch (Exception e) {
            Log.e("send_", "cover:catch ", e);
        }
        // An unsaved placeholder keeps slot 0 filled, so page positions in the grid stay offset by
        // one.
        if (cover == null) {
            cover = new PageBean();
        }
        // the cover page always sits at position 0
        if (pages != null) {
            pages.add(0, cover);
        }
        // Null on the first call from initViews; initRecycler then builds the adapter from this
        // same list.
        if (adapter != null) {
            adapter.setPages(pages);
        }
        enableSendFax();
    }

    /**
     * The listener below maps grid positions to pages, with the cover counted at position 0.
     */
    public final void initRecycler() {
        rcl.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        adapter = new SendAdapter(requireActivity(), pages);
        adapter.setListener(new PageActionListener() {
            @Override
            public void onAddCover(int position) {
                ShareUtils.hideKeyboard(requireActivity());
                editPage(null);
            }

            @Override
            public void onAddPages(int position) {
                ShareUtils.hideKeyboard(requireActivity());
                Log.e("send_", "addPage: " + position);
                showImageSourceDialog();
            }

            @Override
            public void onPageClick(int position) {
                ShareUtils.hideKeyboard(requireActivity());
                Intent intent = new Intent(requireActivity(), ImageEditActivity.class);
                // The grid position counts the cover, so the page index is the position minus one;
                // for example, tapping position 3 opens select_pos 2.
                intent.putExtra("select_pos", position - 1);
                startActivity(intent);
            }

            @Override
            public void onDeletePage(int position) {
                ShareUtils.hideKeyboard(requireActivity());
                pages = adapter.getPages();
                // Deleting the cover removes its row by id and puts a new empty PageBean back at
                // index 0. Any other position removes the page's row and list entry, then
                // PageQuery.reindexPages renumbers the rest.
                if (position==0){
                    LitePal.delete(PageBean.class, cover.getId());
                    pages.remove(0);
                    cover = new PageBean();
                    pages.add(0,cover);
                }else {
                    LitePal.delete(PageBean.class,  pages.get(position).getId());
                    pages.remove(position);
                    PageQuery.reindexPages(pages);
                }
                // Runs before setPages but reads the same list object just edited, because pages
                // was taken from adapter.getPages().
                enableSendFax();
                adapter.setPages(pages);
            }

            @Override
            public void onCoverClick() {
                ShareUtils.hideKeyboard(requireActivity());
                editPage(cover);
            }
        });
        rcl.setAdapter(adapter);
        // The drag callback gets the adapter's current list, and after a drag onAction redraws the
        // whole grid.
        RecyclerViewHCallback callback = new RecyclerViewHCallback(adapter, adapter.getPages());
        callback.setDragListener(new ActionListener() {
            @Override
            public void onAction() {
                adapter.notifyDataSetChanged();
            }
        });
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rcl);
    }
}
