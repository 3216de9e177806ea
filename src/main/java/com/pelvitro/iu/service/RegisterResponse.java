/*
 * Mutable holder for a register result: an id and a secret, or an error message.
 */
package com.pelvitro.iu.service;

public class RegisterResponse {
    public int id;
    public String secret;
    public String error;
}
