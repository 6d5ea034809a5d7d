/*
 * Typed reply listing hot search words, each entry holding only its name.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * 搜索热词
 */
public class SearchHotWord extends BaseResponse<List<SearchHotWord.BodyBean>> {

    public static class BodyBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
