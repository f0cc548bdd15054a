package com.lorrolor.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorrolor.databinding.MusicGridBinding;
import com.lorrolor.databinding.NoSearchListingRowMusicBinding;

import java.util.ArrayList;

/**
 * The Music tab: a grid of the app's music with buttons to search and to open saved items. No
 * endpoint feeds it, so the grid shows its empty row.
 */
public class MusicGridFragment extends Fragment {
    private MusicGridBinding binding;
    private boolean mIsFirstTab;

    public void setFirstTab(boolean isFirstTab) {
        mIsFirstTab = isFirstTab;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MusicGridBinding.inflate(inflater, container, false);
        // The search and saved buttons call MainActivity's launchSearch / launchSaved (android:onClick)
        NoSearchListingRowMusicBinding empty = NoSearchListingRowMusicBinding.inflate(inflater, (ViewGroup) binding.ptrLayout.getParent(), true);
        binding.gridView.setEmptyView(empty.getRoot());
        binding.gridView.setAdapter(new ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>()));
        binding.ptrLayout.setOnRefreshListener(this::onPageSelected);
        onPageSelected();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Called when the tab comes into view: (re)loads the grid, which has nothing to show.
     */
    public void onPageSelected() {
        if (binding == null) return;
        binding.listProgressBar.setVisibility(View.GONE);
        binding.ptrLayout.setRefreshing(false);
    }
}
