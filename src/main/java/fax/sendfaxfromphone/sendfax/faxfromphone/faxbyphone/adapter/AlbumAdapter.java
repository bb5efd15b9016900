/*
 * Binds a grid of gallery images in which an entry whose path is "camera" shows a camera tile
 * instead of a thumbnail. Each cell is sized to a third of the screen width, thumbnails load
 * through Glide, and selected entries show an overlay. Taps on a thumbnail report its position,
 * and taps on the camera tile report -1, both through the single IndexListener, which may be null.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.AlbumBean;

import app.listener.IndexListener;
import app.listener.ThrottledClickListener;
import app.fax.util.AppUtils;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Replaced wholesale by setAlbums; a null list is allowed here and gives an empty grid.
     */
    public List<AlbumBean> albums;
    public IndexListener indexListener;

    public AlbumAdapter(Context context, List<AlbumBean> albums) {
        this.context = context;
        this.albums = albums;
    }


    public static class AlbumHolder extends RecyclerView.ViewHolder {
        public RelativeLayout albumLayout;
        public RelativeLayout cameraLayout;
        public RelativeLayout selectLayout;
        public ImageView image;
        public RelativeLayout itemLayout;

        public AlbumHolder(View itemView) {
            super(itemView);
            albumLayout = itemView.findViewById(R.id.item_album_album);
            cameraLayout = itemView.findViewById(R.id.item_album_camera);
            selectLayout = itemView.findViewById(R.id.item_album_select);
            image = itemView.findViewById(R.id.item_album_image);
            itemLayout = itemView.findViewById(R.id.adapter_rel);
        }
    }

    private void indexDispatcher(int index, View v) {
        if (indexListener != null)
            indexListener.onIndex(index);
    }

    /**
     * albumBeanList must be non-null, because the size log dereferences it outside any catch.
     */
    public void setAlbums(List<AlbumBean> albumBeanList) {
        this.albums = albumBeanList;
        Log.e("adapter_album", "setAlbumBeanList: " + albumBeanList.size());
        notifyDataSetChanged();
    }

    public void setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero cells.
        if (albums != null && albums.size() > 0)
            return albums.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AlbumHolder albumHolder = (AlbumHolder) holder;
        // Any failure while binding, such as a holder of another type or a missing view, is logged
        // and leaves the cell as it was.
        try {

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) albumHolder.itemLayout.getLayoutParams();
            // Three cells fit across the screen, with 2 dp held back for spacing. For example, on
            // a 1080 px screen where 2 dp is 6 px, each cell gets (1080 - 6) / 3 = 358 px, with
            // integer division dropping the remainder.
            layoutParams.width = (AppUtils.getScreenWidth() - AppUtils.dpToPx(2.0F)) / 3;
            albumHolder.itemLayout.setLayoutParams(layoutParams);
            AlbumBean albumBean = albums.get(position);
            // Calling equals on the literal also copes with a null path, which then counts as an
            // ordinary image.
            if ("camera".equals(albumBean.getPath())) {
                albumHolder.cameraLayout.setVisibility(View.VISIBLE);
                albumHolder.albumLayout.setVisibility(View.GONE);
            } else {
                albumHolder.cameraLayout.setVisibility(View.GONE);
                albumHolder.albumLayout.setVisibility(View.VISIBLE);

                Glide.with(context).load(albumBean.getPath()).apply(RequestOptions.centerCropTransform().placeholder(R.color.red)).into(albumHolder.image);
                // Visibility is set on both branches because a recycled holder keeps the previous
                // cell's state.
                if (albumBean.isSelect()) {
                    albumHolder.selectLayout.setVisibility(View.VISIBLE);
                } else {
                    albumHolder.selectLayout.setVisibility(View.GONE);
                }
            }
            Glide.with(context).load(albumBean.getPath()).into(albumHolder.image);
            // The listener receives the position captured at bind time, not one read again at
            // click.
            albumHolder.image.setOnClickListener(view -> indexDispatcher(position, view));
            // Camera taps send -1, which listeners must tell apart from real indexes of 0 and up.
            albumHolder.cameraLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (indexListener != null)
                        indexListener.onIndex(-1);
                }
            });
        } catch (Exception e) {
            Log.e("adapter_album", "onBindViewHolder: ", e);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_album, parent, false);
        return new AlbumHolder(view);
    }

    public List<AlbumBean> getAlbums() {
        return albums;
    }
}
