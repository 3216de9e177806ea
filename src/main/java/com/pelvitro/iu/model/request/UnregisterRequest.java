/*
 * Identifies an alert to remove by its id and secret, given directly or read from an Alert's Id
 * and Secret fields.
 */
package com.pelvitro.iu.model.request;

import com.pelvitro.iu.model.Alert;

public class UnregisterRequest {
    public final int id;
    public final String secret;

    public UnregisterRequest(int id, String secret) {
        this.id = id;
        this.secret = secret;
    }

    public UnregisterRequest(Alert alert) {
        this.id = alert.Id;
        this.secret = alert.Secret;
    }
}
