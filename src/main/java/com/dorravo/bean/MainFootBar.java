/*
 * Typed reply listing bottom bar items; each item carries a name, two icons for the selected and
 * unselected states, and a link.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * 底部导航栏
 */
public class MainFootBar extends BaseResponse<List<MainFootBar.BodyBean>> {

    public static class BodyBean {
        private String name;
        //选中图标
        private String icon1;
        //未选中图标
        private String icon2;
        //现场栏目的外链
        private String outlink;

        public String getName() {
            return name;
        }

        public String getIcon1() {
            return icon1;
        }

        public String getIcon2() {
            return icon2;
        }

        public String getOutlink() {
            return outlink;
        }
    }
}
