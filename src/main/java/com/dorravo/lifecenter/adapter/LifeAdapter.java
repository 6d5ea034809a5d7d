package com.dorravo.lifecenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newnet.lssx.palmNews.R;
import com.dorravo.lifecenter.LifeActivity;
import com.dorravo.lifecenter.bean.LifeServiceBean;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.view.widget.recyclerview.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：生活服务Adapter
 */

public class LifeAdapter extends RecyclerView.Adapter<LifeAdapter.ViewHolder> {

    private List<LifeServiceBean.BodyEntity> bodyEntities = new ArrayList<>();
    private Activity mContext;


    /**
     * The context must be an Activity. It is cast here and later used to open LifeActivity, so any
     * other Context throws ClassCastException.
     */
    public LifeAdapter(Context mContext, List<LifeServiceBean.BodyEntity> bodyEntities) {
        this.mContext = (Activity) mContext;
        this.bodyEntities = bodyEntities;
    }


    @Override
    public LifeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_life_service, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(LifeAdapter.ViewHolder holder, int position) {
        final LifeServiceBean.BodyEntity bodyEntity = bodyEntities.get(position);
        holder.tvItemLifeServiceTitle.setText(bodyEntity.getName());
        setLifeServiceAdapter(bodyEntity, holder.rlItemLifeService);
    }

    /**
     * Every bind sets a fresh layout manager and a new LifeServiceAdapter, so a recycled row never
     * keeps the previous entity's services.
     */
    private void setLifeServiceAdapter(final LifeServiceBean.BodyEntity bodyEntity, RecyclerView rlItemLifeService) {
        rlItemLifeService.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
        final LifeServiceAdapter lifeServiceAdapter = new LifeServiceAdapter(mContext, bodyEntity.getLifeVoList());
        lifeServiceAdapter.setOnItemClickLitener(new LifeServiceAdapter.ItemClickListener() {
            // position indexes the service list of the entity bound to this row, captured as
            // bodyEntity. The tapped service's name and outlink go to LifeActivity under
            // life_detail_title and life_detail_url.
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("life_detail_title",bodyEntity.getLifeVoList().get(position).getName() );
                bundle.putString("life_detail_url", bodyEntity.getLifeVoList().get(position).getOutlink());
                LoggerUtil.error("当前链接=="+ bodyEntity.getLifeVoList().get(position).getOutlink());
                AppManager.getInstance().jumpActivity(mContext, LifeActivity.class, bundle);
            }
        });
        rlItemLifeService.setAdapter(lifeServiceAdapter);
    }

    @Override
    public int getItemCount() {
        return bodyEntities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item_life_service)
        RecyclerView rlItemLifeService;
        @BindView(R.id.tv_item_life_service_title)
        TextView tvItemLifeServiceTitle;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
