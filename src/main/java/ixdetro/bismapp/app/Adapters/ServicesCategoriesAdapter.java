/*
 * Shows a RecyclerView of service tiles, each tile only an image taken from a drawable resource id
 * in its ServicesDataProvider record. Tapping any tile shows the same short toast, and no tile
 * opens anything else.
 */
package ixdetro.bismapp.app.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.ServicesDataProvider;

import java.util.List;

public class ServicesCategoriesAdapter extends RecyclerView.Adapter<ServicesCategoriesAdapter.ViewHolder> {
    Context mcontext;
    List<ServicesDataProvider> servicesDataProviderList;



    public ServicesCategoriesAdapter(Context mcontext, List<ServicesDataProvider> servicesDataProviderList) {

        this.mcontext=mcontext;
        this.servicesDataProviderList = servicesDataProviderList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_servies_categories_layout,parent,false);

        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The record supplies an int resource id, not a URL, so the image is set synchronously
        // from the app's resources.
        holder.setServicesImage(servicesDataProviderList.get(position).getImage());

        // Every tile gets an identical listener, so the item's position plays no part in the
        // click.
        holder.servicesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mcontext, "Comming Soon", Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    public int getItemCount() {
        return servicesDataProviderList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView servicesName;
        ImageView servicesImage;

        public ViewHolder(View view) {
            super(view);
            servicesImage=view.findViewById(R.id.services_image);

        }
        /**
         * Expects a valid drawable resource id; the call replaces whatever image a recycled tile
         * showed.
         */
        public void setServicesImage(int resourceId){

            servicesImage.setImageResource(resourceId);
        }

    }
}
