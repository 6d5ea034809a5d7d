/*
 * Robolectric tests, run with native graphics, start the app on the "我的" tab and cover: login
 * gating when logged out, the header for a logged-in user, the bind row for an unbound WeChat
 * user, settings and nickname, text size, sharing, head upload, logout, and the about, protocol
 * and help pages. myTab() launches the app and waits until the header shows the login state.
 * click() performs a click and start() builds whatever activity the fired intent names, so a test
 * can chain screens. toast(), dialog() and pageUrl() then check the toast, dialog or web page that
 * a step produced.
 */
package com.dorravo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dorravo.MainActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.bean.User;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.utils.SPUtils;
import com.newnet.lssx.palmNews.R;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import palmnews.stub.PalmNewsStart;
import palmnews.stub.Session;
import palmnews.stub.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static palmnews.stub.PalmNewsStart.waitFor;

// “我的”页的任务：个人信息、设置、昵称、字号、分享应用、头像、退出登录、关于/协议/帮助（从应用启动开始）
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTabJobsTest {

    /**
     * When logged out, clicking any of these views must send the user to LoginActivity.
     */
    private static final int[] GATED = {R.id.tv_myfrag_comments, R.id.tv_myfrag_message, R.id.tv_myfrag_fact, R.id.tv_myfrag_advice,
            R.id.tv_myfrag_setpwd, R.id.tv_myfrag_collection, R.id.iv_myfrag_head, R.id.iv_my_right_setting};

    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    // 启动应用，点底部栏的“我的”，等到页头显示出登录状态
    private static Activity myTab() throws Exception {
        Activity main = PalmNewsStart.launch();
        PalmNewsStart.tab(main, AppConfig.MY_BAR);
        // The header text is filled in after the tab appears, so the wait ends only once it is
        // non-empty.
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_myfrag_mobile) != null
                && ((TextView) main.findViewById(R.id.tv_myfrag_mobile)).length() > 0));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // 点击界面上的控件，启动应用随之发出的Intent
    private static Activity click(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return start(from);
    }

    private static Activity start(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // The class is loaded from the intent's component name, so any target screen can be built.
        // asSubclass fails if that class is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static boolean toast(String regex) {
        // matches() must match the whole trimmed text, so a pattern like "成功清除.+缓存" accepts any
        // cache size between the two fixed parts.
        return waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().trim().matches(regex));
    }

    private static DialogFragment dialog(Activity a, String tag) {
        DialogFragment[] f = new DialogFragment[1];
        // The fragment can be found before its dialog is created, so the wait also requires
        // getDialog() to be non-null.
        assertTrue(waitFor(() -> (f[0] = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag)) != null
                && f[0].getDialog() != null));
        return f[0];
    }

    // 网页界面加载的地址（X5在Robolectric中退回系统WebView）
    private static String pageUrl(Activity a) {
        // Finds the first WebView under the decor view and returns the URL last loaded into it, as
        // recorded by its shadow.
        return shadowOf(PalmNewsStart.find(a.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
    }

    @Test
    public void loggedOutMyTabSendsEveryGatedRowToLogin() throws Exception {
        Activity main = myTab();
        assertEquals("您还未登录账号,请登录", text(main, R.id.tv_myfrag_mobile));
        assertFalse(main.findViewById(R.id.un_login_btn).isShown());
        assertFalse(main.findViewById(R.id.tv_myfrag_bind_mobile).isShown());
        // Each click's intent is consumed here, so every pass checks the intent from its own
        // click.
        for (int id : GATED) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void myTabShowsTheLoggedInUser() throws Exception {
        String mobile = Session.loggedIn();
        Activity main = myTab();
        // The header shows "用户" plus the mobile number from index 7 on. For an 11-digit number
        // such as 13800138000 that gives "用户8000".
        assertEquals("用户" + mobile.substring(7), text(main, R.id.tv_myfrag_mobile));
        assertEquals("修改密码", text(main, R.id.tv_myfrag_setpwd));
        assertTrue(main.findViewById(R.id.un_login_btn).isShown());
        assertFalse(main.findViewById(R.id.tv_myfrag_bind_mobile).isShown());
    }

    // 未绑定手机的微信用户：显示绑定手机一栏、“设置密码”；绑定一栏打开绑定对话框，其协议链接打开用户协议
    @Test
    public void unboundThirdPartyUserGetsBindRowAndSetPassword() throws Exception {
        User user = Session.unboundThirdParty("WX");
        Activity main = myTab();
        assertEquals(user.getBody().getUserName(), text(main, R.id.tv_myfrag_mobile));
        assertEquals("设置密码", text(main, R.id.tv_myfrag_setpwd));
        assertTrue(main.findViewById(R.id.tv_myfrag_bind_mobile).isShown());
        main.findViewById(R.id.tv_myfrag_bind_mobile).performClick();
        // The protocol link inside the bind dialog fires an intent, and start(main) builds the web
        // page it opens.
        dialog(main, "bindMobileDialogFragment").getDialog().findViewById(R.id.tv_register_protocol).performClick();
        assertEquals(AppConfig.OFFICIAL_BASE_HOST + "protocol.html", pageUrl(start(main)));
    }

    @Test
    public void settingsShowUserClearCacheAndSaveNickName() throws Exception {
        String mobile = Session.loggedIn();
        Activity settings = click(myTab(), R.id.iv_my_right_setting);
        assertEquals(mobile, text(settings, R.id.tv_setting_mobile));
        assertEquals("用户" + mobile.substring(7), text(settings, R.id.tv_setting_nick_name));
        settings.findViewById(R.id.tv_setting_clear_cache).performClick();
        assertTrue(toast("成功清除.+缓存"));

        Activity nick = click(settings, R.id.ll_setting_nick_name);
        EditText name = nick.findViewById(R.id.et_nike_name);
        // The nickname screen opens already filled with the current nickname.
        assertEquals("用户" + mobile.substring(7), name.getText().toString());
        name.setText(" ");
        nick.findViewById(R.id.tv_base_tool_right).performClick();
        assertTrue(toast("昵称不能为空"));
        name.setText("新昵称");
        nick.findViewById(R.id.tv_base_tool_right).performClick();
        assertTrue(toast("昵称保存成功"));
        assertTrue(nick.isFinishing());
        assertEquals("新昵称", StandInServer.get().userByMobile(mobile).name);
        // Settings started the nickname screen for a result, and the test hands that result back
        // by hand so the settings label can update.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        assertEquals("新昵称", text(settings, R.id.tv_setting_nick_name));
    }

    @Test
    public void textSizeIsKeptAndUsedInDetailUrls() throws Exception {
        Session.loggedIn();
        Activity main = myTab();
        Activity settings = click(main, R.id.iv_my_right_setting);
        settings.findViewById(R.id.tv_setting_textsize).performClick();
        Intent sizeIntent = shadowOf(settings).getNextStartedActivity();
        // The controller is kept so the activity can be destroyed, and a second instance built
        // from the same intent must still show the big size.
        ActivityController<SetTextSizeActivity> size = Robolectric.buildActivity(SetTextSizeActivity.class, sizeIntent).setup();
        ((RadioGroup) size.get().findViewById(R.id.set_text_size_rg)).check(R.id.set_text_size_big);
        size.pause().stop().destroy();
        assertEquals(R.id.set_text_size_big, ((RadioGroup) Robolectric.buildActivity(SetTextSizeActivity.class, sizeIntent).setup().get()
                .findViewById(R.id.set_text_size_rg)).getCheckedRadioButtonId());

        PalmNewsStart.tab(main, AppConfig.HOME_BAR);
        ListView[] list = new ListView[1];
        assertTrue(waitFor(() -> (list[0] = main.findViewById(R.id.swipe_target)) != null && list[0].isShown()
                && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 1));
        int i = 0;
        while (!(list[0].getAdapter().getItem(i) instanceof NewsListBean.BodyEntity.DataEntity)) i++;
        list[0].performItemClick(null, i, i);
        // With the big size chosen, the detail URL carries fontSize=1.2.
        assertTrue(pageUrl(start(main)).contains("fontSize=1.2"));
    }

    @Test
    public void shareTheAppThroughAPlatform() throws Exception {
        Session.loggedIn();
        Activity main = myTab();
        //点分享后不等回复就返回：关掉的设置页不再申请权限、弹分享框
        main.findViewById(R.id.iv_my_right_setting).performClick();
        // Settings is opened, share is tapped and the page is closed and destroyed before any
        // reply. The check at the end shows that this closed page asked for no permission.
        ActivityController<SettingActivity> closed = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        closed.get().findViewById(R.id.tv_setting_shareapp).performClick();
        closed.get().findViewById(R.id.iv_base_tool_left).performClick();
        closed.pause().stop().destroy();
        Activity settings = click(main, R.id.iv_my_right_setting);
        settings.findViewById(R.id.tv_setting_shareapp).performClick();
        dialog(settings, "shareAppDialogFragment").getDialog().findViewById(R.id.tv_share_wechat).performClick();
        assertTrue(toast("分享成功啦"));
        // ShareAction records the last share, which must name WEIXIN and the app download page.
        Map<String, String> shared = ShareAction.getLastShared();
        assertEquals("WEIXIN", shared.get("platform"));
        assertEquals(AppConfig.BASE_HOST + "h5/app/download.html", shared.get("url"));
        assertNull(shadowOf(closed.get()).getLastRequestedPermission());
    }

    @Test
    public void pickedHeadIsUploadedAndShownOnMyTab() throws Exception {
        //之前的测试留下的“我的”页仍订阅着事件总线（静态的），换一条新总线
        PalmNewsStart.freshBus();
        String mobile = Session.loggedIn();
        //先打开应用、点“我的”，不等它问完服务器就退出（主页面销毁）
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup();
        PalmNewsStart.tab(left.get(), AppConfig.MY_BAR);
        left.get().getSupportFragmentManager().executePendingTransactions();
        left.pause().stop().destroy();
        Activity main = myTab();
        Activity head = click(main, R.id.iv_myfrag_head);
        pickHead(head, Color.RED);
        // The stored head URL must start with BASE_HOST img/head/ followed by the user's server
        // id, and the header must show the red picture.
        assertTrue(waitFor(() -> SPUtils.getStringType(main, "user_login_headimg").startsWith(AppConfig.BASE_HOST + "img/head/" + StandInServer.get().userByMobile(mobile).id)
                && shows(main.findViewById(R.id.iv_myfrag_head), Color.RED)));
        //再换一张：新头像有新地址，“我的”页不再显示磁盘缓存里的旧图
        String first = SPUtils.getStringType(main, "user_login_headimg");
        pickHead(head, Color.BLUE);
        // The second upload must store a different URL, and the header must show blue instead of a
        // cached red image.
        assertTrue(waitFor(() -> !first.equals(SPUtils.getStringType(main, "user_login_headimg")) && shows(main.findViewById(R.id.iv_myfrag_head), Color.BLUE)));
        //设置页也显示新头像
        Activity settings = click(main, R.id.iv_my_right_setting);
        assertTrue(waitFor(() -> shows(settings.findViewById(R.id.iv_setting_head), Color.BLUE)));
        //退出的那个“我的”页不再处理它的回复、不再响应换头像
        assertEquals(2, ShadowLog.getLogsForTag("GXY").stream().filter(l -> "换头像成功".equals(l.msg)).count());
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith(MyFragment.class.getName())));
    }

    // 在头像页选一张纯色图片并上传
    private static void pickHead(Activity head, int color) throws Exception {
        head.findViewById(R.id.btn_user_head_change).performClick();
        // The head page starts the picker for a result, and receiveResult below needs that same
        // intent.
        Intent pick = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File png = File.createTempFile("head", ".png");
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getAbsolutePath());
        // Old toasts are cleared so that the success toast from the first upload cannot satisfy
        // the check for the second.
        ShadowToast.reset();
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        assertTrue(toast("头像上传成功"));
    }

    // 控件显示的是Glide载入的那种颜色的图片
    private static boolean shows(ImageView iv, int color) {
        // getCurrent() unwraps state drawables. During a Glide crossfade, layer 1 of the
        // TransitionDrawable is the new image, and pixel (4,4) lies inside the 8x8 picture.
        Drawable d = iv.getDrawable() == null ? null : iv.getDrawable().getCurrent();
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1).getCurrent();
        return d instanceof GlideBitmapDrawable && ((GlideBitmapDrawable) d).getBitmap().getPixel(4, 4) == color;
    }

    @Test
    public void logOutKillsTheTokenAndClearsTheSession() throws Exception {
        Session.loggedIn();
        String token = Session.token();
        Activity main = myTab();
        main.findViewById(R.id.un_login_btn).performClick();
        assertTrue(toast("退出登录成功"));
        assertEquals("请去登录查看更多内容", text(main, R.id.tv_myfrag_mobile));
        assertFalse(main.findViewById(R.id.un_login_btn).isShown());
        // After logout, the session token is empty, the stored login flag is false, and the server
        // answers "1007" for the old token.
        assertEquals("", Session.token());
        assertFalse(SPUtils.getBooleanType(main, "user_login_status"));
        assertEquals("1007", RetrofitManager.createService(UserApiService.class).chechUserLoginStatus(token).toBlocking().first().getStatus());
    }

    @Test
    public void aboutProtocolAndHelpShowTheirPages() throws Exception {
        Activity main = myTab();
        Activity about = click(main, R.id.tv_myfrag_about_company);
        assertEquals("当前版本：1.0.1", text(about, R.id.tv_company_version));
        assertEquals(AppConfig.OFFICIAL_BASE_HOST + "help.html", pageUrl(click(about, R.id.tv_company_help_center)));
        // No one is logged in, so the comments row opens the login screen. From there the register
        // and quick-login screens each open the protocol page.
        Activity login = click(main, R.id.tv_myfrag_comments);
        Activity register = click(login, R.id.tv_base_tool_right);
        assertEquals(AppConfig.OFFICIAL_BASE_HOST + "protocol.html", pageUrl(click(register, R.id.tv_register_protocol)));
        Activity quick = click(login, R.id.tv_login_quick_login);
        assertEquals(AppConfig.OFFICIAL_BASE_HOST + "protocol.html", pageUrl(click(quick, R.id.tv_register_protocol)));
    }
}
