/*
 * Lists how-to videos by name, each with a button that opens YoutubeVideoActivity and passes the
 * item's link as the "url" extra.
 */
package ixdetro.bismapp.app.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.HowToUseDataProviders;
import ixdetro.bismapp.app.acitivies.YoutubeVideoActivity;

import java.util.ArrayList;

public class HowToUseAdapter extends RecyclerView.Adapter<HowToUseAdapter.ViewHolder> {
    Context context;
    ArrayList<HowToUseDataProviders> howToUseDataProvidersArrayList;

    public HowToUseAdapter(Context context, ArrayList<HowToUseDataProviders> howToUseDataProvidersArrayList) {
        this.context = context;
        this.howToUseDataProvidersArrayList = howToUseDataProvidersArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        View view= LayoutInflater.from(context).inflate(R.layout.how_to_use_custom,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.VideoName.setText(howToUseDataProvidersArrayList.get(position).getName());
        // Read at bind time and captured by the listener, so a tap opens the link of the item this
        // row was last bound to.
        final String url = howToUseDataProvidersArrayList.get(position).getLink();
        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the adapter's stored context, which therefore has to be able to
                // start activities.
                context.startActivity(new Intent(context,YoutubeVideoActivity.class).putExtra("url",url));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per video entry, with no cap.
        return howToUseDataProvidersArrayList.size();
    }

    /**
     * VideoName shows the title, and viewButton is the row's only tap target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        Button viewButton;
        TextView VideoName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            VideoName = itemView.findViewById(R.id.youtube_video_name);
            viewButton = itemView.findViewById(R.id.view);
        }
    }
}
