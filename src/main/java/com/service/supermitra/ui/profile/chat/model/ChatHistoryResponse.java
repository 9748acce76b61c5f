/*
 * Gson model of the chat history reply: the "main_array" JSON key fills the message list and
 * "status" holds the server's status text. Either field stays null when its key is absent.
 */
package com.service.supermitra.ui.profile.chat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatHistoryResponse{

	@SerializedName("main_array")
	private List<MainArrayChatItem> mainArrayChat;

	@SerializedName("status")
	private String status;

	public void setMainArrayChat(List<MainArrayChatItem> mainArrayChat){
		this.mainArrayChat = mainArrayChat;
	}

	public List<MainArrayChatItem> getMainArrayChat(){
		return mainArrayChat;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}
}
