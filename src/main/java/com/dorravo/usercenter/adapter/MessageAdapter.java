/*
 * Binds system messages to rows showing title, content and publish time, with the title bold black
 * when unread and grey when read. A message counts as read if its own read state says so or its id
 * appears in the comma-separated text stored under "message_already_looked". updateDatas replaces
 * the rows in place; row taps reach the optional MyItemClickListener.
 */
package com.dorravo.usercenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.bean.MessageBeen;
import com.dorravo.utils.SPUtils;

import java.util.List;

/**
 * 系统消息列表适配器：未读标题加粗黑色，已读灰色
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The constructor's list itself, not a copy; updateDatas edits it in place.
     */
    private List<MessageBeen.BodyEntity.DataEntity> mMessages;
    private MyItemClickListener mItemClickListener;

    public MessageAdapter(Context context, List<MessageBeen.BodyEntity.DataEntity> messages) {
        mContext = context;
        mMessages = messages;
    }

    public void updateDatas(List<MessageBeen.BodyEntity.DataEntity> messages) {
        // If the caller passes the adapter's own list, clearing it first would also empty the
        // source, so the copy is skipped and only the refresh runs.
        if (messages != mMessages) {
            mMessages.clear();
            mMessages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageBeen.BodyEntity.DataEntity message = mMessages.get(position);
        holder.tvTitle.setText(message.getTitle());
        holder.tvContent.setText(message.getContent());
        holder.tvTime.setText(message.getPublicTime());
        //已看过的消息id保存在SP中，逗号分隔
        boolean isRead = message.isReadState() || ("," + SPUtils.getStringType(mContext, "message_already_looked"))
                .contains("," + message.getMsgId() + ",");
        // Typeface and colour are set on every bind so a recycled row does not keep the previous
        // message's style.
        holder.tvTitle.setTypeface(null, isRead ? Typeface.NORMAL : Typeface.BOLD);
        holder.tvTitle.setTextColor(isRead ? ContextCompat.getColor(mContext, R.color.p_153_153_153) : Color.BLACK);
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    public void setIntemClickListener(MyItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_message_title);
            tvContent = (TextView) view.findViewById(R.id.tv_message_content);
            tvTime = (TextView) view.findViewById(R.id.tv_message_time);
            view.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
