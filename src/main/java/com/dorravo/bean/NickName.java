package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 保存昵称
 */
public class NickName extends BaseResponse<Object> {
}
