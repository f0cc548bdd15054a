/*
 * Shows feed items as swipeable tabs, starting at the feed's selection index, with each tab a
 * BlogFragment for one item. onCreate colours the bars, copies every title into tabTitles, and
 * attaches TabsPagerAdapter to both the pager and the tab strip; the adapter fills the static
 * aTabs list by page position as pages are built. Selecting a tab notifies that page's fragment,
 * which records its item as the feed's current index. The share action then reads that index to
 * pick the title, link and picture. All item data comes from the FeedAccount singleton.
 */
package com.lorrolor.lorrolor.announcements;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrolor.BVActivity;
import com.lorrolor.lorrolor.FeedAccount;
import com.lorrolor.lorrolor.ShareItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BlogActivity extends BVActivity {

    /**
     * Item index of the page most recently built by getItem, which is the selection index plus the
     * page position.
     */
    private int iCurIndex = 0;

    private TabLayout mTabLayout;
    private ViewPager pager;

    /**
     * Fragments indexed by page position, with null in slots for pages not yet built; it is
     * static, so onCreate replaces it with a fresh list each time.
     */
    private static List<BlogFragment> aTabs;

    /**
     * Every feed title in feed order; getPageTitle adds the selection index to the page position
     * to look one up.
     */
    private static List<String> tabTitles;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558454);

        aTabs = new ArrayList<>();

        Toolbar toolbar = (Toolbar) findViewById(2131363140);
        setSupportActionBar(toolbar);

        ActionBar mActionBar = getSupportActionBar();

        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(FeedAccount.getInstance().getBlogTitle());

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String sPrimaryColor = mPrefs.getString("OWNER_PRIMARYCOLOR", "");

        // An empty preference falls back to the colour resource string.
        if (sPrimaryColor == null || sPrimaryColor.equalsIgnoreCase("")) {
            sPrimaryColor = getResources().getString(2131820588);
        }

        if (sPrimaryColor != null && !sPrimaryColor.equalsIgnoreCase("")) {
            try {

                // Stripping and then re-adding the '#' accepts the colour with or without it, so
                // '1a2b3c' and '#1a2b3c' both parse as '#1a2b3c'; a value Color.parseColor rejects
                // throws, is caught here, and leaves the default bar colours.
                sPrimaryColor = sPrimaryColor.replace("#", "");
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + sPrimaryColor)));

                // setStatusBarColor exists only from API 21.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(Color.parseColor("#" + sPrimaryColor));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tabTitles = new ArrayList<>();

        // A null title array leaves tabTitles empty.
        if (FeedAccount.getInstance().getTitleArray() != null) {
            for (int i = 0; i < FeedAccount.getInstance().getTitleArray().length; i++) {
                tabTitles.add(FeedAccount.getInstance().getTitleArray()[i]);
            }
        }

        pager = (ViewPager) findViewById(2131362740);
        PagerAdapter mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(mAdapter);

        mTabLayout = (TabLayout) findViewById(2131363004);
        mTabLayout.setupWithViewPager(pager);

        // Besides moving the pager, selecting a tab is how the page's fragment learns that it is
        // visible.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();

                pager.setCurrentItem(position);

                // Rebuilds the options menu for the item now shown.
                supportInvalidateOptionsMenu();

                // The page may not be built yet, or its slot may still be a null placeholder, so
                // both cases are checked before notifying it.
                if (position < aTabs.size() && aTabs.get(position) != null) {
                    aTabs.get(position).onPageSelected();

                }

                Log.i(getClass().getSimpleName(), "onTabSelected");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ActionBar actionBar = getSupportActionBar();
        // The stacked background always takes the resource colour and ignores the owner preference
        // read above.
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + getResources().getString(2131820588))));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131623938, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shares the item whose fragment last reported selection through setCurrentIndex; the
        // '-s.jpg' suffix is swapped for '.jpg', so 'photo-s.jpg' becomes 'photo.jpg', and a URL
        // without that suffix passes unchanged.
        if (item.getItemId() == 2131362913) {
            String sFullPicURL = FeedAccount.getInstance().getPicArray()[FeedAccount.getInstance().getCurrentIndex()].replace("-s.jpg", ".jpg");
            new ShareItem(this).ShareDownloadImage(FeedAccount.getInstance().getTitleArray()[FeedAccount.getInstance().getCurrentIndex()],
                    FeedAccount.getInstance().getLinkArray()[FeedAccount.getInstance().getCurrentIndex()], sFullPicURL);
        } else if (item.getItemId() == android.R.id.home) {
            // Up closes this screen instead of navigating to a parent.
            finish();
        }
        // Returns true for every item, so unmatched items are also reported as handled.
        return true;
    }

    /**
     * Maps page positions to feed items, offset by the feed's selection index.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {

            Fragment fragment = null;

            // Page position is an offset from the selection: with selection index 3, page 2 shows
            // item 5.
            iCurIndex = FeedAccount.getInstance().getSelectionIndex() + index;
            if (iCurIndex < FeedAccount.getInstance().getItemIDArray().length) {
                fragment = new BlogFragment(iCurIndex);
                // kept at its page's position: a far tab makes the pager create pages out of order
                while (aTabs.size() <= index) aTabs.add(null);
                // For example, if page 4 is built first, slots 0 to 3 hold null until those pages
                // are built.
                aTabs.set(index, (BlogFragment) fragment);
            } else {
                // A position past the last item gets an empty placeholder Fragment instead of a
                // BlogFragment.
                fragment = new Fragment();
            }

            return fragment;
        }

        // Each tab is named by its item's title (tabTitles holds every item's title).
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(FeedAccount.getInstance().getSelectionIndex() + position);
        }

        /**
         * Counts only items from the selection index onward, so 10 items with selection index 3
         * give 7 tabs, which keeps getItem's offset index below the item count; with no item array
         * there are no tabs.
         */
        @Override
        public int getCount() {
            // get item count - equal to number of tabs

            if (FeedAccount.getInstance().getItemIDArray() == null)
                return 0;
            else
                return FeedAccount.getInstance().getItemIDArray().length - FeedAccount.getInstance().getSelectionIndex();
        }
    }
}
