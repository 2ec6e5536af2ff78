/*
 * Feeds an image slider hosted in a ViewPager2, loading each slide's image with Picasso and
 * showing a placeholder until it arrives. To keep the slider going, binding the second-to-last
 * slide posts a task that appends the whole list to itself and refreshes the adapter. The adapter
 * keeps the caller's list object, so that list grows too, and the ViewPager2 is held only to post
 * that task.
 */
package ixdetro.bismapp.app.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.ImageSlider;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    /**
     * The same list object the caller passed in; the runnable below doubles it in place.
     */
    private List<ImageSlider> Slidersitem;
    private ViewPager2 viewPager2;
    Context context;

    public SliderAdapter(List<ImageSlider> Slidersitem, ViewPager2 viewPager2, Context context) {
        this.Slidersitem = Slidersitem;
        this.viewPager2 = viewPager2;
        this.context = context;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_item_container, parent, false));

    }

    @Override
    public void onBindViewHolder(final SliderViewHolder holder, final int position) {
        // Picasso loads asynchronously into the holder's image view and shows the placeholder
        // meanwhile.
        Picasso.get()
                .load(Slidersitem.get(position).getIamge())
                .placeholder(R.drawable.sliderplaceholder)
                .into(holder.imageView);
        // Near the end of the list, duplicate the items so the slider keeps going
        if (position == Slidersitem.size() - 2) {

            // Posting defers the change until after the current layout pass, because RecyclerView
            // rejects data-set notifications made while it is binding. For example, with 4 slides,
            // binding position 2 doubles the list to 8, and later position 6 doubles it to 16.
            viewPager2.post(sliderrunable);
        }


    }

    /**
     * Appends a copy of every current item and redraws all rows; each run doubles the count, so
     * the list keeps growing as the user scrolls.
     */
    private Runnable sliderrunable = new Runnable() {
        @Override
        public void run() {
            Slidersitem.addAll(Slidersitem);
            notifyDataSetChanged();
        }
    };

    @Override
    public int getItemCount() {
        return Slidersitem.size();
    }

    class SliderViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageSlide);

        }

    }
}
