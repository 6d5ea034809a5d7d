/*
 * Typed reply for the home menu: the body is a list of entries, each with a name, an icon, a link
 * and a link type that tells how outlink is used.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * 首页菜单
 */
public class HomeMenu extends BaseResponse<List<HomeMenu.BodyEntity>> {

    public static class BodyEntity {
        private String name;
        private String icon;
        //0 网页，1 栏目
        private int outlinkType;
        private String outlink;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getOutlinkType() {
            return outlinkType;
        }

        public String getOutlink() {
            return outlink;
        }
    }
}
