/*
 * Lists countries with a flag icon, name and code, grouped under title headers. A header appears
 * on the first row and on any row whose title differs from the row above. The list must therefore
 * already be sorted by title for each group to get exactly one header. Row taps are passed by
 * position to an optional OnCountryClickListener.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.CountryBean;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<CountryBean> countries;
    public OnCountryClickListener listener;

    public CountryListAdapter(Context context, List<CountryBean> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getItemCount() {
        if (countries != null && countries.size() > 0) {
            return countries.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // Positions beyond the current list are skipped rather than thrown.
            if (countries != null && countries.size() > position) {
                CountryListHolder countryListHolder = (CountryListHolder) holder;
                CountryBean countryBean = countries.get(position);
                countryListHolder.countryNameView.setText(countryBean.getCountryName());
                countryListHolder.codeView.setText(countryBean.getCode());
                Glide.with(context).load(countryBean.getResourceId()).into(countryListHolder.iconView);
                // The listener receives the position captured at bind time.
                countryListHolder.rowLayout.setOnClickListener(view -> onRowClick(position, view));

                // For titles A, A, B, row 0 shows header "A", row 1 shows none and row 2 shows
                // header "B". A null title makes equals throw, which the catch logs.
                if (position != 0 && countryBean.getCountryTitle().equals(countries.get(position - 1).getCountryTitle())) {
                    countryListHolder.titleView.setVisibility(View.GONE);
                } else {
                    countryListHolder.titleView.setVisibility(View.VISIBLE);
                    countryListHolder.titleView.setText(countryBean.getCountryTitle());
                }
            }

        } catch (Exception e) {
            Log.e("adapter_country_list", "onBindViewHolder: ", e);
        }
    }

    private void onRowClick(int position, View v) {
        if (listener != null)
            listener.onCountryClick(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_country_list, parent, false);
        return new CountryListHolder(view);
    }


    /**
     * Rebinds every row, since each header depends on the row before it and a partial refresh
     * could leave stale headers.
     */
    public void setCountries(List<CountryBean> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    public void setOnCountryClickListener(OnCountryClickListener onCountryClickListener) {
        this.listener = onCountryClickListener;
    }

    /**
     * Receives the adapter position of the tapped row, to be looked up in the same countries list.
     */
    public interface OnCountryClickListener {
        void onCountryClick(int index);
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class CountryListHolder extends RecyclerView.ViewHolder {

        public TextView titleView, codeView, countryNameView;
        public ImageView iconView;
        public RelativeLayout rowLayout;

        public CountryListHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_country_list_title);
            codeView = itemView.findViewById(R.id.item_country_list_code);
            countryNameView = itemView.findViewById(R.id.item_country_list_country);
            iconView = itemView.findViewById(R.id.item_country_list_icon);
            rowLayout = itemView.findViewById(R.id.item_country_list_rel);
        }
    }
}
