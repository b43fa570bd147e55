package com.welravel.android.skyplus;

/**
 * The Class StringPair.
 */
public final class StringPair {

    /**
     * The first.
     */
    private final String first;

    /**
     * The second.
     */
    private final String second;

    /**
     * Instantiates a new string pair.
     * 
     * @param first
     *            the first
     * @param second
     *            the second
     */
    public StringPair(final String first, final String second) {
        // Neither value may be null, since equals and hashCode call methods on both without a
        // check.
        this.first = first;
        this.second = second;
    }
    
    /**
     * Gets the first.
     *
     * @return the first
     */
    public String getFirst() {
		return first;
	}

    /**
     * Gets the second.
     *
     * @return the second
     */
	public String getSecond() {
		return second;
	}

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object o) {

        // The same instance is equal at once. Otherwise the classes must match and both fields
        // must be equal.
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            StringPair that = (StringPair) o;

            if (!first.equals(that.first)) {
                return false;
            }
            if (!second.equals(that.second)) {
                return false;
            }
        }

        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Computed as 31 × first.hashCode() + second.hashCode(), so swapping first and second
        // usually changes the hash, matching the order-sensitive equals.
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        
        return result;
    }
}
