/*
 * Holds one read-only list of strings under the field reply.
 */
package com.evsano.happily.Model;

import java.util.List;

public class reply {
    private List<String> reply;

    public List<String> getReply() {
        return reply;
    }
}
