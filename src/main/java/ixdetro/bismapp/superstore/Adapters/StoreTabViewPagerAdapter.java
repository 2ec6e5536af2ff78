/*
 * Supplies a ViewPager with fragments and tab titles kept in two parallel lists. addfragment
 * appends to both, so entry i of each list describes page i. getCount uses the title list, and
 * getItem and getPageTitle index directly into the lists.
 */
package ixdetro.bismapp.superstore.Adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreTabViewPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragmentList = new ArrayList<>();
    public final List<String> fragmenttitlelist = new ArrayList<>();
    FragmentManager fragmentManager;

    public StoreTabViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragmentManager =fm;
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
        return fragmenttitlelist.size();
    }

    /**
     * The Void return is always null. Pages added after the pager has read the count appear only
     * after notifyDataSetChanged.
     */
    public Void addfragment(Fragment fragment, String title) {
         fragmentList.add(fragment);
         fragmenttitlelist.add(title);
         return null;
    }

}
