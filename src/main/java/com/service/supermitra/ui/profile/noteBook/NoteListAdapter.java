/*
 * RecyclerView adapter that shows each note's title and date-time in an item_note_book row and
 * reports taps to an onNoteClickListener. The constructor stores the list and listener by
 * reference. onCreateViewHolder inflates a row and caches its views in MyViewHolder,
 * onBindViewHolder fills them and attaches a click handler carrying the row's position, and
 * getItemCount returns the list size.
 */
package com.service.supermitra.ui.profile.noteBook;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.profile.noteBook.model.MainArrayItem;

import java.util.List;

public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.MyViewHolder> {

    /**
     * Held as given, not copied, so binding and getItemCount read the caller's list directly.
     */
    private List<MainArrayItem> dataSet;
    private Activity mActivity;
    private onNoteClickListener mOnNoteClickListener;
    private int[] img;
public NoteListAdapter(List<MainArrayItem> data, Activity activity, onNoteClickListener mOnNoteClickListener) {
        this.mActivity = activity;
        this.dataSet = data;
        this.mOnNoteClickListener = mOnNoteClickListener;
    }

    /**
     * Looks up the row's views once per inflated row so binding can reuse them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_note_title, tv_note_date, btn_edit, btn_delete;
        CardView cardView;
        ImageView imageViewIcon;
        RelativeLayout card;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_note_title = (TextView) itemView.findViewById(R.id.tv_note_title);
            this.tv_note_date = (TextView) itemView.findViewById(R.id.tv_note_date);
            this.btn_edit =  itemView.findViewById(R.id.btn_edit);
            this.btn_delete =  itemView.findViewById(R.id.btn_delete);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_book, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {


        // Any exception while binding is printed, and the row keeps whatever text was set before
        // it occurred.
        try {
            holder.tv_note_title.setText(dataSet.get(listPosition).getNoteTitle());
            // Date and time are joined with a spaced bar, so date D and time T show as D | T.
            holder.tv_note_date.setText(dataSet.get(listPosition).getTxnDate()+" | "+dataSet.get(listPosition).getTxnTime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is reported together with the fixed flag
                    // Edit.
                    mOnNoteClickListener.onNoteClick(listPosition,"Edit");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list would throw here; NoteBookActivity only builds the adapter with a non-empty
        // list.
        return dataSet.size();
    }


    /**
     * Package-private, so only code in this package can implement it.
     */
    interface onNoteClickListener {
        void onNoteClick(int pos, String flag);
    }
}
