package com.bralario.tribaldating.model;

/**
 * One blocked member: first name and full picture address.
 */
public class user_block_list {

    String firstname;
    String thum;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getThum() {
        return thum;
    }

    public void setThum(String thum) {
        this.thum = thum;
    }
}
