package com.service.supermitra.ui.auth.models;

/**
 * One team member as the my-team and my-upline-downline lists give it; status is the member's
 * payment status ("1" paid).
 */
public class MyTeamModel {

    String user_id;
    String doj;
    String fname;
    String mobile;
    /**
     * Status is kept as text, so compare it with "1" rather than as a number.
     */
    String status;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDoj() {
        return doj;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
