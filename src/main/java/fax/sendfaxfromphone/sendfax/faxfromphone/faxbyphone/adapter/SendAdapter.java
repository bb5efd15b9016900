/*
 * Shows a fax's pages as a RecyclerView grid of fixed-width tiles. Adapter position 0 is a cover
 * slot, later positions show the page-list entry at the same index, and one trailing tile offers
 * adding pages while the list holds fewer than 30 entries. The list's first entry is taken as the
 * cover in both the constructor and setPages, and it decides whether slot 0 shows an image or an
 * add-cover tile. Taps go through throttled click listeners to the optional PageActionListener,
 * which receives the adapter position captured at bind time. Each bind sets the visibility of all
 * three tile layouts because view holders are reused across item kinds.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;

import app.listener.PageActionListener;
import app.listener.ThrottledClickListener;
import app.fax.util.AppUtils;

import java.util.List;

public class SendAdapter extends RecyclerView.Adapter<SendAdapter.SendItemViewHolder> {
    /**
     * Optional; every click handler checks it for null, so taps do nothing until setListener is
     * called.
     */
    public PageActionListener listener;
    public final Context context;
    public List<PageBean> pages;
    /**
     * Set only by the constructor and setPages, so it follows the list's first entry only when one
     * of those runs.
     */
    public PageBean coverPage;

    /**
     * The list must be non-null and non-empty, since its first element is read at once; it is kept
     * by reference, not copied.
     */
    public SendAdapter(Context context, List<PageBean> pages) {
        this.context = context;
        this.pages = pages;
        coverPage = pages.get(0);
    }

    @NonNull
    @Override
    public SendItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_send, parent, false);
        return new SendItemViewHolder(view);
    }

    /**
     * Has the same non-empty precondition as the constructor; notifyDataSetChanged rebinds every
     * item, including the cover slot, whose content depends on coverPage.
     */
    public void setPages(List<PageBean> pages) {
        this.pages = pages;
        coverPage = pages.get(0);
        notifyDataSetChanged();
    }

    public void setListener(PageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Gives one slot per list entry, plus a trailing add tile while there are fewer than 30. For
     * example, 5 entries give 6 items (0 cover, 1–4 pages, 5 add tile), and 30 entries give 30
     * items. A null or empty list gives 1, the cover slot only.
     */
    @Override
    public int getItemCount() {
        if (pages != null && pages.size() > 0) {
            if (pages.size() >= 30) {
                return pages.size();
            } else {
                return pages.size() + 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 100;

        } else {
            if (position == pages.size()) {
                return 200;
            } else {
                return 1;
            }
        }
    }

    public List<PageBean> getPages() {
        return pages;
    }

    @Override
    public void onBindViewHolder(@NonNull SendItemViewHolder holder, int position) {
        try {
            // The cast assumes the root's layout params come from RecyclerView; any other type
            // throws and lands in the catch below.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.root.getLayoutParams();
            // Fits three tiles per row after a 30 dp margin. For example, a 1080 px screen with a
            // 90 px margin gives (1080 − 90) / 3 = 330 px per tile.
            params.width = (AppUtils.getScreenWidth() - AppUtils.dpToPx(30.0F)) / 3;
            holder.root.setLayoutParams(params);
            if (getItemViewType(position) == 100) {
                // A cover whose path is null is handled like a missing cover and shows the
                // add-cover tile.
                if (coverPage != null && coverPage.getPath() != null) {
                    holder.addCoverLayout.setVisibility(View.GONE);
                    holder.addPageLayout.setVisibility(View.GONE);
                    holder.pageLayout.setVisibility(View.VISIBLE);
                    // The cover tile carries no page-number label.
                    holder.numberText.setVisibility(View.GONE);
                    Glide.with(context).load(coverPage.getPath()).into(holder.image);
                    holder.image.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View view) {
                            if (listener != null) {
                                listener.onCoverClick();
                            }
                        }
                    });
                    holder.deleteButton.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View view) {
                            if (listener != null) {
                                // In this branch position is always 0, so deleting the cover
                                // reports index 0.
                                listener.onDeletePage(position);
                            }
                        }
                    });
                } else {
                    // numberText is not touched here; pageLayout is hidden instead.
                    holder.addCoverLayout.setVisibility(View.VISIBLE);
                    holder.addPageLayout.setVisibility(View.GONE);
                    holder.pageLayout.setVisibility(View.GONE);
                    holder.addCoverLayout.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View view) {
                            if (listener != null) {
                                listener.onAddCover(position);
                            }
                        }
                    });
                }
            } else if (getItemViewType(position) == 200) {
                holder.addCoverLayout.setVisibility(View.GONE);
                holder.addPageLayout.setVisibility(View.VISIBLE);
                holder.pageLayout.setVisibility(View.GONE);
                holder.addPageLayout.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View view) {
                        if (listener != null) {
                            listener.onAddPages(position);
                        }
                    }
                });
            } else {
                holder.addCoverLayout.setVisibility(View.GONE);
                holder.addPageLayout.setVisibility(View.GONE);
                holder.pageLayout.setVisibility(View.VISIBLE);
                holder.numberText.setVisibility(View.VISIBLE);
                // The label number equals the adapter position, which is also the index into
                // pages. Because index 0 is the cover, the first non-cover page is labelled 1.
                holder.numberText.setText(context.getResources().getString(R.string.page)+" "+position);
                // Reads the list at the adapter position itself, with no offset for the cover
                // slot.
                Glide.with(context).load(pages.get(position).getPath()).into(holder.image);
                holder.image.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View view) {
                        if (listener != null) {
                            listener.onPageClick(position);
                        }
                    }
                });
                holder.deleteButton.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View view) {
                        if (listener != null) {
                            listener.onDeletePage(position);
                        }
                    }
                });
            }
        }catch (Exception e){
            // Any failure while binding is only logged with the position, and the tile is left as
            // far as binding got.
            Log.e("adapter_sender", "onBindViewHolder: "+position );
        }


    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when entries before it are removed.
        return position;
    }

    /**
     * Looks up each child view once per holder, so binds reuse these references instead of
     * searching the tree again.
     */
    public static class SendItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView deleteButton;
        public LinearLayout addCoverLayout;
        public LinearLayout addPageLayout;
        public RelativeLayout pageLayout;
        public RelativeLayout root;
        public TextView numberText;

        public SendItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_send_img);
            deleteButton = itemView.findViewById(R.id.item_send_delete);
            addCoverLayout = itemView.findViewById(R.id.item_send_add_cover);
            addPageLayout = itemView.findViewById(R.id.item_send_add_page);
            pageLayout = itemView.findViewById(R.id.item_send_rel_page);
            numberText = itemView.findViewById(R.id.item_send_number);
            root = itemView.findViewById(R.id.adapter_rel);
        }
    }
}
