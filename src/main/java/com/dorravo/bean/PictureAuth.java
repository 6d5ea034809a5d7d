package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 图片验证码校验
 */
public class PictureAuth extends BaseResponse<Object> {
}
