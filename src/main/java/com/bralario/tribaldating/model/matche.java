/*
 * Plain holder for one match row: every field is kept as a string and is reached only through its
 * getters and setters, with no checks or conversion.
 */
package com.bralario.tribaldating.model;

/**
 * One match row: id, first name, age, full picture address and online status.
 */
public class matche {

    String userid;
    String firstname;
    /**
     * Text rather than a number, so it is shown exactly as stored, such as "38" in the match list.
     */
    String age;
    String thum;
    /**
     * Kept as the raw string the row carries; nothing here interprets it.
     */
    String login_status;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getThum() {
        return thum;
    }

    public void setThum(String thum) {
        this.thum = thum;
    }

    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }
}
