package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 找回密码
 */
public class FindPassword extends BaseResponse<Object> {
}
