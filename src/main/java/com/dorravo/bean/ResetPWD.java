/*
 * Typed reply for password changes whose body holds only the token string.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 修改、设置密码，成功后返回新的token
 */
public class ResetPWD extends BaseResponse<ResetPWD.BodyEntity> {

    public static class BodyEntity {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
