/*
 * Lists wallet commission entries from WalletDataProvider as custom_commission_layout rows, each
 * showing the entry's date and source text.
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

public class CommissonAdapter extends RecyclerView.Adapter <CommissonAdapter.ViewHold>{

    Context mContxt;
    ArrayList<WalletDataProvider> walletDataProviderArrayList;

    public CommissonAdapter(Context mContxt, ArrayList<WalletDataProvider> walletDataProviderArrayList) {
        this.mContxt = mContxt;
        this.walletDataProviderArrayList = walletDataProviderArrayList;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, because RecyclerView adds the view itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_commission_layout,parent,false);

        return new ViewHold(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {

        // Both values are set on every bind, so a recycled row never keeps the text of a previous
        // entry.
        String date= walletDataProviderArrayList.get(position).getDate();
        String source= walletDataProviderArrayList.get(position).getSource();

        holder.walletDate.setText(date);
        holder.walletSource.setText(source);

    }

    @Override
    public int getItemCount() {
        // One row per wallet entry, with no cap.
        return walletDataProviderArrayList.size();
    }

    /**
     * Looks up the row's four TextViews once per holder, so binds don't search the view tree
     * again.
     */
    public class ViewHold extends RecyclerView.ViewHolder {

        TextView walletDabit,walletCradit,walletSource,walletDate;
        public ViewHold(@NonNull View itemView) {
            super(itemView);
            walletDabit=itemView.findViewById(R.id.wallet_dabit);
            walletCradit=itemView.findViewById(R.id.wallet_cradit);
            walletSource=itemView.findViewById(R.id.wallet_source);
            walletDate=itemView.findViewById(R.id.wallet_date);
        }
    }
}
