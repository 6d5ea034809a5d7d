/*
 * Typed reply for life services: a list of named groups, each listing services with a name, icon
 * and link; LifeFragment hands this body straight to LifeAdapter.
 */
package com.dorravo.lifecenter.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * 生活服务：分组及每组的服务
 */
public class LifeServiceBean extends BaseResponse<List<LifeServiceBean.BodyEntity>> {

    /**
     * Unlike LifeBean's group, this carries no style type.
     */
    public static class BodyEntity {
        private String name;
        private List<LifeVoListEntity> lifeVoList;

        public String getName() {
            return name;
        }

        public List<LifeVoListEntity> getLifeVoList() {
            return lifeVoList;
        }

        public static class LifeVoListEntity {
            private String name;
            private String icon;
            private String outlink;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getOutlink() {
                return outlink;
            }
        }
    }
}
