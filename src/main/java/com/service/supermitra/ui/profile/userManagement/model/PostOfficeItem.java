/*
 * Gson model for one entry of a pin-code lookup, where each field is filled from the JSON key
 * named in its @SerializedName annotation. The class only stores values: each setter assigns and
 * each getter returns a field, with no checks or conversions, so any key missing from the JSON
 * leaves its field null.
 */
package com.service.supermitra.ui.profile.userManagement.model;

import com.google.gson.annotations.SerializedName;

public class PostOfficeItem{

	@SerializedName("Circle")
	private String circle;

	/**
	 * Declared as Object, so Gson fills it with whatever JSON type arrives: a String for a string,
	 * a Double for a number, a map or list for an object or array, and null for JSON null. Callers
	 * must check the runtime type before using it.
	 */
	@SerializedName("Description")
	private Object description;

	@SerializedName("BranchType")
	private String branchType;

	@SerializedName("State")
	private String state;

	@SerializedName("DeliveryStatus")
	private String deliveryStatus;

	@SerializedName("Region")
	private String region;

	@SerializedName("Block")
	private String block;

	@SerializedName("Country")
	private String country;

	@SerializedName("Division")
	private String division;

	@SerializedName("District")
	private String district;

	/**
	 * Kept as a String, so Gson copies the JSON string value exactly as sent instead of converting
	 * it to a number.
	 */
	@SerializedName("Pincode")
	private String pincode;

	@SerializedName("Name")
	private String name;

	public void setCircle(String circle){
		this.circle = circle;
	}

	public String getCircle(){
		return circle;
	}

	public void setDescription(Object description){
		this.description = description;
	}

	public Object getDescription(){
		return description;
	}

	public void setBranchType(String branchType){
		this.branchType = branchType;
	}

	public String getBranchType(){
		return branchType;
	}

	public void setState(String state){
		this.state = state;
	}

	public String getState(){
		return state;
	}

	public void setDeliveryStatus(String deliveryStatus){
		this.deliveryStatus = deliveryStatus;
	}

	public String getDeliveryStatus(){
		return deliveryStatus;
	}

	public void setRegion(String region){
		this.region = region;
	}

	public String getRegion(){
		return region;
	}

	public void setBlock(String block){
		this.block = block;
	}

	public String getBlock(){
		return block;
	}

	public void setCountry(String country){
		this.country = country;
	}

	public String getCountry(){
		return country;
	}

	public void setDivision(String division){
		this.division = division;
	}

	public String getDivision(){
		return division;
	}

	public void setDistrict(String district){
		this.district = district;
	}

	public String getDistrict(){
		return district;
	}

	public void setPincode(String pincode){
		this.pincode = pincode;
	}

	public String getPincode(){
		return pincode;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
