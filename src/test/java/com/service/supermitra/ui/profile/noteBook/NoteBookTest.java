/*
 * Drives the note book screens end to end under Robolectric with a retailer session. The list
 * screen is built before each test, and every later screen is built by hand from the intent the
 * previous one started. One test writes a note, opens it from the list, edits it and deletes it,
 * in that order. A second test checks that a note without a title never reaches Backend. Typing,
 * tapping, dialog messages and rows go through the profile Screens helpers.
 */
package com.service.supermitra.ui.profile.noteBook;

import static com.service.supermitra.ui.profile.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class NoteBookTest {

    /**
     * A controller rather than the activity itself, so the tests can pause and resume the list as
     * leaving and returning to it would.
     */
    private ActivityController<NoteBookActivity> book;

    @Before
    public void setUp() {
        Sessions.retailer();
        book = Robolectric.buildActivity(NoteBookActivity.class).setup();
    }

    /**
     * Shared by add and edit: the intent decides which mode WriteNoteActivity opens in. The writer
     * is asserted to be finishing only after the "Successful" message has been followed by ok().
     */
    private void save(Intent intent, String title, String description) {
        WriteNoteActivity writer = Robolectric.buildActivity(WriteNoteActivity.class, intent).setup().get();
        type(writer, R.id.edt_title, title);
        type(writer, R.id.edt_description, description);
        tap(writer, R.id.btn_submit);
        Waits.until(() -> "Successful".equals(message()));
        ok();
        assertTrue(writer.isFinishing());
    }

    /** Back on the list, the one note opened as a tap opens it. */
    private DetailsNoteActivity openFirst() {
        // The pause and resume mimic coming back from another screen, so the list's resume step
        // runs again before its rows are counted.
        book.pause().resume();
        RecyclerView list = book.get().findViewById(R.id.rv_note_list);
        // Exactly one row: after the edit, this proves the note was replaced rather than added a
        // second time.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        DetailsNoteActivity details = Robolectric.buildActivity(DetailsNoteActivity.class,
                shadowOf(book.get()).getNextStartedActivity()).setup().get();
        // The details screen fills its fields after creation, so the test waits for a title before
        // reading anything.
        Waits.until(() -> !text(details, R.id.tv_title).isEmpty());
        return details;
    }

    @Test
    public void noteIsWrittenListedOpenedEditedAndDeleted() {
        TextView none = book.get().findViewById(R.id.tv_no_notes);
        Waits.until(() -> none.getVisibility() == View.VISIBLE);
        tap(book.get(), R.id.fb_add_note);
        save(shadowOf(book.get()).getNextStartedActivity(), "Stock", "Order 20 SIM cards");
        DetailsNoteActivity details = openFirst();
        assertEquals("Order 20 SIM cards", text(details, R.id.tv_description));

        // Editing reuses save with the intent the details screen started, then reopens the note
        // from the list to read the new title.
        tap(details, R.id.btn_edit);
        save(shadowOf(details).getNextStartedActivity(), "Stock list", "Order 30 SIM cards");
        details = openFirst();
        assertEquals("Stock list", text(details, R.id.tv_title));

        // An ok() is needed both after tapping delete and after the "Note Delete" message. Only
        // then must the details screen be finishing and the empty-list label show again after a
        // resume.
        tap(details, R.id.btn_delete);
        ok();
        Waits.until(() -> "Note Delete".equals(message()));
        ok();
        assertTrue(details.isFinishing());
        book.pause().resume();
        Waits.until(() -> none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void noteNeedsATitle() {
        // IsEdit false opens the writer for a new note. Only the description is typed, so the
        // title stays empty.
        WriteNoteActivity writer = Robolectric.buildActivity(WriteNoteActivity.class,
                new Intent().putExtra("IsEdit", false)).setup().get();
        type(writer, R.id.edt_description, "No title");
        tap(writer, R.id.btn_submit);

        assertEquals("Please enter title", ((TextView) writer.findViewById(R.id.edt_title)).getError().toString());
        // A null last call means the add request was never sent.
        assertNull(Backend.lastCall("customer-note-add"));
    }
}
