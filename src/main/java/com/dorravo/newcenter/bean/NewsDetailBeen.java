/*
 * Response type whose body carries one integer, the news type, read through getNewType.
 */
package com.dorravo.newcenter.bean;

import com.dorravo.base.BaseResponse;

/**
 * 新闻详情（只取新闻类型）
 */
public class NewsDetailBeen extends BaseResponse<NewsDetailBeen.BodyEntity> {

    public static class BodyEntity {
        private int newType;

        public int getNewType() {
            return newType;
        }
    }
}
