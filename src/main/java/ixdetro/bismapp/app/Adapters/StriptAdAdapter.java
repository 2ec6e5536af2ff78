/*
 * Shows a list of strip offers, each with image, name, struck-through old price, discount,
 * description, price and unit, and lets the user add an offer to a cart or change its quantity.
 * The cart is a JSON list of BillModel stored under the key "cart" in the default shared
 * preferences. Each cart method reads that whole list with Gson, changes it, and writes it back
 * with commit. Binding first calls verifyOrder to choose between the add button and the plus/minus
 * container. The click handlers then call AddtoNormalCart, updateCart or RemoveOrder, and ask each
 * store screen whose static activity reference is set to refresh its cart number.
 */
package ixdetro.bismapp.app.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.StriptOfferDataProvider;
import ixdetro.bismapp.app.acitivies.StriptAd;
import ixdetro.bismapp.superstore.Activities.BrandItems;
import ixdetro.bismapp.superstore.Activities.SuperStoreActivity;
import ixdetro.bismapp.superstore.Activities.SuperStoreCategoryItem;
import ixdetro.bismapp.superstore.Activities.SuperStoreSearchItems;
import ixdetro.bismapp.superstore.DataProvider.BillModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StriptAdAdapter extends RecyclerView.Adapter<StriptAdAdapter.ViewHold> {
    Context mContxt;
    ArrayList<StriptOfferDataProvider> striptOfferDataProviderArrayList;
    SharedPreferences.Editor editor;
    private final SharedPreferences preferences;
    /**
     * Default shared preferences that hold the "cart" JSON string, which every cart method below
     * reads in full and rewrites in full.
     */
    SharedPreferences appSharedPrefs;

    public StriptAdAdapter(Context mContxt, ArrayList<StriptOfferDataProvider> striptOfferDataProviderArrayList){

        this.mContxt=mContxt;
        this.striptOfferDataProviderArrayList=striptOfferDataProviderArrayList;
        // The cart methods below use appSharedPrefs, not this "EStore" file.
        preferences = mContxt.getSharedPreferences("EStore", Context.MODE_PRIVATE);
        editor = preferences.edit();

        appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(mContxt);

        latestAdapter=this;
    }
    /**
     * Points at the most recently constructed adapter, because each constructor call overwrites
     * it.
     */
    public static StriptAdAdapter latestAdapter;
    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(mContxt).inflate(R.layout.custom_stript_offer,parent,false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHold holder, final int position) {
        Picasso.get().load(striptOfferDataProviderArrayList.get(position).getImg()).
                placeholder(R.drawable.itemplaceholder).into(holder.striptAdImg);
        holder.striptAdtitle.setText(striptOfferDataProviderArrayList.get(position).getName());
        holder.striptAdcuttedPrice.setText(striptOfferDataProviderArrayList.get(position).getCuttedPrice());
        // A discount of 20 is shown as "20%".
        holder.striptAddicount.setText(striptOfferDataProviderArrayList.get(position).getDiscount()+"%");
        holder.striptAddes.setText(striptOfferDataProviderArrayList.get(position).getDescription());
        holder.striptAdPrice.setText(striptOfferDataProviderArrayList.get(position).getPrice());
        holder.striptAdUnit.setText(striptOfferDataProviderArrayList.get(position).getUnit());


        // Apart from returning whether the offer is in the cart, verifyOrder copies the stored
        // quantity into the quantity view. The plus and minus handlers read that text, so this
        // must run before they are used. When the offer is not found, the view text is left
        // unchanged, so the else branch resets it to the 1 that add would store.
        if (verifyOrder(position, holder.striptAdQuantity)==true){

            holder.striptAdAddCart.setVisibility(View.GONE);
            holder.layout.setVisibility(View.VISIBLE);
            holder.striptAdQuantity.setVisibility(View.VISIBLE);

        }else {
            holder.striptAdAddCart.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            holder.striptAdQuantity.setVisibility(View.VISIBLE);
            holder.striptAdQuantity.setText("1");
        }

        // Adding stores quantity "1", which matches the "1" written into the quantity view during
        // binding, so the plus button counts up from the visible text.
        holder.striptAdAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddtoNormalCart appends an entry without looking for an existing one; binding
                // hides this button once verifyOrder finds the offer in the cart.
                if (AddtoNormalCart(position)==true){
                    holder.striptAdAddCart.setVisibility(View.GONE);
                    holder.layout.setVisibility(View.VISIBLE);
                }

                // Each screen whose static activity reference is non-null is asked to refresh its
                // cart number; screens with a null reference are skipped.
                if(SuperStoreCategoryItem.activity!=null){
                    SuperStoreCategoryItem.HandleCartNumber();
                }
                if(SuperStoreCategoryItem.activity!=null){
                    SuperStoreCategoryItem.HandleCartNumber();
                }if(SuperStoreSearchItems.activity!=null){
                    SuperStoreSearchItems.HandleCartNumber();
                }
                if(SuperStoreActivity.activity!=null){
                    SuperStoreActivity.HandleCartNumber();
                }
                if(BrandItems.activity!=null){
                    BrandItems.HandleCartNumber();
                }if(StriptAd.activity!=null){
                    StriptAd.HandleCartNumber();
                }

            }
        });
        // The count lives in the quantity text, so plus reads it, adds one and saves the result,
        // for example "2" becomes "3" both on screen and in the stored entry.
        holder.striptAdplus.setOnClickListener(new View.OnClickListener() {
            int num;
            @Override
            public void onClick(View v) {
                num=Integer.parseInt(holder.striptAdQuantity.getText().toString())+1;
                holder.striptAdQuantity.setText(""+num);
                updateCart(""+num,position);
            }
        });
        holder.striptAdminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num;
                num=Integer.parseInt(holder.striptAdQuantity.getText().toString());
                // At quantity 1, minus removes the offer instead of going to 0. The add button
                // returns, the entry is deleted, and notifyDataSetChanged rebinds the rows, so
                // verifyOrder finds nothing and the text resets to "1". Above 1, for example "4",
                // the text becomes "3" and that value is saved.
                if (num==1){
                    holder.striptAdAddCart.setVisibility(View.VISIBLE);
                    holder.layout.setVisibility(View.GONE);
                }
                if (num != 1) {
                    num = num - 1;
                    holder.striptAdQuantity.setText("" + (num));
                    updateCart(""+(num),position);
                }
                else {

                    // The row's offer id, not its position, picks the stored entry to delete.
                    if(RemoveOrder(striptOfferDataProviderArrayList.get(position).getOfferId())==true){
                        notifyDataSetChanged();

                        if(SuperStoreCategoryItem.activity!=null){
                            SuperStoreCategoryItem.HandleCartNumber();
                        }
                        if(SuperStoreSearchItems.activity!=null){
                            SuperStoreSearchItems.HandleCartNumber();
                        }
                        if(SuperStoreActivity.activity!=null){
                            SuperStoreActivity.HandleCartNumber();
                        }
                        if(BrandItems.activity!=null){
                            BrandItems.HandleCartNumber();
                        }
                        if(StriptAd.activity!=null){
                            StriptAd.HandleCartNumber();
                        }
                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return striptOfferDataProviderArrayList.size();
    }

    /**
     * Looks up the row's views once per holder and gives the old price strike-through paint here,
     * so every later bind reuses both.
     */
    public class ViewHold extends RecyclerView.ViewHolder{
        ImageView striptAdImg;
        TextView striptAdtitle,striptAdcuttedPrice,striptAddes,striptAddicount,striptAdPrice,striptAdUnit;
        LinearLayout layout;
        ImageButton striptAdAddCart,striptAdminus,striptAdplus;
        TextView striptAdQuantity;
        View FloatingCart;

        public ViewHold(@NonNull View itemView) {
            super(itemView);
            striptAdImg=itemView.findViewById(R.id.stript_offer_image);
            striptAdtitle=itemView.findViewById(R.id.stript_offer_title);
            striptAdcuttedPrice=itemView.findViewById(R.id.stript_offer_cutted_price);
            striptAdcuttedPrice.setPaintFlags(striptAdcuttedPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            striptAddicount=itemView.findViewById(R.id.stript_offer_discount);
            striptAddes=itemView.findViewById(R.id.stript_offer_des);
            striptAdPrice=itemView.findViewById(R.id.stript_offer_price);
            striptAdUnit=itemView.findViewById(R.id.stript_offer_unit);
            striptAdQuantity = itemView.findViewById(R.id.tv_store_menu_item_detail_quentity);
            striptAdAddCart = itemView.findViewById(R.id.btn_store_menu_detail_addcart);
            striptAdminus = itemView.findViewById(R.id.add_cart_detail_minus);
            striptAdplus = itemView.findViewById(R.id.add_cart_detail_plus);
            layout = itemView.findViewById(R.id.cart_count_detail_container);
            FloatingCart = itemView.findViewById(R.id.floatingCart);
        }
    }

    /**
     * Builds a BillModel from the offer at the position, with quantity "1" and the offer's price.
     * It appends the model to the stored cart and commits. exist is never changed, so the method
     * returns true once the write is done.
     */
    private boolean AddtoNormalCart(int position) {
        ArrayList<BillModel> billsList;
        boolean exist = true;

        //getting ArrayList from SharedPrefes
        Gson gson = new Gson();
        Type type = new TypeToken<List<BillModel>>() {
        }.getType();

        String data = appSharedPrefs.getString("cart", "");

        // A missing key reads as "", so the first add starts a fresh list instead of parsing.
        if (!data.equals("")) {
            billsList=gson.fromJson(data, type);
        } else {
            billsList = new ArrayList<>();

        }

        BillModel billItem = new BillModel();
        billItem.setExsist(true);
        billItem.setQuantity("1");
        billItem.setItemid(striptOfferDataProviderArrayList.get(position).getOfferId());
        billItem.setTitle(striptOfferDataProviderArrayList.get(position).getName());
        billItem.setSaleprice(striptOfferDataProviderArrayList.get(position).getPrice());
        billItem.setImg(striptOfferDataProviderArrayList.get(position).getImg());

        billsList.add(billItem);

        //setting back the data from preferences
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("cart", gson.toJson(billsList));
        prefsEditor.commit();


        return exist;
    }
    private int index;
    /**
     * Deletes the first stored entry whose item id equals offerId and rewrites the cart. It
     * returns true whenever a cart string is stored, even if no entry matched. It returns false
     * only when the key is missing or empty, and in that case nothing is written.
     */
    public boolean RemoveOrder(String offerId) {

        ArrayList<BillModel> billsList;

        //getting ArrayList from SharedPrefes
        Gson gson = new Gson();
        Type type = new TypeToken<List<BillModel>>() {
        }.getType();

        String data = appSharedPrefs.getString("cart", "");

        if (!data.equals("")) {
            billsList=gson.fromJson(data, type);

            for (int x = 0; x < billsList.size(); x++) {

                if (billsList.get(x).getItemid().equals(offerId)) {
                    index = x;
                    billsList.remove(index);
                    break;
                }
            }


            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
            prefsEditor.putString("cart", gson.toJson(billsList));
            prefsEditor.commit();

            return true;
        } else {
            return false;
        }
    }
    /**
     * Sets the quantity string on the first stored entry that matches the offer at the position,
     * then rewrites the cart. With no stored cart, exist becomes false, the loop is skipped and an
     * empty list is written back, which Gson saves as "[]". An offer with no match leaves every
     * entry unchanged.
     */
    public void updateCart(String quantity,int position) {

        ArrayList<BillModel> billsList;
        boolean exist = true;

        //getting ArrayList from SharedPrefes
        Gson gson = new Gson();
        Type type = new TypeToken<List<BillModel>>() {
        }.getType();

        String data = appSharedPrefs.getString("cart", "");

        if (!data.equals("")) {
            billsList=gson.fromJson(data, type);
        } else {
            billsList = new ArrayList<>();
            exist = false;

        }
        if (exist) {
            //if product already into the cart

            for (int x = 0; x < billsList.size(); x++) {
                if (billsList.get(x).getItemid().equals(striptOfferDataProviderArrayList.get(position).getOfferId())) {
                    index = x;
                    billsList.get(x).setQuantity(quantity);
                    break;
                }
            }
        }

        //setting back the data from preferences
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("cart", gson.toJson(billsList));
        prefsEditor.commit();


    }
    /**
     * Searches the stored cart for the offer at the position. On the first match it copies that
     * entry's quantity string into the given view and returns true. Otherwise it returns false and
     * leaves the view as it was.
     */
    public boolean verifyOrder(int position, TextView quantity) {
        boolean exist = false;

        ArrayList<BillModel> billsList;

        //getting ArrayList from SharedPrefes
        Gson gson = new Gson();
        Type type = new TypeToken<List<BillModel>>() {
        }.getType();

        String data = appSharedPrefs.getString("cart", "");

        if (!data.equals("")) {
            billsList = gson.fromJson(data, type);

            for (int x = 0; x < billsList.size(); x++) {

                if (billsList.get(x).getItemid().equals(striptOfferDataProviderArrayList.get(position).getOfferId())) {
                    exist = true;
                    index = x;
                    quantity.setText(billsList.get(x).getQuantity());
                    break;
                }
            }

        }
        return exist;
    }
}
