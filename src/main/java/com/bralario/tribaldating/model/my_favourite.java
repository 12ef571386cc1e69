/*
 * Holds one favourite profile as fifteen string fields, each with a plain getter and setter that
 * store and return the value unchanged. MyFavourite's parser fills every field from the JSON key
 * of the same name and then hands the objects to MyFavouriteAdapter. A field that is never set
 * stays null. Numbers such as age and matchper are kept as text, so any arithmetic needs parsing
 * first.
 */
package com.bralario.tribaldating.model;

public class my_favourite {

    /**
     * Holds the full image address once the parser has prefixed it with profile_path, not the bare
     * name from the reply.
     */
    String thum;
    String age;

    String profile_id;
    String firstname;
    String lastname;
    String dateofbirth;
    String stateid;
    /**
     * MyFavourite sends this value as the tribalid extra when the profile's grid cell is tapped.
     */
    String userid;
    String login_status;
    String tribe_name;


    String state_name;
    /**
     * Stored exactly as the server sent it; nothing here checks that it is numeric or in range.
     */
    String matchper;
    String checkfav;
    String blockuser;
    String photoid;


    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBlockuser() {
        return blockuser;
    }

    public void setBlockuser(String blockuser) {
        this.blockuser = blockuser;
    }

    public String getCheckfav() {
        return checkfav;
    }

    public void setCheckfav(String checkfav) {
        this.checkfav = checkfav;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    public String getMatchper() {
        return matchper;
    }

    public void setMatchper(String matchper) {
        this.matchper = matchper;
    }


    public String getPhotoid() {
        return photoid;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getStateid() {
        return stateid;
    }

    public void setStateid(String stateid) {
        this.stateid = stateid;
    }

    public String getThum() {
        return thum;
    }

    public void setThum(String thum) {
        this.thum = thum;
    }

    public String getTribe_name() {
        return tribe_name;
    }

    public void setTribe_name(String tribe_name) {
        this.tribe_name = tribe_name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
