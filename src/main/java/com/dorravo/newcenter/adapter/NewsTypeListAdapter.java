/*
 * Binds a list of news entries to five row layouts in a ListView: a video or text row, a big
 * image, a left thumbnail, a three-image strip and a right thumbnail, chosen by each entry's
 * showType. getView either inflates a new row or reuses a recycled one. Each row keeps its
 * subviews in a per-type holder stored as the view tag, and getView fills in title, time, labels
 * and images. Two stored preferences decide whether images appear, and a module switch decides
 * whether the full publish time or only its first ten characters are shown. updateDatas swaps the
 * list contents and redraws; the video row's title-bar button opens a video screen for the entry
 * at that position.
 */
package com.dorravo.newcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.newnet.lssx.palmNews.R;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.DensityUtils;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ScreenUtils;
import com.dorravo.videocenter.VideoActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class NewsTypeListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * After the constructor runs, this is the caller's own list object, not a copy, so updateDatas
     * clearing and refilling it also changes the list the caller passed in.
     */
    private List<NewsListBean.BodyEntity.DataEntity> mNewLists = new ArrayList<>();
    LinearLayout linearLayout = null;
    /**
     * Assigned from mContext each time getView inflates a fresh row, and only read there.
     */
    LayoutInflater inflater;
    private int thrumbSize;
    /**
     * The five row types. Their values 0 to 4 are the showType values getItemViewType returns and
     * the range getViewTypeCount declares.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private final int TYPE_5 = 4;
    /**
     * Recomputed on every getView call from the module switch; true keeps the whole publish time
     * string, false keeps only its first ten characters.
     */
    private boolean isLoadTime;

    /**
     * Stores the list reference as given. When the video button is tapped, mContext is cast to
     * Activity, so on that path it must be an Activity.
     */
    public NewsTypeListAdapter(Context context, List<NewsListBean.BodyEntity.DataEntity> datas) {
        this.mContext = context;
        this.mNewLists = datas;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every showType value, because ListView keeps a separate recycle pool per view
        // type and indexes it by getItemViewType.
        return 5;
    }

    @Override
    public int getCount() {
        return mNewLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // showType is returned unchanged as the view type, so every entry must carry a value from
        // 0 to 4. This is also why a recycled convertView always holds the holder class that
        // getView casts its tag to.
        int showType = mNewLists.get(position).getShowType();
        return showType;
    }

    @Override
    public Object getItem(int i) {
        return mNewLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an id names a different entry after updateDatas reorders or
        // replaces the data.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TypeViewHolder1 holder1 = null;
        TypeViewHolder2 holder2 = null;
        TypeViewHolder3 holder3 = null;
        TypeViewHolder4 holder4 = null;
        TypeViewHolder5 holder5 =  null;
        //是否改变了图片显示模式
        boolean haveChanged = SPUtils.getBooleanType(mContext, "image_show_state_changed");
        //新状态：true 有图，false 无图
        boolean imageState = SPUtils.getBooleanType(mContext, "image_show_state");

        // The type is read once and used by both the inflate-or-recycle switch and the binding
        // switch, so the two always agree.
        int type = getItemViewType(position);
        // A null convertView means no recycled row of this type is available. In that case the
        // type's layout is inflated, its subviews are looked up once and the holder is stored as
        // the tag; otherwise only the tag is read back.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.item_news_type_video, parent, false);
                    holder1 = new TypeViewHolder1();

                    holder1.jcVideo = (JCVideoPlayerStandard) convertView.findViewById(R.id.jc_video);
                    holder1.noImg = (LinearLayout) convertView.findViewById(R.id.no_image);
                    holder1.type1Title = (TextView) convertView.findViewById(R.id.tv_new_type1_title);
                    holder1.type1Time = (TextView) convertView.findViewById(R.id.tv_new_type1_time);
                    holder1.type1Lable = (TextView) convertView.findViewById(R.id.tv_new_type1_lable);
                    holder1.type1Lable2 = (TextView) convertView.findViewById(R.id.tv_new_type1_lable2);
                    holder1.type1Lable3 = (TextView) convertView.findViewById(R.id.tv_new_type1_lable3);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.item_news_type_big_img, parent, false);
                    holder2 = new TypeViewHolder2();

                    holder2.type2Title = (TextView) convertView.findViewById(R.id.tv_new_type2_title);
                    holder2.type2Time = (TextView) convertView.findViewById(R.id.tv_new_type2_time);
                    holder2.type2Lable = (TextView) convertView.findViewById(R.id.tv_new_type2_lable);
                    holder2.type2Lable2 = (TextView) convertView.findViewById(R.id.tv_new_type2_lable2);
                    holder2.type2Lable3 = (TextView) convertView.findViewById(R.id.tv_new_type2_lable3);
                    holder2.ivtype2Img = (ImageView) convertView.findViewById(R.id.iv_new_type2_img);
                    // The big image is sized only here, at inflation, so a recycled row keeps the
                    // size ScreenUtils gave it.
                    ScreenUtils.setSeven_Sixteenth(mContext, holder2.ivtype2Img);
                    convertView.setTag(holder2);
                    break;
                case TYPE_3:
                    convertView = inflater.inflate(R.layout.item_news_type_thumb_left_img, parent, false);
                    holder3 = new TypeViewHolder3();

                    holder3.type3Title = (TextView) convertView.findViewById(R.id.tv_new_type3_title);
                    holder3.type3Time = (TextView) convertView.findViewById(R.id.tv_new_type3_time);
                    holder3.type3Lable = (TextView) convertView.findViewById(R.id.tv_new_type3_lable);
                    holder3.type3Lable2 = (TextView) convertView.findViewById(R.id.tv_new_type3_lable2);
                    holder3.type3Lable3 = (TextView) convertView.findViewById(R.id.tv_new_type3_lable3);
                    holder3.ivtype3Img = (ImageView) convertView.findViewById(R.id.iv_new_type3_img);
                    convertView.setTag(holder3);
                    break;
                case TYPE_4:
                    convertView = inflater.inflate(R.layout.item_news_type_three_img, parent, false);
                    holder4 = new TypeViewHolder4();

                    holder4.type4Title = (TextView) convertView.findViewById(R.id.tv_new_type4_title);
                    holder4.type4Time = (TextView) convertView.findViewById(R.id.tv_new_type4_time);
                    holder4.type4Lable = (TextView) convertView.findViewById(R.id.tv_new_type4_lable);
                    holder4.type4Lable2 = (TextView) convertView.findViewById(R.id.tv_new_type4_lable2);
                    holder4.type4Lable3 = (TextView) convertView.findViewById(R.id.tv_new_type4_lable3);
                    holder4.ivtype4Img1 = (ImageView) convertView.findViewById(R.id.iv_new_type4_img1);
                    holder4.ivtype4Img2 = (ImageView) convertView.findViewById(R.id.iv_new_type4_img2);
                    holder4.ivtype4Img3 = (ImageView) convertView.findViewById(R.id.iv_new_type4_img3);
                    holder4.llImgthrumb = (LinearLayout) convertView.findViewById(R.id.ll_imgthrumb);
                    holder4.tvImgthrumbNum = (TextView) convertView.findViewById(R.id.tv_imgthrumb_num);
                    holder4.llThreeImage = (LinearLayout) convertView.findViewById(R.id.ll_three_image);
                    convertView.setTag(holder4);
                    break;
                case TYPE_5:
                    convertView = inflater.inflate(R.layout.item_news_type_thumb_right_img, parent, false);
                    holder5 = new TypeViewHolder5();

                    holder5.type5Title = (TextView) convertView.findViewById(R.id.tv_new_type5_title);
                    holder5.type5Time = (TextView) convertView.findViewById(R.id.tv_new_type5_time);
                    holder5.type5Lable = (TextView) convertView.findViewById(R.id.tv_new_type5_lable);
                    holder5.type5Lable2 = (TextView) convertView.findViewById(R.id.tv_new_type5_lable2);
                    holder5.type5Lable3 = (TextView) convertView.findViewById(R.id.tv_new_type5_lable3);
                    holder5.ivtype5Img = (ImageView) convertView.findViewById(R.id.iv_new_type5_img);
                    convertView.setTag(holder5);
                    break;
            }
        } else {
            // ListView only hands back a row that was created for the same view type, so each cast
            // below matches the holder that was stored for this type.
            switch (type) {
                case TYPE_1:
                    holder1 = (TypeViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (TypeViewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    holder3 = (TypeViewHolder3) convertView.getTag();
                    break;
                case TYPE_4:
                    holder4 = (TypeViewHolder4) convertView.getTag();
                    break;
                case TYPE_5:
                    holder5 = (TypeViewHolder5) convertView.getTag();
                    break;
            }
        }
        NewsListBean.BodyEntity.DataEntity dataEntity = mNewLists.get(position);
        String publicTime = dataEntity.getPublicTime();
        // With the switch off, the value is cut with substring(0, 10), so it must be at least ten
        // characters long. For example, a 19-character value keeps only characters 0 to 9.
        isLoadTime = MoudleControlUtils.isNeedView(mContext, AppConfig.MODEL_NEWS_PUBLIC_TIME);
        String resultPublicTime;
        // A null publish time becomes an empty string, so every row type can set the time text
        // without its own null check.
        if (publicTime == null) {
            resultPublicTime = "";
        } else {
            if (isLoadTime) {
                resultPublicTime = publicTime;
            } else {
                resultPublicTime =  publicTime.substring(0, 10);
            }
        }

        // One image rule holds for every type. Images are shown when the display mode was never
        // changed, or when it was changed and imageState is true; only a changed mode with
        // imageState false hides them.
        switch (type) {
            case TYPE_1:
                if (haveChanged) {
                    if (imageState) {
                        // With images on, newType 10 shows the video player and hides the text
                        // block. Any other newType falls back to the text-only block that noImg
                        // fills.
                        if (mNewLists.get(position).getNewType() == 10) {
                            holder1.jcVideo.setVisibility(View.VISIBLE);
                            holder1.noImg.setVisibility(View.GONE);
                            loadVideoItem(position, holder1, mNewLists.get(position));
                        } else {
                            holder1.jcVideo.setVisibility(View.GONE);
                            holder1.noImg.setVisibility(View.VISIBLE);
                            noImg(holder1, mNewLists.get(position), resultPublicTime, position);
                        }
                    } else {
                        // Text-only mode never sets up the player; it only hides it and fills the
                        // text block.
                        holder1.jcVideo.setVisibility(View.GONE);
                        holder1.noImg.setVisibility(View.VISIBLE);
                        noImg(holder1, mNewLists.get(position), resultPublicTime, position);
                    }
                } else {
                    if (mNewLists.get(position).getNewType() == 10) {
                        holder1.jcVideo.setVisibility(View.VISIBLE);
                        holder1.noImg.setVisibility(View.GONE);
                        loadVideoItem(position, holder1, mNewLists.get(position));
                    } else {
                        holder1.jcVideo.setVisibility(View.GONE);
                        holder1.noImg.setVisibility(View.VISIBLE);
                        noImg(holder1, mNewLists.get(position), resultPublicTime, position);
                    }
                }
                break;
            case TYPE_2:
                holder2.type2Title.setText(dataEntity.getTitle());
                holder2.type2Time.setText(resultPublicTime);
                // Labels are set to VISIBLE or GONE on every bind because the row may be recycled
                // from an entry that showed them. newType 99 shows lable2 and newType 5 shows
                // lable.
                if (dataEntity.getNewType() == 99) {
                    holder2.type2Lable2.setVisibility(View.VISIBLE);
                } else {
                    holder2.type2Lable2.setVisibility(View.GONE);
                }

                if (dataEntity.getNewType() == 5) {
                    holder2.type2Lable.setVisibility(View.VISIBLE);
                } else {
                    holder2.type2Lable.setVisibility(View.GONE);
                }
                // lable3 appears only in the first three rows, and only when the bit with value 8
                // is set in showPosition. For example, 12 is 1100 in binary, so 12 & 8 = 8 shows
                // it, while 4 & 8 = 0 hides it.
                if (position == 0 || position == 1 || position == 2) {
                    if ((dataEntity.getShowPosition() & 8) == 8) {
                        holder2.type2Lable3.setVisibility(View.VISIBLE);
                    } else {
                        holder2.type2Lable3.setVisibility(View.GONE);
                    }
                } else {
                    holder2.type2Lable3.setVisibility(View.GONE);
                }
                if (haveChanged) {
                    if (imageState) {
                        // Visibility is restored before loading because a recycled row may have
                        // been hidden while text-only mode was on.
                        holder2.ivtype2Img.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(dataEntity.getThumbPath()).into(holder2.ivtype2Img);

                    } else {
                        holder2.ivtype2Img.setVisibility(View.GONE);
                    }
                } else {
                    // When the mode was never changed, the image is loaded and shown regardless of
                    // imageState.
                    Glide.with(mContext).load(dataEntity.getThumbPath()).into(holder2.ivtype2Img);
                    holder2.ivtype2Img.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_3:
                // The left-thumbnail row follows the same title, time and label rules as the
                // big-image row.
                holder3.type3Title.setText(dataEntity.getTitle());
                holder3.type3Time.setText(resultPublicTime);
                if (dataEntity.getNewType() == 99) {
                    holder3.type3Lable2.setVisibility(View.VISIBLE);
                } else {
                    holder3.type3Lable2.setVisibility(View.GONE);
                }
                if (dataEntity.getNewType() == 5) {
                    holder3.type3Lable.setVisibility(View.VISIBLE);
                } else {
                    holder3.type3Lable.setVisibility(View.GONE);
                }
                if (position == 0 || position == 1 || position == 2) {
                    if ((dataEntity.getShowPosition() & 8) == 8) {
                        holder3.type3Lable3.setVisibility(View.VISIBLE);
                    } else {
                        holder3.type3Lable3.setVisibility(View.GONE);
                    }
                } else {
                    holder3.type3Lable3.setVisibility(View.GONE);
                }
                // This is the same image rule; here the thumbnail is hidden with GONE rather than
                // resized.
                if (haveChanged) {
                    if (imageState) {
                        holder3.ivtype3Img.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(dataEntity.getThumbPath()).into(holder3.ivtype3Img);

                    } else {
                        holder3.ivtype3Img.setVisibility(View.GONE);
                    }
                } else {
                    Glide.with(mContext).load(dataEntity.getThumbPath()).into(holder3.ivtype3Img);
                    holder3.ivtype3Img.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_4:
                holder4.type4Title.setText(dataEntity.getTitle());
                holder4.type4Time.setText(resultPublicTime);
                // thumbPath holds comma-separated URLs. For example, "a,b" splits into [a, b] and
                // is then padded below to [a, b, ""]. A null or empty value yields three empty
                // strings. Only the first three entries are ever loaded.
                String imageUrl = dataEntity.getThumbPath();
                ArrayList<String> paths = new ArrayList<>();
                if (!TextUtils.isEmpty(imageUrl)) {
                    String[] imgs = imageUrl.split(",");
                    for (int i = 0; i < imgs.length; i++) {
                        paths.add(imgs[i]);
                    }
                }
                while (paths.size() < 3) {//不足三张时补空地址，空位不再显示旧图
                    paths.add("");
                }

                // The label rules here are the same as in the single-image rows.
                if (dataEntity.getNewType() == 99) {
                    holder4.type4Lable2.setVisibility(View.VISIBLE);
                } else {
                    holder4.type4Lable2.setVisibility(View.GONE);
                }
                if (dataEntity.getNewType() == 5) {
                    holder4.type4Lable.setVisibility(View.VISIBLE);
                } else {
                    holder4.type4Lable.setVisibility(View.GONE);
                }
                if (position == 0 || position == 1 || position == 2) {
                    if ((dataEntity.getShowPosition() & 8) == 8) {
                        holder4.type4Lable3.setVisibility(View.VISIBLE);
                    } else {
                        holder4.type4Lable3.setVisibility(View.GONE);
                    }
                } else {
                    holder4.type4Lable3.setVisibility(View.GONE);
                }
                if (haveChanged) {
                    if (imageState) {

                        holder4.ivtype4Img1.setVisibility(View.VISIBLE);
                        holder4.ivtype4Img2.setVisibility(View.VISIBLE);
                        holder4.ivtype4Img3.setVisibility(View.VISIBLE);

                        holder4.llThreeImage.setVisibility(View.VISIBLE);
                        // After padding, the list always has at least three entries, so this check
                        // always passes and indexes 0 to 2 are in range.
                        if (paths.size() > 0) {
                            Glide.with(mContext).load(paths.get(0).toString()).into(holder4.ivtype4Img1);
                            Glide.with(mContext).load(paths.get(1).toString()).into(holder4.ivtype4Img2);
                            Glide.with(mContext).load(paths.get(2).toString()).into(holder4.ivtype4Img3);
                        }

                        // newType 4 also shows an overlay whose text is getSecretStatus() turned
                        // into a string; for example, 7 becomes "7".
                        if (dataEntity.getNewType() == 4) {
                            holder4.llImgthrumb.setVisibility(View.VISIBLE);
                            holder4.tvImgthrumbNum.setText(dataEntity.getSecretStatus() + "");
                        } else {
                            holder4.llImgthrumb.setVisibility(View.GONE);
                        }
                    } else {
                        // Text-only mode hides the three images, their container and the count
                        // overlay together.
                        holder4.ivtype4Img1.setVisibility(View.GONE);
                        holder4.ivtype4Img2.setVisibility(View.GONE);
                        holder4.ivtype4Img3.setVisibility(View.GONE);
                        holder4.llImgthrumb.setVisibility(View.GONE);
                        holder4.llThreeImage.setVisibility(View.GONE);
                    }
                } else {
                    // When the mode was never changed, all three slots are loaded, empty padding
                    // included, and shown.
                    if (paths.size() > 0) {
                        Glide.with(mContext).load(paths.get(0).toString()).into(holder4.ivtype4Img1);
                        Glide.with(mContext).load(paths.get(1).toString()).into(holder4.ivtype4Img2);
                        Glide.with(mContext).load(paths.get(2).toString()).into(holder4.ivtype4Img3);
                        holder4.ivtype4Img1.setVisibility(View.VISIBLE);
                        holder4.ivtype4Img2.setVisibility(View.VISIBLE);
                        holder4.ivtype4Img3.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_5:
                // The right-thumbnail row checks the same labels in a different order, with
                // identical outcomes.
                holder5.type5Title.setText(dataEntity.getTitle());
                holder5.type5Time.setText(resultPublicTime);
                if (dataEntity.getNewType() == 5) {
                    holder5.type5Lable.setVisibility(View.VISIBLE);
                } else {
                    holder5.type5Lable.setVisibility(View.GONE);
                }
                if (dataEntity.getNewType() == 99) {
                    holder5.type5Lable2.setVisibility(View.VISIBLE);
                } else {
                    holder5.type5Lable2.setVisibility(View.GONE);
                }
                if (position == 0 || position == 1 || position == 2) {
                    if ((dataEntity.getShowPosition() & 8) == 8) {
                        holder5.type5Lable3.setVisibility(View.VISIBLE);
                    } else {
                        holder5.type5Lable3.setVisibility(View.GONE);
                    }
                } else {
                    holder5.type5Lable3.setVisibility(View.GONE);
                }
                if (haveChanged) {
                    if (imageState) {
                        // The right thumbnail is shown or collapsed through its width rather than
                        // its visibility: 87 dp converted to pixels when images are on, and 0 when
                        // they are off.
                        ViewGroup.LayoutParams layoutParams = holder5.ivtype5Img.getLayoutParams();
                        layoutParams.width = DensityUtils.dip2px(87.0F);
                        holder5.ivtype5Img.setLayoutParams(layoutParams);
                        Glide.with(mContext).load(dataEntity.getThumbPath()).into(holder5.ivtype5Img);

                    } else {
                        ViewGroup.LayoutParams layoutParams = holder5.ivtype5Img.getLayoutParams();
                        layoutParams.width = 0;
                        holder5.ivtype5Img.setLayoutParams(layoutParams);
                    }
                } else {
                    // Sets the 87 dp width again because a recycled row may still carry the 0
                    // width set above.
                    ViewGroup.LayoutParams layoutParams = holder5.ivtype5Img.getLayoutParams();
                    layoutParams.width = DensityUtils.dip2px(87.0F);
                    holder5.ivtype5Img.setLayoutParams(layoutParams);
                    Glide.with(mContext).load(dataEntity.getThumbPath()).into(holder5.ivtype5Img);

                }
                break;
        }
        return convertView;
    }

    /**
     * On every bind, sizes the player and its thumbnail view through ScreenUtils and sets the
     * player up in list layout, passing getVedioImg() and the title. It then asks for a preview
     * from thumbPath and attaches the title-bar button handler.
     */
    private void loadVideoItem(final int position, TypeViewHolder1 holder, NewsListBean.BodyEntity.DataEntity dataEntity) {
        ScreenUtils.setNine_Sixteenth(mContext, holder.jcVideo.thumbImageView);
        ScreenUtils.setNine_Sixteenth(mContext, holder.jcVideo);
        holder.jcVideo.setUp(dataEntity.getVedioImg(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, dataEntity.getTitle());
        holder.jcVideo.getPreviewImage(mContext, dataEntity.getThumbPath());
        // A new listener object is created on every bind. It captures only the position, not the
        // entry.
        holder.jcVideo.setOnTitleBarRightBtnClickListener(new JCVideoPlayerStandard.OnTitleBarRightButtonClickListener() {
            @Override
            public void OnTitleBarRightButtonClickListener() {
                // Looks the entry up at click time using the captured position, so after
                // updateDatas it opens whatever entry now sits at that position.
                NewsListBean.BodyEntity.DataEntity dataEntity = mNewLists.get(position);
                Bundle bundle = new Bundle();
                // The detail URL is built from newType, contentId and the stored login token. The
                // bundle carries that URL and the entry itself, which putSerializable requires to
                // be Serializable.
                String newsUrl = NewHelpUtils.getNewsUrlByNewsType(mContext, dataEntity.getNewType(), dataEntity.getContentId(),
                        SPUtils.getStringType(mContext, "user_login_token"));
                bundle.putString("new_detail_url", newsUrl);
                bundle.putSerializable("new_detail_share_bean", dataEntity);
                // The cast needs mContext to be an Activity; otherwise it throws
                // ClassCastException.
                AppManager.getInstance().jumpActivity((Activity) mContext, VideoActivity.class, bundle);
            }
        });

    }

    /**
     * Fills the text-only block of a type-1 row, using the same title, time and label rules as the
     * image rows.
     */
    private void noImg(TypeViewHolder1 holder1, NewsListBean.BodyEntity.DataEntity dataEntity, String resultPublicTime, int position) {
        holder1.type1Title.setText(dataEntity.getTitle());
        holder1.type1Time.setText(resultPublicTime);
        if (dataEntity.getNewType() == 5) {
            holder1.type1Lable.setVisibility(View.VISIBLE);
        } else {
            holder1.type1Lable.setVisibility(View.GONE);
        }
        if (position == 0 || position == 1 || position == 2) {
            if ((dataEntity.getShowPosition() & 8) == 8) {
                holder1.type1Lable3.setVisibility(View.VISIBLE);
            } else {
                holder1.type1Lable3.setVisibility(View.GONE);
            }
        } else {
            holder1.type1Lable3.setVisibility(View.GONE);
        }
        if (dataEntity.getNewType() == 99) {
            holder1.type1Lable2.setVisibility(View.VISIBLE);
        } else {
            holder1.type1Lable2.setVisibility(View.GONE);
        }
    }


    /**
     * An empty publicList leaves the current entries in place but still notifies, so the list
     * redraws with the old data. A non-empty list replaces every entry. Because mNewLists is the
     * list given to the constructor, clear() also empties that caller's list.
     */
    public void updateDatas(List<NewsListBean.BodyEntity.DataEntity> publicList) {
        if (publicList.size() != 0) {
            mNewLists.clear();
            mNewLists.addAll(publicList);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the type-1 row's views: the video player, the text-only container, and that
     * container's title, time and three labels.
     */
    class TypeViewHolder1 {
        TextView type1Title;
        TextView type1Time;
        TextView type1Lable;
        TextView type1Lable2;
        TextView type1Lable3;
        LinearLayout noImg;
        JCVideoPlayerStandard jcVideo;
    }

    /**
     * Holds the big-image row's text views and its single image.
     */
    class TypeViewHolder2 {
        TextView type2Title;
        TextView type2Time;
        TextView type2Lable;
        TextView type2Lable2;
        TextView type2Lable3;
        ImageView ivtype2Img;
    }

    /**
     * Holds the left-thumbnail row's text views and its image.
     */
    class TypeViewHolder3 {
        TextView type3Title;
        TextView type3Time;
        TextView type3Lable;
        TextView type3Lable2;
        TextView type3Lable3;
        ImageView ivtype3Img;
    }

    /**
     * Holds the three image slots, their container and the count overlay that is shown for newType
     * 4, in addition to the shared text views.
     */
    class TypeViewHolder4 {
        TextView type4Title;
        TextView type4Time;
        TextView type4Lable;
        TextView type4Lable2;
        TextView type4Lable3;
        ImageView ivtype4Img1;
        ImageView ivtype4Img2;
        ImageView ivtype4Img3;
        LinearLayout llImgthrumb;
        TextView tvImgthrumbNum;
        LinearLayout llThreeImage;
    }

    /**
     * Holds the right-thumbnail row's text views and the image whose width getView switches
     * between 87 dp and 0.
     */
    class TypeViewHolder5 {
        TextView type5Title;
        TextView type5Time;
        TextView type5Lable;
        TextView type5Lable2;
        TextView type5Lable3;
        ImageView ivtype5Img;
    }

}
