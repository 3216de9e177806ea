/*
 * Immutable Serializable value holding a title, a message and a date, with accessors named after
 * the fields and value-based equality over all three.
 */
package com.pelvitro.iu.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

import javax.annotation.Nonnull;

public class Announcement implements Serializable {
    @Nonnull
    private final String title;
    @Nonnull
    private final String message;
    @Nonnull
    private final Long date;

    public Announcement(@Nonnull String title, @Nonnull String message, @Nonnull Long date) {
        this.title = title;
        this.message = message;
        this.date = date;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("title", title)
                .add("message", message)
                .add("date", date)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Announcement)) return false;
        Announcement that = (Announcement) o;
        // Equality and hashCode both use the same three fields, so equal announcements hash alike;
        // date compares by Long value, not by reference.
        return Objects.equal(title, that.title)
                && Objects.equal(message, that.message)
                && Objects.equal(date, that.date);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title, message, date);
    }

    @Nonnull
    public Long date() {
        return date;
    }

    @Nonnull
    public String message() {
        return message;
    }

    @Nonnull
    public String title() {
        return title;
    }
}
