package com.lorrolor.lorrolor.pricing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a user sees and taps on the area's screens, on top of AppDriver. */
final class Screen {
    static final String SEED = "src/test/resources/pricing/seed.json";

    private Screen() {
    }

    /** Starts the app with the area's seed and returns the main screen. */
    static MainActivity start() throws Exception {
        AppDriver.startServers(SEED);
        AppDriver.launch();
        return (MainActivity) AppDriver.follow("MainActivity");
    }

    /** Waits until a fragment of this class is resumed in the activity (or one of its fragments). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        AppDriver.waitFor(type.getSimpleName(), () -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), type)) != null);
        return (T) found[0];
    }

    private static Fragment find(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isResumed()) return f;
            Fragment child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** The row view at a position of a list, once the list shows that many rows. */
    static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        View[] row = new View[1];
        AppDriver.waitFor("row " + position, () -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return false;
            list.scrollToPosition(position);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            return (row[0] = h == null ? null : h.itemView) != null;
        });
        return row[0];
    }

    static int rows(View root, int listId) {
        RecyclerView.Adapter<?> a = ((RecyclerView) root.findViewById(listId)).getAdapter();
        return a == null ? -1 : a.getItemCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        AppDriver.waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Waits for the app to log a message containing this text under this tag. */
    static void logged(String tag, String text) {
        AppDriver.waitFor(tag + ": " + text, () -> org.robolectric.shadows.ShadowLog.getLogsForTag(tag).stream()
                .anyMatch(l -> l.msg.contains(text)));
    }

    /** Waits for a dialog showing this text, and returns it. */
    static Dialog dialog(String text) {
        Dialog[] d = new Dialog[1];
        AppDriver.waitFor("dialog " + text, () -> {
            d[0] = ShadowDialog.getLatestDialog();
            if (d[0] == null || !d[0].isShowing()) return false;
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            d[0].getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return d[0];
    }

    /** Waits for the app to start an activity of this class, and starts it. */
    static Activity follow(Class<? extends Activity> type) {
        Activity a = AppDriver.follow(type.getSimpleName());
        if (!type.isInstance(a)) throw new AssertionError("expected " + type.getSimpleName() + ", got " + a.getClass().getSimpleName());
        return a;
    }
}
