package com.lorrolor.lorrolor.util.dialog;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import java.lang.ref.WeakReference;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AccountViewModel;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.data.login.LoginEntity;

public class ExpiredTokenDialog {

    /**
     * Static, so it blocks a second dialog across all activities. The OK button clears it; it is
     * also ignored once the activity that showed the dialog is destroyed.
     */
    private static boolean isShowing;

    private static WeakReference<AppCompatActivity> shownIn;

    public static void ShowActivateServiceDialog(final AppCompatActivity context,
                                                 final LoginEntity loginEntity) {
        if (context == null) {
            return;
        }

        if (isShowing) {//only one dialog at a time
            AppCompatActivity owner = shownIn != null ? shownIn.get() : null;
            if (owner != null && !owner.isDestroyed()) {
                return;
            }
        }

        // When there is no login, the message shows an empty username.
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme))
                .setTitle(R.string.title_token_expired)
                .setMessage(context.getString(R.string.msg_token_expired,
                        loginEntity != null ? loginEntity.getUsername() : ""))
                .setCancelable(false)
                .setPositiveButton(R.string.ef_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The logout goes through the main screen's view model, which restarts it
                        // when no account is left; a screen above it closes.
                        AppCompatActivity main = MainActivity.getInstance() != null ? MainActivity.getInstance() : context;
                        AccountViewModel.instance(main).logout(loginEntity);
                        if (main != context) context.finish();
                        isShowing = false;
                    }
                })
                .create()
                .show();

        // Set only after show() returns. Because the dialog cannot be cancelled, pressing OK or
        // destroying the activity that showed it are the only ways the flag resets.
        isShowing = true;
        shownIn = new WeakReference<>(context);
    }
}
