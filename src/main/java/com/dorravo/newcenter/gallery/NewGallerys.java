/*
 * Callback taking a picked image index and the array of image addresses.
 */
package com.dorravo.newcenter.gallery;

/**
 * 网页JS调用的接口（以 "android" 注册），点击图片时传回图片下标和全部图片地址
 */
public interface NewGallerys {

    void sendInfo(int index, String[] imgInfos);
}
