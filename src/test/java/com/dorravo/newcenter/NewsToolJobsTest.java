/*
 * Robolectric tests for the news tools, commenting, searching, collecting and sharing, each
 * starting from the launched home list. main() waits for the home list to hold more than one row;
 * open() finds a row by content id, pulling up to load more when it is not on the first page,
 * clicks it, and start() builds whatever activity the resulting Intent names. pull() fakes a
 * finger drag on a pull-to-load layout, and later()/click() idle the main looper so posted UI work
 * runs before assertions. Server state is checked independently of the UI through Retrofit
 * services called with blocking reads: collected() for collections, and direct comment posts to
 * seed data. Shares are verified through ShareAction.getLastShared.
 */
package com.dorravo.newcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.api.UserApiService;
import com.dorravo.newcenter.gallery.GalleryActivity;
import com.dorravo.usercenter.bean.UserCollectionBean;
import com.newnet.lssx.palmNews.R;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import palmnews.stub.PalmNewsStart;
import palmnews.stub.Session;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static palmnews.stub.PalmNewsStart.find;
import static palmnews.stub.PalmNewsStart.texts;
import static palmnews.stub.PalmNewsStart.toast;
import static palmnews.stub.PalmNewsStart.waitFor;

// 新闻工具：评论、搜索、收藏、分享，都从应用启动（新闻首页）开始
@RunWith(RobolectricTestRunner.class)
public class NewsToolJobsTest {

    @After
    public void waitForX5() {
        // Runs after every test, pass or fail.
        PalmNewsStart.x5Idle();
    }

    private static Activity main() throws Exception {
        Activity main = PalmNewsStart.launch();
        // More than one row is required, not merely a non-empty adapter.
        assertTrue(waitFor(() -> {
            ListView list = main.findViewById(R.id.swipe_target);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
        }));
        return main;
    }

    // 在新闻首页点contentId那一行（不在第一页就先上拉加载），启动应用发出的Intent
    private static ActivityController<? extends Activity> open(Activity main, int contentId) throws Exception {
        ListView list = main.findViewById(R.id.swipe_target);
        // At most two scans: each miss pulls up once and waits for more rows. A row on the second
        // page is found on pass 1; a row on the third page throws, even though a second load was
        // started.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object o = list.getAdapter().getItem(i);
                if (o instanceof NewsListBean.BodyEntity.DataEntity && ((NewsListBean.BodyEntity.DataEntity) o).getContentId() == contentId) {
                    // A null view is passed; the click listener receives position i and id i.
                    list.performItemClick(null, i, i);
                    return start(main);
                }
            }
            int n = list.getAdapter().getCount();
            pull((View) list.getParent(), -300);
            // waitFor's result is ignored; if no rows arrive, the next pass rescans the same rows.
            waitFor(() -> list.getAdapter().getCount() > n);
        }
        throw new AssertionError("首页没有新闻 " + contentId);
    }

    private static ActivityController<? extends Activity> start(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Reflection builds the named class; asSubclass throws if it is not an Activity. The
        // controller is returned so tests can pause and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    private static void later() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    // 网页开始加载（Robolectric不渲染网页）：把加载的地址和页面标题交给详情页注册的WebViewClient/WebChromeClient，
    // 再像用户一样看上一会儿（让收藏状态先回来）
    private static void pageStarted(Activity detail) {
        android.webkit.WebView web = find(detail.getWindow().getDecorView(), android.webkit.WebView.class);
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "网页标题");
        // About 1.5 s of wall-clock time, giving the collection state time to arrive.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    // 上拉：先把列表滚到底，再用手指在下拉/上拉布局里拖动dy
    private static void pull(View layout, int dy) {
        // Treats the layout's first child as the scrolling list; any other view type is not
        // scrolled.
        View target = ((ViewGroup) layout).getChildAt(0);
        // Scrolling to the last row first lets the drag count as load-more rather than refresh.
        if (target instanceof RecyclerView) ((RecyclerView) target).scrollToPosition(((RecyclerView) target).getAdapter().getItemCount() - 1);
        if (target instanceof ListView) ((ListView) target).setSelection(((ListView) target).getCount() - 1);
        later();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int i = 1; i <= 4; i++) {
            // With dy = -300 the finger moves from y=300 through 225, 150 and 75 and lifts at 0,
            // 10 ms apart.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 300 + dy * i / 4f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    private static boolean rows(RecyclerView list, int n) {
        // Waits for an exact count; the boolean tells whether that count was reached.
        return waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
    }

    private static DialogFragment dialog(Activity a, String tag) {
        shadowOf(getMainLooper()).idle();
        // Null when no fragment has the tag; a non-DialogFragment would throw on the cast.
        return (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static List<Integer> collected() {
        // Asks the server directly with the session token and blocks on the first emission, so UI
        // state cannot mask a failed submit.
        UserCollectionBean b = RetrofitManager.createService(UserApiService.class).getCollection(Session.token()).toBlocking().first();
        return b.getBody().stream().map(UserCollectionBean.BodyEntity::getContentId).collect(Collectors.toList());
    }

    @Test
    public void commentIsPostedAndListedPaged() throws Exception {
        String mobile = Session.loggedIn();
        NewApiService api = RetrofitManager.createService(NewApiService.class);
        for (int i = 0; i < 10; i++) {//先有10条评论，列表就有两页
            // Posted straight through the API, not through the UI, to seed the list.
            api.postNewComment(Session.token(), 301, "早先的评论" + i, AppConfig.APP_CLIENT_CHANNELID).toBlocking().first();
        }
        Activity detail = open(main(), 301).get();
        click(detail, R.id.tv_write_comment);
        later();
        assertTrue(detail.findViewById(R.id.ll_comment).isShown());
        // The phone number makes the text unique to this login, so the contains check below finds
        // this comment.
        String text = "说得好" + mobile;
        ((EditText) detail.findViewById(R.id.ed_edit_comment)).setText(text);
        click(detail, R.id.tv_comment_send);
        assertTrue(toast("评论成功"));
        later();
        assertFalse(detail.findViewById(R.id.ll_comment).isShown());

        click(detail, R.id.tv_base_tool_right);
        Activity comments = start(detail).get();
        RecyclerView list = comments.findViewById(R.id.swipe_target);
        // The first page holds 10 of the 11 comments; one pull adds the last, and a further pull
        // reports no more data.
        assertTrue(rows(list, 10));
        later();
        assertTrue(texts(list).contains(text));
        pull(comments.findViewById(R.id.swipeToLoadLayout), -300);
        assertTrue(rows(list, 11));
        pull(comments.findViewById(R.id.swipeToLoadLayout), -300);
        assertTrue(toast("暂无更多数据"));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void commentNeedsLoginAndText() throws Exception {
        ActivityController<? extends Activity> c = open(main(), 203);
        Activity detail = c.get();
        click(detail, R.id.tv_base_tool_right);
        // The comments activity is built only for its empty-list toast; its controller is not
        // kept.
        start(detail);
        assertTrue(toast("暂无数据"));
        click(detail, R.id.tv_write_comment);
        assertNotNull(dialog(detail, "loginTipDialogFragment"));
        later();
        assertFalse(detail.findViewById(R.id.ll_comment).isShown());

        Session.loggedIn();
        // Login comes after the page opened; the pause/resume cycle runs before the next click,
        // which must then open the comment box.
        c.pause().resume();
        click(detail, R.id.tv_write_comment);
        later();
        assertTrue(detail.findViewById(R.id.ll_comment).isShown());
        // Sending stays enabled with empty text; the empty check happens on send.
        assertTrue(detail.findViewById(R.id.tv_comment_send).isEnabled());
        click(detail, R.id.tv_comment_send);
        assertTrue(toast("评论不能为空"));
    }

    @Test
    public void commentListStopsSpinningWhenTheServerIsDown() throws Exception {
        Activity detail = open(main(), 203).get();
        // While the server is unreachable, the comments page's refresh spinner must still stop.
        PalmNewsStart.serverDown(() -> {
            click(detail, R.id.tv_base_tool_right);
            SwipeToLoadLayout layout = start(detail).get().findViewById(R.id.swipeToLoadLayout);
            assertTrue(waitFor(() -> !layout.isRefreshing()));
        });
    }

    @Test
    public void searchByHotWordAndKeyword() throws Exception {
        Activity main = main();
        click(main, R.id.iv_newcenter_search);
        Activity search = start(main).get();
        ViewGroup chips = search.findViewById(R.id.flowlayout);
        // The five hot words arrive from the server, in the order checked below.
        assertTrue(waitFor(() -> chips.getChildCount() == 5));
        assertEquals(Arrays.asList("高铁", "春运", "两会", "投票", "公园"), texts(chips));

        // The fourth chip is "投票", which matches two results.
        chips.getChildAt(3).performClick();
        RecyclerView list = search.findViewById(R.id.swipe_target);
        assertTrue(rows(list, 2));
        later();
        assertEquals("2", texts(search.findViewById(R.id.tv_search_num)).get(0));
        assertEquals(Arrays.asList("投票：你最喜爱的城市公园", "2017-06-19 16:40"), texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();//结果不经登录关卡
        Intent vote = shadowOf(search).getNextStartedActivity();
        assertEquals(VoteActivity.class.getName(), vote.getComponent().getClassName());
        // The opened Intent carries the serialized row bean for news 104.
        assertEquals(104, ((NewsListBean.BodyEntity.DataEntity) vote.getSerializableExtra("new_detail_share_bean")).getContentId());
        assertTrue(vote.getStringExtra("new_detail_url").startsWith(AppConfig.OFFICIAL_BASE_HOST + "vote/detail/104.html"));

        EditText keyword = search.findViewById(R.id.et_search_keyword);
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword);//Robolectric的getCurrentFocus只认这里设的焦点
        keyword.setText("：");
        // The IME search action triggers the same search as the button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "：" matches 11 results: 10 on the first page, the 11th after one pull.
        assertTrue(rows(list, 10));
        later();
        assertEquals("11", texts(search.findViewById(R.id.tv_search_num)).get(0));
        pull(search.findViewById(R.id.swipeToLoadLayout), -300);
        assertTrue(rows(list, 11));
        pull(search.findViewById(R.id.swipeToLoadLayout), -300);
        assertTrue(toast("暂无更多数据"));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutKeywordOrMatch() throws Exception {
        Activity main = main();
        click(main, R.id.iv_newcenter_search);
        Activity search = start(main).get();
        ViewGroup chips = search.findViewById(R.id.flowlayout);
        assertTrue(waitFor(() -> chips.getChildCount() == 5));
        click(search, R.id.iv_search);
        assertTrue(toast("还没有输入您要搜索的关键词呢"));

        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("火星");
        click(search, R.id.iv_search);
        assertTrue(toast("暂无数据"));
        assertEquals("0", texts(search.findViewById(R.id.tv_search_num)).get(0));
        // A search with no match hides the hot-word chips and shows a count of "0".
        assertFalse(chips.isShown());

        // Clearing restores the chips and hides the count.
        click(search, R.id.iv_search_delete);
        assertEquals("", ((EditText) search.findViewById(R.id.et_search_keyword)).getText().toString());
        assertTrue(chips.isShown());
        assertFalse(search.findViewById(R.id.tv_search_num).isShown());
        //服务器不通时刷新圈也会停
        SwipeToLoadLayout layout = search.findViewById(R.id.swipeToLoadLayout);
        PalmNewsStart.serverDown(() -> {
            chips.getChildAt(0).performClick();
            // The spinner starts at once on the chip click and must stop even though the request
            // fails.
            assertTrue(layout.isRefreshing());
            assertTrue(waitFor(() -> !layout.isRefreshing()));
        });
    }

    @Test
    public void collectAndUncollect() throws Exception {
        Session.loggedIn();
        Activity main = main();
        Activity detail = open(main, 101).get();
        pageStarted(detail);
        CheckBox box = detail.findViewById(R.id.iv_collect);
        assertTrue(box.isShown());
        box.performClick();
        assertTrue(toast("添加收藏成功"));
        // Checked on the server, not only through the toast.
        assertTrue(collected().contains(101));

        // Cleared so the null check below sees only toasts from the reopened page.
        ShadowToast.reset();
        detail = open(main, 101).get();
        pageStarted(detail);
        CheckBox again = detail.findViewById(R.id.iv_collect);
        // The box turns checked from the server's answer alone.
        assertTrue(waitFor(again::isChecked));
        assertEquals(null, ShadowToast.getTextOfLatestToast());//只显示状态，不再提交
        again.performClick();
        assertTrue(toast("取消收藏成功"));
        assertFalse(collected().contains(101));
    }

    @Test
    public void collectNeedsLogin() throws Exception {
        Activity detail = open(main(), 101).get();
        pageStarted(detail);
        CheckBox box = detail.findViewById(R.id.iv_collect);
        box.performClick();
        assertNotNull(dialog(detail, "loginTipDialogFragment"));
        later();
        // Without login the box must not stay checked.
        assertFalse(box.isChecked());
    }

    // 图集：再回到页面时服务器说已收藏，用户随后取消收藏仍提交
    @Test
    public void galleryUncollectsAfterResume() throws Exception {
        Session.loggedIn();
        ActivityController<? extends Activity> c = open(main(), 102);
        CheckBox box = c.get().findViewById(R.id.cb_gallery_collection);
        // A one-second wall-clock wait lets the initial collection state arrive before clicking.
        long t = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > t);//收藏状态先回来
        box.performClick();
        assertTrue(toast("添加收藏成功"));
        // The resume is expected to re-read the server state, which reports the item as collected.
        c.pause().resume();
        long t2 = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > t2);
        assertTrue(box.isChecked());
        box.performClick();
        assertTrue(toast("取消收藏成功"));
        // The uncollect click after resume must still reach the server.
        assertFalse(collected().contains(102));
    }

    // 打开分享框点一个按钮
    private static void share(Activity detail, int shareIcon, int button) {
        click(detail, shareIcon);
        // Null if the share dialog never appeared, which then fails on getDialog.
        DialogFragment d = dialog(detail, "shareDialogFragment");
        d.getDialog().findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void shareNewsToFourPlatforms() throws Exception {
        Activity detail = open(main(), 101).get();
        pageStarted(detail);
        int[] buttons = {R.id.tv_share_qq, R.id.tv_share_qzone, R.id.tv_share_wechat, R.id.tv_share_friends};
        String[] platforms = {"QQ", "QZONE", "WEIXIN", "WEIXIN_CIRCLE"};
        for (int i = 0; i < 4; i++) {
            // Reset for each platform so each success toast is checked on its own.
            ShadowToast.reset();
            share(detail, R.id.iv_share, buttons[i]);
            assertTrue(toast("分享成功啦"));
            Map<String, String> shared = ShareAction.getLastShared();
            assertEquals(platforms[i], shared.get("platform"));
            // The article share URL adds channelId, share=1 and fontSize=1.0; the title is the one
            // fed through onReceivedTitle.
            assertEquals(AppConfig.OFFICIAL_BASE_HOST + "news/detail/101.html?channelId=1&share=1&fontSize=1.0", shared.get("url"));
            assertEquals("网页标题", shared.get("title"));
        }
        Map<String, String> last = ShareAction.getLastShared();
        share(detail, R.id.iv_share, R.id.btn_share_canle);
        assertTrue(toast("取消分享"));
        // Identity comparison: cancelling records no new share, and the dialog is gone.
        assertTrue(last == ShareAction.getLastShared());
        assertTrue(dialog(detail, "shareDialogFragment") == null);
    }

    @Test
    public void shareGalleryAndLoginOnlyPages() throws Exception {
        Session.loggedIn();
        Activity main = main();
        Activity gallery = open(main, 102).get();
        assertTrue(gallery instanceof GalleryActivity);
        share(gallery, R.id.iv_gallery_share, R.id.tv_share_wechat);
        assertTrue(toast("分享成功啦"));
        assertEquals("图集：春运返程客流高峰", ShareAction.getLastShared().get("title"));
        // Gallery shares point at the album page and carry album=1.
        assertTrue(ShareAction.getLastShared().get("url").matches(".*/news/album/102\\.html\\?.*album=1.*"));

        Activity activity = open(main, 106).get();//7：活动
        assertTrue(activity instanceof OtherNewsTypeActivity);
        share(activity, R.id.tv_base_tool_share, R.id.tv_share_qq);
        // Activity shares add an acronym parameter holding the app package after the usual query.
        assertEquals(AppConfig.OFFICIAL_BASE_HOST + "activity/detail/106.html?channelId=1&share=1&fontSize=1.0&acronym=com.newnet.lssx.palmNews",
                ShareAction.getLastShared().get("url"));
        Activity vote = open(main, 104).get();//8：投票
        share(vote, R.id.iv_share, R.id.tv_share_qzone);
        assertTrue(ShareAction.getLastShared().get("url").startsWith(AppConfig.OFFICIAL_BASE_HOST + "vote/detail/104.html?"));
        // Vote shares end with the same acronym parameter.
        assertTrue(ShareAction.getLastShared().get("url").endsWith("&acronym=com.newnet.lssx.palmNews"));
    }
}
