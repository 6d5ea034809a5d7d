/*
 * Stores and reads simple values in one private SharedPreferences file, and measures and clears
 * the app's cache folders. Every accessor opens the same file through sp(), so all value types
 * share one key space, and the getters fall back to an empty string, false or 0 when a key is
 * absent. Maps of integers are kept as JSON text and objects as Base64 of Java serialization, both
 * through the string accessors. Cache size is summed recursively over the internal cache and, when
 * mounted, the external cache, then shown in binary units.
 */
package com.dorravo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * SharedPreferences 存取（文件 palm_news）及缓存大小、清理
 */
public class SPUtils {

    public static final String FILE_NAME = "palm_news";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putStringType(Context context, String key, String value) {
        // apply() writes to disk in the background, but the new value is visible to the next read
        // at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getStringType(Context context, String key) {
        // An absent key reads as the empty string, which getMapType treats as "nothing saved".
        return sp(context).getString(key, "");
    }

    public static void putBooleanType(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanType(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putIntType(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getIntTyPe(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    //Map 以JSON字符串保存
    public static void putMapType(Context context, String key, Map<String, Integer> map) {
        // Integer values become JSON numbers, e.g. a map of a=1 and b=0 is stored as
        // {"a":1,"b":0}.
        putStringType(context, key, new JSONObject(map).toString());
    }

    //读取 putMapType 保存的 Map，没有时返回空 Map
    public static Map<String, Integer> getMapType(Context context, String key) {
        Map<String, Integer> map = new HashMap<>();
        String json = getStringType(context, key);
        if (json == null || json.isEmpty()) {
            // Returns the empty map without parsing, so a module map that was never saved reads as
            // having no entries.
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // getInt throws when a value can't be read as a number, which jumps to the catch;
                // entries read before the failure stay in the returned map, and text that isn't a
                // JSON object at all yields an empty map.
                map.put(k, object.getInt(k));
            }
        } catch (JSONException e) {
            LoggerUtil.error("SPUtils", "解析 " + key + " 失败：" + e);
        }
        return map;
    }

    //对象序列化后以Base64字符串保存
    public static void putObjectType(Context context, String key, Object object) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(object);
        // Closing before toByteArray flushes the serialized data into bos; writeObject throws if
        // the object or anything it references is not Serializable.
        oos.close();
        putStringType(context, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
    }

    //内部缓存和外部缓存的总大小
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted; getFolderSize also returns 0 if
        // the external cache folder is null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    //清除内部缓存
    public static void cleanInternalCache(Context context) {
        // Only the contents are deleted, the cache folder itself stays; listFiles returns null
        // when the folder can't be read, and then nothing happens.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    private static void deleteFile(File file) {
        // Children are deleted first because File.delete fails on a non-empty folder; a failed
        // delete is ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so this branch gives that file's length and
        // ends the recursion.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    //格式化为 Byte/KB/MB/GB
    private static String getFormatSize(double size) {
        String[] units = {"Byte", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until below 1024 or at GB, e.g. 1,572,864 bytes gives 1536 then 1.5,
        // printed "1.5MB"; sizes past 1024 GB stay in GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }
}
