/*
 * Immutable result of an unregister call, carrying a status string and an error string.
 */
package com.pelvitro.iu.service;

public class UnregisterResponse {
    public final String status;
    public final String error;

    public UnregisterResponse(String status, String error) {
        this.status = status;
        this.error = error;
    }
}
