package com.lorrolor.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorrolor.SearchActivity;
import com.lorrolor.databinding.MusicGridBinding;

import java.util.ArrayList;

/**
 * The Music tab: a grid of the app's music with buttons to search and to open saved items. No
 * endpoint feeds it, so the grid shows its empty state.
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
        binding.gridView.setAdapter(new ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>()));
        binding.btnSearch.setOnClickListener(v -> startActivity(new Intent(requireContext(), SearchActivity.class)));
        binding.btnSaved.setOnClickListener(v -> startActivity(new Intent(requireContext(), SavedActivity.class)));
        binding.ptrLayout.setOnRefreshListener(this::onPageSelected);
        onPageSelected();
        return binding.getRoot();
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
