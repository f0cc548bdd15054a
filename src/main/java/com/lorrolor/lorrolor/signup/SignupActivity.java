package com.lorrolor.lorrolor.signup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrolor.R;

/**
 * Hosts the sign-up flow: SignupFragment in R.id.parent, which it later replaces with the
 * verify-email screen.
 */
public class SignupActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.parent, SignupFragment.newInstance())
                    .commit();
        }
    }
}
