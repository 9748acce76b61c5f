/*
 * Shows the user's support chat as a scrolling list and sends new messages through ServiceCall,
 * using the logged-in user's id and login code for each request. The activity passes itself to
 * ServiceCall and implements IChatHistoryResult and ICommonResult, whose methods take the history
 * and the send outcome. Each new history replaces the list adapter and scrolls to the newest
 * entry. A successful send triggers another history request, so the list is rebuilt from the
 * server and never appended locally.
 */
package com.service.supermitra.ui.profile.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.profile.chat.model.ChatHistoryResponse;
import com.service.supermitra.ui.profile.chat.model.MainArrayChatItem;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

public class ChatActivity extends AppCompatActivity implements IChatHistoryResult, ICommonResult {
    private RecyclerView rv_chat_history;
    private EditText mChat;
    private TextView mSendChat;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    private FloatingActionButton mRefresh;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Both helpers must exist before initViews runs, because initViews requests history with
        // them right away.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    private void initViews() {
        rv_chat_history = findViewById(R.id.rv_chat_history);
        mChat = findViewById(R.id.edt_write_chat);
        mSendChat = findViewById(R.id.btn_send_chat);
        img_back=findViewById(R.id.img_back);
        mRefresh=findViewById(R.id.fb_fresh);
        rv_chat_history.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.this.onBackPressed();
            }
        });
        // History is requested once when the screen is built, so returning to this activity does
        // not reload it unless a send succeeds or the refresh button is tapped.
        mServiceCall.getChatHistory(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        // Refresh reloads the whole history the same way as the first load.
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mServiceCall.getChatHistory(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
            }
        });
        mSendChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check and before the send. Input made only of
                // spaces therefore sends nothing, and the message goes out without surrounding
                // blanks.
                if (!mChat.getText().toString().trim().isEmpty()) {
                    mServiceCall.sendChat(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mChat.getText().toString().trim());
                }
            }
        });

    }

    @Override
    public void showChatHistory(ChatHistoryResponse mChatHistoryResponse) {
        // A null response, or a missing or empty list, leaves the attached adapter in place, so
        // the earlier messages stay visible.
        if (mChatHistoryResponse != null) {
            if (mChatHistoryResponse.getMainArrayChat() != null && mChatHistoryResponse.getMainArrayChat().size() != 0) {

                for (int i = 0; i < mChatHistoryResponse.getMainArrayChat().size(); i++) {
                    // Tags each row for the adapter's layout choice. A msgType of exactly "Send"
                    // (case-sensitive) gets view type 2 and any other value gets 1, so types Send,
                    // Received, Send become 2, 1, 2.
                    if (mChatHistoryResponse.getMainArrayChat().get(i).getMsgType().equals("Send")) {
                        mChatHistoryResponse.getMainArrayChat().get(i).setMsgTypeView(2);
                    } else {
                        mChatHistoryResponse.getMainArrayChat().get(i).setMsgTypeView(1);
                    }
                }

                // A new adapter is built for each load rather than updating the old one. Scrolling
                // to size - 1 shows the last message, which is position 2 when there are three
                // messages.
                rv_chat_history.setAdapter(new ChatHistoryAdapter(ChatActivity.this, mChatHistoryResponse.getMainArrayChat()));
                rv_chat_history.scrollToPosition(mChatHistoryResponse.getMainArrayChat().size() - 1);
            }
        }

    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            // Status is compared ignoring case. On success the history is fetched again so the
            // sent message appears; otherwise, or when the response is null, an error toast is
            // shown and nothing is reloaded.
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equalsIgnoreCase("success")) {
                mServiceCall.getChatHistory(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
            } else {
                Toasty.error(this, "Failed ! Try after sometime").show();
            }
        } else {
            Toasty.error(this, "Failed ! Try after sometime").show();
        }
    }

}
