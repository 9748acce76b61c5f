/*
 * Binds mini-statement entries to rows that show the amount with its transaction type, the date
 * and the narration, and colours the amount by whether the type is D. The adapter shows the given
 * list in order without sorting or filtering. parseDateToddMMyyyy is a standalone helper that
 * reformats one date string.
 */
package com.service.supermitra.ui.banking.aeps.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.banking.aeps.model.ministatement.MinStmItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MiniStatementListAdapter extends RecyclerView.Adapter<MiniStatementListAdapter.ViewHolder> {
    String type;
    Activity activity;
    List<MinStmItem> miniStatements;

    public MiniStatementListAdapter(Activity activity, List<MinStmItem> miniStatements){
        this.miniStatements = miniStatements;
        this.activity = activity;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ministatement_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MinStmItem mStatement = miniStatements.get(position);
        // The type follows the amount in parentheses, so amount 500 with type D shows as 500(D).
        holder.mTransactionAmount.setText(mStatement.getAmount() + "("+mStatement.getTxnType()+")");
        holder.mTransactionDate.setText(mStatement.getDate());
        // Concatenating with an empty string turns the narration into its String form, so a null
        // value still displays as text.
        holder.mTransactionNarration.setText("" + mStatement.getNarration());

        // The comparison ignores case, so d and D both get the first colour; every other type,
        // including an empty one, gets the second.
        if (mStatement.getTxnType().equalsIgnoreCase("D")){
            holder.mTransactionAmount.setTextColor(Color.parseColor("#BC2828"));

        }else {
            holder.mTransactionAmount.setTextColor(Color.parseColor("#76CA2C"));
        }
    }

    @Override
    public int getItemCount() {
        return miniStatements.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public final View mView;
        TextView mTransactionAmount, mTransactionDate,mTransactionNarration;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTransactionAmount = view.findViewById(R.id.tv_mini_transaction_amount);
            mTransactionDate = view.findViewById(R.id.tv_mini_transaction_date);
            mTransactionNarration = view.findViewById(R.id.tv_mini_transaction_narration);

        }
    }

    /**
     * Parses with pattern dd/MM/yyyy and formats as dd-MMM-yyyy, where MMM is the month
     * abbreviation in the default locale; on a parse failure the stack trace is printed and null
     * is returned, because str keeps its initial value.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "dd/MM/yyyy";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

}
