/*
 * Fetches the home tab list over the network. When the list arrives, it fills a ViewPager with one
 * page per tab and links a TabLayout to it, so each tab shows its entry's name. Nothing is built
 * until onSuccess runs, because both the adapter and the tab titles come from the response.
 */
package com.rallalio.audiomaterail.ui.home;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rallalio.audiomaterail.bean.HomeTabResponse;
import com.rallalio.audiomaterail.databinding.FragmentHomeBinding;
import com.rallalio.audiomaterail.net.HttpEngine;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.net.observer.BaseObserver;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
   private HomeTabAdapter homeTabAdapter;
    @Override
    protected void init() {
        HttpEngine.getHomeTab(new BaseObserver<HomeTabResponse>() {
            @Override
            public void onSuccess(HomeTabResponse response) {
                initTabLayout(response);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void initTabLayout(HomeTabResponse response) {
        // The adapter and the tab titles index the same response.getInfo() list, so page N and tab
        // N refer to the same entry.
        homeTabAdapter=new HomeTabAdapter(requireActivity(),response.getInfo());
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(homeTabAdapter);
        new TabLayoutMediator(binding.tabLayout,binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(response.getInfo().get(position).getName());
            }
        }).attach();
    }


}
