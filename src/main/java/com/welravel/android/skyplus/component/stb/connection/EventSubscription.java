/*
 * Holds the state of one UPnP event subscription to a remote device and drives it through
 * subscribe, renew and unsubscribe over raw sockets. subscribe opens a local server socket, starts
 * EventServerThread to accept notifications and starts SubscribeThread to send the request and
 * record the SID and timeout. A timer then fires renewals, whose replies readRenewReply checks.
 * unsubscribe tears everything down and may send a final request on UnsubscribeThread. Worker
 * threads share this object's fields, and the volatile thread fields double as stop flags. Errors
 * go through onSubscriptionError, which reports to the UpnpService and returns the state to
 * disconnected.
 */
package com.welravel.android.skyplus.component.stb.connection;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.device.ResultCallback;
import com.welravel.android.skyplus.component.stb.service.UpnpService;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.shared.model.SharedState;

public final class EventSubscription {
    /**
     * Current connection state; change it through setState so the UpnpService is told as well.
     */
    public StbConnectionState state = StbConnectionState.STB_DISCONNECTED;
    final SharedState network;

    ResultCallback eventCallback;
    String remoteHost;
    int remotePort;
    public String deviceId;
    /**
     * SID granted by the device; null while not subscribed, and cleared by every reset.
     */
    String sid;
    /**
     * Wall-clock time of the last successful subscribe or renewal; with timeoutSeconds it sets the
     * expiry used by hasNotExpired.
     */
    long lastSubscribedMillis;
    /**
     * Renewal delay in seconds, already 30 s shorter than the timeout the device advertised.
     */
    long timeoutSeconds;
    /**
     * Port of the local event server, chosen by the system and passed into the subscribe request
     * template.
     */
    int serverPort;
    public String localAddress;
    public String localPath;
    /**
     * Notification body and SID held back when a notification arrives before the subscribe reply
     * has set sid; SubscribeThread delivers them once the SIDs match.
     */
    String pendingEventBody;
    String pendingSid;
    volatile ServerSocket eventServer;
    volatile Socket subscribeSocket;
    volatile Socket unsubscribeSocket;
    volatile Socket renewSocket;
    /**
     * Setting one of these thread fields to null tells the matching worker loop to stop at its
     * next check.
     */
    volatile Thread eventThread;
    volatile Thread subscribeThread;
    volatile Thread renewThread;
    private volatile Thread unsubscribeThread;
    private TimerTask renewTask;
    Timer renewTimer;
    private final UpnpService listener;

    public EventSubscription(UpnpService listener, String ipAddress, int remotePort, String deviceUdn, SharedState network) {
        this.listener = listener;
        this.network = network;
        this.eventCallback = listener;
        this.localAddress = listener.getUdn();
        this.localPath = listener.getServiceId();
        this.remoteHost = ipAddress;
        this.remotePort = remotePort;
        this.deviceId = deviceUdn;
    }

    void setState(StbConnectionState newState) {
        this.state = newState;
        listener.setConnectionState(newState);
    }

    /**
     * Reports the error to the UpnpService, then drops the SID and marks the subscription
     * disconnected, so a later subscribe call starts from scratch.
     */
    final void onSubscriptionError(StbError error, int errorCode, String message) {
        new StringBuilder("handleSubscriptionError, ")
                .append(error)
                .append(" , ")
                .append("error code:")
                .append(errorCode)
                .append(" ,")
                .append("mesage:")
                .append(message);
        listener.reportEvent(error, errorCode, message);
        resetSubscription();
    }

    void reportUnexpectedError(String message) {
        new StringBuilder("UNEXPECTED EXCEPTION: ")
                .append(message);
        onSubscriptionError(StbError.STB_UNEXPECTED_ERROR, 156, "UNEXPECTED EXCEPTION: " + message);
    }

    private static void interruptThread(Thread thread) {
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * Writes a bare status line followed by an empty header block; a write failure is handled
     * inside sendData.
     */
    void sendHttpOk(Socket socket) {
        try {
            String message = "HTTP/1.1 200 OK\r\n\r\n";
            byte[] data = message.getBytes("UTF8");
            sendData(data, socket);
        } catch (UnsupportedEncodingException e1) {
            new StringBuilder("Send HTTP 200 error:")
                    .append(e1.getMessage());
        }
    }

    /**
     * A null socket is ignored; a write failure is reported as a network error, which also resets
     * the subscription.
     */
    final void sendData(byte[] data, Socket socket) {
        if (socket != null) {
            try {
                socket.getOutputStream().write(data);
            } catch (IOException e1) {
                e1.printStackTrace();
                onSubscriptionError(StbError.STB_NETWORK_ERROR, 157, "sendData:" + e1.getMessage());
            }
        }
    }

    /**
     * Returns true once the text holds both the opening and closing property-set tags, so
     * EventServerThread keeps reading until the notification is complete. The body passed on
     * starts 15 characters after the opening tag, skipping its 14-character name and the character
     * after it, and ends before the closing tag. A notification for a different SID is rejected
     * with false. One that arrives while sid is still null is parked in the pending fields instead
     * of being delivered.
     */
    static boolean handleEventNotification(EventSubscription subscription, String event) {
        final int start = event.indexOf("<e:propertyset");
        final int end = event.indexOf("</e:propertyset>");
        if (start != -1 && end != -1) {
            String sid = parseSid(event);
            final String eventNotice = event.substring(start + 15, end);
            if (subscription.sid == null) {
                new StringBuilder("DEBUG Subscription update work arround NEW SID:")
                        .append(sid);
                subscription.pendingEventBody = eventNotice;
                subscription.pendingSid = sid;
            }
            else {
                if(!subscription.sid.equals(sid)) {
                    new StringBuilder("WARNING Subscription update different SID:")
                            .append(sid);
                    return false;
                }
                subscription.eventCallback.onResult(eventNotice);
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the header text from "SID:" up to the next carriage return and returns what follows
     * "uuid:", so the header "SID: uuid:abc" gives "abc". Returns null when there is no SID
     * header; the header line is expected to end with a carriage return.
     */
    static String parseSid(String event) {
        String sid = null;
        if (event.indexOf("SID:") != -1) {
            final String eventIdPart = event.substring(event
                    .indexOf("SID:"));
            final String sidInf = eventIdPart.substring(0,
                    eventIdPart.indexOf('\r'));
            if (sidInf != null) {
                sid = sidInf.substring(sidInf
                        .indexOf("uuid:")
                        + 5);
            }
        }
        return sid;
    }

    static void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static void closeUnsubscribeSocket(EventSubscription subscription, String sid) {
        closeSocket(subscription.unsubscribeSocket);
    }

    /**
     * Fills the unsubscribe template with device id, the SID passed in rather than the field, host
     * and port, and writes it to unsubscribeSocket.
     */
    static void sendUnsubscribeData(EventSubscription subscription, String sid) {
        if (subscription.unsubscribeSocket != null) {
            String request = String.format(SkyPlusUtils.readRawResource(R.raw.unsubscribe), subscription.deviceId, sid,
                    subscription.remoteHost, subscription.remotePort);
            byte[] data = null;
            try {
                data = request.getBytes("UTF8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            subscription.sendData(data, subscription.unsubscribeSocket);
        }
    }

    // Create the event server socket on a port chosen by the system
    private boolean createEventServer() {
        boolean createdServer = false;
        ServerSocket server;
        try {
            // Port 0 lets the system pick a free port; the chosen port is read back into
            // serverPort.
            server = new ServerSocket(0);
            this.eventServer = server;
            int serverPort = server.getLocalPort();
            this.serverPort = serverPort;
            new StringBuilder("Created serverSocket at port : ")
                    .append(serverPort)
                    .append(" !!");
            createdServer = true;
        } catch (IOException e1) {
            new StringBuilder("serverSocket port:")
                    .append(this.serverPort)
                    .append(" could not be opened");
            onSubscriptionError(StbError.STB_NETWORK_ERROR, 157, "createEventServer:" + e1.getMessage());
        }
        return createdServer;
    }

    // estabish the client socket , generally initiated when subscribing to events
    final boolean connectSubscriptionSocket() {
        setState(StbConnectionState.STB_CONNECTING);
        Socket socket = null;
        try {
            socket = new Socket(InetAddress
                    .getByName(remoteHost), remotePort);
            // The 10-second read timeout keeps SubscribeThread from blocking forever on the reply;
            // expiry surfaces there as an IOException.
            socket.setSoTimeout(10000);
        } catch (UnknownHostException e1) {
            // On failure the state goes back to disconnected; SubscribeThread then reports the
            // error.
            resetSubscription();
            return false;
        } catch (IOException e1) {
            resetSubscription();
            return false;
        }
        subscribeSocket = socket;
        new StringBuilder("Subscription:")
                .append(socket.toString());
        return true;
    }

    private void resetSubscription() {
        sid = null;
        setState(StbConnectionState.STB_DISCONNECTED);
    }

    /**
     * True while now is before the last subscribe time plus timeoutSeconds plus 30 s. With an
     * advertised timeout of 1800 s, timeoutSeconds is 1770, so the subscription counts as live for
     * 1800 s after the last subscribe or renewal.
     */
    final boolean hasNotExpired() {
        long recentSucribeMillis = System.currentTimeMillis();
        return (recentSucribeMillis < this.lastSubscribedMillis
                + (this.timeoutSeconds + 30L)
                * 1000L);
    }

    /**
     * Schedules a single ConnectionTimeoutTask timeoutSeconds from now; nothing is scheduled
     * unless SubscribeThread has created renewTimer.
     */
    final void scheduleRenewal() {
        if (renewTimer != null) {
            renewTask = new ConnectionTimeoutTask(this);
            renewTimer.schedule(renewTask, timeoutSeconds * 1000L);
        }
    }

    /**
     * Closing the server makes a blocked accept in EventServerThread fail, and nulling the field
     * makes its loop return.
     */
    private void closeEventServer() {
        if (eventServer != null) {
            try {
                if (!eventServer.isClosed()) {
                    eventServer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            eventServer = null;
        }
    }

    /**
     * Sends the renewal request on renewSocket using the stored SID. With no SID it reports an
     * unexpected error, which resets the subscription, and sends nothing.
     */
    static void sendRenewData(EventSubscription subscription) {
        if (subscription.renewSocket != null) {
            String template = SkyPlusUtils.readRawResource(R.raw.renew);
            if (subscription.sid == null) {
                subscription.reportUnexpectedError("renew subscription: missing ID");
            } else {
                String request = String.format(template, subscription.deviceId, subscription.sid,
                        subscription.remoteHost, subscription.remotePort);
                byte[] data = null;
                try {
                    data = request.getBytes("UTF8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                subscription.sendData(data, subscription.renewSocket);
            }
        }
    }

    /**
     * Reads the renewal reply to end of stream, returning silently if renewThread is nulled
     * meanwhile, then closes the socket. An empty reply means unreachable. Otherwise the status
     * after "HTTP/1.1 " decides: "412 Precondition Failed" gives the precondition error, and any
     * other non-200 gives the renewal-failed error. A 200 whose SID differs from the stored one
     * also fails. Only a matching 200 schedules the next renewal and restarts the expiry clock.
     */
    static void readRenewReply(EventSubscription subscription) {
        try {
            if (subscription.renewThread != null) {
                Socket socket = subscription.renewSocket;
                if (socket != null) {
                    DataInputStream stream = new DataInputStream(socket.getInputStream());
                    String reply = new String();
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = stream.read(buffer)) != -1) {
                        if (subscription.renewThread == null) {
                            return;
                        }
                        reply += new String(buffer, 0, bytesRead);
                    }
                    if (reply.length() > 0 && socket.getOutputStream() != null) {
                        subscription.sendHttpOk(socket);
                    }
                    stream.close();
                    socket.close();
                    subscription.renewSocket = null;
                    if (reply.length() <= 0) {
                        subscription.onSubscriptionError(StbError.STB_UNREACHABLE, 155, "No Data");
                        return;
                    }
                    String responseSid = parseSid(reply);
                    String status;
                    try {
                        // A reply with no status line or no carriage return after it makes
                        // substring throw, and this is reported as an unexpected error.
                        String statusPart = reply.substring(reply.indexOf("HTTP/1.1 ") + 9);
                        status = statusPart.substring(0, statusPart.indexOf('\r'));
                    } catch (Exception e1) {
                        subscription.reportUnexpectedError("Renew" + e1.getMessage());
                        return;
                    }
                    if (!status.startsWith("200")) {
                        if (status.startsWith("412")) {
                            subscription.onSubscriptionError(StbError.STB_SUBSCRIPTION_PRECONDITION_FAILED, 153, status);
                            return;
                        }
                        subscription.onSubscriptionError(StbError.STB_SUBSCRIPTION_RENEWAL_FAILED, 152, status);
                        return;
                    }
                    if (!subscription.sid.equals(responseSid)) {
                        new StringBuilder("WARNING different response SID:")
                                .append(responseSid);
                        subscription.onSubscriptionError(StbError.STB_SUBSCRIPTION_RENEWAL_FAILED, 152, "STB Renewal failed");
                        return;
                    }
                    // Re-checks renewThread so that a renewal finishing after unsubscribe
                    // schedules nothing more.
                    if (subscription.renewThread != null) {
                        subscription.scheduleRenewal();
                        subscription.lastSubscribedMillis = System.currentTimeMillis();
                    }
                }
            }
        } catch (IOException e1) {
            subscription.onSubscriptionError(StbError.STB_NETWORK_ERROR, 157, "Renew Subscription:" + e1.getMessage());
        }
    }

    /**
     * Reads the device's reply to the unsubscribe request until end of stream, answers with 200
     * and closes the socket; on any I/O error the socket is closed as well.
     */
    static void readUnsubscribeReply(EventSubscription subscription) {
        Socket socket = subscription.unsubscribeSocket;
        if (socket != null) {
            try {
                DataInputStream stream = new DataInputStream(socket.getInputStream());
                String reply = new String();
                byte[] buffer = new byte[1024];
                while (true) {
                    int bytesRead = stream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    reply += new String(buffer, 0, bytesRead);
                    new StringBuilder("UNSUBSCRIBE DATA LOOP GOT ")
                            .append(bytesRead)
                            .append(" bytes");
                }
                subscription.sendHttpOk(socket);
                stream.close();
                closeSocket(subscription.unsubscribeSocket);
            } catch (IOException e1) {
                closeSocket(subscription.unsubscribeSocket);
                e1.printStackTrace();
            }
        }
    }

    /**
     * True only when all five addressing values are set and the remote port is positive.
     */
    public final boolean isConfigured() {
        return (remoteHost != null && remotePort > 0
                && localAddress != null && deviceId != null && localPath != null);
    }

    //subscribe to UPNP event notifications from the peer
    public final void subscribe() {
        // Without home Wi-Fi the call fails at once with code -1 and nothing is opened.
        if (!network.isOnHomeWifi()) {
            onSubscriptionError(StbError.STB_NO_WIFI,-1,"subscription failed");
            return;
        }
        // Setup the subscription
        new StringBuilder("STBSubscription Doing subscription DST:")
                .append(remoteHost).append(", Dst Port:").append(remotePort)
                .append(", Loc Port:").append(serverPort);
        // if the communication is in disconnect state ,try to connect
        if (this.state == StbConnectionState.STB_DISCONNECTED) {
            // Any earlier server is closed first so that this attempt gets a fresh system-chosen
            // port.
            closeEventServer();
            //the connection fails if unable to open the server socket port
            boolean connected = createEventServer();
            if (connected) {
                // The event server thread starts before the subscribe request goes out, so
                // notifications can be accepted as soon as the device sends them.
                this.eventThread = new EventServerThread(this);
                this.eventThread.start();
            }
            if (connected) {
                subscribeThread = new SubscribeThread(this);
                subscribeThread.start();
            }

        }

    }

    /**
     * Stores the thread in renewThread, which readRenewReply checks to tell whether renewal is
     * still wanted.
     */
    public final void startRenewal() {
        renewThread = new SubscriptionRenewalThread(this);
        renewThread.start();
    }

    public final void unsubscribe() {
        new StringBuilder("unsubscribe from ").append(deviceId);

        // The state is captured before resetSubscription so the final check can tell whether the
        // device may still hold a live subscription.
        final StbConnectionState prevState = this.state;
        // Cancelling the timer first stops further renewals from being scheduled while the sockets
        // are closed.
        if (renewTimer != null) {
            renewTimer.cancel();
            renewTimer = null;
        }
        closeEventServer();
        closeSocket(subscribeSocket);
        subscribeSocket = null;
        closeSocket(renewSocket);
        renewSocket = null;
        closeSocket(unsubscribeSocket);
        unsubscribeSocket = null;


        // Each thread field is nulled before its thread is interrupted, so a loop that wakes sees
        // the stop signal. Interrupting does not unblock plain socket reads, which is why the
        // sockets are closed above.
        Thread thread = eventThread;
        eventThread = null;
        interruptThread(thread);

        thread = subscribeThread;
        subscribeThread = null;
        interruptThread(thread);

        thread = renewThread;
        renewThread = null;
        interruptThread(thread);

        thread = unsubscribeThread;
        unsubscribeThread = null;
        interruptThread(thread);

        // keep the SID, the reset clears it
        String tmpSid = sid;
        this.resetSubscription();
        // unsubscribe if neccessary
        if (prevState == StbConnectionState.STB_CONNECTED && this.hasNotExpired()) {
            // The final request is sent only when the device was connected and its subscription
            // has not expired; the saved SID is passed because sid is now null.
            this.unsubscribeThread = new UnsubscribeThread(this, tmpSid);
            this.unsubscribeThread.start();
        }
    }

    public final boolean isValid() {
        return (this.hasNotExpired());
    }
}
