// Stub (host HTTP client): why a request failed.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {
    private final Exception exception;

    public HttpError(Exception exception) {
        this.exception = exception;
    }
}
