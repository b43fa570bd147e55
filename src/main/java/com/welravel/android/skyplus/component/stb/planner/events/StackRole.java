/*
 * Marks a planner row as unstacked, the head of a stack, or a stacked member.
 */
package com.welravel.android.skyplus.component.stb.planner.events;

public enum StackRole {
    NONE, PARENT, CHILD
}
