/*
 * Manages which news channels show and in what order, through a pop-up list whose choices persist
 * as one string in SPUtils. getShowChannels reads that string, rebuilds the full list with fixed
 * channels first, refreshes the pop-up and returns only the shown channels, so it must run before
 * the pop-up is opened. Each edit in the pop-up rewrites the string and marks the data changed;
 * when the pop-up closes, the listener is told to reload unless the close was for teardown.
 */
package com.dorravo.newcenter.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.newcenter.bean.NewChannel;
import com.dorravo.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 频道管理：弹窗中显示/隐藏频道、调整顺序，用户的选择保存在SP中
 */
public class ChannelDataHelepr<T extends NewChannel> implements PopupWindow.OnDismissListener {

    //用户选择：按顺序的频道名称，逗号分隔，隐藏的频道前加"-"
    private static final String CHOICE_KEY = "new_channel_user_choice";

    private Activity mActivity;
    private ChannelDataRefreshListenter mListener;
    private View mAnchor;
    private PopupWindow mPopupWindow;
    private ChannelAdapter mAdapter;
    //全部频道（固定频道在前，含隐藏的）
    private List<T> mChannels = new ArrayList<>();
    /**
     * Titles the user hid; rebuilt from the saved string on each getShowChannels call and edited
     * by the check boxes.
     */
    private Set<String> mHidden = new HashSet<>();
    private boolean mChanged;
    private boolean mDestroy;

    public ChannelDataHelepr(Activity activity, ChannelDataRefreshListenter listener, View anchor, int popupHeight) {
        mActivity = activity;
        mListener = listener;
        mAnchor = anchor;
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_channel_manager, null);
        mAdapter = new ChannelAdapter();
        ((ListView) content.findViewById(R.id.lv_channel_manager)).setAdapter(mAdapter);
        // Focusable, with a background and outside touch on, so touching outside dismisses it and
        // triggers onDismiss.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(this);
    }

    //点击开关打开/关闭频道管理
    public void setSwitchView(View switchView) {
        switchView.setOnClickListener(v -> {
            if (mPopupWindow.isShowing()) {
                close(false);
            } else {
                mAdapter.notifyDataSetChanged();
                mPopupWindow.showAsDropDown(mAnchor);
            }
        });
    }

    //按用户保存的顺序和显示状态得到要显示的频道
    public List<T> getShowChannels(List<T> all) {
        List<String> order = new ArrayList<>();
        mHidden.clear();
        // Example: the saved string "B,-A," gives order [B, A] and hidden {A}; split drops the
        // trailing empty piece.
        for (String title : SPUtils.getStringType(mActivity, CHOICE_KEY).split(",")) {
            if (title.startsWith("-")) {
                title = title.substring(1);
                mHidden.add(title);
            }
            order.add(title);
        }
        List<T> fixed = new ArrayList<>();
        List<T> others = new ArrayList<>();
        for (T channel : all) {
            (channel.getIsFix() == 2 ? fixed : others).add(channel);
        }
        //保存过的按保存顺序，新频道排在后面
        Collections.sort(others, (a, b) -> Integer.compare(index(order, a), index(order, b)));
        mChannels.clear();
        mChannels.addAll(fixed);
        mChannels.addAll(others);
        mAdapter.notifyDataSetChanged();
        return getShown();
    }

    public void close(boolean isDestroy) {
        // Stored before dismissing so onDismiss can skip the reload during teardown; it keeps this
        // value until the next close call, also for dismisses by outside touch.
        mDestroy = isDestroy;
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        if (mChanged && !mDestroy) {
            mChanged = false;
            mListener.updateData();
        }
    }

    private int index(List<String> order, T channel) {
        int i = order.indexOf(channel.getTitle());
        return i == -1 ? Integer.MAX_VALUE : i;
    }

    private boolean isFix(T channel) {
        return channel.getIsFix() == 2;
    }

    private boolean isShown(T channel) {
        // Fixed channels count as shown even when their title is in mHidden.
        return isFix(channel) || !mHidden.contains(channel.getTitle());
    }

    private List<T> getShown() {
        List<T> shown = new ArrayList<>();
        for (T channel : mChannels) {
            if (isShown(channel)) {
                shown.add(channel);
            }
        }
        return shown;
    }

    private void save() {
        StringBuilder sb = new StringBuilder();
        for (T channel : mChannels) {
            // Writes every channel in list order, fixed ones included and never prefixed; for [F,
            // B, A, C] with A hidden the string is "F,B,-A,C,".
            sb.append(isShown(channel) ? "" : "-").append(channel.getTitle()).append(",");
        }
        SPUtils.putStringType(mActivity, CHOICE_KEY, sb.toString());
        mChanged = true;
    }

    private class ChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mChannels.size();
        }

        @Override
        public Object getItem(int position) {
            return mChannels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_channel_manager, parent, false);
            }
            // Listeners are reassigned on every bind because rows are reused; each one captures
            // this row's position and channel.
            T channel = mChannels.get(position);
            CheckBox cbShow = (CheckBox) convertView.findViewById(R.id.cb_channel_show);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_channel_name);
            TextView tvUp = (TextView) convertView.findViewById(R.id.tv_channel_up);
            tvName.setText(channel.getTitle());
            cbShow.setChecked(isShown(channel));
            cbShow.setEnabled(!isFix(channel));
            //固定频道和紧挨固定频道的不能上移
            boolean canUp = !isFix(channel) && position > 0 && !isFix(mChannels.get(position - 1));
            // Example: in [F, B, A] with only F fixed, B cannot move up and A can; INVISIBLE keeps
            // the row layout unchanged.
            tvUp.setVisibility(canUp ? View.VISIBLE : View.INVISIBLE);
            //显示/隐藏
            cbShow.setOnClickListener(v -> {
                if (cbShow.isChecked()) {
                    mHidden.remove(channel.getTitle());
                } else {
                    mHidden.add(channel.getTitle());
                }
                save();
            });
            //上移一位
            tvUp.setOnClickListener(v -> {
                // Swaps with the row above, persists, then rebinds so each row's captured position
                // matches its new place.
                Collections.swap(mChannels, position, position - 1);
                save();
                notifyDataSetChanged();
            });
            //进入频道
            tvName.setOnClickListener(v -> {
                // Index within the shown channels, the list given to the caller; a hidden channel
                // gives -1 and the tap does nothing.
                int shownPosition = getShown().indexOf(channel);
                if (shownPosition != -1) {
                    // Gets whether anything changed; the close that follows then also calls
                    // updateData and clears mChanged when it did.
                    mListener.onChannelSeleted(mChanged, shownPosition);
                    close(false);
                }
            });
            return convertView;
        }
    }

    public interface ChannelDataRefreshListenter {
        void updateData();

        void onChannelSeleted(boolean update, int position);
    }
}
