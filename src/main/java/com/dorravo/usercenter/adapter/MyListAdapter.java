/*
 * Renders a fixed 11-row user-center menu in a RecyclerView. Rows 4 and 8 are plain divider rows;
 * every other row gets an icon, a title and a click action chosen by its position from parallel
 * lookups built in onBindViewHolder. Login and account flags are read from SPUtils at bind time
 * and decide whether a tap opens the target screen, the login screen or shows a toast. Row 5 also
 * shows a toggle that is kept in sync with ImageController events on the RxBus in both directions.
 * The item count, divider positions and per-position arrays must stay aligned.
 */
package com.dorravo.usercenter.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newnet.lssx.palmNews.R;
import com.dorravo.events.ImageController;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.usercenter.AboutCompanyActivity;
import com.dorravo.usercenter.AdviceActivity;
import com.dorravo.usercenter.CollectionActivity;
import com.dorravo.usercenter.FactActivity;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.usercenter.MessageListActivity;
import com.dorravo.usercenter.MyCommentActivity;
import com.dorravo.usercenter.ResetPWDActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mContext;
    /**
     * onCreateViewHolder switches on the literals 1 and 2, so these values must stay equal to
     * those cases.
     */
    int typeOne = 1;
    int typeTwo = 2;
    LayoutInflater mLayoutInflater;

    public MyListAdapter(Activity context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        switch (position) {
            case 4:
            case 8:
                viewType = typeTwo;
                break;
            default:
                viewType = typeOne;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the types 1 and 2 from getItemViewType reach this switch; any other value would
        // return null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new OneTypeViewHolder(mLayoutInflater.inflate(R.layout.item_my_list, parent, false));
                break;
            case 2:
                holder = new TwoTypeViewHolder(mLayoutInflater.inflate(R.layout.base_ten_white_line, parent, false));
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // These flags are read on every bind and captured by the click listener. A login change is
        // only seen after the row is bound again.
        boolean islogin = SPUtils.getBooleanType(mContext, "user_login_status");
        boolean thirdLoginStatus = SPUtils.getBooleanType(mContext, "user_login_third_way_status");
        boolean isBindMobile = SPUtils.getBooleanType(mContext, "user_login_third_way_bind_mobile_status");
        int isFirstSetPwd = SPUtils.getIntTyPe(mContext, "user_login_password_status");
        // The list is indexed by adapter position and has 11 entries. The nulls sit at the divider
        // rows 4 and 8, at the toggle row 5 and at row 7; rows 5 and 7 are handled by their own
        // cases instead of a lookup.
        final List<Class<? extends Activity>> activitys = new ArrayList<>();
        activitys.add(MyCommentActivity.class);
        activitys.add(MessageListActivity.class);
        activitys.add(FactActivity.class);
        activitys.add(AdviceActivity.class);
        activitys.add(null);
        activitys.add(null);
        activitys.add(ResetPWDActivity.class);
        activitys.add(null);
        activitys.add(null);
        activitys.add(CollectionActivity.class);
        activitys.add(AboutCompanyActivity.class);
        // Both arrays are indexed by position and must hold 11 entries. Their zero entries at 4
        // and 8 are never read, because those positions are built as TwoTypeViewHolder.
        if (holder instanceof OneTypeViewHolder) {
            ((OneTypeViewHolder) holder).ivMyListIcon.setBackgroundResource((new int[]{R.mipmap.tv_myfrag_comments, R.mipmap.tv_myfrag_message,
                    R.mipmap.tv_myfrag_fact, R.mipmap.tv_myfrag_advice,
                    0, R.mipmap.tv_myfrag_no_img, R.mipmap.tv_myfrag_setpwd, R.mipmap.tv_myfrag_bind_mobile,
                    0, R.mipmap.tv_myfrag_collection, R.mipmap.tv_myfrag_about_company})[position]);
            ((OneTypeViewHolder) holder).tvMyListTitle.setText(ResourceUtils.getString(mContext, (new int[]{R.string.lable_comments, R.string.lable_message,
                    R.string.lable_fact, R.string.lable_advice,
                    0, R.string.lable_auto_nopic, R.string.lable_setpwd,
                    R.string.lable_bind_mobile, 0, R.string.lable_collection, R.string.lable_about_company})[position]));


            ((OneTypeViewHolder) holder).llMyList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows 3 and 9 fall through to default and need a login. For example, tapping
                    // row 9 opens CollectionActivity when logged in and LoginActivity otherwise.
                    // Row 10 opens without any login check.
                    switch (position) {
                        case 0:
                            jumpEntryActivity(islogin, activitys.get(position), null);
                            break;
                        case 1:
                            jumpEntryActivity(islogin, activitys.get(position), null);
                            break;
                        case 2:
                            jumpEntryActivity(islogin, activitys.get(position), null);
                            break;
                        case 5:

                            break;
                        case 6:

                            resetPassword(islogin,thirdLoginStatus,isBindMobile,isFirstSetPwd);

                            break;
                        case 7:

                            goBindMobile(islogin,thirdLoginStatus,isBindMobile,((OneTypeViewHolder) holder).llMyList);

                            break;
                        case 10:
                            AppManager.getInstance().jumpActivity(mContext, activitys.get(position), null);
                            break;
                        default:
                            if (islogin) {
                                AppManager.getInstance().jumpActivity(mContext, activitys.get(position), null);
                            } else {
                                AppManager.getInstance().jumpActivity(mContext, LoginActivity.class, null);
                            }
                    }
                }
            });

            // Holders are recycled between positions. Without this step, a holder reused for
            // another row would keep reacting to bus events from its earlier binding.
            if (((OneTypeViewHolder) holder).subscription != null) {//取消这个holder上次绑定时的订阅
                ((OneTypeViewHolder) holder).subscription.unsubscribe();
            }
            // A checked toggle means isRefresh is false. Toggling posts
            // ImageController(!isChecked), and this holder's own subscriber receives it and sets
            // the same state. For example, checking posts false, and onNext then calls
            // setChecked(true), which is already the state, so the change listener does not fire
            // again.
            if (position == 5) {
                ((OneTypeViewHolder) holder).tbMyList.setVisibility(View.VISIBLE);
                ((OneTypeViewHolder) holder).subscription = RxBus.getDefault().toObservable(ImageController.class).subscribe(new SimpleSubscriber<ImageController>() {
                    @Override
                    public void onNext(ImageController imageController) {
                        ((OneTypeViewHolder) holder).tbMyList.setChecked(!imageController.isRefresh());
                    }
                });
                ((OneTypeViewHolder) holder).tbMyList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        RxBus.getDefault().post(new ImageController(!isChecked));
                    }
                });
            } else {
                ((OneTypeViewHolder) holder).tbMyList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the given screen when logged in; otherwise opens LoginActivity.
     */
    private void jumpEntryActivity(boolean isLogin, Class<? extends Activity> activity, Bundle bundle) {
        if (isLogin) {
            AppManager.getInstance().jumpActivity(mContext, activity, null);
        } else {
            AppManager.getInstance().jumpActivity(mContext, LoginActivity.class, null);
        }
    }

    /**
     * When logged in, the user must be either a phone login or a third-party login with a bound
     * mobile to reach ResetPWDActivity. The stored int is passed on as a boolean: 0 becomes false
     * and any other value becomes true. For example, a third-party login with a bound mobile and a
     * stored 0 opens the screen with "user_info_is_set_password" set to false.
     */
    private void resetPassword(boolean islogin, boolean thirdLoginStatus, boolean isBindMobile,int isFirstSetPwd) {
        if (islogin) {
            if (thirdLoginStatus) {
                if (isBindMobile) {
                    Bundle bundle = new Bundle();
                    if (isFirstSetPwd == 0) {
                        bundle.putBoolean("user_info_is_set_password", false);
                    } else {
                        bundle.putBoolean("user_info_is_set_password", true);
                    }
                    AppManager.getInstance().jumpActivity(mContext, ResetPWDActivity.class, bundle);

                } else {
                    Toast.makeText(mContext, "暂时还未绑定手机号", Toast.LENGTH_SHORT).show();

                }
            } else {//手机号登录
                Bundle bundle = new Bundle();
                bundle.putBoolean("user_info_is_set_password", isFirstSetPwd != 0);
                AppManager.getInstance().jumpActivity(mContext, ResetPWDActivity.class, bundle);
            }
        } else {
            AppManager.getInstance().jumpActivity(mContext, LoginActivity.class, null);
        }
    }

    /**
     * Only a logged-in third-party user without a bound mobile reaches showPopupWindow. Other
     * logged-in users get a short toast, and users who are not logged in are sent to login.
     */
    private void goBindMobile(boolean islogin, boolean thirdLoginStatus, boolean isBindMobile, LinearLayout llMyList) {
        if (islogin) {
            if (thirdLoginStatus) {
                if (isBindMobile) {
                    Toast.makeText(mContext, "您已经绑定过手机", Toast.LENGTH_SHORT).show();
                } else {
                    showPopupWindow(llMyList);
                }
            } else {
                Toast.makeText(mContext, "您是手机登录,无需绑定手机", Toast.LENGTH_SHORT).show();
            }
        } else {
            AppManager.getInstance().jumpActivity(mContext, LoginActivity.class, null);
        }
    }

    private void showPopupWindow(LinearLayout llMyList) {
        SPUtils.getStringType(mContext, "user_third_login_uid");
        SPUtils.getStringType(mContext, "user_third_login_open_type");
        SPUtils.getStringType(mContext, "user_third_login_access_token");
        SPUtils.getStringType(mContext, "user_third_login_expires_in");
    }

    @Override
    public int getItemCount() {
        // Must match the 11-entry activity list and the icon and title arrays, since those are
        // indexed by position.
        return 11;
    }

    /**
     * ButterKnife.bind fills the annotated views from item_my_list. The subscription field
     * survives rebinds so that the next bind can cancel it.
     */
    public class OneTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_my_list_icon)
        ImageView ivMyListIcon;
        @BindView(R.id.tv_my_list_title)
        TextView tvMyListTitle;
        @BindView(R.id.tb_my_list)
        ToggleButton tbMyList;
        @BindView(R.id.ll_my_list)
        LinearLayout llMyList;
        Subscription subscription;//第5行对事件总线的订阅

        public OneTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The divider layout has no bound views, so this holder only wraps the inflated view.
     */
    public class TwoTypeViewHolder extends RecyclerView.ViewHolder {
        public TwoTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
