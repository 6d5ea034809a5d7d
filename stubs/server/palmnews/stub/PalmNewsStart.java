// The start command of PalmNews (README): runs the app in its host, Robolectric, against the stand-in server.
// It also lends tests the way the app is started (launch) and waited on (waitFor).
package palmnews.stub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravo.http.rx.RxBus;
import com.newnet.lssx.palmNews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PalmNewsStart {

    /** Starts the launcher activity that the manifest names, as Android does. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(main, intent).setup().get();
    }

    /** Runs the main looper (where the server's answers arrive) until the condition holds; false after 15 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view of that class under a view (depth first), null if none. */
    public static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    /** Waits until the latest toast, trimmed, says that text. */
    public static boolean toast(String text) {
        return waitFor(() -> ShadowToast.getTextOfLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast().trim()));
    }

    /** Runs the steps while the stand-in server is down, then starts it again. */
    public static void serverDown(Steps steps) throws Exception {
        StandInServer.get().stop();
        try {
            steps.run();
        } finally {
            StandInServer.start();
        }
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** A new event bus: screens that earlier tests left open stay subscribed to the old (static) one. */
    public static void freshBus() throws Exception {
        Field bus = RxBus.class.getDeclaredField("sInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Waits until the Tencent X5 SDK's own thread has done what the app's start gave it. Robolectric drops the
     * queued settings writes when a test ends, so a test that ends during the SDK's write leaves that thread
     * waiting forever, and the next start of the app hangs. Each test class calls it after each test.
     */
    public static void x5Idle() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && "TbsHandlerThread".equals(t.getName())) {
                shadowOf(((HandlerThread) t).getLooper()).idle();
            }
        }
    }

    /** Waits for the footer tab with that name and clicks it. */
    public static void tab(Activity main, String name) {
        View[] tab = new View[1];
        waitFor(() -> {
            ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_tabbar)).getChildAt(2);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if (texts(tabs.getChildAt(i)).contains(name)) tab[0] = tabs.getChildAt(i);
            }
            return tab[0] != null;
        });
        if (tab[0] == null) throw new AssertionError("no tab " + name);
        tab[0].performClick();
    }

    @Test
    public void start() throws Exception {
        Activity main = launch();
        View tabBar = main.findViewById(R.id.bottom_tabbar);
        waitFor(() -> {
            ListView list = main.findViewById(R.id.swipe_target);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
        });
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tabBar).getChildAt(2);
        System.out.println("底部栏: " + texts(tabs));
        ListView list = main.findViewById(R.id.swipe_target);
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() && i < 6; i++) {
            Object item = list.getAdapter().getItem(i);
            System.out.println("新闻: " + item.getClass().getMethod("getTitle").invoke(item));
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("palmnews.screen", "target/palmnews-start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("画面: " + png.getAbsolutePath());
    }
}
