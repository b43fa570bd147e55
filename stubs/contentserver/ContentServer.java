/*
 * Stand-in for the app's content servers (EPG, feeds, search, apps, digest, lookup, remote record
 * and download, favourites, sign-in and profile): a plain JDK HTTP server that computes each answer
 * from the request and its data folder, so the app can be pointed at this machine (the
 * "server_root" setting). Not part of the app. The data folder holds:
 *   channels.tsv         id, EPG number, genre, hd (also sent as the programmes' "ws"), name of
 *                        each channel, and optionally the regions (bouquet/subbouquet, comma-joined)
 *                        it is in; a channel naming none is in all regions
 *   listings/<id>.tsv    the channel's day by time of day: start (HH:mm), title, description and
 *                        optionally series/episode (e.g. 2/5, sent as snno and epno); each runs to
 *                        the next start, and the day's listings are stamped onto the day asked for
 *                        (now/next onto the current time)
 *   ondemand.tsv         on-demand sections (key, parent, type, name), assets (programme id,
 *                        section, title, description, minutes, rule) and the rules
 *   account.properties   the sign-in page's user and password, the profile and the viewing cards
 *   images/*.png         placeholder images (logo, programme, hero; tile<n> falls back to
 *                        programme); pages/*.html the help and info pages; the bootstrap
 *                        config at its path
 * Asset lists come in title order. The lookup server reconciles a planner event (the programme on
 * the channel at that UTC time) or an asset to the programme id of the on-demand asset of the same
 * title, and answers that id's ways to watch; the digest lists every asset.
 * Favourites, the chosen viewing cards and the issued sign-in tokens are kept while it runs.
 *
 * Start: java stubs/contentserver/ContentServer.java PORT [DATA_DIR]
 * (DATA_DIR defaults to stubs/contentserver/data).
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

    /** Event ids are the day's number times this plus the programme's place in the day. */
    static final int EVENTS_PER_DAY = 100;

    private final HttpServer server;
    private final Path root;
    private final List<String[]> channels = new ArrayList<>();
    private final Map<String, List<String[]>> days = new HashMap<>();
    private final List<String[]> sections = new ArrayList<>();
    private final List<String[]> assets = new ArrayList<>();
    private final List<String[]> rules = new ArrayList<>();
    private final Properties account = new Properties();
    private final List<String> favourites = new CopyOnWriteArrayList<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> chosenCards = new ConcurrentHashMap<>();

    public ContentServer(int port, Path data) throws IOException {
        root = data.toAbsolutePath().normalize();
        for (String[] channel : rows(root.resolve("channels.tsv"))) {
            channels.add(channel);
            days.put(channel[0], rows(root.resolve("listings/" + channel[0] + ".tsv")));
        }
        for (String[] row : rows(root.resolve("ondemand.tsv"))) {
            (row[0].equals("section") ? sections : row[0].equals("asset") ? assets : rules).add(row);
        }
        try (java.io.Reader in = Files.newBufferedReader(root.resolve("account.properties"))) {
            account.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", new byte[0]);
            }
        });
    }

    /** The rows of a tab-separated file, without blank lines and "#" comments. */
    static List<String[]> rows(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        String method = exchange.getRequestMethod();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String host = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        String[] p = path.split("/");
        Matcher m;
        Object json = null;

        if ((m = match("/5\\.2\\.2/api/2\\.0/region/json/([^/]+/[^/]+)", path)) != null) {
            // The region's channels: those naming it, and those naming no region.
            List<Object> list = new ArrayList<>();
            for (String[] c : channels) {
                if (c.length < 6 || Arrays.asList(c[5].split(",")).contains(m.group(1))) {
                    list.add(map("t", c[4], "c", Arrays.asList(c[0], c[1], c[2], c[3])));
                }
            }
            json = map("init", map("channels", list));
        } else if ((m = match("/5\\.2\\.2/api/2\\.0/channel/json/([^/]+)/(\\d+)/(\\d+)/4", path)) != null) {
            long from = Long.parseLong(m.group(2));
            long to = from + Long.parseLong(m.group(3));
            Map<String, Object> listings = new LinkedHashMap<>();
            for (String id : m.group(1).split(",")) {
                List<Object> list = new ArrayList<>();
                for (Object[] e : airings(id, from - 86400, from, to)) {
                    list.add(listing(e));
                }
                listings.put(id, list);
            }
            json = map("listings", listings);
        } else if ((m = match("/5\\.2\\.2/api/2\\.0/channel/json/([^/]+)/now/nnl/2", path)) != null) {
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> listings = new LinkedHashMap<>();
            for (String id : m.group(1).split(",")) {
                List<Object> list = new ArrayList<>();
                for (Object[] e : airings(id, today() - 86400, now, now + 2 * 86400)) {
                    if (list.size() < 4) {
                        list.add(listing(e));
                    }
                }
                listings.put(id, list);
            }
            json = map("listings", listings);
        } else if ((m = match("/5\\.2\\.2/api/2\\.0/highlights/[^/]+/[^/]+/(\\d+)", path)) != null) {
            // The day's evening programmes (18:00 to 22:00) are its highlights.
            long day = Long.parseLong(m.group(1));
            List<Object> list = new ArrayList<>();
            for (String[] c : channels) {
                for (Object[] e : airings(c[0], day, day, day + 86400)) {
                    long start = (Long) e[1];
                    if (start >= day + 18 * 3600 && start < day + 22 * 3600) {
                        list.add(map("title", e[3], "channelId", c[0], "eventId", String.valueOf(e[0]),
                                "image", "programme.png", "startDateTime", start));
                    }
                }
            }
            json = map("highlights", list);
        } else if ((m = match("/5\\.2\\.2/api/2\\.[01]/prog/json/(\\d+)/(\\d+)", path)) != null) {
            json = programme(m.group(1), Long.parseLong(m.group(2)));
        } else if ((m = match("/whatsnew/full/[^/]+/[^/]+", path)) != null) {
            json = newSeries();
        } else if ((m = match("/5\\.2\\.2/api/2\\.1/ondemand/json/rules", path)) != null) {
            List<Object> list = new ArrayList<>();
            for (String[] r : rules) {
                list.add(map("ruleId", Integer.parseInt(r[1]), "rule", r[2]));
            }
            json = map("rules", list);
        } else if ((m = match("/5\\.2\\.2/api/2\\.1/ondemand/json/classificationhierarchy/(\\d+|full)(/(.+))?", path)) != null) {
            String key = m.group(3) != null ? m.group(3) : sections.get(0)[1];
            String[] section = section(key);
            json = section == null ? null : map("hierarchy", map("ondemandClassifications",
                    Collections.singletonList(classification(section, m.group(1).equals("full") ? 9 : Integer.parseInt(m.group(1))))));
        } else if ((m = match("/5\\.2\\.2/api/2\\.1/ondemand/json/assetlist/(.+)", path)) != null) {
            // In title order; the sort is stable, so the episodes of one title keep their order.
            List<Object> list = new ArrayList<>();
            List<String[]> sorted = new ArrayList<>(assets);
            sorted.sort((a, b) -> a[3].compareToIgnoreCase(b[3]));
            for (String[] a : sorted) {
                if (within(a[2], m.group(1))) {
                    list.add(asset(a));
                }
            }
            json = map("assets", list);
        } else if ((m = match("/5\\.2\\.2/api/2\\.1/ondemand/json/assetdetails/(\\d+)", path)) != null) {
            String[] a = assetById(m.group(1));
            json = a == null ? null : map("asset", asset(a));
        } else if (path.equals("/stb")) {
            // Suggestions: the titles that hold the term.
            List<Object> terms = new ArrayList<>();
            String term = query.getOrDefault("term", "").trim().toLowerCase(Locale.UK);
            for (Object[] hit : search(term, null)) {
                Map<String, Object> t = map("t", hit[1], "s", hit[0] instanceof String[] ? "OnDemand" : "EPG");
                if (((String) hit[1]).toLowerCase(Locale.UK).contains(term) && !terms.contains(t)) {
                    terms.add(t);
                }
            }
            json = map("terms", terms);
        } else if (path.equals("/query.json")) {
            // The live-sports search asks for the sports channels' programmes, those holding any
            // <keyword> of softgenres "live <keyword>,live <keyword>..." (all of them for sid "sport").
            String term = query.getOrDefault("term", "");
            List<Object> hits = new ArrayList<>();
            if ("skyplus-live-sports".equals(query.get("category"))) {
                for (String keyword : query.getOrDefault("softgenres", "live").split(",")) {
                    for (Object hit : results(keyword.trim().replaceFirst("^live", ""), account.getProperty("sportsGenre"))) {
                        if (!hits.contains(hit)) {
                            hits.add(hit);
                        }
                    }
                }
            } else {
                hits = results(term, null);
            }
            json = map("term", term, "searchResults", hits);
        } else if (path.startsWith("/feedr/landing/now/v1/")) {
            // Eight tiles, one for each of the landing page's places, named by the data.
            List<Object> tiles = new ArrayList<>();
            for (int i = 1; i <= 8; i++) {
                tiles.add(map("lbl", account.getProperty("tile" + i), "img", "tile" + i + ".png"));
            }
            json = map("hst", host + "/images/", "tls", tiles);
        } else if (path.startsWith("/feedr/hero/v1/now/landing/")) {
            // The hero carousel: tonight's highlights of the first channels.
            long day = today();
            List<Object> tiles = new ArrayList<>();
            for (String[] c : channels.subList(0, Math.min(3, channels.size()))) {
                for (Object[] e : airings(c[0], day, day, day + 86400)) {
                    if ((Long) e[1] >= day + 20 * 3600) {
                        tiles.add(map("lbl", e[3], "img", "hero.png", "lnk", map("uri", "", "uid", String.valueOf(e[0]),
                                "prg", e[0], "eid", e[0], "sid", Integer.parseInt(c[0]), "prn", c[4], "srt", e[1],
                                "bcn", c[4], "typ", "L")));
                        break;
                    }
                }
            }
            json = map("hst", host + "/images/", "tls", tiles);
        } else if (path.equals("/hawk/ondemand/ottdigest")) {
            List<Object> list = new ArrayList<>();
            for (String[] a : assets) {
                list.add(map("uuid", a[1], "s", true, "d", true));
            }
            json = map("ottdigest", list);
        } else if ((m = match("/entity/reconcile/v2/(event/(\\d+)/\\d+/(\\d{12})|programme/(\\d+))", path)) != null) {
            // The lookup server: a planner event (the programme on the channel at that UTC time)
            // or an asset reconciles to the on-demand asset of its title, if there is one.
            String[] a;
            if (m.group(4) != null) {
                a = assetById(m.group(4));
            } else {
                long time = java.time.LocalDateTime.parse(m.group(3), java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmm"))
                        .toEpochSecond(java.time.ZoneOffset.UTC);
                List<Object[]> on = airings(m.group(2), midnight(Math.floorDiv(time, 86400) - 1), time, time + 1);
                a = on.isEmpty() ? null : row(assets, 3, (String) on.get(0)[3]);
            }
            json = a == null ? null : map("series", a[2], "programme", a[1]);
        } else if ((m = match("/entity/search/v1/skyplus/planner/[^/]+/[^/]+/userid/[^/]+/([^/]+)", path)) != null) {
            // Ways to watch a reconciled programme: the on-the-go app's programme of its asset.
            String[] a = assetById(m.group(1));
            json = a == null ? map("tc", 0, "programmes", Collections.emptyList()) : map("tc", 1, "programmes", Collections.singletonList(
                    map("uuid", a[1], "type", "programme", "waystowatch", map("ott", Collections.singletonList(map("programmeid", a[1]))))));
        } else if (path.equals("/favourites")) {
            json = signedIn(exchange) ? map("fav", favourites) : 401;
        } else if ((m = match("/favourites/([\\d,]+)", path)) != null) {
            if (!signedIn(exchange)) {
                json = 401;
            } else {
                List<String> ids = Arrays.asList(m.group(1).split(","));
                if (method.equals("PUT")) {
                    ids.stream().filter(id -> !favourites.contains(id)).forEach(favourites::add);
                } else if (method.equals("DELETE")) {
                    favourites.removeAll(ids);
                } else {
                    favourites.clear();
                    favourites.addAll(ids);
                }
                json = map("fav", favourites);
            }
        } else if ((m = match("/remote(record|download)/status", path)) != null) {
            json = signedIn(exchange) ? cards(m.group(1)) : 401;
        } else if ((m = match("/remote(record|download)/activate/(\\d+)", path)) != null) {
            if (!signedIn(exchange)) {
                json = 401;
            } else if (!Arrays.asList(account.getProperty("cards").split(",")).contains(m.group(2))) {
                json = 404;
            } else {
                chosenCards.put(m.group(1), m.group(2));
                json = m.group(1).equals("record") ? map("vcno", m.group(2), "result", "OK") : map("cardNumber", m.group(2));
            }
        } else if ((m = match("/remoterecord/record(/seriesLink)?/(\\d+)/(\\d+)", path)) != null) {
            // 0: booked; 1: no such programme in the data.
            json = !signedIn(exchange) ? 401 : map("rr", event(m.group(2), Long.parseLong(m.group(3))) != null ? 0 : 1);
        } else if ((m = match("/remotedownload/download/(\\d+)", path)) != null) {
            json = !signedIn(exchange) ? 401 : assetById(m.group(1)) != null ? map("errorCode", "0") : 404;
        } else if (path.equals("/authorise/tvapp") || path.equals("/authorise/tvapp/login")) {
            signIn(exchange, method.equals("POST") ? form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : query);
            return;
        } else if (path.equals("/central-service/profile/sky/skyplus_android")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            json = auth == null || !tokens.contains(auth.replaceFirst("^Bearer ", "")) ? 401
                    : map("id", map("partyid", account.getProperty("partyid")),
                            "entitlement", map("entitlements", Arrays.asList(account.getProperty("entitlements").split(",")),
                                    "bouquet", account.getProperty("bouquet"), "subBouquet", account.getProperty("subBouquet")),
                            "details", map("contact", map("email", account.getProperty("email"))));
        } else if (path.equals("/sky-service/minimum-os")) {
            json = map("versions", map("android", map("api_level", account.getProperty("accountAppApiLevel"))));
        } else if ((m = match("/tv-service/app-redirect/android/(launch|store|not-supported)", path)) != null) {
            if (m.group(1).equals("not-supported")) {
                sendHtml(exchange, 200, "<p>The account app needs a newer Android version.</p>");
            } else {
                String app = account.getProperty("accountApp");
                exchange.getResponseHeaders().set("Location", m.group(1).equals("store")
                        ? "market://details?id=" + app : "intent:#Intent;package=" + app + ";end");
                send(exchange, 302, "text/html", new byte[0]);
            }
            return;
        } else if (path.contains("/help-and-settings/") || path.contains("/infopages/")) {
            // The phone and tablet forms of a page are one page.
            Path page = root.resolve("pages").resolve(p[p.length - 1].replaceFirst("^(phone|tablet)_", "")).normalize();
            byte[] body = page.startsWith(root) && Files.isRegularFile(page) ? Files.readAllBytes(page) : null;
            send(exchange, body == null ? 404 : 200, "text/html", body == null ? new byte[0] : body);
            return;
        } else if (path.matches(".*\\.(png|jpg)")) {
            // Images: channel logos and the named images have their own placeholder, any other
            // programme image the programme placeholder.
            String name = p[p.length - 1];
            Path image = root.resolve("images").resolve(path.contains("logo") || name.startsWith("skych")
                    ? "logo.png" : name).normalize();
            if (!image.startsWith(root) || !Files.isRegularFile(image)) {
                image = root.resolve("images/programme.png");
            }
            send(exchange, 200, "image/png", Files.readAllBytes(image));
            return;
        } else if (path.equals("/exampleappandroid/example_app_content_discovery/config/bootstrap_config.json")) {
            send(exchange, 200, "application/json", Files.readAllBytes(root.resolve(path.substring(1))));
            return;
        }

        if (json == null || json instanceof Integer) {
            send(exchange, json == null ? 404 : (Integer) json, "application/json", new byte[0]);
        } else {
            send(exchange, 200, "application/json", write(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    /**
     * The channel's airings between two times: each is {event id, start, duration, title,
     * description, channel, series/episode or null}, the data's day stamped onto each day from
     * the given midnight on.
     */
    private List<Object[]> airings(String channel, long midnight, long from, long to) {
        List<Object[]> airings = new ArrayList<>();
        List<String[]> day = days.getOrDefault(channel, Collections.emptyList());
        for (; midnight < to; midnight += 86400) {
            for (int i = 0; i < day.size(); i++) {
                long start = midnight + seconds(day.get(i)[0]);
                long end = midnight + (i + 1 < day.size() ? seconds(day.get(i + 1)[0]) : 86400);
                if (end > from && start < to) {
                    airings.add(new Object[] {Math.floorDiv(midnight + 43200, 86400) * EVENTS_PER_DAY + i, start,
                            end - start, day.get(i)[1], day.get(i)[2], channel, day.get(i).length > 3 ? day.get(i)[3] : null});
                }
            }
        }
        return airings;
    }

    /** This machine's midnight of the day (its number since 1970) or of today. */
    static long midnight(long day) {
        return LocalDate.ofEpochDay(day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static long today() {
        return midnight(LocalDate.now().toEpochDay());
    }

    static long seconds(String time) {
        String[] t = time.split(":");
        return Integer.parseInt(t[0]) * 3600L + Integer.parseInt(t[1]) * 60L;
    }

    /** The airing of an event id on a channel, or null when the data has none. */
    private Object[] event(String channel, long eventId) {
        long midnight = midnight(eventId / EVENTS_PER_DAY);
        for (Object[] e : airings(channel, midnight, midnight, midnight + 86400)) {
            if (((Long) e[0]) == eventId) {
                return e;
            }
        }
        return null;
    }

    /** The first of the data's rows whose column holds the value, or null. */
    private static String[] row(List<String[]> rows, int column, String value) {
        for (String[] r : rows) {
            if (r[column].equals(value)) {
                return r;
            }
        }
        return null;
    }

    private String[] channel(String id) {
        return row(channels, 0, id);
    }

    /** A listing: "m" is event id, duration, audio type, the channel's HD flag and rating. */
    private Map<String, Object> listing(Object[] e) {
        String[] c = channel((String) e[5]);
        return numbered(map("m", Arrays.asList(String.valueOf(e[0]), String.valueOf(e[2]), "1", c == null ? "0" : c[3], "U"),
                "s", e[1], "t", e[3], "d", e[4], "rr", "A", "img", "programme.png"), e);
    }

    /** The programme's series and episode numbers (snno, epno), for a programme that has them. */
    private static Map<String, Object> numbered(Map<String, Object> programme, Object[] e) {
        if (e[6] != null) {
            String[] numbers = ((String) e[6]).split("/");
            programme.put("snno", Integer.parseInt(numbers[0]));
            programme.put("epno", Integer.parseInt(numbers[1]));
        }
        return programme;
    }

    /** Programme details: the programme, its other airings this week and the channel's next ones. */
    private Object programme(String channel, long eventId) {
        Object[] e = event(channel, eventId);
        String[] c = channel(channel);
        if (e == null || c == null) {
            return null;
        }
        long start = (Long) e[1];
        List<Object> airings = new ArrayList<>();
        List<Object> related = new ArrayList<>();
        for (Object[] a : airings(channel, midnight((Long) e[0] / EVENTS_PER_DAY), start + 1, start + 7 * 86400)) {
            if (a[3].equals(e[3]) && (Long) a[1] > start) {
                airings.add(map("cn", c[4], "cid", channel, "eid", String.valueOf(a[0]), "s", a[1], "dur", a[2], "t", a[3]));
            } else if (!a[3].equals(e[3]) && related.size() < 3 && (Long) a[1] > start) {
                related.add(map("t", a[3], "cn", c[4], "cid", channel, "eid", String.valueOf(a[0]), "s", a[1], "img", "programme.png"));
            }
        }
        // "ws" is sent as the channel's HD flag, which the app reads as the programme's HD.
        Map<String, Object> prog = map("t", e[3], "d", e[4], "img", "programme.png", "cid", channel, "cn", c[4],
                "eid", String.valueOf(e[0]), "s", start, "dur", e[2], "pr", "U", "g", Integer.parseInt(c[2]), "sg", 0,
                "ws", Integer.parseInt(c[3]), "so", 1, "hd", Integer.parseInt(c[3]), "rr", "A", "sid", channel);
        return map("listings", map("prog", numbered(prog, e), "airings", airings, "related", related));
    }

    /** What's new: each title shown today, with its showings (tx). */
    private Object newSeries() {
        long day = today();
        Map<String, List<Object>> showings = new LinkedHashMap<>();
        Map<String, Object[]> first = new HashMap<>();
        for (String[] c : channels) {
            for (Object[] e : airings(c[0], day, day, day + 86400)) {
                String title = (String) e[3];
                first.putIfAbsent(title, e);
                showings.computeIfAbsent(title, t -> new ArrayList<>()).add(map("contentSource", "EPG",
                        "description", map("title", title, "summary", e[4]), "tx", map("broadcastChannel", c[4],
                        "broadcastChannelId", Integer.parseInt(c[0]), "broadcastStartDate", e[1], "eventId", e[0])));
            }
        }
        List<Object> results = new ArrayList<>();
        for (Map.Entry<String, List<Object>> s : showings.entrySet()) {
            Object[] e = first.get(s.getKey());
            results.add(map("ref", map("hitCount", s.getValue().size(), "groupId", s.getKey(), "image", "programme.png"),
                    "tx", ((Map<?, ?>) s.getValue().get(0)).get("tx"),
                    "description", map("title", s.getKey(), "summary", e[4]), "showings", s.getValue()));
        }
        return map("results", results);
    }

    private String[] section(String key) {
        return row(sections, 1, key);
    }

    /** Whether a section is the given one or lies below it. */
    private boolean within(String key, String ancestor) {
        for (String[] s = section(key); s != null; s = section(s[2])) {
            if (s[1].equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    private Object classification(String[] s, int depth) {
        List<Object> children = new ArrayList<>();
        for (String[] child : sections) {
            if (depth > 1 && child[2].equals(s[1])) {
                children.add(classification(child, depth - 1));
            }
        }
        return map("classificationName", s[4], "categoryType", s[3], "classificationKey", s[1],
                "bookmarks", Collections.singletonList(s[1]), "imageUri", "section.png", "dslm", false, "coverArt", false,
                "peerOrder", sections.indexOf(s), "ondemandClassifications", children);
    }

    private String[] assetById(String id) {
        return row(assets, 1, id);
    }

    private Object asset(String[] a) {
        return map("type", "asset", "name", a[3], "programId", Integer.parseInt(a[1]), "description", a[4],
                "duration", Long.parseLong(a[5]) * 60, "ruleId", Integer.parseInt(a[6]), "providerId", a[2],
                "providerName", section(a[2])[4], "sortLetter", a[3].substring(0, 1).toUpperCase(Locale.UK),
                "imageName", "programme.png", "episodeTitle", a[3], "channelName", section(a[2])[4],
                "parentalRating", "U", "videoFormat", "SD", "availEndTime", System.currentTimeMillis() / 1000 + 30 * 86400L);
    }

    /**
     * The hits for a term (case-insensitive, in title or description; an empty term matches
     * nothing): each channel programme's next airing today as {airing, title}, each asset as
     * {asset, title}. With a genre, only that genre's channels and no assets.
     */
    private List<Object[]> search(String term, String genre) {
        List<Object[]> hits = new ArrayList<>();
        String t = term.trim().toLowerCase(Locale.UK);
        if (t.isEmpty() && genre == null) {
            return hits;
        }
        long now = System.currentTimeMillis() / 1000;
        for (String[] c : channels) {
            if (genre != null && !genre.equals(c[2])) {
                continue;
            }
            List<String> seen = new ArrayList<>();
            for (Object[] e : airings(c[0], today() - 86400, now, now + 86400)) {
                if (!seen.contains(e[3]) && ((String) e[3] + " " + e[4]).toLowerCase(Locale.UK).contains(t)) {
                    seen.add((String) e[3]);
                    hits.add(new Object[] {e, e[3]});
                }
            }
        }
        for (String[] a : genre == null ? assets : Collections.<String[]>emptyList()) {
            if ((a[3] + " " + a[4]).toLowerCase(Locale.UK).contains(t)) {
                hits.add(new Object[] {a, a[3]});
            }
        }
        return hits;
    }

    private List<Object> results(String term, String genre) {
        SimpleDateFormat date = new SimpleDateFormat("EEE MMM d HH:mm:ss 'GMT' yyyy", Locale.UK);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        List<Object> results = new ArrayList<>();
        for (Object[] hit : search(term, genre)) {
            if (hit[0] instanceof String[]) {
                String[] a = (String[]) hit[0];
                results.add(map("contentSource", "OnDemand", "title", a[3], "programmeId", a[1], "summary", a[4],
                        "broadcastChannel", section(a[2])[4], "onDemandType", "asset", "ppv", false, "btoFlag", false));
            } else {
                Object[] e = (Object[]) hit[0];
                String[] c = channel((String) e[5]);
                results.add(map("contentSource", "EPG", "title", e[3], "broadcastChannel", c[4],
                        "broadcastChannelId", Integer.parseInt(c[0]), "eventId", e[0], "summary", e[4],
                        "startDate", date.format(new java.util.Date((Long) e[1] * 1000))));
            }
        }
        return results;
    }

    /** The viewing cards of the account, the chosen one (at first the primary) selected. */
    private Object cards(String service) {
        List<String> cards = Arrays.asList(account.getProperty("cards").split(","));
        String chosen = chosenCards.getOrDefault(service, cards.get(0));
        List<Object> list = new ArrayList<>();
        for (String card : cards) {
            list.add(service.equals("record")
                    ? map("vcno", card, "pri", card.equals(cards.get(0)), "rrsl", true, "sel", card.equals(chosen), "type", "box")
                    : map("cardNumber", card, "primary", card.equals(cards.get(0)), "selected", card.equals(chosen), "type", "box"));
        }
        return service.equals("record") ? map("vclist", list, "status", true) : map("viewingCards", list);
    }

    /** Whether the request carries a token this server issued (Cookie: oauth=...). */
    private boolean signedIn(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        return cookie != null && tokens.contains(cookie.replaceFirst("^.*oauth=", "").replaceFirst(";.*$", ""));
    }

    /**
     * The sign-in page: a form asking for the user and password of the data. Right, it redirects
     * to redirect_uri#access_token=...; cancelled, to redirect_uri#error=access_denied; an empty
     * field or a wrong password shows the form again with its error.
     */
    private void signIn(HttpExchange exchange, Map<String, String> form) throws IOException {
        String redirect = form.getOrDefault("redirect_uri", "");
        String user = form.get("user");
        String password = form.get("password");
        String error = null;
        if (form.containsKey("cancel")) {
            exchange.getResponseHeaders().set("Location", redirect + "#error=access_denied");
            send(exchange, 302, "text/html", new byte[0]);
            return;
        } else if (user != null || password != null) {
            if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
                error = "Enter your user name and password.";
            } else if (!user.equals(account.getProperty("user")) || !password.equals(account.getProperty("password"))) {
                error = "The user name or password is wrong.";
            } else {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                exchange.getResponseHeaders().set("Location", redirect + "#access_token=" + token + "&token_type=bearer");
                send(exchange, 302, "text/html", new byte[0]);
                return;
            }
        }
        sendHtml(exchange, 200, "<h1>Sign in</h1>" + (error == null ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"/authorise/tvapp/login\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + redirect.replace("\"", "&quot;") + "\">"
                + "<p>User name <input name=\"user\" value=\"" + (user == null ? "" : user.replace("\"", "&quot;")) + "\"></p>"
                + "<p>Password <input name=\"password\" type=\"password\"></p>"
                + "<p><input type=\"submit\" value=\"Sign in\"> <input type=\"submit\" name=\"cancel\" value=\"Cancel\"></p></form>");
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
        }
        return form;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** JSON text of maps, lists, strings, numbers and booleans. */
    static String write(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
            }
            return out.append('}').toString();
        } else if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(write(item));
            }
            return out.append(']').toString();
        } else if (value instanceof String) {
            StringBuilder out = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray()) {
                out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return out.append('"').toString();
        }
        return String.valueOf(value);
    }

    static void sendHtml(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/contentserver/data");
        int port = new ContentServer(Integer.parseInt(args[0]), data).start();
        System.out.println("content server on http://127.0.0.1:" + port + "/ serving " + data);
    }
}
