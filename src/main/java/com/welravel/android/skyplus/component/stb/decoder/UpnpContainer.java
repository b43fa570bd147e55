/*
 * Mutable holder for one container's title and numeric id, -1 until read.
 */
package com.welravel.android.skyplus.component.stb.decoder;

final class UpnpContainer {
    int id = -1;
    String title;
}
