/*
 * Feeds a FragmentPagerAdapter from a fragment list and a title list kept in step, so position i
 * maps to the i-th fragment and the i-th title. The behavior flag given to the constructor is
 * passed unchanged to the superclass.
 */
package ixdetro.bismapp.Food.Adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerAdapter extends FragmentPagerAdapter {
    FragmentManager fragmentManager;
    public final List<Fragment> fragmentList = new ArrayList<>();
    public final List<String> fragmenttitlelist = new ArrayList<>();
    public TabViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragmentManager = fm;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragmenttitlelist.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the title list, which matches the fragment list only while pages
        // are added through addfragment.
        return fragmenttitlelist.size();
    }

    /**
     * Returns a null Void and does not call notifyDataSetChanged itself.
     */
    public Void addfragment(Fragment fragment, String title){
        fragmentList.add(fragment);
        fragmenttitlelist.add(title);
        return null;
    }
}
