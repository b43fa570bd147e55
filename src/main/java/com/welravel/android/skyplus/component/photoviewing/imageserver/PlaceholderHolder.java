/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

final class PlaceholderHolder {}
