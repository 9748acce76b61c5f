/*
 * Shows the recharge offers for the mobile number and operator passed in the launching Intent.
 * onCreate builds a ServiceCall bound to this activity, then initViews sets up a vertical list and
 * calls getOfferList. The reply arrives through showOffers, the IOfferResult callback, which only
 * then attaches an OfferListAdapter. Picking an offer in that adapter ends this activity with the
 * chosen amount.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans.offers.OfferResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans.IOfferResult;
import com.service.supermitra.utils.SessionManager;

public class OfferListActivity extends AppCompatActivity implements IOfferResult {


    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private RecyclerView offer_list;

    private String mMobile, mOperator;
    private static final String TAG = "OfferListActivity";
    private ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_list);

        // A missing extra leaves the field null, and that null is passed on to the offer request.
        mMobile = getIntent().getStringExtra("Mobile");
        mOperator = getIntent().getStringExtra("Operator");

        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);

        initViews();
    }

    private void initViews() {
        offer_list = findViewById(R.id.offer_list);
        mBack = findViewById(R.id.img_back);

        offer_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The request starts only after the RecyclerView and its layout manager exist, so the
        // callback can attach an adapter at once.
        mServiceCall.getOfferList(mOperator, mMobile);
    }


    @Override
    public void showOffers(OfferResponse mOfferResponse) {
        // A null response, a missing list or an empty list leaves the RecyclerView without an
        // adapter, so the screen stays blank.
        if(mOfferResponse ==null) return;
        if(mOfferResponse.getMainArrayOffer()==null || mOfferResponse.getMainArrayOffer().size()==0) return;
        offer_list.setAdapter(new OfferListAdapter(mOfferResponse.getMainArrayOffer(), OfferListActivity.this));
    }

}
