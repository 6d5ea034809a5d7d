package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 取消收藏
 */
public class DeleteCollection extends BaseResponse<Object> {
}
