/*
 * Typed reply for system messages: the body wraps the message list under data, and each message
 * holds an id, title, content, publish time and read flag.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * 系统消息列表
 */
public class MessageBeen extends BaseResponse<MessageBeen.BodyEntity> {

    public static class BodyEntity {
        private List<DataEntity> data;

        public List<DataEntity> getData() {
            return data;
        }

        public static class DataEntity {
            private int msgId;
            private String title;
            private String content;
            private String publicTime;
            //是否已读
            private boolean readState;

            public int getMsgId() {
                return msgId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPublicTime() {
                return publicTime;
            }

            public boolean isReadState() {
                return readState;
            }

            /**
             * The only setter in this reply, so the read flag is the one value callers can change
             * after the reply is parsed.
             */
            public void setReadState(boolean readState) {
                this.readState = readState;
            }
        }
    }
}
