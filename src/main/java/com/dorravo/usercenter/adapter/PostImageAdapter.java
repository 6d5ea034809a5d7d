/*
 * Shows a grid or list of bitmaps for a post, where the last entry acts as an "add image" slot.
 * Each item view stores its position as a tag when bound. A single shared click handler reads that
 * tag and calls either onAddImage for the last position or onItemClick for any other. updateDatas
 * replaces the contents and refreshes the list, and getPostImageList returns every bitmap except
 * that last slot.
 */
package com.dorravo.usercenter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newnet.lssx.palmNews.R;

import java.util.ArrayList;
import java.util.List;

public class PostImageAdapter extends RecyclerView.Adapter<PostImageAdapter.ViewHolder> implements View.OnClickListener {


    private Context mContext;
    private List<Bitmap> images = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onAddImage();

    }

    public PostImageAdapter(Context context, List<Bitmap> images) {
        this.mContext = context;
        // The caller's list itself is stored, so updateDatas later clears and refills that same
        // list object.
        this.images = images;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_image, parent, false);
        // The adapter is the click listener for every item; the position comes from the view tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the tenth item (position 9) has its image hidden; every other position shows it.
        if(position==9) {
            holder.ivPostImage.setVisibility(View.GONE);
        } else {
            holder.ivPostImage.setVisibility(View.VISIBLE);
        }
        holder.ivPostImage.setImageBitmap(images.get(position));
        holder.ivPostImage.setTag(position);
    }


    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The tag is the Integer set at bind time, unboxed here. For example, with 4 images a
            // tap on position 3 calls onAddImage, while a tap on position 1 calls onItemClick.
            int position = (int) view.getTag();
            if (position == images.size() - 1) {
                onItemClickListener.onAddImage();
            } else {
                onItemClickListener.onItemClick(view, position);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_post_image)
        ImageView ivPostImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void updateDatas(List<Bitmap> bitmaps) {
        // An empty argument leaves the current images in place, but the list is still refreshed.
        if (bitmaps.size() != 0) {
            images.clear();
            images.addAll(bitmaps);
        }
        notifyDataSetChanged();

    }

    public List<Bitmap> getPostImageList() {
        // The returned value is a subList view of the backing list, not a copy. It needs at least
        // one element: on an empty list the end index -1 makes subList throw
        // IndexOutOfBoundsException.
        return images.subList(0, images.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
