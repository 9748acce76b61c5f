/*
 * Gson model holding the list of PinCodeResponseItem entries read from the JSON key
 * "PinCodeResponse"; the setter and getter only store and return that list reference.
 */
package com.service.supermitra.ui.profile.userManagement.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PinCodeResponse{

	@SerializedName("PinCodeResponse")
	private List<PinCodeResponseItem> pinCodeResponse;

	public void setPinCodeResponse(List<PinCodeResponseItem> pinCodeResponse){
		this.pinCodeResponse = pinCodeResponse;
	}

	public List<PinCodeResponseItem> getPinCodeResponse(){
		return pinCodeResponse;
	}
}
