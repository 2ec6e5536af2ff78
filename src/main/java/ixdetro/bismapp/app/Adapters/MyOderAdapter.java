/*
 * Binds a list of order records into rows that show the order number, date, bill, a five-star
 * rating and a status image. One area of a row opens a rating dialog and another opens the order's
 * item list. The rating dialog reads three RatingBars and POSTs them with Volley through
 * rateOrder. On success it restarts the MyOrder screen and finishes the current activity. The
 * context, the shared progress dialog and the latest rating dialog sit on the adapter and are used
 * by every row's holder.
 */
package ixdetro.bismapp.app.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.OrderListDataPrivider;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.app.acitivies.MyOrder;
import ixdetro.bismapp.app.acitivies.SuperStoreOrderList;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyOderAdapter extends RecyclerView.Adapter<MyOderAdapter.ViewHold>{
    /**
     * Used to build dialogs and intents, and cast to Activity in rateOrder so it can be finished,
     * so it has to be an Activity context.
     */
    Context mContxt;
    ArrayList<OrderListDataPrivider> myOrderDataProviderArrayList;
    /**
     * Holds the most recently built rating dialog; rateOrder's success handler dismisses whatever
     * is stored here, so it is shared by all rows rather than owned by one.
     */
    Dialog ratingDailog;
    /**
     * Built once in the constructor and shared by every row; it is shown while a rating request is
     * in flight.
     */
    ProgressDialog progressDialog;

    public MyOderAdapter(Context mContxt, ArrayList<OrderListDataPrivider> myOrderDataProviderArrayList) {
        this.mContxt = mContxt;
        this.myOrderDataProviderArrayList = myOrderDataProviderArrayList;
        progressDialog = new ProgressDialog(mContxt);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Rating...");

    }

    /**
     * Inflates a row against the parent without attaching it, because RecyclerView attaches rows
     * itself.
     */
    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_my_order_layout,parent,false);

        ViewHold viewHold=new ViewHold(view);
        return viewHold;
    }

    /**
     * Fills the text fields straight from the record, then re-wires both click areas and redraws
     * the stars and status image, because the holder may have shown another order before.
     */
    @Override
    public void onBindViewHolder(final ViewHold holder, final int position) {
        final String orderId =myOrderDataProviderArrayList.get(position).getOrderId();
        final String orderDate=myOrderDataProviderArrayList.get(position).getOrderDate();
        final String orderBill=myOrderDataProviderArrayList.get(position).getOrderBill();
        holder.orderNo.setText(orderId);
        holder.date.setText(orderDate);
        holder.orderPrice.setText(orderBill);

        holder.myOrderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ratingDailog(myOrderDataProviderArrayList.get(position).getOrderId());
            }
        });
        holder.orderListContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order id travels to the item-list screen as the "orderId" extra.
                Intent intent =new Intent(mContxt,SuperStoreOrderList.class);
                intent.putExtra("orderId",myOrderDataProviderArrayList.get(position).getOrderId());
                mContxt.startActivity(intent);
            }
        });
        // A recycled row may carry the former order's tinted stars, so every bind clears them first.
        for (ImageView star : new ImageView[]{holder.star1, holder.star2, holder.star3, holder.star4, holder.star5}) star.clearColorFilter();
        // For any rating text other than "0" the container is made unclickable. This must come
        // after setOnClickListener above, which makes the view clickable again on every bind. The
        // outer test compares the untrimmed text while the inner ones trim it.
        if(!myOrderDataProviderArrayList.get(position).getAvgRating().equals("0")){
            holder.myOrderContainer.setClickable(false);
            // Each branch tints the first N stars with the primary colour; for example "3" tints
            // star1 to star3 and leaves star4 and star5 cleared. A value outside "1" to "5", such
            // as "3.5", tints no star.
            if(myOrderDataProviderArrayList.get(position).getAvgRating().trim().equals("1")){
                holder.star1.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }
            else if(myOrderDataProviderArrayList.get(position).getAvgRating().trim().equals("2")){
                holder.star1.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                holder.star2.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            }
            else if(myOrderDataProviderArrayList.get(position).getAvgRating().trim().equals("3")){
                holder.star1.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                holder.star2.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                holder.star3.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);


            }
            else if(myOrderDataProviderArrayList.get(position).getAvgRating().trim().equals("4")){
                holder.star1.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                holder.star2.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                holder.star3.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                holder.star4.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);


            }
            else if(myOrderDataProviderArrayList.get(position).getAvgRating().trim().equals("5")){
                holder.star1.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                holder.star2.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                holder.star3.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                holder.star4.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                holder.star5.setColorFilter(ContextCompat.getColor(mContxt,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }
        }

        // Each known status picks one progress image, and "Delivered" and "Completed" share the
        // complete image; any other status sets no image in this bind.
        if(myOrderDataProviderArrayList.get(position).getOrderStatus().equals("Pending")){

            holder.myOrderTracingBar.setImageResource(R.drawable.pending);

        }
        else if(myOrderDataProviderArrayList.get(position).getOrderStatus().equals("Approved")){

            holder.myOrderTracingBar.setImageResource(R.drawable.approved);
        }
        else if(myOrderDataProviderArrayList.get(position).getOrderStatus().equals("Dispatch")){

            holder.myOrderTracingBar.setImageResource(R.drawable.dispatch);
        }
        else if(myOrderDataProviderArrayList.get(position).getOrderStatus().equals("Delivered") ||  myOrderDataProviderArrayList.get(position).getOrderStatus().equals("Completed")) {
            holder.myOrderTracingBar.setImageResource(R.drawable.complete);
        }
    }

    @Override
    public int getItemCount() {
        return myOrderDataProviderArrayList.size();
    }
    /**
     * Caches the row's views once per inflated layout; as an inner class it reaches the adapter's
     * context and shared dialogs directly.
     */
    public class  ViewHold extends RecyclerView.ViewHolder{
        TextView orderNo,date,orderPrice;
        LinearLayout myOrderContainer,orderListContainer,orderApproveContainer,orderNotApproveContainer,orderDeliveredContainer,orderNotDeliveredConatiner,orderShippingContainer,orderShippingConfrmContainer;
        ImageView star1,star2,star3,star4,star5,myOrderTracingBar;
        public ViewHold(View view) {
            super(view);
            orderNo=view.findViewById(R.id.my_order_no);
            date=view.findViewById(R.id.my_order_date);
            orderPrice=view.findViewById(R.id.my_order_price);
            myOrderContainer=view.findViewById(R.id.my_order_container);
            orderListContainer=view.findViewById(R.id.order_list_container);
            star1 = view.findViewById(R.id.star1);
            star2 = view.findViewById(R.id.star2);
            star3 = view.findViewById(R.id.star3);
            star4 = view.findViewById(R.id.star4);
            star5 = view.findViewById(R.id.star5);
            myOrderTracingBar=view.findViewById(R.id.order_tracting_bar);

        }
        /**
         * Builds a fresh dialog on each call and stores it in the adapter field, replacing any
         * earlier reference. "Not now" only dismisses it, while confirm sends the three ratings.
         * The dialog is non-cancelable during setup and becomes cancelable once shown.
         */
        public void ratingDailog(final String orderId){
            ratingDailog =new Dialog(mContxt);
            ratingDailog.setContentView(R.layout.rating_dailog);
            ratingDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            ratingDailog.setCancelable(false);
            TextView notNowView=ratingDailog.findViewById(R.id.not_now_rate);
            TextView confirmView=ratingDailog.findViewById(R.id.confirm_rate);
            final RatingBar timeRating=ratingDailog.findViewById(R.id.time_rating);
            final RatingBar behaviourRating=ratingDailog.findViewById(R.id.behaviour_rating);
            final RatingBar qualityRating=ratingDailog.findViewById(R.id.quality_rating);
            notNowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ratingDailog.dismiss();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // RatingBar returns a float and the cast drops the fraction, so 3.5 stars is
                    // sent as the text "3".
                    int timeValue=(int) timeRating.getRating();
                    int behaviourValue=(int)behaviourRating.getRating();
                    int qualityValue=(int)qualityRating.getRating();

                    rateOrder(orderId,""+timeValue,""+behaviourValue,""+qualityValue);

                }
            });


            ratingDailog.show();
            ratingDailog.setCancelable(true);



        }
        /**
         * Shows the shared progress dialog, then POSTs the order id and three ratings to
         * Constants.RATE_ORDER. On success it closes both dialogs, starts MyOrder and finishes the
         * current activity; the response body is not read. On failure only the progress dialog
         * closes and a toast appears, which leaves the rating dialog open for another try.
         */
        public void rateOrder(final String orderId,final String timeRating,final String behaviourRating,final String qualityRating){
            progressDialog.show();
            StringRequest request=new StringRequest(Request.Method.POST, Constants.RATE_ORDER , new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ratingDailog.dismiss();
                    progressDialog.dismiss();
                    mContxt.startActivity(new Intent(mContxt, MyOrder.class));
                    ((Activity)mContxt).finish();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(mContxt,"Communication server error",Toast.LENGTH_SHORT).show();

                }
            }){
                // Volley calls this while building the request body and sends the four entries as
                // form fields; the ratings arrive here already as decimal strings.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> map=new HashMap<>();
                    map.put("orderId",orderId);
                    map.put("timeRating",timeRating);
                    map.put("behaviourRating",behaviourRating);
                    map.put("qualityRating",qualityRating);
                    return map;
                }
            };
            // Each call creates its own Volley request queue, stopped once its one request ends.
            RequestQueue requestQueue= Volley.newRequestQueue(mContxt);
            requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
            requestQueue.add(request);

        }
    }
}
