/*
 * Holds one answer string; checked is static, so one flag is shared by all instances.
 */
package com.bralario.tribaldating.model;

public class answer {

    public static boolean checked = false;
    String answer;


    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
