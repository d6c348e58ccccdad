// Stand-in for the Fyber SDK (real names of the shrunk build's classes): a failed request.
package com.fyber.requesters;

public class RequestError {
    private final String description;

    public RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
