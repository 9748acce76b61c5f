/*
 * Gson target for a revert-balance report reply. The "main_array" key fills the row list and
 * "status" holds the reply status as text. Either field stays null when its key is missing from
 * the JSON.
 */
package com.service.supermitra.ui.report.revertBalanceReport.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RevertBalanceReportResponse{

	@SerializedName("main_array")
	private List<MainArrayRevertBalanceItem> mainArrayAddBalance;

	@SerializedName("status")
	private String status;

	/**
	 * The list is stored by reference, so the caller and this object share the same list.
	 */
	public void setMainArrayAddBalance(List<MainArrayRevertBalanceItem> mainArrayAddBalance){
		this.mainArrayAddBalance = mainArrayAddBalance;
	}

	public List<MainArrayRevertBalanceItem> getMainArrayAddBalance(){
		return mainArrayAddBalance;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}
}
