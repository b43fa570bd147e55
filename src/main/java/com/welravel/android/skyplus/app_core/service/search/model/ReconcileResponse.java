/*
 * Result of a reconcile call holding series, programme and book ids. Only bookId has a setter, so
 * it alone can change after construction.
 */
package com.welravel.android.skyplus.app_core.service.search.model;

public class ReconcileResponse {

    private String series;
    private String programme;
    private String bookId;

    public ReconcileResponse(String series, String programme, String bookId) {
        this.series = series;
        this.programme = programme;
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getProgramme() {
        return programme;
    }

    public String getSeries() {
        return series;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
