/*
 * Supplies a ViewPager's pages from an array of Fragment classes, creating each page by reflection
 * when FragmentStatePagerAdapter asks getItem for it. Two preset arrays give the logged-out and
 * logged-in tab sets, and setPageFragmentMap can swap the array in place. While creating pages,
 * getItem keeps the newest instance of several known fragment types so the host can reach them
 * through the getters. setPrimaryItem tracks which page is in front and reports each change of
 * that page to the listener.
 */
package com.lorrolor.lorrolor;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorrolor.lorrolor.blogs.BlogsFragment;
import com.lorrolor.lorrolor.photoalbums.PhotoAlbumsFragment;
import com.lorrolor.lorrolor.pricing.NavBarPricingFragment;
import com.lorrolor.lorrolor.projects.ProjectLandingFragment;
import com.lorrolor.music.MusicGridFragment;

public class GenericPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Array order is page order: index 0 is the first tab. Each class is created with newInstance,
     * so each one needs a public no-argument constructor.
     */
    public static final Class<? extends Fragment>[] LOGGED_OUT_FRAGMENT_MAP = new Class[]{
            LoginFragment.class,
            NavBarPricingFragment.class,
            MusicGridFragment.class,
            MoreFragment.class,
    };

    public static final Class<? extends Fragment>[] LOGGED_IN_FRAGMENT_MAP = new Class[]{
            BlogsFragment.class,
            ProjectLandingFragment.class,
            PhotoAlbumsFragment.class,
            MusicGridFragment.class,
            MoreFragment.class,
    };

    /**
     * getCount returns this array's length, and getItem indexes into it by page position.
     */
    private Class<? extends Fragment>[] mPageFragmentMap;

    /**
     * Starts null, so the first setPrimaryItem call always reaches the listener.
     */
    private Fragment mCurrentFragment;
    /**
     * Each of these fields holds the most recently created page of its type and stays null until
     * getItem has created one.
     */
    private MoreFragment mMoreFragment;
    private ProjectLandingFragment mProjectFragment;
    private LoginFragment mLoginFragment;
    private NavBarPricingFragment mNavBarPricingFragment;
    private MusicGridFragment mMusicFragment;
    private com.lorrolor.lorrolor.announcements.BlogsFragment mAnnouncementsFragment;
    private OnItemSelectedListener mSelectionListener;

    public interface OnItemSelectedListener {
        void OnItemSelected(int position);
    }


    public GenericPagerAdapter(FragmentManager fm, Class<? extends Fragment>[] pageFragmentMap, @NonNull OnItemSelectedListener selectionListener) {
        super(fm);
        mPageFragmentMap = pageFragmentMap;
        mSelectionListener = selectionListener;

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // If the position is past the array, or instantiation throws, the error is logged and
        // fragment stays null, so none of the fields below change.
        Fragment fragment = null;

        try {
            if (position < mPageFragmentMap.length) {
                fragment = mPageFragmentMap[position].newInstance();
            }
        } catch (Exception e) {
            Log.e("PagerAdapter", "error instantiating fragment", e);
        }

        // A page matching a type overwrites that type's field, so a recreated page replaces the
        // older reference.
        if (fragment instanceof MoreFragment) {
            mMoreFragment = (MoreFragment) fragment;
        }

        if (fragment instanceof com.lorrolor.lorrolor.announcements.BlogsFragment) {
            mAnnouncementsFragment = (com.lorrolor.lorrolor.announcements.BlogsFragment) fragment;
        }

        if (fragment instanceof ProjectLandingFragment) {
            mProjectFragment = (ProjectLandingFragment) fragment;
        }

        if (fragment instanceof MusicGridFragment) {
            mMusicFragment = (MusicGridFragment) fragment;
            // Every music page created here is flagged with setFirstTab(true).
            mMusicFragment.setFirstTab(true);
        }

        if (fragment instanceof LoginFragment) {
            mLoginFragment = (LoginFragment) fragment;
        }

        if (fragment instanceof NavBarPricingFragment) {
            mNavBarPricingFragment = (NavBarPricingFragment) fragment;
        }

        return fragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);

        // The identity check lets the listener fire only when a different page becomes primary,
        // not on each repeated call for the same page.
        if (mCurrentFragment != object) {
            mCurrentFragment = (Fragment)object;
            mSelectionListener.OnItemSelected(position);
        }
    }

    @Override
    public int getCount() {
        return mPageFragmentMap.length;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public MoreFragment getMoreFragment() {
        return mMoreFragment;
    }

    public LoginFragment getLoginFragment() {
        return mLoginFragment;
    }

    public NavBarPricingFragment getPricingFragment() {
        return mNavBarPricingFragment;
    }

    public com.lorrolor.lorrolor.announcements.BlogsFragment getAnnouncementsFragment() {
        return mAnnouncementsFragment;
    }

    public ProjectLandingFragment getProjectFragment() {
        return mProjectFragment;
    }

    public MusicGridFragment getMusicFragment() {
        return mMusicFragment;
    }



    /**
     * Only the array is replaced, and getCount reports the new length from its next call.
     */
    public void setPageFragmentMap(Class<? extends Fragment>[] pageFragmentMap) {
        mPageFragmentMap = pageFragmentMap;
    }

}
