/*
 * Lists referrals in a RecyclerView, each row showing a name, a purchase figure and a call button.
 * Tapping the button hands the referral's cell number to the phone dialer through an ACTION_DIAL
 * intent. That opens the dialer with the number filled in but places no call itself.
 */
package ixdetro.bismapp.app.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.ReferralsDataProvider;

import java.util.ArrayList;

public class ReferralsAdapter extends RecyclerView.Adapter<ReferralsAdapter.ViewHold> {
    Context mContext;
    ArrayList<ReferralsDataProvider> referralsDataProviderArrayList;

    public ReferralsAdapter(Context mContext, ArrayList<ReferralsDataProvider> referralsDataProviderArrayList) {
        this.mContext = mContext;
        this.referralsDataProviderArrayList = referralsDataProviderArrayList;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's, so that context's
        // theme applies to the rows.
        View view= LayoutInflater.from(mContext).inflate(R.layout.custom_referral_layout,parent,false);

        ViewHold viewHold=new ViewHold(view);
        return viewHold;



    }

    @Override
    public void onBindViewHolder(ViewHold holder, final int position) {
        String name=referralsDataProviderArrayList.get(position).getReferralName();
        String purchase=referralsDataProviderArrayList.get(position).getPurchase();

        holder.referralName.setText(name);
        holder.referralSales.setText(purchase);

        // A new listener is set on every bind, replacing the one a recycled row had. The cell
        // number is read from the list when tapped and prefixed with "tel:" to form the dial URI.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri=Uri.parse("tel:"+referralsDataProviderArrayList.get(position).getCell());
                Intent intent=new Intent(Intent.ACTION_DIAL,uri);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return referralsDataProviderArrayList.size();
    }
    /**
     * Holds the row's two text views and its call button, found once per inflated layout.
     */
    public class  ViewHold extends RecyclerView.ViewHolder{
        TextView referralName,referralSales;
        ImageButton call;

        public ViewHold(View view) {
            super(view);
            referralName=view.findViewById(R.id.referral_name);
            referralSales=view.findViewById(R.id.referral_sale);
            call=view.findViewById(R.id.referral_call);


        }
    }

}
