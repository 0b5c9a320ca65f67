/*
 * Write-only pair of a search string and a previous_question string, set through setters.
 */
package com.evsano.happily.Model;

public class RequestChat {
    private String search;
    private String previous_question;

    public void setSearch(String search) {
        this.search = search;
    }

    public void setPrevious_question(String previous_question) {
        this.previous_question = previous_question;
    }
}
