/*
 * Backs a FragmentPagerAdapter with two parallel lists, where index i of each list describes the
 * same page. getItem and getPageTitle index straight into these lists, so a position outside them
 * throws.
 */
package ixdetro.bismapp.Food.Adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RestaurantViewPagerAdapter extends FragmentPagerAdapter {
    FragmentManager fragmentManager;
    public final List<Fragment> fragmentList = new ArrayList<>();
    public final List<String> fragmenttitlelist = new ArrayList<>();
    public RestaurantViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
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
        return fragmenttitlelist.size();
    }

    /**
     * Appends the fragment and its title together and returns a null Void. It does not notify the
     * adapter, so pages added after the adapter is attached to a pager need a notifyDataSetChanged
     * call.
     */
    public Void addfragment(Fragment fragment, String title){
        fragmentList.add(fragment);
        fragmenttitlelist.add(title);
        return null;
    }
}
