/*
 * Read-only record of a question's text, type, id and option_list of strings; the class has no
 * setter or constructor that fills them.
 */
package com.evsano.happily.Model;

import java.util.List;

public class Question {
    private List<String> option_list;
    private String question;
    private String type;
    private String id;

    public List<String> getOption_list() {
        return option_list;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
