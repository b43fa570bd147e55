package com.welravel.android.skyplus.shared.guide;

/**
 * A slice of items starting at an offset
 * 
 * 
 */
public final class ItemSlice
{

    private int offset;

    /**
     * The items
     */
    public GuideProgram[] items;

    /**
     * Default constructor
     */
    public ItemSlice()
    {
        this(null,0);
    }
    
    /**
     * Constructor
     * 
     * @param items
     *           the items, or null if empty
     * @param offset
     *           the offset of the slice
     */
    public ItemSlice(GuideProgram[] items, int offset)
    {
        this.items = items;
        this.offset = offset;
    }

    /**
     * Count the items before the offset
     * 
     * @return the leading slots
     */
    public final int leadingCount()
    {
        if (items == null)
            return 0;
        // Offset clamped to the array size, e.g. 5 items at offset 7 gives 5.
        return Math.min(offset, items.length);
    }

    /**
     * Count the items from the offset on
     * 
     * @return the trailing slots
     */
    public final int trailingCount()
    {
        if (items == null)
            return 0;
        // Never negative: 5 items at offset 7 gives 0, at offset 2 gives 3.
        return Math.max(0,items.length-offset);
    }
}
