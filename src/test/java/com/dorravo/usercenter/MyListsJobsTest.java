/*
 * Robolectric tests start the app, open the "我的" tab and go into the advice, fact, message,
 * my-comment and collection screens. Each test checks both what the screens show and what
 * StandInServer recorded. fromMyTab() launches the app, switches tabs, clicks a row and hands the
 * intent it fired to start(), which builds the target activity. next() waits for an intent but
 * does not build its activity. row() scrolls a RecyclerView and waits for a bound holder. Most
 * tests call Session.loggedIn() before fromMyTab() so the row opens its own screen.
 */
package com.dorravo.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.newcenter.GraphicActivity;
import com.dorravo.newcenter.gallery.GalleryActivity;
import com.dorravo.utils.SPUtils;
import com.newnet.lssx.palmNews.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import palmnews.stub.PalmNewsStart;
import palmnews.stub.Session;
import palmnews.stub.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static palmnews.stub.PalmNewsStart.find;
import static palmnews.stub.PalmNewsStart.toast;
import static palmnews.stub.PalmNewsStart.waitFor;

// 我的页面里的任务：意见反馈、直达、消息、我的评论、我的收藏（从应用启动开始）
@RunWith(RobolectricTestRunner.class)
public class MyListsJobsTest {

    /**
     * Each test gets a new folder for the PNG files written by png(), and JUnit deletes it after
     * the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs after every test, so the next test starts only once PalmNewsStart.x5Idle() has
     * returned.
     */
    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    // 启动应用，点底部栏"我的"，再点该行，启动应用发出的Intent
    private static <T extends Activity> T fromMyTab(int rowId, Class<T> cls) throws Exception {
        Activity main = PalmNewsStart.launch();
        PalmNewsStart.tab(main, "我的");
        // The tab's content may appear after tab() returns, so the row must exist and be shown
        // before it is clicked.
        assertTrue(waitFor(() -> main.findViewById(rowId) != null && main.findViewById(rowId).isShown()));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(rowId).performClick();
        return start(main, cls);
    }

    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the oldest pending intent, and the class check fails the
        // test if the click opened a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the fired intent passes its extras to the activity, and setup() runs it to
        // the resumed state.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity from, Class<?> cls) {
        Intent[] intent = new Intent[1];
        // A one-element array lets the lambda store the intent it polled, because a lambda cannot
        // assign a local variable.
        assertTrue(waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    // 列表第position行（滚到它，等列表摆好）
    private static View row(RecyclerView list, int position) {
        // The view holder for a position is null until the list has laid out that position, so the
        // code scrolls first and then waits.
        RecyclerView.ViewHolder[] h = new RecyclerView.ViewHolder[1];
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> (h[0] = list.findViewHolderForAdapterPosition(position)) != null));
        return h[0].itemView;
    }

    private static int count(RecyclerView list) {
        // Returns -1 before an adapter is set, so waits such as count(list) == 4 stay false
        // instead of throwing.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void adviceIsSentToTheServer() throws Exception {
        Session.loggedIn();
        AdviceActivity advice = fromMyTab(R.id.tv_myfrag_advice, AdviceActivity.class);
        // The nanoTime suffix makes the text unique, so anyMatch finds this test's feedback and
        // not feedback from another test.
        String text = "希望增加夜间模式" + System.nanoTime();
        ((EditText) advice.findViewById(R.id.et_advice_message)).setText(text);
        advice.findViewById(R.id.btn_advice_submit).performClick();
        assertTrue(toast("反馈提交成功"));
        assertTrue(StandInServer.get().feedback().stream().anyMatch(p -> text.equals(p.content)));
        assertTrue(advice.isFinishing());
    }

    @Test
    public void emptyAdviceIsRefused() throws Exception {
        Session.loggedIn();
        AdviceActivity advice = fromMyTab(R.id.tv_myfrag_advice, AdviceActivity.class);
        // The feedback count is read before submitting, so the test can show that a
        // whitespace-only message adds nothing.
        int sent = StandInServer.get().feedback().size();
        ((EditText) advice.findViewById(R.id.et_advice_message)).setText("   ");
        advice.findViewById(R.id.btn_advice_submit).performClick();
        assertTrue(toast("还没有填写您的意见哦"));
        assertEquals(sent, StandInServer.get().feedback().size());
    }

    // 直达页：授予存储权限，点"+"，经图片选择器选好这些图片
    private static FactActivity factWith(File... pictures) throws Exception {
        // Storage permissions are granted up front, so opening the picker does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Session.loggedIn();
        FactActivity fact = fromMyTab(R.id.tv_myfrag_fact, FactActivity.class);
        RecyclerView grid = (RecyclerView) fact.findViewById(R.id.rl_images);
        // Before any picture is picked, position 0 is the only cell, and clicking it must start
        // MultiImageSelectorActivity.
        row(grid, 0).performClick();
        Intent picker = next(fact, MultiImageSelectorActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        for (File p : pictures) paths.add(p.getPath());
        // The picked file paths are delivered under EXTRA_RESULT, as if the selector had returned
        // them.
        shadowOf(fact).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        // The grid holds one cell per picture plus the add cell, so two pictures give 3 cells.
        assertTrue(waitFor(() -> count(grid) == pictures.length + 1));
        return fact;
    }

    // 小PNG图片，padTo大于0时在文件尾补到这么多字节
    private File png(String name, int color, int padTo) throws Exception {
        // An 8x8 single-colour bitmap keeps the file small, and PNG is lossless, so the bytes show
        // exactly what was uploaded.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // After the flush, f.length() is the size of the PNG alone, and zero bytes are
            // appended up to padTo. For example, 3*1048576+1 makes a file one byte over 3 MiB.
            // With padTo 0 nothing is written.
            if (padTo > f.length()) out.write(new byte[(int) (padTo - f.length())]);
        }
        return f;
    }

    private static void type(Activity a, String title, String content) {
        ((EditText) a.findViewById(R.id.ed_fact_title)).setText(title);
        ((EditText) a.findViewById(R.id.ed_fact_content)).setText(content);
    }

    @Test
    public void factIsPostedWithEveryPicture() throws Exception {
        File red = png("red.png", Color.RED, 0), blue = png("blue.png", Color.BLUE, 0);
        FactActivity fact = factWith(red, blue);
        String title = "路口积水" + System.nanoTime();
        type(fact, title, "人民路口积水很深");
        fact.findViewById(R.id.btn_send).performClick();
        assertTrue(toast("直达成功"));
        StandInServer.Post post = StandInServer.get().facts().stream().filter(p -> title.equals(p.title)).findFirst().get();
        assertEquals("人民路口积水很深", post.content);
        assertEquals(2, post.images.size());
        // The uploaded images are compared byte for byte, in the order picked, so the upload must
        // keep that order and must not re-encode the files.
        assertArrayEquals(Files.readAllBytes(red.toPath()), post.images.get(0).bytes);
        assertArrayEquals(Files.readAllBytes(blue.toPath()), post.images.get(1).bytes);
    }

    @Test
    public void factNeedsTitleContentAndSmallPictures() throws Exception {
        // Only the second picture is padded past 3 MiB, so the size check must name picture number
        // 2.
        FactActivity fact = factWith(png("small.png", Color.RED, 0), png("big.png", Color.BLUE, 3 * 1048576 + 1));
        View send = fact.findViewById(R.id.btn_send);
        type(fact, "标题", "");
        // The send button stays disabled while either field is empty.
        assertFalse(send.isEnabled());
        type(fact, "", "内容");
        assertFalse(send.isEnabled());
        // A blank title enables the button, so the check happens on click and shows a toast.
        type(fact, " ", "内容");
        send.performClick();
        assertTrue(toast("直达标题不能为空"));
        type(fact, "标题", " ");
        send.performClick();
        assertTrue(toast("直达内容不能为空"));
        String title = "大图" + System.nanoTime();
        type(fact, title, "内容");
        send.performClick();
        assertTrue(toast("第2照片超过3M,上传失败"));
        // No post with the unique title exists, which shows that one oversize picture stops the
        // whole post.
        assertFalse(StandInServer.get().facts().stream().anyMatch(p -> title.equals(p.title)));
    }

    @Test
    public void tapOnAPictureOpensTheGalleryAtIt() throws Exception {
        FactActivity fact = factWith(png("red.png", Color.RED, 0), png("blue.png", Color.BLUE, 0));
        // Once pictures are picked, they come before the add cell, so position 1 is the second
        // picture. The gallery therefore shows 2/2 and pager index 1.
        row((RecyclerView) fact.findViewById(R.id.rl_images), 1).performClick();
        FactGalleryActivity gallery = start(fact, FactGalleryActivity.class);
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_img_index)).getText().toString());
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.vp_imgs)).getCurrentItem());
    }

    @Test
    public void messagesOpenTheirPageAndStayRead() throws Exception {
        Session.loggedIn();
        MessageListActivity messages = fromMyTab(R.id.tv_myfrag_message, MessageListActivity.class);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) messages.findViewById(R.id.swipeToLoadLayout);
        // The server's message list holds four entries, and all of them fit in the first load.
        assertTrue(waitFor(() -> count(list) == 4));
        // Loading more finds no further page, so the toast appears and the count stays 4.
        swipe.setLoadingMore(true);
        assertTrue(toast("暂无更多数据"));
        assertEquals(4, count(list));
        TextView second = row(list, 1).findViewById(R.id.tv_message_title);
        assertEquals("读书节报名提醒", second.getText().toString());
        // An unread title is black, and it turns grey once it has been read.
        assertEquals(Color.BLACK, second.getCurrentTextColor());
        row(list, 1).performClick();
        MessageDetailActivity detail = start(messages, MessageDetailActivity.class);
        WebView web = find(detail.getWindow().getDecorView(), WebView.class);
        // The detail URL joins OFFICIAL_BASE_HOST, the id of the second message (2) and the
        // session token.
        assertEquals(AppConfig.OFFICIAL_BASE_HOST + "message/detail/2.html?token=" + Session.token(), shadowOf(web).getLastLoadedUrl());
        // 回到列表再下拉刷新（服务器的数据不带已读）：仍显示已读
        swipe.setRefreshing(true);
        // The refresh replaces the rows with server data that carries no read flag, so the grey
        // colour must come from locally stored state.
        assertTrue(waitFor(() -> !swipe.isRefreshing()));
        int grey = ContextCompat.getColor(messages, R.color.p_153_153_153);
        assertTrue(waitFor(() -> ((TextView) row(list, 1).findViewById(R.id.tv_message_title)).getCurrentTextColor() == grey));
        assertEquals(Color.BLACK, ((TextView) row(list, 0).findViewById(R.id.tv_message_title)).getCurrentTextColor());
        // Read message ids are kept as a comma-terminated string, so one read message with id 2
        // gives "2,".
        assertEquals("2,", SPUtils.getStringType(messages, "message_already_looked"));
        // 服务器连不上时下拉刷新：刷新圈停下
        PalmNewsStart.serverDown(() -> {
            swipe.setRefreshing(true);
            assertTrue(waitFor(() -> !swipe.isRefreshing()));
        });
    }

    @Test
    public void myCommentsArePagedAndOpenTheirNews() throws Exception {
        Session.loggedIn();
        NewApiService api = RetrofitManager.createService(NewApiService.class);
        // Eleven comments are posted, comment 0 on news 102 and the rest on 101. The newest,
        // comment 10, is expected to head the list.
        for (int i = 0; i <= 10; i++) {
            api.postNewComment(Session.token(), i == 0 ? 102 : 101, "评论" + i, AppConfig.APP_CLIENT_CHANNELID).toBlocking().first();
        }
        MyCommentActivity mine = fromMyTab(R.id.tv_myfrag_comments, MyCommentActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) mine.findViewById(R.id.swipeToLoadLayout);
        // The first page shows 10 of the 11 comments, the next load adds the 11th, and a third
        // load finds nothing more.
        assertTrue(waitFor(() -> count(list) == 10));
        assertEquals("评论10", text(row(list, 0), R.id.tv_my_comment_content));
        swipe.setLoadingMore(true);
        assertTrue(waitFor(() -> count(list) == 11));
        swipe.setLoadingMore(true);
        assertTrue(toast("暂无更多数据"));
        assertEquals(11, count(list));
        // 下拉刷新后再加载下一页：没有重复的行
        swipe.setRefreshing(true);
        // A refresh resets the list to the first page of 10.
        assertTrue(waitFor(() -> count(list) == 10));
        swipe.setLoadingMore(true);
        assertTrue(waitFor(() -> !swipe.isLoadingMore()));
        // The next load must ask for page 2 again, which gives 11 rows and not duplicates.
        assertEquals(11, count(list));
        // Row 10 holds the oldest comment, on album news 102, so clicking it opens GalleryActivity
        // with an album URL and fontSize=1.0.
        View oldest = row(list, 10);
        assertEquals("评论0", text(oldest, R.id.tv_my_comment_content));
        assertEquals("图集：春运返程客流高峰", text(oldest, R.id.tv_my_comment_title));
        oldest.performClick();
        Intent detail = next(mine, GalleryActivity.class);
        assertEquals(AppConfig.OFFICIAL_BASE_HOST + "news/album/102.html?token=" + Session.token() + "&fontSize=1.0",
                detail.getStringExtra("new_detail_url"));
    }

    @Test
    public void myCollectionsOpenAndDelete() throws Exception {
        Session.loggedIn();
        NewApiService api = RetrofitManager.createService(NewApiService.class);
        api.addCollection(Session.token(), 101).toBlocking().first();
        api.addCollection(Session.token(), 102).toBlocking().first();
        CollectionActivity collection = fromMyTab(R.id.tv_myfrag_collection, CollectionActivity.class);
        RecyclerView list = (RecyclerView) collection.findViewById(R.id.swipe_target);
        // The list shows 102 first, so the most recently added collection comes first.
        assertTrue(waitFor(() -> count(list) == 2));
        assertEquals("图集：春运返程客流高峰", text(row(list, 0), R.id.tv_collection_title));
        assertEquals("高铁新线今日开通运营", text(row(list, 1), R.id.tv_collection_title));
        row(list, 1).performClick();
        // Row 1 is news 101, which opens GraphicActivity with its detail URL.
        Intent detail = next(collection, GraphicActivity.class);
        assertEquals(AppConfig.OFFICIAL_BASE_HOST + "news/detail/101.html?token=" + Session.token() + "&fontSize=1.0",
                detail.getStringExtra("new_detail_url"));
        row(list, 0).findViewById(R.id.btn_collection_delete).performClick();
        assertTrue(toast("删除收藏成功"));
        // Deleting row 0 removes collection 102 on the server (status 0), leaves 101 (status 1)
        // and shrinks the list to one row.
        assertEquals(0, (int) api.showCollectStatus(Session.token(), 102).toBlocking().first().getBody());
        assertEquals(1, (int) api.showCollectStatus(Session.token(), 101).toBlocking().first().getBody());
        assertTrue(waitFor(() -> count(list) == 1));
        assertEquals("高铁新线今日开通运营", text(row(list, 0), R.id.tv_collection_title));
    }
}
