package com.lorrolor.lorrolor.util.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.lorrolor.R;
import com.lorrolor.lorrolor.util.PlatformUtils;
import com.lorrolor.lorrolor.util.listener.OnClickStartActivityListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helper class to abstract showing a "Rate the app" dialog to the user. This will save the install date in the default
 * {@link android.content.SharedPreferences} file to determine how long the user has been installed. Once
 * {@link #DAYS_TO_WAIT} days have passed since that date, the dialog will ask the user to rate the app. If they click
 * cancel this won't be shown again; if they click later, the date is reset.
 */
public class AppRateDialog {

    /**
     * A single shared SimpleDateFormat is not thread-safe, so keep calls on one thread. Dates are
     * formatted in the device's default locale.
     */
    private static final SimpleDateFormat INSTALL_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    private static final String INSTALL_DATE_PREF = "install_date";
    private static final String HAS_SHOWN_DIALOG_PREF = "has_shown_rate_dialog";
    private static final String NO_PREF_DEFAULT = "no_value";

    /**
     * The stored date parses to midnight. A date stored as day D becomes eligible once midnight of
     * day D+13 has passed.
     */
    private static final int DAYS_TO_WAIT = 13;

    public static void ShowAppRateDialog(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (shouldShowRateDialog(sp)) {
            buildAndShowDialog(context);
            // The flag is set right after showing. Choosing cancel keeps it set, so the dialog
            // never appears again. Choosing later clears it.
            sp.edit().putBoolean(HAS_SHOWN_DIALOG_PREF, true).apply();
        }
    }

    private static boolean shouldShowRateDialog(SharedPreferences sp) {
        String dateStr = sp.getString(INSTALL_DATE_PREF, NO_PREF_DEFAULT);

        // The first call only records today's date, so the dialog is never shown on first run.
        if (dateStr.equals(NO_PREF_DEFAULT)) { // if the preference doesn't exist, save it and return false
            saveInstallDate(sp);
            return false;
        }

        // Check to see if we've shown the dialog before
        if (sp.getBoolean(HAS_SHOWN_DIALOG_PREF, false)) {
            return false; // don't show it anymore
        }

        // parse date and determine if over X days
        try {
            Date parsedDate = INSTALL_DATE_FORMAT.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(parsedDate);
            cal.add(Calendar.DATE, DAYS_TO_WAIT);

            // This is a strict comparison against the current time, so the exact boundary instant
            // still returns false.
            if (cal.before(Calendar.getInstance())) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            // didn't parse properly, reset the date preference
            Log.e("AppRateDialog", "error parsing date in shared prefs", e);
            // An unparseable date restarts the wait from today.
            saveInstallDate(sp);
        }

        return false;
    }

    private static void saveInstallDate(SharedPreferences sp) {
        Calendar cal = Calendar.getInstance(); // will be Today's date
        String dateStr = INSTALL_DATE_FORMAT.format(cal.getTime());
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(INSTALL_DATE_PREF, dateStr);
        spe.apply();
    }

    private static void buildAndShowDialog(final Context context) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, PlatformUtils.GetMarketplaceUri(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        builder.setTitle(R.string.app_rate_title)
                .setMessage(R.string.app_rate_message)
                .setNegativeButton(R.string.app_rate_cancel, null)
                .setPositiveButton(R.string.app_rate_confirm, new OnClickStartActivityListener(context, rateIntent))
                .setNeutralButton(R.string.app_rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // reset the install date so the dialog can show again later
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        // Restarting the date from today means the dialog returns after another
                        // DAYS_TO_WAIT days.
                        saveInstallDate(sp);
                        sp.edit().putBoolean(HAS_SHOWN_DIALOG_PREF,false).apply();
                    }
                })
                .create()
                .show();
    }
}
