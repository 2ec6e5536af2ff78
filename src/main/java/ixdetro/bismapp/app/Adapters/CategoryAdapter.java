/*
 * Lists service categories as image buttons with names and routes a tap by the category's id
 * rather than its position. Id 1 opens SuperStoreActivity, and id 5 opens FoodActivity or shows a
 * "Coming Soon" toast depending on the stored food status. Ids 2, 3, 4 and any other value show
 * the same non-cancelable dialog whose buttons lead to the super store or the food screen. The
 * food status is read from the "serviceStatus" shared preferences whenever a view holder is made
 * and kept in a field that all click handlers read later.
 */
package ixdetro.bismapp.app.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Activities.FoodActivity;
import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.CategoryModel;
import ixdetro.bismapp.superstore.Activities.SuperStoreActivity;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    List<CategoryModel> categoryModelList;
    Context mContext;
    /**
     * Set in onCreateViewHolder, not in the constructor, so both fields stay null until
     * RecyclerView creates its first row; every tap happens after that.
     */
    SharedPreferences servicesStatusSharedPref;
    /**
     * Last food status read; when the key is missing it is "", which matches neither "active" nor
     * "in active", so food taps then do nothing visible beyond closing a dialog.
     */
    String foodStatus;

    /**
     * mContext is used both to start activities and to host dialogs, so it must support both.
     */
    public CategoryAdapter(Context context, List<CategoryModel> categoryModelList) {
        this.mContext = context;
        this.categoryModelList = categoryModelList;

    }

    @NonNull
    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_category_recycler_layout, parent, false);
        // Re-read on each holder creation so a status saved elsewhere reaches newly created rows;
        // all holders share this one field, so the newest read applies to every row.
        servicesStatusSharedPref = mContext.getSharedPreferences("serviceStatus", Context.MODE_PRIVATE);
        foodStatus = servicesStatusSharedPref.getString("foodStatus", "");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.ViewHolder holder, int position) {
        // getAdapterPosition gives the holder's current position, which is the position being
        // bound here.
        int image = categoryModelList.get(holder.getAdapterPosition()).getImage();
        holder.tvCatName.setText(categoryModelList.get(holder.getAdapterPosition()).getName());
        holder.setImageBtn(image);
        // Set again on every bind, so a recycled button never keeps the handler of the category it
        // showed before.
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time through getAdapterPosition, so the category under the button
                // when it is tapped is used, not the one from bind time.
                int categoryId = categoryModelList.get(holder.getAdapterPosition()).getId();
                // Declared final with no value, so each case assigns it exactly once and the
                // anonymous listeners in that case can capture it.
                final Dialog dialog;
                switch (categoryId) {
                    // Id 1 goes straight to the super store with no dialog.
                    case 1:
                        Intent superStoreIntent = new Intent(mContext, SuperStoreActivity.class);
                        mContext.startActivity(superStoreIntent);
                        break;
                    // Id 2 shows the choice dialog instead of opening a screen.
                    case 2:
                        //dialog for bism mart
                        dialog = new Dialog(mContext);
                        // Full width, wrap height and a transparent window background let
                        // custom_comming_soon draw its own card; setCancelable(false) stops back
                        // presses and outside taps from closing it, so only the three buttons
                        // below do.
                        dialog.setContentView(R.layout.custom_comming_soon);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        final ImageView closeButton = dialog.findViewById(R.id.iv_close);
                        final Button bismMartBtn = dialog.findViewById(R.id.btn_bism_mart);
                        final Button restaurantBtn = dialog.findViewById(R.id.btn_restaurants);

                        // Opens the same super store screen as id 1, then closes the dialog.
                        bismMartBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SuperStoreActivity.class);
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        restaurantBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Compares the stored status as a string: "active" opens
                                // FoodActivity, "in active" shows a toast, and any other value,
                                // such as the "" default, only closes the dialog on the next line.
                                if (foodStatus.equals("active")) {
                                    Intent foodIntent = new Intent(mContext, FoodActivity.class);
                                    mContext.startActivity(foodIntent);
                                } else if (foodStatus.equals("in active")) {
                                    Toast.makeText(mContext, "Coming Soon", Toast.LENGTH_SHORT).show();
                                }
                                // Runs for every status, so this button always closes the
                                // non-cancelable dialog.
                                dialog.dismiss();

                            }
                        });
                        // The close icon is the only exit that starts nothing.
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                        break;
                    // Ids 3 and 4 build the same dialog as id 2 under their own local names; a
                    // change to one copy has to be repeated in each, including the default branch.
                    case 3:
                        //dialog for bism mart
                        dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.custom_comming_soon);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        final ImageView closeButton2 = dialog.findViewById(R.id.iv_close);
                        final Button bismMartBtn2 = dialog.findViewById(R.id.btn_bism_mart);
                        final Button restaurantBtn2 = dialog.findViewById(R.id.btn_restaurants);

                        bismMartBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SuperStoreActivity.class);
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        // Same food-status rule as the id 2 dialog: "active" opens the food
                        // screen, "in active" shows the toast, and the dialog closes either way.
                        restaurantBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (foodStatus.equals("active")) {
                                    Intent foodIntent = new Intent(mContext, FoodActivity.class);
                                    mContext.startActivity(foodIntent);
                                } else if (foodStatus.equals("in active")) {
                                    Toast.makeText(mContext, "Coming Soon", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();

                            }
                        });
                        closeButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    // Id 4 gets the same dialog again, with its own local names.
                    case 4:
                        //dialog for bism mart
                        dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.custom_comming_soon);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        final ImageView closeButton3 = dialog.findViewById(R.id.iv_close);
                        final Button bismMartBtn3 = dialog.findViewById(R.id.btn_bism_mart);
                        final Button restaurantBtn3 = dialog.findViewById(R.id.btn_restaurants);

                        bismMartBtn3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SuperStoreActivity.class);
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        restaurantBtn3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (foodStatus.equals("active")) {
                                    Intent foodIntent = new Intent(mContext, FoodActivity.class);
                                    mContext.startActivity(foodIntent);
                                } else if (foodStatus.equals("in active")) {
                                    Toast.makeText(mContext, "Coming Soon", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();

                            }
                        });
                        closeButton3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    // Id 5 applies the food-status rule directly, without a dialog; a status other
                    // than the two known strings does nothing.
                    case 5:

                        if (foodStatus.equals("active")) {
                            Intent foodIntent = new Intent(mContext, FoodActivity.class);
                            mContext.startActivity(foodIntent);
                        } else if (foodStatus.equals("in active")) {
                            Toast.makeText(mContext, "Coming Soon", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Any id not listed, for example 0, 6 or a negative one, gets the same dialog
                    // as ids 2 to 4.
                    default:
                        //dialog for bism mart
                        dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.custom_comming_soon);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        final ImageView closeButton4 = dialog.findViewById(R.id.iv_close);
                        final Button bismMartBtn4 = dialog.findViewById(R.id.btn_bism_mart);
                        final Button restaurantBtn4 = dialog.findViewById(R.id.btn_restaurants);

                        bismMartBtn4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SuperStoreActivity.class);
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        restaurantBtn4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (foodStatus.equals("active")) {
                                    Intent foodIntent = new Intent(mContext, FoodActivity.class);
                                    mContext.startActivity(foodIntent);
                                } else if (foodStatus.equals("in active")) {
                                    Toast.makeText(mContext, "Coming Soon", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();

                            }
                        });
                        closeButton4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per category, with no cap.
        return categoryModelList.size();
    }

    /**
     * The ImageButton is both the icon and the tap target; tvCatName only shows the name.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageButton imageButton;
        TextView tvCatName;

        public ViewHolder(View itemView) {
            super(itemView);
            imageButton = itemView.findViewById(R.id.food_main_btn);
            tvCatName = itemView.findViewById(R.id.cat_name);
        }

        /**
         * image is a drawable resource id taken from the model.
         */
        public void setImageBtn(int image) {
            imageButton.setImageResource(image);
        }
    }
}
