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
    public String after_open;
    public Map<String, String> extra;

    //{body:{after_open}, extra:{...}}
    public UMessage(JSONObject json) throws JSONException {
        // Only after_open and extra are read here; the real Umeng UMessage also fills fields such
        // as title, text and custom.
        mRaw = json;
        after_open = json.getJSONObject("body").optString("after_open");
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
