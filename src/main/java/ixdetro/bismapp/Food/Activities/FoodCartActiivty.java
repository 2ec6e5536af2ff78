package ixdetro.bismapp.Food.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Adapters.FoodCartAdapter;
import ixdetro.bismapp.Food.DataProviders.Constent;
import ixdetro.bismapp.Food.DataProviders.FoodBillModel;
import ixdetro.bismapp.R;
import ixdetro.bismapp.app.acitivies.Login;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the food cart saved under "foodCart" in the default preferences and shows its total. The
 * checkout button opens FoodPlaceOrder when a customer is stored, and Login otherwise.
 */
public class FoodCartActiivty extends AppCompatActivity {
    RecyclerView foodCartRecycler;
    Button checkout;
    /**
     * Static so the static calculateBill, which the cart adapter calls, can reach them. They are
     * assigned in onCreate before calculateBill first runs.
     */
    public static TextView tvFoodCartTotalBill;
    private static SharedPreferences appSharedPrefs;
    ArrayList<FoodBillModel> foodCartList;
    FoodCartAdapter foodCartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_cart);
        views();

        foodCartRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        foodCartList = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {}.getType();
        String json = appSharedPrefs.getString("foodCart", "");
        if (!json.equals("")) {
            foodCartList = gson.fromJson(json, type);
        }
        foodCartAdapter = new FoodCartAdapter(this, foodCartList);
        foodCartRecycler.setAdapter(foodCartAdapter);

        calculateBill();

        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at the tap, so a log-in made after this screen opened is seen.
                String customerId = getSharedPreferences("customerData", MODE_PRIVATE).getString("customerId", "");
                if (customerId.equals("")) {
                    startActivity(new Intent(FoodCartActiivty.this, Login.class));
                } else {
                    startActivity(new Intent(FoodCartActiivty.this, FoodPlaceOrder.class));
                }
            }
        });
    }

    private void views() {
        foodCartRecycler = findViewById(R.id.food_cart_recycler);
        checkout = findViewById(R.id.food_cart_checkout);
        tvFoodCartTotalBill = findViewById(R.id.food_cart_total_bill);
    }

    /**
     * Recomputes Constent.foodtotalbill from the stored cart as the sum of quantity times price,
     * e.g. 2 x 150 plus 1 x 300 gives 600, and shows it.
     */
    public static void calculateBill() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {}.getType();
        String json = appSharedPrefs.getString("foodCart", "");
        ArrayList<FoodBillModel> arrayList = null;
        if (!json.equals("")) {
            arrayList = gson.fromJson(json, type);
        }
        Constent.foodtotalbill = 0;
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                Constent.foodtotalbill += Integer.parseInt(arrayList.get(i).getItemQuantity()) * Integer.parseInt(arrayList.get(i).getItemPrice());
            }
        }
        tvFoodCartTotalBill.setText("Total: Rs." + Constent.foodtotalbill + "/-");
    }
}
