/*
 * Builds the food home screen from fixed data only: onCreate looks up the views, fills a
 * horizontal strip with three category cards through FoodAdapter, and puts two fragment pages,
 * A_to_Z and BakariesFragment, into a ViewPager whose tabs the TabLayout builds from the pager.
 */
package ixdetro.bismapp.Food.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ixdetro.bismapp.Food.Adapters.FoodAdapter;
import ixdetro.bismapp.Food.Adapters.TabViewPagerAdapter;
import ixdetro.bismapp.Food.DataProviders.FoodModel;
import ixdetro.bismapp.Food.Fragments.A_to_Z;
import ixdetro.bismapp.Food.Fragments.BakariesFragment;
import ixdetro.bismapp.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The food home: a strip of the food categories and two tabs, the A-Z restaurants and the
 * bakeries of the stored area. The restaurant rows open restaurantMenus.
 */
public class FoodActivity extends AppCompatActivity {
    RecyclerView foodRecycler;
    TabLayout foodTabLayout;
    ViewPager foodViewPager;
    TabViewPagerAdapter tabViewPagerAdapter;
    List<FoodModel> foodModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);
        // Must come after setContentView, because findViewById only searches the layout that has
        // been set; called earlier, every field would stay null.
        views();

        // The same three food entries that the home screen lists.
        foodModelList = new ArrayList<>();
        foodModelList.add(new FoodModel(R.drawable.ic_restaurant, "Restaurants"));
        foodModelList.add(new FoodModel(R.drawable.ic_bakery, "Bakeries"));
        foodModelList.add(new FoodModel(R.drawable.ic_fastfood, "Fast Food"));
        // HORIZONTAL with false for reverse layout lays the cards out left to right in list order.
        foodRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        foodRecycler.setAdapter(new FoodAdapter(this, foodModelList));

        // BEHAVIOR_SET_USER_VISIBLE_HINT is the older FragmentPagerAdapter mode, in which pages
        // next to the shown one are also resumed and setUserVisibleHint reports which page is
        // visible.
        tabViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        tabViewPagerAdapter.addfragment(new A_to_Z(), "A to Z");
        tabViewPagerAdapter.addfragment(new BakariesFragment(), "Bakeries");
        foodViewPager.setAdapter(tabViewPagerAdapter);
        // Runs after the adapter is set and both pages are added, so the TabLayout makes one tab
        // per page and keeps tab and page selection in step.
        foodTabLayout.setupWithViewPager(foodViewPager);
    }

    private void views() {
        foodRecycler = findViewById(R.id.food_recycler);
        foodTabLayout = findViewById(R.id.food_tablayout);
        foodViewPager = findViewById(R.id.food_viewpager);
    }
}
