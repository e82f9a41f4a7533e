/*
 * Plain holder for one question and its answer, keyed by an int cod_id; getters return stored
 * values unchanged, so unset strings come back as null.
 */
package com.zalnora.online.entity;

public class CommonProblemEntity {
    private int cod_id;
    private String question;
    private String answer;

    public int getCod_id() {
        return cod_id;
    }

    public void setCod_id(int cod_id) {
        this.cod_id = cod_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
