/*
 * Activity that only inflates the activity_with_drawal layout in onCreate and wires no views,
 * listeners or data to it.
 */
package com.service.supermitra.ui.banking;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;

public class WithDrawal extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drawal);




    }
}
