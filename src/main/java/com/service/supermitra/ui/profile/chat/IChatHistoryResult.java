/*
 * Takes a parsed chat history response; ChatActivity implements it to fill its message list.
 */
package com.service.supermitra.ui.profile.chat;

import com.service.supermitra.ui.profile.chat.model.ChatHistoryResponse;

public interface IChatHistoryResult {
    void showChatHistory(ChatHistoryResponse mChatHistoryResponse);
}
