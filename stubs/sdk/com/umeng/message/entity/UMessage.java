// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: a push message parsed from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";
    private final JSONObject mRaw;
    public String msg_id;
    public String title;
    public String text;
    public String after_open;
    public String custom;
    public Map<String, String> extra;

    //{msg_id, body:{title, text, after_open, custom}, extra:{...}}
    public UMessage(JSONObject json) throws JSONException {
        mRaw = json;
        msg_id = json.optString("msg_id");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        custom = body.optString("custom");
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = ex.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, ex.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }

    @Override
    public String toString() {
        return mRaw.toString();
    }
}
