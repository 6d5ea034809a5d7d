/*
 * Robolectric tests that use StandInServer data and check what the user sees: bottom tabs, module
 * switches, video, life and scene tabs, and push and link routing. Helper methods find visible
 * views, the shown tab fragment and the started intents. Many assertions poll with waitFor because
 * requests finish asynchronously. Tests that change server state restore it in finally blocks, so
 * later tests see the default data.
 */
package com.dorravo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.lifecenter.LifeActivity;
import com.dorravo.lifecenter.LifeFragment;
import com.dorravo.newcenter.GraphicActivity;
import com.dorravo.newcenter.NewCenterFragment;
import com.dorravo.newcenter.NewsCommentActivity;
import com.dorravo.newcenter.OtherNewsTypeActivity;
import com.dorravo.newcenter.VoteActivity;
import com.dorravo.scenecenter.SceneFragment;
import com.dorravo.test.Main2Activity;
import com.dorravo.test.OutsideActivity;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.usercenter.MyFragment;
import com.dorravo.utils.SPUtils;
import com.dorravo.videocenter.VideoActivity;
import com.dorravo.videocenter.VideoFragment;
import com.newnet.lssx.palmNews.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.ShareAction;

import org.json.JSONObject;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import palmnews.stub.PalmNewsStart;
import palmnews.stub.Session;
import palmnews.stub.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static palmnews.stub.PalmNewsStart.texts;
import static palmnews.stub.PalmNewsStart.toast;
import static palmnews.stub.PalmNewsStart.waitFor;

// 启动与底部栏、模块开关、视频、生活、现场、推送点击、外部链接：从应用启动或系统入口开始
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    private static final String H5 = AppConfig.OFFICIAL_BASE_HOST, PKG = "com.newnet.lssx.palmNews";

    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    // ---- 辅助 ----

    private static Activity main() throws Exception {
        // Waits until all five tabs exist, so callers can click any index from 0 to 4 at once.
        Activity main = PalmNewsStart.launch();
        assertTrue(waitFor(() -> tabs(main).getChildCount() == 5));
        return main;
    }

    private static ViewGroup tabs(Activity main) {
        // The tab buttons sit in the third child of bottom_tabbar; child 0 is the content area
        // that shown() searches.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_tabbar)).getChildAt(2);
    }

    //底部栏内容区里正显示的栏目
    private static Fragment shown(Activity main) {
        // Idles the main looper first, so fragment transactions posted by a tab click are applied
        // before the search.
        shadowOf(getMainLooper()).idle();
        View content = ((ViewGroup) main.findViewById(R.id.bottom_tabbar)).getChildAt(0);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // A fragment counts only if its view is a direct, visible child of the content area,
            // which skips hidden tabs and nested child fragments.
            if (f.getView() != null && f.getView().getParent() == content && f.getView().isShown()) return f;
        }
        return null;
    }

    private static Fragment tab(Activity main, int i) {
        tabs(main).getChildAt(i).performClick();
        return shown(main);
    }

    //已启动、尚未取走的页面（按启动先后）
    private static List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        // getNextStartedActivity removes the most recent intent, so inserting at index 0 rebuilds
        // launch order. The queue is emptied, so a later call sees only newer starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) all.add(0, i);
        return all;
    }

    private static Intent started(Class<?> cls, String url) {
        for (Intent i : started()) {
            String u = i.getStringExtra("new_detail_url");
            // A null url matches any intent of the class; otherwise new_detail_url must start with
            // url, so parameters such as a token may follow. Non-matching intents are drained and
            // lost too.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()) && (url == null || u != null && u.startsWith(url))) return i;
        }
        return null;
    }

    private static Activity start(Intent intent) throws Exception {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // returned screen is live.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static <T extends View> List<T> find(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        // Collects only shown views, depth first in child order, so get(0) in web() is the first
        // visible WebView.
        if (cls.isInstance(v) && v.isShown()) out.add(cls.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), cls));
        return out;
    }

    //X5在Robolectric下退回系统WebView
    private static android.webkit.WebView web(View root) {
        return find(root, android.webkit.WebView.class).get(0);
    }

    private static DialogFragment dialog(Activity a, String tag) {
        DialogFragment[] d = new DialogFragment[1];
        // Polls until the tagged fragment exists and has built its dialog; the one-element array
        // carries the fragment out of the lambda.
        assertTrue(waitFor(() -> (d[0] = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag)) != null
                && d[0].getDialog() != null));
        return d[0];
    }

    private static void back(Activity a) {
        // Sends both the press and the release, as a real key does, because the default Activity
        // back handling acts on the release.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
    }

    //列表里标题为title的播放器
    private static JCVideoPlayerStandard player(View list, String title) {
        JCVideoPlayerStandard[] p = new JCVideoPlayerStandard[1];
        assertTrue(waitFor(() -> find(list, JCVideoPlayerStandard.class).stream()
                .anyMatch(v -> title.equals(v.titleTextView.getText().toString()) && (p[0] = v) != null)));
        return p[0];
    }

    //视频栏目“热点”第一个视频的标题栏按钮打开的视频详情
    private static Intent firstVideo(Activity main) {
        player(tab(main, 1).getView(), "高铁司机的一天").titleBarRightBtn.performClick();
        // The title bar button of that player should start VideoActivity with the detail page of
        // content 401.
        return started(VideoActivity.class, H5 + "news/video/detail/401.html");
    }

    private static Map<String, String> share(Activity a) {
        // Clicks the tv_share_wechat entry of the share dialog and returns
        // ShareAction.getLastShared(), whose title and url keys the tests check.
        dialog(a, "shareDialogFragment").getDialog().findViewById(R.id.tv_share_wechat).performClick();
        return ShareAction.getLastShared();
    }

    // ---- 1. 启动与底部栏 ----

    // 启动命令的方式：底部栏是服务器的五个栏目，首页是服务器的新闻
    @Test
    public void startShowsServerTabsAndHomeNews() throws Exception {
        Activity main = main();
        // The tab labels must be the server's five footbar names in order.
        assertEquals(Arrays.asList("新闻", "视频", "生活", "现场", "我的"), texts(tabs(main)));
        ListView[] list = new ListView[1];
        assertTrue(waitFor(() -> (list[0] = main.findViewById(R.id.swipe_target)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getCount() > list[0].getHeaderViewsCount() + 2));
        List<String> titles = new ArrayList<>();
        // Indices start after the header views: with one header, items 1, 2 and 3 are read.
        for (int i = list[0].getHeaderViewsCount(); i < list[0].getHeaderViewsCount() + 3; i++) {
            titles.add(((NewsListBean.BodyEntity.DataEntity) list[0].getAdapter().getItem(i)).getTitle());
        }
        assertEquals(Arrays.asList("高铁新线今日开通运营", "图集：春运返程客流高峰", "5G试验网络覆盖主城区"), titles);
    }

    // 服务器多给一个应用里没有页面的栏目：不显示它，其余栏目照常
    @Test
    public void unknownFootBarIsNotShown() throws Exception {
        // Reaches into StandInServer's private seed JSON by reflection and appends a footBar entry
        // named 专题 that has no matching page in the app.
        java.lang.reflect.Field seed = StandInServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        com.google.gson.JsonArray bars = ((com.google.gson.JsonObject) seed.get(StandInServer.get())).getAsJsonArray("footBar");
        com.google.gson.JsonObject unknown = new com.google.gson.JsonObject();
        unknown.addProperty("name", "专题");
        unknown.addProperty("icon1", AppConfig.BASE_HOST + "img/bar/video_on.png");
        unknown.addProperty("icon2", AppConfig.BASE_HOST + "img/bar/video_off.png");
        bars.add(unknown);
        try {
            Activity main = PalmNewsStart.launch();
            // Waits for any tab to appear, then requires exactly the usual five, so the extra
            // entry was dropped rather than shown.
            assertTrue(waitFor(() -> tabs(main).getChildCount() > 0));
            assertEquals(Arrays.asList("新闻", "视频", "生活", "现场", "我的"), texts(tabs(main)));
        } finally {
            // Removed in finally, so launches in later tests get the usual five tabs even if this
            // test fails.
            bars.remove(unknown);
        }
    }

    @Test
    public void tabsHaveServerIconsShowTheirFragmentsAndSceneOutlinkIsSaved() throws Exception {
        Activity main = main();
        for (int i = 0; i < 5; i++) {
            // Each tab's first child is its icon ImageView, and every one must end up with a
            // drawable.
            ImageView icon = (ImageView) ((ViewGroup) tabs(main).getChildAt(i)).getChildAt(0);
            assertTrue(waitFor(() -> icon.getDrawable() != null));
        }
        assertTrue(shown(main) instanceof NewCenterFragment);
        assertTrue(tab(main, 1) instanceof VideoFragment);
        assertTrue(tab(main, 2) instanceof LifeFragment);
        assertTrue(tab(main, 3) instanceof SceneFragment);
        assertTrue(tab(main, 4) instanceof MyFragment);
        // Clicking index 0 last checks that switching back shows the news fragment again.
        assertTrue(tab(main, 0) instanceof NewCenterFragment);
        // After the scene tab has been shown, its outlink is stored in preferences under
        // new_locale_out_link.
        assertEquals(AppConfig.BASE_HOST + "h5/scene/1.html", SPUtils.getStringType(main, "new_locale_out_link"));
    }

    // 返回键：先退出全屏视频，再提示一次，第二次退出
    @Test
    public void backLeavesFullscreenVideoThenAsksOnceThenExits() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);//手机用户点屏幕：触摸模式下频道标签栏不抢焦点
        Activity main = main();
        JCVideoPlayerStandard player = player(tab(main, 1).getView(), "高铁司机的一天");
        player.startButton.performClick();
        // When no dialog appears the click is skipped, so the test runs on either network state.
        AlertDialog wifi = (AlertDialog) ShadowDialog.getLatestDialog();
        if (wifi != null) wifi.getButton(AlertDialog.BUTTON_POSITIVE).performClick();//非WiFi时先确认
        shadowOf(getMainLooper()).idle();
        player.fullscreenButton.performClick();
        assertNotNull(JCVideoPlayerManager.getSecondFloor());
        Thread.sleep(400);
        back(main);
        // The first back only leaves fullscreen: the second-floor player is gone and no toast has
        // appeared yet.
        assertNull(JCVideoPlayerManager.getSecondFloor());
        assertNull(ShadowToast.getTextOfLatestToast());
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The second back only shows the exit hint; the third finishes the screen.
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    // ---- 2. 模块开关 ----

    // 服务器关闭的模块在之后打开的页面上隐藏，开着的照常显示
    @Test
    public void switchedOffModulesAreHiddenOnScreensOpenedAfter() throws Exception {
        PalmNewsApplication app = (PalmNewsApplication) RuntimeEnvironment.getApplication();
        // Before changing anything, waits for the first fetch to store search as 1 under
        // model_control_key, so the later 0 must come from the new fetch.
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(SPUtils.getMapType(app, "model_control_key").get(AppConfig.MODEL_SEARCH))));
        String[] off = {AppConfig.MODEL_SEARCH, AppConfig.MODEL_THIRD_LOGIN, AppConfig.MODEL_COMMENT, AppConfig.MODEL_COLLECT, AppConfig.MODEL_SHARE, AppConfig.MODEL_ADVICE};
        try {
            for (String m : off) StandInServer.get().setModel(m, 0);
            app.onCreate();//应用再次启动
            // Share reading 0 shows the new switches were stored before the server is reset.
            assertTrue(waitFor(() -> Integer.valueOf(0).equals(SPUtils.getMapType(app, "model_control_key").get(AppConfig.MODEL_SHARE))));
        } finally {
            // The server switches are turned back on in finally, but the app keeps the stored
            // zeros, which are what the screens below are checked against.
            for (String m : off) StandInServer.get().setModel(m, 1);
        }
        Activity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.iv_newcenter_search).getVisibility());
        // iv_channel_handle is not in the switched-off list, so it stays visible while search is
        // hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_channel_handle).getVisibility());
        Fragment my = tab(main, 4);//“我的”页隐藏意见反馈一栏
        assertFalse(main.findViewById(R.id.tv_myfrag_advice).isShown());
        assertTrue(main.findViewById(R.id.tv_myfrag_fact).isShown());
        my.getView().findViewById(R.id.iv_myfrag_head).performClick();
        // Tapping the head image starts LoginActivity, whose third-party login row must be hidden.
        Activity login = start(started(LoginActivity.class, null));
        assertEquals(View.GONE, login.findViewById(R.id.ln_qq_wx_login).getVisibility());
        Intent intent = firstVideo(main);
        Activity video = start(intent);
        assertEquals(View.GONE, video.findViewById(R.id.tv_base_tool_right).getVisibility());
        // The write-comment field is INVISIBLE rather than GONE, so it still keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, video.findViewById(R.id.tv_write_comment).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.iv_share).getVisibility());
        android.webkit.WebView wv = web(video.getWindow().getDecorView());
        // onPageStarted is called directly on the registered client to drive the page-start
        // handling; iv_collect is checked after it.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, intent.getStringExtra("new_detail_url"), null);
        assertEquals(View.GONE, video.findViewById(R.id.iv_collect).getVisibility());
    }

    // ---- 3. 视频栏目 ----

    @Test
    public void videoTabShowsChannelsPagedListsWithPlayersAndOpensVideoDetail() throws Exception {
        Activity main = main();
        Fragment videoTab = tab(main, 1);
        // The video channels come from the server as two tabs in tl_video, 热点 then 纪录.
        assertTrue(waitFor(() -> texts(videoTab.getView().findViewById(R.id.tl_video)).equals(Arrays.asList("热点", "纪录"))));
        View hot = videoTab.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView hots = hot.findViewById(R.id.swipe_target), records = videoTab.getChildFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.swipe_target);
        // First pages: 10 items in 热点 and 3 in 纪录.
        assertTrue(waitFor(() -> hots.getAdapter() != null && hots.getAdapter().getItemCount() == 10
                && records.getAdapter() != null && records.getAdapter().getItemCount() == 3));
        JCVideoPlayerStandard player = player(hot, "高铁司机的一天");
        assertTrue(waitFor(() -> player.thumbImageView.getDrawable() != null));
        SwipeToLoadLayout swipe = hot.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);//上拉加载下一页
        // Loading more appends the second page: 10 + 2 = 12.
        assertTrue(waitFor(() -> hots.getAdapter().getItemCount() == 12));
        swipe.setRefreshing(true);//下拉刷新从第一页重新开始，再加载下一页不重复
        assertTrue(waitFor(() -> hots.getAdapter().getItemCount() == 10));
        swipe.setLoadingMore(true);
        // A count of 12 again means the refresh restarted at page one and loading more fetched
        // page two just once.
        assertTrue(waitFor(() -> !swipe.isLoadingMore()) && hots.getAdapter().getItemCount() == 12);
        swipe.setLoadingMore(true);
        // A further load finds no more items and shows the no-more-data toast.
        assertTrue(toast("暂无更多数据"));
        PalmNewsStart.serverDown(() -> {//连不上服务器：刷新的转圈要停
            swipe.setRefreshing(true);
            assertTrue(waitFor(() -> !swipe.isRefreshing()));
        });
        player.titleBarRightBtn.performClick();
        Intent intent = started(VideoActivity.class, H5 + "news/video/detail/401.html");
        assertNotNull(intent);
        // The intent also carries the list item as new_detail_share_bean, with content id 401.
        assertEquals(401, ((NewsListBean.BodyEntity.DataEntity) intent.getSerializableExtra("new_detail_share_bean")).getContentId());
    }

    // ---- 4. 视频详情 ----

    @Test
    public void videoDetailLoadsPageCollectsCommentsAndShares() throws Exception {
        Session.loggedIn();
        NewApiService api = RetrofitManager.createService(NewApiService.class);
        // Content 401 is added to favourites through the API first, so the detail screen should
        // start with the box checked.
        api.addCollection(Session.token(), 401).toBlocking().first();
        Intent intent = firstVideo(main());
        Activity video = start(intent);
        android.webkit.WebView wv = web(video.getWindow().getDecorView());
        String url = intent.getStringExtra("new_detail_url");
        // The screen loads exactly the URL handed over in the intent.
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).getWebViewClient().onPageStarted(wv, url, null);//网页开始加载
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "高铁司机的一天");
        //收藏状态，取消收藏、再收藏
        CheckBox collect = video.findViewById(R.id.iv_collect);
        assertTrue(waitFor(collect::isChecked));
        collect.performClick();
        assertTrue(toast("取消收藏成功"));
        // Each toggle is also checked on the server: status body 0 after removing, 1 after adding.
        assertEquals(0, (int) api.showCollectStatus(Session.token(), 401).toBlocking().first().getBody());
        collect.performClick();
        assertTrue(toast("添加收藏成功"));
        assertEquals(1, (int) api.showCollectStatus(Session.token(), 401).toBlocking().first().getBody());
        //写评论，再看评论
        video.findViewById(R.id.tv_write_comment).performClick();
        // Runs 200 ms of posted UI work so the comment bar is visible before typing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_comment).getVisibility());
        // nanoTime makes the text unique, so finding it in the list proves that this post arrived.
        String comment = "夜里也在守护线路" + System.nanoTime();
        ((EditText) video.findViewById(R.id.ed_edit_comment)).setText(comment);
        video.findViewById(R.id.tv_comment_send).performClick();
        assertTrue(toast("评论成功"));
        video.findViewById(R.id.tv_base_tool_right).performClick();
        Intent look = started(NewsCommentActivity.class, null);
        // tv_base_tool_right opens the comment list for content 401, passed as new_contentid.
        assertEquals(401, look.getIntExtra("new_contentid", 0));
        Activity comments = start(look);
        assertTrue(waitFor(() -> texts(comments.findViewById(R.id.swipe_target)).contains(comment)));
        //分享
        video.findViewById(R.id.iv_share).performClick();
        Map<String, String> shared = share(video);
        assertEquals("高铁司机的一天", shared.get("title"));
        // The shared link is the detail page with channelId=1 and share=1; startsWith allows
        // further parameters.
        assertTrue(shared.get("url").startsWith(H5 + "news/video/detail/401.html?channelId=1&share=1"));
    }

    // 网页转到最后一段不是“数字.html”的地址：没有内容ID，评论等仍用这条视频的
    @Test
    public void videoDetailPageWithoutIdKeepsTheVideosId() throws Exception {
        Session.loggedIn();
        Activity video = start(firstVideo(main()));
        android.webkit.WebView wv = web(video.getWindow().getDecorView());
        // A list URL, then a detail URL whose last segment is more.html, carry no numeric id, so
        // the screen must keep 401 from the intent.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, H5 + "news/video/list", null);
        shadowOf(wv).getWebViewClient().onPageStarted(wv, H5 + "news/video/detail/more.html", null);
        video.findViewById(R.id.tv_base_tool_right).performClick();
        assertEquals(401, started(NewsCommentActivity.class, null).getIntExtra("new_contentid", 0));
    }

    // ---- 5. 生活栏目 ----

    @Test
    public void lifeTabShowsServicesAndTileOpensItsPage() throws Exception {
        View life = tab(main(), 2).getView();
        assertTrue(waitFor(() -> texts(life).containsAll(Arrays.asList("便民服务", "水电缴费", "公交查询", "政务服务", "社保查询"))));
        for (TextView t : find(life, TextView.class)) {
            if (t.getText().toString().equals("公交查询")) ((View) t.getParent()).performClick();
        }
        Intent intent = started(LifeActivity.class, null);
        // The tile passes its title as life_detail_title; the page shows it in the toolbar and
        // loads that service's h5 page.
        assertEquals("公交查询", intent.getStringExtra("life_detail_title"));
        Activity page = start(intent);
        assertEquals("公交查询", ((TextView) page.findViewById(R.id.tv_base_tool_title)).getText().toString());
        assertEquals(AppConfig.BASE_HOST + "h5/life/2.html", shadowOf(web(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    // ---- 6. 现场栏目 ----

    @Test
    public void sceneTabLoadsOutlinkWalksBackAndSharesCurrentPage() throws Exception {
        Activity main = main();
        View scene = tab(main, 3).getView();
        android.webkit.WebView wv = web(scene);
        ShadowWebView engine = shadowOf(wv);
        String first = AppConfig.BASE_HOST + "h5/scene/1.html", second = first + "?page=2";
        // The scene tab loads the stored outlink, the first scene page.
        assertEquals(first, engine.getLastLoadedUrl());
        //网页里点开第二页
        engine.pushEntryToHistory(first);
        engine.pushEntryToHistory(second);
        engine.getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.VISIBLE, scene.findViewById(R.id.iv_goback).getVisibility());
        scene.findViewById(R.id.iv_share).performClick();
        Map<String, String> shared = share(main);
        assertEquals("现场分享", shared.get("title"));
        // Sharing uses the view's current page, second, and the fixed title 现场分享.
        assertEquals(second, shared.get("url"));
        scene.findViewById(R.id.iv_goback).performClick();
        assertEquals(first, wv.getUrl());
        engine.getWebChromeClient().onProgressChanged(wv, 100);
        // Back on the first entry nothing lies behind it, so the back arrow hides again.
        assertEquals(View.GONE, scene.findViewById(R.id.iv_goback).getVisibility());
    }

    // ---- 7. 推送点击 ----

    private static void push(int newType, int contentId, String title) throws Exception {
        // Builds the push extra: newType and contentId are sent as strings, and thumbPath points
        // at the image for that content.
        push(new JSONObject().put("newType", "" + newType).put("contentId", "" + contentId).put("title", title)
                .put("thumbPath", AppConfig.BASE_HOST + "img/news/" + contentId + ".png"));
    }

    private static void push(JSONObject extra) throws Exception {
        String title = extra.getString("title");
        // Wraps the extra as a message whose after_open is the custom action, then hands it to the
        // notification click handler as a user tap would.
        JSONObject msg = new JSONObject().put("msg_id", "m" + extra.optString("contentId")).put("extra", extra)
                .put("body", new JSONObject().put("title", title).put("text", title).put("after_open", UMessage.NOTIFICATION_GO_CUSTOM));
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .handleMessage(RuntimeEnvironment.getApplication(), new UMessage(msg));
    }

    @Test
    public void pushClickOpensTheDetailForItsNewsTypeWithItsUrl() throws Exception {
        push(1, 101, "高铁新线今日开通运营");
        Intent intent = started(GraphicActivity.class, null);
        // Type 1 opens GraphicActivity; here the token parameter is empty and fontSize is 1.0.
        String url = H5 + "news/detail/101.html?token=&fontSize=1.0";
        assertEquals(url, intent.getStringExtra("new_detail_url"));
        assertEquals(url, shadowOf(web(start(intent).getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void pushWithoutContentIdSaysParameterError() throws Exception {
        push(new JSONObject().put("newType", "1").put("title", "没有内容ID的推送"));
        assertEquals("参数错误,无法启动", ShadowToast.getTextOfLatestToast());
        // Without contentId no screen may start; only the error toast appears.
        assertTrue(started().isEmpty());
    }

    @Test
    public void pushForUnboundQqUserAsksToBindThenOpensTheNews() throws Exception {
        // The session is a third-party account without a bound phone.
        Session.unboundThirdParty("QQ");

        push(8, 104, "投票：你最喜爱的城市公园");
        assertEquals("请先去绑定您的手机", ShadowToast.getTextOfLatestToast());
        Activity main2 = start(started(Main2Activity.class, null));
        View bind = dialog(main2, "bindMobileDialogFragment").getDialog().getWindow().getDecorView();
        String mobile = Session.newMobile();
        ((EditText) bind.findViewById(R.id.et_bind_mobile_num)).setText(mobile);
        bind.findViewById(R.id.tb_bin_downtimebtn).performClick();
        // Polls StandInServer until it holds a code for this phone, then types that code in.
        assertTrue(waitFor(() -> StandInServer.get().smsCode(mobile, 3) != null));
        ((EditText) bind.findViewById(R.id.et_bind_mobile_authcode)).setText(StandInServer.get().smsCode(mobile, 3));
        bind.findViewById(R.id.btn_bind_mobile_bind).performClick();
        assertTrue(toast("绑定成功!"));
        assertNotNull(StandInServer.get().userByMobile(mobile));
        // After binding, the held push opens VoteActivity for content 104 with the current session
        // token.
        assertNotNull(started(VoteActivity.class, H5 + "vote/detail/104.html?channelId=1&token=" + Session.token()));
    }

    // ---- 8. 外部链接 ----

    private static Activity link(int contentId, int newType) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("palmnews://" + PKG + "?contentId=" + contentId + "&newType=" + newType));
        return Robolectric.buildActivity(OutsideActivity.class, intent).setup().get();
    }

    @Test
    public void deepLinkResolvesAndOpensTheNewsOverMainWhenLoggedIn() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("palmnews://" + PKG + "?contentId=104&newType=8"));
        // Checks that the manifest routes the link to OutsideActivity before the test builds it
        // directly.
        assertEquals(OutsideActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(view, 0).get(0).activityInfo.name);
        Session.loggedIn();
        Activity outside = link(110, 8);
        List<Intent> opened = started();
        // When logged in, the link starts MainActivity first and then the detail screen, and
        // OutsideActivity finishes.
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(VoteActivity.class.getName(), opened.get(1).getComponent().getClassName());
        assertTrue(opened.get(1).getStringExtra("new_detail_url").startsWith(H5 + "vote/detail/110.html?channelId=1&token=" + Session.token()));
        assertTrue(outside.isFinishing());
        link(106, 7);
        // newType 7 opens OtherNewsTypeActivity with an activity/detail URL.
        assertNotNull(started(OtherNewsTypeActivity.class, H5 + "activity/detail/106.html?channelId=1&token=" + Session.token()));
    }

    @Test
    public void deepLinkLoggedOutLogsInFirstThenOpensTheNews() throws Exception {
        Session.loggedIn();
        link(110, 8);//登录时打开过的链接，退出后再登录不再打开它
        // Setting the stored login flag to false puts the app in the logged-out state.
        SPUtils.putBooleanType(RuntimeEnvironment.getApplication(), "user_login_status", false);
        String mobile = Session.newMobile();
        Session.register(mobile, "abc123");
        assertTrue(link(109, 12).isFinishing());
        Intent toLogin = started(LoginActivity.class, null);
        // When logged out, the link finishes at once and starts LoginActivity with OUT_SIDE set to
        // out_side.
        assertEquals("out_side", toLogin.getStringExtra("OUT_SIDE"));
        Activity login = start(toLogin);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(toast("登录成功"));
        List<Intent> opened = started();
        assertTrue(opened.stream().anyMatch(i -> i.getComponent().getClassName().equals(MainActivity.class.getName())));
        assertTrue(opened.stream().anyMatch(i -> i.getComponent().getClassName().equals(OtherNewsTypeActivity.class.getName())
                && i.getStringExtra("new_detail_url").startsWith(H5 + "activity/detail/109.html?channelId=1&token=" + Session.token())));
        assertTrue(opened.stream().noneMatch(i -> i.getComponent().getClassName().equals(VoteActivity.class.getName())));
    }

    @Test
    public void deepLinkWithoutDataSaysParameterError() {
        Activity outside = Robolectric.buildActivity(OutsideActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        // Both a link with no data and one whose contentId is not a number show the parameter
        // error text.
        assertEquals("参数错误,无法启动", ((TextView) outside.findViewById(R.id.text)).getText().toString());
        Intent bad = new Intent(Intent.ACTION_VIEW, Uri.parse("palmnews://" + PKG + "?contentId=abc"));
        outside = Robolectric.buildActivity(OutsideActivity.class, bad).setup().get();
        assertEquals("参数错误,无法启动", ((TextView) outside.findViewById(R.id.text)).getText().toString());
    }
}
