/*
 * Loads life service groups for client channel APP_CLIENT_CHANNELID and shows them in a vertical
 * RecyclerView through LifeAdapter. The request runs on the IO pool via defaultSchedulers and the
 * reply arrives on the main thread, where the adapter is set only for a successful reply that has
 * a body.
 */
package com.dorravo.lifecenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.lifecenter.adapter.LifeAdapter;
import com.dorravo.lifecenter.bean.LifeServiceBean;

/**
 * 生活服务
 */
public class LifeFragment extends BaseFragment {
    @BindView(R.id.rv_life)
    RecyclerView rvLife;

    @Override
    protected int initRootView() {
        return R.layout.fragment_life;
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {
        rvLife.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void initData() {
        RetrofitManager.createService(NewApiService.class)
                .getLifeService(AppConfig.APP_CLIENT_CHANNELID)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<LifeServiceBean>() {
                    @Override
                    public void onNext(LifeServiceBean lifeServiceBean) {
                        // Any other status or a null body leaves the list without an adapter, and
                        // request errors are only logged by SimpleSubscriber.
                        if (lifeServiceBean.getStatus().equals("0000") && lifeServiceBean.getBody() != null) {
                            // Each successful reply builds a new adapter, so calling initData
                            // again replaces the list contents.
                            rvLife.setAdapter(new LifeAdapter(mActivity, lifeServiceBean.getBody()));
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

    }
}
