/*
 * Supplies the full-screen photo pager with one PhotoFragment per page. Live fragments are kept in
 * a SparseArray keyed by page position, added on instantiate and removed on destroy. setPhotos
 * must be called before getPhotoCount or getItem is used.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * With two or more photos, the page count is the number of photos times this factor, so paging
     * wraps around the list; for example, 5 photos give 5000 pages.
     */
    private static int loopFactor = 1000;

    private ArrayList<Uri> photos;
    private SparseArray<PhotoFragment> fragments = new SparseArray<PhotoFragment>();

    public PhotoPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public final int getPhotoCount() {
        return photos.size();
    }

    public final PhotoFragment getFragment(int position) {
        return fragments.get(position);
    }

    public final void setPhotos(ArrayList<Uri> photos) {
        this.photos = photos;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        fragments.remove(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PhotoFragment fragment = (PhotoFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final int getCount() {
        if (photos == null) {
            return 0;
        }

        //allow for single item
        if (photos.size() == 1) {
            // A single photo gets one page, so it cannot be swiped past.
            return photos.size();
        }
        //infinity scroll
        return photos.size() * loopFactor;
    }

    @Override
    public final Fragment getItem(int position) {
        // Maps a page back to a photo; for example, page 1234 of 5 photos shows photo 1234 % 5 =
        // 4.
        int realPosition = position % photos.size();
        Fragment fragment = PhotoFragment.newInstance(photos.get(realPosition));
        // Fragments are keyed by page position, so getFragment takes a page position; pages that
        // show the same photo keep their own fragments.
        fragments.put(position, (PhotoFragment) fragment);

        return fragment;
    }
}
