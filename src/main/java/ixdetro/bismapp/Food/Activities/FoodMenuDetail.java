/*
 * Shows a product detail screen whose view with id cutted is drawn with a strike-through, plus a
 * horizontal strip of related products. Everything happens in onCreate: the views are looked up,
 * the text flag is set, and a fixed list of six FoodRelatedProductModel entries is built in code
 * and handed to FoodRelatedProductsAdapter for the horizontal RecyclerView. Each entry carries a
 * drawable id, a name and two price strings.
 */
package ixdetro.bismapp.Food.Activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Adapters.FoodRelatedProductsAdapter;
import ixdetro.bismapp.Food.DataProviders.FoodRelatedProductModel;
import ixdetro.bismapp.R;

import java.util.ArrayList;
import java.util.List;

public class FoodMenuDetail extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_menu_detail);


        TextView cuttedText = findViewById(R.id.cutted);
        RecyclerView relatedProductsRecycler = findViewById(R.id.related_products_recycler) ;
        // OR-ing the flag into the current paint flags keeps flags already set, such as
        // anti-aliasing; assigning STRIKE_THRU_TEXT_FLAG alone would clear them.
        cuttedText.setPaintFlags(cuttedText.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        relatedProductsRecycler.setLayoutManager(layoutManager);
        // The orientation is set after the manager is attached, which still works because it is
        // applied at the next layout pass.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Items are shown left to right in the order they are added here.
        List<FoodRelatedProductModel> foodRelatedProductModelList = new ArrayList<>();
        foodRelatedProductModelList.add(new FoodRelatedProductModel(R.drawable.patato,"Allu","Rs. 100","Rs. 200"));
        foodRelatedProductModelList.add(new FoodRelatedProductModel(R.drawable.tamatoo,"timatar","Rs. 100","Rs. 200"));
        foodRelatedProductModelList.add(new FoodRelatedProductModel(R.drawable.patato,"Allu","Rs. 100","Rs. 200"));
        foodRelatedProductModelList.add(new FoodRelatedProductModel(R.drawable.tamatoo,"Allu","Rs. 100","Rs. 200"));
        foodRelatedProductModelList.add(new FoodRelatedProductModel(R.drawable.patato,"Allu","Rs. 100","Rs. 200"));
        foodRelatedProductModelList.add(new FoodRelatedProductModel(R.drawable.tamatoo,"Allu","Rs. 100","Rs. 200"));
        FoodRelatedProductsAdapter foodRelatedProductsAdapter = new FoodRelatedProductsAdapter(this,foodRelatedProductModelList);
        relatedProductsRecycler.setAdapter(foodRelatedProductsAdapter);
        foodRelatedProductsAdapter.notifyDataSetChanged();

    }
}
