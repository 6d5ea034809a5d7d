/*
 * Typed reply for a photo set: the body is a list of images, each an image path with its caption
 * text.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * 图集图片
 */
public class ImageThumb extends BaseResponse<List<ImageThumb.BodyBean>> {

    public static class BodyBean {
        private String imagePath;
        //图片说明
        private String content;

        public String getImagePath() {
            return imagePath;
        }

        public String getContent() {
            return content;
        }
    }
}
