/*
 * Chooses between an update-required prompt and an update-available prompt from an ApiVersion, and
 * both open the app's marketplace page. A stored boolean preference limits the optional prompt to
 * once per available update. It is set after the prompt path runs and cleared whenever no update
 * is available.
 */
package com.lorrolor.lorrolor.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;

import com.lorrolor.R;
import com.lorrolor.lorrolor.util.PlatformUtils;
import com.lorrolor.lorrolor.util.async.api.ApiVersion;
import com.lorrolor.lorrolor.util.listener.OnClickStartActivityListener;

public class AppUpdateDialog {

    private static final String HAS_SHOWN_UPDATE_DIALOG_PREF = "has_shown_update_dialog";

    /**
     * Returns false only when an update is required, telling the caller to stop. For example, the
     * sequence available, available, none, available shows the optional prompt on the first and
     * fourth calls only.
     */
    public static boolean ShowAppropriateDialog(Context context, ApiVersion version) {
        if (version.isUpdateRequired(context)) {
            ShowUpdateRequiredDialog(context);
            return false; // caller should not proceed
        }


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (version.isUpdateAvailable(context)) {
            ShowUpdateAvailableDialog(context);
            // Written after ShowUpdateAvailableDialog has read the flag, so the first call for a
            // new update still sees false.
            prefs.edit().putBoolean(HAS_SHOWN_UPDATE_DIALOG_PREF, true).apply(); // update pref
        } else { // no update available, so the next available update will show the dialog again
            prefs.edit().putBoolean(HAS_SHOWN_UPDATE_DIALOG_PREF, false).apply();
        }

        return true;
    }

    public static void ShowUpdateRequiredDialog(Context context) {
        ShowDialog(context, R.string.app_update_required_title, R.string.app_update_required_message, false);
    }

    public static void ShowUpdateAvailableDialog(Context context) {
        if (HasShownDialog(context)) {
            return; // only ask them once per available update
        }

        ShowDialog(context, R.string.app_update_available_title, R.string.app_update_available_message, true);
    }

    private static boolean HasShownDialog(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(HAS_SHOWN_UPDATE_DIALOG_PREF, false);
    }

    /**
     * The dialog cannot be cancelled, so a required update leaves only the upgrade button. The
     * optional prompt also gets a later button with no listener, which just closes it.
     */
    private static void ShowDialog(Context context, int titleResId, int messageResId, boolean showCancel) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, PlatformUtils.GetMarketplaceUri(context));

        OnClickStartActivityListener listener = new OnClickStartActivityListener(context, rateIntent);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme))
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setCancelable(false)
                .setPositiveButton(R.string.app_update_upgrade_now, listener);

        if (showCancel) {
            builder.setNegativeButton(R.string.app_update_upgrade_later, null);
        }

        builder.create().show();
    }
}
