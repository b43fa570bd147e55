/*
 * Holds one fixed list of channel categories, each a name paired with a numeric tag. Callers get a
 * read-only view of it, a read-only copy without two entries, or a modifiable copy without the
 * first entry. The shared list itself is never changed.
 */
package com.welravel.android.skyplus;

import com.welravel.android.skyplus.shared.guide.ChannelTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Class ChannelCategoryLists.
 */
public final class ChannelCategoryLists {

    /**
     * The channel categories.
     */
    private static final List<ChannelTag> categories = Arrays.asList(new ChannelTag(
            "Favourites",98), new ChannelTag("All Channels",97), new ChannelTag("HD",99), 
    		new ChannelTag("Entertainment",12), new ChannelTag("Documentaries",17), new ChannelTag("Movies",14),
    		new ChannelTag("Sports",15), new ChannelTag("News",16), new ChannelTag("Kids",18),
    		new ChannelTag("Music",19), new ChannelTag("Shopping",21), new ChannelTag("Religion",22),
    		new ChannelTag("International",23), new ChannelTag("Gaming",24), new ChannelTag("Specialist",25));

    /**
     * Gets the categories.
     * 
     * @return the categories
     */
    public static List<ChannelTag> getCategories() {
        // The view wraps the fixed-size list, so callers can read it but cannot set, add or remove
        // entries.
        return Collections.unmodifiableList(categories);
    }
    
    public static List<ChannelTag> getFilteredCategories() {
    	List<ChannelTag> categoryFilterCopy = new ArrayList<ChannelTag>(categories);
		// Removing index 0 drops "Favourites" and shifts every entry left, so "All Channels" moves
		// to index 0 and "HD" to index 1.
		categoryFilterCopy.remove(0);
		// After that shift, index 1 is "HD", so the result starts with "All Channels",
		// "Entertainment" and so on.
		categoryFilterCopy.remove(1);
        return Collections.unmodifiableList(categoryFilterCopy);
    }
    
    public static List<ChannelTag> getCategoriesWithoutFavourites() {
		List<ChannelTag> categoriesCopy = new ArrayList<ChannelTag>();
		categoriesCopy.addAll(categories);
		categoriesCopy.remove(0);
        // Unlike the other getters, this copy is modifiable; changing it leaves the shared list
        // untouched.
        return categoriesCopy;
    }
}
