/*
 * Wraps a list of channels inside an Init object. getChannels forwards to Init and returns its own
 * list, which starts empty. Init is an inner class, so each Init belongs to a ChannelList.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

import java.util.ArrayList;
import java.util.List;

public class ChannelList {

    private Init init = new Init();

    public List<Channel> getChannels() {
        return init.getChannels();
    }

    public class Init {

        private List<Channel> channels;

        public Init() {
            channels = new ArrayList<>();
        }

        public List<Channel> getChannels() {
            return channels;
        }

    }

}
