/*
 * Feeds a list of video news entries into a RecyclerView, with one list-mode video player per row
 * inflated from item_video. onBindViewHolder sets each player's source, title and preview image
 * from the entry at that position. The adapter keeps the caller's list object, and updateDatas
 * refills that same object in place. Clicks on a player's title-bar right button are passed out
 * through MyItemClickListener together with the row position.
 */
package com.dorravo.videocenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newnet.lssx.palmNews.R;
import com.dorravo.bean.NewsListBean;
import com.dorravo.utils.ScreenUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private Context mContext;
    private List<NewsListBean.BodyEntity.DataEntity> mVideoList;
    private final LayoutInflater mLayoutInflater;
    private MyItemClickListener mItemClickListener;


    /**
     * The list is stored by reference, so changes the caller makes to it show up in getItemCount
     * and in binding.
     */
    public VideoListAdapter(Context context, List<NewsListBean.BodyEntity.DataEntity> publicList) {
        this.mContext = context;
        this.mVideoList = publicList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public VideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.item_video, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    /**
     * An empty newLists leaves the current rows unchanged but still notifies. Otherwise the held
     * list is cleared and refilled: for example, 10 current rows and a newLists of 15 give 15
     * rows.
     */
    public void updateDatas(List<NewsListBean.BodyEntity.DataEntity> newLists) {
        if (newLists.size() == 0) {
        }else {
            mVideoList.clear();
            mVideoList.addAll(newLists);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VideoListAdapter.ViewHolder holder, int position) {
        NewsListBean.BodyEntity.DataEntity dataBean = mVideoList.get(position);
        ScreenUtils.setNine_Sixteenth(mContext,holder.jcVideo.thumbImageView);
        ScreenUtils.setNine_Sixteenth(mContext,holder.jcVideo);
        // The value from getVedioImg is passed as setUp's first argument, the video source, with
        // the entry's title as the player title in list layout.
        holder.jcVideo.setUp(dataBean.getVedioImg(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST,
                dataBean.getTitle());
        holder.jcVideo.getPreviewImage(mContext, dataBean.getThumbPath());
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.jc_video)
        JCVideoPlayerStandard jcVideo;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder's position is read at click time, so a row recycled to a new position
            // reports the new one.
            jcVideo.setOnTitleBarRightBtnClickListener((View v) -> {
                mItemClickListener.onItemClick(view,getPosition());
            });
        }
    }
    //item点击暴露接口
    public void setIntemClickListener(MyItemClickListener myItemClickListener){
        mItemClickListener = myItemClickListener;
    }
    public interface MyItemClickListener{
        void onItemClick(View v, int position);
    }
}
