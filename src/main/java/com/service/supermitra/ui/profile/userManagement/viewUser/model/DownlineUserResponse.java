/*
 * Gson maps the downline user response onto these fields: a count, an amount, a status and the
 * main_array user list.
 */
package com.service.supermitra.ui.profile.userManagement.viewUser.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownlineUserResponse{

	@SerializedName("cntT")
	private int cntT;

	/**
	 * Null when the JSON has no main_array key.
	 */
	@SerializedName("main_array")
	private List<MainArrayUserItem> mainArrayUser;

	@SerializedName("amt")
	private String amt;

	@SerializedName("status")
	private String status;

	public int getCntT(){
		return cntT;
	}

	public List<MainArrayUserItem> getMainArrayUser(){
		return mainArrayUser;
	}

	public String getAmt(){
		return amt;
	}

	public String getStatus(){
		return status;
	}
}
