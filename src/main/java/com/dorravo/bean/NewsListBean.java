/*
 * Typed reply for list pages: the body holds a count and a list of entries. Because one entry type
 * covers several list kinds, any field a given list does not send stays null or 0 after parsing.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表（也用于轮播图、视频、搜索结果、评论列表）
 */
public class NewsListBean extends BaseResponse<NewsListBean.BodyEntity> {

    public static class BodyEntity {
        private int totalCount;
        private List<DataEntity> data;

        public int getTotalCount() {
            return totalCount;
        }

        public List<DataEntity> getData() {
            return data;
        }

        //列表中的一条新闻，作为分享对象在页面间传递
        public static class DataEntity implements Serializable {
            /**
             * Setters exist for the ids, types, title, subtitle, content and thumbnail fields, so
             * an entry can be built or edited in code; the other fields are read-only once parsed.
             */
            private int contentId;
            private int id;
            private int newType;
            //列表样式 0-4
            private int showType;
            //位运算标记，&8 为置顶
            private int showPosition;
            //图集的图片数
            private int secretStatus;
            private String title;
            private String subtitle;
            //评论内容（评论列表）或正文摘要
            private String content;
            //缩略图，三图样式时以逗号分隔
            private String thumbPath;
            /**
             * Has a setter but no getter, so it can be filled in code but not read back through
             * this class.
             */
            private String thumbImg;
            //轮播图
            private String headerImgPath;
            //视频播放地址
            private String vedioImg;
            //广告链接
            private String jumpUrl;
            //yyyy-MM-dd HH:mm
            private String publicTime;
            //评论者昵称、头像
            private String userName;
            private String headImg;

            public int getContentId() {
                return contentId;
            }

            public void setContentId(int contentId) {
                this.contentId = contentId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getNewType() {
                return newType;
            }

            public void setNewType(int newType) {
                this.newType = newType;
            }

            public int getShowType() {
                return showType;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }

            public int getShowPosition() {
                return showPosition;
            }

            public int getSecretStatus() {
                return secretStatus;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getThumbPath() {
                return thumbPath;
            }

            public void setThumbPath(String thumbPath) {
                this.thumbPath = thumbPath;
            }

            public void setThumbImg(String thumbImg) {
                this.thumbImg = thumbImg;
            }

            public String getHeaderImgPath() {
                return headerImgPath;
            }

            public String getVedioImg() {
                return vedioImg;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getPublicTime() {
                return publicTime;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadImg() {
                return headImg;
            }
        }
    }
}
