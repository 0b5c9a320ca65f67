/*
 * Write-only record linking an answer string to a question_id and a user_id; it has setters but no
 * getters.
 */
package com.evsano.happily.Model;

public class Quiz_Response {
    private String answer;
    private String question_id;
    private String user_id;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
