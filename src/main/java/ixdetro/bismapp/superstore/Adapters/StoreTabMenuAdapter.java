/*
 * Lists store products with price, discount, unit and image, and lets the user add each one to a
 * cart or change its quantity in place. The cart is a JSON list of BillModel objects under the key
 * "cart" in the default shared preferences. Each cart method reads and parses it afresh, edits it
 * and writes the whole list back with commit. Binding calls verifyOrder to choose between the Add
 * button and the plus/minus counter. The click handlers then call AddtoNormalCart, updateCart or
 * RemoveOrder and ask any open store screens to refresh their cart count.
 */
package ixdetro.bismapp.superstore.Adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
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

import ixdetro.bismapp.R;
import ixdetro.bismapp.superstore.Activities.BrandItems;
import ixdetro.bismapp.superstore.Activities.StoreTabMenuDetail;
import ixdetro.bismapp.superstore.Activities.SuperStoreActivity;
import ixdetro.bismapp.superstore.Activities.SuperStoreCategoryItem;
import ixdetro.bismapp.superstore.Activities.SuperStoreSearchItems;
import ixdetro.bismapp.superstore.DataProvider.BillModel;
import ixdetro.bismapp.superstore.DataProvider.GetStoreTabItems;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoreTabMenuAdapter extends RecyclerView.Adapter<StoreTabMenuAdapter.viewHolder> {

    /**
     * Set to the most recently constructed adapter, so other code can reach the newest instance.
     */
    public static StoreTabMenuAdapter latestAdapter;
    List<GetStoreTabItems> storeMenuItemList;
    Context mContext;
    private final SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SharedPreferences appSharedPrefs;
    private int index;

    ObjectAnimator objectAnimator;

    public void setFilter(ArrayList<GetStoreTabItems> list)
    {
        // A new list receives the passed items, so later changes to the passed list do not reach
        // the adapter until setFilter runs again. notifyDataSetChanged then rebinds every row.
        storeMenuItemList=new ArrayList<>();
        storeMenuItemList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference until setFilter swaps it for a copy.
     */
    public StoreTabMenuAdapter(List<GetStoreTabItems> storeMenuItemList, Context mContext) {
        this.storeMenuItemList = storeMenuItemList;
        this.mContext = mContext;
        preferences = mContext.getSharedPreferences("EStore", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
        // The cart methods all use these default preferences, not the "EStore" file opened above.
        appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        this.latestAdapter = this;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_superstore_sub_item_layout, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, final int position) {

        // Example: final price "250" shows "Rs. 250".
        holder.storeMenuItemPrice.setText("Rs. "+storeMenuItemList.get(position).getFinalPrice());

        holder.containerSubItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,StoreTabMenuDetail.class);
                intent.putExtra("activityId","1");
                intent.putExtra("img",storeMenuItemList.get(position).getImg());
                intent.putExtra("title",storeMenuItemList.get(position).getTitle());
                intent.putExtra("price",storeMenuItemList.get(position).getFinalPrice());
                intent.putExtra("unit",storeMenuItemList.get(position).getUnit());
                intent.putExtra("itemId",storeMenuItemList.get(position).getItemId());
                intent.putExtra("brandId",storeMenuItemList.get(position).getBrandId());
                intent.putExtra("purchasePrice",storeMenuItemList.get(position).getPurchasePrice());
                intent.putExtra("Discount",storeMenuItemList.get(position).getDiscountPrice());
                intent.putExtra("itemDescription",storeMenuItemList.get(position).getItemDescription());
                intent.putExtra("itemCuttedPrice",storeMenuItemList.get(position).getSalePrice());
                // The intent is started from the application context, which is not an activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.getApplicationContext().startActivity(intent);
            }
        });

        // If the item is in the cart, verifyOrder also writes its stored quantity into the
        // quantity view. The plus and minus handlers later parse that text. Otherwise the view goes
        // back to 1, the quantity Add stores, so a recycled row drops another item's count.
        if (verifyOrder(position,holder.tv_store_menu_item_quentity)){

            // The quantity view stays visible in both branches; only the Add button and the
            // counter swap.
            holder.storeMenuItemAddCart.setVisibility(View.GONE);
            holder.cart_count_container.setVisibility(View.VISIBLE);
            holder.tv_store_menu_item_quentity.setVisibility(View.VISIBLE);

        }else {

            holder.storeMenuItemAddCart.setVisibility(View.VISIBLE);
            holder.cart_count_container.setVisibility(View.GONE);
            holder.tv_store_menu_item_quentity.setVisibility(View.VISIBLE);
            holder.tv_store_menu_item_quentity.setText("1");
        }

        // Picasso shows the placeholder until the image loads, and on a recycled holder it
        // replaces the previous row's pending request with this one.
        Picasso.get()
                .load(storeMenuItemList.get(position).getImg())
                .placeholder(R.drawable.itemplaceholder)
                .into(holder.itemImg);

        holder.storeMenuItemAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddtoNormalCart always returns true, so the counter replaces the Add button
                // after every tap. The quantity view already reads 1 from binding, which matches
                // the stored quantity.
                if (AddtoNormalCart(position)){

                    holder.storeMenuItemAddCart.setVisibility(View.GONE);
                    holder.cart_count_container.setVisibility(View.VISIBLE);
                }

                // Each store screen keeps a static activity reference, and HandleCartNumber is
                // called only on those where it is set.
                if(SuperStoreCategoryItem.activity!= null){
                    SuperStoreCategoryItem.HandleCartNumber();}

                if(SuperStoreCategoryItem.activity != null){
                    SuperStoreCategoryItem.HandleCartNumber();
                }
                if(SuperStoreSearchItems.activity != null){
                    SuperStoreSearchItems.HandleCartNumber();
                }
                if(SuperStoreActivity.activity != null){
                    SuperStoreActivity.HandleCartNumber();
                }
                if (BrandItems.activity != null) {
                    BrandItems.HandleCartNumber();
                }

            }
        });


        holder.add_cart_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity view's text is the running count, filled in by binding from the
                // cart or set to 1. parseInt throws NumberFormatException if the text is not a
                // plain integer. Example: "3" becomes 4, which is shown and stored as "4".
                int quantity = Integer.parseInt(holder.tv_store_menu_item_quentity.getText().toString());
                quantity++;
                holder.tv_store_menu_item_quentity.setText(quantity+"");
                updateCart(""+quantity,position);
            }
        });


        holder.add_cart_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = Integer.parseInt(holder.tv_store_menu_item_quentity.getText().toString());
                // At 1, a minus tap removes the item instead of going to 0: the counter is hidden
                // and the Add button is shown again.
                if (quantity == 1) {
                    holder.storeMenuItemAddCart.setVisibility(View.VISIBLE);
                    holder.cart_count_container.setVisibility(View.GONE);
                }
                if (quantity != 1) {
                    quantity--;
                    holder.tv_store_menu_item_quentity.setText(quantity + "");
                    updateCart(""+quantity,position);
                }
                else {
                    // RemoveOrder deletes the item's cart entry, and notifyDataSetChanged then
                    // rebinds all rows. Because verifyOrder no longer finds the item, this row's
                    // quantity resets to "1". RemoveOrder returns true whenever a cart is stored,
                    // even if the item was not in it.
                    if (RemoveOrder(storeMenuItemList.get(position).getItemId())){
                        notifyDataSetChanged();
                        if(SuperStoreCategoryItem.activity!= null){
                            SuperStoreCategoryItem.HandleCartNumber();}

                        if(SuperStoreSearchItems.activity != null){
                            SuperStoreSearchItems.HandleCartNumber();
                        }
                        if(SuperStoreActivity.activity != null){
                            SuperStoreActivity.HandleCartNumber();
                        }
                        if (BrandItems.activity != null) {
                            BrandItems.HandleCartNumber();
                        }
                    }
                }
            }
        });

          String Title = storeMenuItemList.get(position).getTitle();
          holder.storeMenuItemTitle.setText(Title);
          String Discount=storeMenuItemList.get(position).getDiscountPrice();
        // Only the exact string "0" hides the discount and the struck-through sale price. Any
        // other value, such as "15", shows "15% OFF" and "Rs. " followed by the sale price.
        if (Discount.equals("0")){
            // INVISIBLE rather than GONE keeps the views' space, so rows with and without a
            // discount keep the same layout.
            holder.storeMenuItemDiscount.setVisibility(View.INVISIBLE);
            holder.storeItemCuttedPrice.setVisibility(View.INVISIBLE);
        }
        else {
            holder.storeMenuItemDiscount.setVisibility(View.VISIBLE);
            holder.storeItemCuttedPrice.setVisibility(View.VISIBLE);
            holder.storeMenuItemDiscount.setText(Discount+"% OFF");
            holder.storeItemCuttedPrice.setText("Rs. "+storeMenuItemList.get(position).getSalePrice());
        }
        String Unit=storeMenuItemList.get(position).getUnit();
        holder.storeMenuItemUnit.setText(Unit);
    }

    @Override
    public int getItemCount() {
        return storeMenuItemList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        LinearLayout storeMenuItemImage;
        TextView storeMenuItemTitle;
        TextView storeMenuItemUnit;
        TextView storeMenuItemDiscount;
        TextView storeMenuItemPrice;
        Button storeMenuItemAddCart;
        LinearLayout containerSubItem;
        ImageButton add_cart_plus;
        ImageButton add_cart_minus;
        TextView tv_store_menu_item_quentity;
        LinearLayout cart_count_container;
        ImageView itemImg;
        TextView storeItemCuttedPrice;

        public viewHolder(@NonNull View itemView) {

            super(itemView);
            storeMenuItemTitle = itemView.findViewById(R.id.tv_store_menu_item_title);
            storeMenuItemUnit = itemView.findViewById(R.id.tv_store_menu_item_unit);
            storeMenuItemDiscount = itemView.findViewById(R.id.tv_store_menu_item_discount);
            storeMenuItemPrice = itemView.findViewById(R.id.tv_store_menu_item_price);
            storeMenuItemAddCart = itemView.findViewById(R.id.btn_store_menu_addcart);
            containerSubItem = itemView.findViewById(R.id.container_sub_item);
            add_cart_plus = itemView.findViewById(R.id.add_cart_plus);
            add_cart_minus = itemView.findViewById(R.id.add_cart_minus);
            tv_store_menu_item_quentity = itemView.findViewById(R.id.tv_store_menu_item_quentity);
            cart_count_container = itemView.findViewById(R.id.cart_count_container);
            itemImg = itemView.findViewById(R.id.item_img);
            storeItemCuttedPrice = itemView.findViewById(R.id.store_menu_item_cutted_price);
            // Strike-through is added once per holder, and every later bind reuses the flag.
            storeItemCuttedPrice.setPaintFlags(storeItemCuttedPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Returns true and writes the stored quantity into itemQuantity when the cart holds an entry
     * with this row's item id; the first match wins. With no stored cart, or no match, it returns
     * false and leaves the view untouched. Each call re-parses the whole JSON.
     */
    public boolean verifyOrder(int position, TextView itemQuantity){

        Gson gson;
        List<BillModel> billModelList;
        Type listTypeGetModel;

        gson = new Gson();

        listTypeGetModel = new TypeToken<List<BillModel>>() {}.getType();

        String json = appSharedPrefs.getString("cart", "");

        // A missing key yields the default "", which means no cart has been saved yet.
        if (!json.equals("")){

            billModelList = gson.fromJson(json, listTypeGetModel);

            for (int i=0; i<billModelList.size(); i++){

                if (billModelList.get(i).getItemid().equals(storeMenuItemList.get(position).getItemId())){

                    index = i;
                    itemQuantity.setText(billModelList.get(i).getQuantity());
                    return true;
                }
            }
        }
        return false;
    }

    // where we set items to cart
    private boolean AddtoNormalCart(int possition) {
        // Appends a new entry with quantity "1" and the row's id, title, final price, unit, image,
        // discount, purchase price and brand id. The final price is stored as the entry's sale
        // price. It does not look for an existing entry, since the Add button that calls it shows
        // only when verifyOrder found none. It returns true in every case.
        Gson gson = new Gson();
        List<BillModel> billModelList;
        Type listTypeGetModel = new TypeToken<List<BillModel>>() {}.getType();
        String json = appSharedPrefs.getString("cart", "");
        if (!json.equals("")) {
            billModelList = gson.fromJson(json, listTypeGetModel);

        } else {
            billModelList = new ArrayList<>();
        }
        BillModel billModel = new BillModel();
        billModel.setExsist(true);
        billModel.setQuantity("1");
        billModel.setItemid(storeMenuItemList.get(possition).getItemId());
        billModel.setTitle(storeMenuItemList.get(possition).getTitle());
        billModel.setSaleprice(storeMenuItemList.get(possition).getFinalPrice());
        billModel.setUnit(storeMenuItemList.get(possition).getUnit());
        billModel.setImg(storeMenuItemList.get(possition).getImg());
        billModel.setDiscountPrice(storeMenuItemList.get(possition).getDiscountPrice());
        billModel.setPurchasePrice(storeMenuItemList.get(possition).getPurchasePrice());
        billModel.setBrandId(storeMenuItemList.get(possition).getBrandId());
        billModelList.add(billModel);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putString("cart", gson.toJson(billModelList));
        // commit stores the change before returning, unlike apply, which writes in the background.
        editor.commit();
        return true;
    }

    /**
     * Removes the first entry whose id equals itemid and saves the list. It returns true whenever
     * a cart was stored, whether or not the item was found, and false only when no cart has been
     * saved.
     */
    public boolean RemoveOrder(String itemid) {
        Gson gson;
        List<BillModel> billModelList;
        Type listTypeGetModel;

        gson = new Gson();
        listTypeGetModel = new TypeToken<List<BillModel>>() {}.getType();

        String json = appSharedPrefs.getString("cart", "");
        if (!json.equals("")) {
            billModelList = gson.fromJson(json, listTypeGetModel);
            for (int i = 0; i < billModelList.size(); i++) {
                if (billModelList.get(i).getItemid().equals(itemid)) {
                    index = i;
                    // Only the first match is removed; the break ends the scan.
                    billModelList.remove(i);
                    break;
                }
            }
            SharedPreferences.Editor editor = appSharedPrefs.edit();
            editor.putString("cart", gson.toJson(billModelList));
            editor.commit();
            return true;
        }
        return false;
    }

    /**
     * Sets the quantity string of the first cart entry that matches the item at pos, then saves
     * the list. With no stored cart it saves an empty list "[]". An item missing from the cart
     * leaves the list unchanged. Example: quentity "4" on an entry holding "3" stores "4".
     */
    public void updateCart(String quentity,int pos){
        Gson gson;
        List<BillModel> billModelList;
        Type listTypeGetModel;

        gson = new Gson();

        listTypeGetModel = new TypeToken<List<BillModel>>() {}.getType();

        String json = appSharedPrefs.getString("cart", "");

        if (!json.equals("")){

            billModelList = gson.fromJson(json, listTypeGetModel);

        }
        else {

            billModelList = new ArrayList<>();
        }

        for (int i=0; i<billModelList.size(); i++){

            if (billModelList.get(i).getItemid().equals(storeMenuItemList.get(pos).getItemId())){

                index = i;
                billModelList.get(i).setQuantity(quentity);
                break;
            }
        }
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putString("cart",gson.toJson(billModelList));
        editor.commit();

    }
}
