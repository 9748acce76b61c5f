/*
 * Lets the user choose one of three AEPS banks, then opens AepsActivity with the chosen bank id
 * and the transaction type from the launching intent. Each card click stores its id in bankid and
 * sends it under the "bank" extra. The incoming "bank" value is read into bankType but is not
 * passed on. Pressing back also starts MainActivity.
 */
package com.service.supermitra.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.service.supermitra.R;
import com.service.supermitra.ui.banking.aeps.AepsActivity;

public class AEPSPrefBank extends AppCompatActivity {

    private String mTransactionType;
    private String bankid;
    private String bankType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_bank_pref);

        mTransactionType = getIntent().getStringExtra("Transaction_Type");
        bankType = getIntent().getStringExtra("bank");
        // The variable names are one lower than the layout ids: bank_1 is R.id.bank_2 and sends id
        // "2", bank_2 sends "3", and bank_3, bound to R.id.bank_4, sends "4".
        CardView bank_1 = findViewById(R.id.bank_2);
        CardView bank_2 = findViewById(R.id.bank_3);
        CardView bank_3 = findViewById(R.id.bank_4);

        bank_1.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                bankid = "2";
                Intent mIntent = new Intent(AEPSPrefBank.this, AepsActivity.class);
                mIntent.putExtra("Transaction_Type", mTransactionType);
                mIntent.putExtra("bank", bankid);
                startActivity(mIntent);
            }
        });

        bank_2.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                bankid = "3";
                Intent mIntent = new Intent(AEPSPrefBank.this, AepsActivity.class);
                mIntent.putExtra("Transaction_Type", mTransactionType);
                mIntent.putExtra("bank", bankid);
                startActivity(mIntent);

            }
        });

        bank_3.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                bankid = "4";
                Intent mIntent = new Intent(AEPSPrefBank.this, AepsActivity.class);
                mIntent.putExtra("Transaction_Type", mTransactionType);
                mIntent.putExtra("bank", bankid);
                startActivity(mIntent);

            }
        });
    }

    /**
     * The default back handling finishes this screen first, and then MainActivity is started
     * explicitly by intent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent authRegData = new Intent(AEPSPrefBank.this, MainActivity.class);
        AEPSPrefBank.this.startActivity(authRegData);
    }
}
