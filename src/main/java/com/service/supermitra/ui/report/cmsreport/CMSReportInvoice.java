/*
 * Shows one CMS transaction's receipt from intent extras and offers two actions: sharing a
 * screenshot of the screen or downloading the invoice PDF. onCreate reads the extras into fields,
 * writes them into labelled TextViews and wires both buttons. The share button hides the print
 * button and hands the window's decor view to takeScreenShot. takeScreenShot writes an image under
 * the app's external pictures folder and passes the file to shareScreenShot, which opens a
 * chooser. The print button shows a non-cancelable progress dialog; three seconds later it closes
 * the dialog and queues a DownloadManager request for the PDF keyed by transactionId.
 */
package com.service.supermitra.ui.report.cmsreport;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.service.supermitra.R;
import com.service.supermitra.utils.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class CMSReportInvoice extends AppCompatActivity {



    SessionManager mSessionManager;
    private TextView name_profile,name_address,name_business, name_email,name_pin;
    String log_code,OprName,   oprId, uplinerecharge, transactiontype, transactionid,us_name;
    private TextView admin_status, sourch, userName, txnNo, r_txnNo, amount, date_time;
    String  datetime, transactionId,  stats, source, rtxn, amoun;
    String  profilebusiness, profileaddress, profilemobile, profileemail, profilename ;
    String  now_amtAc,  Operator , rechargeStatus, recDate, recAmt,  Aadhar , u_id;

    String aeps_print;



        private String user_nam="";
    private String aeps_print_type="";


    private Button final_share_btn,final_print_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmsreport_invoice);
        // Requests both storage permissions with request code 0 and does not wait for the answer;
        // the download branch below catches SecurityException for the case where access is
        // missing.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                0);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        mSessionManager = new SessionManager(this);
        Intent getInvData = getIntent();
        // Extra keys must match the sender's keys exactly, spaces included; a missing key yields
        // null, which the string concatenations below print as the text null.
        transactionId =   getInvData.getStringExtra("Transaction No");
        stats =   getInvData.getStringExtra("Status");
        us_name =   getInvData.getStringExtra("User Name");
        source =   getInvData.getStringExtra("Source");
        rtxn =   getInvData.getStringExtra("Relation Transaction No");
        amoun =   getInvData.getStringExtra("Amount");
        datetime =   getInvData.getStringExtra("Date and Time");



        admin_status = (TextView) findViewById(R.id.admin_status);
        sourch = (TextView) findViewById(R.id.sourch);
        userName = (TextView) findViewById(R.id.userName);
        txnNo = (TextView) findViewById(R.id.txnNo);
        r_txnNo = (TextView) findViewById(R.id.r_txnNo);
        amount = (TextView) findViewById(R.id.amount);
        date_time = (TextView) findViewById(R.id.date_time);


        admin_status.setText("Status :"+stats );
        sourch.setText("Source:"+source);
        userName.setText("User Name :"+us_name);
        txnNo.setText("Tansaction No. :"+transactionId);
        r_txnNo.setText("Relational Txn No.:"+ rtxn);
        amount.setText("Amount :"+amoun);
        date_time.setText("Date and Time :"+datetime);


        // Declared as final locals so the anonymous listeners can reach them; they shadow the
        // fields of the same names.
        final Button final_share_btn = (Button)findViewById(R.id.final_share_btn);
        final Button final_print_btn = (Button)findViewById(R.id.final_print_btn);
        final_share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removed before the capture so it does not appear in the shared image; it stays
                // gone afterwards, since nothing here makes it visible again.
                final_print_btn.setVisibility(View.GONE);
                takeScreenShot(getWindow().getDecorView());
            }
        });

        final_print_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progress=new ProgressDialog(CMSReportInvoice.this);
                progress.setTitle("Downloading");
                progress.setMessage("Please wait Downloading File.....");
                progress.setCancelable(false);
                progress.show();
                // Runs after the 3000 ms delay set below; the dialog is cancelled first, so it
                // closes even when enqueueing the download fails.
                Runnable progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        progress.cancel();
                        try {
                        DownloadManager.Request  request=new DownloadManager.Request(Uri.parse("https://payments.example/dashboard/api/user-app-v1/cms-invoice?txnNo="+transactionId));
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Uses a fixed file name in the public Downloads folder;
                        // setDestinationInExternalPublicDir throws IllegalStateException when that
                        // folder cannot be used, and the catch turns this into the toast.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"cms.pdf");
                        DownloadManager manager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                        } catch (IllegalStateException | SecurityException e) {
                            Toast.makeText(CMSReportInvoice.this, "Storage permission is required to download", Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                // A Handler built with no Looper argument binds to the current thread's looper, so
                // the delayed runnable runs on the UI thread and may touch the dialog.
                Handler pdfHandler = new Handler();
                pdfHandler.postDelayed(progressRunnable, 3000);
            }
        });


    }

    /**
     * Copies the view's drawing cache into a timestamped file and shares it. An IOException from
     * creating or writing the file is only printed, so nothing is shared and the user sees no
     * message.
     */
    private void takeScreenShot(View view) {

        Date date=new Date();
        // The pattern gives a 12-hour time down to the second, so two shares within the same
        // second produce the same name, and the later write overwrites the earlier file.
        CharSequence format= DateFormat.format("MM-dd-yyyy_hh:mm:ss",date);
        try
        {
            File mainDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FilShare");
            if (!mainDir.exists())
            {
                // mkdir creates only this last folder and its result is ignored; if it fails, the
                // failure shows up later as an IOException when FileOutputStream opens the file.
                mainDir.mkdir();
            }

            String path=mainDir+"/"+"invoiceCMS-"+format+".jpeg";
            view.setDrawingCacheEnabled(true);
            // The bitmap is copied before caching is switched off, because disabling the drawing
            // cache releases the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            File imageFile = new File(path);
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            shareScreenShot(imageFile);
        }

        catch(IOException e){
            e.printStackTrace();
        }
    }

    private void openScreenshot(File imageFile){

        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri= Uri.fromFile(imageFile);
        intent.setDataAndType(uri,"image/*");
        startActivity(intent);

    }

    private void shareScreenShot(File imageFile){
        // The authority string must equal the FileProvider authority declared for the app, and the
        // file must lie under a path that provider exposes; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri= FileProvider.getUriForFile(this,"com.service.supermitra.fileprovider",imageFile);
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM,uri);

        try{
            startActivity(Intent.createChooser(intent,"Share With"));
        }catch (ActivityNotFoundException e)
        {
            Toast.makeText(this,"No App Available", Toast.LENGTH_SHORT).show();
        }
    }



}
