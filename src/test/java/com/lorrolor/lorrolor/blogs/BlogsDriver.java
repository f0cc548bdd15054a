package com.lorrolor.lorrolor.blogs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;

import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The Blogs tab as a user sees it, and the stand-in as another device of the same account. */
final class BlogsDriver {
    static final String SEED = "src/test/resources/blogs/seed.json";

    private BlogsDriver() {
    }

    static void startServers() throws Exception {
        AppDriver.startServers(SEED);
    }

    /** Starts the stand-in with the blogs seed, then the app, and logs in (below). */
    static MainActivity logIn(String username, String password) throws Exception {
        startServers();
        return logInToRunningServers(username, password);
    }

    /** Starts the app, logs in from the Login tab and waits for the Blogs tab's first rows. */
    static MainActivity logInToRunningServers(String username, String password) {
        AppDriver.launch();
        MainActivity main = (MainActivity) AppDriver.follow("MainActivity");
        AppDriver.logIn(main, username, password);
        // The first login of a test class also loads much of the app's code: a longer wait.
        for (int attempt = 1; ; attempt++) {
            try {
                AppDriver.waitFor("the blog rows", () -> !titles(main).isEmpty() && !busy(main));
                break;
            } catch (AssertionError slow) {
                if (attempt == 3) throw slow;
            }
        }
        return main;
    }

    /** Occupies every thread of the app's shared executor until mayGoOn is counted down. */
    static void holdExecutor(java.util.concurrent.CountDownLatch mayGoOn) throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor executor = (java.util.concurrent.ThreadPoolExecutor) ManagementApp.executorService;
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(executor.getMaximumPoolSize());
        for (int i = 0; i < executor.getMaximumPoolSize(); i++) {
            executor.submit(() -> {
                held.countDown();
                mayGoOn.await();
                return null;
            });
        }
        held.await();
    }

    static BlogsFragment fragment(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlogsFragment) return (BlogsFragment) f;
        }
        throw new AssertionError("no Blogs tab");
    }

    static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.lvBlogs);
    }

    /** The titles of the rows on screen, top to bottom. */
    static List<String> titles(MainActivity main) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(main);
        if (list.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvBlogTitle);
            if (title != null && list.getChildAt(i).getBottom() > 0) out.add(title.getText().toString());
        }
        return out;
    }

    /** The row view showing this title (its selectable container). */
    static View row(MainActivity main, String title) {
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tvBlogTitle);
            if (t != null && t.getText().toString().equals(title)) return list.getChildAt(i).findViewById(R.id.container);
        }
        throw new AssertionError("no row " + title + " in " + titles(main));
    }

    static void longPress(MainActivity main, String title) {
        row(main, title).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapRow(MainActivity main, String title) {
        row(main, title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes the row with this title to the right, as a finger would. */
    static void swipeRight(MainActivity main, String title) {
        RecyclerView list = list(main);
        View item = (View) row(main, title).getParent();
        float y = item.getTop() + item.getHeight() / 2f;
        float width = list.getWidth();
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 16, android.view.MotionEvent.ACTION_MOVE, 10 + width * 0.08f * i, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 176, android.view.MotionEvent.ACTION_UP, 10 + width * 0.8f, y, 0));
        AppDriver.settle(600);
    }

    /** Taps an item of MainActivity's Copy / Delete bar. */
    static void tapBlogMenu(MainActivity main, int itemId) {
        main.findViewById(R.id.blog_menu).findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog that shows. */
    static void answerDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog shows");
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    /** Waits for the editor the Blogs tab starts, starts it, and waits for its form. */
    static AddUpdateBlogActivity followEditor() {
        AddUpdateBlogActivity editor = (AddUpdateBlogActivity) AppDriver.follow("the blog editor");
        AppDriver.waitFor("the editor's form", () -> editor.findViewById(R.id.pbAddUpdateBlog).getVisibility() != View.VISIBLE);
        return editor;
    }

    /** Waits until a screen the Blogs tab opened finishes and hands its result back, as Android does. */
    static void returnResult(MainActivity main, android.app.Activity screen) {
        AppDriver.waitFor("the screen to finish", screen::isFinishing);
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean busy(MainActivity main) {
        return ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).isRefreshing();
    }

    static void save(AddUpdateBlogActivity editor) {
        shadowOf(editor).clickMenuItem(R.id.action_done);
    }

    // ---------------------------------------------------------------- the stand-in, as another device

    static String userId() {
        return ManagementApp.currentLoginLiveData.getValue().getUserId();
    }

    static String token() {
        return ManagementApp.currentLoginLiveData.getValue().getToken();
    }

    /** A form POST to the platform API with this login; the answer's envelope. */
    static JsonObject call(String endpoint, String... fields) throws Exception {
        StringBuilder body = new StringBuilder("clientid=1&userid=" + userId() + "&usertoken=" + token());
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.app-platform.example/api/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    /** The account's posts on the server (first page), as JSON objects. */
    static List<JsonObject> serverBlogs() throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : call("api-get-blogs.asp", "page", "1").getAsJsonArray("response")) out.add(e.getAsJsonObject());
        return out;
    }

    static List<String> serverTitles() throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonObject b : serverBlogs()) out.add(b.get("headline").getAsString());
        return out;
    }

    /** The server's id of the post with this headline. */
    static String serverId(String headline) throws Exception {
        for (JsonObject b : serverBlogs()) {
            if (b.get("headline").getAsString().equals(headline)) return b.get("blogid").getAsString();
        }
        throw new AssertionError("no post " + headline + " on the server");
    }

    static JsonObject serverBlog(String headline) throws Exception {
        return call("api-get-blog.asp", "blogid", serverId(headline)).getAsJsonObject("response");
    }

    static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
}
