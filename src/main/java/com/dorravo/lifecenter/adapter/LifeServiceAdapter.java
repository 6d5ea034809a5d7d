/*
 * Shows a flat grid of service entries, each cell with an icon loaded by Glide and a name. Clicks
 * travel from the ViewHolder, which is its own OnClickListener, to the ItemClickListener set
 * through setOnItemClickLitener. Each holder copies the listener when it is created, so the
 * listener must be set before the list first lays out its cells.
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
import com.dorravo.lifecenter.bean.LifeServiceBean;

import java.util.ArrayList;
import java.util.List;

public class LifeServiceAdapter extends RecyclerView.Adapter<LifeServiceAdapter.ViewHolder>{

    private Context mContext;
    private List<LifeServiceBean.BodyEntity.LifeVoListEntity> lifeVoListEntities=new ArrayList<>();
    private ItemClickListener itemClickListener;

    public LifeServiceAdapter(Context context, List<LifeServiceBean.BodyEntity.LifeVoListEntity> lifeVoListEntities){
        mContext=context;
        this.lifeVoListEntities=lifeVoListEntities;
    }

    @Override
    public LifeServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout serves every position because getItemViewType is not overridden.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_life_four_small_item, parent, false);
        // The listener is captured now, so a listener set after this holder exists never reaches
        // it.
        return new ViewHolder(view,itemClickListener);
    }

    @Override
    public void onBindViewHolder(LifeServiceAdapter.ViewHolder holder, int position) {
        LifeServiceBean.BodyEntity.LifeVoListEntity lifeVoListEntity = lifeVoListEntities.get(position);
        // Glide fetches the icon off the main thread and sets it into the image view once loaded.
        Glide.with(mContext).load(lifeVoListEntity.getIcon()).into(holder.ivFourSmallIcon);
        holder.tvFourSmallName.setText(lifeVoListEntity.getName());

    }

    @Override
    public int getItemCount() {
        return lifeVoListEntities.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_four_small_icon)
        ImageView ivFourSmallIcon;
        @BindView(R.id.tv_four_small_name)
        TextView tvFourSmallName;
        ItemClickListener itemClickListener;

        public ViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            // Fills the @BindView fields and must run before any bind step reads ivFourSmallIcon
            // or tvFourSmallName.
            ButterKnife.bind(this,itemView);
            this.itemClickListener=itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, taps are ignored.
            if (itemClickListener != null) {
                // Reports the holder's position at click time, which indexes lifeVoListEntities.
                itemClickListener.onItemClick(view, getPosition());
            }
        }
    }


    public void setOnItemClickLitener(ItemClickListener myItemClickListener) {
        this.itemClickListener = myItemClickListener;
    }
    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }
}
