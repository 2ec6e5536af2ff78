/*
 * Shows time slots as "start to end" rows with a coloured status, and reports the tapped row's
 * adapter position to a listener. Binding reads start, end and status from each
 * SelectTimeDataProvider. The holder colours the status and forwards clicks through the listener
 * it received when created.
 */
package ixdetro.bismapp.superstore.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.superstore.DataProvider.SelectTimeDataProvider;

import java.util.ArrayList;

public class SelectTimeAdapter extends RecyclerView.Adapter<SelectTimeAdapter.ViewHold> {

    /**
     * Kept by reference, so the caller must call a notify method after changing it.
     */
    ArrayList<SelectTimeDataProvider> selectTimeDataProviderArrayList;
    Context mContxt;

    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Only holders created after this call get the listener, because the constructor below
     * captures it, so set it before rows are laid out.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public SelectTimeAdapter(Context mContxt, ArrayList<SelectTimeDataProvider> selectTimeDataProviderArrayList) {
        this.mContxt = mContxt;
        this.selectTimeDataProviderArrayList = selectTimeDataProviderArrayList;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContxt).inflate(R.layout.dailog_custom_time_layout, parent, false);
        return new ViewHold(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {

        // Example: start "10:00" and end "12:00" give "10:00 to 12:00".
        String displayTime = selectTimeDataProviderArrayList.get(position).getStartTime() + " to " + selectTimeDataProviderArrayList.get(position).getEndTime();
        // The status must not be null, since setDisplayStatus calls equals on it and would throw
        // NullPointerException.
        String timeStatus = selectTimeDataProviderArrayList.get(position).getStatus();

        holder.setDisplayTime(displayTime);
        holder.setDisplayStatus(timeStatus);
    }

    @Override
    public int getItemCount() {
        return selectTimeDataProviderArrayList.size();
    }

    public class ViewHold extends RecyclerView.ViewHolder {

        TextView displayTime;
        TextView timeStatus;

        public ViewHold(@NonNull View view, final OnItemClickListener listener) {
            super(view);
            displayTime = view.findViewById(R.id.display_time_period);
            timeStatus= view.findViewById(R.id.time_status);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // Taps on a row that is being removed or is waiting for layout give
                        // NO_POSITION and are ignored.
                        int position = getAdapterPosition();
                        if (position!=RecyclerView.NO_POSITION){
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }

        public void setDisplayTime(String displayTime1){
            displayTime.setText(displayTime1);
        }

        /**
         * Only the exact value "in active", with the space, sets red text. Any other value gets the
         * layout's colorPrimary back, since a recycled holder may have shown an inactive slot.
         */
        public void setDisplayStatus(String status){
            if (status.equals("in active")){
                timeStatus.setTextColor(Color.RED);
                timeStatus.setText(status);
            }else {
                // ContextCompat resolves the colour resource through the adapter's context on
                // every API level.
                timeStatus.setTextColor(ContextCompat.getColor(mContxt, R.color.colorPrimary));
                timeStatus.setText(status);
            }
        }
    }
}
