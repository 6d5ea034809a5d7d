/*
 * Builds a multipart parameter map with HttpParameterBuilder from one text value and two files
 * added under the same key "data". It then turns that map into a real request body through a
 * Retrofit @PartMap interface. The test checks that each file becomes its own file part, with its
 * own Content-Disposition and its own bytes. The files come from the temporary folder rule, and
 * both are named photo.jpg in separate folders so that their names collide.
 */
package com.dorravo.http;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import palmnews.stub.PalmNewsStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpParameterBuilderTest {

    /**
     * Retrofit service used only to turn the map into a MultipartBody; request() builds the
     * request without executing it, so the base URL is never contacted.
     */
    interface Upload {
        @Multipart
        @POST("upload")
        Call<ResponseBody> post(@PartMap Map<String, RequestBody> parts);
    }

    /**
     * JUnit creates fresh folders for each test and deletes them afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    //同名参数 "data" 的两张图片（文件名也相同）都成为独立的文件part
    @Test
    public void everyFileUnderDataBecomesItsOwnFilePart() throws Exception {
        // Two folders are needed because write() always uses the name photo.jpg, so the two files
        // share a name and differ only in content.
        File first = write(tmp.newFolder("a"), new byte[]{1, 2, 3});
        File second = write(tmp.newFolder("b"), new byte[]{4, 5, 6, 7});
        Map<String, RequestBody> params = HttpParameterBuilder.newBuilder()
                .addParameter("token", "t-1")
                .addParameter("data", first)
                .addParameter("data", second)
                .bulider();
        // Three entries mean the token plus one per file, so the second "data" file did not
        // replace the first.
        assertEquals(3, params.size());

        //按 Retrofit 的 @PartMap 生成真实的请求体
        MultipartBody body = (MultipartBody) new Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
                .create(Upload.class).post(params).request().body();
        List<String> names = new ArrayList<>();
        List<byte[]> contents = new ArrayList<>();
        for (MultipartBody.Part part : body.parts()) {
            String disposition = part.headers().get("Content-Disposition");
            // Only file parts carry filename=, so the token part is skipped here.
            if (disposition.contains("filename=")) {
                assertTrue(disposition, disposition.startsWith("form-data; name=\"data\"; filename=\""));
                names.add(disposition);
                Buffer buffer = new Buffer();
                part.body().writeTo(buffer);
                contents.add(buffer.readByteArray());
            }
        }
        assertEquals(2, names.size());
        assertNotEquals(names.get(0), names.get(1));
        // Contents are compared by part order, so this relies on the parts following the order of
        // the addParameter calls.
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, contents.get(0)));
        assertTrue(Arrays.equals(new byte[]{4, 5, 6, 7}, contents.get(1)));
    }

    private File write(File dir, byte[] bytes) throws Exception {
        File file = new File(dir, "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }
}
