// Stand-in for SearchableDialog (com.ajithvgiri.searchdialog, not served by any registry): one row
// of the list, an id and the title shown and filtered on.
package com.ajithvgiri.searchdialog;

public class SearchListItem {

    private final int id;
    private final String title;

    public SearchListItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
