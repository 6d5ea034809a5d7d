package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 是否显示票数统计，body 为 "1" 时显示
 */
public class ShowVoteBean extends BaseResponse<String> {
}
