/*
 * Reads a programme identifier from an XML reader, taking pid, r and n into the programme ID,
 * resource reference and name, each defaulting to an empty string. Equality and hashing use all
 * three fields, so two instances match only when every field is equal.
 */
package com.welravel.tvservices.datatypes;

import com.welravel.tvservices.download.support.WrappedException;
import com.welravel.tvservices.download.support.XmlElement;

import java.io.Reader;

/**
 * Programme identifier
 */
public final class ProgrammeIdentifier {
    public ProgrammeIdentifier(Reader stringReader) {
        if (null != stringReader) {
            XmlElement parser;

            // A WrappedException from XmlElement is printed and leaves all three fields at their
            // empty defaults, as a null reader also does.
            try {
                parser = new XmlElement(stringReader);
            } catch (WrappedException e) {
                e.printStackTrace();
                parser = null;
            }

            if (null != parser) {
                programmeId = parser.getString("pid", "");
                resourceRef = parser.getString("r", "");
                name = parser.getString("n", "");
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            // isAssignableFrom accepts this class or a subclass, and since the class is final,
            // only ProgrammeIdentifier passes.
            if (null != o && getClass().isAssignableFrom(o.getClass())) {
                ProgrammeIdentifier another = (ProgrammeIdentifier) o;

                if ((null != another) && (this != another)) {
                    // When all three fields match, the empty branch falls through to return true.
                    if ((programmeId.equals(another.programmeId)) &&
                            (resourceRef.equals(another.resourceRef)) &&
                            (name.equals(another.name))) {

                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the three field hashes with the multiplier 31 over the same fields that equals
        // compares, so equal objects get equal hashes.
        int result = programmeId.hashCode();
        result = 31 * result + resourceRef.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    private String programmeId = "";
    private String resourceRef = "";
    private String name = "";
}

;
