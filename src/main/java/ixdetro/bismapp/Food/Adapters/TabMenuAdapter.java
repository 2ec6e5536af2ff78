/*
 * Binds each GetTabMenu entry to a row inflated from custom_tab_menu. onCreateViewHolder builds a
 * viewHold, which caches the two text views. onBindViewHolder fills those views and installs the
 * row's tap handler, using the context given to the constructor.
 */
package ixdetro.bismapp.Food.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Activities.FoodMenuDetail;
import ixdetro.bismapp.Food.DataProviders.GetTabMenu;
import ixdetro.bismapp.R;

import java.util.ArrayList;

/**
 * Shows tab menu entries as a name and a price string, set exactly as GetTabMenu returns them.
 * A tap on a row opens FoodMenuDetail.
 */
public class TabMenuAdapter extends RecyclerView.Adapter<TabMenuAdapter.viewHold> {
  ArrayList<GetTabMenu> list;
  Context mContext;
    /**
     * Stores the caller's list rather than a copy, so the row count and the bound values follow
     * it.
     */
    public TabMenuAdapter(ArrayList<GetTabMenu> list, Context mContext)
    {
        this.list = list;
        this.mContext = mContext;
    }
    @NonNull
    @Override
    public viewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab_menu
                ,parent, false);
        return new viewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHold holder, int position) {

        String name = list.get(position).getName();
        holder.menuName.setText(name);
        String price = list.get(position).getPrice();
        holder.menuPrice.setText(price);
        // The click listener is replaced on every bind. The Intent carries no extras, so
        // FoodMenuDetail is started the same way whichever row was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, FoodMenuDetail.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows and so no clickable entries.
        return list.size();
    }

    public class viewHold extends RecyclerView.ViewHolder{
          TextView menuName, menuPrice;
        public viewHold(@NonNull View itemView) {
            super(itemView);
            // Both text views are found once per holder, so binding only sets their text.
            menuName = itemView.findViewById(R.id.menuName);
            menuPrice = itemView.findViewById(R.id.menuPrice);

        }
    }
}
