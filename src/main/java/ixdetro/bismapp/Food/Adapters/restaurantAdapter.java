/*
 * Shows one card per restaurant and, when a card is tapped, opens that restaurant's menu while
 * keeping the food cart tied to a single restaurant. The "hotelData" preferences file remembers
 * which restaurant the cart belongs to. If the tapped restaurant's id matches the stored
 * "hotelId", its order details are saved and restaurantMenus opens at once. Otherwise a dialog
 * asks first; confirming deletes "foodCart", records the new restaurant and then opens the menu.
 * The preference editors are built once in the constructor and reused by every card's click
 * handlers.
 */
package ixdetro.bismapp.Food.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Activities.restaurantMenus;
import ixdetro.bismapp.Food.DataProviders.restaurantDataProvider;
import ixdetro.bismapp.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class restaurantAdapter extends RecyclerView.Adapter<restaurantAdapter.ViewHold> {

    Context mContxt;
    ArrayList<restaurantDataProvider> hotelDataProviderArrayList;
    /**
     * Shared by every row's click handler; each apply() writes whatever values have been put since
     * the last one.
     */
    SharedPreferences.Editor hotelDataEditor;
    SharedPreferences hotelReadPref;
    SharedPreferences cartSharedPref;
    SharedPreferences.Editor clearCartSharedPref;

    public restaurantAdapter(Context mContxt, ArrayList<restaurantDataProvider> hotelDataProviderArrayList) {
        this.mContxt = mContxt;
        this.hotelDataProviderArrayList = hotelDataProviderArrayList;
        // Reads and writes go to the same "hotelData" file, so a hotelId saved here is what the
        // next tap compares against.
        this.hotelDataEditor=mContxt.getSharedPreferences("hotelData",Context.MODE_PRIVATE).edit();
        this.hotelReadPref=mContxt.getSharedPreferences("hotelData",Context.MODE_PRIVATE);
        this.cartSharedPref=mContxt.getSharedPreferences("FStore",Context.MODE_PRIVATE);
        this.cartSharedPref= PreferenceManager.getDefaultSharedPreferences(mContxt);
        // This editor works on the default preferences file, which also holds the store's cart, so
        // "Clear" below removes only the "foodCart" key.
        this.clearCartSharedPref=this.cartSharedPref.edit();
    }

    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, since RecyclerView adds it to the parent
        // itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.cutom_restaurant_layout,parent,false);
        return new ViewHold(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, final int position) {
        // These values fill the card now, but the click handlers read the list again at the
        // position captured here when they run.
        final String image=hotelDataProviderArrayList.get(position).getImage();
        final String hotelName=hotelDataProviderArrayList.get(position).getHotelName();
        final String hotelAddress=hotelDataProviderArrayList.get(position).getHotelAddress();
        final String openingTime=hotelDataProviderArrayList.get(position).getOpeningTime();
        final String closingTime=hotelDataProviderArrayList.get(position).getClosingTime();
        final String minShoping=hotelDataProviderArrayList.get(position).getMinShoping();
        final String dCharges=hotelDataProviderArrayList.get(position).getdCharges();
        final String availability=hotelDataProviderArrayList.get(position).getAvailability();

        Picasso.get().load(image).into(holder.hotelImg);
        holder.hotelName.setText(hotelName);
        holder.hotelLocation.setText(hotelAddress);
        // The trailing " -" joins the two time views into a range, so opening "9:00" and closing
        // "17:00" read as "9:00 -" then "17:00".
        holder.hotelOpingTime.setText(openingTime+" -");
        holder.hotelClosingTime.setText(closingTime);
        holder.minShoping.setText(minShoping);
        holder.deliveryCharges.setText(dCharges);
        holder.preprationTime.setText(hotelDataProviderArrayList.get(position).getPeparationTime());
        holder.hotelAvailability.setText(availability);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One intent serves both branches, carrying the tapped restaurant's id to the menu
                // screen.
                Intent intent=new Intent(mContxt,restaurantMenus.class).putExtra("hotelId",hotelDataProviderArrayList.get(position).getHotelId());
                // With no restaurant stored yet, the fallback "" fails against any non-empty id,
                // so the first restaurant ever tapped goes through the clear-cart dialog. On a
                // match hotelId is not written again, because it already holds this value.
                if(hotelReadPref.getString("hotelId","").equals(hotelDataProviderArrayList.get(position).getHotelId())){
                    hotelDataEditor.putString("minShopping",hotelDataProviderArrayList.get(position).getMinShoping());
                    hotelDataEditor.putString("dCharges",hotelDataProviderArrayList.get(position).getdCharges());
                    hotelDataEditor.putString("hotelName",hotelDataProviderArrayList.get(position).getHotelName());
                    hotelDataEditor.putString("availability",availability);
                    // apply() writes to disk in the background, but the new values can already be
                    // read from this preferences instance when the menu screen starts.
                    hotelDataEditor.apply();
                    mContxt.startActivity(intent);
                }else {
                    final Dialog dialog=new Dialog(mContxt);
                    dialog.setContentView(R.layout.dialog_cart_clear);
                    // The width is set after setContentView so the dialog spans the screen width
                    // instead of wrapping its content.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setCanceledOnTouchOutside(true);
                    Button clear=dialog.findViewById(R.id.clear_cart_yes);
                    Button no=dialog.findViewById(R.id.clear_cart_no);


                    clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The old cart is removed before the new restaurant's id is stored, so
                            // a kept cart is never paired with a different restaurant.
                            clearCartSharedPref.remove("foodCart");
                            clearCartSharedPref.apply();
                            hotelDataEditor.putString("hotelId",hotelDataProviderArrayList.get(position).getHotelId());
                            hotelDataEditor.putString("minShopping",hotelDataProviderArrayList.get(position).getMinShoping());
                            hotelDataEditor.putString("dCharges",hotelDataProviderArrayList.get(position).getdCharges());
                            hotelDataEditor.putString("hotelName",hotelDataProviderArrayList.get(position).getHotelName());
                            hotelDataEditor.putString("availability",availability);
                            hotelDataEditor.apply();
                            mContxt.startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining stores nothing and leaves the cart as it was, and the menu
                            // is not opened.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so rows appear only for items added before the
        // adapter is attached or after a later notify.
        return hotelDataProviderArrayList.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding only sets text and images.
     */
    public class ViewHold extends RecyclerView.ViewHolder{
        ImageView hotelImg;
        TextView hotelName,hotelLocation,hotelOpingTime,hotelClosingTime;
        TextView deliveryCharges,minShoping,hotelAvailability,preprationTime;
        RelativeLayout container;
        public ViewHold(@NonNull View itemView) {
            super(itemView);
            container=itemView.findViewById(R.id.container);
            hotelImg=itemView.findViewById(R.id.restaurant_img);
            hotelName=itemView.findViewById(R.id.restaurant_name);
            hotelLocation=itemView.findViewById(R.id.restaurant_location);
            hotelOpingTime=itemView.findViewById(R.id.restaurant_opening_time);
            hotelClosingTime=itemView.findViewById(R.id.restaurant_closing_time);
            deliveryCharges=itemView.findViewById(R.id.delivery_charges);
            minShoping=itemView.findViewById(R.id.min_shoping);
            hotelAvailability=itemView.findViewById(R.id.hotel_availability);
            preprationTime=itemView.findViewById(R.id.prepration_time);

        }
    }
}
