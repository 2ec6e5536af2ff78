/*
 * Lists discounted store items in one of two row layouts and opens a detail screen for the tapped
 * item. fromWhichWeCall, set by the constructor, picks the layout in onCreateViewHolder.
 * onBindViewHolder fills the row and connects the view-detail button to an Intent that carries the
 * item's fields. setFilter swaps in a new list and redraws every row.
 */
package ixdetro.bismapp.app.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.SuperStoreDiscountModel;
import ixdetro.bismapp.superstore.Activities.StoreTabMenuDetail;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SuperStoreDiscountAdapter extends RecyclerView.Adapter<SuperStoreDiscountAdapter.ViewHolder> {
    Context mContxt;
     List<SuperStoreDiscountModel> superStoreDiscountModelList;

    /**
     * A value of 1 picks the compact discount row; any other value, including the 0 left by the
     * one-argument constructor, picks the view-all row.
     */
    int fromWhichWeCall;
    /**
     * Copies newlist into a new ArrayList, so later changes to the caller's list do not reach the
     * adapter, then redraws every row.
     */
    public void setFilter(ArrayList<SuperStoreDiscountModel> newlist) {
        superStoreDiscountModelList = new ArrayList<>();
        superStoreDiscountModelList.addAll(newlist);
        notifyDataSetChanged();
    }

    /**
     * This constructor leaves fromWhichWeCall at 0, so rows get the view-all layout, and mContxt
     * null until onCreateViewHolder takes the list's context for the detail click handler.
     */
    public SuperStoreDiscountAdapter(ArrayList<SuperStoreDiscountModel> superStoreDiscountModelList) {
        this.superStoreDiscountModelList = superStoreDiscountModelList;
    }

    public SuperStoreDiscountAdapter(Context mContxt, List<SuperStoreDiscountModel> superStoreDiscountModelList, int fromWhichWeCall) {
        this.mContxt = mContxt;
        this.superStoreDiscountModelList = superStoreDiscountModelList;
        this.fromWhichWeCall = fromWhichWeCall;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContxt == null) mContxt = parent.getContext();

        if (fromWhichWeCall==1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_super_store_discount, parent, false);
            return new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_view_all_discount_layout, parent, false);
            return new ViewHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
// bind the related data to the text views

        Picasso.get().load(superStoreDiscountModelList.get(position).getImage()).into(holder.image);

        String mTitle = superStoreDiscountModelList.get(position).getTitle();
        String mdiscountOffer = superStoreDiscountModelList.get(position).getDiscount();
        String mPrice= superStoreDiscountModelList.get(position).getFinalPrice();

        holder.unit.setText(superStoreDiscountModelList.get(position).getItemUnit());
        // The old price gets "Rs." with no space, while setDiscountPrice adds "Rs. " with one
        // space. A price of 120, an old price of 150 and a discount of 20 show as "Rs. 120",
        // "Rs.150" and "20% OFF".
        holder.cuttedprice.setText("Rs." + superStoreDiscountModelList.get(position).getCuttedPrice());
        holder.setDiscountTitle(mTitle);
        holder.setDiscountPrice(mPrice);
        holder.setDiscountoffer(mdiscountOffer);
// The listener is set again on each bind, so a recycled row opens the item it currently shows,
// using the position passed to that bind.
holder.viewDetail.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // The detail screen receives activityId "2" and the item's image, title, prices, discount,
        // ids, unit and description as named extras.
        Intent intent = new Intent(mContxt, StoreTabMenuDetail.class);
        intent.putExtra("activityId", "2");
        intent.putExtra("img", superStoreDiscountModelList.get(position).getImage());
        intent.putExtra("title", superStoreDiscountModelList.get(position).getTitle());
        intent.putExtra("cuttedPrice", superStoreDiscountModelList.get(position).getCuttedPrice());
        intent.putExtra("discount", superStoreDiscountModelList.get(position).getDiscount());
        intent.putExtra("price", superStoreDiscountModelList.get(position).getFinalPrice());
        intent.putExtra("itemId", superStoreDiscountModelList.get(position).getItemId());
        intent.putExtra("unit", superStoreDiscountModelList.get(position).getItemUnit());
        intent.putExtra("brandId", superStoreDiscountModelList.get(position).getBrandId());
        intent.putExtra("purchasePrice", superStoreDiscountModelList.get(position).getPurchasePrice());
        intent.putExtra("itemDescription", superStoreDiscountModelList.get(position).getItemDescription());
        // Starting an activity from the application context, which is not an Activity, needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContxt.getApplicationContext().startActivity(intent);
    }
});
    }

    @Override
    public int getItemCount() {
        return superStoreDiscountModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView dicsountTitle,dicsoundPrice,cuttedprice,dicsountoffer,viewDetail,unit;
        LinearLayout cartCountContainer;

        public ViewHolder(@NonNull View itemView) {

            // get the reference of item view's
            super(itemView);
            image = itemView.findViewById(R.id.discount_superstore_image);
            dicsountTitle = itemView.findViewById(R.id.tv_discount_superstore_title);
            dicsoundPrice = itemView.findViewById(R.id.tv_discount_superstore_price);
            cuttedprice= itemView.findViewById(R.id.tv_discount_superstore_cuttedprice);
            // Strike-through is set once per holder, so rebinding keeps the old price crossed out.
            cuttedprice.setPaintFlags(cuttedprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            dicsountoffer= itemView.findViewById(R.id.tv_discount_superstore);
            viewDetail=itemView.findViewById(R.id.view_detail_btn);
            unit=itemView.findViewById(R.id.tv_discount_unit);
            cartCountContainer=itemView.findViewById(R.id.cart_count_container);
        }

        public void setDiscountImage(int resId) {
            image.setImageResource(resId);
        }

        public void setDiscountTitle(String title) {
            dicsountTitle.setText(title);
        }
        public void setDiscountPrice(String price){
            dicsoundPrice.setText("Rs. "+price);
        }
        public void setDiscountCuttedPrice(String cuttedPrice){
            cuttedprice.setText(cuttedPrice);
        }
        public void setDiscountoffer(String offer){
            dicsountoffer.setText(offer+"% OFF");
        }

    }
}
