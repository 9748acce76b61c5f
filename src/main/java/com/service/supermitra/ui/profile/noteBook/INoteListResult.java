/*
 * Callback type for delivering a fetched note list, implemented by NoteBookActivity.
 */
package com.service.supermitra.ui.profile.noteBook;

import com.service.supermitra.ui.profile.noteBook.model.NoteListResponse;

public interface INoteListResult {
    void showNoteListResult(NoteListResponse mNoteListResponse);
}
