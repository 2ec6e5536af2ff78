/*
 * Shows the stored cart as RecyclerView rows and lets the user remove an item or raise or lower
 * its quantity. The adapter edits the caller's list in place. After each change it writes the
 * whole list back as Gson JSON under "cart" in the default shared preferences, redraws every row
 * and calls SuperstoreCartActivity.calculateBill. A row's price is the sale price times the
 * quantity, both parsed from strings.
 */
package ixdetro.bismapp.superstore.Adapters;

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

import ixdetro.bismapp.R;
import ixdetro.bismapp.superstore.Activities.SuperstoreCartActivity;
import ixdetro.bismapp.superstore.DataProvider.BillModel;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SuperStoreCartAdapter extends RecyclerView.Adapter<SuperStoreCartAdapter.Holder> {

    private Context context;
    /**
     * Holds the caller's own list object, so removals and quantity changes made here are seen by
     * anything else holding that list.
     */
    ArrayList<BillModel> storeList;
    private LayoutInflater inflater;
    private final SharedPreferences preferences;

    public SuperStoreCartAdapter(Context context, ArrayList<BillModel> storeList) {
        this.context=context;
        this.storeList=storeList;
        this.preferences = context.getSharedPreferences("EMenu", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public SuperStoreCartAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row's layout parameters are resolved.
        View v = LayoutInflater.from(context).inflate(R.layout.row_cart,viewGroup,false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperStoreCartAdapter.Holder holder, final int position) {


        holder.superStoreCartItemName.setText(storeList.get(position).getTitle());
        holder.superStoreCartItemSize.setText(storeList.get(position).getUnit());
        holder.superStoreCartItemQuantity.setText(storeList.get(position).getQuantity());
        Picasso.get().load(storeList.get(position).getImg()).into(holder.superStoreCartItemImage);
        // Sale price and quantity are strings, and text that is not a whole number throws
        // NumberFormatException while binding. Example: sale price "120" and quantity "3" give
        // 360, shown as "Rs 360".
        int billprice = Integer.parseInt(storeList.get(position).getSaleprice())*Integer.parseInt(storeList.get(position).getQuantity());
        holder.superStoreCartItemPrice.setText("Rs "+billprice);


        holder.superStoreCartItemRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item is removed at the position captured when this row was bound.
                // notifyDataSetChanged then rebinds every row, so each listener is set again with
                // its row's new position.
                storeList.remove(position);
                Gson gson=new Gson();
                SharedPreferences sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // The stored cart is replaced by the whole current list rather than patched, so
                // after this click the preference matches storeList.
                editor.putString("cart", gson.toJson(storeList));
                // commit writes synchronously, so the new cart is already stored when
                // calculateBill runs on the next lines.
                editor.commit();
                notifyDataSetChanged();
                SuperstoreCartActivity.calculateBill();
                if (storeList.size()<=0){
                }
            }
        });

        holder.superStoreCartItemPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: sale price "50" and quantity "2" give qty 3 and billingprice 150. The
                // quantity and the stored bill price are both updated, so they stay in step.
                int permanentPrice= Integer.parseInt(storeList.get(position).getSaleprice());
                int qty =  Integer.parseInt(storeList.get(position).getQuantity())+1 ;
                int billingprice = permanentPrice*qty;


                storeList.get(position).setQuantity(qty+"");
                storeList.get(position).setBillprice(billingprice+"");


                Gson gson = new Gson();
                SharedPreferences.Editor editor;
                SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                editor = appSharedPrefs.edit();
                editor.putString("cart", gson.toJson(storeList));
                editor.commit();

                notifyDataSetChanged();
                SuperstoreCartActivity.calculateBill();
            }
        });

        holder.superStoreCartItemMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int qty = Integer.parseInt(storeList.get(position).getQuantity());
                // The minus button never takes the quantity below 1. At 1 the click does nothing,
                // and only the remove button takes the item out.
                if (qty!=1){
                    int permanentPrice = Integer.parseInt(storeList.get(position).getSaleprice());
                    qty = qty-1;
                    int billingprice = permanentPrice*qty;

                    storeList.get(position).setQuantity(qty+"");
                    storeList.get(position).setBillprice(billingprice+"");

                    Gson gson = new Gson();
                    SharedPreferences.Editor editor;
                    SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                    editor = appSharedPrefs.edit();
                    editor.putString("cart", gson.toJson(storeList));
                    editor.commit();

                    notifyDataSetChanged();
                    SuperstoreCartActivity.calculateBill();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position.
        return position;
    }


    /**
     * Looks up the row's views once, when the row is created, so binding only sets their content.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ImageView superStoreCartItemImage;
        TextView superStoreCartItemName,superStoreCartItemSize,superStoreCartItemQuantity,superStoreCartItemPrice;
        Button superStoreCartItemRemove,superStoreCartItemMinus,superStoreCartItemPlus;
        ImageView edit;
        ProgressBar progressBar;
        public Holder(View view) {
            super(view);

            superStoreCartItemImage =  view.findViewById(R.id.super_store_cart_item_image);
            superStoreCartItemName = view.findViewById(R.id.super_store_cart_item_name);
            superStoreCartItemRemove = view.findViewById(R.id.super_store_cart_item_remove);
            edit = view.findViewById(R.id.edit);
            superStoreCartItemQuantity = view.findViewById(R.id.super_store_cart_item_quantity);
            superStoreCartItemSize = view.findViewById(R.id.super_store_cart_item_size);
            superStoreCartItemMinus = view.findViewById(R.id.super_store_cart_item_minus);
            superStoreCartItemPlus = view.findViewById(R.id.super_store_cart_item_plus);
            superStoreCartItemPrice = view.findViewById(R.id.super_store_cart_item_price);

            progressBar = view.findViewById(R.id.progress);

        }
    }
}
