// Stand-in for SearchableDialog (com.ajithvgiri.searchdialog, not served by any registry): told
// which row was tapped. position is the row's index in the list given to the dialog.
package com.ajithvgiri.searchdialog;

public interface OnSearchItemSelected {

    void onClick(int position, SearchListItem searchListItem);
}
