/*
 * Shows a list of transport companies as rows in a RecyclerView, one row per CompaniesDp entry,
 * each built from the custom_buses_schedule layout. onCreateViewHolder inflates a row and wraps it
 * in a ViewHold, which looks up the row's child views once. onBindViewHolder then fills those
 * views from the entry at the row's position: name, tagline, address and description go into text
 * views, and Picasso loads the logo into the image view. The caller's list is kept by reference,
 * so getItemCount reports whatever that list currently holds.
 */
package ixdetro.bismapp.buses.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.buses.DataProviders.CompaniesDp;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TrasportAdapter extends RecyclerView.Adapter<TrasportAdapter.ViewHold> {
    Context mContext;
    ArrayList<CompaniesDp> list;

    public TrasportAdapter(Context mContext, ArrayList<CompaniesDp> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.custom_buses_schedule, parent, false);
        ViewHold viewHold = new ViewHold(v);
        return viewHold;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {

        // The index comes from the holder's adapter position. All five fields of a row are read
        // from the same CompaniesDp at that index.
        int pos = holder.getAdapterPosition();
        holder.tvBusName.setText(list.get(pos).getCompName());
        holder.tvTagline.setText(list.get(pos).getCompTagline());
        // Picasso loads the logo string in the background and shows itemplaceholder until it
        // arrives. When a row is recycled, loading into the same ImageView replaces the earlier
        // request for it.
        Picasso.get().load(list.get(pos).getCompLogo()).placeholder(R.drawable.itemplaceholder).into(holder.ivBusLogo);
        holder.tvAddress.setText(list.get(pos).getCompAddress());
        holder.tvDescription.setText(list.get(pos).getCompDescription());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHold extends RecyclerView.ViewHolder {
        ImageView ivBusLogo;
        TextView tvBusName;
        TextView tvTagline;
        TextView tvAddress;
        TextView tvDescription;
        Button btnTimmings;

        /**
         * Each child view is found once per inflated row, so binding a recycled row does not
         * search the layout again.
         */
        public ViewHold(@NonNull final View itemView) {
            super(itemView);

            ivBusLogo = itemView.findViewById(R.id.iv_bus);
            tvBusName = itemView.findViewById(R.id.tv_bus_name);
            tvTagline = itemView.findViewById(R.id.tv_tagline);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvDescription = itemView.findViewById(R.id.tv_description);
            btnTimmings = itemView.findViewById(R.id.btn_timmings);



        }
    }
}
