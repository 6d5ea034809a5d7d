/*
 * Hosts the news home screen: a tab strip over a lazy pager whose pages come from a channel list
 * fetched from the server, plus an image-mode checkbox, a search button and a channel-sort handle.
 * initView, initData and initListener set up persisted image state, the channel helper and
 * listeners; loadData fills newChannels, the same list the pager adapter holds, so it is refreshed
 * in place. RxBus carries two event types: channel-jump requests, subscribed for the whole view
 * lifetime, and image-mode changes, subscribed only between onResume and onPause. A channel picked
 * in the helper while the list is being updated waits in needShowPosition until the next load
 * finishes.
 */
package com.dorravo.newcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.data.AppConfig;
import com.dorravo.events.ImageController;
import com.dorravo.events.NewChannelPosition;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.adapter.NewTitleFragmentAdapter;
import com.dorravo.newcenter.bean.NewChannel;
import com.dorravo.newcenter.bean.NewChannelTitle;
import com.dorravo.newcenter.helper.ChannelDataHelepr;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.DensityUtils;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ScreenUtils;
import com.dorravo.view.widget.tablayout.XTabLayout;
import com.dorravo.view.widget.viewpager.LazyViewPager;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the channel helper's callback, the image-mode checkbox listener and the search
 * button's click handler.
 */
public class NewCenterFragment extends BaseFragment implements ChannelDataHelepr.ChannelDataRefreshListenter, CompoundButton.OnCheckedChangeListener, View.OnClickListener {


    @BindView(R.id.tl_new)
    XTabLayout tlNew;
    @BindView(R.id.vp_new)
    LazyViewPager vpNew;
    @BindView(R.id.iv_channel_handle)
    ImageView ivChannelHandle;
    @BindView(R.id.cb_newcenter_imgmodel)
    CheckBox cbNewcenterImgmodel;
    @BindView(R.id.iv_newcenter_search)
    ImageView ivNewcenterSearch;
    @BindView(R.id.rl_newcenter_tool)
    RelativeLayout rlNewcenterTool;
    ChannelDataHelepr<NewChannel> dataHelepr;
    List<NewChannel> newChannels;
    NewTitleFragmentAdapter newTitleAdapter;
    /**
     * Pending pager index to show after the next channel load; -1 means none.
     */
    private int needShowPosition = -1;
    private Subscription imageSubscription;//onResume时订阅，onPause时取消

    @Override
    protected int initRootView() {
        return R.layout.fragment_new_center;
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {
        // On the first run the image state defaults to true and is marked as set, so the restore
        // below reads a stored value.
        if (!SPUtils.getBooleanType(mActivity,"image_show_state_changed")) {
            SPUtils.putBooleanType(mActivity, "image_show_state", true);
            SPUtils.putBooleanType(mActivity,"image_show_state_changed",true);
        }
        // Jumps the pager to the channel whose title matches the event; if several titles match,
        // the last match is shown.
        mSubscriptions.add(RxBus.getDefault().toObservable(NewChannelPosition.class)
                .subscribe(new SimpleSubscriber<NewChannelPosition>() {
                    @Override
                    public void onNext(NewChannelPosition channelPosition) {
                        for (int i = 0; i < newChannels.size(); i++) {
                            if (newChannels.get(i).getTitle().equals(channelPosition.getChannel())) {
                                vpNew.setCurrentItem(i);
                            }
                        }
                    }
                }));
        // The helper's popup offset is the window height minus the status bar and a 45dp title
        // bar, e.g. 1920 - 72 - 135 = 1713 px when 45dp converts to 135 px.
        int titleHeight = DensityUtils.dip2px(45);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mActivity);
        int windowHeight = ScreenUtils.getWindowHeight(mActivity);
        int popuY = windowHeight - statusBarHeight - titleHeight;
        // Visibility is set before the helper receives ivChannelHandle.
        isNeedView();
        dataHelepr = new ChannelDataHelepr<NewChannel>(mActivity, this, rlNewcenterTool, popuY);
        dataHelepr.setSwitchView(ivChannelHandle);
        boolean haveChanged = SPUtils.getBooleanType(mActivity,"image_show_state_changed");
        if (haveChanged) {
            cbNewcenterImgmodel.setChecked(SPUtils.getBooleanType(mActivity, "image_show_state"));
        } else {
            cbNewcenterImgmodel.setChecked(true);
        }
    }


    /**
     * Hides the search icon unless the search module is enabled, and hides the sort handle when
     * channel sorting is disabled; the handle is never made visible here.
     */
    private void isNeedView() {

        if (!MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_SEARCH) ){
                ivNewcenterSearch.setVisibility(View.GONE);
        } else {
            ivNewcenterSearch.setVisibility(View.VISIBLE);
        }

        boolean isLoadChnnelSort = MoudleControlUtils.isNeedView(getActivity(),AppConfig.MODEL_CHANNEL_SORT);
        if (!isLoadChnnelSort)
            ivChannelHandle.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        // The adapter keeps this list instance, so later loads clear and refill it rather than
        // reassigning the field.
        newChannels = new ArrayList<>();
        newTitleAdapter = new NewTitleFragmentAdapter(mActivity.getSupportFragmentManager(), newChannels);
        vpNew.setAdapter(newTitleAdapter);
        tlNew.setupWithViewPager(vpNew);
        loadData();
    }

    @Override
    protected void initListener() {
        cbNewcenterImgmodel.setOnCheckedChangeListener(this);
        ivNewcenterSearch.setOnClickListener(this);
        tlNew.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tab title becomes part of the analytics event name, and any playing video is
                // released when the user switches tabs.
                String s = tab.getText().toString();
                vpNew.setCurrentItem(tab.getPosition());
                MobclickAgent.onEvent(getActivity(), "首页：" + s);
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

    @Override
    public void onResume() {
        super.onResume();
        // Moving the checkbox to the same state fires no listener, so this does not post another
        // ImageController event in a loop.
        imageSubscription = RxBus.getDefault().toObservable(ImageController.class)
                .subscribe(new SimpleSubscriber<ImageController>() {
                    @Override
                    public void onNext(ImageController imageController) {
                        cbNewcenterImgmodel.setChecked(imageController.isRefresh());
                    }
                });
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        imageSubscription.unsubscribe();
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void updateData() {
        loadData();
    }

    @Override
    public void onChannelSeleted(boolean update, int posisiton) {
        if (!update) {
            vpNew.setCurrentItem(posisiton);
        } else {
            needShowPosition=posisiton;
        }
    }


    private void loadData() {

        RetrofitManager.createService(NewApiService.class)
                .columnList(AppConfig.APP_CLIENT_CHANNELID, AppConfig.CHANNEL_TYPE_NEW)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<NewChannelTitle>() {
                    @Override
                    public void onNext(NewChannelTitle columnBeen) {

                        // Only a status of "0000" updates the list; any other response leaves the
                        // current channels and needShowPosition as they are.
                        if (columnBeen.getStatus().equals("0000")) {
                            List<NewChannelTitle.BodyEntity> lists = columnBeen.getBody();

                            List<NewChannel> channelData = new ArrayList<>();

                            // A fixed home channel is always placed first, ahead of the server
                            // entries, with isFix 2, plate type 0 and an empty outlink.
                            NewChannel homeChannel = new NewChannel();
                            homeChannel.setTitle("首页");
                            homeChannel.setIsFix(2);
                            homeChannel.setPlateType(0);
                            homeChannel.setOutlink("");
                            channelData.add(homeChannel);


                            for(int i=0;i<lists.size();i++){
                                NewChannel newChannel = new NewChannel();
                                newChannel.setTitle(lists.get(i).getPlateName());
                                newChannel.setPlateId(lists.get(i).getId());
                                newChannel.setIsFix(lists.get(i).getPositionType());
                                newChannel.setPlateType(lists.get(i).getPlateType());
                                newChannel.setOutlink(lists.get(i).getOutlink());
                                channelData.add(newChannel);
                            }

                            // Titles and fixed flags are stored as comma lists with a trailing
                            // comma, e.g. channels 首页 and A give "首页,A," and "2,n," where n is A's
                            // position type.
                            StringBuffer newTitles = new StringBuffer();
                            StringBuffer newTitleFixed = new StringBuffer();
                            for (int i = 0; i < channelData.size(); i++) {
                                newTitles.append(channelData.get(i).getTitle() + ",");
                                newTitleFixed.append(channelData.get(i).getIsFix() + ",");
                            }
                            SPUtils.putStringType(mActivity,"new_channel_name_list",newTitles.toString());
                            SPUtils.putStringType(mActivity,"new_channel_title_fixed",newTitleFixed.toString());
                                // The helper picks and orders the channels to display from the
                                // full list.
                                List<NewChannel> showChannels = dataHelepr.getShowChannels(channelData);
                                newChannels.clear();
                                newChannels.addAll(showChannels);
                            newTitleAdapter.notifyDataSetChanged();
                            // A deferred selection is applied only after the adapter has the new
                            // pages, then cleared.
                            if (needShowPosition!=-1){
                                vpNew.setCurrentItem(needShowPosition);
                                needShowPosition=-1;
                            }
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        // The helper is closed before the base fragment tears down.
        dataHelepr.close(true);
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Persists the mode, marks it as user-set and broadcasts it to other screens through
        // RxBus.
        SPUtils.putBooleanType(mActivity, "image_show_state", b);
        SPUtils.putBooleanType(mActivity,"image_show_state_changed",true);
        RxBus.getDefault().post(new ImageController(b));
    }

    @Override
    public void onClick(View view) {
        // Any click routed here opens SearchActivity, since only the search icon registers this
        // listener.
        AppManager.getInstance().jumpActivity(mActivity, SearchActivity.class, null);
    }
}
