/*
 * Plain holder of public message fields; viewType defaults to 0.
 */
package com.bralario.tribaldating.model;

public class myChatConversation {

    public int viewType = 0;
    public String userid,message_id,message,from_id,to_id,thum,insertdatetime;
}
