/*
 * Shows a non-cancellable prompt saying a service is inactive, at most once per user session, and
 * offers to open the pricing screen. setupSession lets a change of logged-in username reset the
 * shared static flag. ShowActivateServiceDialog sets that flag, tracks the shown dialog in a
 * static field and dismisses it when its activity is destroyed. dismissServiceDialog closes
 * whichever dialog is currently tracked.
 */
package com.lorrolor.lorrolor.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lorrolor.R;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.pricing.PricingActivity;

public class ActivateServiceDialog {

    private static boolean showedForSession;
    private static String currentUser = "";

    private static AlertDialog.Builder builder;

    private static AlertDialog alertDialog;

    /**
     * The observer is registered with observeForever and never removed, so each call adds another
     * one.
     */
    public static void setupSession() {
        // observes the current login so that if the user changes
        // we reset the 'showedForSession' boolean
        ManagementApp.currentLoginLiveData.observeForever(newLogin -> {
            if (newLogin == null) {
                return;
            }

            if (newLogin.getUsername().contentEquals(currentUser)) {
                return;
            } else {
                currentUser = newLogin.getUsername();
                showedForSession = false;
            }
        });
    }

    // this will only display once per session unless the user cancels it,
    // in which case it may be shown again.
    public synchronized static void ShowActivateServiceDialog(final Context context) {
        // The context must be an Activity; any other kind of context throws ClassCastException
        // here.
        final Activity activity = (Activity) context;
        if (showedForSession) { //only shows once per session
            return;
        } else {
            // The flag is set before the dialog is built, and the method is synchronized, so a
            // second call returns early instead of stacking dialogs.
            showedForSession = true;
        }

        builder = new AlertDialog.Builder(context);
        builder
                .setTitle(R.string.service_not_active_title)
                .setMessage(R.string.service_not_active_msg)
                .setNegativeButton(R.string.service_not_active_cancel, (dialogInterface, i) -> {
                    // Cancelling clears the flag so the next call may show the prompt again;
                    // confirming leaves it set for the rest of the session.
                    showedForSession = false;
                })
                .setCancelable(false)
                .setPositiveButton(R.string.service_not_active_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent pricingIntent = new Intent(context, PricingActivity.class);
                        activity.startActivity(pricingIntent);
                    }
                })
                .create();
        final AlertDialog shownDialog = builder.show();
        alertDialog = shownDialog;
        builder = null;
        // The field is cleared only if it still holds this dialog, so dismissing an older dialog
        // cannot drop a newer one.
        shownDialog.setOnDismissListener(d -> {
            if (alertDialog == shownDialog) {
                alertDialog = null;
            }
        });
        // Dismissing on ON_DESTROY keeps the dialog window from outliving its activity.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        shownDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Dismiss the current {@link #alertDialog}
     */
    public static void dismissServiceDialog() {
        // When no dialog is tracked, the dismiss call fails and the failure is logged as a
        // warning.
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
            Log.w("ActivateServiceDialog", "No service Dialog being shown. " +e);
        }
    }
}
