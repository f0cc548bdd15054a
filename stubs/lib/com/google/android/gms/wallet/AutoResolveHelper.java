// Stand-in for the Google Pay API (com.google.android.gms.wallet), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
// No payment service is reached: the client answers unpaid (see PaymentsClient).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Turns a payment Task into an onActivityResult call of the activity: RESULT_OK with the
 * PaymentData ({@link PaymentData#getFromIntent}), {@link #RESULT_ERROR} with the failure's Status
 * ({@link #getStatusFromIntent}), or RESULT_CANCELED.
 */
public final class AutoResolveHelper {

    /** Result code of a failed task (not RESULT_OK, RESULT_CANCELED or RESULT_FIRST_USER). */
    public static final int RESULT_ERROR = 6211;

    static final String EXTRA_STATUS = "com.google.android.gms.wallet.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    /** When {@code task} completes, delivers its outcome to {@code activity}'s onActivityResult under {@code requestCode}. */
    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            Intent data = new Intent();
            int resultCode;
            if (done.isCanceled()) {
                resultCode = Activity.RESULT_CANCELED;
            } else if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                done.getResult().putInto(data);
            } else {
                Exception e = done.getException();
                Status status = e instanceof ApiException
                        ? new Status(((ApiException) e).getStatusCode(), ((ApiException) e).getStatusMessage())
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e));
                resultCode = RESULT_ERROR;
                data.putExtra(EXTRA_STATUS, status);
            }
            deliver(activity, requestCode, resultCode, data);
        });
    }

    /** The Status of a {@link #RESULT_ERROR} result, or null. */
    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }

    /**
     * Calls the activity's onActivityResult, as the system does for a finished request (its
     * FragmentActivity override then dispatches as usual). No activity is started, so the call is
     * made directly; onActivityResult is protected, hence the reflective call.
     */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod(
                    "onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the payment result", e);
        }
    }
}
