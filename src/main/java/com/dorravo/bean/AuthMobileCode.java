package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 短信验证码校验
 */
public class AuthMobileCode extends BaseResponse<Object> {
}
