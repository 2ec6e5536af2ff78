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

import ixdetro.bismapp.Food.Activities.FoodCategoryItems;
import ixdetro.bismapp.Food.DataProviders.FoodModel;
import ixdetro.bismapp.R;

import java.util.List;

/**
 * Binds each FoodModel to a card. Tapping any card's image opens the same FoodCategoryItems
 * screen, and the intent carries no data about which card was tapped.
 */
public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.ViewHolder> {
    Context mCntext;
    List<FoodModel> foodModelList;

    public FoodAdapter(Context mCntext, List<FoodModel> foodModelList) {
        this.mCntext = mCntext;
        this.foodModelList = foodModelList;
    }

    /**
     * The parent is passed only so the row gets its layout params. attachToRoot is false because
     * RecyclerView adds the row to itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
        // to inflate the layout for each item of recycler view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_food_layout,
                        parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // to set the image to textview and imageview
        // of recyclerview from array list.
        int image = foodModelList.get(position).getImage();
        String title = foodModelList.get(position).getTitle();
        holder.setFoodProductImage(image);
        holder.setFoodProductTitle(title);
        // Only the image is clickable; the title is not.
        holder.foodProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No FLAG_ACTIVITY_NEW_TASK is set, so mCntext must be an Activity context for
                // startActivity to work.
                mCntext.startActivity(new Intent(mCntext, FoodCategoryItems.class));

            }
        });

    }

    @Override
    public int getItemCount() {

        // this method is used for showing number
        // of card items in recycler view.
        return foodModelList.size();
    }

    // view holder class
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView foodProductImage;
        TextView foodProductTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            // initializing the elements
            foodProductImage
                    = itemView
                    .findViewById(R.id.food_product_image);
            foodProductTitle = itemView
                    .findViewById(R.id.food_product_title);
        }

        public void setFoodProductImage(int image) {

            // to set image to card image view.
            foodProductImage.setImageResource(image);
        }

        public void setFoodProductTitle(String title) {

            // to set string to card text view.
            foodProductTitle.setText(title);
        }
    }
}
