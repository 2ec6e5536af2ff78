/*
 * Lists past orders with their id, date and a status image, and opens FoodOrderDetails when that
 * image is tapped, passing the order's id as the "orderId" extra. Each bind picks the image from
 * the order's status string.
 */
package ixdetro.bismapp.Food.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Activities.FoodOrderDetails;
import ixdetro.bismapp.Food.DataProviders.FoodMyOrderDataProviders;
import ixdetro.bismapp.R;

import java.util.ArrayList;

public class FoodMyOrderAdapters extends RecyclerView.Adapter<FoodMyOrderAdapters.ViewHold> {

    Context mContext;
    ArrayList<FoodMyOrderDataProviders> foodMyOrderDataProvidersArrayList;

    public FoodMyOrderAdapters(Context mContext, ArrayList<FoodMyOrderDataProviders> foodmyOrderDataProvidersArrayList) {
        this.mContext = mContext;
        this.foodMyOrderDataProvidersArrayList = foodmyOrderDataProvidersArrayList;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.custom_food_myorders_layout, parent,
                        false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {
        holder.orderId.setText(foodMyOrderDataProvidersArrayList.get(position).getOrderId());
        holder.orderDate.setText(foodMyOrderDataProvidersArrayList.get(position).getOrderDate());
        // Statuses are matched with exact, case-sensitive equals, so "Dispacted" must be spelled
        // exactly as here. Any other status clears the image. A null status throws.
        if (foodMyOrderDataProvidersArrayList.get(position).getOrderStatus().equals("Pending")) {
            // Each recognised status maps to its own drawable. "Delivered" and "Completed" share
            // one image.
            holder.orderTracking.setImageResource(R.drawable.pending);
        }
        else if (foodMyOrderDataProvidersArrayList.get(position).getOrderStatus().equals("Approved")){
            holder.orderTracking.setImageResource(R.drawable.approved);
        }
        else if (foodMyOrderDataProvidersArrayList.get(position).getOrderStatus().equals("Dispacted")){
            holder.orderTracking.setImageResource(R.drawable.dispatch);
        }
        else if (foodMyOrderDataProvidersArrayList.get(position).getOrderStatus().equals("Delivered")||
                foodMyOrderDataProvidersArrayList.get(position).getOrderStatus().equals("Completed")){
            holder.orderTracking.setImageResource(R.drawable.complete);
        }
        else {
            // Rows are recycled, so the image is cleared explicitly. Otherwise an unrecognised
            // status would keep the previous order's image.
            holder.orderTracking.setImageDrawable(null);
        }


        // Only the status image takes clicks here; the id and date texts have no listener.
        holder.orderTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, FoodOrderDetails.class);
                // The id is read from the list at tap time, using the position captured at bind
                // time.
                i.putExtra("orderId", foodMyOrderDataProvidersArrayList.get(position).getOrderId());
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return foodMyOrderDataProvidersArrayList.size();
    }

    /**
     * Holds the three views of custom_food_myorders_layout, looked up once per inflated row.
     */
    public class ViewHold extends RecyclerView.ViewHolder {
        TextView orderId;
        ImageView orderTracking;
        TextView orderDate;

        public ViewHold(View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.my_order_id);
            orderDate = itemView.findViewById(R.id.my_food_order_date);
            orderTracking = itemView.findViewById(R.id.order_status_tracking);
        }
    }
}
