package com.bralario.tribaldating.model;

/**
 * A state id and name, both kept as strings.
 */
public class state {

    String stateid;
    String state_name;

    public String getStateid() {
        return stateid;
    }

    public void setStateid(String stateid) {
        this.stateid = stateid;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
