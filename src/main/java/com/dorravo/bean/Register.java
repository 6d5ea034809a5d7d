package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 注册
 */
public class Register extends BaseResponse<Object> {
}
