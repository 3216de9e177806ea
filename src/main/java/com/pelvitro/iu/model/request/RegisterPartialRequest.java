/*
 * Holds the time window, route and stop for an alert registration that still lacks agency,
 * recipient and days.
 */
package com.pelvitro.iu.model.request;

public class RegisterPartialRequest {
    final int start_time, end_time, route, stop;

    public RegisterPartialRequest(int start_time, int end_time, int route, int stop) {
        this.start_time = start_time;
        this.end_time = end_time;
        this.route = route;
        this.stop = stop;
    }
}
