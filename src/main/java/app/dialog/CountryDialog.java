/*
 * Shows a fullscreen country picker as soon as it is constructed. The constructor calls show,
 * which closes any current fullscreen popup, inflates the country layout, wires the close button
 * and hands the search field and list to bindList. bindList loads the full country list into an
 * adapter and refilters it on every edit of the search field. Tapping a row calls selectCountry,
 * which stores the chosen icon and code in PrefStore, tells the listener if one is set, and closes
 * the popup.
 */
package app.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.adapter.CountryListAdapter;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.CountryBean;

import app.listener.ItemSelectListener;
import app.listener.ThrottledClickListener;
import app.fax.util.CountryList;
import app.fax.util.PopupHelper;
import app.fax.util.PrefStore;

import java.util.List;

public class CountryDialog {
    public Activity activity;
    public EditText searchInput;
    public List<CountryBean> countries;
    public RecyclerView recyclerView;
    public CountryListAdapter adapter;
    public ItemSelectListener listener;

    public CountryDialog(Activity activity) {
        this.activity = activity;
        // The popup is up before the constructor returns, so setListener can only be called after
        // the dialog is already visible.
        show();
    }

    /**
     * Needs searchInput and recyclerView already found by show; it dereferences both without
     * checks.
     */
    public final void bindList() {
        countries = CountryList.getCountries();

        adapter = new CountryListAdapter(activity, countries);
        // The adapter reports a clicked position, and selectCountry resolves it against whatever
        // the countries field holds at that moment.
        adapter.setOnCountryClickListener(this::selectCountry);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("country_dialog", "afterTextChanged: " + s);
                // The field is replaced with each search result, the same list passed to
                // adapter.setCountries, so click positions index into the filtered list.
                countries = CountryList.searchCountries(s.toString());
                adapter.setCountries(countries);
            }
        });
    }

    /**
     * pos indexes the current countries field, which after a search is the filtered list; for
     * example, if a search leaves 3 countries, pos 0 is the first of those 3 and not the first
     * country overall.
     */
    private void selectCountry(int pos) {
        PrefStore.setCountryIcon(countries.get(pos).getResourceId());
        PrefStore.setCountryCode(countries.get(pos).getCode());

        // A null listener is allowed; the choice is then only persisted through PrefStore.
        if (listener != null)
            listener.onSelect(countries.get(pos).getResourceId(), countries.get(pos).getCode());
        PopupHelper.dismissFullscreen();
    }

    public final void show() {
        // Dismisses first, so a fullscreen popup that is already open is closed before this one is
        // shown.
        PopupHelper.dismissFullscreen();
        PopupWindow popup = PopupHelper.showFullscreen(activity, R.layout.dialog_country, 1);
        // When showFullscreen returns null nothing is bound, and searchInput and recyclerView stay
        // null.
        if (popup != null) {
            View contentView = popup.getContentView();
            contentView.findViewById(R.id.country_close).setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    PopupHelper.dismissFullscreen();
                }
            });
            searchInput = contentView.findViewById(R.id.country_search);
            recyclerView = contentView.findViewById(R.id.country_rcl);
            bindList();
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }
}
