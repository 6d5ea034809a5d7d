/*
 * Shows video channels as tabs over a pager, with one list page per channel. initView attaches an
 * adapter, built on the child fragment manager, to the pager and the tab bar; initData fetches the
 * channel list, replaces the shared channels list in place and notifies the adapter, so that the
 * pages and tab titles are rebuilt. The response handler uses channelAdapter, so initView has to
 * run before a response arrives. Selecting a tab moves the pager and releases every video player.
 */
package com.dorravo.videocenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.bean.NewChannelTitle;
import com.dorravo.view.widget.tablayout.XTabLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频栏目，每个栏目一个VideoListFragment
 */
public class VideoFragment extends BaseFragment {
    @BindView(R.id.tl_video)
    XTabLayout tlVideo;
    @BindView(R.id.vp_video)
    ViewPager vpVideo;
    /**
     * Shared by the response handler and the adapter, which reads it directly and keeps no copy.
     */
    private List<NewChannelTitle.BodyEntity> channels = new ArrayList<>();
    private VideoChannelAdapter channelAdapter;

    @Override
    protected int initRootView() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        channelAdapter = new VideoChannelAdapter(getChildFragmentManager());
        vpVideo.setAdapter(channelAdapter);
        // The tabs are built from the adapter's page titles.
        tlVideo.setupWithViewPager(vpVideo);
    }

    @Override
    public void initData() {
        RetrofitManager.createService(NewApiService.class)
                .columnList(AppConfig.APP_CLIENT_CHANNELID, AppConfig.CHANNEL_TYPE_VIDEO)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<NewChannelTitle>() {
                    @Override
                    public void onNext(NewChannelTitle channelTitle) {
                        // Only a response whose status equals this exact string updates the
                        // channels; any other status leaves the current tabs and pages as they
                        // are.
                        if (channelTitle.getStatus().equals("0000")) {
                            // Cleared and refilled in place because the adapter holds this same
                            // list; notifying the adapter afterwards makes it reread the count and
                            // titles.
                            channels.clear();
                            channels.addAll(channelTitle.getBody());
                            channelAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        tlVideo.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Moving the pager here keeps the selected tab and the shown page in step.
                vpVideo.setCurrentItem(tab.getPosition());
                // Releasing every player stops a video from the previous channel from playing on
                // after the switch.
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    /**
     * FragmentStatePagerAdapter destroys pages that scroll far off and keeps only their saved
     * state, so a revisited channel's list is built again from its arguments.
     */
    private class VideoChannelAdapter extends FragmentStatePagerAdapter {

        VideoChannelAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Each page gets only its channel id, under this key; arguments survive when the
            // fragment is recreated.
            bundle.putInt("video_platedid", channels.get(position).getId());
            VideoListFragment fragment = new VideoListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Zero until the channel list arrives, so the pager and tab bar start empty.
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getPlateName();
        }
    }
}
