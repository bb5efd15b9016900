/*
 * Opens a fullscreen form for a fax cover page, lets the user preview it, and on save stores the
 * cover fields and a rendered image of the preview. With no page passed in, the constructor makes
 * a new PageBean and CoverBean keyed by the current time and marks the dialog as not editing. With
 * a page, it edits that page and loads the last stored CoverBean, or a new one if none exists.
 * setup then shows the popup, finds the views, stamps the date, attaches watchers that mirror each
 * input into the preview, wires the buttons and fills the inputs. Save writes the cover, captures
 * the preview as a PNG and stores the page, then after 200 ms closes the popup and calls the
 * refresh callback.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.CoverBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;

import app.listener.RefreshListener;
import app.listener.ThrottledClickListener;
import app.fax.util.DateUtils;
import app.fax.util.ImageSaver;
import app.fax.util.ImageUtil;
import app.fax.util.PageQuery;
import app.fax.util.PopupHelper;
import app.fax.util.ShareUtils;

import java.io.File;

import org.litepal.LitePal;

public class CoverDialog {
    public final Activity activity;
    public final PageBean pageBean;
    /**
     * True when an existing page was passed in; it selects saveOrUpdate by id over a plain save
     * for both the cover and the page.
     */
    public final boolean isEditing;
    /**
     * Not final, because the editing path may replace the loaded value with a new bean when
     * LitePal finds none.
     */
    public CoverBean coverBean;

    public RefreshListener callback;
    public RelativeLayout previewContainer;
    public LinearLayout coverLayout, previewLayout,
            previewCancelLayout;
    public TextView cancelButton, saveButton,
            titleView, previewButton,
            previewSubject, previewMessage,
            previewFrom, previewTo, previewPhone,
            previewPage, previewDate;
    public EditText nameInput, messageInput,
            numberInput, subjectInput, toInput;
    public LinearLayout coverAllLayout;

    public CoverDialog(Activity activity, PageBean pageBean, String to) {
        this.activity = activity;

        if (pageBean == null) {
            this.pageBean = new PageBean();
            // The current time in milliseconds serves as the id; the cover below gets its own
            // call, so the two ids can differ.
            this.pageBean.setId(System.currentTimeMillis());
            // Index -1 is the same value saveCover sets on a saved cover page.
            this.pageBean.setIndex(-1);
            coverBean = new CoverBean();
            coverBean.setId(System.currentTimeMillis());
            isEditing = false;
        } else {
            this.pageBean = pageBean;
            isEditing = true;

            Log.e("dialog_cover", "AddCoverDialog: nu");

            // The cover is taken as the last stored CoverBean; nothing here looks it up from the
            // given pageBean.
            coverBean = LitePal.findLast(CoverBean.class);
            if (coverBean == null) {
                coverBean = new CoverBean();
                coverBean.setId(System.currentTimeMillis());
                Log.e("dialog_cover", "AddCoverDialog: null");
            }

        }
        // setup runs last, after both beans are set, because it reads pageBean and coverBean.
        setup(to);
    }

    /**
     * A non-empty to overrides the recipient loaded from the stored cover; null or an empty string
     * keeps the stored one.
     */
    public final void setup(String to) {
        PopupWindow popup = PopupHelper.showFullscreen(activity, R.layout.window_add_cover, 2);
        // With no popup nothing is bound, so every view field stays null and no button handler
        // exists.
        if (popup == null) return;
        View dialogView = popup.getContentView();
        bindViews(dialogView);
        // The date is set before bindTextWatchers copies it into the preview.
        pageBean.setDate(DateUtils.getShortDate());
        // The watchers are added before the inputs are filled below, so each setText there also
        // writes the preview; filling first would leave the preview blank until the user typed.
        bindTextWatchers();
        bindListeners();

        // init
        if (coverBean != null) {
            // Fills the form from the stored or new cover; each setText passes through the
            // watchers into the matching preview view.
            toInput.setText(coverBean.getTo());
            messageInput.setText(coverBean.getMessage());
            nameInput.setText(coverBean.getName());
            numberInput.setText(coverBean.getPhone());
            subjectInput.setText(coverBean.getSubject());
        }
        // An explicit recipient, e.g. "12345", replaces whatever To value the stored cover held.
        if (to != null && to.length() > 0) {
            toInput.setText(to);
        }
    }

    /**
     * The preview and back handlers switch the same views between the form and the preview.
     */
    public final void bindListeners() {
        cancelButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                PopupHelper.dismissFullscreen();
            }
        });
        // Back from the preview restores the cancel button, the cover page title and the form, and
        // hides the preview.
        previewCancelLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                cancelButton.setVisibility(View.VISIBLE);
                previewCancelLayout.setVisibility(View.GONE);
                titleView.setText(activity.getResources().getString(R.string.cover_page));
                previewContainer.setVisibility(View.GONE);
                coverLayout.setVisibility(View.VISIBLE);
            }
        });
        // Shows the preview in place of the form; its text is already current because the watchers
        // update it on every edit.
        previewButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                cancelButton.setVisibility(View.GONE);
                previewCancelLayout.setVisibility(View.VISIBLE);
                previewContainer.setVisibility(View.VISIBLE);
                titleView.setText(activity.getResources().getString(R.string.preview));
                coverLayout.setVisibility(View.GONE);
            }
        });
        saveButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // saveCover runs at once on the click thread; the popup closes and the callback
                // fires only after the 200 ms delay.
                saveCover();
                // A Handler built without a Looper uses the current thread's Looper, here the main
                // thread that delivered the click.
                new Handler().postDelayed(() -> {
                    PopupHelper.dismissFullscreen();
                    if (callback != null) callback.onRefresh();
                }, 200);
            }
        });
        // A tap on the background layout hides the soft keyboard.
        coverAllLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ShareUtils.hideKeyboard(activity);
            }
        });
    }

    /**
     * Every lookup is in the popup's content view; bindTextWatchers and bindListeners use these
     * fields, so this must run before them.
     */
    public final void bindViews(View dialog) {
        cancelButton = dialog.findViewById(R.id.cover_cancel);
        saveButton = dialog.findViewById(R.id.cover_save);
        titleView = dialog.findViewById(R.id.cover_title);
        previewCancelLayout = dialog.findViewById(R.id.preview_cancel);
        previewButton = dialog.findViewById(R.id.cover_preview);
        previewContainer = dialog.findViewById(R.id.preview_rel);
        coverLayout = dialog.findViewById(R.id.cover_lly_cover);
        previewLayout = dialog.findViewById(R.id.preview_lly_preview);
        nameInput = dialog.findViewById(R.id.cover_name);
        messageInput = dialog.findViewById(R.id.cover_message);
        numberInput = dialog.findViewById(R.id.cover_number);
        subjectInput = dialog.findViewById(R.id.cover_subject);
        toInput = dialog.findViewById(R.id.cover_to);
        previewSubject = dialog.findViewById(R.id.preview_subject);
        previewMessage = dialog.findViewById(R.id.preview_message);
        previewFrom = dialog.findViewById(R.id.preview_from);
        previewTo = dialog.findViewById(R.id.preview_to);
        previewPhone = dialog.findViewById(R.id.preview_phone);
        previewPage = dialog.findViewById(R.id.preview_page);
        previewDate = dialog.findViewById(R.id.preview_date);
        coverAllLayout = dialog.findViewById(R.id.cover_all);
    }

    /**
     * Date and page count are set once here, from pageBean and PageQuery as they are when the
     * dialog opens, and no watcher updates them later.
     */
    public final void bindTextWatchers() {
        previewDate.setText(pageBean.getDate());
        previewPage.setText(String.valueOf(PageQuery.getPageCount()));
        // Each of the five watchers copies its input into the matching preview view after every
        // change, including programmatic setText calls.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                previewFrom.setText(s);
            }
        });
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                previewPhone.setText(s);
            }
        });

        toInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                previewTo.setText(s);
            }
        });

        subjectInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                previewSubject.setText(s);
            }
        });

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                previewMessage.setText(s);
            }
        });
    }

    public void setCallback(RefreshListener callback) {
        this.callback = callback;
    }

    /**
     * Copies the five inputs into coverBean and stores it, then renders previewLayout to a PNG and
     * links that file to the page.
     */
    public final void saveCover() {
        try {
            coverBean.setName(nameInput.getText().toString());
            coverBean.setTo(toInput.getText().toString());
            coverBean.setPhone(numberInput.getText().toString());
            coverBean.setSubject(subjectInput.getText().toString());
            coverBean.setMessage(messageInput.getText().toString());

            // When editing, the row whose id matches is updated, or inserted if none matches; a
            // new cover is always inserted.
            if (isEditing) {
                coverBean.saveOrUpdate("id = ?", coverBean.getId() + "");
            } else {
                coverBean.save();
            }

            // The page keeps a reference to the cover whether or not the image below is saved.
            pageBean.setCoverBean(coverBean);
            // The image comes from previewLayout, the view the watchers keep filled with the form
            // values.
            Bitmap bitmap = ImageUtil.captureScreen(activity, previewLayout);
            // The path is the edit directory plus "cover", a separator and the current
            // milliseconds with ".png", so each save writes a new file name.
            String coverPath = ImageSaver.getEditVideoDir() + "cover" + File.separator + System.currentTimeMillis() + ".png";
            boolean isSaved = ImageSaver.saveBitmap(bitmap, coverPath, false);
            // Only a written bitmap gives the page its path and stores it; otherwise the page is
            // not saved, though the cover already is.
            if (isSaved) {
                // Both the old and the current path point at the same new file.
                pageBean.setOldPath(coverPath);
                pageBean.setPath(coverPath);
                pageBean.setIndex(-1);
                if (isEditing) {
                    pageBean.saveOrUpdate("id = ? ", pageBean.getId() + "");
                } else {
                    pageBean.save();
                }
            }
        } catch (Exception e) {
            // An exception ends the save with only this log, and the popup still closes and the
            // callback still runs, since the click handler does not check the outcome.
            Log.e("dialog_cover", "setSave: ", e);
        }
    }
}
