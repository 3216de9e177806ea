/*
 * Holds one alert record in public final fields and is Serializable, so it can be passed whole
 * between components. The constructor copies nine arguments and builds a fresh seven-slot Days
 * array. toString, equals and hashCode expose and compare the instance.
 */
package com.pelvitro.iu.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

public class Alert implements Serializable {
    public final String Agency;
    public final String Recipient;
    public final int Start_time;
    public final int End_time;
    /**
     * The reference is final but the slots are not, so callers can still flip entries, and equals
     * and hashCode ignore them.
     */
    public final boolean[] Days;
    public final int Route;
    public final int Stop;
    public final String Secret;
    public final boolean Recurring;
    public final int Id;

    public Alert(String agency, String recipient, int start_time, int end_time, int route, int stop, String secret, boolean recurring, int id) {

        Agency = agency;
        Recipient = recipient;
        Start_time = start_time;
        End_time = end_time;
        // No constructor argument feeds Days, so every new Alert starts with seven false entries,
        // at indexes 0 through 6.
        Days = new boolean[7];
        Route = route;
        Stop = stop;
        Secret = secret;
        Recurring = recurring;
        Id = id;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("Agency", Agency)
                .add("Recipient", Recipient)
                .add("Start_time", Start_time)
                .add("End_time", End_time)
                .add("Days", Days)
                .add("Route", Route)
                .add("Stop", Stop)
                .add("Secret", Secret)
                .add("Recurring", Recurring)
                .add("Id", Id)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Alert)) return false;
        Alert alert = (Alert) o;
        // Ints and the boolean are compared with ==, and strings with Guava Objects.equal, so two
        // null values match; Days plays no part.
        return Start_time == alert.Start_time &&
                End_time == alert.End_time &&
                Route == alert.Route &&
                Stop == alert.Stop &&
                Recurring == alert.Recurring &&
                Id == alert.Id &&
                Objects.equal(Agency, alert.Agency) &&
                Objects.equal(Recipient, alert.Recipient) &&
                Objects.equal(Secret, alert.Secret);
    }

    @Override
    public int hashCode() {
        // Days is left out, as in equals
        return Objects.hashCode(Agency, Recipient, Start_time, End_time, Route, Stop, Secret, Recurring, Id);
    }
}
