package com.service.supermitra.ui.auth;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Waits;

import java.util.ArrayList;
import java.util.List;

/** Lays a list out as the screen would and reads the text of its rows. */
public final class ListRows {

    private ListRows() {
    }

    /** Waits until the screen's list (rv_top_bat) is filled or its no-data message shows. */
    public static <T extends Activity> T loaded(T screen) {
        // Done when the adapter is set or the no-data layout shows; a screen with neither times
        // out after ten seconds.
        Waits.until(() -> ((RecyclerView) screen.findViewById(R.id.rv_top_bat)).getAdapter() != null
                || screen.findViewById(R.id.ly_no_data_layout).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The rows of the list, laid out, each as the texts of its TextViews joined by " | ". */
    public static List<String> of(RecyclerView list) {
        // The list is exactly 1080 x 4000 px, so only rows that fit in that height are laid out
        // and returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // Empty TextViews are kept, so a blank field still takes a slot, e.g. "Name : Manoj Yadav
        // |  | Active". Visibility is not checked.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
