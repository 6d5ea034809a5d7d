/*
 * Response type for the favourites list: the base response's body is a list of BodyEntity, one per
 * saved item with its id, type codes, title, content, thumbnail and jump address.
 * CollectionAdapter shows the title.
 */
package com.dorravo.usercenter.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * 我的收藏
 */
public class UserCollectionBean extends BaseResponse<List<UserCollectionBean.BodyEntity>> {

    /**
     * Only getters exist, so values are written directly into the fields rather than through
     * setters.
     */
    public static class BodyEntity {
        private int contentId;
        private int newType;
        private int showType;
        private String title;
        private String content;
        private String thumbPath;
        private String jumpUrl;

        public int getContentId() {
            return contentId;
        }

        public int getNewType() {
            return newType;
        }

        public int getShowType() {
            return showType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
