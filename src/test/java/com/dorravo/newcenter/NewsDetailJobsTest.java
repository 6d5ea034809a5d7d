/*
 * Robolectric tests that go from the launched home screen to each kind of news detail page:
 * article, topic, activity, advertisement, gallery, in-page image viewer and vote. open() can
 * first pick a channel tab, then searches the view tree for the list row holding a content id,
 * clicks it and returns the Intent the app started; start() checks that Intent names the expected
 * activity before building it. Robolectric renders no web pages, so the tests fire WebViewClient
 * and WebChromeClient callbacks by hand and push fake history entries to exercise the back button.
 * Most checks read view visibility, TextView text, fragment tags and toasts after idling the main
 * looper.
 */
package com.dorravo.newcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.newcenter.gallery.GalleryActivity;
import com.dorravo.newcenter.gallery.NewGallerys;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.view.widget.tablayout.XTabLayout;
import com.newnet.lssx.palmNews.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import palmnews.stub.PalmNewsStart;
import palmnews.stub.Session;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static palmnews.stub.PalmNewsStart.launch;
import static palmnews.stub.PalmNewsStart.toast;
import static palmnews.stub.PalmNewsStart.waitFor;

// 新闻详情（图文/专题/活动/广告）、图集、正文图片（保存、二维码）、投票统计
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsDetailJobsTest {

    /**
     * Image URLs are built from this prefix; for the "qr/" paths, the part after "qr/" is the
     * content the QR tests later expect to see decoded.
     */
    private static final String IMG = AppConfig.BASE_HOST + "img/";

    /**
     * Runs after every test, pass or fail, before the next test starts.
     */
    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    // 从应用首页打开新闻列表（channel 为 null 时是首页频道），点击 contentId 那一行，返回应用发出的 Intent
    private static Intent open(String channel, int contentId) throws Exception {
        Activity main = launch();
        if (channel != null) {
            // Tabs are awaited until more than one exists; selecting earlier would match nothing
            // and leave the first channel showing without any failure.
            assertTrue(waitFor(() -> main.findViewById(R.id.tl_new) != null && ((XTabLayout) main.findViewById(R.id.tl_new)).getTabCount() > 1));
            XTabLayout tabs = main.findViewById(R.id.tl_new);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // getText returns a CharSequence, hence contentEquals; if no tab matches, the
                // current tab stays selected.
                if (channel.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
            }
        }
        // Two-slot out-parameter filled by find: slot 0 is the ListView, slot 1 the adapter
        // position; the lambda below cannot assign locals.
        Object[] row = new Object[2];
        // Retried through waitFor because the rows arrive only after the list data has loaded.
        assertTrue(waitFor(() -> find(main.getWindow().getDecorView(), contentId, row)));
        shadowOf((ListView) row[0]).performItemClick((Integer) row[1]);
        // Null if the click started no activity; start() then fails on getComponent.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Depth-first search: a ListView's own adapter items are checked before its children, and the
     * first match found wins.
     */
    private static boolean find(View v, int contentId, Object[] row) {
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListView list = (ListView) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object o = list.getAdapter().getItem(i);
                if (o instanceof NewsListBean.BodyEntity.DataEntity && ((NewsListBean.BodyEntity.DataEntity) o).getContentId() == contentId) {
                    row[0] = list;
                    row[1] = i;
                    return true;
                }
            }
        }
        // The instanceof test is in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (find(((ViewGroup) v).getChildAt(i), contentId, row)) return true;
        }
        return false;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Fails fast when the row opened a different detail type than the test expects.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, so its views can
        // be queried at once.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    // 页面里的系统 WebView（X5 在 Robolectric 下退回系统内核）
    private static WebView web(Activity a) {
        return PalmNewsStart.find(a.getWindow().getDecorView(), WebView.class);
    }

    // 内核开始加载页面时的回调（Robolectric 不渲染网页，由测试代为触发）
    private static void pageStarted(Activity a) {
        WebView w = web(a);
        // Passes the URL the page itself loaded, so the activity reacts to the same address it
        // asked for.
        shadowOf(w).getWebViewClient().onPageStarted(w, shadowOf(w).getLastLoadedUrl(), null);
        // Runs UI work posted by the callback before the title and buttons are checked.
        shadowOf(getMainLooper()).idle();
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean dialog(Activity a, String tag) {
        // Fragment transactions commit asynchronously; without idling, a dialog just shown would
        // not yet be found by its tag.
        shadowOf(getMainLooper()).idle();
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    // 让后台任务（服务器应答、图片识别）有时间完成
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        // waitFor's result is ignored; the condition turns true only after about 1500 ms of
        // wall-clock time.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    // 页面里点了一个链接后（内核的页面历史有两页）：返回键先回到上一页，再关闭页面
    private static void backThroughHistory(Activity a, int backId) {
        WebView w = web(a);
        // Two history entries, the loaded page and a second one, make the WebView able to go back.
        shadowOf(w).pushEntryToHistory(shadowOf(w).getLastLoadedUrl());
        shadowOf(w).pushEntryToHistory(AppConfig.OFFICIAL_BASE_HOST + "news/detail/112.html");
        a.findViewById(backId).performClick();
        // The first press must step back once in the page history and keep the page open; the
        // second press must close it.
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.findViewById(backId).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void articleDetailShowsItsToolsAndGoesBack() throws Exception {
        // Logged in, so the collect click below succeeds instead of asking for login.
        Session.loggedIn();
        Intent intent = open(null, 101);
        GraphicActivity a = start(GraphicActivity.class, intent);
        // The URL extra is loaded unchanged.
        assertEquals(intent.getStringExtra("new_detail_url"), shadowOf(web(a)).getLastLoadedUrl());
        assertTrue(intent.getStringExtra("new_detail_url").contains("news/detail/101.html"));
        // Title and tool buttons are checked only after the page-start callback has run.
        pageStarted(a);
        assertEquals("文章详情", text(a, R.id.tv_base_tool_title));
        for (int id : new int[]{R.id.tv_base_tool_right, R.id.tv_write_comment, R.id.iv_collect, R.id.iv_share}) {
            assertTrue(shown(a, id));
        }
        //标题栏右侧按钮在返回键的右边，不挡住返回键
        assertTrue(a.findViewById(R.id.tv_base_tool_right).getLeft() >= a.findViewById(R.id.iv_base_tool_left).getRight());
        // The comments page receives the news id as the int extra "new_contentid".
        a.findViewById(R.id.tv_base_tool_right).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(101, comments.getIntExtra("new_contentid", 0));
        a.findViewById(R.id.tv_write_comment).performClick();
        // Advances the looper clock 200 ms so delayed UI work runs before visibility is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shown(a, R.id.ll_comment));
        a.findViewById(R.id.tv_comment_cancle).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        a.findViewById(R.id.iv_collect).performClick();
        assertTrue(toast("添加收藏成功"));
        a.findViewById(R.id.iv_share).performClick();
        assertTrue(dialog(a, "shareDialogFragment"));
        backThroughHistory(a, R.id.iv_base_tool_left);
    }

    // 站内页面最后一段不是"<数字>.html"：页面没有自己的id，查看评论用打开的新闻的id
    @Test
    public void hostPageWithoutNumericIdUsesTheNewsId() throws Exception {
        GraphicActivity a = start(GraphicActivity.class, open(null, 101));
        // One address ends in a non-numeric ".html" and one has no ".html" at all; both must keep
        // the article title and comment on news 101.
        for (String page : new String[]{"news/detail/abc.html", "news/list"}) {
            shadowOf(web(a)).getWebViewClient().onPageStarted(web(a), AppConfig.OFFICIAL_BASE_HOST + page, null);
            shadowOf(getMainLooper()).idle();
            assertEquals("文章详情", text(a, R.id.tv_base_tool_title));
            a.findViewById(R.id.tv_base_tool_right).performClick();
            assertEquals(101, shadowOf(a).getNextStartedActivity().getIntExtra("new_contentid", 0));
        }
    }

    @Test
    public void topicDetailShowsCollectAndShareAndGoesBack() throws Exception {
        Intent intent = open(null, 103);
        ProjectActivity a = start(ProjectActivity.class, intent);
        // No login here, which the collect click below relies on.
        assertTrue(shadowOf(web(a)).getLastLoadedUrl().contains("subject/detail/103.html"));
        pageStarted(a);
        assertEquals("专题详情", text(a, R.id.tv_title));
        assertTrue(shown(a, R.id.iv_message_detail_collect) && shown(a, R.id.iv_message_detail_share));
        // Topic pages hide the comment link and the function bar.
        assertFalse(shown(a, R.id.tv_look_comment) || shown(a, R.id.rl_function));
        // 未登录收藏：登录提示，收藏框不勾选
        a.findViewById(R.id.iv_message_detail_collect).performClick();
        assertTrue(dialog(a, "loginTipDialogFragment"));
        assertFalse(((CheckBox) a.findViewById(R.id.iv_message_detail_collect)).isChecked());
        a.findViewById(R.id.iv_message_detail_share).performClick();
        assertTrue(dialog(a, "shareDialogFragment"));
        backThroughHistory(a, R.id.iv_goback);
    }

    @Test
    public void otherTypeDetailShowsShareAndGoesBack() throws Exception {
        Session.loggedIn();
        Intent intent = open("要闻", 106);
        OtherNewsTypeActivity a = start(OtherNewsTypeActivity.class, intent);
        // The title is set before any page-start callback runs.
        assertEquals("活动", text(a, R.id.tv_base_tool_title));
        // The activity URL carries channelId=1 when opened from the 要闻 tab.
        assertTrue(shadowOf(web(a)).getLastLoadedUrl().contains("activity/detail/106.html?channelId=1"));
        pageStarted(a);
        assertTrue(shown(a, R.id.tv_base_tool_share));
        a.findViewById(R.id.tv_base_tool_share).performClick();
        assertTrue(dialog(a, "shareDialogFragment"));
        backThroughHistory(a, R.id.iv_base_tool_left);
    }

    @Test
    public void advertisementDetailLoadsItsLinkAndGoesBack() throws Exception {
        Intent intent = open("要闻", 107);
        AdvertisementActivity a = start(AdvertisementActivity.class, intent);
        assertEquals("广告", text(a, R.id.tv_base_tool_title));
        // Exact address with no query string; no page-start callback is needed to check it.
        assertEquals(AppConfig.BASE_HOST + "h5/ad/107.html", shadowOf(web(a)).getLastLoadedUrl());
        backThroughHistory(a, R.id.iv_base_tool_left);
    }

    @Test
    public void galleryShowsImagesWithIndexAndTextAndTapTogglesBars() throws Exception {
        GalleryActivity a = start(GalleryActivity.class, open(null, 102));
        // Index text is one-based over three images: item 0 shows "1/3".
        assertTrue(waitFor(() -> "1/3".equals(text(a, R.id.tv_gallery_index))));
        assertEquals("图集：春运返程客流高峰", text(a, R.id.tv_gallery_title));
        assertEquals("候车大厅", text(a, R.id.tv_gallery_desc));
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_imgs);
        // Item 2 is the last image, so the index becomes "3/3" and its caption changes.
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("3/3", text(a, R.id.tv_gallery_index));
        assertEquals("列车准点发车", text(a, R.id.tv_gallery_desc));
        // One tap hides both bars and a second tap shows them again; getChildAt(0) is the pager's
        // first child view, not necessarily the current item.
        pager.getChildAt(0).performClick();
        assertFalse(shown(a, R.id.ll_gallery_tool) || shown(a, R.id.ll_gallery_funcation));
        pager.getChildAt(0).performClick();
        assertTrue(shown(a, R.id.ll_gallery_tool) && shown(a, R.id.ll_gallery_funcation));
    }

    // 正文页的 JS 调用 android.sendInfo(index, urls)，打开图片浏览
    private static NewsGalleryActivity pageImages(GraphicActivity a, int index, String... urls) {
        ((NewGallerys) shadowOf(web(a)).getJavascriptInterface("android")).sendInfo(index, urls);
        // The image URLs must travel in the same order as the "new_images_path" string list extra.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Arrays.asList(urls), intent.getStringArrayListExtra("new_images_path"));
        return start(NewsGalleryActivity.class, intent);
    }

    @Test
    public void pageImageOpensAtThatImageAndSaves() throws Exception {
        NewsGalleryActivity g = pageImages(start(GraphicActivity.class, open(null, 101)), 1, IMG + "news/101_1.png", IMG + "news/101_2.png", AppConfig.BASE_HOST + "none/3.png");
        // sendInfo index 1 opens the second image, shown as "2/3".
        assertEquals("2/3", text(g, R.id.tv_save_img_index));
        g.findViewById(R.id.tv_save_img).performClick();
        assertTrue(toast("图片已保存至/palm_news/文件夹下"));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "palm_news").listFiles();
        // Exactly one non-empty file ending in the current image's name must exist, so only the
        // viewed image is saved.
        assertTrue(saved.length == 1 && saved[0].getName().endsWith("101_2.png") && saved[0].length() > 0);
        ((ViewPager) g.findViewById(R.id.vp_imgs)).setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("3/3", text(g, R.id.tv_save_img_index));
        g.findViewById(R.id.tv_save_img).performClick();
        assertTrue(toast("保存失败"));
    }

    // 长按图片：图片处理对话框
    private static Dialog longPress(NewsGalleryActivity g) {
        ((ViewGroup) g.findViewById(R.id.vp_imgs)).getChildAt(0).performLongClick();
        assertTrue(dialog(g, "handleImageDialogFragment"));
        // Returns the dialog the handling fragment shows, so its buttons can be found.
        return ((DialogFragment) g.getSupportFragmentManager().findFragmentByTag("handleImageDialogFragment")).getDialog();
    }

    @Test
    public void longPressSavesAndOffersQrOnlyForQrPictures() throws Exception {
        GraphicActivity a = start(GraphicActivity.class, open(null, 101));
        NewsGalleryActivity g = pageImages(a, 0, IMG + "news/101_1.png");
        Dialog d = longPress(g);
        // Waits for picture recognition to finish; checking earlier could see the QR button hidden
        // only because recognition had not run yet.
        settle();
        assertEquals(View.GONE, d.findViewById(R.id.tv_handle_qrcode).getVisibility());
        d.findViewById(R.id.tv_handle_saveimage).performClick();
        assertTrue(toast("图片已保存至/palm_news/文件夹下"));
        // Saving also closes the handling dialog.
        assertFalse(dialog(g, "handleImageDialogFragment"));
        // 网址二维码：打开网页
        String link = AppConfig.BASE_HOST + "h5/menu/1.html";
        // This image carries a web address, so the result page must load it in its WebView and
        // hide the text field.
        g = pageImages(a, 0, IMG + "qr/" + link + ".png");
        Dialog q = longPress(g);
        assertTrue(waitFor(() -> q.findViewById(R.id.tv_handle_qrcode).getVisibility() == View.VISIBLE));
        q.findViewById(R.id.tv_handle_qrcode).performClick();
        QRCodeResultActivity r = start(QRCodeResultActivity.class, shadowOf(g).getNextStartedActivity());
        assertEquals(link, shadowOf(web(r)).getLastLoadedUrl());
        assertFalse(shown(r, R.id.tv_rq_code_result));
        // 文字二维码：显示文本内容
        g = pageImages(a, 0, IMG + "qr/palmnews.png");
        Dialog t = longPress(g);
        assertTrue(waitFor(() -> t.findViewById(R.id.tv_handle_qrcode).getVisibility() == View.VISIBLE));
        t.findViewById(R.id.tv_handle_qrcode).performClick();
        r = start(QRCodeResultActivity.class, shadowOf(g).getNextStartedActivity());
        assertEquals("文本内容：palmnews", text(r, R.id.tv_rq_code_result));
        assertNull(shadowOf(web(r)).getLastLoadedUrl());
    }

    @Test
    public void voteStatisticsButtonOpensTheStatisticsPageWhenOn() throws Exception {
        Session.loggedIn();
        Intent intent = open(null, 104);
        VoteActivity a = start(VoteActivity.class, intent);
        assertEquals("投票", text(a, R.id.tv_base_tool_title));
        assertTrue(shadowOf(web(a)).getLastLoadedUrl().contains("vote/detail/104.html?channelId=1"));
        // Waits for the server answer that decides whether the statistics button shows.
        settle();
        assertTrue(shown(a, R.id.tv_base_tool_right));
        assertEquals("票数统计", text(a, R.id.tv_base_tool_right));
        a.findViewById(R.id.tv_base_tool_right).performClick();
        VoteStatisticActivity s = start(VoteStatisticActivity.class, shadowOf(a).getNextStartedActivity());
        // Statistics open on the official host, not on the vote page's own URL.
        assertEquals(AppConfig.OFFICIAL_BASE_HOST + "vote/statistics/104.html", shadowOf(web(s)).getLastLoadedUrl());
        // 页面的文件选择框：选中的图片交回页面
        Uri[][] picked = new Uri[1][];
        // The callback stores the chosen URIs in a one-slot array, since the lambda cannot assign
        // a local.
        shadowOf(web(a)).getWebChromeClient().onShowFileChooser(web(a), uris -> picked[0] = uris, null);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // Answers the chooser's started-for-result Intent with RESULT_OK and one URI; the page
        // must receive exactly that array.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertArrayEquals(new Uri[]{uri}, picked[0]);
        // 110 未开启统计：没有票数统计按钮
        VoteActivity off = start(VoteActivity.class, open("要闻", 110));
        // Polled because the button is hidden only after the server has answered.
        assertTrue(waitFor(() -> off.findViewById(R.id.tv_base_tool_right).getVisibility() == View.GONE));
    }
}
