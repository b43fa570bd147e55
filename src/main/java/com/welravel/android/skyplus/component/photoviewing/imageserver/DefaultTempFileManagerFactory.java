/*
 * Supplies request-body files for the image server. Each create call returns a new manager with
 * its own list of the files it made; clear deletes them and empties the list.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps request bodies in files under java.io.tmpdir.
 */
final class DefaultTempFileManagerFactory implements TempFileManagerFactory
{
    DefaultTempFileManagerFactory(final SimpleHttpServer server, final byte unused)
    {
    }

    @Override
    public TempFileManager create()
    {
        return new DefaultTempFileManager();
    }

    private static final class DefaultTempFileManager implements TempFileManager
    {
        private final List<File> files = new ArrayList<File>();

        @Override
        public File createTempFile() throws IOException
        {
            // An empty suffix, unlike null, gives file names with no extension.
            File file = File.createTempFile("ImageServer-", "", new File(System.getProperty("java.io.tmpdir")));
            this.files.add(file);
            return file;
        }

        @Override
        public void clear()
        {
            for (File file : this.files)
            {
                // The result of delete is ignored, so a file that could not be deleted is still
                // dropped from the list.
                file.delete();
            }
            this.files.clear();
        }
    }
}
