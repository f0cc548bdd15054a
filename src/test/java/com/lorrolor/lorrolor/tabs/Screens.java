package com.lorrolor.lorrolor.tabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.data.services.ServiceEntity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a user does on the tabs area's screens: More rows, toolbar items, drags, drop-downs, dialogs. */
final class Screens {
    private Screens() {
    }

    /** Logs in, opens the More tab and taps a row once it shows; returns the activity it opens. */
    static Activity openFromMore(MainActivity main, String user, String password, int rowId) {
        AppDriver.logIn(main, user, password);
        return openRow(main, rowId);
    }

    /** Opens the More tab of a logged-in app and taps a row once it shows. */
    static Activity openRow(MainActivity main, int rowId) {
        AppDriver.tab(main, R.id.navigation_more);
        AppDriver.waitFor("the More row", () -> main.findViewById(rowId).isShown());
        AppDriver.tap(main, rowId);
        return follow("the row's screen");
    }

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * As AppDriver.follow, but the screen is kept, so that close() can end it: a screen left
     * running would still observe the app's current login in the next test.
     */
    @SuppressWarnings("unchecked")
    static Activity follow(String what) {
        Intent[] next = new Intent[1];
        AppDriver.waitFor(what, () -> (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next[0]).setup();
            opened.add(AppDriver.track(controller));
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the screens follow() opened, as the system does when they close. */
    static void close() {
        for (ActivityController<? extends Activity> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already ended
            }
        }
        opened.clear();
    }

    /** Stores in the app, as an earlier login would have, a service the server no longer grants. */
    static void keepEndedService(String serviceId) throws Exception {
        String loginId = ManagementApp.currentLoginLiveData.getValue().getLoginId();
        AppDriver.settle(500);
        AppDriver.query(() -> {
            ManagementApp.DB.getServiceDao().insert(new ServiceEntity(loginId, serviceId));
            return null;
        });
    }

    /** Taps a toolbar item once the screen's menu offers it. */
    static void menu(Activity activity, int toolbarId, int itemId) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        AppDriver.waitFor("the menu item", () -> toolbar.getMenu().findItem(itemId) != null
                && toolbar.getMenu().findItem(itemId).isVisible());
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a row, in edit mode, down or up to another position. */
    static void drag(RecyclerView rv, int from, int to) {
        long down = SystemClock.uptimeMillis();
        View row = rv.findViewHolderForAdapterPosition(from).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        float end = y + (to - from + Math.signum(to - from) * 0.1f) * row.getHeight();
        while (Math.abs(end - y) > 1) {
            y += Math.signum(end - y) * Math.min(Math.abs(end - y), row.getHeight() / 4f);
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            // the last move may reach the list's edge, where the helper scrolls on every frame until
            // the finger lifts, so it lifts at once
            if (Math.abs(end - y) > 1) AppDriver.settle(40);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(300);
    }

    /** Picks an entry of an exposed drop-down menu as a tap on its list does. */
    static void choose(AutoCompleteTextView menu, int position) {
        menu.setText(menu.getAdapter().getItem(position).toString(), false);
        if (menu.getOnItemClickListener() != null) menu.getOnItemClickListener().onItemClick(null, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last dialog showing over this screen, or null. */
    static Dialog dialog(Activity screen) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == screen) return d;
        }
        return null;
    }

    /** Waits for a dialog over this screen whose message contains the text, and gives it. */
    static Dialog waitForDialog(Activity screen, String text) {
        Dialog[] found = new Dialog[1];
        AppDriver.waitFor("a dialog saying " + text, () -> (found[0] = dialog(screen)) != null && message(found[0]).contains(text));
        return found[0];
    }

    static String message(Dialog d) {
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /** Taps a dialog button (DialogInterface.BUTTON_POSITIVE / NEGATIVE). */
    static void press(Dialog d, int which) {
        Button b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final int OK = DialogInterface.BUTTON_POSITIVE;
    static final int CANCEL = DialogInterface.BUTTON_NEGATIVE;
}
