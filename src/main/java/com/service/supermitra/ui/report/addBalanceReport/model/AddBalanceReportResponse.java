/*
 * Models the add-balance report response as Gson reads it: a status string and the "main_array"
 * list of MainArrayAddBalanceItem rows, which stays null when the key is absent.
 */
package com.service.supermitra.ui.report.addBalanceReport.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddBalanceReportResponse{

	@SerializedName("main_array")
	private List<MainArrayAddBalanceItem> mainArrayAddBalance;

	@SerializedName("status")
	private String status;

	public void setMainArrayAddBalance(List<MainArrayAddBalanceItem> mainArrayAddBalance){
		this.mainArrayAddBalance = mainArrayAddBalance;
	}

	public List<MainArrayAddBalanceItem> getMainArrayAddBalance(){
		return mainArrayAddBalance;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}
}
