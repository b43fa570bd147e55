package com.welravel.android.skyplus.channel.genre;

import rx.Observable;

import com.welravel.android.skyplus.ChannelCategoryLists;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.shared.guide.ChannelTag;
import com.welravel.ondemand.a.ChannelSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel lookups over the repository lists. Every lookup is a linear scan where the first match
 * wins, and each call re-reads the list from the repository.
 */
public final class ChannelManager {

    final ChannelSelection repository;

    public ChannelManager(ChannelSelection repository) {
        this.repository = repository;
    }

    /**
     * Find channel by id.
     *
     * @param channelId The id of the channel to find
     *
     * @return Channel with the given id
     */
    private Channel findChannelById(String channelId) {
        // Null when no channel has this id.
        List<Channel> channels = repository.getChannels();
        for (Channel channel : channels) {
            if (channel.getChannelId().equals(channelId)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Finds the position of a channel in the ordered channel list.
     *
     * @param channelId The id of the channel to find
     *
     * @return the position of the channel, or 0 if it is not found
     */
    public final int getChannelPosition(String channelId) {
        // Searches getSortedChannels, not getChannels. A missing id returns 0, which cannot be
        // told apart from the first position.
        List<Channel> channels = repository.getSortedChannels();
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getChannelId().equals(channelId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Find the channel id for an epg channel.
     *
     * @param epgChannel The epg channel.
     *
     * @return the channelId for a given epgChannel, or "0" if it is not found
     */
    public final String findChannelIdForEpg(String epgChannel) {
        // Returns "0" when not found, while getChannelIdForEpg returns "" for the same miss.
        // Callers compare against the matching sentinel.
        List<Channel> channels = repository.getChannels();
        for (Channel channel : channels) {
            if ((channel.getEPGChannel().equals(epgChannel))) {
                return channel.getChannelId();
            }
        }
        return "0";
    }

    /**
     * Converts a channel title to the channel id it represents.
     *
     * @param channelTitle the channel title
     *
     * @return the channelId for a given channelTitle
     */
    public final String getChannelIdForTitle(String channelTitle) {
        // "0" when no title matches exactly, case included.
        List<Channel> channels = repository.getChannels();
        for (Channel channel : channels) {
            if (channel.getTitle().equals(channelTitle)) {
                return channel.getChannelId();
            }
        }
        return "0";
    }

    /**
     * Converts a channelId to the channel title it represents.
     *
     * @param channelId the channel Id
     *
     * @return the title for a given channelId
     */
    public final String getTitleForChannelId(String channelId) {
        // "" when the id is not found.
        List<Channel> channels = repository.getChannels();
        for (Channel channel : channels) {
            if (channel.getChannelId().equals(channelId)) {
                return channel.getTitle();
            }
        }
        return "";
    }

    /**
     * Converts a channelId to the epg channel it represents.
     *
     * @param channelId the channel Id
     *
     * @return the epg channel for a given channelId
     */
    public final String getEpgChannelForChannelId(String channelId) {
        // "" when the id is not found.
        List<Channel> channels = repository.getChannels();
        for (Channel channel : channels) {
            if (channel.getChannelId().equals(channelId)) {
                return channel.getEPGChannel();
            }
        }
        return "";
    }

    /**
     * Converts an epg channel to the channel id it represents.
     *
     * @param epgChannel the epg channel
     *
     * @return the channelId for a given epgChannel
     */
    public final String getChannelIdForEpg(String epgChannel) {
        // Same search as findChannelIdForEpg, but a miss returns "".
        List<Channel> channels = repository.getChannels();
        for (Channel channel : channels) {
            if ((channel.getEPGChannel().equals(epgChannel))) {
                return channel.getChannelId();
            }
        }
        return "";
    }

    /**
     * Utility method to find the channelId to the next or pprevious channel in the list.
     *
     * @param currentChannel the current channel
     * @param relativeOffset how far away the channel is from the current channel
     *
     * @return the channel id
     */
    public final String getChannelIdAtOffset(String currentChannel, int relativeOffset) {
        // There is no wrap-around. An index outside the list is caught and currentChannel comes
        // back unchanged. With 5 channels, the last one plus offset 1 asks for index 5 and returns
        // the current id.
        List<Channel> channelList = repository.getChannels();
        int position = -1;
        for (int i = 0; i < channelList.size(); i++) {
            new StringBuilder().append("checking against: ").append(channelList.get(i).getChannelId());
            if (channelList.get(i).getChannelId().equals(
                    currentChannel)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            try {
                String channelToReturn = repository.getChannels().get(position + relativeOffset).getChannelId();
                new StringBuilder().append("found next channel to switch to: ").append(channelToReturn);
                return channelToReturn;
            } catch (Exception ignored) {

            }
        }
        return currentChannel;
    }

    /**
     * Retrieves the list of channels in a given genre.
     *
     * @param genreId the genreId for which the channel list needs to be retrieved
     *
     * @return channels channel list for the given channel genre.
     */
    public final List<Channel> getChannelsByGenre(int genreId) {
        // 98 returns the saved selection as-is. Every other id is filtered by
        // GenreChannelPredicate, where 97 and 99 have their own meaning.
        if (98 == genreId) {
            return repository.getSelectedChannels();
        }
        Observable<Channel> channelObservable = Observable.from(repository.getChannels());
        return channelObservable
                .filter(new GenreChannelPredicate(this, genreId))
                .toList()
                .toBlocking().single();
    }

    /**
     * Save the reordered list of channels from a list of channel ids
     *
     * @param channelIdList String List of channel ids
     */
    public final void saveChannelOrder(final List<String> channelIdList) {
        // The result keeps the order of channelIdList. Unknown ids are dropped silently, and the
        // result replaces the whole saved selection.
        List<Channel> newChannelList = new ArrayList<>();
        for (String channelId : channelIdList) {
            Channel channel = findChannelById(channelId);
            if (channel != null) {
                newChannelList.add(channel);
            }
        }
        repository.setSelectedChannels(newChannelList);
    }

    /**
     * Return whether the given channel is in the saved list of channels
     *
     * @param channel Channel to search for
     *
     * @return true if the channel is in the saved list
     */
    public final boolean containsChannel(Channel channel) {
        List<Channel> selectedChannels = repository.getSelectedChannels();
        // Relies on Channel equality as defined by Channel.
        return selectedChannels.contains(channel);
    }

    /**
     * Gets the genre ID for next genre first channel id.
     *
     * @param eventGenreId the event genre id
     * @param currentChannelId the current channel id
     * @return the id of the 1st channel in the next genre
     */
    public final String getNextGenreFirstChannelId(final String currentChannelId, final int eventGenreId) {
        new StringBuilder().append("getFirstChannelIdInNextGenre called with ").append(currentChannelId);
        // Finds the channel with currentChannelId, maps it to its genre id, and looks that id up
        // among the filtered categories. It then steps eventGenreId places via NextGenreSelector,
        // expands to that genre's channels and maps to a channel id.
        final List<ChannelTag> genres = ChannelCategoryLists.getFilteredCategories();
        String nextGenreFirstChannel = Observable.from(repository.getChannels()).filter(new ChannelIdMatcher(this, currentChannelId)).map(new ChannelGenreMapper(this)).flatMap(new GenreLookup(this, genres))
                .map(new NextGenreSelector(this, genres, eventGenreId)).flatMap(new GenreChannelsSelector(this)).first().map(new FirstChannelIdMapper(this)).toBlocking().single();
        return nextGenreFirstChannel;
    }

}
