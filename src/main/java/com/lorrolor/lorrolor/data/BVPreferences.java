/*
 * Stores the index of the last selected account in the private "bvp" SharedPreferences. These are
 * fetched through ManagementApp.instance when the class loads, so that instance must already be
 * set.
 */
package com.lorrolor.lorrolor.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrolor.lorrolor.ManagementApp;

public class BVPreferences {
    private final static String LOGIN_ID = "useridx";
    private static final SharedPreferences pref;

    static {
        pref = ManagementApp.instance.getSharedPreferences("bvp",
                Context.MODE_PRIVATE);
    }

    public static void updateCurrentUser(int position) {
        // apply updates memory at once, so getLastUser sees the value immediately, while the disk
        // write happens later.
        pref.edit().putInt(LOGIN_ID, position).apply();
    }

    public static int getLastUser() {
        // Returns 0 when no account was ever selected.
        return pref.getInt(LOGIN_ID, 0);
    }


}
