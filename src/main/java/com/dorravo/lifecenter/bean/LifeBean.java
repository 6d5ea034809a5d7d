/*
 * Describes life sections grouped by display style, each with a type, a name and a service list
 * whose items carry a name, icon and link; unlike LifeServiceBean, it does not extend
 * BaseResponse.
 */
package com.dorravo.lifecenter.bean;

import java.util.List;

/**
 * 生活板块：按样式分组的服务
 */
public class LifeBean {

    public static class BodyEntity {
        //1 四个小图标，2 四个大图标，3 八个小图标
        private int type;
        private String name;
        private List<LifeVoListEntity> lifeVoList;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public List<LifeVoListEntity> getLifeVoList() {
            return lifeVoList;
        }

        /**
         * Has the same fields as the item class in LifeServiceBean but is a separate type, so the
         * two are not interchangeable.
         */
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
