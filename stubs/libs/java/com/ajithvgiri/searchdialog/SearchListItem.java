// Stand-in for SearchableDialog (com.ajithvgiri.searchdialog, not served by any registry): one row
// of the list, the title shown and filtered on (the id the caller passes is not used).
package com.ajithvgiri.searchdialog;

public class SearchListItem {

    private final String title;

    public SearchListItem(int id, String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
