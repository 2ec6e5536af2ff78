/*
 * Shows wallet transactions as rows of date, source, debit and credit. Binding reads the four
 * values from each WalletDataProvider and shows "0" for a debit or credit whose text is the word
 * "null".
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
import ixdetro.bismapp.app.DataProviders.WalletDataProvider;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHold> {
    Context mContxt;
    ArrayList<WalletDataProvider> walletDataProviderArrayList;

    public WalletAdapter(Context mContxt, ArrayList<WalletDataProvider> walletDataProviderArrayList){
        this.mContxt=mContxt;
        this.walletDataProviderArrayList=walletDataProviderArrayList;
    }
    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_wallet_layout,parent,false);
        return new ViewHold(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {
        String date = walletDataProviderArrayList.get(position).getDate();
        String source = walletDataProviderArrayList.get(position).getSource();
        String debit;
        // The check compares strings: a debit whose text is "null" is shown as "0", and any other
        // text, such as "250", is shown as it is.
        if (walletDataProviderArrayList.get(position).getDabit().equals("null")){
            debit="0";
        }else {
            debit= walletDataProviderArrayList.get(position).getDabit();
        }
        String credit ;
        // Credit follows the same rule as debit with the test written the other way round, so only
        // the text "null" becomes "0".
        if (!walletDataProviderArrayList.get(position).getCradit().equals("null")){
            credit=walletDataProviderArrayList.get(position).getCradit();
        }else {
            credit="0";
        }

        holder.walletDate.setText(date);
        holder.walletSource.setText(source);
        holder.walletDabit.setText(debit);
        holder.walletCradit.setText(credit);

    }

    @Override
    public int getItemCount() {
        return walletDataProviderArrayList.size();
    }

    public class ViewHold extends RecyclerView.ViewHolder{
        TextView walletDate,walletSource,walletDabit,walletCradit;
        public ViewHold(@NonNull View itemView) {
            super(itemView);
            walletCradit=itemView.findViewById(R.id.wallet_cradit);
            walletDabit=itemView.findViewById(R.id.wallet_dabit);
            walletSource=itemView.findViewById(R.id.wallet_source);
            walletDate=itemView.findViewById(R.id.wallet_date);
        }
    }
}
