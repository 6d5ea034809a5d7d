/*
 * Adapts a list of life service entries to a RecyclerView: each row inflates the four-large item
 * layout, shows the entry's icon through Glide and its name as text. The list reference from the
 * constructor is used for both row content and count. The item click listener passes from the
 * adapter field into each holder at creation, and from there to the click handler, so it takes
 * effect only for holders built after it is set.
 */
package com.dorravo.lifecenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.newnet.lssx.palmNews.R;
import com.dorravo.lifecenter.bean.LifeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：生活服务Adapter
 */

public class FourLargeAdapter extends RecyclerView.Adapter<FourLargeAdapter.ViewHolder> {

    /**
     * This initial list is overwritten in the constructor, which is the only constructor, so the
     * passed list is what getItemCount measures.
     */
    private List<LifeBean.BodyEntity.LifeVoListEntity> lifeVoListEntities = new ArrayList<>();
    private Context mContext;
    private ItemClickListener itemClickListener;

    public FourLargeAdapter(Context mContext, List<LifeBean.BodyEntity.LifeVoListEntity> lifeVoListEntities) {
        this.mContext = mContext;
        this.lifeVoListEntities = lifeVoListEntities;
    }


    @Override
    public FourLargeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_life_four_large_item, parent, false);
        // Hands over the listener current at this moment; changing it later does not update this
        // holder.
        ViewHolder vh = new ViewHolder(view,itemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(FourLargeAdapter.ViewHolder holder, int position) {
        // A position past the list's end here throws, which can happen if the list changes without
        // a notify call.
        LifeBean.BodyEntity.LifeVoListEntity lifeVoListEntity = lifeVoListEntities.get(position);
        Glide.with(mContext).load(lifeVoListEntity.getIcon()).into(holder.ivFourLargeIcon);
        holder.tvFourLargeName.setText(lifeVoListEntity.getName());
    }

    @Override
    public int getItemCount() {
        return lifeVoListEntities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_four_large_icon)
        ImageView ivFourLargeIcon;
        @BindView(R.id.tv_four_large_name)
        TextView tvFourLargeName;

        /**
         * Shadows the adapter's field of the same name, so onClick uses the listener this holder
         * was created with.
         */
        ItemClickListener itemClickListener;

        public ViewHolder(View itemView, ItemClickListener itemClickListener) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Reports the holder's current position in the RecyclerView when clicked, not the
                // position it was bound at.
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }


    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Sets the listener for holders created from now on.
     */
    public void setOnItemClickLitener(ItemClickListener myItemClickListener) {
        this.itemClickListener= myItemClickListener;
    }
}
