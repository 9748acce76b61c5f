/*
 * Lists the user's notes and routes to the detail and write screens. onCreate creates ServiceCall
 * and SessionManager, then initViews binds the views, gives the RecyclerView a vertical layout and
 * wires the back and add buttons. Every onResume requests the note list again, so the request is
 * repeated after returning from DetailsNoteActivity or WriteNoteActivity. List results are handled
 * by showNoteListResult, the INoteListResult method, which either installs a new NoteListAdapter
 * or shows the empty-notes text.
 */
package com.service.supermitra.ui.profile.noteBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.profile.noteBook.model.NoteListResponse;
import com.service.supermitra.utils.SessionManager;

public class NoteBookActivity extends AppCompatActivity implements INoteListResult {
    private static final String TAG = "NoteBookActivity";
    private ImageView img_back;
    private TextView tv_no_notes;
    private RecyclerView rv_note_list;
    private FloatingActionButton fb_add_note;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_book);
        mServiceCall = new ServiceCall(NoteBookActivity.this);
        mSessionManager = new SessionManager(NoteBookActivity.this);
        initViews();
    }

    private void initViews() {
        rv_note_list = findViewById(R.id.rv_note_list);
        tv_no_notes = findViewById(R.id.tv_no_notes);
        fb_add_note = findViewById(R.id.fb_add_note);
        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rv_note_list.setLayoutManager(new LinearLayoutManager(NoteBookActivity.this, RecyclerView.VERTICAL, false));
        fb_add_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent_ = new Intent(NoteBookActivity.this, WriteNoteActivity.class);
                // IsEdit false makes WriteNoteActivity skip reading a Data extra and leave its
                // button text as the layout sets it.
                mIntent_.putExtra("IsEdit",false);
                startActivity(mIntent_);

            }
        });
    }

    @Override
    public void showNoteListResult(NoteListResponse mNoteListResponse) {
        // The adapter is used only for a non-null response with a non-empty array; null, a missing
        // array or zero items all show tv_no_notes instead.
        if (mNoteListResponse != null && mNoteListResponse.getMainArray() != null && mNoteListResponse.getMainArray().size() != 0) {
            tv_no_notes.setVisibility(View.GONE);
            // A fresh adapter is created on each non-empty result, replacing any earlier one.
            rv_note_list.setAdapter(new NoteListAdapter(mNoteListResponse.getMainArray(), NoteBookActivity.this, new NoteListAdapter.onNoteClickListener() {
                @Override
                public void onNoteClick(int pos, String flag) {
                    Intent mIntent = new Intent(NoteBookActivity.this, DetailsNoteActivity.class);
                    // pos is the index the adapter bound, so it indexes the same main array the
                    // adapter was given; the flag argument is not used here.
                    mIntent.putExtra("NOTE_ID", mNoteListResponse.getMainArray().get(pos).getNoteId());
                    startActivity(mIntent);
                }
            }));

        } else {
            tv_no_notes.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to this screen, so notes changed in the detail
        // or write screens are fetched again.
        mServiceCall.getNoteList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }
}
