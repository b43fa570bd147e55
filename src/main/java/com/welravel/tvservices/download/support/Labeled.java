/*
 * Declares one method that returns a label string for its implementer.
 */
package com.welravel.tvservices.download.support;

public abstract interface Labeled {
    public abstract String getLabel();
}
