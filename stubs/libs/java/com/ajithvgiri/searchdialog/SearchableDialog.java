// Stand-in for SearchableDialog (com.ajithvgiri.searchdialog, not served by any registry): a Dialog
// built in code with the title, a filter EditText and a ListView of item titles. Typing keeps the
// items whose title contains the text (case-insensitive). A tap hands the item and its index in
// the ORIGINAL list (so callers may index their own list with it) to the listener, then dismisses.
package com.ajithvgiri.searchdialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchableDialog extends Dialog {

    private final List<SearchListItem> items;
    private final List<SearchListItem> shown = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnSearchItemSelected onItemSelected;

    public SearchableDialog(Activity activity, List<SearchListItem> items, String title) {
        super(activity);
        this.items = items == null ? new ArrayList<>() : items;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);

        EditText filter = new EditText(activity);
        filter.setSingleLine(true);
        filter.setHint("Search");
        root.addView(filter);

        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        applyFilter("");

        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyFilter(s.toString());
            }
        });

        list.setOnItemClickListener((parent, view, position, id) -> {
            SearchListItem item = shown.get(position);
            if (onItemSelected != null) {
                onItemSelected.onClick(this.items.indexOf(item), item);
            }
            dismiss();
        });
    }

    public void setOnItemSelected(OnSearchItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    private void applyFilter(String text) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        List<String> titles = new ArrayList<>();
        for (SearchListItem item : items) {
            String t = item.getTitle() == null ? "" : item.getTitle();
            if (needle.isEmpty() || t.toLowerCase(Locale.ROOT).contains(needle)) {
                shown.add(item);
                titles.add(t);
            }
        }
        adapter.clear();
        adapter.addAll(titles);
        adapter.notifyDataSetChanged();
    }
}
