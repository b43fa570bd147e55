/*
 * Stand-in for a set-top box on this machine (a device, so not rebuilt), so the app's box jobs can
 * run against it: it answers the SSDP search sent to 127.0.0.1 (the app's "ssdp_address" setting),
 * serves the SkyServe, SkyControl and SkyRemote descriptions, takes GENA subscriptions and sends
 * SkyPlay events when the channel or playback changes (a locked channel asks for the PIN until
 * X_NDS_SetUserPIN gets the right one) and SkyRemote events when it fetches and shows the phone's
 * photo or stops, answers the SOAP actions from its planner, which it reads at start from a data
 * file (stubs/stbbox/planner.txt unless another is given; its top says the format: the box's name,
 * PIN, starting and locked channels, and its recordings) and changes on deletes and bookings,
 * telling the app of each by a SkyBrowse update event, and logs the remote keys sent to its RFB
 * port (49160). A booking takes the title of the programme on at its time in the content server
 * stand-in's data folder (stubs/contentserver/data unless another is given).
 * Several boxes can run on the machine: each serves its HTTP and RFB ports on the first loopback
 * address (127.0.0.1, 127.0.0.2, ...) where both are free, and lists itself in the folder
 * "stbbox" of the temporary directory; the search (unicast to 127.0.0.1:1900, which reaches one of
 * the boxes) is answered for every box listed there that still answers. Not part of the app.
 *
 * Start: java stubs/stbbox/StbBox.java [HTTP_PORT [PLANNER_FILE [DATA_DIR]]]   (HTTP_PORT defaults to 49153)
 */
package stbbox;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StbBox {

    private static final String NDS = "urn:schemas-nds-com:";
    /** Where every box on the machine lists itself (a file "ADDRESS_PORT" holding its name). */
    private static final Path BOXES = Paths.get(System.getProperty("java.io.tmpdir"), "stbbox");
    private final int port;
    private final Path data;
    private String base;
    /** The box's name, which the app shows as its card number; its UDNs are made from it. */
    private String name = "0123456789";
    /** Event path ("SkyPlayEv") to the subscriber's SID and callback URL. */
    private final Map<String, String[]> subscribers = new ConcurrentHashMap<>();
    private final AtomicInteger sids = new AtomicInteger();
    private final AtomicInteger seq = new AtomicInteger();
    private volatile int channel = 1001;
    /** Channel ids that ask for the PIN when changed to; the transport status the SkyPlay event reports. */
    private final Set<Integer> locked = new HashSet<>();
    private volatile String transportStatus = "OK";
    private volatile String transportState = "PLAYING";
    private volatile String speed = "1";
    private volatile String photoViewing = "not-viewing";
    /** The planner, as the data file holds it: one recording a line, and the parental PIN. */
    private final List<Recording> planner = new ArrayList<>();
    private String pin = "";
    /** The last booking id given out, so no id comes back after a delete. */
    private int lastId;
    /** Raised by each change of the planner; the changes by their update id: objAdd/objUpdate/objDelete and object id. */
    private volatile int updateId = 1;
    private final Map<Integer, String[]> changes = new ConcurrentHashMap<>();
    private DatagramSocket ssdp;
    private ServerSocket http;
    private ServerSocket rfb;

    /** One recording of the planner. */
    private static final class Recording {
        String id;
        String title;
        int channelNr;
        String channelId;
        String event;
        OffsetDateTime start;
        long duration;
        long size;
        String status;
        boolean series;
        boolean bought;
    }

    public StbBox(int port) throws IOException {
        this(port, "stubs/stbbox/planner.txt");
    }

    /** A box whose planner is read from the given data file (see stubs/stbbox/planner.txt). */
    public StbBox(int port, String plannerFile) throws IOException {
        this(port, plannerFile, "stubs/contentserver/data");
    }

    /** A box whose programme guide is the content server stand-in's data folder dataDir. */
    public StbBox(int port, String plannerFile, String dataDir) throws IOException {
        this.port = port;
        this.data = Paths.get(dataDir);
        for (String line : Files.readAllLines(Paths.get(plannerFile), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split(" *\\| *");
            if (line.startsWith("pin ")) {
                pin = line.substring(4).trim();
            } else if (line.startsWith("name ")) {
                name = line.substring(5).trim();
            } else if (line.startsWith("channel ")) {
                channel = Integer.parseInt(line.substring(8).trim());
            } else if (line.startsWith("locked ")) {
                for (String id : line.substring(7).trim().split(" +")) {
                    locked.add(Integer.valueOf(id));
                }
            } else if (f.length >= 9 && !line.startsWith("#")) {
                Recording r = new Recording();
                r.id = f[0];
                r.title = f[1];
                r.channelNr = Integer.parseInt(f[2]);
                r.channelId = f[3];
                r.event = r.id.substring(r.id.indexOf(':') + 1);
                r.start = OffsetDateTime.parse(f[4]);
                r.duration = Long.parseLong(f[5]);
                r.size = Long.parseLong(f[6]);
                r.status = f[7];
                r.series = f[8].equals("1");
                r.bought = f.length > 9 && f[9].equals("1");
                lastId = Math.max(lastId, Integer.parseInt(r.event));
                planner.add(r);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 49153;
        StbBox box = args.length > 2 ? new StbBox(port, args[1], args[2]) : args.length > 1 ? new StbBox(port, args[1]) : new StbBox(port);
        box.start();
        System.out.println("Box stand-in " + box.name + " at " + box.base + " (SSDP 127.0.0.1:1900, RFB 49160)");
        Thread.currentThread().join();
    }

    /** Starts the box on the first loopback address where its ports are free; a failed start frees what it bound. */
    public void start() throws IOException {
        try {
            ssdp = new DatagramSocket(null);
            ssdp.setReuseAddress(true);
            ssdp.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 1900));
            for (int n = 1; rfb == null; n++) {
                InetAddress address = InetAddress.getByName("127.0.0." + n);
                try {
                    http = new ServerSocket(port, 50, address);
                    rfb = new ServerSocket(49160, 50, address);
                } catch (BindException e) {
                    if (http != null) {
                        http.close();
                    }
                    http = null;
                    if (n == 254) {
                        throw e;
                    }
                }
            }
            base = "http://" + http.getInetAddress().getHostAddress() + ":" + port + "/";
            Files.createDirectories(BOXES);
            Files.write(BOXES.resolve(http.getInetAddress().getHostAddress() + "_" + port), name.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            stop();
            throw e;
        }
        daemon(() -> answerSearches(ssdp));
        daemon(() -> accept(http, this::serveHttp));
        daemon(() -> accept(rfb, this::serveKeys));
    }

    /** Frees the box's ports and leaves the machine's list, so another box can start in the same process. */
    public void stop() throws IOException {
        for (Closeable socket : new Closeable[] {ssdp, http, rfb}) {
            if (socket != null) {
                socket.close();
            }
        }
        if (http != null) {
            Files.deleteIfExists(BOXES.resolve(http.getInetAddress().getHostAddress() + "_" + port));
        }
        ssdp = null;
        http = null;
        rfb = null;
    }

    private interface Handler {
        void handle(Socket socket) throws IOException;
    }

    private static void daemon(Runnable body) {
        Thread thread = new Thread(body);
        thread.setDaemon(true);
        thread.start();
    }

    private static void accept(ServerSocket server, Handler handler) {
        while (true) {
            try {
                Socket socket = server.accept();
                daemon(() -> {
                    try (Socket s = socket) {
                        handler.handle(s);
                    } catch (IOException e) {
                        System.out.println("connection ended: " + e.getMessage());
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * SSDP: a search for SkyServe:2, SkyControl:2 or SkyRemote:2 is answered for each box listed on
     * the machine whose HTTP port still takes a connection, with that box's description URL.
     */
    private void answerSearches(DatagramSocket socket) {
        byte[] buffer = new byte[1024];
        while (true) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                Matcher st = Pattern.compile("(?m)^ST: *(\\S+)").matcher(search);
                if (!search.startsWith("M-SEARCH") || !st.find()) {
                    continue;
                }
                String type = st.group(1).replace(NDS + "device:", "").replace(":2", "");
                if (!type.equals("SkyServe") && !type.equals("SkyControl") && !type.equals("SkyRemote")) {
                    continue;
                }
                try (java.util.stream.Stream<Path> boxes = Files.list(BOXES)) {
                    for (Path box : (Iterable<Path>) boxes::iterator) {
                        String[] at = box.getFileName().toString().split("_");
                        try (Socket probe = new Socket()) {
                            probe.connect(new InetSocketAddress(at[0], Integer.parseInt(at[1])), 500);
                        } catch (IOException e) {
                            continue;
                        }
                        byte[] reply = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: " + st.group(1)
                                + "\r\nUSN: uuid:" + type + "-" + new String(Files.readAllBytes(box), StandardCharsets.UTF_8)
                                + "::" + st.group(1) + "\r\nLOCATION: http://" + at[0] + ":" + at[1] + "/" + type
                                + ".xml\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    }
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while (!bytes.toString(StandardCharsets.UTF_8).endsWith("\r\n\r\n") && (b = in.read()) != -1) {
            bytes.write(b);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static String header(String head, String name) {
        Matcher m = Pattern.compile("(?im)^" + name + ": *(.*?)\r?$").matcher(head);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private void serveHttp(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        String head = readHead(in);
        String[] line = head.split(" ");
        if (line.length < 2) {
            return;
        }
        String path = line[1].replaceFirst("^/", "");
        System.out.println(line[0] + " /" + path);
        switch (line[0]) {
            case "GET":
                if (path.startsWith("photo-viewing/")) {
                    // The box fetches and shows the photo at the given uri until it is told to stop.
                    respond(out, "", "text/plain");
                    String photo = path.startsWith("photo-viewing/start?uri=") ? path.substring(path.indexOf('=') + 1) : null;
                    daemon(() -> {
                        photoViewing = photo == null ? "not-viewing" : show(photo);
                        sendRemoteEvent();
                    });
                    break;
                }
                respond(out, path.equals("SkyServe.xml") ? description("SkyServe", "SkyBrowse:2", "SkyBook:2")
                        : path.equals("SkyRemote.xml") ? description("SkyRemote", "SkyRemote:1")
                        : description("SkyControl", "SkyPlay:2", "SkyCM:2"), "text/xml");
                break;
            case "SUBSCRIBE": {
                // A renewal carries its SID; a new subscription gets one and names its callback.
                String sid = header(head, "SID");
                if (sid == null) {
                    sid = "uuid:" + path + "-" + sids.incrementAndGet();
                    String callback = header(head, "CALLBACK").replaceAll("[<>]", "");
                    subscribers.put(path, new String[] {sid, callback});
                }
                gena(socket, "HTTP/1.1 200 OK\r\nSID: " + sid + "\r\nTIMEOUT: Second-300\r\n\r\n");
                if (header(head, "SID") == null && path.equals("SkyPlayEv")) {
                    daemon(this::sendPlayEvent);
                }
                // The initial SkyBrowse event lists the planner changes so far (none on a fresh box).
                if (header(head, "SID") == null && path.equals("SkyBrowseEv")) {
                    daemon(this::sendBrowseEvent);
                }
                if (header(head, "SID") == null && path.equals("SkyRemoteEv")) {
                    daemon(this::sendRemoteEvent);
                }
                break;
            }
            case "UNSUBSCRIBE":
                // Only the subscription of the given SID ends.
                subscribers.computeIfPresent(path, (p, subscriber) -> subscriber[0].equals(header(head, "SID")) ? null : subscriber);
                gena(socket, "HTTP/1.1 200 OK\r\n\r\n");
                break;
            case "POST": {
                String length = header(head, "Content-Length");
                byte[] body = new DataInputStream(in).readNBytes(length == null ? 0 : Integer.parseInt(length));
                String action = header(head, "SOAPACTION").replace("\"", "");
                String reply = soap(action, new String(body, StandardCharsets.UTF_8));
                respond(out, reply.contains("<s:Fault>") ? 500 : 200, reply, "text/xml; charset=\"utf-8\"");
                break;
            }
            default:
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** GENA replies end the stream, then the app's "200 OK" is read before closing. */
    private static void gena(Socket socket, String reply) throws IOException {
        socket.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
        socket.shutdownOutput();
        readHead(socket.getInputStream());
    }

    private static void respond(OutputStream out, String body, String type) throws IOException {
        respond(out, 200, body, type);
    }

    private static void respond(OutputStream out, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Internal Server Error") + "\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private String description(String device, String... services) {
        StringBuilder list = new StringBuilder();
        for (String service : services) {
            String name = service.substring(0, service.indexOf(':'));
            list.append("<service><serviceType>").append(NDS).append("service:").append(service)
                    .append("</serviceType><serviceId>urn:nds-com:serviceId:").append(name)
                    .append("</serviceId><SCPDURL>/").append(name).append(".xml</SCPDURL><controlURL>/")
                    .append(name).append("</controlURL><eventSubURL>/").append(name)
                    .append("Ev</eventSubURL></service>");
        }
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><URLBase>" + base + "</URLBase>"
                + "<device><deviceType>" + NDS + "device:" + device + ":2</deviceType>"
                + "<friendlyName>" + name + "</friendlyName><manufacturer>Stand-in</manufacturer>"
                + "<modelDescription>1a0</modelDescription><modelName>Box</modelName>"
                + "<modelNumber>R10.1</modelNumber><UDN>uuid:" + device + "-" + name + "</UDN>"
                + "<serviceList>" + list + "</serviceList></device></root>";
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    private static String duration(long seconds) {
        return String.format("P%dD%02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
    }

    /**
     * One recording as the DIDL-Lite item the app's planner decoder reads: times with their offset,
     * the booked length as scheduledDuration, the content status (1 none yet, 3 all recorded), the
     * content's size as res, which only a recording that holds content has, and for a bought one
     * X_isBTO with its download finished (X_pdlDownloadStatus 5).
     */
    private static String item(Recording r) {
        int recStatus = r.status.equals("recorded") ? 5 : r.status.equals("recording") ? 3 : 1;
        return "<item id=\"" + r.id + "\" parentID=\"3\"><dc:title>" + escape(r.title) + "</dc:title><programID>xsi://"
                + r.channelId + ";" + r.event + "</programID><scheduledStartTime>"
                + TIME.format(r.start) + "</scheduledStartTime><scheduledEndTime>"
                + TIME.format(r.start.plusSeconds(r.duration)) + "</scheduledEndTime><scheduledDuration>"
                + duration(r.duration) + "</scheduledDuration><X_bookingTime>" + TIME.format(r.start)
                + "</X_bookingTime><X_recStatus contentStatus=\"" + (recStatus == 5 ? 3 : recStatus == 1 ? 1 : 0)
                + "\" failed=\"0\" exception=\"0\">" + recStatus + "</X_recStatus>"
                + "<X_bookingDiskQuotaName>user</X_bookingDiskQuotaName><X_bookingType>"
                + (r.status.equals("reminder") ? 1 : 2) + "</X_bookingType>"
                + "<X_baseType>0</X_baseType><X_bookingKeep>0</X_bookingKeep><X_bookingLock>0</X_bookingLock>"
                + "<channelName>Channel " + r.channelNr + "</channelName><channelNr>" + r.channelNr
                + "</channelNr><channelID>xsi://" + r.channelId + "</channelID>"
                + (recStatus == 1 ? "" : "<recordedDuration>" + duration(r.duration) + "</recordedDuration>")
                + "<X_isViewed>0</X_isViewed><X_isSeriesLinked>" + (r.series ? 1 : 0) + "</X_isSeriesLinked>"
                + (r.bought ? "<X_isBTO>1</X_isBTO><X_pdlDownloadStatus>5</X_pdlDownloadStatus>" : "")
                + "<X_flags hd=\"0\" widescreen=\"1\"/>" + (r.size > 0 ? "<res size=\"" + r.size + "\"/>" : "") + "</item>";
    }

    private static String fault(int code, String description) {
        return "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode>"
                + "<errorDescription>" + description + "</errorDescription></UPnPError></detail></s:Fault>";
    }

    private Recording find(String id) {
        for (Recording r : planner) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** One change of the planner: a new update id, kept for X_NDS_GetUpdateData, and the event telling of it. */
    private void change(String kind, String objectId, String fields) {
        updateId++;
        changes.put(updateId, new String[] {kind, objectId, fields});
        daemon(this::sendBrowseEvent);
    }

    /** NOTIFY to the SkyBrowse subscriber: the update ids of the pvr container (3), newest first. */
    private void sendBrowseEvent() {
        synchronized (changes) {
            StringBuilder ids = new StringBuilder();
            for (int id = updateId; changes.containsKey(id); id--) {
                ids.append(ids.length() == 0 ? "" : ",").append("3,").append(id);
            }
            sendEvent("SkyBrowseEv", "<X_NDS_UpdateDataAvailable>" + ids + "</X_NDS_UpdateDataAvailable>");
        }
    }

    /**
     * A booking from CreateRecordSchedule's Elements, "xsi://CHANNEL;EVENT~START--DURATION?...&type=T":
     * START as yyyyMMddTHHmmssZ (the phone's local time, the Z a literal, read in this machine's
     * zone), DURATION as PThhHmmMssS. Null when they don't match. The booking gets the next id and
     * the title of the programme that the guide data (channels.tsv and listings/ID.tsv, read as the
     * content server stand-in reads them) has on the channel at its start; with none, no title.
     */
    private Recording booking(String elements) throws IOException {
        Matcher m = Pattern.compile("xsi://([0-9a-f]+);([0-9a-f]+)~(\\d{8}T\\d{6})Z--PT(\\d+)H(\\d+)M(\\d+)S.*type=(\\d)")
                .matcher(elements);
        if (!m.find()) {
            return null;
        }
        Recording r = new Recording();
        for (Recording other : planner) {
            if (other.channelId.equals(m.group(1))) {
                r.channelNr = other.channelNr;
            }
        }
        r.id = "BOOK:" + (++lastId);
        r.title = "";
        r.channelId = m.group(1);
        r.event = m.group(2);
        r.start = java.time.LocalDateTime.parse(m.group(3), DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"))
                .atZone(ZoneId.systemDefault()).toOffsetDateTime();
        String id = String.valueOf(Integer.parseInt(r.channelId, 16));
        Path listings = data.resolve("listings/" + id + ".tsv");
        if (Files.exists(listings)) {
            for (String[] c : rows(data.resolve("channels.tsv"))) {
                r.channelNr = c[0].equals(id) ? Integer.parseInt(c[1]) : r.channelNr;
            }
            String time = r.start.toLocalTime().toString();
            for (String[] programme : rows(listings)) {
                r.title = programme[0].compareTo(time) <= 0 ? programme[1] : r.title;
            }
        }
        r.duration = Long.parseLong(m.group(4)) * 3600 + Long.parseLong(m.group(5)) * 60 + Long.parseLong(m.group(6));
        r.status = m.group(7).equals("0") ? "reminder" : "scheduled";
        r.series = elements.contains("seriesID=");
        return r;
    }

    /** The tab-separated rows of a guide data file, without its "#" comments. */
    private static List<String[]> rows(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    /**
     * The SOAP reply to one action: the root holds the "pvr" container 3, whose children are the
     * recordings of the planner, paged by StartingIndex and RequestedCount; a recording's id browses
     * its metadata. Deletes, bookings and series links change the planner; a failed action answers
     * the UPnP fault (701 no such object, 402 invalid args, 801 wrong PIN).
     */
    private synchronized String soap(String action, String request) throws IOException {
        String service = action.substring(0, action.indexOf('#'));
        String name = action.substring(action.indexOf('#') + 1);
        String out = "";
        switch (name) {
            case "Browse": {
                String id = tag(request, "ObjectID");
                StringBuilder didl = new StringBuilder();
                int returned = 0;
                int total = 0;
                if (id.equals("0")) {
                    didl.append("<container id=\"3\"><dc:title>pvr</dc:title></container>");
                    returned = total = 1;
                } else if (id.equals("3")) {
                    int start = Integer.parseInt(tag(request, "StartingIndex"));
                    int count = Integer.parseInt(tag(request, "RequestedCount"));
                    total = planner.size();
                    for (int i = start; i < total && (count == 0 || i < start + count); i++, returned++) {
                        didl.append(item(planner.get(i)));
                    }
                } else if (find(id) != null) {
                    didl.append(item(find(id)));
                    returned = total = 1;
                } else {
                    out = fault(701, "No such object");
                    break;
                }
                out = "<Result>" + escape("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                        + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\">" + didl + "</DIDL-Lite>")
                        + "</Result><NumberReturned>" + returned + "</NumberReturned>"
                        + "<TotalMatches>" + total + "</TotalMatches><UpdateID>" + updateId + "</UpdateID>";
                break;
            }
            case "GetCompatibleUIs":
                // The photo viewing UI is served from the box's own root.
                out = "<UIListing>" + escape("<uilist><ui><protocol><uri>" + base.replaceAll("/$", "")
                        + "</uri></protocol></ui></uilist>") + "</UIListing>";
                break;
            case "X_NDS_GetUpdateData": {
                // The change of the given update id, in the Result the app's update handler reads.
                String id = tag(request, "UpdateID");
                String[] c = id.matches("\\d+") ? changes.get(Integer.valueOf(id)) : null;
                out = c == null ? fault(701, "No such object") : "<Result>" + escape("<UpdateData><" + c[0] + " objID=\""
                        + c[1] + "\" updateID=\"" + id + "\">" + c[2] + "</" + c[0] + "></UpdateData>") + "</Result>";
                break;
            }
            case "DestroyObject":
            case "X_NDS_RemoveContent": {
                Recording r = find(tag(request, "ObjectID"));
                if (r == null) {
                    out = fault(701, "No such object");
                } else {
                    planner.remove(r);
                    change("objDelete", r.id, "");
                }
                break;
            }
            case "CreateRecordSchedule": {
                // A new booking, or (with RecordTaskID "RT:hex") a series link of a booked one.
                String task = tag(request, "RecordTaskID");
                Recording r = task.startsWith("RT:") ? find("BOOK:" + Long.parseLong(task.substring(3), 16))
                        : booking(tag(request, "Elements"));
                if (r == null) {
                    out = fault(task.isEmpty() ? 402 : 701, task.isEmpty() ? "Invalid Args" : "No such object");
                } else if (!task.isEmpty()) {
                    r.series = true;
                    change("objUpdate", r.id, "<X_isSeriesLinked>1</X_isSeriesLinked>");
                    out = "<RecordScheduleID>" + r.id + "</RecordScheduleID>";
                } else {
                    planner.add(r);
                    change("objAdd", r.id, "");
                    out = "<RecordScheduleID>" + r.id + "</RecordScheduleID>";
                }
                break;
            }
            case "X_NDS_SetUserPIN":
                // The right PIN plays a locked channel that asked for it.
                out = tag(request, "UserPIN").equals(pin) ? "" : fault(801, "Invalid PIN");
                if (out.isEmpty() && transportStatus.equals("ERROR_PIN_REQUIRED")) {
                    transportStatus = "OK";
                    daemon(this::sendPlayEvent);
                }
                break;
            case "SetAVTransportURI": {
                Matcher m = Pattern.compile("xsi://([0-9a-fA-F]+)").matcher(request);
                if (m.find()) {
                    channel = Integer.parseInt(m.group(1), 16);
                    transportState = "PLAYING";
                    transportStatus = locked.contains(channel) ? "ERROR_PIN_REQUIRED" : "OK";
                    speed = "1";
                }
                daemon(this::sendPlayEvent);
                break;
            }
            case "Play":
                transportState = "PLAYING";
                speed = tag(request, "Speed").isEmpty() ? "1" : tag(request, "Speed");
                daemon(this::sendPlayEvent);
                break;
            case "Pause":
                transportState = "PAUSED_PLAYBACK";
                daemon(this::sendPlayEvent);
                break;
            case "Stop":
                transportState = "STOPPED";
                daemon(this::sendPlayEvent);
                break;
            default:
                break;
        }
        System.out.println("  " + name + (name.equals("Browse") ? " " + tag(request, "ObjectID") + " from " + tag(request, "StartingIndex") : ""));
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + (out.startsWith("<s:Fault>") ? out
                : "<u:" + name + "Response xmlns:u=\"" + service + "\">" + out + "</u:" + name + "Response>") + "</s:Body></s:Envelope>";
    }

    private static String escape(String xml) {
        return xml.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** NOTIFY to the SkyPlay subscriber: the transport state as an escaped LastChange. */
    private void sendPlayEvent() {
        String event = "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">"
                + "<TransportState val=\"" + transportState + "\"/><AVTransportURI val=\"xsi://"
                + Integer.toHexString(channel) + "\"/><TransportPlaySpeed val=\"" + speed + "\"/>"
                + "<TransportStatus val=\"" + transportStatus + "\"/><CurrentTransportActions val=\"Play,Pause,Stop\"/>"
                + "</InstanceID></Event>";
        sendEvent("SkyPlayEv", "<LastChange>" + event.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                + "</LastChange>");
    }

    private static String show(String photo) {
        try (InputStream in = URI.create(photo).toURL().openStream()) {
            System.out.println("showing a photo of " + in.readAllBytes().length + " bytes");
            return "viewing";
        } catch (IOException | IllegalArgumentException e) {
            System.out.println("photo not fetched: " + e.getMessage());
            return "error-viewing";
        }
    }

    /** NOTIFY to the SkyRemote subscriber: the photo viewing state. */
    private void sendRemoteEvent() {
        sendEvent("SkyRemoteEv", "<X_WELRAVEL_PhotoViewing>" + photoViewing + "</X_WELRAVEL_PhotoViewing>");
    }

    /** NOTIFY to the subscriber of the event path: one property. */
    private void sendEvent(String path, String property) {
        String[] subscriber = subscribers.get(path);
        if (subscriber == null) {
            return;
        }
        String body = "<e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property>" + property
                + "</e:property></e:propertyset>";
        URI callback = URI.create(subscriber[1]);
        try (Socket socket = new Socket(callback.getHost(), callback.getPort())) {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            socket.getOutputStream().write(("NOTIFY " + callback.getRawPath() + " HTTP/1.1\r\nHOST: "
                    + callback.getHost() + ":" + callback.getPort() + "\r\nCONTENT-TYPE: text/xml\r\n"
                    + "NT: upnp:event\r\nNTS: upnp:propchange\r\nSID: " + subscriber[0] + "\r\nSEQ: "
                    + seq.getAndIncrement() + "\r\nContent-Length: " + bytes.length + "\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().write(bytes);
            readHead(socket.getInputStream());
        } catch (IOException e) {
            System.out.println("event not delivered: " + e.getMessage());
        }
    }

    /** RFB: the "None" security handshake, then each key event is logged. */
    private void serveKeys(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.write("RFB 003.008\n".getBytes(StandardCharsets.US_ASCII));
        in.readFully(new byte[12]);
        out.write(new byte[] {1, 1});
        in.readUnsignedByte();
        out.writeInt(0);
        in.readUnsignedByte();
        out.writeShort(1280);
        out.writeShort(720);
        out.write(new byte[16]);
        out.writeInt(3);
        out.write("box".getBytes(StandardCharsets.US_ASCII));
        out.flush();
        byte[] key = new byte[8];
        while (in.read(key, 0, 1) == 1) {
            in.readFully(key, 1, 7);
            if (key[0] == 4) {
                int code = ((key[4] & 0xff) << 24) | ((key[5] & 0xff) << 16) | ((key[6] & 0xff) << 8) | (key[7] & 0xff);
                System.out.println("key " + Integer.toHexString(code) + (key[1] == 1 ? " down" : " up"));
            }
        }
    }
}
