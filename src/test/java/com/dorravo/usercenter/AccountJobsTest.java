package com.dorravo.usercenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorravo.MainActivity;
import com.dorravo.data.AppConfig;
import com.dorravo.newcenter.VoteActivity;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.dialog.BindMobileDialogFragment;
import com.newnet.lssx.palmNews.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import palmnews.stub.PalmNewsStart;
import palmnews.stub.Session;
import palmnews.stub.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static palmnews.stub.PalmNewsStart.waitFor;

// 账号类工作：注册、密码登录、快捷登录、微信/QQ登录与绑定手机、找回密码、设置/修改密码
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.get();
    private Activity main;

    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    @Test
    public void registerLogsTheNewAccountIn() throws Exception {
        //之前的测试留下的登录页仍订阅着事件总线（静态的），换一条新总线
        PalmNewsStart.freshBus();
        openMyTab();
        //先打开登录页又返回关掉：关掉的登录页不再响应注册后的自动登录
        click(main, R.id.iv_myfrag_head);
        // The closed page is built from the intent the head click started, so it gets the same
        // extras as the page that stays open.
        ActivityController<LoginActivity> closed = Robolectric.buildActivity(LoginActivity.class, next(main)).setup();
        click(closed.get(), R.id.iv_base_tool_left);
        closed.pause().stop().destroy();
        LoginActivity login = open(main, R.id.iv_myfrag_head, LoginActivity.class);
        RegisterActivity reg = open(login, R.id.tv_base_tool_right, RegisterActivity.class);
        String m = Session.newMobile();
        type(reg, R.id.et_register_phone, m);
        TextView codeBtn = (TextView) reg.findViewById(R.id.tb_register);
        codeBtn.performClick();
        assertTrue(waitFor(() -> server.smsCode(m, 1) != null));
        assertFalse(codeBtn.isEnabled());
        // The countdown is read as whole seconds. After the looper idles for 5 s it must be
        // exactly 5 lower, e.g. 59 becomes 54.
        int left = seconds(codeBtn);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left - 5, seconds(codeBtn));
        type(reg, R.id.et_register_mobile_code, server.smsCode(m, 1));
        type(reg, R.id.et_register_password, "abc123");
        // The protocol box is ticked by default. The checks test clicks it once to untick it.
        assertTrue(((CheckBox) reg.findViewById(R.id.cb_user_protocol)).isChecked());
        click(reg, R.id.btn_register);
        assertTrue(waitFor(() -> SPUtils.getBooleanType(app, "user_login_status")));
        // Not waited for: this toast must already be shown by the time the login status is stored.
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertTrue(toast("登录成功"));
        assertEquals(m, SPUtils.getStringType(app, "user_login_mobile"));
        assertTrue(reg.isFinishing() && login.isFinishing());
        // Exactly one login message may be logged. A second one would mean the destroyed page
        // still handled the event.
        assertEquals(1, ShadowLog.getLogsForTag("PalmNews").stream().filter(l -> "接收到登录消息了".equals(l.msg)).count());
    }

    @Test
    public void registerChecksShowTheirMessages() throws Exception {
        RegisterActivity reg = open(loginFromMyTab(), R.id.tv_base_tool_right, RegisterActivity.class);
        String m = Session.newMobile();
        // Each field is filled only after its own message shows, so the page must check the fields
        // in this order.
        expect(reg, R.id.btn_register, "注册账号不能为空");
        type(reg, R.id.et_register_phone, "1234");
        expect(reg, R.id.btn_register, "请输入正确的手机号码");
        type(reg, R.id.et_register_phone, m);
        expect(reg, R.id.btn_register, "注册密码不能为空");
        type(reg, R.id.et_register_password, "ab1");
        expect(reg, R.id.btn_register, "请填写6-15位字母或数字");
        type(reg, R.id.et_register_password, "abc123");
        expect(reg, R.id.btn_register, "手机验证码不能为空");
        type(reg, R.id.et_register_mobile_code, "123456");
        // Unticking must be refused before the code reaches the server. Ticking it again lets the
        // wrong code through to "短信验证码错误或已失效".
        click(reg, R.id.cb_user_protocol);
        expect(reg, R.id.btn_register, "请你勾选同意协议");
        click(reg, R.id.cb_user_protocol);
        expect(reg, R.id.btn_register, "短信验证码错误或已失效");
        // A refused registration must leave no account for this mobile.
        assertNull(server.userByMobile(m));
    }

    @Test
    public void passwordLoginShowsTheUserOnTheMyTab() throws Exception {
        String m = Session.newMobile();
        Session.register(m, "abc123");
        LoginActivity login = loginFromMyTab();
        assertEquals("您还未登录账号,请登录", myName());
        passwordLogin(login, m, "abc123");
        assertTrue(login.isFinishing());
        assertEquals(m, SPUtils.getStringType(app, "user_login_mobile"));
        assertEquals("", SPUtils.getStringType(app, "user_login_password"));//不保存密码
        backToMain();
        // The My tab shows "用户" plus the mobile from index 7 on, e.g. 13800001234 gives 用户1234.
        assertTrue(waitFor(() -> ("用户" + m.substring(7)).equals(myName())));
    }

    @Test
    public void passwordLoginChecksShowTheirMessages() throws Exception {
        String m = Session.newMobile();
        Session.register(m, "abc123");
        LoginActivity login = loginFromMyTab();
        expect(login, R.id.btn_login, "登录账号不能为空");
        type(login, R.id.et_login_phone, "1234");
        expect(login, R.id.btn_login, "请输入正确的手机号码");
        type(login, R.id.et_login_phone, m);
        expect(login, R.id.btn_login, "密码不能为空");
        type(login, R.id.et_login_password, "ab1");
        expect(login, R.id.btn_login, "请填写6-15位字母或数字");
        type(login, R.id.et_login_password, "abc999");
        expect(login, R.id.btn_login, "登录失败手机号或密码错误");
        assertFalse(SPUtils.getBooleanType(app, "user_login_status"));
    }

    @Test
    public void loginFromAPushOpensTheNews() throws Exception {
        String m = Session.newMobile();
        Session.register(m, "abc123");
        PalmNewsStart.launch();
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, new UMessage(new JSONObject(
                "{msg_id:'p1',body:{after_open:'go_custom',custom:'news'},extra:{newType:'8',contentId:'104',title:'投票'}}")));
        Intent push = shadowOf(app).getNextStartedActivity();
        // The push click handler must send the user to login with PUSH_LOGIN_TYPE, carrying the
        // news fields as extras.
        assertEquals(AppConfig.PUSH_LOGIN_TYPE, push.getIntExtra("login_after_jump_activity", 0));
        // 推送的新闻参数交给登录页（应用中没有页面把 PUSH_LOGIN_TYPE 转给登录页）
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtras(push.getExtras())).setup().get();
        passwordLogin(login, m, "abc123");
        assertTrue(login.isFinishing());
        Intent news = next(login);
        // After login the pushed fields decide the screen: VoteActivity, with the content id and
        // the token from this login in its URL.
        assertEquals(VoteActivity.class.getName(), news.getComponent().getClassName());
        String url = news.getStringExtra("new_detail_url");
        assertTrue(url, url.contains("vote/detail/104.html") && url.contains("token=" + SPUtils.getStringType(app, "user_login_token")));
    }

    @Test
    public void quickLoginRefusesWrongCodeAndUntickedProtocol() throws Exception {
        QuickLoginActivity quick = open(loginFromMyTab(), R.id.tv_login_quick_login, QuickLoginActivity.class);
        String m = Session.newMobile();
        type(quick, R.id.et_quick_login_phone, m);
        click(quick, R.id.tb_quick_login);
        assertTrue(waitFor(() -> server.smsCode(m, 0) != null));
        type(quick, R.id.et_quick_login_mobile_code, "000000");
        click(quick, R.id.cb_user_protocol);
        expect(quick, R.id.btn_quick_login, "请你勾选同意协议");
        click(quick, R.id.cb_user_protocol);
        expect(quick, R.id.btn_quick_login, "短信验证码错误或已失效");
        assertFalse(SPUtils.getBooleanType(app, "user_login_status"));
    }

    @Test
    public void wechatLoginThenBindMobile() throws Exception {
        LoginActivity login = loginFromMyTab();
        assertTrue(login.findViewById(R.id.ln_qq_wx_login).isShown());
        View dialog = bindDialog(login, R.id.iv_wechat_login);
        // The third-party flag is stored before any mobile is bound.
        assertTrue(SPUtils.getBooleanType(app, "user_login_third_way_status"));
        String m = Session.newMobile();
        ((EditText) dialog.findViewById(R.id.et_bind_mobile_num)).setText(m);
        dialog.findViewById(R.id.tb_bin_downtimebtn).performClick();
        assertTrue(waitFor(() -> server.smsCode(m, 3) != null));
        ((EditText) dialog.findViewById(R.id.et_bind_mobile_authcode)).setText(server.smsCode(m, 3));
        dialog.findViewById(R.id.btn_bind_mobile_bind).performClick();
        assertTrue(toast("绑定成功!"));
        // The bound account keeps the "WX用户" name made at the WeChat login.
        assertTrue(server.userByMobile(m).name.startsWith("WX用户"));
        assertTrue(SPUtils.getBooleanType(app, "user_login_third_way_bind_mobile_status"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqLoginSkipBindGoesHomeOnce() throws Exception {
        leaveBindDialog(R.id.tv_jumpbind);
    }

    @Test
    public void qqLoginCloseBindGoesHomeOnce() throws Exception {
        leaveBindDialog(R.id.iv_bind_mobile_close);
    }

    @Test
    public void forgotPasswordThenTheNewPasswordLogsIn() throws Exception {
        String m = Session.newMobile();
        Session.register(m, "abc123");
        StepOneActivity one = open(loginFromMyTab(), R.id.tv_login_forgetpwd, StepOneActivity.class);
        ImageView captcha = (ImageView) one.findViewById(R.id.iv_step_img_auth);
        // Waits for both the image and the server's code under the page's current uuid. Either one
        // alone leaves nothing to type.
        assertTrue(waitFor(() -> captcha.getDrawable() != null && server.captchaCode(uuid(one)) != null));
        String first = uuid(one);
        // Tapping the captcha asks for a new image under a new uuid, so the uuid is read again
        // instead of being kept.
        captcha.performClick();
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals(first, uuid(one));
        assertTrue(waitFor(() -> server.captchaCode(uuid(one)) != null));
        type(one, R.id.et_step_one_phone, m);
        String second = uuid(one);
        // A wrong picture code also replaces the uuid. The code is typed only after the server
        // knows the new uuid, or it would belong to a stale captcha.
        type(one, R.id.et_step_one_phone_code, "x");
        expect(one, R.id.btn_step_one_next, "图片验证码错误");
        assertNotEquals(second, uuid(one));
        assertTrue(waitFor(() -> server.captchaCode(uuid(one)) != null));
        type(one, R.id.et_step_one_phone_code, server.captchaCode(uuid(one)));
        click(one, R.id.btn_step_one_next);
        assertTrue(waitFor(() -> one.isFinishing() && server.smsCode(m, 2) != null));
        StepTwoActivity two = started(one, StepTwoActivity.class);
        // The mobile is masked as its first 3 characters, "****", then the rest from index 7, e.g.
        // 13800001234 gives 138****1234.
        assertEquals("验证码已发送到" + m.substring(0, 3) + "****" + m.substring(7) + ",请查收短信",
                ((TextView) two.findViewById(R.id.tv_step_two_info)).getText().toString());
        type(two, R.id.et_step_two_phone_code, server.smsCode(m, 2));
        click(two, R.id.btn_step_two_next);
        assertTrue(waitFor(two::isFinishing));
        StepThreeActivity three = started(two, StepThreeActivity.class);
        type(three, R.id.et_step_three_new_pwd, "new456");
        expect(three, R.id.btn_step_complete, "找回密码完成");
        passwordLogin(started(three, LoginActivity.class), m, "new456");
    }

    @Test
    public void changePasswordNeedsTheOldOneThenTheNewOneLogsIn() throws Exception {
        String m = Session.loggedIn();
        ResetPWDActivity reset = resetFromMyTab("修改密码");
        // On this page the first field takes the current password and the second takes the new
        // one, as the three messages below show.
        type(reset, R.id.et_reset_new_pwd, "abc999");
        type(reset, R.id.et_reset_again_pwd, "new456");
        expect(reset, R.id.btn_reset_pwd, "原密码错误");
        type(reset, R.id.et_reset_new_pwd, "abc123");
        type(reset, R.id.et_reset_again_pwd, "abc123");
        // The same current password in both fields is refused before any change is made.
        expect(reset, R.id.btn_reset_pwd, "新密码不能与原始密码相同");
        type(reset, R.id.et_reset_again_pwd, "new456");
        expect(reset, R.id.btn_reset_pwd, "修改密码成功");
        assertTrue(reset.isFinishing());
        // Changing the password must not store it locally either.
        assertEquals("", SPUtils.getStringType(app, "user_login_password"));
        logoutAndLogin(m, "new456");
    }

    @Test
    public void setPasswordForAQuickLoginUserThenItLogsIn() throws Exception {
        LoginActivity login = loginFromMyTab();
        QuickLoginActivity quick = open(login, R.id.tv_login_quick_login, QuickLoginActivity.class);
        String m = Session.newMobile();
        quickLogin(quick, m);
        // A successful quick login closes both the quick page and the login page.
        assertTrue(quick.isFinishing() && login.isFinishing());
        assertNotNull(server.userByMobile(m));
        backToMain();
        // A user who signed in by quick login has no password, so the row reads "设置密码" instead of
        // "修改密码".
        ResetPWDActivity reset = resetFromMyTab("设置密码");
        type(reset, R.id.et_reset_new_pwd, "set789");
        type(reset, R.id.et_reset_again_pwd, "set789");
        expect(reset, R.id.btn_reset_pwd, "设置密码成功");
        assertEquals("", SPUtils.getStringType(app, "user_login_password"));
        logoutAndLogin(m, "set789");
    }

    // ---- 用户的操作 ----

    // 从应用启动，点底部栏“我的”，等个人中心问完服务器
    private void openMyTab() throws Exception {
        main = PalmNewsStart.launch();
        PalmNewsStart.tab(main, AppConfig.MY_BAR);
        assertTrue(waitFor(() -> myName().length() > 0));
    }

    // 回到主页面：Android 先暂停再恢复它，“我的”重新问服务器
    private void backToMain() {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    private String myName() {
        TextView name = (TextView) main.findViewById(R.id.tv_myfrag_mobile);
        // Returns "" while the name view is missing, so the waits keep polling instead of failing
        // on null.
        return name == null ? "" : name.getText().toString();
    }

    private LoginActivity loginFromMyTab() throws Exception {
        openMyTab();
        return open(main, R.id.iv_myfrag_head, LoginActivity.class);
    }

    private ResetPWDActivity resetFromMyTab(String label) throws Exception {
        // Reuses the main page launched by an earlier login step, so the My tab sees the session
        // that step created.
        if (main == null) openMyTab();
        assertTrue(waitFor(() -> label.equals(((TextView) main.findViewById(R.id.tv_myfrag_setpwd)).getText().toString())));
        return open(main, R.id.tv_myfrag_setpwd, ResetPWDActivity.class);
    }

    private void passwordLogin(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_login_phone, mobile);
        type(login, R.id.et_login_password, password);
        expect(login, R.id.btn_login, "登录成功");
        assertTrue(SPUtils.getBooleanType(app, "user_login_status"));
    }

    private void quickLogin(QuickLoginActivity quick, String mobile) {
        type(quick, R.id.et_quick_login_phone, mobile);
        click(quick, R.id.tb_quick_login);
        assertTrue(waitFor(() -> server.smsCode(mobile, 0) != null));
        type(quick, R.id.et_quick_login_mobile_code, server.smsCode(mobile, 0));
        expect(quick, R.id.btn_quick_login, "登录成功");
        assertEquals(mobile, SPUtils.getStringType(app, "user_login_mobile"));
    }

    // 退出登录，再从“我的”用新密码登录
    private void logoutAndLogin(String mobile, String password) {
        expect(main, R.id.un_login_btn, "退出登录成功");
        passwordLogin(open(main, R.id.iv_myfrag_head, LoginActivity.class), mobile, password);
    }

    // 第三方登录一个没绑手机的身份，等绑定手机弹窗
    private View bindDialog(LoginActivity login, int platform) {
        click(login, platform);
        // The dialog is added asynchronously after the third-party login returns, so the tag is
        // polled.
        assertTrue(waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("bindMobileDialogFragment") != null));
        BindMobileDialogFragment f = (BindMobileDialogFragment) login.getSupportFragmentManager().findFragmentByTag("bindMobileDialogFragment");
        assertTrue(f.getDialog().isShowing());
        // The decor view holds the dialog's own views, which the activity cannot find.
        return f.getDialog().getWindow().getDecorView();
    }

    // QQ登录一个没绑手机的身份，在绑定弹窗点“跳过”或关闭：回调回主页面一次，关掉登录页
    private void leaveBindDialog(int button) throws Exception {
        LoginActivity login = loginFromMyTab();
        bindDialog(login, R.id.iv_qq_login).findViewById(button).performClick();
        // Runs pending main-looper work so the dialog's callbacks have started their screens
        // before the intents are counted.
        shadowOf(getMainLooper()).idle();
        int mains = 0;
        // Drains every intent the login page started and counts only MainActivity. Two starts from
        // one button would fail the assert below.
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) mains++;
        }
        assertEquals(1, mains);
        assertTrue(login.isFinishing());
    }

    private static String uuid(StepOneActivity one) {
        try {
            // Reads the page's private "uuid" field. Renaming that field breaks every captcha step
            // here.
            Field f = StepOneActivity.class.getDeclaredField("uuid");
            f.setAccessible(true);
            return (String) f.get(one);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int seconds(TextView countDown) {
        String t = countDown.getText().toString();
        assertTrue(t, t.endsWith("s后重新获取"));
        // "55s后重新获取" gives 55. Text in any other form fails the assert above first.
        return Integer.parseInt(t.substring(0, t.indexOf('s')));
    }

    // 点一个视图，取应用发出的Intent，打开那个页面
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        return started(from, cls);
    }

    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent intent = next(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity from) {
        Intent intent;
        do {//跳过主页面申请存储权限的Intent
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertNotNull("no screen started", intent);
        return intent;
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // Only a view that is shown can be clicked, so a hidden button fails here instead of being
        // clicked silently.
        assertTrue(v.isShown());
        v.performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    // 点按钮，等这条新提示
    private static void expect(Activity a, int button, String text) {
        // Counts toasts before the click, so the same text shown by an earlier step cannot satisfy
        // the wait. The new toast must appear after the click and must be the latest one.
        int before = ShadowToast.shownToastCount();
        click(a, button);
        assertTrue(text, waitFor(() -> ShadowToast.shownToastCount() > before && text.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static boolean toast(String text) {
        // True if the text was shown at any time in this test, not just after the last step.
        return waitFor(() -> ShadowToast.showedToast(text));
    }
}
