/*
 * Gson model of a settlement bank list reply: the main_array JSON array becomes a list of
 * MainArrayItem, the type the bank list adapter binds, and status holds the reply's outcome text.
 */
package com.service.supermitra.ui.banking.settlement.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettlementBankResponse {

	@SerializedName("main_array")
	private List<MainArrayItem> mainArray;

	@SerializedName("status")
	private String status;

	public void setMainArray(List<MainArrayItem> mainArray){
		this.mainArray = mainArray;
	}

	public List<MainArrayItem> getMainArray(){
		return mainArray;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}
}
