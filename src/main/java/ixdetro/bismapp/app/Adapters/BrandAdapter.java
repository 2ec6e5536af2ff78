/*
 * Shows brand logos in a RecyclerView and opens BrandItems for the tapped brand, passing its id as
 * the "brandId" extra. FromWhereWeCall picks the mode: 1 uses cutom_brand_layout and shows at most
 * six brands, and any other value uses custom_brand_layout_two and shows them all. Each bind loads
 * the logo URL through Picasso into a Target that sets the row's LinearLayout background. The
 * holder's tag keeps that Target so the next bind of the same row can cancel it. setFilter swaps
 * in a copy of a new list and redraws every row.
 */
package ixdetro.bismapp.app.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.BrandDataProvider;
import ixdetro.bismapp.superstore.Activities.BrandItems;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHold> {

    /**
     * Backing list for every row; after setFilter it is a fresh copy, so the list passed to the
     * constructor is no longer read.
     */
    ArrayList<BrandDataProvider> brandDataProviderArrayList;
    Context mContxt;
    /**
     * Only 1 is tested for; any other value selects the second layout with no row cap.
     */
    int FromWhereWeCall;

    public BrandAdapter(Context mContxt,ArrayList<BrandDataProvider> brandDataProviderArrayList,int FromWhereWeCall) {
        this.mContxt = mContxt;
        this.brandDataProviderArrayList = brandDataProviderArrayList;
        this.FromWhereWeCall = FromWhereWeCall;
    }
    /**
     * Copies the given list instead of keeping it, so later edits to the caller's list don't show
     * until setFilter runs again; notifyDataSetChanged rebinds all rows because no finer change is
     * reported.
     */
    public void setFilter(ArrayList<BrandDataProvider> list){
        brandDataProviderArrayList = new ArrayList<>();
        brandDataProviderArrayList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Sets only the list, leaving mContxt null and FromWhereWeCall at 0, so rows use
     * custom_brand_layout_two and getItemCount returns the full size.
     */
    public BrandAdapter(ArrayList<BrandDataProvider> brandDataProviderArrayList) {
        this.brandDataProviderArrayList = brandDataProviderArrayList;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (FromWhereWeCall == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cutom_brand_layout, parent, false);
            return new ViewHold(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_brand_layout_two, parent, false);
            return new ViewHold(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHold holder, final int position) {

        String brandUrl= brandDataProviderArrayList.get(position).getBrandImage();

        // The bitmap becomes the LinearLayout's background, so Picasso can't load straight into an
        // ImageView and a Target receives it instead. On failure the background is left as it was.
        // The row's former target is cancelled, so a logo still loading for it can't land here.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                holder.brandImage.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        if (holder.brandImage.getTag() != null) Picasso.get().cancelRequest((Target) holder.brandImage.getTag());
        holder.brandImage.setTag(target);
        Picasso.get().load(brandUrl).placeholder(R.drawable.itemplaceholder).into(target);

        // The listener is replaced on each bind and reads position as captured at that bind, so
        // the brand opened is the one this row was last bound to.
        holder.brandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContxt.startActivity(new Intent(mContxt, BrandItems.class).putExtra("brandId",brandDataProviderArrayList.get(position).getBrandId()));
            }
        });

    }

    @Override
    public int getItemCount() {

        // Example: with 10 brands mode 1 returns 6 and the other mode returns 10; with 4 brands
        // both return 4.
        if (FromWhereWeCall == 1) {
            if (brandDataProviderArrayList.size() < 6)
                return brandDataProviderArrayList.size();
            else return 6;
        }else {

            return brandDataProviderArrayList.size();
        }
    }

    /**
     * Holds the two views each bind touches: the LinearLayout whose background shows the logo and
     * the RelativeLayout that takes taps.
     */
    public class ViewHold extends RecyclerView.ViewHolder {

        LinearLayout brandImage;
        RelativeLayout brandLayout;

        public ViewHold(@NonNull View itemView) {
            super(itemView);

            brandImage=itemView.findViewById(R.id.brand_img);
            brandLayout=itemView.findViewById(R.id.brand_layout);

        }
    }
}
