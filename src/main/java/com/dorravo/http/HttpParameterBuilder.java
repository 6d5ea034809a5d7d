/*
 * Collects multipart parts in insertion order, turning strings and files into OkHttp bodies keyed
 * for Retrofit's part map.
 */
package com.dorravo.http;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 构造 multipart 表单参数（配合 Retrofit 的 @PartMap）
 */
public class HttpParameterBuilder {

    private final Map<String, RequestBody> params = new LinkedHashMap<>();

    public static HttpParameterBuilder newBuilder() {
        return new HttpParameterBuilder();
    }

    //文本参数
    public HttpParameterBuilder addParameter(String key, String value) {
        // Null becomes an empty text part; reusing a key replaces the earlier part.
        params.put(key, RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value));
        return this;
    }

    //文件参数：key 写成 name"; filename="文件名 ，@PartMap 据此生成文件part，同名参数的多个文件也不会互相覆盖
    public HttpParameterBuilder addParameter(String key, File file) {
        //请求头只能用ASCII字符
        String name = file.getName().replaceAll("[^\\w.-]", "_");
        // Every character other than a letter, digit, underscore, dot or hyphen becomes "_", so
        // "photo 1.jpg" becomes "photo_1.jpg".
        String partKey = key + "\"; filename=\"" + name;
        // A clash adds a counter prefix: a second "a.jpg" under key "file" becomes "1_a.jpg", and
        // a third becomes "2_a.jpg".
        for (int i = 1; params.containsKey(partKey); i++) {
            partKey = key + "\"; filename=\"" + i + "_" + name;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        params.put(partKey, RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
        return this;
    }

    public Map<String, RequestBody> bulider() {
        return params;
    }
}
