/*
 * Shows a one-page tab pager of BlogsFragment under a toolbar titled Announcements, and tints the
 * action bar and status bar from a saved primary color or a resource color when none is saved.
 * onCreate resets the shared static aTabs list before it attaches TabsPagerAdapter to the
 * ViewPager. The adapter then records the page's fragment in aTabs, whether it was newly made or
 * restored by the fragment manager. The refresh menu item reaches that fragment through aTabs, and
 * the home item closes the activity.
 */
package com.lorrolor.lorrolor.announcements;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrolor.BVActivity;
import com.lorrolor.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BlogsActivity extends BVActivity
{
    private ViewPager pager;
    private TabLayout mTabLayout;
    private int iCurIndex = 0;
    /**
     * Static, so every instance of this activity shares it. onCreate replaces it with a new list,
     * and only the adapter's getItem and instantiateItem add to it.
     */
    private static List<BlogsFragment> aTabs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogs);
        // The list must be replaced before the adapter is attached below, because the adapter adds
        // to it. Without this step, fragments recorded by an earlier instance of the activity
        // would stay in the shared list.
        aTabs = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar_wLogo);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle("Announcements");

        SharedPreferences dSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The empty default makes an unset preference fall through to the resource color in the
        // next check.
        String strPrimaryColor = dSharedPreferences.getString("OWNER_PRIMARYCOLOR","");
        if(strPrimaryColor == null || strPrimaryColor.equalsIgnoreCase("")) {
            strPrimaryColor = getResources().getString(R.string.primary_color_hint_text);
        }
        // This check is repeated because the resource fallback can itself be empty, and an empty
        // value leaves the default colors in place.
        if(strPrimaryColor != null && !strPrimaryColor.equalsIgnoreCase("")) {
            try {
                // Removes every '#', so stored values with or without one end up the same, for
                // example "#1A2B3C" and "1A2B3C" both become "#1A2B3C" below.
                strPrimaryColor = strPrimaryColor.replace("#", "");

                // Color.parseColor throws IllegalArgumentException on text it cannot read, and the
                // catch below only logs it, so the bars keep their theme colors.
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + strPrimaryColor)));

                // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices
                // tint just the action bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor("#" + strPrimaryColor));
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        pager = findViewById(R.id.pager);
        pager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));

        mTabLayout = findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(pager);

        // The stacked (tab) background always uses the resource color, never the owner preference
        // read above.
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#"+getResources().getString(R.string.primary_color_hint_text))));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.blogs_menu, menu);
        // Adds the refresh item from blogs_menu to whatever the superclass puts in the menu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.refresh)
        {
            // The adapter records restored fragments as well as newly created ones
            BlogsFragment curBlogsFragment = aTabs.isEmpty() ? null : aTabs.get(0);
            if(curBlogsFragment != null)
            {
                curBlogsFragment.refresh();
            }
        }
        else if(item.getItemId() == android.R.id.home)
        {
            finish();
        }
        // Returns true for every item, so the selection counts as handled even for items matched
        // by neither branch.
        return true;
    }

    /**
     * An inner, non-static class, so it reaches the activity's static aTabs list directly.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter
    {
        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return 1;
        }

        @Override
        public Fragment getItem(int index)
        {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for the
            // position. A restored fragment is added to aTabs by instantiateItem instead.
            BlogsFragment mTabFrag = new BlogsFragment();
            aTabs.add(mTabFrag);
            return mTabFrag;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The superclass reuses a fragment the fragment manager already holds for this
            // position and calls getItem only when none exists. The contains check stops a fresh
            // fragment, already added by getItem, from being added twice.
            Object item = super.instantiateItem(container, position);
            if(item instanceof BlogsFragment && !aTabs.contains(item))
            {
                aTabs.add((BlogsFragment) item);
            }
            return item;
        }
    }
}
