/*
 * Carries a complete alert registration request; fromPartial builds one from a
 * RegisterPartialRequest plus agency and recipient, with every day unset and recurring off, while
 * the constructor always fixes protocol to "android" and threshold to 10.
 */
package com.pelvitro.iu.model.request;

public class RegisterRequest {
    final String agency, recipient, protocol;
    final boolean recurring;
    final int threshold, start_time, end_time, route, stop;
    /**
     * Stored as passed rather than copied, so later changes to the caller's array show through.
     */
    final boolean[] days;

    public RegisterRequest(String agency, String recipient, int start_time, int end_time, int route,
                           int stop, boolean[] days, boolean recurring) {
        this.agency = agency;
        this.recipient = recipient;
        this.start_time = start_time;
        this.end_time = end_time;
        this.days = days;
        this.route = route;
        this.stop = stop;
        this.recurring = recurring;
        protocol = "android";
        threshold = 10;
    }

    public static RegisterRequest fromPartial(RegisterPartialRequest partialRequest, String agency, String recipient) {
        return new RegisterRequest(agency, recipient, partialRequest.start_time,
                partialRequest.end_time, partialRequest.route, partialRequest.stop,
                new boolean[]{false, false, false, false, false, false, false}, false); // default false for every day
    }
}
