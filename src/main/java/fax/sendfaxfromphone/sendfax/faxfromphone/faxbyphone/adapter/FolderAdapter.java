/*
 * Lists image folders with a cover thumbnail, name and count, highlighting any folder whose name
 * equals selectedFolder. setFolders swaps the list and the selection together and rebinds every
 * row, so the old highlight clears. Taps report the row position to the optional IndexListener,
 * and binding errors are logged, leaving that row as it was.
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
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FolderBean;

import app.listener.IndexListener;
import app.listener.ThrottledClickListener;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public List<FolderBean> folders;
    public IndexListener indexListener;
    /**
     * Compared by name, so every folder with this name is highlighted. It must be non-null: a null
     * makes the equals in onBindViewHolder throw, which the catch logs.
     */
    public String selectedFolder = "Recent";

    public FolderAdapter(Context context, List<FolderBean> folders) {
        this.context = context;
        this.folders = folders;
    }

    /**
     * Both values are stored before notifyDataSetChanged, so every row is bound against the new
     * selection.
     */
    public void setFolders(List<FolderBean> folders, String selectedFolder) {
        this.folders = folders;
        this.selectedFolder = selectedFolder;
        notifyDataSetChanged();
    }

    public List<FolderBean> getFolders() {
        return folders;
    }

    public void setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public ImageView imageView;
        public TextView nameView;
        public TextView sizeView;


        public FolderHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.item_folder_rel);
            imageView = itemView.findViewById(R.id.item_folder_image);
            nameView = itemView.findViewById(R.id.item_folder_name);
            sizeView = itemView.findViewById(R.id.item_folder_size);
        }
    }

    @Override
    public int getItemCount() {
        if (folders != null && folders.size() > 0)
            return folders.size();
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            FolderHolder folderHolder = (FolderHolder) holder;
            FolderBean folderBean = folders.get(position);
            // Adding "" turns the count into text, so setText does not read it as a resource id.
            folderHolder.sizeView.setText(folderBean.getImageSize() + "");
            folderHolder.nameView.setText(folderBean.getFolderName());
            Glide.with(context).load(folderBean.getFirstPath()).into(folderHolder.imageView);
            // Both branches set a background because a recycled holder keeps the last one.
            if (selectedFolder.equals(folderBean.getFolderName())) {
                folderHolder.rootLayout.setBackgroundResource(R.drawable.e9_radius_5);
            } else {
                folderHolder.rootLayout.setBackgroundResource(R.color.white);
            }
            // A new listener is made on each bind and captures that bind-time position.
            folderHolder.rootLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (indexListener != null)
                        indexListener.onIndex(position);
                }
            });
        } catch (Exception e) {
            Log.e("adapter_folder", "onBindViewHolder:catch ", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_folder, parent, false);
        return new FolderHolder(view);
    }
}
