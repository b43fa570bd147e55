/*
 * Performs the initial subscribe exchange on its own thread: it connects to the device, sends the
 * request built from a raw resource template and reads the reply to end of stream. From the reply
 * it stores the SID and a renewal delay, creates the renewal timer, schedules the first renewal
 * and marks the subscription connected. At that point it delivers any notification that
 * EventSubscription.handleEventNotification parked earlier, provided its SID matches. Nulling
 * subscribeThread makes it return without touching the state.
 */
package com.welravel.android.skyplus.component.stb.connection;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Timer;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;

final class SubscribeThread extends Thread {
    private EventSubscription subscription;

    SubscribeThread(EventSubscription subscription) {
        super();
        this.subscription = subscription;
    }

    @Override
    public void run() {
        if (!subscription.connectSubscriptionSocket()) {
            subscription.onSubscriptionError(StbError.STB_DISCOVERY_FAILED, 151, "Error creating event socket " + subscription.serverPort);
            return;
        }
        Socket sock = subscription.subscribeSocket;
        if (sock != null) {
            byte[] data = null;
            // The local address of the connected socket and serverPort fill the template, together
            // with the device id, remote host and port, and the UDN and service id taken from the
            // UpnpService.
            final String localHost = sock.getLocalAddress().getHostAddress();
            String reply = String.format(SkyPlusUtils.readRawResource(R.raw.subscribe), subscription.deviceId, subscription.remoteHost,
                    subscription.remotePort, localHost, subscription.serverPort, subscription.localAddress, subscription.localPath);
            try {
                data = reply.getBytes("UTF8");
            } catch (UnsupportedEncodingException e1) {
                new StringBuilder("sendSubscribeData, error:")
                        .append(e1.getMessage());
            }
            subscription.sendData(data, sock);
        }
        try {
            String subscriptionReply = null;
            String timeoutReply = null;
            if (subscription.subscribeThread == null) {
                return;
            }
            final Socket sock2 = subscription.subscribeSocket;
            if (sock2 == null) {
                return;
            }
            DataInputStream clientInputStream = new DataInputStream(
                    sock2.getInputStream());
            subscriptionReply = new String();
            byte[] subbuffer = new byte[1024];
            int subbytesRead = 0;
            // Reading stops at end of stream; the 10-second timeout set when connecting bounds the
            // wait if the device keeps the connection open.
            while ((subbytesRead = clientInputStream.read(subbuffer)) != -1) {
                if (subscription.subscribeThread == null) {
                    return;
                }
                subscriptionReply += new String(subbuffer, 0, subbytesRead);
            }
            subscription.sendHttpOk(sock2);
            clientInputStream.close();
            if (subscriptionReply == null) {
                subscription.reportUnexpectedError("NULL reply for subscription");
                return;
            }
            final String previousSid = subscription.sid;
            subscription.sid = EventSubscription.parseSid(subscriptionReply);
            if (subscription.sid == null) {
                subscription.reportUnexpectedError("subscription missing ID during subscribe");
                return;
            }
            // On a repeat subscribe the device must return the same SID; a different one is
            // treated as an unexpected error.
            if (previousSid != null) {
                if (!previousSid.equals(subscription.sid)) {
                    subscription.reportUnexpectedError("differerent previous Subscription ID ");
                    return;
                }
            }
            final String timoutTagStr = "TIMEOUT:";
            // A header such as "TIMEOUT: Second-1800" yields "1800": the text after the tag up to
            // the carriage return, then the part after the first '-', trimmed. Without a '-' the
            // whole value is kept.
            if (subscriptionReply.indexOf(timoutTagStr) != -1) {
                final String tmp = subscriptionReply.substring(subscriptionReply
                        .indexOf(timoutTagStr)
                        + timoutTagStr.length());
                final String timeoutPart = tmp.substring(0, tmp
                        .indexOf('\r'));
                if (timeoutPart != null) {
                    final String timeoutValue = timeoutPart
                            .substring(timeoutPart.indexOf('-') + 1);
                    timeoutReply = timeoutValue.trim();
                }
            }

            // Renewal is planned 30 s before the advertised timeout, so 1800 becomes 1770. A value
            // that is not a number, or a missing TIMEOUT header, falls back to 270 s.
            if (timeoutReply != null) {
                try {
                    subscription.timeoutSeconds = (Integer.parseInt(timeoutReply) - 30);
                } catch (NumberFormatException e) {
                    subscription.timeoutSeconds = 270L;
                }
                new StringBuilder("Time out values, Received:")
                        .append(timeoutReply)
                        .append(", Used:")
                                .append(subscription.timeoutSeconds);
            } else {
                subscription.timeoutSeconds = 270L;
            }
            // scheduleRenewal does nothing without a timer, so one must exist before the call
            // below.
            if (subscription.renewTimer == null) {
                subscription.renewTimer = new Timer();
            } else {
                subscription.renewTimer.cancel();
            }
            EventSubscription.closeSocket(subscription.subscribeSocket);
            // If unsubscribe ran during the exchange, the subscription is left as unsubscribe set
            // it.
            boolean terminated = (subscription.subscribeThread == null);
            if (!terminated) {
                subscription.scheduleRenewal();
                subscription.lastSubscribedMillis = System.currentTimeMillis();
                subscription.setState(StbConnectionState.STB_CONNECTED);
                // Delivers a notification that reached EventServerThread before the SID was
                // stored, but only when it carried the same SID.
                if(subscription.pendingEventBody != null) {
                    if(subscription.pendingSid != null && subscription.pendingSid.equals(subscription.sid))
                    {
                        subscription.eventCallback.onResult(subscription.pendingEventBody);
                        subscription.pendingEventBody = null;
                        subscription.pendingSid = null;
                    }
                }
            }

        } catch (IOException e) {
            subscription.onSubscriptionError(StbError.STB_NETWORK_ERROR, 157, "SubscriptionReply " + e.getMessage());
        }
    }
}
