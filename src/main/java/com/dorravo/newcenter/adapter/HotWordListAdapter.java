/*
 * Lists news items in a RecyclerView, each row showing a title and a publish time. refreshData
 * swaps the contents of the list held since construction and redraws every row, so that list
 * object is shared with the caller and changed in place. Row clicks go to one optional listener
 * through the view holders.
 */
package com.dorravo.newcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.bean.NewsListBean;

import java.util.List;

/**
 * 搜索结果列表适配器：新闻标题 + 时间
 */
public class HotWordListAdapter extends RecyclerView.Adapter<HotWordListAdapter.ViewHolder> {
    private Context mContext;
    private List<NewsListBean.BodyEntity.DataEntity> mNewsList;
    private MyItemClickListener mItemClickListener;

    public HotWordListAdapter(Context context, List<NewsListBean.BodyEntity.DataEntity> newsList) {
        mContext = context;
        mNewsList = newsList;
    }

    //新的搜索结果替换原有内容
    public void refreshData(List<NewsListBean.BodyEntity.DataEntity> newsList) {
        // Compared by identity: if the caller passes the held list itself, clearing it first would
        // leave nothing to copy back, so only the redraw runs.
        if (newsList != mNewsList) {
            mNewsList.clear();
            // Example: held [a, b] and new [c] gives [c], and one row after the notify.
            mNewsList.addAll(newsList);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_word_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsListBean.BodyEntity.DataEntity news = mNewsList.get(position);
        holder.tvTitle.setText(news.getTitle());
        holder.tvTime.setText(news.getPublicTime());
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    public void setOnItemClickLitener(MyItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_hot_word_news_title);
            tvTime = (TextView) view.findViewById(R.id.tv_hot_word_news_time);
            // Reads the listener at click time and passes the holder's current adapter position,
            // not the one it was bound at.
            view.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
