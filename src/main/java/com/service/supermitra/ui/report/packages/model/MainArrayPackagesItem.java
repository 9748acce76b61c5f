/*
 * Gson-mapped record for one package entry, holding four strings read from the JSON keys
 * commission, commissionType, Service and ServiceProvider. Those keys differ in case, so the
 * annotations, not the field names, decide which JSON names match.
 */
package com.service.supermitra.ui.report.packages.model;

import com.google.gson.annotations.SerializedName;

public class MainArrayPackagesItem{

	@SerializedName("commission")
	private String commission;

	@SerializedName("commissionType")
	private String commissionType;

	@SerializedName("Service")
	private String service;

	@SerializedName("ServiceProvider")
	private String serviceProvider;


	public void setServiceProvider(String serviceProvider){
		this.serviceProvider = serviceProvider;
	}

	public String getServiceProvider(){
		return serviceProvider;
	}

	public void setService(String service){
		this.service = service;
	}

	public String getService(){
		return service;
	}

	public void setCommission(String commission){
		this.commission = commission;
	}

	public String getCommission(){
		return commission;
	}

	public void setCommissionType(String commissionType){
		this.commissionType = commissionType;
	}

	public String getCommissionType(){
		return commissionType;
	}
}
