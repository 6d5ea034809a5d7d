/*
 * Plain data holder for one channel: title, plate id, fix flag, plate type and outlink, each with
 * a getter and setter.
 */
package com.dorravo.newcenter.bean;

/**
 * 新闻栏目（标题栏的一项）
 */
public class NewChannel {

    /**
     * ChannelDataHelepr saves order and hidden state by title, so two channels with the same title
     * share one saved entry.
     */
    private String title;
    private int plateId;
    //栏目位置类型，2 为固定栏目
    private int isFix;
    //2 为网页栏目
    private int plateType;
    private String outlink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPlateId() {
        return plateId;
    }

    public void setPlateId(int plateId) {
        this.plateId = plateId;
    }

    public int getIsFix() {
        return isFix;
    }

    public void setIsFix(int isFix) {
        this.isFix = isFix;
    }

    public int getPlateType() {
        return plateType;
    }

    public void setPlateType(int plateType) {
        this.plateType = plateType;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
