package com.lorrolor.lorrolor.blogs;

import static com.lorrolor.lorrolor.blogs.BlogsDriver.busy;
import static com.lorrolor.lorrolor.blogs.BlogsDriver.titles;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.shell.ShellRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.BlogsApi;
import standin.Exchange;
import standin.StandInServer;
import standin.State;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A3 in the Blogs tab: a page asked for one account and answered after the spinner has moved on is
 * filed under the account it was asked for. The stand-in runs in this process, and its blog list
 * answers wait until the test lets each account's answer go.
 */
@RunWith(ShellRunner.class)
public class AccountSwitchTest {
    private StandInServer server;
    private final List<String> asked = new ArrayList<>();
    private final Set<String> answer = new HashSet<>();

    @Before
    public void servers() throws Exception {
        AppDriver.stopServers();
        server = StandInServer.start(Path.of(BlogsDriver.SEED), 443, 80);
    }

    @After
    public void reset() {
        release(null);
        server.stop();
        AppDriver.reset();
    }

    /** From now on a blog list request is answered only once its account is released. */
    private void holdBlogLists() throws Exception {
        State state = server.state();
        Method getBlogs = BlogsApi.class.getDeclaredMethod("getBlogs", Exchange.class, State.class);
        getBlogs.setAccessible(true);
        server.router().add("POST", "www.app-platform.example", "/api/api-get-blogs.asp", ex -> {
            String userid = ex.field("userid");
            asked.add(userid);
            // the handler holds the state's lock: waiting on it lets the other requests in meanwhile
            while (!answer.contains(userid) && !answer.contains(null)) state.wait();
            getBlogs.invoke(null, ex, state);
        });
    }

    private void release(String userid) {
        synchronized (server.state()) {
            answer.add(userid);
            server.state().notifyAll();
        }
    }

    private boolean wasAsked(String userid) {
        synchronized (server.state()) {
            return asked.contains(userid);
        }
    }

    private static List<String> cached(String userId) {
        List<String> out = new ArrayList<>();
        try {
            for (BlogListItemContent b : AppDriver.query(() -> ManagementApp.DB.getBlogDao().allBlogs(userId))) out.add(b.getTitle());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return out;
    }

    @Test
    public void aPageAnsweredAfterASwitchStaysWithTheAccountItWasAskedFor() throws Exception {
        MainActivity main = BlogsDriver.logInToRunningServers("lister", "Lister123");
        // lister writes a post elsewhere, so lister's next page differs from the cached one
        BlogsDriver.call("api-update-blog.asp", "blogid", "", "headline", "Late news", "story", "<p>New</p>",
                "display_date", "03/05/2024 10:00 AM", "location", "0", "CategoryID", "", "bPush", "0");
        Spinner spinner = main.findViewById(R.id.spinnerAccounts);
        spinner.setSelection(1); // its last row adds an account
        Activity login = AppDriver.follow("the login screen");
        AppDriver.type(login, R.id.tvUsername, "refresher");
        AppDriver.type(login, R.id.tvPassword, "Refresh12");
        AppDriver.tap(login, R.id.btnLogin);
        BlogsDriver.returnResult(main, login);
        AppDriver.waitFor("refresher's posts", () -> titles(main).equals(Arrays.asList("Kept", "Removed elsewhere")) && !busy(main));

        holdBlogLists();
        spinner.setSelection(0);
        AppDriver.waitFor("lister's page asked for", () -> wasAsked("3001"));
        spinner.setSelection(1);
        AppDriver.waitFor("refresher's page asked for", () -> wasAsked("3005"));

        release("3001");
        AppDriver.waitFor("lister's page stored", () -> cached("3001").contains("Late news") || cached("3005").contains("Late news"));
        release("3005");
        AppDriver.waitFor("refresher's page shown", () -> !busy(main) && !titles(main).isEmpty());
        AppDriver.settle(300);
        assertEquals(Arrays.asList("Kept", "Removed elsewhere"), titles(main));
        assertEquals(Arrays.asList("Kept", "Removed elsewhere"), cached("3005"));
        assertEquals(Arrays.asList("Late news", "Spring concert", "Noon rehearsal", "Tour dates"), cached("3001"));
    }
}
