/*
 * Models the softResponse object in a registration reply, parsed by Gson. Here status is a JSON
 * boolean, whereas the enclosing RegisterRemitterResponse keeps its status as a String.
 */
package com.service.supermitra.ui.banking.dmt.models.registerRemitter;

import com.google.gson.annotations.SerializedName;

public class SoftResponse{

	@SerializedName("response_code")
	private int responseCode;

	@SerializedName("stateresp")
	private String stateresp;

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private boolean status;

	public int getResponseCode(){
		return responseCode;
	}

	public String getStateresp(){
		return stateresp;
	}

	public String getMessage(){
		return message;
	}

	public boolean isStatus(){
		return status;
	}
}
