/*
 * Lists a restaurant's menu items and lets the user build a food cart from them, with a discounted
 * price in PKR and, when there is a discount, a percentage and a struck-through original price.
 * The cart is a JSON array of FoodBillModel, stored with Gson under the key "foodCart" in the
 * default SharedPreferences. AddtoNormalCart, updateCart, RemoveOrder and verifyOrder each read
 * the whole array, change or inspect it, and write it back. On bind, verifyOrder decides whether a
 * row shows the add button or the plus/minus controls with the stored quantity. After an add or a
 * removal, the restaurantMenus and BottelsForFood screens are asked to refresh their cart numbers
 * if their activity fields are set.
 */
package ixdetro.bismapp.Food.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Activities.BottelsForFood;
import ixdetro.bismapp.Food.Activities.restaurantMenus;
import ixdetro.bismapp.Food.DataProviders.FoodBillModel;
import ixdetro.bismapp.Food.DataProviders.RestaurantItemsDataProvider;
import ixdetro.bismapp.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RestaurantItemsAdapter extends RecyclerView.Adapter<RestaurantItemsAdapter.ViewHold> {
    private int index;
    Context mContext;
    ArrayList<RestaurantItemsDataProvider> restaurantItemsDataProviderArrayList;
    private final SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Every constructor call overwrites this, so it refers to the most recently created adapter,
     * whichever screen built it.
     */
    public static RestaurantItemsAdapter latestAdapter;
    SharedPreferences appSharedPrefs;
    public RestaurantItemsAdapter(Context mContext, ArrayList<RestaurantItemsDataProvider>restaurantItemsDataProviderArrayList){
        this.mContext=mContext;
        this.restaurantItemsDataProviderArrayList=restaurantItemsDataProviderArrayList;
        preferences=mContext.getSharedPreferences("FStore",Context.MODE_PRIVATE);
        editor=preferences.edit();
        appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        latestAdapter = this;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
          View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_restaurant_items_layout,parent,false);
          return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, final int position) {

         Picasso.get().load(restaurantItemsDataProviderArrayList.get(position).getItemImg()).into(holder.restaurantItemImge);
         holder.restaurantItemTitle.setText(restaurantItemsDataProviderArrayList.get(position).getItemName());
         // The shown price is the discounted price with " PKR" appended, so "450" becomes "450
         // PKR".
         holder.restaurantItemPrice.setText(restaurantItemsDataProviderArrayList.get(position).getDiscountedPrice()+" PKR");
         holder.restaurantItemUnit.setText(restaurantItemsDataProviderArrayList.get(position).getItemUnit());


        // The discount is compared as the exact string "0". With discount "15" and price "500",
        // the row shows "15%" and a struck-through "500" beside the discounted price.
        if(restaurantItemsDataProviderArrayList.get(position).getItemDiscount().equals("0")){
            holder.tvHotelItemDiscount.setVisibility(View.GONE);
            holder.foodItemCuttedPrice.setVisibility(View.GONE);

        }else {
            holder.tvHotelItemDiscount.setVisibility(View.VISIBLE);
            holder.foodItemCuttedPrice.setVisibility(View.VISIBLE);
            holder.tvHotelItemDiscount.setText(restaurantItemsDataProviderArrayList.get(position).getItemDiscount()+"%");
            holder.foodItemCuttedPrice.setText(restaurantItemsDataProviderArrayList.get(position).getItemPrice());

        }

        // verifyOrder both checks whether this item's id is in the stored cart and, on a match,
        // writes the stored quantity into the count view. A row scrolled back into view therefore
        // shows the quantity saved earlier.
        if(verifyOrder(position,holder.restaurantItemQuantityCount)){
            holder.addCart.setVisibility(View.GONE);
            holder.layout.setVisibility(View.VISIBLE);
            holder.restaurantItemQuantityCount.setVisibility(View.VISIBLE);
        }else{
            holder.addCart.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            holder.restaurantItemQuantityCount.setVisibility(View.VISIBLE);
            holder.restaurantItemQuantityCount.setText("1");
        }


        // Listeners are set again on every bind and capture this position, which replaces those
        // left from the holder's previous item.
        holder.addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is shown only while verifyOrder finds no entry for the item, so the
                // append in AddtoNormalCart keeps one cart entry per item id.
                if(AddtoNormalCart(position)){
                    holder.addCart.setVisibility(View.GONE);
                    holder.layout.setVisibility(View.VISIBLE);

                }

                if (restaurantMenus.activity != null) {
                    restaurantMenus.HandleCartNumbers();
                }
                if (BottelsForFood.activity != null) {
                    BottelsForFood.HandleCartNumbers();
                }

            }
        });
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current quantity comes from the count view's text, which must hold a plain
                // integer or parseInt throws. For example, "3" becomes "4", which is shown and
                // then saved through updateCart.
                int currentValue = Integer.parseInt(holder.restaurantItemQuantityCount.getText().toString());
                currentValue = currentValue + 1;
                holder.restaurantItemQuantityCount.setText("" + currentValue);
                updateCart("" + currentValue,position);
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At quantity 1 the row switches back to the add button first, and the else branch
                // below removes the item instead of storing 0.
                int currentValue = Integer.parseInt(holder.restaurantItemQuantityCount.getText().toString());
                    if (currentValue == 1) {
                        holder.addCart.setVisibility(View.VISIBLE);
                        holder.layout.setVisibility(View.GONE);
                    }
                     if (currentValue != 1) {
                        currentValue = currentValue - 1;
                        holder.restaurantItemQuantityCount.setText("" + currentValue);
                        updateCart("" + currentValue,position);
                    } else {
                        // Last unit removed: drop the item from the cart entirely
                        if (RemoveOrder(restaurantItemsDataProviderArrayList.get(position).getItemId())) {
                            // Rebinding every row lets verifyOrder find the item gone, so this row
                            // keeps the add button and its count resets to "1".
                            notifyDataSetChanged();
                            if (restaurantMenus.activity != null) {
                                restaurantMenus.HandleCartNumbers();
                            }
                            if (BottelsForFood.activity != null) {
                                BottelsForFood.HandleCartNumbers();
                            }
                        }
                    }

            }
        });

    }

    @Override
    public int getItemCount() {
        return restaurantItemsDataProviderArrayList.size();
    }

    public class ViewHold extends RecyclerView.ViewHolder {
        ImageView  restaurantItemImge;
        TextView restaurantItemTitle,restaurantItemUnit,restaurantItemPrice,restaurantItemQuantityCount;
        Button addCart;
        LinearLayout layout;
        ImageButton plus,minus;
        TextView foodItemCuttedPrice,tvHotelItemDiscount;
        public ViewHold(@NonNull View itemView) {
            super(itemView);

            restaurantItemImge=itemView.findViewById(R.id.restaurant_menu_item_img);
            restaurantItemTitle=itemView.findViewById(R.id.tv_restaurant_menu_item_title);
            restaurantItemUnit=itemView.findViewById(R.id.tv_restaurant_menu_item_unit);
            restaurantItemPrice=itemView.findViewById(R.id.tv_restaurant_menu_item_price);
            restaurantItemQuantityCount=itemView.findViewById(R.id.tv_restaurant_menu_item_quentity);
            addCart=itemView.findViewById(R.id.btn_restaurant_menu_addcart);
            layout = itemView.findViewById(R.id.buton_layout);
            plus = itemView.findViewById(R.id.add_cart_plus);
            minus = itemView.findViewById(R.id.add_cart_minus);
            foodItemCuttedPrice = itemView.findViewById(R.id.food_item_cutted_price);
            // The strike-through flag is ORed into the existing paint flags once per holder, so it
            // stays on across rebinds and leaves the other flags intact.
            foodItemCuttedPrice.setPaintFlags(foodItemCuttedPrice.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
            tvHotelItemDiscount = itemView.findViewById(R.id.tv_hotel_menu_item_discount);


        }
    }

    /**
     * Appends one entry built from the item at position, with quantity "1" and the discounted
     * price as its price, then writes the whole list back. A missing cart (the empty-string
     * default) starts a new list, and every path returns true.
     */
    private boolean AddtoNormalCart(int position){
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // FoodBillModel objects rather than generic maps.
        Type type = new TypeToken<List<FoodBillModel>>() {
        }.getType();
        List<FoodBillModel> billModelList;
        String json = appSharedPrefs.getString("foodCart", "");
        if (!json.equals("")) {

            billModelList = gson.fromJson(json, type);

        } else {
            billModelList = new ArrayList<>();

        }

        FoodBillModel cartItem = new FoodBillModel();

        cartItem.setItemQuantity("1");
        cartItem.setItemId(restaurantItemsDataProviderArrayList.get(position).getItemId());
        cartItem.setItemName(restaurantItemsDataProviderArrayList.get(position).getItemName());
        cartItem.setItemUnit(restaurantItemsDataProviderArrayList.get(position).getItemUnit());
        cartItem.setItemImg(restaurantItemsDataProviderArrayList.get(position).getItemImg());
        cartItem.setItemPrice(restaurantItemsDataProviderArrayList.get(position).getDiscountedPrice());
        billModelList.add(cartItem);

        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        String updatedJson = gson.toJson(billModelList);
        prefsEditor.putString("foodCart", updatedJson);
        // commit writes synchronously, so the next bind's verifyOrder already sees the new entry.
        prefsEditor.commit();
        return true;

    }

    /**
     * Sets the quantity of the first cart entry whose id equals that of the item at position, then
     * saves the list. If no entry matches, the list is saved unchanged, and a missing cart is
     * saved as an empty JSON array.
     */
    public void updateCart(String qty, int position){
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {
        }.getType();
        List<FoodBillModel> billModelList;
        String json = appSharedPrefs.getString("foodCart", "");
        if (!json.equals("")) {

            billModelList = gson.fromJson(json, type);

        } else {
            billModelList = new ArrayList<>();

        }

        for (int i = 0; i < billModelList.size(); i++) {

            if (billModelList.get(i).getItemId().equals(restaurantItemsDataProviderArrayList.get(position).getItemId())) {
                index = i;
                billModelList.get(i).setItemQuantity(qty);
                break;
            }
        }

        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        String updatedJson = gson.toJson(billModelList);
        prefsEditor.putString("foodCart", updatedJson);
        prefsEditor.commit();

    }

    /**
     * Returns false only when no cart is stored. A stored cart that lacks the id is saved
     * unchanged and still yields true.
     */
    public boolean RemoveOrder(String itemId) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {
        }.getType();
        List<FoodBillModel> billModelList;
        String json = appSharedPrefs.getString("foodCart", "");
        if (!json.equals("")) {

            billModelList = gson.fromJson(json, type);

        } else {
            return false;

        }
        for (int i = 0; i < billModelList.size(); i++) {
            if (billModelList.get(i).getItemId().equals(itemId)) {
                index = i;
                // The loop breaks right after the removal, so at most one entry goes and the
                // shifted indices are never walked.
                billModelList.remove(i);
                break;
            }
        }

        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        String updatedJson = gson.toJson(billModelList);
        prefsEditor.putString("foodCart", updatedJson);
        prefsEditor.commit();
        return true;

    }

    /**
     * On an id match, writes the entry's quantity into text and returns true. Otherwise text is
     * left untouched and the method returns false, including when no cart is stored.
     */
    public boolean verifyOrder(int position, TextView text) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {
        }.getType();
        List<FoodBillModel> billModelList;
        String json = appSharedPrefs.getString("foodCart", "");
        if (!json.equals("")) {

            billModelList = gson.fromJson(json, type);
        } else {
            return false;

        }

        for (int i = 0; i < billModelList.size(); i++) {

            if (billModelList.get(i).getItemId().equals(restaurantItemsDataProviderArrayList.get(position).getItemId())) {
                Log.i("name", billModelList.get(i).getItemId());
                index = i;
                text.setText(billModelList.get(i).getItemQuantity());
                return true;
            }

        }
        return false;
    }

}
