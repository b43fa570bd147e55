/*
 * Object that compares equal to null and to itself, prints as "null" and clones to the same
 * instance.
 */
package com.welravel.tvservices.download.support;

final class NullSentinel {
    private NullSentinel() {
    }

    NullSentinel(byte unused) {
        this();
    }

    protected final Object clone() {
        return this;
    }

    public final boolean equals(Object other) {
        return (other == null) || (other == this);
    }

    public final String toString() {
        return "null";
    }
}
