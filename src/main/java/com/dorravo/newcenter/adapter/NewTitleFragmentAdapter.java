/*
 * Feeds a ViewPager one NewFragment per channel, with each page title taken from its channel.
 * Every getItem call builds a fresh fragment whose arguments carry the position and the channel's
 * plate id, outlink and plate type. The channel list is kept as passed in, so edits to it take
 * effect once the adapter is notified.
 */
package com.dorravo.newcenter.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorravo.newcenter.NewFragment;
import com.dorravo.newcenter.bean.NewChannel;

import java.util.List;

/**
 * 新闻频道页适配器：每个频道一个NewFragment
 */
public class NewTitleFragmentAdapter extends FragmentStatePagerAdapter {
    private List<NewChannel> mChannels;

    public NewTitleFragmentAdapter(FragmentManager fm, List<NewChannel> channels) {
        super(fm);
        mChannels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        NewChannel channel = mChannels.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("new_channel_position", position);
        bundle.putInt("new_channel_platedid", channel.getPlateId());
        bundle.putString("new_channel_outlink", channel.getOutlink());
        bundle.putInt("new_channel_plateType", channel.getPlateType());
        NewFragment fragment = new NewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).getTitle();
    }

    //频道变化后重建所有页面
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes each notify drop all current fragments and
        // call getItem again, so the pages follow a reordered or shortened list.
        return POSITION_NONE;
    }
}
