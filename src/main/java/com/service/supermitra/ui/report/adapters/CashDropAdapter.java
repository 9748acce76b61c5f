/*
 * Shows cash-drop records as cards, and opens any card as a full-screen receipt dialog that can be
 * shared as an image. onCreateViewHolder inflates each card and refreshes the shared context and
 * SessionManager, which the click handlers use later. onBindViewHolder fills the card from its
 * model and wires the card's button to build the dialog from that model and the stored user
 * profile. The dialog's button calls takeScreenShot, which draws the dialog window into a bitmap
 * and writes it under the app's external pictures directory. It then passes the file to
 * shareScreenShot, which offers it through the system share chooser.
 */
package com.service.supermitra.ui.report.adapters;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.report.CashDropModel;
import com.service.supermitra.utils.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class CashDropAdapter extends RecyclerView.Adapter<CashDropAdapter.MyViewHolder> {

    /**
     * Rows are read from this list by position. The adapter keeps the caller's list itself, so
     * later changes to it appear only after the caller notifies the adapter. The list must not be
     * null, because getItemCount reads its size.
     */
    private List<CashDropModel> cashDropModells;
    /**
     * Holds the most recently opened detail dialog. Each details click replaces it, and the share
     * button reads this field rather than a local variable.
     */
    Dialog dialog;
    Context context;
    /**
     * Built in onCreateViewHolder, so it is null until the first card exists. Binding always
     * follows creation, so the click handlers see it set.
     */
    private SessionManager mSessionManager;
    public CashDropAdapter(List<CashDropModel> cashdrop, Context context){
        this.cashDropModells = cashdrop;
        this.context = context;
    }
    @NonNull
    @Override
    public CashDropAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cash_drop_paan, parent, false);
        // Replaces the constructor's context with the RecyclerView's context. The dialog, the file
        // directory and the share intent all use this context.
        context = parent.getContext();
        mSessionManager=new SessionManager(context);
        return new CashDropAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CashDropAdapter.MyViewHolder holder, int position) {
        final CashDropModel cashDropModel = cashDropModells.get(position);
        holder.cashdrop_status.setText(cashDropModel.getAdminStatus());
        holder.user_id.setText("Bene_id:"+cashDropModel.getBeneId());
        holder.cashdrop_ifsc.setText("IFSC:"+cashDropModel.getIfsc());
        holder.cashdrop_ac.setText("Bank Account:"+cashDropModel.getBankAccount());
        holder.cashdrop_amt.setText("Amount :"+cashDropModel.getAmount());
        holder.cashdrop_amt_withcharge.setText("Amount(WithCharge) :"+cashDropModel.getTxnAmount());
        holder.cashdrop_amt_op.setText("Opening Balance :"+cashDropModel.getWallet_p());
        holder.cashdrop_amt_cl.setText("Closeing balance :"+cashDropModel.getAfterwallet());
        holder.cashdrop_rrn.setText("RRN :"+cashDropModel.getRRN());
        holder.cashdrop_time.setText("Date and Time :"+cashDropModel.getDatetime());
        // Each bind installs a new listener that captures this row's final model, so a recycled
        // holder opens the record it currently shows.
        holder.details_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click with the app theme. The layout must be set
                // before findViewById can locate its views.
                dialog=new Dialog(context, R.style.AppBaseTheme);
                dialog.setContentView(R.layout.cash_drop_details_report);
                dialog.show();
                TextView status_adm=dialog.findViewById(R.id.status_adm);
                TextView bene_nam=dialog.findViewById(R.id.bene_nam);
                TextView trn_bal=dialog.findViewById(R.id.trn_bal);
                TextView ifsc_cdrop=dialog.findViewById(R.id.ifsc_cdrop);
                TextView ac_cashdrop=dialog.findViewById(R.id.ac_cashdrop);
                TextView datetime=dialog.findViewById(R.id.datetime);
                TextView rrnid=dialog.findViewById(R.id.rrnid);
                TextView beneid=dialog.findViewById(R.id.beneid);
                Button thankyou=dialog.findViewById(R.id.thankyou);
                TextView tv_aeps_bc_name = dialog.findViewById(R.id.tv_aeps_bc_name);
                TextView tv_aeps_bc_shop_name = dialog.findViewById(R.id.tv_aeps_bc_shop_name);
                TextView tv_aeps_bc_mobile = dialog.findViewById(R.id.tv_aeps_bc_mobile);
                TextView tv_aeps_bc_location = dialog.findViewById(R.id.tv_aeps_bc_location);
                // The transaction block comes from this row's model, while the retailer block
                // below comes from the stored user profile.
                status_adm.setText("Status:   "+cashDropModel.getAdminStatus());
                bene_nam.setText("Beneficiary :   "+cashDropModel.getBeneficiary());
                trn_bal.setText("Transfer Amount :   "+cashDropModel.getAmount());
                ifsc_cdrop.setText("IFSC Code :   "+cashDropModel.getIfsc());
                ac_cashdrop.setText("Bank  A/C Number:   "+cashDropModel.getBankAccount());
                datetime.setText("Date And Time :   "+cashDropModel.getDatetime());
                beneid.setText("BENE ID:   "+cashDropModel.getBeneId());
                rrnid.setText("RRN : "+cashDropModel.getRRN());
                thankyou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          // Uses the adapter's dialog field, so it captures whichever dialog this
                          // adapter opened most recently.
                          takeScreenShot(dialog);
                    }
                });
                // Concatenating with an empty string turns each profile value into text, so a null
                // value shows as the word null.
                tv_aeps_bc_name.setText(""+mSessionManager.getUserProfileDetials().getYourName());
                tv_aeps_bc_shop_name.setText(""+mSessionManager.getUserProfileDetials().getBusinessName());
                tv_aeps_bc_mobile.setText(""+mSessionManager.getUserProfileDetials().getMobileNumber());
                // Address, city, district and PIN are joined with commas into one line. For
                // example, the values Main Rd, Pune, Pune and 411001 give Main
                // Rd,Pune,Pune,411001.
                tv_aeps_bc_location.setText(""+mSessionManager.getUserProfileDetials().getAddress() +","+ mSessionManager.getUserProfileDetials().getCity() +","
                        +  mSessionManager.getUserProfileDetials().getDistrict() + "," + mSessionManager.getUserProfileDetials().getPIN());

            }
        });
    }


    @Override
    public int getItemCount() {
        return cashDropModells.size();
    }

    /**
     * Looks up the card's views once for each inflated row, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cashdrop_status,user_id,cashdrop_amt,cashdrop_time,cashdrop_amt_withcharge,cashdrop_amt_op;
        TextView cashdrop_amt_cl,cashdrop_ifsc,cashdrop_ac,cashdrop_rrn;
        Button details_status;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cashdrop_status=(TextView)itemView.findViewById(R.id.cashdrop_status);
            user_id=(TextView)itemView.findViewById(R.id.user_id);
            cashdrop_amt=(TextView)itemView.findViewById(R.id.cashdrop_amt);
            cashdrop_time=(TextView)itemView.findViewById(R.id.cashdrop_time);
            cashdrop_amt_withcharge=(TextView)itemView.findViewById(R.id.cashdrop_amt_withcharge);
            cashdrop_amt_op=(TextView)itemView.findViewById(R.id.cashdrop_amt_op);
            cashdrop_amt_cl=(TextView)itemView.findViewById(R.id.cashdrop_amt_cl);
            cashdrop_ifsc=(TextView)itemView.findViewById(R.id.cashdrop_ifsc);
            cashdrop_ac=(TextView)itemView.findViewById(R.id.cashdrop_ac);
            cashdrop_rrn=(TextView)itemView.findViewById(R.id.cashdrop_rrn);
            details_status=(Button)itemView.findViewById(R.id.details_status);
        }
    }


    // Renders the dialog into an image file and hands it to the share sheet.
    private void takeScreenShot(Dialog dialog) {
        Date date = new Date();
        // hh is a 12-hour clock, so 3:05:09 in the morning and 3:05:09 in the afternoon of the
        // same day both give a name ending _03:05:09. Two shots with the same name replace each
        // other's file, as do two shots in the same second.
        CharSequence format = DateFormat.format("MM-dd-yyyy_hh:mm:ss", date);
        try {
            // Files go in a FilShare folder inside the app-specific external pictures directory.
            // mkdir creates only that last folder level.
            File mainDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FilShare");
            if (!mainDir.exists()) {
                mainDir.mkdir();
            }

            // The root of the decor view covers the whole dialog window, including its background.
            View v = dialog.getWindow().getDecorView().getRootView();

            String path = mainDir + "/" + "invoice" + "-" + format + ".jpeg";


            // The drawing cache must be on for getDrawingCache to return a bitmap. createBitmap
            // copies it, so the image stays usable after the cache is switched off.
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            File imageFile = new File(path);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            // The stream is flushed and closed before sharing, so the file is complete when the
            // receiving app reads it.
            outputStream.flush();
            outputStream.close();

            shareScreenShot(imageFile);

        } catch (IOException e) {
            // Only IOException is caught. It is printed and no share chooser appears.
            e.printStackTrace();
        }
    }

    private void shareScreenShot(File imageFile) {
        // The authority must match the FileProvider declared for the app, and the file must lie
        // under a path that provider exposes. Otherwise getUriForFile throws
        // IllegalArgumentException, which this method does not catch.
        Uri uri = FileProvider.getUriForFile(
                context,
                "com.service.supermitra.fileprovider",
                imageFile);
        Intent intent = new Intent();
        // ACTION_SEND with an image type sends the picture as a content URI in EXTRA_STREAM, with
        // a fixed caption in EXTRA_TEXT.
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "This is Sample App to take ScreenShot");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // The chooser lets the user pick the target app. If no activity can handle the intent,
            // a short toast is shown instead.
            context.startActivity(Intent.createChooser(intent, "Share With"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

}
