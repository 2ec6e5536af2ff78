/*
 * Shows discounted food items from a list of FoodDiscountModel, each with an image, title, price,
 * struck-through old price and discount text. Each bind reads the model's values and passes them
 * to small setters on the holder, which write them into the views found once in its constructor.
 */
package ixdetro.bismapp.app.Adapters;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.FoodDiscountModel;

import java.util.List;

public class FoodDiscountAdapter extends RecyclerView.Adapter<FoodDiscountAdapter.ViewHolder> {

    /**
     * No Context is kept; inflation uses the parent's context.
     */
    List<FoodDiscountModel> foodDiscountModelList;

    public FoodDiscountAdapter(List<FoodDiscountModel> foodDiscountModelList) {
        this.foodDiscountModelList = foodDiscountModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_food_discount_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // image is a drawable resource id, applied with setImageResource rather than loaded from a
        // URL.
        int image = foodDiscountModelList.get(position).getImage();
        String title = foodDiscountModelList.get(position).getTitle();
        String price = foodDiscountModelList.get(position).getPrice();
        String cuttedPrice = foodDiscountModelList.get(position).getCuttedPrice();
        String discount = foodDiscountModelList.get(position).getDiscount();

        // Tapping the add button hides it and shows the count controls. This switch lives only in
        // view visibility, not in the model, so each bind starts from the add button again.
        holder.addCart.setVisibility(View.VISIBLE);
        holder.cartCountContainer.setVisibility(View.GONE);
        // Once hidden by a tap, the add button comes back only when this row is bound again.
        holder.addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.addCart.setVisibility(View.GONE);
                holder.cartCountContainer.setVisibility(View.VISIBLE);
            }
        });
        // Price, old price and discount strings are shown as given; no formatting or arithmetic
        // happens here.
        holder.setDiscountImage(image);
        holder.setDiscountTitle(title);
        holder.setDiscountPrice(price);
        holder.setDiscountCuttedPrice(cuttedPrice);
        holder.setDiscountoffer(discount);

    }

    @Override
    public int getItemCount() {

        return foodDiscountModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView dicsountTitle, dicsoundPrice, cuttedprice, dicsountoffer;
        ImageButton addCart, addCartPlus, addCartMinus;
        TextView productCount;
        /**
         * Holds the count controls; hidden on each bind and shown after the add tap.
         */
        LinearLayout cartCountContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.discount_image);
            dicsountTitle = itemView.findViewById(R.id.tv_discount_title);
            dicsoundPrice = itemView.findViewById(R.id.tv_discount_price);
            cuttedprice = itemView.findViewById(R.id.tv_discount_cuttedprice);
            // Strike-through is set once per holder rather than per bind, because paint flags stay
            // on the TextView when the holder is reused; the OR keeps any flags already set.
            cuttedprice.setPaintFlags(cuttedprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            dicsountoffer = itemView.findViewById(R.id.tv_discount);
            addCart = itemView.findViewById(R.id.add_cart);
            addCartPlus = itemView.findViewById(R.id.add_cart_plus);
            addCartMinus = itemView.findViewById(R.id.add_cart_minus);
            cartCountContainer = itemView.findViewById(R.id.cart_count_container);

        }

        /**
         * Each setter writes one model value into its view, so onBindViewHolder needs no view
         * lookups.
         */
        public void setDiscountImage(int imageId) {
            image.setImageResource(imageId);
        }

        public void setDiscountTitle(String title) {
            dicsountTitle.setText(title);
        }

        public void setDiscountPrice(String price) {
            dicsoundPrice.setText(price);
        }

        public void setDiscountCuttedPrice(String cuttedPrice) {
            cuttedprice.setText(cuttedPrice);
        }

        public void setDiscountoffer(String offer) {
            dicsountoffer.setText(offer);
        }
    }
}
