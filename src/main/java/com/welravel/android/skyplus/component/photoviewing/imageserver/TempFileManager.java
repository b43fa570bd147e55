package com.welravel.android.skyplus.component.photoviewing.imageserver;

import java.io.File;
import java.io.IOException;

/**
 * Temporary files for request bodies, deleted when the request is done.
 */
public interface TempFileManager
{
    File createTempFile() throws IOException;

    void clear();
}
