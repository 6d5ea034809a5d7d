/*
 * Response type whose body is a list of channel entries, each with an id, plate name, position
 * type, plate type and outlink.
 */
package com.dorravo.newcenter.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * 栏目列表
 */
public class NewChannelTitle extends BaseResponse<List<NewChannelTitle.BodyEntity>> {

    /**
     * Fields are private with getters only, so nothing in this class sets them.
     */
    public static class BodyEntity {
        private int id;
        private String plateName;
        private int positionType;
        private int plateType;
        private String outlink;

        public int getId() {
            return id;
        }

        public String getPlateName() {
            return plateName;
        }

        public int getPositionType() {
            return positionType;
        }

        public int getPlateType() {
            return plateType;
        }

        public String getOutlink() {
            return outlink;
        }
    }
}
