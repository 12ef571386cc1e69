package com.bralario.tribaldating;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralario.tribaldating.activity.Login;
import com.bralario.tribaldating.billing.BillingService;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric against the stand-in web service: one service a test JVM, on a
 * free loopback port, named by the common_url property before the app's URL class loads; it is
 * reset to its seed before every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        try {
            startService();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static synchronized void startService() throws Exception {
        if (System.getProperty("common_url") != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        final Process service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/webservice/TribalService.java", "" + port)
                .redirectErrorStream(true).redirectOutput(new File("target/stand-in-service.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(service::destroy));
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(100)) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
        System.setProperty("common_url", "http://127.0.0.1:" + port + "/");
    }

    @Before
    public void resetService() throws Exception {
        service("reset", "");
        BillingService.setPaid(false);
    }

    /** Calls the stand-in service directly and answers its reply. */
    protected static JSONObject service(String method, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new java.net.URL(System.getProperty("common_url") + method).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper, where Volley delivers its replies, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
        }
    }

    /** Runs what the main looper holds, after letting replies under way arrive. */
    protected static void idle() throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next screen the activity starts, and answers its intent. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in from the launcher and answers the intent of the screen it opens. */
    protected static Intent logIn(String email, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return nextStarted(login);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** True when a text view under root shows the text, as a snackbar does. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
