/*
 * Shows menu entries in a RecyclerView, each row holding a name and an icon that Glide loads from
 * the entry's address. Count and binding both read the list given to the constructor, so that list
 * is the only data source. Row clicks reach one optional listener, which each view holder calls
 * with its view and position.
 */
package com.dorravo.newcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.newnet.lssx.palmNews.R;
import com.dorravo.bean.HomeMenu;

import java.util.List;

/**
 * 首页服务菜单适配器：图标 + 名称
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Kept as passed in, not copied, so edits the caller makes to this list appear once the
     * adapter is notified.
     */
    private List<HomeMenu.BodyEntity> mMenus;
    private ItemClickListener mItemClickListener;

    public HomeMenuAdapter(Context context, List<HomeMenu.BodyEntity> menus) {
        mContext = context;
        mMenus = menus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeMenu.BodyEntity menu = mMenus.get(position);
        holder.tvName.setText(menu.getName());
        Glide.with(mContext).load(menu.getIcon()).into(holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return mMenus.size();
    }

    public void setOnItemClickLitener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_home_menu_icon);
            tvName = (TextView) view.findViewById(R.id.tv_home_menu_name);
            // Attached once per holder and reads mItemClickListener at click time, so a listener
            // set after rows exist still fires; getAdapterPosition gives the current position,
            // NO_POSITION while the item is pending removal.
            view.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
