/*
 * Supplies a ViewPager2 with one HomeListFragment per tab, built from that tab's id. The page
 * count is the size of the list given to the constructor, which is kept by reference, so
 * createFragment reads the same list.
 */
package com.rallalio.audiomaterail.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rallalio.audiomaterail.bean.HomeTabResponse;

import java.util.List;

public class HomeTabAdapter extends FragmentStateAdapter {
    private List<HomeTabResponse.InfoBean> dataBeans;

    public HomeTabAdapter(FragmentActivity fragmentActivity, List<HomeTabResponse.InfoBean> dataBeans) {
        super(fragmentActivity);
        this.dataBeans = dataBeans;
    }

    @Override
    public Fragment createFragment(int position) {
        return HomeListFragment.newInstance(dataBeans.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }
}
