/*
 * Shows a list of products, each with an image loaded through Picasso, a name, a price and a unit,
 * and lets the user put items in a cart. The cart is a Gson-serialized list of FoodBillModel
 * stored under "foodCart" in the default SharedPreferences. Each bind calls verifyOrder to choose
 * between the add button and the plus/minus controls, and to show the stored quantity. Clicks go
 * to AddtoNormalCart, updateCart or RemoveOrder. Each of these reads the whole JSON, changes it
 * and writes it back with commit, so quantities live in storage rather than in the adapter. After
 * an add or a removal, the restaurantMenus and BottelsForFood screens are refreshed if their
 * static activity field is set.
 */
package ixdetro.bismapp.Food.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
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
import ixdetro.bismapp.Food.DataProviders.FoodBottelDataProvider;
import ixdetro.bismapp.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FoodBotelAdapter extends RecyclerView.Adapter<FoodBotelAdapter.ViewHold> {
    Context mContext;
    ArrayList<FoodBottelDataProvider> foodBottelDataProviderArrayList;
    private final SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SharedPreferences appSharedPrefs;
    private int index;
    /**
     * Static handle assigned in the constructor, so it points at the most recently constructed
     * adapter, whichever screen created it.
     */
    public static FoodBotelAdapter latestAdapter;

    //========================================== Search Filter==========================================

    public void setFilter(ArrayList<FoodBottelDataProvider> filteredList){
        // A new list is built rather than clearing the current one, so the list given to the
        // constructor is not changed by filtering. From here on, positions index the filtered
        // copy, and cart lookups use that copy's ids.
        foodBottelDataProviderArrayList = new ArrayList<>();
        foodBottelDataProviderArrayList.addAll(filteredList);
        notifyDataSetChanged();
    }
    //=====================================End Search Filter=============================================


    public FoodBotelAdapter(Context mContext, ArrayList<FoodBottelDataProvider> foodBottelDataProviderArrayList) {
        this.mContext = mContext;
        this.foodBottelDataProviderArrayList = foodBottelDataProviderArrayList;
        preferences = mContext.getSharedPreferences("FStore", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Every cart method reads and writes the "foodCart" key of this default preferences file.
        // FoodCartAdapter writes the same key, so edits made on the cart screen show up here on
        // the next bind.
        appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        latestAdapter = this;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.custom_food_bottels_layout, parent,
                        false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        Picasso.get().load(foodBottelDataProviderArrayList.get(position).getItemImg()).into(holder.restaurantItemImge);
        holder.restaurantItemTitle.setText(foodBottelDataProviderArrayList.get(position).getItemName());
        holder.restaurantItemPrice.setText(foodBottelDataProviderArrayList.get(position).getItemPrice());
        holder.restaurantItemUnit.setText(foodBottelDataProviderArrayList.get(position).getItemUnit());

        // verifyOrder has a side effect: on a match it writes the stored quantity into the count
        // view before returning true, so the plus/minus controls start from the cart's quantity.
        if (verifyOrder(
                position,holder.restaurantItemQuantityCount)) {
            holder.addCart.setVisibility(View.GONE);
            holder.layout.setVisibility(View.VISIBLE);
            holder.restaurantItemQuantityCount.setVisibility(View.VISIBLE);
        }
        else {
            holder.addCart.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            holder.restaurantItemQuantityCount.setVisibility(View.VISIBLE);
            // Rows are recycled, so the count is reset to 1 here. Otherwise an item that is not in
            // the cart could show a quantity left over from the row's previous item, and the first
            // plus tap after adding would start from that number.
            holder.restaurantItemQuantityCount.setText("1");

        }

        holder.addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AddtoNormalCart always returns true, so the switch to the plus/minus controls
                // always happens. The count already reads 1 from the unmatched branch above, which
                // matches the stored quantity of a new entry.
                if (AddtoNormalCart(position)) {
                    holder.addCart.setVisibility(View.GONE);
                    holder.layout.setVisibility(View.VISIBLE);

                }
                // Each screen is refreshed only while its static activity field is non-null, so
                // this adapter works from either screen without the other one being open.
                if (restaurantMenus.activity != null)
                    restaurantMenus.HandleCartNumbers();

                if (BottelsForFood.activity != null)
                    BottelsForFood.HandleCartNumbers();
            }
        });
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity;
                // The count view holds the working quantity. For example, text "2" becomes 3, is
                // shown, and "3" is stored for this item's id. The text must parse as an int, or
                // NumberFormatException is thrown.
                quantity = Integer.parseInt(holder.restaurantItemQuantityCount.getText().toString()) +  1;
                holder.restaurantItemQuantityCount.setText("" + quantity);
                //UPDATE IN CART
                updateCart("" + quantity, position);
            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity;
                quantity = Integer.parseInt(holder.restaurantItemQuantityCount.getText().toString());

                // At quantity 1, a minus tap removes the item instead of dropping to 0. The add
                // button comes back at once, and the stored entry is deleted in the else branch
                // below.
                if (quantity == 1) {
                    holder.addCart.setVisibility(View.VISIBLE);
                    holder.layout.setVisibility(View.GONE);
                }

                if (quantity != 1)
                {
                    quantity -= 1;
                    holder.restaurantItemQuantityCount.setText("" + quantity);
                    //UPDATE IN CART
                    updateCart("" + quantity, position);
                } else {
                    //REMOVE FROM CART
                    if (RemoveOrder(foodBottelDataProviderArrayList.get(position).getBottelId())) {
                        // The full refresh rebinds this row. verifyOrder no longer finds the id,
                        // so the row shows the add button and a count of 1.
                        notifyDataSetChanged();

                        if (restaurantMenus.activity != null)
                            restaurantMenus.HandleCartNumbers();

                        if (BottelsForFood.activity != null)
                            BottelsForFood.HandleCartNumbers();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return foodBottelDataProviderArrayList.size();
    }

    /**
     * layout holds the plus and minus buttons. Binding and the click handlers always show either
     * it or addCart, not both.
     */
    public class ViewHold extends RecyclerView.ViewHolder {
        ImageView restaurantItemImge;
        TextView restaurantItemTitle;
        TextView restaurantItemUnit;
        TextView restaurantItemPrice;
        TextView restaurantItemQuantityCount;
        Button addCart;
        LinearLayout layout;
        ImageButton plus;
        ImageButton minus;


        public ViewHold(View itemView) {
            super(itemView);
            restaurantItemImge=itemView.findViewById(R.id.restaurant_menu_bottel_img);
            restaurantItemTitle = itemView.findViewById(R.id.tv_restaurant_menu_bottel_title);
            restaurantItemUnit = itemView.findViewById(R.id.tv_restaurant_menu_bottel_unit);
            restaurantItemPrice = itemView.findViewById(R.id.tv_restaurant_menu_bottel_price);
            restaurantItemQuantityCount = itemView.findViewById(R.id.tv_restaurant_menu_item_quentity);
            addCart = itemView.findViewById(R.id.btn_restaurant_menu_addcart);
            layout  = itemView.findViewById(R.id.buton_layout);
            plus = itemView.findViewById(R.id.add_cart_plus);
            minus = itemView.findViewById(R.id.add_cart_minus);

        }
    }

    /**
     * Appends a new entry with quantity "1", copying the id, name, unit, image, price and
     * description from the listed item. It does not look for an existing entry with the same id;
     * the add button that calls it is shown only when verifyOrder found none.
     */
    private boolean AddtoNormalCart(int position) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {
        }.getType();
        String json = appSharedPrefs.getString("foodCart", "");
        ArrayList<FoodBillModel> arrayList;
        // Gson builds an ArrayList for a List type, so this assignment holds.
        if (!json.equals("")) {
            //GET PREVIOUSLY STORED ARRAY
            arrayList = gson.fromJson(json, type);
        }
        else {
            //CREATE NEW ARRAY
            arrayList = new ArrayList<>();
        }
        //ADD NEW ITEM
        FoodBillModel cartItem = new FoodBillModel();
        cartItem.setItemQuantity("1");
        cartItem.setItemId(foodBottelDataProviderArrayList.get(position).getBottelId());
        cartItem.setItemName(foodBottelDataProviderArrayList.get(position).getItemName());
        cartItem.setItemUnit(foodBottelDataProviderArrayList.get(position).getItemUnit());
        cartItem.setItemImg(foodBottelDataProviderArrayList.get(position).getItemImg());
        cartItem.setItemPrice(foodBottelDataProviderArrayList.get(position).getItemPrice());
        cartItem.setItemDescription(foodBottelDataProviderArrayList.get(position).getItemDescription());

        arrayList.add(cartItem);
        //NOW PUT THE MODIFIED LIST IN PREFERENCES
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        String updatedOrders = gson.toJson(arrayList);
        editor.putString("foodCart", updatedOrders);
        editor.commit();

        return true;
    }

    /**
     * Sets the quantity string on the first stored entry whose id equals this item's id, then
     * rewrites the list. With no match, the list is written back unchanged. With no stored cart,
     * an empty list is written, which serializes as "[]".
     */
    public void updateCart(String quantity, int position) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {
        }.getType();
        String json = appSharedPrefs.getString("foodCart", "");
        ArrayList<FoodBillModel> arrayList;
        if (!json.equals("")) {
            //GET PREVIOUSLY STORED ARRAY
            arrayList = gson.fromJson(json, type);
        } else {
            //CREATE NEW ARRAY
            arrayList = new ArrayList<>();
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getItemId().equals(foodBottelDataProviderArrayList.get(position).getBottelId())) {
                index = i;
                arrayList.get(i).setItemQuantity(quantity);
                break;
            }
        }
        //NOW PUT THE MODIFIED LIST IN PREFERENCES
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        String updatedOrders = gson.toJson(arrayList);
        editor.putString("foodCart", updatedOrders);
        editor.commit();
    }

    /**
     * Deletes the first entry with the given id. It returns true whenever a cart string is stored,
     * whether or not an entry matched. It returns false, and writes nothing, only when no cart is
     * stored.
     */
    public boolean RemoveOrder(String id) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {
        }.getType();
        String json = appSharedPrefs.getString("foodCart", "");
        if (!json.equals("")) {
            ArrayList<FoodBillModel> arrayList;
            //GET PREVIOUSLY STORED ARRAY
            arrayList = gson.fromJson(json, type);

            //MATCH THE ID
            for (int i = 0; i < arrayList.size(); i++) {
                // equals is called on the stored id, so an entry saved with a null id throws here.
                if (arrayList.get(i).getItemId().equals(id)) {
                    index = i;
                    arrayList.remove(i);
                    break;
                }
            }
            //NOW PUT THE MODIFIED LIST IN PREFERENCES
            SharedPreferences.Editor editor = appSharedPrefs.edit();
            String updatedOrders = gson.toJson(arrayList);
            editor.putString("foodCart", updatedOrders);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports whether this item's id is in the stored cart. It returns false when no cart is
     * stored or no entry matches, leaving the view's text as it was.
     */
    public boolean verifyOrder(int position, TextView quantity) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {
        }.getType();
        String json = appSharedPrefs.getString("foodCart", "");
        ArrayList<FoodBillModel> arrayList;

        if (!json.equals("")) {
            arrayList = gson.fromJson(json, type);

            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getItemId().equals(foodBottelDataProviderArrayList.get(position).getBottelId())) {
                    index = i;
                    quantity.setText(arrayList.get(i).getItemQuantity());
                    return true;
                }
            }
            return false;
        }
        else {
            return false;
        }
    }
}
