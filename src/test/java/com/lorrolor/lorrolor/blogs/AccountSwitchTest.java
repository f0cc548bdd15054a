package com.lorrolor.lorrolor.blogs;

import static com.lorrolor.lorrolor.blogs.BlogsDriver.busy;
import static com.lorrolor.lorrolor.blogs.BlogsDriver.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.shell.ShellRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import standin.BlogsApi;
import standin.Exchange;
import standin.StandInServer;
import standin.State;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.function.Predicate;

/**
 * In the Blogs tab: a page asked for one account and answered after the spinner has moved on is
 * filed under the account it was asked for. The stand-in runs in this process, and its blog list
 * answers wait until the test lets each account's answer go.
 */
@RunWith(ShellRunner.class)
public class AccountSwitchTest {
    private StandInServer server;
    private final List<String> asked = new ArrayList<>();
    /** Answers let go per account (the null key lets every answer go). */
    private final Map<String, Integer> answers = new HashMap<>();
    /** Holds the app's shared executor, on which a chosen account is made known, until counted down. */
    private final CountDownLatch switchMayGoOn = new CountDownLatch(1);
    /** Lets the coroutines' IO threads, on which a fetch builds its request, go on one per permit. */
    private final Semaphore ioMayGoOn = new Semaphore(0);

    @Before
    public void servers() throws Exception {
        AppDriver.stopServers();
        server = StandInServer.start(Path.of(BlogsDriver.SEED), 443, 80);
    }

    @After
    public void reset() {
        switchMayGoOn.countDown();
        ioMayGoOn.release(Short.MAX_VALUE);
        release(null, Integer.MAX_VALUE);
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
            while (answers.getOrDefault(userid, 0) == 0 && !answers.containsKey(null)) state.wait();
            answers.computeIfPresent(userid, (id, n) -> n - 1);
            getBlogs.invoke(null, ex, state);
        });
    }

    private void release(String userid, int count) {
        synchronized (server.state()) {
            answers.merge(userid, count, (a, b) -> (int) Math.min(Integer.MAX_VALUE, (long) a + b));
            server.state().notifyAll();
        }
    }

    private void release(String userid) {
        release(userid, Integer.MAX_VALUE);
    }

    private boolean wasAsked(String userid) {
        return timesAsked(userid) > 0;
    }

    private int timesAsked(String userid) {
        synchronized (server.state()) {
            return Collections.frequency(asked, userid);
        }
    }

    /** Occupies every IO thread of the coroutines (64 unless set otherwise), each until it gets a permit. */
    private void holdIo() throws InterruptedException {
        int threads = Integer.getInteger("kotlinx.coroutines.io.parallelism", Math.max(64, Runtime.getRuntime().availableProcessors()));
        CountDownLatch held = new CountDownLatch(threads);
        for (int i = 0; i < threads; i++) {
            Dispatchers.getIO().dispatch(EmptyCoroutineContext.INSTANCE, () -> {
                held.countDown();
                ioMayGoOn.acquireUninterruptibly();
            });
        }
        held.await();
    }

    /**
     * Waits until the Blogs tab shows such titles and has nothing under way that ends in a page
     * request: no task on the shared executor (a switch, which makes a login current and so starts
     * a fetch), no fetch of the view model (one starts as a list-end row is bound) and the spinner
     * holding the accounts, so a choice made next starts from a list at rest. A finished step's
     * posts reach the main looper before it ends, so the looper is run between the two looks.
     */
    private static void waitAtRest(MainActivity main, String what, Predicate<List<String>> shown, int accounts) {
        BlogViewModel model = BlogsDriver.fragment(main).blogViewModel;
        Spinner spinner = main.findViewById(R.id.spinnerAccounts);
        AppDriver.waitFor(what, () -> {
            boolean quiet = AppDriver.executorIdle() && !fetching(model);
            shadowOf(Looper.getMainLooper()).idle();
            return quiet && !fetching(model) && shown.test(titles(main)) && !busy(main) && spinner.getCount() == accounts + 1;
        });
    }

    private static boolean fetching(BlogViewModel model) {
        return fetches(model) > 0;
    }

    /** The view model's coroutines under way: its fetches. */
    private static int fetches(BlogViewModel model) {
        Job scope = ViewModelKt.getViewModelScope(model).getCoroutineContext().get(Job.Key);
        return SequencesKt.count(scope.getChildren());
    }

    private static MainActivity withRefresherAdded(MainActivity main) {
        waitAtRest(main, "lister's posts, nothing under way", shown -> !shown.isEmpty(), 1);
        Spinner spinner = main.findViewById(R.id.spinnerAccounts);
        spinner.setSelection(1); // its last row adds an account
        Activity login = AppDriver.follow("the login screen");
        AppDriver.type(login, R.id.tvUsername, "refresher");
        AppDriver.type(login, R.id.tvPassword, "Refresh12");
        AppDriver.tap(login, R.id.btnLogin);
        BlogsDriver.returnResult(main, login);
        waitAtRest(main, "refresher's posts, nothing under way", Arrays.asList("Kept", "Removed elsewhere")::equals, 2);
        return main;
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
        withRefresherAdded(main);
        Spinner spinner = main.findViewById(R.id.spinnerAccounts);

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

    @Test
    public void aPageOfThePreviousAccountAnsweredAfterAChoiceIsNotShownAndTheChosenListOpensAtItsTop() throws Exception {
        MainActivity main = withRefresherAdded(BlogsDriver.logInToRunningServers("lister", "Lister123"));
        Spinner spinner = main.findViewById(R.id.spinnerAccounts);
        holdBlogLists();
        spinner.setSelection(0);
        AppDriver.waitFor("lister's page asked for", () -> wasAsked("3001"));
        release("3001", 1);
        // once lister's list shows, its list-end row asks for the page again
        AppDriver.waitFor("lister's list and its list-end request", () -> titles(main).contains("Spring concert") && timesAsked("3001") > 1);

        BlogsDriver.holdExecutor(switchMayGoOn);
        spinner.setSelection(1);
        AppDriver.waitFor("the list cleared at the choice", () -> titles(main).isEmpty());
        BlogsDriver.call("api-update-blog.asp", "blogid", "", "headline", "Late news", "story", "<p>New</p>",
                "display_date", "03/05/2024 10:00 AM", "location", "0", "CategoryID", "", "bPush", "0");
        release("3001");
        BlogViewModel model = BlogsDriver.fragment(main).blogViewModel;
        AppDriver.waitFor("lister's late page handed to the list", () -> titlesOf(model.getBlogLiveData().getValue()).contains("Late news"));
        assertEquals(Arrays.asList(), titles(main));

        switchMayGoOn.countDown();
        AppDriver.waitFor("refresher's page asked for", () -> wasAsked("3005"));
        release("3005");
        AppDriver.waitFor("refresher's page shown", () -> !busy(main) && !titles(main).isEmpty());
        AppDriver.settle(300);
        assertEquals(Arrays.asList("Kept", "Removed elsewhere"), titles(main));
        assertEquals(0, ((LinearLayoutManager) BlogsDriver.list(main).getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void aPageTheClearedListAsksForAsAnotherAccountIsChosenIsNotFiledUnderThePreviousOne() throws Exception {
        MainActivity main = withRefresherAdded(BlogsDriver.logInToRunningServers("lister", "Lister123"));
        Spinner spinner = main.findViewById(R.id.spinnerAccounts);
        BlogViewModel model = BlogsDriver.fragment(main).blogViewModel;
        holdIo();
        spinner.setSelection(0);
        // the cleared list's loading row asks for a page as refresher, and lister is made current
        // (asking for lister's page) before that request is built
        AppDriver.waitFor("lister made current", () -> "3001".equals(BlogsDriver.userId()) && fetches(model) > 1);
        int waiting = fetches(model);
        ioMayGoOn.release(1); // the fetch first in line for an IO thread, the loading row's, goes on alone
        AppDriver.waitFor("the loading row's fetch done", () -> fetches(model) < waiting);
        assertEquals(Arrays.asList("Kept", "Removed elsewhere"), cached("3005"));

        ioMayGoOn.release(Short.MAX_VALUE);
        waitAtRest(main, "lister's posts, nothing under way", shown -> shown.contains("Spring concert"), 2);
    }

    private static List<String> titlesOf(List<BlogListItemContent> blogs) {
        List<String> out = new ArrayList<>();
        for (BlogListItemContent b : blogs) out.add(b.getTitle());
        return out;
    }
}
