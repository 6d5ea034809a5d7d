/*
 * Base for the app's fragments. onCreateView inflates the layout from initRootView, binds it with
 * ButterKnife, then calls initArguments with getArguments(), initView, initData and initListener
 * before returning the view. mActivity is cached in onAttach, and mSubscriptions is cleared in
 * onDestroyView, so subscriptions tied to a view end with that view.
 */
package com.dorravo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mActivity;
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();//视图销毁时取消的订阅

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(initRootView(), container, false);
        ButterKnife.bind(this, view);
        initArguments(getArguments());
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscriptions.clear();
    }

    protected abstract int initRootView();

    protected abstract void initArguments(Bundle arguments);

    protected abstract void initView();

    public abstract void initData();

    protected abstract void initListener();
}
