package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 收藏状态，body 0 未收藏，1 已收藏
 */
public class CollectionBeen extends BaseResponse<Integer> {
}
