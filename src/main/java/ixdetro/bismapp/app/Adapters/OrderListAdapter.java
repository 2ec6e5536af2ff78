/*
 * Shows the item lines of one order in a RecyclerView, one row per OrderDetailList record with its
 * name, quantity, unit, sale price and total. Each value is a string set as it is, so any
 * formatting or totalling comes from the records and not from this adapter.
 */
package ixdetro.bismapp.app.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.OrderDetailList;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHold> {
    Context mContext;
    ArrayList<OrderDetailList> orderDetailList;

    public OrderListAdapter(Context mContext, ArrayList<OrderDetailList> orderDetailList) {
        this.mContext = mContext;
        this.orderDetailList = orderDetailList;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_order_list_layout,parent,false);

        ViewHold viewHold=new ViewHold(view);
        return viewHold;
    }

    /**
     * Copies the five strings from the record at this position into the row's text views. Every
     * field is overwritten on each bind, so a recycled row keeps nothing from its previous item.
     */
    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        String itemName=orderDetailList.get(position).getItemName();
        String itemQty=orderDetailList.get(position).getItemQty();
        String itemUnit=orderDetailList.get(position).getItemUnit();
        String itemSalePrice=orderDetailList.get(position).getItemSalePrice();
        String totalPrice=orderDetailList.get(position).getTotalPrice();
        holder.productTitle.setText(itemName);
        holder.productQty.setText(itemQty);
        holder.productUnit.setText(itemUnit);
        holder.productPrice.setText(itemSalePrice);
        holder.productTotalPrice.setText(totalPrice);
    }



    @Override
    public int getItemCount() {
        return orderDetailList.size();
    }
    /**
     * Looks up the five text views once when a row is inflated, so binding does not search the
     * layout again.
     */
    public class  ViewHold extends RecyclerView.ViewHolder{
        TextView productTitle,productPrice,productQty,productUnit,productTotalPrice;

        public ViewHold(View view) {
            super(view);
            productTitle=view.findViewById(R.id.product_title);
            productPrice=view.findViewById(R.id.product_price);
            productQty=view.findViewById(R.id.product_qty);
            productUnit=view.findViewById(R.id.product_unit);
            productTotalPrice=view.findViewById(R.id.product_total_price);
        }
    }

}
