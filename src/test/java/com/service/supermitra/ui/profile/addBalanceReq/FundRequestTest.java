/*
 * Checks the two fund request forms: FundRequestActivity with bank and mode lists for the
 * retailer, and NewFundRequestActivity with spinners for the referral user. A completed request is
 * read back as the last transaction in the Backend store, whose extra map holds the fields the
 * form sent. A refused request shows up as a toast or a field error, and the request call is never
 * made.
 */
package com.service.supermitra.ui.profile.addBalanceReq;

import static com.service.supermitra.ui.profile.Screens.*;
import static org.junit.Assert.*;

import android.widget.Spinner;
import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.utils.CommonMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import standin.Backend;
import standin.Txn;

@RunWith(RobolectricTestRunner.class)
public class FundRequestTest {

    /**
     * Fails the test unless the newest transaction is a fund request still On process. It needs at
     * least one transaction, because get(size - 1) throws on an empty list.
     */
    private Map<String, String> lastRequest() {
        Txn txn = Backend.store.txns.get(Backend.store.txns.size() - 1);
        assertEquals(Txn.FUND_REQUEST, txn.kind);
        assertEquals("On process", txn.status);
        return txn.extra;
    }

    @Test
    public void fundRequestIsKeptForTheReport() {
        Sessions.retailer();
        FundRequestActivity fund = Robolectric.buildActivity(FundRequestActivity.class).setup().get();
        // Bank entry 1 is HDFC Bank, and its branch, Fraser Road, is loaded before the mode is
        // chosen.
        choose(fund, R.id.bank_holder, 1);
        Waits.until(() -> "Fraser Road".equals(text(fund, R.id.branch_name)));
        // Mode entry 0 is sent as IMPS.
        choose(fund, R.id.payment_mode, 0);
        type(fund, R.id.amt_text, "2500");
        type(fund, R.id.td_id, "UTR778899");
        type(fund, R.id.td_remak, "Deposit at branch");
        tap(fund, R.id.td_date);
        // Accepting the date dialog unchanged keeps today's date, which is why PaymentDate equals
        // CommonMethods.getCurrentDateAndTime().
        ok();
        tap(fund, R.id.recharge_btn);
        Waits.until(() -> "Fund Request submitted Successfully".equals(message()));

        Map<String, String> request = lastRequest();
        assertEquals("HDFC Bank", request.get("BankName"));
        assertEquals("IMPS", request.get("SelectPaymentMode"));
        assertEquals("UTR778899", request.get("TraansactionID"));
        assertEquals(CommonMethods.getCurrentDateAndTime(), request.get("PaymentDate"));
        ok();
        // Dismissing the success message closes the form.
        assertTrue(fund.isFinishing());
    }

    @Test
    public void fundRequestNeedsABank() {
        Sessions.retailer();
        FundRequestActivity fund = Robolectric.buildActivity(FundRequestActivity.class).setup().get();
        // Submitting the untouched form stops at the first check, the bank.
        tap(fund, R.id.recharge_btn);

        assertEquals("Please select Bank", ShadowToast.getTextOfLatestToast());
    }

    private NewFundRequestActivity spinnerForm() {
        Sessions.referral();
        NewFundRequestActivity fund = Robolectric.buildActivity(NewFundRequestActivity.class).setup().get();
        // The referral form arrives with a bank already set, shown by its branch Patna Main.
        Waits.until(() -> "Patna Main".equals(text(fund, R.id.branch_name)));
        // the payment modes may still be on their way; a late list would reset the choice
        Waits.quiet();
        ((Spinner) fund.findViewById(R.id.spnMode)).setSelection(1);
        // a frame lays the spinner out, and only then does it report the new selection
        Flow.pass(Duration.ofMillis(100));
        // Spinner mode 1 is sent as NEFT. The amount 800 is shared by both spinner tests.
        type(fund, R.id.amt_text, "800");
        return fund;
    }

    @Test
    public void spinnerFundRequestIsKeptForTheReport() {
        NewFundRequestActivity fund = spinnerForm();
        type(fund, R.id.td_id, "UPI55443322");
        tap(fund, R.id.td_date);
        ok();
        tap(fund, R.id.recharge_btn);
        // This form reports success in its own dialog, whose retun_msg view appears once the
        // answer is in.
        Waits.until(() -> dialog().findViewById(R.id.retun_msg) != null);

        assertEquals("'Balance Request Done!!", text(dialog().getWindow().getDecorView(), R.id.retun_msg));
        Map<String, String> request = lastRequest();
        assertEquals("State Bank of India", request.get("BankName"));
        assertEquals("NEFT", request.get("SelectPaymentMode"));
        assertEquals("UPI55443322", request.get("TraansactionID"));
    }

    @Test
    public void spinnerFundRequestNeedsATransactionId() {
        NewFundRequestActivity fund = spinnerForm();
        tap(fund, R.id.td_date);
        ok();
        tap(fund, R.id.recharge_btn);

        // The date is set but the transaction ID is blank, so the field error is set and the
        // request call is never made.
        assertEquals("Field Should not be blank", ((TextView) fund.findViewById(R.id.td_id)).getError().toString());
        assertNull(Backend.lastCall("request-bank-balance"));
    }
}
