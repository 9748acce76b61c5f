/*
 * Holds the reply to a remitter registration as Gson parses it, with the nested softRequest and
 * softResponse objects mapped to their own classes.
 */
package com.service.supermitra.ui.banking.dmt.models.registerRemitter;

import com.google.gson.annotations.SerializedName;

public class RegisterRemitterResponse{

	/**
	 * Int fields keep 0 and object fields stay null when their key is absent. A missing RESP_CODE
	 * therefore looks the same as a real 0.
	 */
	@SerializedName("gCode")
	private int gCode;

	@SerializedName("RESP_CODE")
	private int rESPCODE;

	@SerializedName("resp")
	private String resp;

	@SerializedName("RESP_MSG")
	private String rESPMSG;

	@SerializedName("softResponse")
	private SoftResponse softResponse;

	@SerializedName("softRequest")
	private SoftRequest softRequest;

	@SerializedName("status")
	private String status;

	public int getRESPCODE(){
		return rESPCODE;
	}

	public String getResp(){
		return resp;
	}

	public String getRESPMSG(){
		return rESPMSG;
	}

	public SoftResponse getSoftResponse(){
		return softResponse;
	}

	public SoftRequest getSoftRequest(){
		return softRequest;
	}

	public String getStatus(){
		return status;
	}

	public int getGCode(){
		return gCode;
	}
}
