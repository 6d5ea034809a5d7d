/*
 * Shows a vertical list of sections, each picking one of three layouts from its entity's type and
 * holding its own nested four-column grid of items. onCreateViewHolder inflates the layout for the
 * type, and onBindViewHolder fills the section title. It then hands the section to one of three
 * helper methods, which build a child adapter over getLifeVoList(). A tap on a grid item packs
 * that item's name and outlink into a Bundle and opens LifeActivity through AppManager, using the
 * stored Activity as the starting context.
 */
package com.dorravo.lifecenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.lifecenter.LifeActivity;
import com.dorravo.lifecenter.bean.LifeBean;
import com.dorravo.utils.AppManager;
import com.dorravo.view.widget.recyclerview.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LifeSecationAdapter extends RecyclerView.Adapter<LifeSecationAdapter.ViewHolder>{

    /**
     * View-type codes; they are compared with the values returned by BodyEntity.getType(), so the
     * data must use 1, 2 or 3 for a section to get a layout.
     */
    private final int IMAGE_SMALL_FOUR=1;
    private final int IMAGE_LARGE_FOUR=2;
    private final int IMAGE_SMALL_EIGHT=3;

    /**
     * Held as an Activity because the constructor casts whatever Context it receives, so callers
     * must pass an Activity or construction throws ClassCastException.
     */
    private Activity mContext;
    private List<LifeBean.BodyEntity> bodyEntities=new ArrayList<>();

    public LifeSecationAdapter(Context context, List<LifeBean.BodyEntity> bodyEntities){
        mContext= (Activity) context;
        // Keeps the caller's list reference, so later changes to that list show only after the
        // caller notifies this adapter.
        this.bodyEntities=bodyEntities;

    }

    /**
     * Returning the entity type makes RecyclerView reuse a holder only for rows of the same type
     * and pass this value to onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return bodyEntities.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = null;
        switch (viewType) {
            case IMAGE_SMALL_FOUR:
                inflate = LayoutInflater.from(mContext).inflate(
                        R.layout.item_life_four_small, parent, false);
                break;
            case IMAGE_LARGE_FOUR:
                inflate = LayoutInflater.from(mContext).inflate(
                        R.layout.item_life_four_large, parent, false);
                break;
            case IMAGE_SMALL_EIGHT:
                inflate = LayoutInflater.from(mContext).inflate(
                        R.layout.item_life_eight_small, parent, false);
                break;
        }
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(LifeSecationAdapter.ViewHolder holder, int position) {

        final LifeBean.BodyEntity bodyEntity = bodyEntities.get(position);
        // Switches on the same type used for the view type, so the holder's fields for that layout
        // are the ones found at creation.
        switch (bodyEntity.getType()){
            case IMAGE_SMALL_FOUR:
                holder.tvFourSmallTitle.setText(bodyEntity.getName());
                setFourSmallAdapter(bodyEntity, holder.rlFourSmall);


                break;
            case IMAGE_LARGE_FOUR:
                holder.tvFourLargeTitle.setText(bodyEntity.getName());
                setFourLargeAdapter(bodyEntity, holder.rlFourLarge);

                break;
            case IMAGE_SMALL_EIGHT:
                holder.tvEightSmallTitle.setText(bodyEntity.getName());
                setEightSmallAdapter(bodyEntity, holder.rlEightSmall);

                break;
        }
    }

    /**
     * Runs on every bind, installing a fresh layout manager and child adapter so a recycled holder
     * shows only the current section's items. With four columns, eight items fill two rows.
     */
    private void setEightSmallAdapter(final LifeBean.BodyEntity bodyEntity, RecyclerView rlEightSmall) {

        rlEightSmall.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
        EightSmallAdapter eightSmallAdapter = new EightSmallAdapter(mContext,bodyEntity.getLifeVoList());
        eightSmallAdapter.setOnItemClickLitener(new EightSmallAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position is the index within this section's getLifeVoList(), and the title and
                // url go under the keys life_detail_title and life_detail_url, which the opened
                // screen must read by the same names.
                Bundle bundle = new Bundle();
                bundle.putString("life_detail_title",bodyEntity.getLifeVoList().get(position).getName());
                bundle.putString("life_detail_url",bodyEntity.getLifeVoList().get(position).getOutlink());
                AppManager.getInstance().jumpActivity(mContext, LifeActivity.class,bundle);
            }
        });
        rlEightSmall.setAdapter(eightSmallAdapter);
    }

    /**
     * Same steps as setEightSmallAdapter, but with FourLargeAdapter as the child adapter.
     */
    private void setFourLargeAdapter(final LifeBean.BodyEntity bodyEntity, RecyclerView rlFourLarge) {
        rlFourLarge.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
        FourLargeAdapter fourLargeAdapter = new FourLargeAdapter(mContext,bodyEntity.getLifeVoList());
        fourLargeAdapter.setOnItemClickLitener(new FourLargeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("life_detail_title",bodyEntity.getLifeVoList().get(position).getName());
                bundle.putString("life_detail_url",bodyEntity.getLifeVoList().get(position).getOutlink());
                AppManager.getInstance().jumpActivity(mContext, LifeActivity.class,bundle);
            }
        });
        rlFourLarge.setAdapter(fourLargeAdapter);
    }

    /**
     * Same steps as setEightSmallAdapter, but with FourSmallAdapter as the child adapter.
     */
    private void setFourSmallAdapter(final LifeBean.BodyEntity bodyEntity, RecyclerView rlFourSmall) {
        rlFourSmall.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
        FourSmallAdapter fourSmallAdapter = new FourSmallAdapter(mContext,bodyEntity.getLifeVoList());
        fourSmallAdapter.setOnItemClickLitener(new FourSmallAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("life_detail_title",bodyEntity.getLifeVoList().get(position).getName());
                bundle.putString("life_detail_url",bodyEntity.getLifeVoList().get(position).getOutlink());
                AppManager.getInstance().jumpActivity(mContext, LifeActivity.class,bundle);
            }
        });
        rlFourSmall.setAdapter(fourSmallAdapter);
    }

    @Override
    public int getItemCount() {
        return bodyEntities.size();
    }

    /**
     * Declares the views of all three section layouts, though any single holder is built from just
     * one of them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvFourSmallTitle;
        TextView tvFourLargeTitle;
        TextView tvEightSmallTitle;
        RecyclerView rlFourSmall;
        RecyclerView rlFourLarge;
        RecyclerView rlEightSmall ;

        /**
         * findViewById returns null for IDs not in the inflated layout, so only the title and grid
         * pair of this holder's type are set; onBindViewHolder touches only that pair.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvFourSmallTitle = (TextView) itemView.findViewById(R.id.tv_four_small_title);
            tvFourLargeTitle = (TextView) itemView.findViewById(R.id.tv_four_large_title);
            tvEightSmallTitle = (TextView) itemView.findViewById(R.id.tv_eight_small_title);
            rlFourSmall = (RecyclerView) itemView.findViewById(R.id.rl_four_small);
            rlFourLarge = (RecyclerView) itemView.findViewById(R.id.rl_four_large);
            rlEightSmall = (RecyclerView) itemView.findViewById(R.id.rl_eight_small);
        }
    }
}
