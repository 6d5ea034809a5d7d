/*
 * Round-trips values through SPUtils against the Robolectric application context. A
 * String-to-Integer map written with putMapType must read back equal from getMapType. An object
 * written with putObjectType is decoded by hand from the SharedPreferences file SPUtils.FILE_NAME,
 * which pins down the stored format as well as the values.
 */
package com.dorravo.utils;

import android.content.Context;
import android.util.Base64;

import com.dorravo.usercenter.bean.UserBeen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

import palmnews.stub.PalmNewsStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    @Test
    public void mapRoundTrip() {
        Map<String, Integer> map = new HashMap<>();
        map.put("share", 0);
        map.put("collect", 1);
        map.put("search", 2);
        SPUtils.putMapType(context, "test_map", map);
        assertEquals(map, SPUtils.getMapType(context, "test_map"));
        // A key that was never written reads back as an empty map, not null; calling isEmpty on
        // null would throw.
        assertTrue(SPUtils.getMapType(context, "absent_map").isEmpty());
    }

    //对象以序列化后的Base64字符串保存在 palm_news 文件中
    @Test
    public void objectRoundTrip() throws Exception {
        UserBeen user = new UserBeen();
        user.setUid("uid-1");
        user.setOpenType("QQ");
        user.setAccessToken("token-1");
        user.setExpireIn("7776000");
        SPUtils.putObjectType(context, "user_login_third_bean", user);

        // Reads the raw preference directly rather than through an SPUtils getter, so a change in
        // how objects are stored breaks this test.
        String saved = context.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE)
                .getString("user_login_third_bean", null);
        // Deserializing with ObjectInputStream requires UserBeen to implement Serializable.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)));
        UserBeen read = (UserBeen) in.readObject();
        // The toString comparison checks every field that UserBeen.toString prints; the two
        // getters below pin two fields explicitly.
        assertEquals(user.toString(), read.toString());
        assertEquals("uid-1", read.getUid());
        assertEquals("7776000", read.getExpireIn());
    }
}
