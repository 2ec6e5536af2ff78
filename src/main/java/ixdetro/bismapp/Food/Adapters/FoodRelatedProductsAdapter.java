/*
 * Fills a RecyclerView with related food products, each shown as an image, a title, a price and a
 * cut price. onBindViewHolder reads the four values from the model at the given position. It hands
 * each value to a small setter on viewHold, which writes it into a view that the holder's
 * constructor found once. The list is read directly on every bind and by getItemCount, so both the
 * rows and their contents track the list's current state.
 */
package ixdetro.bismapp.Food.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.DataProviders.FoodRelatedProductModel;
import ixdetro.bismapp.R;

import java.util.List;

public class FoodRelatedProductsAdapter extends RecyclerView.Adapter<FoodRelatedProductsAdapter.viewHold> {
    Context mContext;
    List<FoodRelatedProductModel> foodRelatedProductModelList;

    /**
     * Stores the given list by reference; the adapter never copies or modifies it.
     */
    public FoodRelatedProductsAdapter(Context mContext,List<FoodRelatedProductModel> foodRelatedProductModelList){
        this.mContext=mContext;
        this.foodRelatedProductModelList=foodRelatedProductModelList;
    }


    @NonNull
    @Override
    public viewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_related_product_layout,parent,false);
    return new viewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHold holder, int position) {
        // The image is an int drawable resource id that setImage passes to setImageResource, not a
        // URL or a file path.
        int img = foodRelatedProductModelList.get(position).getImg();
        String title = foodRelatedProductModelList.get(position).getTitle();
        String price = foodRelatedProductModelList.get(position).getPrice();
        String cuttedprice = foodRelatedProductModelList.get(position).getCuttedPrice();

        holder.setImage(img);
        holder.setTitle(title);
        holder.setPrice(price);
        // The cut price is set as plain text; this holder changes no paint flags on it.
        holder.setCuttedPrice(cuttedprice);
    }

    @Override
    public int getItemCount() {
        return foodRelatedProductModelList.size();
    }

    public class viewHold extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvTitle,tvPrice,tvCuttedprice;
        /**
         * All four views are cached here, so each setter below writes to a stored reference and a
         * rebind does no lookups.
         */
        public viewHold(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.food_related_image);
            tvTitle = itemView.findViewById(R.id.tv_food_related_title);
            tvCuttedprice = itemView.findViewById(R.id.tv_food_related_cuttedprice);
            tvPrice = itemView.findViewById(R.id.tv_food_related_price);
        }

        public void setImage(int image){
            imageView.setImageResource(image);
        }
        public void setTitle(String title){
            tvTitle.setText(title);
        }

        public void setPrice(String price){
           tvPrice.setText(price);
        }
        public void setCuttedPrice(String cuttedprice){
            tvCuttedprice.setText(cuttedprice);
        }

    }
}
