/*
 * Turns a DownloadTask outcome into a DownloadedItem. processData decodes bodies with the supplied
 * IGenericDecoder, or marks NOT_UPDATED on the no-update sentinel. getResult replaces that with an
 * error item whenever the task recorded an error. The tag given at construction goes with decoded
 * results and with the UNFULFILLED error items.
 */
package com.lormerio;

import com.welravel.android.skyplus.shared.model.SharedState;

public class GenericDownloadTask extends DownloadTask {
    protected final IGenericDecoder mGenericDecoder;
    protected final Object mTag;
    protected DownloadedItem mDownloadedResult;

    /**
     * Stored-response and conditional-GET stay off with this constructor, so the JSON cache is
     * neither read nor written.
     */
    public GenericDownloadTask(final SharedState sharedPrefs, final String url,
                               final IGenericDecoder genericDecoder, final Object tag) {
        super(sharedPrefs, url);
        mGenericDecoder = genericDecoder;
        mTag = tag;
    }


    public GenericDownloadTask(final SharedState sharedPrefs, final String url,
                               final IGenericDecoder genericDecoder, final Object tag,
                               final String acceptEncoding,
                               final boolean useConditionalGet,
                               final boolean useStoredJson, final String saveJSONType) {
        super(sharedPrefs, url, acceptEncoding, useConditionalGet, useStoredJson);
        mSaveJSONType = saveJSONType;
        mGenericDecoder = genericDecoder;
        mTag = tag;
    }

    public GenericDownloadTask(final String url, final IGenericDecoder genericDecoder,
                               final Object tag) {
        super(url);
        mGenericDecoder = genericDecoder;
        mTag = tag;
    }

    public GenericDownloadTask(final String url, final IGenericDecoder genericDecoder,
                               final Object tag, final boolean useConditionalGet) {
        super(url);
        mGenericDecoder = genericDecoder;
        mTag = tag;
        mUseConditionalGet = useConditionalGet;
    }

    public GenericDownloadTask(final String url, final IGenericDecoder genericDecoder,
                               final Object tag, final String acceptEncoding) {
        super(url, acceptEncoding);
        mGenericDecoder = genericDecoder;
        mTag = tag;
    }

    /**
     * Builds a fresh error item on each call while an error exists: 404 and SSL handshake failures
     * become FAILED, while other errors, such as a timeout, become UNFULFILLED and carry the tag.
     * Returns null when no error was recorded and processData never produced an item.
     */
    @Override
    public DownloadedItem getResult() {

        // If the DataFetcherError is generated while download, that is set into
        // the downloadItem
        if (error != null) {
            mDownloadedResult = new DownloadedItem();
            mDownloadedResult.setError(error);
            switch (error.errorCode) {
                case DOWNLOAD_FAILED_WITH_404:
                    mDownloadedResult.setStatus(DownloadedItem.FAILED);
                    break;

                case SSL_EXCEPTION:
                    // SSL exception causes download to fail
                    mDownloadedResult.setStatus(DownloadedItem.FAILED);
                    break;
                default:
                    mDownloadedResult.setStatus(DownloadedItem.UNFULFILLED);
                    mDownloadedResult.setTag(mTag);
            }
        }

        return mDownloadedResult;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * The reference check means only the NO_UPDATE array itself, not equal bytes, counts as no
     * update. Decoding is skipped while an error is recorded, and an expiry of 0 keeps the expiry
     * the decoder set.
     */
    @Override
    public void processData(final byte[] data) {
        if (data.equals(NO_UPDATE)) {
            mDownloadedResult = new DownloadedItem(mTag);
            mDownloadedResult.setStatus(DownloadedItem.NOT_UPDATED);
        } else if (error == null) {
            // Turn our data into a downloaded item
            mDownloadedResult = mGenericDecoder.decodePayload(data, mTag);
            if (mExpiryTimestamp != 0) {
                mDownloadedResult.setExpiryTime(mExpiryTimestamp);
            }
            result = mDownloadedResult.getPayload();
        }
    }
}
