package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 发送短信验证码
 */
public class SmsAuthCode extends BaseResponse<Object> {
}
