/*
 * Immutable pair of message text and sender, both fixed by the constructor and exposed only
 * through getters.
 */
package com.evsano.happily.Model;

public class MessageModal {
    private String message;
    private String sender;

    public MessageModal(String message, String sender) {
        this.message = message;
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }
}
