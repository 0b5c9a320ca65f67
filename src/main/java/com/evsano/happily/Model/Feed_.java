/*
 * Wraps a list of Feed entries under the field feed.
 */
package com.evsano.happily.Model;

import java.util.List;

public class Feed_ {
    private List<Feed> feed;

    public List<Feed> getFeed() {
        return feed;
    }
}
