/*
 * Lists estimated time periods as plain text rows and reports the position of a tapped row to an
 * optional listener. Each holder receives the adapter's listener when it is created and keeps that
 * reference. setOnItemClickListener therefore has to be called before rows are created if those
 * rows are to report clicks.
 */
package ixdetro.bismapp.app.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.FoodAstimatedTimeDataProvider;

import java.util.ArrayList;

public class astimatedTimeAdapter extends RecyclerView.Adapter<astimatedTimeAdapter.ViewHold> {
    Context mContext;
    ArrayList<FoodAstimatedTimeDataProvider> astimatedTimeList;

    //nested interface
    //to listen for clicks
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    private OnItemClickListener mListener;
    //setter method
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public astimatedTimeAdapter(Context mContext, ArrayList<FoodAstimatedTimeDataProvider> astimatedTimeList){
        this.mContext=mContext;
        this.astimatedTimeList=astimatedTimeList;
    }
    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(mContext).inflate(R.layout.custom_astimated_time_layout,parent,false);
        return new ViewHold(v,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHold holder, int position) {
        holder.availibleTime.setText(astimatedTimeList.get(position).getAstimatedTime());
    }

    @Override
    public int getItemCount() {
        return astimatedTimeList.size();
    }

    public class ViewHold extends RecyclerView.ViewHolder{
        TextView availibleTime;
        public ViewHold(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            availibleTime=itemView.findViewById(R.id.display_astimated_time_period);


            // The click listener is registered once per holder rather than on each bind, so the
            // position is read at click time. NO_POSITION, returned while the item is being
            // removed or before a layout pass, skips the callback.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
