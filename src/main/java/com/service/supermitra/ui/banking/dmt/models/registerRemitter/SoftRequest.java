/*
 * Models the softRequest object nested in a registration reply, read by Gson. Each getter returns
 * the parsed value unchanged.
 */
package com.service.supermitra.ui.banking.dmt.models.registerRemitter;

import com.google.gson.annotations.SerializedName;

public class SoftRequest{

	@SerializedName("RESP_CODE")
	private int rESPCODE;

	@SerializedName("stateresp")
	private String stateresp;

	@SerializedName("RemitterLastName")
	private String remitterLastName;

	@SerializedName("RESP_MSG")
	private String rESPMSG;

	@SerializedName("RemitterMobile")
	private String remitterMobile;

	/**
	 * The JSON key is spelled RemitterFristName and must stay exactly so, since Gson matches the
	 * annotation text. Renaming only the Java field is harmless.
	 */
	@SerializedName("RemitterFristName")
	private String remitterFristName;

	public int getRESPCODE(){
		return rESPCODE;
	}

	public String getRESPMSG(){
		return rESPMSG;
	}

	public String getRemitterFristName(){
		return remitterFristName;
	}

	public String getStateresp(){
		return stateresp;
	}

	public String getRemitterLastName(){
		return remitterLastName;
	}

	public String getRemitterMobile(){
		return remitterMobile;
	}
}
