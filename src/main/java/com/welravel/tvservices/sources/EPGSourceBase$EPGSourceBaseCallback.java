package com.welravel.tvservices.sources;

/**
 * Common base for the callbacks of the EPG sources. Results are delivered
 * asynchronously through the onXXXReceived method of each callback.
 */
public interface EPGSourceBase$EPGSourceBaseCallback {

}
