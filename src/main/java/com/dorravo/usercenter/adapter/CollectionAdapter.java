/*
 * Lists favourite entries by title in a RecyclerView, each row with a delete button. Row taps go
 * to the listener set through setIntemClickListener; delete taps go to the hosting Context if it
 * implements IonSlidingViewClickListener. removeData drops a row from the list the adapter was
 * given and animates its removal, so the caller's list changes too.
 */
package com.dorravo.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.usercenter.bean.UserCollectionBean;

import java.util.List;

/**
 * 我的收藏列表适配器：标题 + 删除按钮
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list passed to the constructor, stored without copying; getItem, removeData and binding
     * all work on it.
     */
    private List<UserCollectionBean.BodyEntity> mCollections;
    private MyItemClickListener mItemClickListener;

    public CollectionAdapter(Context context, List<UserCollectionBean.BodyEntity> collections) {
        mContext = context;
        mCollections = collections;
    }

    public UserCollectionBean.BodyEntity getItem(int position) {
        return mCollections.get(position);
    }

    //删除收藏后移除该条
    public void removeData(int position) {
        // The entry is removed before the notification, so the item count already matches when
        // RecyclerView reacts; a position out of range throws from remove.
        mCollections.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(mCollections.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return mCollections.size();
    }

    public void setIntemClickListener(MyItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    //由所在的Activity实现
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_collection_title);
            view.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the index reflects rows removed
                    // since this holder was bound.
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
            view.findViewById(R.id.btn_collection_delete).setOnClickListener(v -> {
                // If the Context does not implement the interface, delete taps are ignored.
                if (mContext instanceof IonSlidingViewClickListener) {
                    ((IonSlidingViewClickListener) mContext).onDeleteBtnCilck(v, getAdapterPosition());
                }
            });
        }
    }
}
