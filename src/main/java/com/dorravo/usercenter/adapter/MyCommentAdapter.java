/*
 * Shows the user's comments in a RecyclerView, each row with the comment text, the commented news
 * title and the time. updateDatas copies new entries into the list the adapter was built with and
 * redraws all rows; taps are passed with their position to an optional MyItemClickListener.
 */
package com.dorravo.usercenter.adapter;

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
 * 我的评论列表适配器：我的评论、所评新闻标题、时间
 */
public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Same list object as passed to the constructor; not copied.
     */
    private List<NewsListBean.BodyEntity.DataEntity> mComments;
    private MyItemClickListener mItemClickListener;

    public MyCommentAdapter(Context context, List<NewsListBean.BodyEntity.DataEntity> comments) {
        mContext = context;
        mComments = comments;
    }

    public void updateDatas(List<NewsListBean.BodyEntity.DataEntity> comments) {
        // Skipping clear when the argument is this same list avoids emptying it before addAll
        // reads from it; passing mComments back just redraws.
        if (comments != mComments) {
            mComments.clear();
            mComments.addAll(comments);
        }
        // notifyDataSetChanged runs in both branches, so a caller that edited the shared list
        // directly can pass it back to refresh.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsListBean.BodyEntity.DataEntity comment = mComments.get(position);
        holder.tvContent.setText(comment.getContent());
        holder.tvTitle.setText(comment.getTitle());
        holder.tvTime.setText(comment.getPublicTime());
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    public void setIntemClickListener(MyItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvContent = (TextView) view.findViewById(R.id.tv_my_comment_content);
            tvTitle = (TextView) view.findViewById(R.id.tv_my_comment_title);
            tvTime = (TextView) view.findViewById(R.id.tv_my_comment_time);
            view.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // The position is read when tapped, not when bound; with no listener set, taps
                    // are ignored.
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
