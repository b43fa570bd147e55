package com.lormerio;

/**
 * Loaded on the first getDataFetcher call. Class initialisation creates exactly one instance, even
 * across threads.
 */
class DataFetcher$DataFetcherHolder {
    static final DataFetcher dataFetcher = new DataFetcher();

    private DataFetcher$DataFetcherHolder() {
    }

}
