/*
 * Typed reply switching feature modules on or off: each entry pairs a module code, of the kind
 * AppConfig's MODEL_ constants name, with a status.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * 功能模块开关
 */
public class ModelControlBean extends BaseResponse<List<ModelControlBean.BodyEntity>> {

    public static class BodyEntity {
        //模块编号
        private String funcNo;
        //1 开启，0 关闭
        private int status;

        public String getFuncNo() {
            return funcNo;
        }

        public int getStatus() {
            return status;
        }
    }
}
