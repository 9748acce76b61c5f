/*
 * Tests the complaint list and complaint registration screens. setUp opens the list, waits for its
 * empty-state text, taps create and builds the register screen from the launched intent, so each
 * test starts on an empty form. A registered complaint shows in the list after a pause and resume.
 * A date range that doesn't include it shows no rows, and a form without a type is refused.
 */
package com.service.supermitra.ui.profile.complaint;

import static com.service.supermitra.ui.profile.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    private ActivityController<ComplaintListActivity> list;
    private ComplainRegisterActivity register;

    @Before
    public void setUp() {
        Sessions.retailer();
        list = Robolectric.buildActivity(ComplaintListActivity.class).setup();
        TextView none = list.get().findViewById(R.id.tv_no_complaint);
        // The list starts empty for this retailer.
        Waits.until(() -> none.getVisibility() == View.VISIBLE);
        tap(list.get(), R.id.fb_create_complaint);
        register = Robolectric.buildActivity(ComplainRegisterActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void registeredComplaintIsListedAndARangeWithoutItListsNoRow() {
        // Entry 1 of the complaint-type list is "Wallet".
        choose(register, R.id.edt_complain_type, 1);
        assertEquals("Wallet", text(register, R.id.edt_complain_type));
        type(register, R.id.edt_complain_subject_, "TXN00000042");
        type(register, R.id.edt_complain_description, "Amount debited twice");
        tap(register, R.id.btn_register_complain);
        Waits.until(() -> "Complain Rise Successfully".equals(message()));
        ok();
        assertTrue(register.isFinishing());
        // The request addresses the complaint to UPLINE.
        assertEquals("UPLINE", Backend.lastCall("complain-request").text("complainTo"));

        // Pausing and resuming the list makes it reload and show the new complaint.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.rv_complain_list);
        Waits.until(() -> rows.getAdapter() != null);
        assertEquals("Complain Type : Wallet", text(row(rows, 0), R.id.tv_ben_bank));
        assertEquals("Complain Subject : TXN00000042", text(row(rows, 0), R.id.tv_ifcs_code_imps));

        // DatePicker months start at 0, so month 0 is January; the two picks send 2025-01-01 and
        // 2025-01-31.
        pickDate(R.id.transition_tvstartdate, 2025, 0, 1);
        pickDate(R.id.transition_tvenddate, 2025, 0, 31);
        TextView none = list.get().findViewById(R.id.tv_no_complaint);
        Waits.until(() -> none.getVisibility() == View.VISIBLE);
        Backend.Call call = Backend.lastCall("view-report-complain-view");
        assertEquals("2025-01-01 2025-01-31", call.text("fromDate") + " " + call.text("toDate"));
        // No visible rows are left for a range that doesn't contain the complaint.
        assertFalse(rows.isShown() && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    private void pickDate(int id, int year, int month, int day) {
        tap(list.get(), id);
        ((DatePickerDialog) dialog()).updateDate(year, month, day);
        // Accepts the date picker so the chosen date is applied.
        ok();
    }

    @Test
    public void complaintNeedsAType() {
        type(register, R.id.edt_complain_subject_, "TXN00000042");
        type(register, R.id.edt_complain_description, "Amount debited twice");
        tap(register, R.id.btn_register_complain);

        // The refusal comes as a toast, and no request is sent.
        assertEquals("Please select Complain Type", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.lastCall("complain-request"));
    }
}
