/*
 * Lists settlement bank accounts in a RecyclerView and lets the user pick one by tapping a row.
 * The adapter keeps the chosen row in checkedPosition. Each holder's bind reads that value to show
 * or hide its check mark, and the holder's click listener updates it. getSelected hands the picked
 * model back to the caller, or null while nothing has been tapped.
 */
package com.service.supermitra.ui.eWallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.eWallet.model.SettlementBankModel;

import java.util.List;

public class SettlementBankAdapter extends RecyclerView.Adapter<SettlementBankAdapter.Myholder> {
    /**
     * -1 means no row is selected; any other value is the adapter position of the last tapped row.
     */
    private int checkedPosition = -1;
    private List<SettlementBankModel> settlementBankModels;

    Context context;

    String amt,u_id,string_eligible,log_code;
    SharedPreferences prefs_register;

    public SettlementBankAdapter(List<SettlementBankModel> settlementBankModels, Context context) {
        this.settlementBankModels = settlementBankModels;
        this.context = context;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settlementbankdetails, parent, false);
        context = parent.getContext();

        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder( Myholder holder, int position) {

        SettlementBankModel settlementBankModel = settlementBankModels.get(position);
        // bind handles only the check mark and click listener; the four texts below are plain
        // labelled values.
        holder.bind(settlementBankModel);
        holder.account_holder.setText("Account Holder :" + settlementBankModel.getAccount_holder());
        holder.bank_name.setText("Bank Name :"+ settlementBankModel.getBank_name());
        holder.account_no.setText("Account Number :"+ settlementBankModel.getAccount_no());
        holder.ifsc.setText("IFSC :"+ settlementBankModel.getIfsc());

    }

    @Override
    public int getItemCount() {
        return settlementBankModels.size();
    }
    /**
     * The list must still hold checkedPosition, because the position is not checked against the
     * list size here.
     */
    public SettlementBankModel getSelected() {
        if (checkedPosition != -1) {
            return settlementBankModels.get(checkedPosition);
        }
        return null;
    }

    public class Myholder extends RecyclerView.ViewHolder{

        TextView account_holder, bank_name, account_no, ifsc;
        ImageView bank_check;
        public Myholder( View itemView) {
            super(itemView);
            account_holder = itemView.findViewById(R.id.account_holder);
            bank_name = itemView.findViewById(R.id.bank_name);
            account_no = itemView.findViewById(R.id.account_no);
            ifsc = itemView.findViewById(R.id.ifsc);
            bank_check = itemView.findViewById(R.id.bank_check);
        }

        void bind(SettlementBankModel settlementBankModel) {
            // With no selection every row hides its mark; otherwise only the row at
            // checkedPosition shows it, so checkedPosition 2 puts the mark on row 2 alone.
            if (checkedPosition == -1) {
                bank_check.setVisibility(View.GONE);
            } else {
                if (checkedPosition == getAdapterPosition()) {
                    bank_check.setVisibility(View.VISIBLE);
                } else {
                    bank_check.setVisibility(View.GONE);
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // The mark shows at once on the tapped row, without waiting for a rebind.
                    bank_check.setVisibility(View.VISIBLE);
                    if(checkedPosition != getAdapterPosition()){
                        // Notifying the old position before overwriting it makes that row rebind
                        // and hide its mark; tapping the already selected row changes nothing.
                        notifyItemChanged(checkedPosition);
                        checkedPosition = getAdapterPosition();
                    }
                }
            });

        }
    }
}
