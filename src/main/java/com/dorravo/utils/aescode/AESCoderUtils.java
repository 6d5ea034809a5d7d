/*
 * Builds the encrypted payloads for account requests. Each public method puts its arguments into a
 * JSONObject under fixed field names and hands it to encrypt, which AES-encrypts the JSON text in
 * ECB mode with PKCS5 padding and returns Base64 on a single line. The server decrypts with the
 * same key and reads the same field names, so changing a field name, the cipher string or the key
 * changes what the server receives.
 */
package com.dorravo.utils.aescode;

import android.util.Base64;

import org.json.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口参数加密：参数组成JSON，AES/ECB/PKCS5Padding加密后Base64编码
 */
public class AESCoderUtils {

    //密钥(16位)，服务器使用同一密钥解密
    public static final String AES_KEY = "PalmNews2017Key!";

    private static String encrypt(JSONObject params) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The UTF-8 bytes of the key string are used directly as the AES key, with no derivation;
        // a length other than 16, 24 or 32 bytes makes init throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes("UTF-8"), "AES"));
        // Padding rounds up to whole 16-byte blocks, e.g. 30 bytes of JSON give 32 bytes of
        // ciphertext and 44 Base64 characters, while exactly 32 bytes gain a full extra block;
        // NO_WRAP leaves out line breaks.
        return Base64.encodeToString(cipher.doFinal(params.toString().getBytes("UTF-8")), Base64.NO_WRAP);
    }

    //密码登录
    public static String getLoginAESCode(String mobile, String password) throws Exception {
        // JSONObject.put with a null value removes the name, so a null argument is left out of the
        // payload.
        return encrypt(new JSONObject().put("mobile", mobile).put("password", password));
    }

    //第三方登录
    public static String getAESOpenLogin(int channelId, String uid, String openType, String accessToken, String expireIn) throws Exception {
        // channelId and the int type in the other methods go out as JSON numbers, and all the
        // other fields as strings.
        return encrypt(new JSONObject().put("channelId", channelId).put("uid", uid).put("openType", openType)
                .put("accessToken", accessToken).put("expireIn", expireIn));
    }

    //短信验证码 type:0快速登录 1注册 2找回密码 3绑定手机
    public static String getSmsAuthAESCode(String mobile, int type) throws Exception {
        return encrypt(new JSONObject().put("mobile", mobile).put("type", type));
    }

    //注册
    public static String getRegisterAESCode(String mobile, String password, String code) throws Exception {
        return encrypt(new JSONObject().put("mobile", mobile).put("password", password).put("code", code));
    }

    //修改密码
    public static String getAESPassword4(String mobile, String token, String oldPassword, String newPassword) throws Exception {
        return encrypt(new JSONObject().put("mobile", mobile).put("token", token).put("oldPassword", oldPassword).put("newPassword", newPassword));
    }

    //设置密码
    public static String getAESSetPassword(String token, String password) throws Exception {
        return encrypt(new JSONObject().put("token", token).put("password", password));
    }

    //找回密码
    public static String getFindPWDAESCode(String mobile, String password, String code) throws Exception {
        return encrypt(new JSONObject().put("mobile", mobile).put("password", password).put("code", code));
    }

    //第三方账号绑定手机
    public static String getAESBindMobile(int channelId, String token, String mobile, String code, String uid, String openType,
                                          String accessToken, String expireIn) throws Exception {
        return encrypt(new JSONObject().put("channelId", channelId).put("token", token).put("mobile", mobile).put("code", code)
                .put("uid", uid).put("openType", openType).put("accessToken", accessToken).put("expireIn", expireIn));
    }
}
