/*
 * Gson-mapped top-level reply for the package list: the entries come from the JSON key main_array
 * and a status string from status. Either field stays null when its key is absent, a case the
 * package list screen checks before building rows.
 */
package com.service.supermitra.ui.report.packages.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPackagesResponse{

	@SerializedName("main_array")
	private List<MainArrayPackagesItem> mainArrayPackages;

	@SerializedName("status")
	private String status;

	public void setMainArrayPackages(List<MainArrayPackagesItem> mainArrayPackages){
		this.mainArrayPackages = mainArrayPackages;
	}

	public List<MainArrayPackagesItem> getMainArrayPackages(){
		return mainArrayPackages;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}
}
