/*
 * Displays a list of chat messages in a RecyclerView, each row with its text and time. The item's
 * getMsgTypeView value picks the row layout, so both layouts must hold tv_chat_msg and
 * tv_chat_time. The list is held by reference, so the owner must call a notify method after
 * changing it.
 */
package com.service.supermitra.ui.profile.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.profile.chat.model.MainArrayChatItem;

import java.util.List;

/**
 * Shows the chat history as two row types: messages received (view type 1) and messages the user
 * sent (view type 2), as ChatActivity marks them from msgType.
 */
public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.MyViewHolder> {

    private List<MainArrayChatItem> mChatList;

    /**
     * The activity argument is not kept; inflation uses the parent's context instead.
     */
    public ChatHistoryAdapter(Activity activity, List<MainArrayChatItem> chatList) {
        this.mChatList = chatList;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_chat_msg, tv_chat_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_chat_msg = itemView.findViewById(R.id.tv_chat_msg);
            this.tv_chat_time = itemView.findViewById(R.id.tv_chat_time);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The stored value is passed through unchanged as the view type, so onCreateViewHolder
        // receives it as viewType.
        return mChatList.get(position).getMsgTypeView();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only a view type of exactly 2 gets the sent layout; 1 or any other value, such as an
        // unexpected 3, falls back to the received layout.
        int layout = viewType == 2 ? R.layout.item_chat_sent : R.layout.item_chat_received;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        holder.tv_chat_msg.setText(mChatList.get(listPosition).getMsg());
        holder.tv_chat_time.setText(mChatList.get(listPosition).getETime());
    }

    @Override
    public int getItemCount() {
        return mChatList.size();
    }
}
