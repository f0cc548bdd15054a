/*
 * Hosts any fragment, named by its class, inside one activity with a toolbar. The static
 * startActivity overloads put the fragment's class name into the intent and start this activity
 * for a result. onPostCreate reads the name back, builds the fragment by reflection and adds it to
 * the container. The hosted fragment can then set the toolbar title and up button, or hide the
 * toolbar, through toolbarTitle and hideToolbar.
 */
package com.lorrolor.lorrolor.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorrolor.R;
import com.lorrolor.databinding.ActivityGenericBinding;

public class GenericFragmentActivity extends AppCompatActivity {

    public static final String FROM_GENERIC = "from_generic_fragment";
    private static final String KEY_FRAGMENT_CLASS = "key_fragment_class";
    private Toolbar toolbar;

    private ActivityGenericBinding binding;
    /**
     * Starts a generic activity to which you pass a fragment class
     */
    public static void startActivity(Activity context, Class<? extends Fragment> clz, int requestCode, Bundle extras) {
        Intent intent = new Intent(context, GenericFragmentActivity.class);
        // Class.forName later reads this name, so the fragment must be a top-level class; a nested
        // class has a canonical name that forName cannot resolve.
        intent.putExtra(KEY_FRAGMENT_CLASS, clz.getCanonicalName());
        // Every caller extra ends up in the fragment's arguments in onPostCreate, next to
        // FROM_GENERIC.
        intent.putExtras(extras);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts a generic activity to which you pass a fragment class
     */
    public static void startActivity(Activity context, Class<? extends Fragment> clz, int requestCode) {
        Intent intent = new Intent(context, GenericFragmentActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, clz.getCanonicalName());
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts a generic activity from a fragment to which you pass a fragment
     */
    public static void startActivity(Fragment context, Class<? extends Fragment> clz, int requestCode) {
        Intent i = new Intent(context.getContext(), GenericFragmentActivity.class);
        i.putExtra(KEY_FRAGMENT_CLASS, clz.getCanonicalName());
        // Started from the fragment, so the result goes to that fragment's onActivityResult with
        // this request code.
        context.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGenericBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            try {
                // The fragment needs a public no-argument constructor; any failure to find or
                // build it is rethrown unchecked and stops the activity.
                Fragment f = (Fragment) Class.forName(getIntent().getStringExtra(KEY_FRAGMENT_CLASS)).newInstance();
                Bundle args = new Bundle();
                args.putBoolean(FROM_GENERIC, true);
                // The intent always holds the class key, so its extras are never null here, and
                // that key is copied into the arguments too.
                args.putAll(getIntent().getExtras());
                f.setArguments(args);
                trans.add(R.id.container, f);
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
            trans.commit();
        }
        // commit only schedules the transaction, so the toolbar is found here before the fragment
        // runs and can use toolbarTitle.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // The up arrow acts like the back button, and super still runs afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void toolbarTitle(String title, boolean goBackEnabled) {
        toolbar.setTitle(title);
        if(goBackEnabled && getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
        }
    }

    public void hideToolbar(){
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        SoftKeyboardUtils.HideSoftKeyboard(this);
    }
}
