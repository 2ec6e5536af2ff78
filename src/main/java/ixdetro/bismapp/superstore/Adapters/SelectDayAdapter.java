/*
 * Shows a list of days, each with a status text, and reports which row the user tapped. The
 * adapter binds each SelectDayDataProvider's day and status into one inflated row. Each holder
 * wires its row click to the listener it was given when created, so the caller gets only an
 * adapter position and looks the day up in its own list.
 */
package ixdetro.bismapp.superstore.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.superstore.DataProvider.SelectDayDataProvider;

import java.util.ArrayList;

/**
 * The caller's list is kept by reference, so changes to it show only after the caller notifies
 * this adapter.
 */
public class SelectDayAdapter extends RecyclerView.Adapter<SelectDayAdapter.ViewHold> {

    ArrayList<SelectDayDataProvider> selectDayDataProviderArrayList;
    Context mContxt;

    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * The listener is passed to each holder when the holder is created, so set it before the list
     * first lays out rows. Holders made earlier keep the old listener, or null if none was set.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public SelectDayAdapter(Context mContxt, ArrayList<SelectDayDataProvider> selectDayDataProviderArrayList) {
        this.mContxt = mContxt;
        this.selectDayDataProviderArrayList = selectDayDataProviderArrayList;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContxt).inflate(R.layout.dailog_custom_day_layout, parent, false);
        return new ViewHold(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {
        String displayDay = selectDayDataProviderArrayList.get(position).getDay();
        String dayStatus = selectDayDataProviderArrayList.get(position).getStatus();

        holder.setDisplayDay(displayDay);
        holder.setDayStatus(dayStatus);
    }

    @Override
    public int getItemCount() {
        return selectDayDataProviderArrayList.size();
    }

    public class ViewHold extends RecyclerView.ViewHolder {

        TextView displayDay;
        TextView dayStatus;

        public ViewHold(@NonNull View itemView, final OnItemClickListener listener) {

            super(itemView);

            displayDay = itemView.findViewById(R.id.display_day);
            dayStatus = itemView.findViewById(R.id.day_status);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // getAdapterPosition gives NO_POSITION while the row is being removed or
                        // is waiting for layout, so such taps are dropped instead of passing -1
                        // on.
                        int position = getAdapterPosition();
                        if (position!=RecyclerView.NO_POSITION){
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }

        public void setDisplayDay(String displayDay1){
            displayDay.setText(displayDay1);
        }

        public void setDayStatus(String dayStatus1){
            dayStatus.setText(dayStatus1);
        }
    }

}
