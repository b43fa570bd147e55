/*
 * Holds the full and the selected channel lists in memory, and reads and writes the bouquet, genre
 * and smart-swap choices through SharedState. The selected list is returned live, while the full
 * and sorted lists are returned as read-only views. The static selectWithSignIn runs a sign-in
 * step and reports its outcome through a ResultCallback.
 */
package com.welravel.ondemand.a;

import android.app.Activity;

import com.welravel.android.skyplus.StringPair;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.skyplus.shared.model.SharedState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelSelection {

    private List<Channel> channels = new ArrayList<>();
    private List<Channel> selectedChannels = new ArrayList<>();
    private SharedState settings;

    public ChannelSelection(SharedState settings) {
        this.settings = settings;
    }

    /**
     * Writes through setGenre, the same value that getBouquetIndex reads back with getGenre and
     * that getSortedChannels filters by.
     */
    public void setSubbouquetIndex(int newSubbouquetIndex) {
        settings.setGenre(newSubbouquetIndex, true);
    }

    /**
     * Stores the given list itself, so later add and remove calls change the caller's list.
     */
    public void setSelectedChannels(List<Channel> selectedChannels) {
        this.selectedChannels = selectedChannels;
    }

    public void setSmartSwap(boolean smartSwap) {
        settings.putBooleanPreference("smartSwap", smartSwap);
    }

    /**
     * Membership uses equals, so a channel already present is not added twice.
     */
    public void addSelectedChannel(Channel selectedChannel) {
        if (!selectedChannels.contains(selectedChannel)) selectedChannels.add(selectedChannel);
    }

    public void removeSelectedChannel(Channel deselectedChannel) {
        selectedChannels.remove(deselectedChannel);
    }

    /**
     * Defaults to false when no smartSwap preference has been stored.
     */
    public boolean isSmartSwap() {
        return settings.getBooleanPreference("smartSwap", false);
    }

    public int getBouquetIndex() {
        return settings.getGenre();
    }

    /**
     * Returns a read-only view over the current list. It reflects later changes to that list but
     * rejects changes made through the view.
     */
    public List<Channel> getChannels() {
        return Collections.unmodifiableList(channels);
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    /**
     * Builds a ChannelManager over this selection and keeps the channels it returns for the
     * current genre index, wrapped read-only.
     */
    public List<Channel> getSortedChannels() {
        return Collections.unmodifiableList(new ChannelManager(this).getChannelsByGenre(getBouquetIndex()));
    }

    public List<Channel> getSelectedChannels() {
        return selectedChannels;
    }

    public StringPair getBouquetSelection() {
        return new StringPair(settings.getBouquet(), settings.getSubBouquet());
    }

    /**
     * Stores the first value of the pair under the bouquet key and the second under the subbouquet
     * key.
     */
    public void saveBouquetSelection(StringPair bouquetSelection) {
        String bouquet = bouquetSelection.getFirst();
        String subBouquet = bouquetSelection.getSecond();
        settings.putStringPreference("bouquet", bouquet);
        settings.putStringPreference("subbouquet", subBouquet);
    }

    /**
     * Signs in when the sign-in manager requires it and reports whether the result allows the
     * given index; reports true when no sign-in is needed and false when the sign-in fails.
     */
    public static void selectWithSignIn(final Integer index, Activity activity, ResultCallback resultCallback) {
        // Sign-in runs only when isSignedIn reports true; otherwise the callback gets true at
        // once. SignInCallback checks the index against the sign-in result.
        if (Suggestion.getSignInManager().isSignedIn()) {
          Suggestion.getSignInManager().signIn(activity, new SignInCallback(resultCallback, index));
        } else {
            resultCallback.onResult(true);
        }
    }
}
