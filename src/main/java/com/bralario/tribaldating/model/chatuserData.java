/*
 * Plain holder with five public string fields and no methods.
 */
package com.bralario.tribaldating.model;

public class chatuserData {

    public String from_id,from_name,thum,unread_msg,gender;
}
