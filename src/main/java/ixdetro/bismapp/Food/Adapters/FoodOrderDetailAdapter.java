/*
 * Shows the line items of a food order in a RecyclerView, one row per entry of the list passed to
 * the constructor. onCreateViewHolder inflates custom_order_list_layout. The ViewHold constructor
 * then looks up the row's five text views once. onBindViewHolder copies the entry's name,
 * quantity, unit, unit price and total price strings into those views unchanged, so any formatting
 * such as a currency must already be in the strings.
 */
package ixdetro.bismapp.Food.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.DataProviders.FoodOrderDetailDataProvider;
import ixdetro.bismapp.R;

import java.util.ArrayList;

public class FoodOrderDetailAdapter extends RecyclerView.Adapter<FoodOrderDetailAdapter.ViewHold> {
    Context mContext;
    ArrayList<FoodOrderDetailDataProvider> foodOrderDetailDataProviderArrayList;
    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it appear only after
     * the owner calls one of the adapter's notify methods.
     */
    public FoodOrderDetailAdapter(Context mContext, ArrayList<FoodOrderDetailDataProvider>foodOrderDetailDataProviderArrayList){
        this.mContext=mContext;
        this.foodOrderDetailDataProviderArrayList=foodOrderDetailDataProviderArrayList;
    }
    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_order_list_layout,parent,false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {
        String itemName=foodOrderDetailDataProviderArrayList.get(position).getItemName();
        String itemQty=foodOrderDetailDataProviderArrayList.get(position).getItemQty();
        String itemUnit=foodOrderDetailDataProviderArrayList.get(position).getItemUnit();
        String itemPrice=foodOrderDetailDataProviderArrayList.get(position).getItemPrice();
        String totalPrice=foodOrderDetailDataProviderArrayList.get(position).getTotalPrice();

        holder.productTitle.setText(itemName);
        holder.productQty.setText(itemQty);
        holder.productUnit.setText(itemUnit);
        holder.productPrice.setText(itemPrice);
        holder.productTotalPrice.setText(totalPrice);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return foodOrderDetailDataProviderArrayList.size();
    }

    public class ViewHold extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once per holder, so binding a recycled row only sets text and
         * never searches the view tree again.
         */
        TextView productTitle,productPrice,productQty,productUnit,productTotalPrice;
        public ViewHold(@NonNull View itemView) {
            super(itemView);

            productTitle=itemView.findViewById(R.id.product_title);
            productPrice=itemView.findViewById(R.id.product_price);
            productQty=itemView.findViewById(R.id.product_qty);
            productUnit=itemView.findViewById(R.id.product_unit);
            productTotalPrice=itemView.findViewById(R.id.product_total_price);
        }
    }
}
