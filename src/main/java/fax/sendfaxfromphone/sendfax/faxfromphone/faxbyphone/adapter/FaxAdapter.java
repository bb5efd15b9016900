/*
 * Shows sent-fax history rows with recipient, start date, page count, status and a first-page
 * thumbnail, grouped under "today" and "previous" headers. Each row's main item is stretched to
 * the screen width, and its horizontal scroll view is reset to the left edge on every bind. Taps
 * on the row and on its delete view go by position to an optional OnFaxActionListener. A binding
 * error is caught and logged, leaving that row partly bound.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FaxBean;

import app.fax.util.AppUtils;
import app.fax.util.DateUtils;

import java.util.List;

public class FaxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<FaxBean> faxes;
    public OnFaxActionListener listener;

    public FaxAdapter(Context context, List<FaxBean> faxes) {
        this.context = context;
        this.faxes = faxes;
    }

    public static class FaxHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView phoneToView;
        public TextView dateView;
        public TextView statusText,preView;
        public TextView pagesView;
        public TextView deleteView;
        public RelativeLayout itemLayout;
        public ImageView statusIcon;
        public HorizontalScrollView scrollView;

        public FaxHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_fax_icon);
            phoneToView = itemView.findViewById(R.id.item_fax_phone_to);
            dateView = itemView.findViewById(R.id.item_fax_date);
            pagesView = itemView.findViewById(R.id.item_fax_pages);
            deleteView = itemView.findViewById(R.id.item_fax_delete);
            preView = itemView.findViewById(R.id.item_fax_pre);
            itemLayout = itemView.findViewById(R.id.item_fax_item);
            statusText = itemView.findViewById(R.id.item_fax_status_tv);
            statusIcon = itemView.findViewById(R.id.item_fax_status_img);
            scrollView = itemView.findViewById(R.id.item_fax_scroll);
        }
    }

    /**
     * Rebinds every row, which the header logic needs because it compares each row with the one
     * above.
     */
    public void setFaxes(List<FaxBean> faxes) {
        this.faxes = faxes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (faxes != null && faxes.size() > 0) {
            return faxes.size();
        }
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            if (faxes != null && faxes.size() > position) {
                FaxHolder faxHolder = (FaxHolder) holder;
                FaxBean faxBean = faxes.get(position);
                faxHolder.phoneToView.setText(context.getString(R.string.to_one) + " " + faxBean.getPhoneTo());
                // A header shows on row 0; it is hidden when the date matches the row above;
                // otherwise it shows only if the row above is dated today. With dates today,
                // today, yesterday, older, headers appear on rows 0 and 2, and row 3 stays hidden
                // because row 2 is not today.
                if (position == 0) {
                    faxHolder.preView.setVisibility(View.VISIBLE);
                } else {
                    // A null date on this row never matches and falls to the today check.
                    if (faxBean.getDate() != null && faxBean.getDate().equals(faxes.get(position - 1).getDate())) {
                        faxHolder.preView.setVisibility(View.GONE);
                    } else {
                        if (!DateUtils.getTodayDate().equals(faxes.get(position - 1).getDate())) {
                            faxHolder.preView.setVisibility(View.GONE);
                        }else {
                            faxHolder.preView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The header text depends only on this row's date, so row 0 reads "today" or
                // "previous" by its own date.
                if (DateUtils.getTodayDate().equals(faxBean.getDate())) {
                    faxHolder.preView.setText(context.getResources().getString(R.string.today));
                } else {
                    faxHolder.preView.setText(context.getResources().getString(R.string.previous));
                }
                faxHolder.dateView.setText(faxBean.getStartDate());
                // Concatenating with "" selects setText(CharSequence); a bare int would be read as
                // a string resource id.
                faxHolder.pagesView.setText(faxBean.getPages() + "");
                // Only 1 and 2 are matched; every other value, including 0, shows the sending
                // state.
                if (faxBean.getStatus() == 1) {//成功
                    faxHolder.statusText.setText(context.getResources().getString(R.string.successful));
                    faxHolder.statusIcon.setImageResource(R.mipmap.fax_success);
                    faxHolder.statusText.setTextColor(context.getResources().getColor(R.color.green));

                } else if (faxBean.getStatus() == 2) {//失败
                    faxHolder.statusText.setText(context.getResources().getString(R.string.failed));
                    faxHolder.statusIcon.setImageResource(R.mipmap.fax_failed);
                    faxHolder.statusText.setTextColor(context.getResources().getColor(R.color.red));
                } else {//发送中
                    faxHolder.statusText.setText(context.getResources().getString(R.string.sending));
                    faxHolder.statusIcon.setImageResource(R.mipmap.fax_sending);
                    faxHolder.statusText.setTextColor(context.getResources().getColor(R.color.blue));
                }
                String firstPath = faxBean.getFirstPath();
                // With a null path no Glide load is made and the icon is left untouched.
                if (firstPath != null) {
                    Glide.with(context).load(firstPath).into(faxHolder.icon);
                }
                faxHolder.deleteView.setOnClickListener(view -> onDeleteClicked(position, view));
                // Recycled rows may have been scrolled; this puts each bound row back at its left
                // edge.
                faxHolder.scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) faxHolder.itemLayout.getLayoutParams();
                // The cast requires the item's parent to be a LinearLayout; the width is the full
                // screen width in pixels.
                layoutParams.width = AppUtils.getScreenWidth();
                faxHolder.itemLayout.setLayoutParams(layoutParams);
                faxHolder.itemLayout.setOnClickListener(view -> onItemClicked(position, view));
            }

        } catch (Exception e) {
            Log.e("TAG", "onBindViewHolder: catch", e);
        }


    }

    private void onItemClicked(int position, View v) {
        if (listener != null)
            listener.onItemClick(position);
    }

    private void onDeleteClicked(int position, View v) {
        if (listener != null)
            listener.onDeleteClick(position);
    }

    public void setOnFaxActionListener(OnFaxActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_fax, parent, false);
        return new FaxHolder(view);
    }

    /**
     * Both callbacks get the bind-time adapter position, to be resolved against the same faxes
     * list.
     */
    public interface OnFaxActionListener {
        void onDeleteClick(int index);

        void onItemClick(int index);
    }
}
