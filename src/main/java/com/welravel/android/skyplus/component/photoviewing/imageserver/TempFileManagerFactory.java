package com.welravel.android.skyplus.component.photoviewing.imageserver;

/**
 * Makes one TempFileManager per connection.
 */
public interface TempFileManagerFactory
{
    TempFileManager create();
}
