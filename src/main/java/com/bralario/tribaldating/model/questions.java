/*
 * Holder for one registration question row: the question and its id, two options and the member's
 * answer, all as strings, plus a public checkedId that list code reads and writes directly. Only
 * checkedId has a starting value; every other field is null until set.
 */
package com.bralario.tribaldating.model;

/**
 * One registration question with its two options and the member's answer. checkedId is the
 * radio button picked in its row, -1 while none is.
 */
public class questions {

    /**
     * Public and without an accessor, so whatever owns the row sets it directly, and code that
     * reuses a question must put -1 back itself to clear a choice.
     */
    public int checkedId = -1;
    String question;
    String questionid;
    String optiona;
    String optionb;
    String a;
    String b;
    /**
     * Stored as text, kept apart from checkedId; nothing here keeps the two in step.
     */
    String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getOptiona() {
        return optiona;
    }

    public void setOptiona(String optiona) {
        this.optiona = optiona;
    }

    public String getOptionb() {
        return optionb;
    }

    public void setOptionb(String optionb) {
        this.optionb = optionb;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
