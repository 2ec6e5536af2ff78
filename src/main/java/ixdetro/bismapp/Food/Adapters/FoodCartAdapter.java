/*
 * Shows the saved cart entries, each with its line total, and lets the user remove an entry or
 * change its quantity. Every edit changes the in-memory list and serializes the whole list with
 * Gson to the "foodCart" key of the default SharedPreferences, the same key the product list
 * adapter reads. It then rebinds all rows and calls FoodCartActiivty's static calculateBill.
 * Quantities and prices are kept as strings and parsed as ints for each calculation.
 */
package ixdetro.bismapp.Food.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Activities.FoodCartActiivty;
import ixdetro.bismapp.Food.DataProviders.FoodBillModel;
import ixdetro.bismapp.R;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FoodCartAdapter extends RecyclerView.Adapter<FoodCartAdapter.Holder> {

    /**
     * The list passed in is modified in place, and this same object is what gets serialized back
     * to storage.
     */
    ArrayList<FoodBillModel> storeList;
    private final SharedPreferences preferences;
    private static LayoutInflater inflater = null;
    private Context context;

    public FoodCartAdapter(Context context, ArrayList<FoodBillModel> arrayList) {
        this.context = context;
        this.storeList = arrayList;
        preferences = context.getSharedPreferences("EMenu", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.superStoreCartItemName.setText(storeList.get(position).getItemName());
        holder.superStoreCartItemSize.setText(storeList.get(position).getItemUnit());
        holder.superStoreCartItemQuantity.setText(storeList.get(position).getItemQuantity());
        holder.superStoreCartItemPrice.setText(storeList.get(position).getItemPrice());
        Picasso.get().load(storeList.get(position).getItemImg()).into(holder.foodimage);
        // Price and quantity must be integer strings; for example, "150.50" throws
        // NumberFormatException when the row is bound.
        int price = Integer.parseInt(storeList.get(position).getItemPrice());
        int quantity = Integer.parseInt(storeList.get(position).getItemQuantity());
        int bill = price*quantity;
        // Replaces the unit price set above with the line total: price "150" and quantity "2" show
        // "Rs 300".
        holder.superStoreCartItemPrice.setText("Rs "+""+bill);

        holder.superStoreCartItemRemove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // position was captured when the row was bound. The full refresh below rebinds
                // every row, so each listener picks up the shifted positions after a removal.
                storeList.remove(position);

                Gson gson = new Gson();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String updatedOrders = gson.toJson(storeList);
                editor.putString("foodCart", updatedOrders);
                editor.commit();

                notifyDataSetChanged();
                // calculateBill is static, so it is reached without holding a reference to the
                // activity. It runs after the updated list has been stored.
                FoodCartActiivty.calculateBill();
                storeList.size();
            }
        });

        holder.superStoreCartItemPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = position;
                int price = Integer.parseInt(storeList.get(pos).getItemPrice());
                int quantity = Integer.parseInt(storeList.get(pos).getItemQuantity()) + 1;
                storeList.get(pos).setItemQuantity("" + quantity);
                // The stored bill is the new line total. For example, price "150" with quantity
                // going from 2 to 3 stores quantity "3" and bill "450". The displayed total is
                // recomputed in onBindViewHolder from price and quantity, not from this field.
                storeList.get(pos).setBill("" + (price * quantity));

                Gson gson = new Gson();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String updatedOrders = gson.toJson(storeList);
                editor.putString("foodCart", updatedOrders);
                editor.commit();

                notifyDataSetChanged();
                FoodCartActiivty.calculateBill();
            }
        });
        holder.superStoreCartItemMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = Integer.parseInt(storeList.get(position).getItemQuantity());
                // Quantity never goes below 1 here. At 1 a tap does nothing; the entry is removed
                // only with the remove button.
                if (quantity != 1) {
                    int price = Integer.parseInt(storeList.get(position).getItemPrice());
                    quantity -= 1;
                    storeList.get(position).setItemQuantity("" + quantity);
                    storeList.get(position).setBill("" + (price * quantity));

                    Gson gson = new Gson();
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    String updatedOrders = gson.toJson(storeList);
                    editor.putString("foodCart", updatedOrders);
                    editor.commit();

                    notifyDataSetChanged();
                    FoodCartActiivty.calculateBill();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id is not tied to an entry and shifts when an earlier
        // entry is removed.
        return i;
    }


    public class Holder extends RecyclerView.ViewHolder {
        ImageView foodimage;
        ImageView edit;
        TextView superStoreCartItemName;
        Button superStoreCartItemRemove;
        TextView superStoreCartItemSize;
        TextView superStoreCartItemQuantity;
        Button superStoreCartItemPlus;
        Button superStoreCartItemMinus;
        TextView superStoreCartItemPrice;
        ProgressBar progressBar;
        public Holder(@NonNull View itemView) {
            super(itemView);
            foodimage = itemView.findViewById(R.id.super_store_cart_item_image);
            superStoreCartItemName = itemView.findViewById(R.id.super_store_cart_item_name);
            superStoreCartItemRemove = itemView.findViewById(R.id.super_store_cart_item_remove);
            edit  = itemView.findViewById(R.id.edit);
            superStoreCartItemQuantity = itemView.findViewById(R.id.super_store_cart_item_quantity);
            superStoreCartItemSize = itemView.findViewById(R.id.super_store_cart_item_size);
            superStoreCartItemMinus = itemView.findViewById(R.id.super_store_cart_item_minus);
            superStoreCartItemPlus  = itemView.findViewById(R.id.super_store_cart_item_plus);
            superStoreCartItemPrice = itemView.findViewById(R.id.super_store_cart_item_price);
            progressBar = itemView.findViewById(R.id.progress);

        }
    }
}
