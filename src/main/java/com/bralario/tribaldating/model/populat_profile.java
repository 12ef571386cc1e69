package com.bralario.tribaldating.model;

/**
 * One popular profile of the horizontal strip: its full picture address.
 */
public class populat_profile {

    String thum;

    public String getThum() {
        return thum;
    }

    public void setThum(String thum) {
        this.thum = thum;
    }
}
