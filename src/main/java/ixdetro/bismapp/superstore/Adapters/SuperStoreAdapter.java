/*
 * Shows store categories as tiles with an image and a title, all on one background colour, and
 * routes each tap by the category's status. An inactive category opens a dialog showing its
 * description. Any other status opens the category items screen with the category's id and name as
 * extras.
 */
package ixdetro.bismapp.superstore.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.superstore.Activities.SuperStoreCategoryItem;
import ixdetro.bismapp.superstore.DataProvider.SuperStoreModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class SuperStoreAdapter extends RecyclerView.Adapter<SuperStoreAdapter.ViewHolder> {

    Context mContext;
    ArrayList<SuperStoreModel> superStoreModelList;
    Random rnd = new Random();
    /**
     * Chosen once when the adapter is built, so every tile shares this fully opaque colour, and
     * each new adapter instance gets a new one. Example: random parts 12, 200 and 90 give
     * argb(255, 12, 200, 90).
     */
    int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    /**
     * Overwritten on each tap with the tapped category's values, and read only inside that click
     * handler.
     */
    String status,descriptoin;

    public SuperStoreAdapter(Context mContext, ArrayList<SuperStoreModel> superStoreModelsList) {

        this.mContext = mContext;
        this.superStoreModelList = superStoreModelsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_superstore_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        String superStoreImage = superStoreModelList.get(position).getImage();
        String superStoreTitle = superStoreModelList.get(position).getTitle();

        holder.relativeLayout.setBackgroundColor(color);

        // Picasso shows the slider placeholder until the image arrives, and cancels any request
        // still pending for a recycled holder's image view.
        Picasso.get().load(superStoreImage).placeholder(R.drawable.sliderplaceholder).into(holder.superStoreProductImage);
        holder.setSuperStoreProductTitle(superStoreTitle);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                status=superStoreModelList.get(position).getStatus();
                descriptoin=superStoreModelList.get(position).getDescription();

                // The match is the exact string "inactive". Other values, including "in active" as
                // used for time slots, go to the category screen. A null status throws
                // NullPointerException here.
                if (status.equals("inactive")){
                    Dialog dialog=new Dialog(mContext);
                    dialog.setContentView(R.layout.category_status_dialog);
                    TextView statusDescription=dialog.findViewById(R.id.status_description);

                    // Widens the dialog to the full screen width, while its height follows the
                    // content.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();

                    // Text set after show still appears, since the view belongs to the dialog
                    // being shown.
                    statusDescription.setText(descriptoin);
                }
                else {
                    // cat_id and cat_name are the extras the category items screen receives.
                    mContext.startActivity(new Intent(mContext, SuperStoreCategoryItem.class).putExtra("cat_id", superStoreModelList.get(position).getId()).putExtra("cat_name",superStoreModelList.get(position).getTitle()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return superStoreModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView superStoreProductImage;
        TextView superStoreProductTitle;
        RelativeLayout relativeLayout;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            superStoreProductImage = itemView.findViewById(R.id.super_store_product_image);
            superStoreProductTitle = itemView.findViewById(R.id.super_store_product_title);
            relativeLayout = itemView.findViewById(R.id.custom_layout);
        }

        public void setSuperStoreProductImage(int resId){
            superStoreProductImage.setImageResource(resId);
        }

        public void setSuperStoreProductTitle(String title){
            superStoreProductTitle.setText(title);
        }

    }
}
