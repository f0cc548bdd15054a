/*
 * Holds one static helper that takes a bottom navigation view.
 */
package com.lorrolor.lorrolor.util;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavViewUtils {

    public static void RemoveShiftMode(BottomNavigationView nav){
    }
}
