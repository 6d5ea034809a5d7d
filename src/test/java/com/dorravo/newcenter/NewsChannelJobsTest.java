/*
 * Drives the news screen end to end under Robolectric. Each test launches the app through
 * PalmNewsStart and polls with waitFor for asynchronous loads. It then clicks views and checks
 * tabs, list rows, toasts, popups and the intents the activity starts. The shared field main is
 * reassigned by every start(), and every view helper reads from it. List helpers address rows by
 * news contentId rather than by position and skip header views, so the home channel's banner and
 * menu header do not shift indexes. Restart checks finish the activity, call start() again and
 * expect earlier choices to remain.
 */
package com.dorravo.newcenter;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorravo.bean.NewsListBean.BodyEntity.DataEntity;
import com.dorravo.data.AppConfig;
import com.dorravo.lifecenter.LifeActivity;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.webview.X5LoadWebview;
import com.newnet.lssx.palmNews.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import palmnews.stub.PalmNewsStart;
import palmnews.stub.Session;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static palmnews.stub.PalmNewsStart.find;
import static palmnews.stub.PalmNewsStart.texts;
import static palmnews.stub.PalmNewsStart.waitFor;

// 新闻频道的任务：频道与频道管理、无图模式、频道列表、首页菜单、打开新闻
@RunWith(RobolectricTestRunner.class)
public class NewsChannelJobsTest {

    /**
     * Prefix of the H5 pages the web views must load, e.g. H5 + "channel/14.html" for the channel
     * at tab 4.
     */
    private static final String H5 = AppConfig.BASE_HOST + "h5/";
    /**
     * Activity from the latest start(); helpers must not be called before start().
     */
    private FragmentActivity main;

    /**
     * Runs after every test.
     */
    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    @Test
    public void channelsAreManagedKeptAfterRestartAndPickedByMenuTile() throws Exception {
        start();
        // The pager holds one page per tab.
        assertEquals(Arrays.asList("首页", "要闻", "本地", "科技", "直播", "体育"), tabs());
        assertEquals(6, pager().getAdapter().getCount());
        //频道管理：隐藏"本地"，"直播"上移一位，关闭后重新加载
        main.findViewById(R.id.iv_channel_handle).performClick();
        // The shadow application's latest popup is the channel manager just opened by the handle.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView manager = popup.getContentView().findViewById(R.id.lv_channel_manager);
        channelRow(manager, "本地").findViewById(R.id.cb_channel_show).performClick();
        channelRow(manager, "直播").findViewById(R.id.tv_channel_up).performClick();
        // A second click on the handle closes the manager; tabs change afterwards, so the check
        // below polls.
        main.findViewById(R.id.iv_channel_handle).performClick();
        // Trace: from 首页 要闻 本地 科技 直播 体育, moving 直播 up one swaps it with 科技, and hiding 本地 removes
        // it.
        List<String> chosen = Arrays.asList("首页", "要闻", "直播", "科技", "体育");
        assertTrue(waitFor(() -> tabs().equals(chosen)));
        //重启后保持
        main.finish();
        start();
        assertEquals(chosen, tabs());
        //首页菜单中名为频道的格子切换到该频道
        assertTrue(waitFor(() -> texts(menu()).size() == 4));
        tile("科技").performClick();
        // 科技 sits at index 3 in the chosen order, so both the pager and the tab must move there.
        assertTrue(waitFor(() -> pager().getCurrentItem() == 3));
        assertTrue(tabLayout().getTabAt(3).isSelected());
    }

    @Test
    public void imageModeHidesThumbnailsAndPlayersAndMirrorsMyTab() throws Exception {
        start();
        ListView home = list(0);
        // row() on an id not yet loaded would use indexOf's -1, so lookups wait for the list
        // first.
        assertTrue(waitFor(() -> count(home) >= 10));
        assertEquals(View.VISIBLE, row(home, 101).findViewById(R.id.iv_new_type2_img).getVisibility());
        assertEquals(View.VISIBLE, row(home, 105).findViewById(R.id.jc_video).getVisibility());
        CompoundButton imgModel = main.findViewById(R.id.cb_newcenter_imgmodel);
        // Checked means images are shown; the click below turns on no-image mode.
        assertTrue(imgModel.isChecked());
        imgModel.performClick();
        // Rows already on screen change without reloading the list.
        assertEquals(View.GONE, row(home, 101).findViewById(R.id.iv_new_type2_img).getVisibility());
        assertEquals(View.GONE, row(home, 105).findViewById(R.id.jc_video).getVisibility());
        assertEquals(View.VISIBLE, row(home, 105).findViewById(R.id.no_image).getVisibility());
        //"我的"里的无图开关与之同步，反过来也一样
        PalmNewsStart.tab(main, "我的");
        // The 我的 tab's views appear asynchronously, so wait for the switch before reading it.
        assertTrue(waitFor(() -> main.findViewById(R.id.start_finger_login) != null));
        CompoundButton noImage = main.findViewById(R.id.start_finger_login);
        // The two switches hold opposite checked states for the same mode; one click on this one
        // flips the news switch back to checked.
        assertTrue(noImage.isChecked());
        noImage.performClick();
        assertTrue(imgModel.isChecked());
        PalmNewsStart.tab(main, "新闻");
        assertEquals(View.VISIBLE, row(home, 101).findViewById(R.id.iv_new_type2_img).getVisibility());
    }

    @Test
    public void imageModeReachesChannelsStillLoadingAndIsKeptAfterRestart() throws Exception {
        start();
        CompoundButton imgModel = main.findViewById(R.id.cb_newcenter_imgmodel);
        //频道列表还没回来时切到无图，回来后再切回有图
        ((ViewGroup) tabLayout().getChildAt(0)).getChildAt(2).performClick();
        imgModel.performClick();
        ListView local = list(2);
        assertTrue(waitFor(() -> count(local) == 4));
        assertEquals(View.GONE, row(local, 202).findViewById(R.id.iv_new_type2_img).getVisibility());
        //三图新闻只带来一张图
        ((DataEntity) local.getAdapter().getItem(ids(local).indexOf(203))).setThumbPath(AppConfig.BASE_HOST + "img/news/203_1.png");
        imgModel.performClick();
        assertEquals(View.VISIBLE, row(local, 202).findViewById(R.id.iv_new_type2_img).getVisibility());
        assertEquals(View.VISIBLE, row(local, 203).findViewById(R.id.ll_three_image).getVisibility());
        //无图模式在重启后保持
        imgModel.performClick();
        main.finish();
        start();
        // A fresh lookup is needed because imgModel belongs to the finished activity.
        assertFalse(((CompoundButton) main.findViewById(R.id.cb_newcenter_imgmodel)).isChecked());
        ListView home = list(0);
        assertTrue(waitFor(() -> count(home) >= 10));
        assertEquals(View.GONE, row(home, 101).findViewById(R.id.iv_new_type2_img).getVisibility());
    }

    @Test
    public void homeChannelShowsBannerMenuAndServerNews() throws Exception {
        start();
        // banner() and menu() reread the header on every poll, so this waits until the banner tips
        // and all four tiles exist.
        assertTrue(waitFor(() -> banner() != null && banner().getTips() != null && texts(menu()).size() == 4));
        List<String> titles = Arrays.asList("高铁新线开通首日直击", "专题：城市更新进行时", "广告：新闻客户端下载有礼");
        assertEquals(titles, banner().getTips());
        assertTrue(texts(banner()).contains(titles.get(0)));
        assertEquals(Arrays.asList("生活节", "本地", "科技", "天气"), texts(menu()));
        // The home list mixes items also seen in other lists, e.g. 202 and 203 from the 本地
        // channel, in the server's order.
        assertEquals(Arrays.asList(101, 102, 301, 201, 202, 103, 104, 105, 302, 203), ids(list(0)));
    }

    @Test
    public void normalChannelShowsTypedRowsAndPagesWithoutDuplicates() throws Exception {
        start();
        // Tab 1 is 要闻.
        ListView news = openChannel(1);
        assertTrue(waitFor(() -> count(news) == 10));
        //按showType选行布局：0视频 1大图 2左图 3三图 4右图
        int[][] typed = {{105, R.id.jc_video}, {101, R.id.iv_new_type2_img}, {103, R.id.iv_new_type3_img},
                {102, R.id.ll_three_image}, {104, R.id.iv_new_type5_img}};
        for (int[] t : typed) {
            assertNotNull("row " + t[0], row(news, t[0]).findViewById(t[1]));
        }
        // Title, top label, then the time with minutes; compare the date-only case in
        // publicTimeShowsOnlyTheDateWhenSwitchedOff.
        assertEquals(Arrays.asList("高铁新线今日开通运营", "置顶", "2017-06-20 09:30"), texts(row(news, 101)));
        assertTrue(texts(row(news, 103)).contains("专题"));
        assertTrue(texts(row(news, 107)).contains("广告"));
        assertFalse(texts(row(news, 108)).contains("广告"));
        //上拉加载下一页，不重复；到底提示
        pull(news, -400);
        assertTrue(waitFor(() -> count(news) == 12));
        assertEquals(12, new HashSet<>(ids(news)).size());
        pull(news, -400);
        // The next page is empty, so only the toast appears and the count stays at 12.
        assertTrue(waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(12, count(news));
        //下拉重新加载第一页
        pull(news, 400);
        assertTrue(waitFor(() -> count(news) == 10));
    }

    @Test
    public void refreshSpinnerStopsWhenTheServerIsDown() throws Exception {
        start();
        ListView news = openChannel(1);
        assertTrue(waitFor(() -> count(news) == 10));
        // swipe_target's parent is the SwipeToLoadLayout that pull() drags.
        SwipeToLoadLayout layout = (SwipeToLoadLayout) news.getParent();
        PalmNewsStart.serverDown(() -> {
            pull(news, 400);
            // The spinner is already on right after the gesture; the next line waits for it to
            // stop although the request fails.
            assertTrue(layout.isRefreshing());
            assertTrue(waitFor(() -> !layout.isRefreshing()));
            assertEquals(10, count(news));
        });
    }

    @Test
    public void emptyChannelSaysNoDataAndWebChannelLoadsItsOutlink() throws Exception {
        start();
        // Tab 5 (体育) has no items; tab 4 (直播) is a web channel.
        openChannel(5);
        assertTrue(waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, count(list(5)));
        openChannel(4);
        X5LoadWebview web = fragment(4).getView().findViewById(R.id.news_web_view);
        assertTrue(web.isShown());
        // find() locates the WebView inside the custom view so its shadow can report the last
        // loaded URL.
        assertEquals(H5 + "channel/14.html", shadowOf(find(web, WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void publicTimeShowsOnlyTheDateWhenSwitchedOff() throws Exception {
        //应用启动时取到的模块开关里关闭发布时间
        assertTrue(waitFor(() -> !SPUtils.getMapType(RuntimeEnvironment.getApplication(), "model_control_key").isEmpty()));
        Map<String, Integer> models = new HashMap<>(SPUtils.getMapType(RuntimeEnvironment.getApplication(), "model_control_key"));
        models.put(AppConfig.MODEL_NEWS_PUBLIC_TIME, 0);
        SPUtils.putMapType(RuntimeEnvironment.getApplication(), "model_control_key", models);
        start();
        ListView home = list(0);
        assertTrue(waitFor(() -> count(home) >= 10));
        // With the switch off, "2017-06-20 09:30" shows as "2017-06-20".
        assertEquals(Arrays.asList("高铁新线今日开通运营", "置顶", "2017-06-20"), texts(row(home, 101)));
    }

    @Test
    public void outlinkMenuTileOpensLifePage() throws Exception {
        start();
        assertTrue(waitFor(() -> texts(menu()).size() == 4));
        tile("生活节").performClick();
        // The 生活节 tile starts LifeActivity instead of switching channel.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LifeActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the started activity from the captured intent to check its title and page URL.
        LifeActivity life = Robolectric.buildActivity(LifeActivity.class, intent).setup().get();
        assertTrue(texts(life.getWindow().getDecorView()).contains("生活节"));
        assertEquals(H5 + "menu/1.html", shadowOf(find(life.findViewById(R.id.wv_life), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void rowOrBannerTapOpensTheScreenForItsNewsType() throws Exception {
        // Logs in before launch so the token appears in the detail URLs built below.
        Session.loggedIn();
        String token = Session.token();
        start();
        ListView home = list(0);
        assertTrue(waitFor(() -> count(home) >= 10 && banner() != null && banner().getTips() != null));
        tap(home, 101);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(GraphicActivity.class.getName(), article.getComponent().getClassName());
        // Detail URL is the path with the content id, then token and fontSize=1.0.
        assertEquals(AppConfig.OFFICIAL_BASE_HOST + "news/detail/101.html?token=" + token + "&fontSize=1.0",
                article.getStringExtra("new_detail_url"));
        assertEquals("高铁新线今日开通运营", article.getStringExtra("new_link_title"));
        assertEquals(101, ((DataEntity) article.getSerializableExtra("new_detail_share_bean")).getContentId());
        GraphicActivity graphic = Robolectric.buildActivity(GraphicActivity.class, article).setup().get();
        assertEquals(article.getStringExtra("new_detail_url"), shadowOf(find(graphic.findViewById(R.id.news_webview), WebView.class)).getLastLoadedUrl());
        //登录后投票直接打开
        tap(home, 104);
        Intent vote = shadowOf(main).getNextStartedActivity();
        assertEquals(VoteActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals(AppConfig.OFFICIAL_BASE_HOST + "vote/detail/104.html?channelId=1&token=" + token + "&fontSize=1.0",
                vote.getStringExtra("new_detail_url"));
        //回到顶部，滑到轮播图第二张（专题）再点
        home.setSelection(0);
        shadowOf(getMainLooper()).idle();
        banner().setCurrentItem(1);
        assertTrue(texts(banner()).contains("专题：城市更新进行时"));
        banner().getItemView(1).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("专题：城市更新进行时", topic.getStringExtra("new_link_title"));
        // startsWith because more query parameters follow the topic path.
        assertTrue(topic.getStringExtra("new_detail_url").startsWith(AppConfig.OFFICIAL_BASE_HOST + "subject/detail/902.html"));
    }

    @Test
    public void loginOnlyItemsAskLoggedOutUsersToLogInAndUnboundUsersToBind() throws Exception {
        start();
        ListView home = list(0);
        assertTrue(waitFor(() -> count(home) >= 10));
        openChannel(1);
        ListView news = list(1);
        assertTrue(waitFor(() -> count(news) == 10));
        // Item 106 needs login: a logged-out user gets the tip dialog and nothing is started.
        tap(news, 106);
        DialogFragment tips = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("loginTipDialogFragment");
        assertNotNull(tips);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The dialog's login button starts LoginActivity carrying the item, its URL and the login
        // type for the jump after login.
        tips.getDialog().findViewById(R.id.tv_login).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(106, ((DataEntity) login.getSerializableExtra("new_detail_share_bean")).getContentId());
        assertTrue(login.getStringExtra("new_detail_url").contains("activity/detail/106.html"));
        assertEquals(AppConfig.LOOK_NEWS_LOGIN_TYPE, login.getIntExtra("login_after_jump_activity", 0));
        //QQ登录但未绑定手机的用户：绑定对话框
        SPUtils.putBooleanType(main, "user_login_status", true);
        SPUtils.putBooleanType(main, "user_login_third_way_status", true);
        SPUtils.putBooleanType(main, "user_login_third_way_bind_mobile_status", false);
        SPUtils.putStringType(main, "user_third_login_open_type", "QQ");
        tap(news, 109);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("bindMobileDialogFragment"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- 操作与查看 ----

    private void start() throws Exception {
        // Cast so the support fragment manager is reachable.
        main = (FragmentActivity) PalmNewsStart.launch();
        // More than one tab means the channel list has arrived.
        assertTrue(waitFor(() -> tabs().size() > 1));
        //启动时的存储权限请求不算
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    private TabLayout tabLayout() {
        return main.findViewById(R.id.tl_new);
    }

    private List<String> tabs() {
        // Returns an empty list until the tab layout exists, so polls can call it early.
        return tabLayout() == null ? new ArrayList<>() : texts(tabLayout());
    }

    private ViewPager pager() {
        return main.findViewById(R.id.vp_new);
    }

    //点频道标签
    private ListView openChannel(int position) {
        ((ViewGroup) tabLayout().getChildAt(0)).getChildAt(position).performClick();
        // Returns once the page's fragment has a view; its list may still be empty, so callers
        // wait on count().
        assertTrue(waitFor(() -> fragment(position) != null));
        return list(position);
    }

    /**
     * Finds the NewFragment whose new_channel_position argument matches and whose view exists, or
     * null while that page is not created.
     */
    private Fragment fragment(int position) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewFragment && f.getView() != null && f.getArguments().getInt("new_channel_position") == position) {
                return f;
            }
        }
        return null;
    }

    private ListView list(int position) {
        assertTrue(waitFor(() -> fragment(position) != null));
        return fragment(position).getView().findViewById(R.id.swipe_target);
    }

    private View header() {
        ListView home = list(0);
        // Header sits at adapter position 0; for a header position the wrapping adapter returns
        // the header view itself, or null here until it exists.
        return home.getAdapter() == null || home.getHeaderViewsCount() == 0 ? null : home.getAdapter().getView(0, null, home);
    }

    private BGABanner banner() {
        View header = header();
        return header == null ? null : header.findViewById(R.id.banner_news);
    }

    private ViewGroup menu() {
        View header = header();
        // An empty layout makes texts(menu()) return an empty list while polling instead of
        // failing.
        return header == null ? new android.widget.LinearLayout(main) : header.findViewById(R.id.rl_home_menu);
    }

    private View tile(String name) {
        ViewGroup menu = menu();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(name)) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private View channelRow(ListView manager, String title) {
        // Idling lets the manager list lay out its rows; only rows currently on screen are
        // searched.
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < manager.getChildCount(); i++) {
            if (texts(manager.getChildAt(i)).contains(title)) {
                return manager.getChildAt(i);
            }
        }
        throw new AssertionError("no channel " + title);
    }

    private static int count(ListView list) {
        // Header rows are excluded, e.g. 11 adapter entries with one header count as 10.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<>();
        // Starts after the headers, so list index i matches adapter position headers + i.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            ids.add(((DataEntity) list.getAdapter().getItem(i)).getContentId());
        }
        return ids;
    }

    //滚到某条新闻，返回显示它的行
    private static View row(ListView list, int contentId) {
        // E.g. one header and the id at index 4 gives position 5; after scrolling, the child index
        // is that position minus the first visible one.
        int position = list.getHeaderViewsCount() + ids(list).indexOf(contentId);
        list.setSelection(position);
        shadowOf(getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tap(ListView list, int contentId) {
        View row = row(list, contentId);
        // Position is read from the view on screen, so the click matches what the user would tap.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(getMainLooper()).idle();
    }

    //手指在列表上拖动：dy>0 下拉，dy<0 上拉（先滚到对应的一端）
    private static void pull(ListView list, float dy) {
        // Scrolls to the top for pull-down and to the bottom for pull-up before dragging.
        list.setSelection(dy > 0 ? 0 : list.getAdapter().getCount() - 1);
        shadowOf(getMainLooper()).idle();
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // The drag starts from the centre of the layout.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // For dy -400: y, y-100, y-400, y-400, with events 10 ms apart.
        float[] ys = {y, y + dy / 4, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            // Dispatched to the parent layout so it, not the ListView, receives the drag.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0));
        }
    }
}
