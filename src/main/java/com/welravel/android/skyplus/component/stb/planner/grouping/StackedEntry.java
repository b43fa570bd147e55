/*
 * Groups planner items into one stack: a copied parent row that summarises the stack, and the
 * original items as children.
 */
package com.welravel.android.skyplus.component.stb.planner.grouping;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.component.stb.planner.events.StackRole;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.util.ArrayList;

public final class StackedEntry {
    private PlannerProperties parent;
    private ArrayList<PlannerProperties> children;

    /**
     * The parent is a copy, so changes to it do not touch the first child. That child keeps its
     * own role, and childCount reports 0 until addChild runs.
     */
    public StackedEntry(PlannerProperties program) {
        parent = program.copy();
        children = new ArrayList<>();
        children.add(program);
    }

    public PlannerProperties getParent() {
        return parent;
    }

    public PlannerProperties getChild(int index) {
        return children.get(index);
    }

    /**
     * Marks info as a child and adds its startTime into the parent, so the parent holds the sum:
     * 100 then 50 gives 150. With replace, the parent becomes a copy of info with the old total
     * added on, so adding 20 that way gives 170.
     */
    public void addChild(PlannerProperties info, boolean replace) {
        info.role = StackRole.CHILD;
        long startTime = info.startTime;

        children.add(info);
        if (replace) {
            startTime = parent.startTime;
            parent = info.copy();
        }

        parent.startTime += startTime;
        parent.role = StackRole.PARENT;
    }

    public int childCount() {
        return (!parent.isParent()) ? 0 : children.size();
    }

    /**
     * Looks up PlannerStatus through the app component on each call and compares the parent's
     * label case-insensitively.
     */
    public boolean isDownloading() {
        PlannerStatus planner = Suggestion.getAppComponent().getPlannerScheduler();
        boolean isDownloading = planner.getStatusLabel(parent).equalsIgnoreCase("Downloading");
        return isDownloading;
    }
}
