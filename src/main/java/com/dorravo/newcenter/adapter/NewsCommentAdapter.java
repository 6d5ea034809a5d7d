/*
 * Lists comments in a RecyclerView: each row shows the commenter's name, the text, the time and a
 * head image. updateDatas replaces the contents of the list given at construction and redraws all
 * rows; that list is changed in place and shared with the caller. Rows have no click handling.
 */
package com.dorravo.newcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.bean.NewsListBean;
import com.dorravo.utils.BitmapUtils;

import java.util.List;

/**
 * 新闻评论列表适配器：头像、评论人、评论内容、时间
 */
public class NewsCommentAdapter extends RecyclerView.Adapter<NewsCommentAdapter.ViewHolder> {
    private Context mContext;
    private List<NewsListBean.BodyEntity.DataEntity> mComments;

    public NewsCommentAdapter(Context context, List<NewsListBean.BodyEntity.DataEntity> comments) {
        mContext = context;
        mComments = comments;
    }

    public void updateDatas(List<NewsListBean.BodyEntity.DataEntity> comments) {
        // Identity check: passing the held list itself skips clear and addAll, which would
        // otherwise empty it, and still redraws.
        if (comments != mComments) {
            mComments.clear();
            mComments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsListBean.BodyEntity.DataEntity comment = mComments.get(position);
        holder.tvName.setText(comment.getUserName());
        holder.tvContent.setText(comment.getContent());
        holder.tvTime.setText(comment.getPublicTime());
        // Loading goes through BitmapUtils with the head image address, a head drawable resource
        // and the flag false, into the holder's ImageView.
        BitmapUtils.glideLoadImage(mContext, comment.getHeadImg(), R.mipmap.my_head_normal, false, holder.ivHead);
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    /**
     * Looks up the four views once when the holder is made, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ivHead = (ImageView) view.findViewById(R.id.iv_news_comment_head);
            tvName = (TextView) view.findViewById(R.id.tv_news_comment_name);
            tvContent = (TextView) view.findViewById(R.id.tv_news_comment_content);
            tvTime = (TextView) view.findViewById(R.id.tv_news_comment_time);
        }
    }
}
