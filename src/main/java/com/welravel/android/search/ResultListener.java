package com.welravel.android.search;

//Marker interface that the search listeners extend.
public interface ResultListener {

}
