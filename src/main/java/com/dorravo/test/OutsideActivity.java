/*
 * Opens a news item from an incoming link whose data string holds two numeric query values after
 * the package name. initData parses the link into contentId and newType and checks the stored
 * login flags. A user who is logged in normally, or through a third party with a bound mobile
 * number, goes straight to openActivity. A third-party user with no bound number is sent to
 * MainActivity with a bind flag, and a user who is not logged in goes to LoginActivity. In both of
 * those cases two RxBus subscriptions from initTitle can still call openActivity later.
 * openActivity clears those subscriptions, builds the detail Bundle through getBundle, stacks
 * MainActivity and a detail screen, and finishes.
 */
package com.dorravo.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.MainActivity;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.newcenter.OtherNewsTypeActivity;
import com.dorravo.newcenter.VoteActivity;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.SPUtils;

import rx.subscriptions.CompositeSubscription;

public class OutsideActivity extends BaseActivity   {

    private TextView text;
    private String url;
    private int contentId;
    private int newType;
    /**
     * Share bean for the detail screen, rebuilt by getBundle each time openActivity runs.
     */
    private NewsListBean.BodyEntity.DataEntity bean;
    private Bundle bundle;
    private String tooken;
    private final CompositeSubscription outSideSubscriptions = new CompositeSubscription();//等登录、绑定后打开新闻：页面finish后仍要收到，打开后或参数错误时取消

    @Override
    protected int initRootView() {
        return R.layout.activity_outside;
    }

    @Override
    protected void initTitle() {
        // A successful-bind event opens the pending news item; events with isSuccess() false are
        // ignored.
        outSideSubscriptions.add(RxBus.getDefault().toObservable(OutSideBindSucceed.class).subscribe(new SimpleSubscriber<OutSideBindSucceed>() {

            @Override
            public void onNext(OutSideBindSucceed outSideBindSucceed) {
                if (outSideBindSucceed.isSuccess()){
                    openActivity();
                }

            }

        }));
        // An outside event opens the pending item only when getOutside() is true.
        outSideSubscriptions.add(RxBus.getDefault().toObservable(OutSideEvent.class).subscribe(new SimpleSubscriber<OutSideEvent>() {

            @Override
            public void onNext(OutSideEvent outSideEvent) {
                if (outSideEvent.getOutside()) {
                    openActivity();

                }

            }

        }));
    }

    @Override
    protected void initViews() {
        text = (TextView) findViewById(R.id.text);
    }

    @Override
    protected void initData() {
        String data = getIntent().getDataString();
        //链接须为 包名?contentId=数字&newType=数字
        if (data != null && data.matches(".*" + getPackageName() + "\\?[^&=]*=\\d{1,9}&[^&=]*=\\d{1,9}(&.*)?")) {
            // split takes a regex, so the trailing "?" makes the package's last character optional
            // instead of matching a literal "?". split[1] therefore starts with "?", e.g.
            // "?contentId=12&newType=8".
            String[] split = data.split(getPackageName() + "?");
            String[] param = split[1].split("&");
            // Values are taken by position, not by key: the text after "=" in the first pair is
            // contentId and in the second pair is newType, e.g. "?contentId=12" gives 12.
            contentId = Integer.parseInt(param[0].split("=")[1]);
            newType = Integer.parseInt(param[1].split("=")[1]);
            Log.e("WEIWEI", "newType=" + newType + "  contentId=" + contentId);
            Log.e("WEIWEI", data);
            // Three stored flags decide the route. isBindMobile is consulted only when the
            // third-party flag is set.
            boolean isLogin = SPUtils.getBooleanType(OutsideActivity.this, "user_login_status");
            boolean isBindMobile = SPUtils.getBooleanType(this, "user_login_third_way_bind_mobile_status");
            boolean isthirdLogin = SPUtils.getBooleanType(this, "user_login_third_way_status");
            Log.e("WEI", "isLogin==" + isLogin);
            if (isLogin) {
                //判断是否是第三方登陆
                if (!isthirdLogin) {  //登陆的状态并非第三方登陆
                    openActivity();
                    Log.e("WEI", "登陆的状态下=========================");
                } else {  //第三方登陆的//判断是否已经绑定手机号
                    if (isBindMobile) {  //绑定手机号
                        Log.e("WEI", "已绑定状态下=========================");
                        openActivity();
                    } else {  //未绑定手机号
                        Log.e("WEI", "未绑定状态下=========================");
                        Bundle b = new Bundle();
                        // Tells MainActivity to show the bind prompt. The news item opens only if
                        // a successful OutSideBindSucceed event arrives later.
                        b.putCharSequence(AppConfig.SHOW_BIND_DIALOG, "bind");

                        AppManager.getInstance().jumpActivity(this, MainActivity.class, b);


                        AppManager.getInstance().finishActivity(this);
                    }
                }
            } else {  //没有登陆的情况下那就登陆
                Log.e("WEI", "未登陆的状态下=========================");


                Bundle bundle = new Bundle();
                // Marks this login as started from an outside link before the activity finishes
                // itself.
                bundle.putString("OUT_SIDE", "out_side");
                AppManager.getInstance().jumpActivity(this, LoginActivity.class, bundle);
                AppManager.getInstance().finishActivity(this);
            }
        } else {
            text.setText("参数错误,无法启动");
            // With bad parameters no news can be opened later, so pending event listeners are
            // dropped and the activity stays open showing the error text.
            outSideSubscriptions.clear();
        }


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("WEI", "只走了onResume=========================");

    }


    /**
     * Clearing first stops a second event from opening the same item again. MainActivity is
     * launched before the detail screen, so it sits underneath it.
     */
    private void openActivity() {
        outSideSubscriptions.clear();
        getBundle();


        AppManager.getInstance().jumpActivity(OutsideActivity.this, MainActivity.class, null);
        // newType 8 opens VoteActivity; every other type opens OtherNewsTypeActivity with the same
        // Bundle.
        if (newType == 8) {
            AppManager.getInstance().jumpActivity(OutsideActivity.this, VoteActivity.class, bundle);
        } else {
            AppManager.getInstance().jumpActivity(OutsideActivity.this, OtherNewsTypeActivity.class, bundle);
        }

        AppManager.getInstance().finishActivity(OutsideActivity.this);
    }

    private void getBundle() {

        // The stored login token goes into the news URL, so a user who logged in after the link
        // arrived gets a fresh token here.
        tooken = SPUtils.getStringType(OutsideActivity.this, "user_login_token");
        url = NewHelpUtils.getNewsUrlByNewsType(OutsideActivity.this, newType, contentId, tooken);
        Log.e("WEIWEI", url);

        // contentId fills both contentId and id on the share bean.
        bean = new NewsListBean.BodyEntity.DataEntity();
        bean.setTitle(NewHelpUtils.getNewsTitleByNewsType(newType));
        bean.setNewType(newType);
        bean.setContentId(contentId);
        bean.setId(contentId);

        Intent intent = new Intent();
        intent.putExtra("new_detail_title", NewHelpUtils.getNewsTitleByNewsType(newType));
        intent.putExtra("new_detail_share_bean", bean);
        intent.putExtra("new_detail_url", url);
        // This Bundle, not the Intent above, is what openActivity passes to the detail screen; the
        // title is stored under two keys.
        bundle = new Bundle();
        bundle.putString("new_detail_url", url);
        bundle.putString("new_detail_title", NewHelpUtils.getNewsTitleByNewsType(newType));
        bundle.putString("new_link_title", NewHelpUtils.getNewsTitleByNewsType(newType));
        bundle.putSerializable("new_detail_share_bean", bean);
    }
}
