/*
 * Bundles a search hit with the other hits it carries, with the hit itself first, so an EPG or
 * on-demand result becomes one list entry. A hit with no other hits gives a one-item, single
 * group.
 */
package com.welravel.android.skyplus.component.search;

import com.welravel.android.content.model.ContentItem;
import com.welravel.android.content.model.EpgContent;
import com.welravel.android.content.model.OnDemandContent;

import java.util.ArrayList;

/* groups a content item with its other hits */
public final class SearchGroup
{
	private final String showingClassName = EpgContent.class.getSimpleName();
	
	private final ArrayList<ContentItem> items;
	private final boolean single;
	
	public SearchGroup(ContentItem first)
	{
		ArrayList<ContentItem> others;
		// Items whose class name doesn't match EpgContent are cast to OnDemandContent. The first
		// item is then inserted at index 0 of the list that getOtherHits returned.
		if(first.getClassName().equals(showingClassName))
			others = ((EpgContent)first).getOtherHits();
		else 
			others = ((OnDemandContent)first).getOtherHits();
		others.add(0, first);
		
		/* a group holding only its first item is single */
		items = others;
		single = items.size() == 1;
	}
	
	public ArrayList<ContentItem> getItems()
	{
		return items;
	}
	
	public boolean isSingle()
	{
		return single;
	}
}
