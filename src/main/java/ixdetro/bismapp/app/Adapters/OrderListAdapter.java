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

/**
 * This shows the line items of one order. Every value is displayed exactly as the provider's
 * string, with no formatting or arithmetic.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHold> {
    Context mContext;
    ArrayList<OrderDetailList> orderListDataPrividerArrayList;

    public OrderListAdapter(Context mContext, ArrayList<OrderDetailList> orderListDataPrividerArrayList) {
        this.mContext = mContext;
        this.orderListDataPrividerArrayList = orderListDataPrividerArrayList;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_order_list_layout,parent,false);

        ViewHold viewHold=new ViewHold(view);
        return viewHold;
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        // The total price comes from the data as given and is not computed here from quantity and
        // sale price.
        String itemName=orderListDataPrividerArrayList.get(position).getItemName();
        String itemQty=orderListDataPrividerArrayList.get(position).getItemQty();
        String itemUnit=orderListDataPrividerArrayList.get(position).getItemUnit();
        String itemSalePrice=orderListDataPrividerArrayList.get(position).getItemSalePrice();
        String totalPrice=orderListDataPrividerArrayList.get(position).getTotalPrice();
        holder.productTitle.setText(itemName);
        holder.productQty.setText(itemQty);
        holder.productUnit.setText(itemUnit);
        holder.productPrice.setText(itemSalePrice);
        holder.productTotalPrice.setText(totalPrice);
    }



    @Override
    public int getItemCount() {
        return orderListDataPrividerArrayList.size();
    }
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
