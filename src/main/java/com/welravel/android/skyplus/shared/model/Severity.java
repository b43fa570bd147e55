/*
 * Three severity levels, one passed to each UserMessage constant.
 */
package com.welravel.android.skyplus.shared.model;

public enum Severity {
    INFO, WARN, ERROR
}
