/*
 * A vertical bar stacking a content frame, a one-pixel divider and a row of tabs built from
 * BarEntity items. setBars rebuilds the tab views and selects the first tab; select recolors every
 * tab and reports the position to the listener. The bar never picks a fragment itself: the caller
 * passes one to switchContent, which adds a fragment to the frame the first time and afterwards
 * only hides and shows, so fragments keep their state. switchContent does nothing until setManager
 * has supplied a FragmentManager.
 */
package com.dorravo.view.widget.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorravo.utils.DensityUtils;
import com.dorravo.utils.ResourceUtils;
import com.newnet.lssx.palmNews.R;

import java.util.ArrayList;
import java.util.List;

// 底部导航栏：上方内容区显示当前模块的Fragment，下方一排标签
public class BottomTabBar extends LinearLayout implements View.OnClickListener {

    private FrameLayout mContent;
    private LinearLayout mTabs;
    private List<BarEntity> mBars = new ArrayList<>();
    /**
     * Fragments already added to the content frame; contains matches by identity, and nothing is
     * ever taken out.
     */
    private List<Fragment> mAdded = new ArrayList<>();
    private FragmentManager mManager;
    private Fragment mCurrent;
    private OnSelectListener mListener;
    /**
     * -1 means nothing is selected, so any first tap is treated as a new selection.
     */
    private int mSelected = -1;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new FrameLayout(context);
        // FragmentTransaction.add places fragments by container id, so the frame needs a fixed id
        // from resources.
        mContent.setId(R.id.bottom_tab_content);
        // Zero height with weight 1 gives the frame all the height left over after the divider and
        // the tab row.
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mTabs = new LinearLayout(context);
        mTabs.setBackgroundColor(Color.WHITE);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setManager(Activity activity, FragmentManager manager) {
        mManager = manager;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setBars(List<BarEntity> bars) {
        mBars = bars;
        mTabs.removeAllViews();
        int pad = DensityUtils.dip2px(4);
        for (int i = 0; i < bars.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            // The icon is child 0 and the label child 1 of each tab; select depends on this order.
            tab.addView(new ImageView(getContext()), new LayoutParams(DensityUtils.dip2px(24), DensityUtils.dip2px(24)));
            TextView name = new TextView(getContext());
            name.setText(bars.get(i).getName());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.addView(name);
            // The tag holds the index so onClick can find the position directly.
            tab.setTag(i);
            tab.setOnClickListener(this);
            mTabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Reset before select(0) so the first tab always counts as a new selection; an empty list
        // leaves nothing selected and notifies no one.
        mSelected = -1;
        if (!bars.isEmpty()) {
            select(0);
        }
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) mTabs.getChildAt(i);
            boolean on = i == position;
            // mBars and the tab views come from the same setBars call, so index i matches in both.
            BarEntity bar = mBars.get(i);
            Glide.with(getContext())
                    .load(on ? bar.getIconSelected() : bar.getIconUnSelected())
                    .into((ImageView) tab.getChildAt(0));
            ((TextView) tab.getChildAt(1)).setTextColor(on ? ResourceUtils.getColor(getContext(), R.color.appthemecolor) : 0xFF666666);
        }
        // Also runs from setBars, so a listener set before setBars receives position 0.
        if (mListener != null) {
            mListener.onSelect(position);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Tapping the already selected tab does nothing.
        if (position != mSelected) {
            select(position);
        }
    }

    //一次只显示一个Fragment：首次添加，之后显示/隐藏
    public void switchContent(Fragment to) {
        // Nothing happens for null, for the fragment already shown, or while no manager is set.
        if (to == null || to == mCurrent || mManager == null) {
            return;
        }
        FragmentTransaction ft = mManager.beginTransaction();
        if (mCurrent != null) {
            ft.hide(mCurrent);
        }
        if (mAdded.contains(to)) {
            ft.show(to);
        } else {
            ft.add(mContent.getId(), to);
            mAdded.add(to);
        }
        // commitAllowingStateLoss lets the switch run even after the activity saved its state,
        // though that change can then be lost on restore.
        ft.commitAllowingStateLoss();
        // Set at once although the commit runs later, so a quick second call already hides this
        // fragment.
        mCurrent = to;
    }
}
