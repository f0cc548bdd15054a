package com.lorrolor;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;

/**
 * Base of the app's tracked activities: subclasses set myTracker from the application's default
 * tracker and send their hits through it.
 */
public class BVActivity extends AppCompatActivity {
    protected Tracker myTracker;
}
