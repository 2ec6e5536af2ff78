/*
 * Lists the customer's favorite store items with image, unit, price and discount, and lets the
 * user remove a favorite on the server or put the item into the locally stored cart and change its
 * count. The cart is a Gson JSON list of BillModel under "cart" in the default shared preferences.
 * Each cart method reads that list, edits it and writes it all back with commit, matching entries
 * by item id. When a row is bound, verifyOrder decides whether it shows the add button or the
 * count controls. Removing a favorite posts the customer and item ids with Volley, and a "Yes"
 * answer restarts SuperStoreFavorite.
 */
package ixdetro.bismapp.superstore.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.superstore.Activities.SuperStoreFavorite;
import ixdetro.bismapp.superstore.DataProvider.BillModel;
import ixdetro.bismapp.superstore.DataProvider.SuperStoreFavoriteDataProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SuperStoreFavoriteAdapter extends RecyclerView.Adapter<SuperStoreFavoriteAdapter.ViewHold> {

    Context mContxt;
    /**
     * Each constructor call overwrites this with the newly built adapter.
     */
    public static SuperStoreFavoriteAdapter latestAdapter;
    ProgressDialog progressDialog;
    ArrayList<SuperStoreFavoriteDataProvider> superStoreFavoriteDataProviderArrayList;
    String customerId;
    public final SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SharedPreferences appSharedPrefs;
    /**
     * Set to the cart position most recently matched by updateCart, verifyOrder or RemoveOrder.
     */
    private int index;


    public SuperStoreFavoriteAdapter(Context mContxt, ArrayList<SuperStoreFavoriteDataProvider>superStoreFavoriteDataProviderArrayList, String customerId) {
        this.mContxt = mContxt;
        this.superStoreFavoriteDataProviderArrayList = superStoreFavoriteDataProviderArrayList;
        this.customerId = customerId;
        // One dialog is shared by every removal request. It is shown when a request starts and
        // dismissed on success, on any other answer, on a parse failure, or on a network error.
        progressDialog = new ProgressDialog(mContxt);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // These "EStore" preferences and their editor are separate from the cart. The cart methods
        // read and write only the default preferences held in appSharedPrefs.
        preferences = mContxt.getSharedPreferences("EStore", Context.MODE_PRIVATE);
        editor = preferences.edit();
        appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContxt);

        latestAdapter = this;

    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_favorite_layout,viewGroup,false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHold holder,  final int position) {

        // The item's fields are read once per bind, so a later change to the list shows only after
        // the row is bound again.
        final String itemImg = superStoreFavoriteDataProviderArrayList.get(position).getItemImg();
        final String itemName = superStoreFavoriteDataProviderArrayList.get(position).getItemName();
        final String unit = superStoreFavoriteDataProviderArrayList.get(position).getUnit();
        final String final_price = superStoreFavoriteDataProviderArrayList.get(position).getFinalPrice();
        final String discount = superStoreFavoriteDataProviderArrayList.get(position).getDiscount();

        holder.tvStoreFavTitle.setText(itemName);
        holder.tvStoreFavUnit.setText(unit);
        // Example: a final price of "250" is shown as "Rs.250/-".
        holder.tvStoreFavPrice.setText("Rs."+final_price+"/-");

        // Only the exact string "0" hides the discount. For example, "10" is shown as "10%".
        if (discount.equals("0"))
        {
            holder.tvStoreFavDiscount.setVisibility(View.GONE);
        }
        else
        {
            holder.tvStoreFavDiscount.setVisibility(View.VISIBLE);
            holder.tvStoreFavDiscount.setText(discount+"%");
        }


        // The image goes into a Target and is set as a background because the image holder is a
        // LinearLayout, not an ImageView. If loading fails, the current background stays.
        // Picasso holds a Target weakly, so the row's tag keeps it; the row's earlier load is
        // cancelled, so its image can't land on the row's new item.
        Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        holder.storeFavItemImg.setBackground(new BitmapDrawable(bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
        if (holder.storeFavItemImg.getTag() != null) {
            Picasso.get().cancelRequest((Target) holder.storeFavItemImg.getTag());
        }
        holder.storeFavItemImg.setTag(target);
        Picasso.get()
                .load(itemImg)
                .placeholder(R.drawable.itemplaceholder)
                .into(target);

        holder.btnFavItemdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item id is taken from the position captured when this row was bound.
                removeFromFavourite(customerId,superStoreFavoriteDataProviderArrayList.get(position).getItemId());

            }
        });


        // verifyOrder also writes the stored quantity into the quantity view, so the plus and
        // minus buttons start from the cart's count. The row shows the count controls only when
        // the item is already in the cart; otherwise the view goes back to 1, the quantity the add
        // button stores, so a recycled row drops another item's count.
        final boolean avail = verifyOrder(position, holder.tvStoreItemQty);
        if (avail)
        {
            holder.btnStoreAddCart.setVisibility(View.GONE);
            holder.cartCountContainer.setVisibility(View.VISIBLE);
            holder.tvStoreItemQty.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.btnStoreAddCart.setVisibility(View.VISIBLE);
            holder.cartCountContainer.setVisibility(View.GONE);
            holder.tvStoreItemQty.setVisibility(View.VISIBLE);
            holder.tvStoreItemQty.setText("1");
        }

        holder.btnStoreAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddtoNormalCart returns true on every path it completes, so a click swaps the
                // add button for the count controls. The cart badge is refreshed only while
                // SuperStoreFavorite.activity is non-null.
                boolean status = AddtoNormalCart(position);

                if (status)
                {
                    holder.btnStoreAddCart.setVisibility(View.GONE);
                    holder.cartCountContainer.setVisibility(View.VISIBLE);
                }
                if (SuperStoreFavorite.activity!=null)
                {
                    SuperStoreFavorite.HandleCartNumber();
                }
            }
        });

        holder.btnStoreplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the quantity view, which verifyOrder filled from the
                // stored cart at bind time. Example: the view shows "2", so it becomes "3" and
                // updateCart stores "3" for this item.
                int qty = Integer.parseInt(holder.tvStoreItemQty.getText().toString()) + 1;
                holder.tvStoreItemQty.setText(qty+"");
                updateCart(qty + "",position);
            }
        });

        holder.btnStoreMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = Integer.parseInt(holder.tvStoreItemQty.getText().toString());
                // At a count of 1, minus brings back the add button and removes the item from the
                // cart instead of showing 0. Above 1 it only lowers the count.
                if (qty== 1)
                {
                    holder.btnStoreAddCart.setVisibility(View.VISIBLE);
                    holder.cartCountContainer.setVisibility(View.GONE);
                }
                if (qty != 1)
                {
                    qty = qty - 1;
                    holder.tvStoreItemQty.setText(qty+"");
                    updateCart(qty+"",position);
                }
                else
                {
                    // RemoveOrder returns false only when no cart is stored. Otherwise every row
                    // is rebound, and verifyOrder then finds this item missing and resets the row
                    // to the add button.
                    boolean status = RemoveOrder(superStoreFavoriteDataProviderArrayList.get(position).getItemId());

                    if (status)
                    {
                        SuperStoreFavoriteAdapter.this.notifyDataSetChanged();
                        if (SuperStoreFavorite.activity!=null)
                        {
                            SuperStoreFavorite.HandleCartNumber();
                        }

                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return superStoreFavoriteDataProviderArrayList.size();
    }


    /**
     * Holds one favorite row's views, which are looked up once when the row is created.
     */
    public class ViewHold extends RecyclerView.ViewHolder {

        TextView tvStoreFavTitle, tvStoreFavUnit, tvStoreFavPrice, tvStoreFavDiscount, tvStoreItemQty;
        LinearLayout  storeFavItemImg,cartCountContainer;
        ImageButton btnFavItemdel, btnStoreAddCart, btnStoreMinus, btnStoreplus;

        public ViewHold(View view) {
            super(view);

            tvStoreFavTitle = view.findViewById(R.id.tv_store_fav_item_title);
            storeFavItemImg = view.findViewById(R.id.store_fav_item_img);
            tvStoreFavUnit = view.findViewById(R.id.tv_store_fav_item_unit);
            tvStoreFavPrice = view.findViewById(R.id.tv_store_fav_item_price);
            tvStoreFavDiscount = view.findViewById(R.id.tv_store_fav_item_discount);
            btnFavItemdel = view.findViewById(R.id.btn_fav_item_del);
            tvStoreItemQty = view.findViewById(R.id.tv_store_menu_item_quentity);
            btnStoreAddCart = view.findViewById(R.id.btn_store_menu_addcart);
            btnStoreMinus = view.findViewById(R.id.add_cart_minus);
            btnStoreplus = view.findViewById(R.id.add_cart_plus);
            cartCountContainer = view.findViewById(R.id.cart_count_container);

        }
    }

    public void removeFromFavourite(final String customerId, final String itemId)
    {
        // The dialog is shown before the request is queued, and every response and error path
        // dismisses it.
        progressDialog.show();
        StringRequest removeRequest = new StringRequest(Request.Method.POST, Constants.REMOVE_FROM_FAVOURITE, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try {


                    JSONObject jsonObject = new JSONObject(response);
                    // The answer must be a JSON object with a "favourite" string. A missing key or
                    // text that is not JSON throws, and the catch below shows the exception in a
                    // toast.
                    String success = jsonObject.getString("favourite");

                    if (success.equals("Yes")) {

                        // The favorites screen is started again so it shows the shortened list.
                        // The cast needs mContxt to be an Activity; if it is not, the exception
                        // goes to the catch below.
                        mContxt.startActivity(new Intent(mContxt,SuperStoreFavorite.class));
                        ((Activity) mContxt).finish();
                        progressDialog.dismiss();

                    } else {
                        progressDialog.dismiss();
                    }


                } catch (Exception e) {
                    Toast.makeText(mContxt, "" + e, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs for network failures and error HTTP status codes, which leave the favorites
                // unchanged.
                Toast.makeText(mContxt, "Communication server error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("customerId", customerId);
                param.put("itemId", itemId);
                return param;
            }
        };

        // A new request queue is created for every call and stopped once its request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(mContxt);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(removeRequest);

    }

    /**
     * Appends a new cart entry with quantity "1" without looking for an existing one. The add
     * button that calls it is shown only when verifyOrder found no entry with this item id.
     */
    private boolean AddtoNormalCart(int pos)
    {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<BillModel>>() {}.getType();
        String json_string = appSharedPrefs.getString("cart", "");
        ArrayList<BillModel> cartList;

        if (!json_string.equals("")) {
            cartList = gson.fromJson(json_string, listType); //type - know the type of the object you are creating with gson
        } else {
            cartList = new ArrayList<>();//if the preference is empty, then it creates a new ArrayList and adds it in this case.
        }



        BillModel billModel = new BillModel();
        billModel.setExsist(true);
        billModel.setQuantity("1");
        billModel.setItemid(superStoreFavoriteDataProviderArrayList.get(pos).getItemId());
        billModel.setBrandId(superStoreFavoriteDataProviderArrayList.get(pos).getBrandId());
        billModel.setImg(superStoreFavoriteDataProviderArrayList.get(pos).getItemImg());
        billModel.setTitle(superStoreFavoriteDataProviderArrayList.get(pos).getItemName());
        billModel.setPurchasePrice(superStoreFavoriteDataProviderArrayList.get(pos).getPurchasePrice());
        // The sale price stored for the cart is the favorite's final price, and the cart screen
        // multiplies it by the quantity.
        billModel.setSaleprice(superStoreFavoriteDataProviderArrayList.get(pos).getFinalPrice());
        billModel.setUnit(superStoreFavoriteDataProviderArrayList.get(pos).getUnit());



        //adds a new billmodel object to the list arraylist equivalent
        cartList.add(billModel);

        SharedPreferences.Editor editor;
        editor = appSharedPrefs.edit();
        editor.putString("cart", gson.toJson(cartList));
        editor.commit();

        return true;
    }

    /**
     * Sets the quantity on the first cart entry whose id matches this row's item. If no entry
     * matches, the list is written back unchanged. An empty stored string starts an empty list,
     * which is then saved.
     */
    public void updateCart(String newQty,int pos)
    {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<BillModel>>() {}.getType();
        String json_string = appSharedPrefs.getString("cart", "");
        ArrayList<BillModel> cartList;

        if (!json_string.equals("")) {
            cartList = gson.fromJson(json_string, listType); //type - know the type of the object you are creating with gson
        } else {
            cartList = new ArrayList<>();//if the preference is empty, then it creates a new ArrayList and adds it in this case.
        }

        for (int i = 0; i < cartList.size(); i++)
        {
            if (cartList.get(i).getItemid().equals(superStoreFavoriteDataProviderArrayList.get(pos).getItemId()))
            {
                index = i;
                cartList.get(i).setQuantity(newQty);
                break;
            }
        }
        SharedPreferences.Editor editor;
        editor = appSharedPrefs.edit();
        editor.putString("cart", gson.toJson(cartList));
        editor.commit();

    }

    //verifyOrder checks weather an out is present in the cart or not
    public boolean verifyOrder(int pos,TextView qtyTV)
    {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<BillModel>>() {}.getType();
        String json_string = appSharedPrefs.getString("cart", "");
        ArrayList<BillModel> cartList;

        if (!json_string.equals(""))
        {
            cartList = gson.fromJson(json_string, listType); //type - know the type of the object you are creating with gson
        }
        else
        {
            return false;
        }

        // If nothing is stored, the method returns false earlier and leaves the quantity view
        // untouched.
        for (int i = 0; i< cartList.size();i++)
        {
            if (cartList.get(i).getItemid().equals(superStoreFavoriteDataProviderArrayList.get(pos).getItemId()))
            {
                index = i;
                qtyTV.setText(cartList.get(i).getQuantity());
                return true;
            }
        }

        return false;
    }

    //Removes the item with the given id from the stored cart; true whenever a cart was stored
    public boolean RemoveOrder(String id)
    {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<BillModel>>() {}.getType();
        String json_string = appSharedPrefs.getString("cart", "");
        ArrayList<BillModel> cartList;

        if (!json_string.equals(""))
        {
            cartList = gson.fromJson(json_string, listType); //type - know the type of the object you are creating with gson
        }
        else
        {
            return false;
        }

        // Only the first entry with the id is removed. The break is needed because removing an
        // entry shifts the later entries down by one.
        for (int i = 0; i < cartList.size(); i++)
        {
            if (cartList.get(i).getItemid().equals(id))
            {
                index = i;
                cartList.remove(i);
                break;
            }
        }
        SharedPreferences.Editor editor;
        editor = appSharedPrefs.edit();
        editor.putString("cart", gson.toJson(cartList));
        editor.commit();

        return true;
    }
}
