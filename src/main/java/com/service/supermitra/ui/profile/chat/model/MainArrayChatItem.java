/*
 * Gson model of one chat message, with msg, msgType, eTime and source strings read from JSON keys
 * of the same names. msgTypeView is the row's layout type. ChatActivity overwrites it after
 * loading, with 2 when msgType is "Send" and 1 otherwise, so any value read from JSON is replaced
 * before display.
 */
package com.service.supermitra.ui.profile.chat.model;

import com.google.gson.annotations.SerializedName;

public class MainArrayChatItem{

	@SerializedName("msg")
	private String msg;

	@SerializedName("msgType")
	private String msgType;

	@SerializedName("eTime")
	private String eTime;

	@SerializedName("source")
	private String source;

	@SerializedName("msgTypeView")
	private int msgTypeView;

	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}

	public void setMsgType(String msgType){
		this.msgType = msgType;
	}

	public String getMsgType(){
		return msgType;
	}

	public void setETime(String eTime){
		this.eTime = eTime;
	}

	public String getETime(){
		return eTime;
	}

	public void setSource(String source){
		this.source = source;
	}

	public String getSource(){
		return source;
	}

    public int getMsgTypeView() {
        return msgTypeView;
    }

    public void setMsgTypeView(int msgTypeView) {
        this.msgTypeView = msgTypeView;
    }
}
