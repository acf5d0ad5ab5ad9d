/*
 * Stand-in for the app's backend, the CatchLog REST API (api/v2) that server/FishFigureApi talks to,
 * which cannot be had here. A small in-memory HTTP server on 127.0.0.1: accounts with passwords and
 * tokens, profiles, logbooks, uploaded media (served back at their absolute_url and share_url),
 * favourite fisheries, reports of unlisted fisheries, password-reset requests, the fish feed and the
 * portal pages. Reference data (and a demo account) is seeded at start from seed.json beside it.
 */
package com.lanvevel.android.fishfigure.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend's replacement. {@link #start(int)} serves it on 127.0.0.1; {@link #baseUrl()} is the
 * value for the app's {@code catchlog.api.url}. Run alone: {@code StubServer [port]} (0 = any free
 * port) prints the base URL it serves.
 */
public final class StubServer {

    private static final String TAG = StubServer.class.getSimpleName();

    /** The path the API is mounted under; the app appends its routes to it. */
    public static final String API_PATH = "/api/v2";

    private static final int FEED_PAGE_SIZE = 20;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final String JSON = "application/json; charset=UTF-8";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] REFERENCE_TABLES = {"countries", "regions", "counties", "basins",
            "fishery_types", "fisheries", "species_types", "species", "methods"};

    private final HttpServer http;
    private final ExecutorService executor;
    private final boolean logRequests;
    private final SecureRandom random = new SecureRandom();

    // Reference data by table and id, in seed order; rows are in the wire shape without nesting.
    private final Map<String, Map<Long, JsonObject>> reference = new HashMap<>();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, JsonObject> profiles = new HashMap<>();
    private final TreeMap<Long, JsonObject> logbooks = new TreeMap<>();
    private final TreeMap<Long, JsonObject> media = new TreeMap<>();
    private final Map<Long, byte[]> files = new HashMap<>();
    private final Map<Long, TreeSet<Long>> favourites = new HashMap<>();
    private final List<JsonObject> unlistedReports = new ArrayList<>();
    private final List<JsonObject> passwordResets = new ArrayList<>();
    private long lastUserId, lastProfileId, lastLogbookId, lastMediaId;
    private final List<String> requests = new ArrayList<>();

    //==============================================================================================
    // Life cycle.
    //==============================================================================================

    private StubServer(final int port, final boolean logRequests) throws IOException {
        this.logRequests = logRequests;
        final InputStream seed = StubServer.class.getResourceAsStream("seed.json");
        if (seed == null) {
            throw new IOException("seed.json is not on the class path");
        }
        try {
            final JsonObject data = new JsonParser().parse(new InputStreamReader(seed, UTF8)).getAsJsonObject();
            for (final String table : REFERENCE_TABLES) {
                final Map<Long, JsonObject> rows = new LinkedHashMap<>();
                for (final JsonElement row : data.getAsJsonArray(table)) {
                    rows.put(row.getAsJsonObject().get("id").getAsLong(), row.getAsJsonObject());
                }
                reference.put(table, rows);
            }
            for (final JsonElement user : data.getAsJsonArray("users")) {
                createAccount(user.getAsJsonObject());
            }
        } finally {
            seed.close();
        }
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                final Thread thread = new Thread(runnable, TAG);
                thread.setDaemon(true);
                return thread;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", exchange -> handle(exchange));
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1 at the given port, 0 for any free one.
     */
    public static StubServer start(final int port) throws IOException {
        return new StubServer(port, false);
    }

    /**
     * The API's base URL, e.g. {@code http://127.0.0.1:41234/api/v2}.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API_PATH;
    }

    /**
     * The requests served so far, in order, each as "METHOD /path".
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(final String[] args) throws IOException {
        final StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, true);
        System.out.println(server.baseUrl());
    }

    //==============================================================================================
    // HTTP.
    //==============================================================================================

    private void handle(final HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            final Request request = new Request(exchange);
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + request.path);
                reply = dispatch(request);
            }
        } catch (final Failure failure) {
            reply = error(failure.status, failure.getMessage());
        } catch (final JsonParseException | IllegalStateException | UnsupportedOperationException
                | ClassCastException | NumberFormatException e) {
            reply = error(400, "Malformed request: " + e.getMessage());
        } catch (final RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "Server error");
        }
        if (logRequests) {
            System.err.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        // -1 sends "Content-Length: 0" and no body; the client then reads a null body.
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        final OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private Reply dispatch(final Request req) {
        if (req.path.startsWith(API_PATH + "/")) {
            return api(req, req.path.substring(API_PATH.length() + 1).split("/"));
        }
        final String[] s = req.path.substring(1).split("/");
        if (req.method.equals("GET") && s.length == 2 && s[0].equals("uploads")) {
            return file(medium("file_name", s[1]));
        }
        if (req.method.equals("GET") && s.length == 2 && s[0].equals("share")) {
            return file(medium("slug", s[1].replaceFirst("\\.[^.]*$", "")));
        }
        if (s.length == 2 && s[0].equals("portal") && s[1].equals("login")) {
            return portalLogin(req);
        }
        if (req.method.equals("GET") && s.length == 3 && s[0].equals("portal") && s[1].equals("profile")) {
            return portalProfile(req.query.get("auth_token"), Long.parseLong(s[2]));
        }
        throw new Failure(404, "Not found: " + req.path);
    }

    /**
     * The routes of FishFigureApi. Path ids become "#" in the route key.
     */
    private Reply api(final Request req, final String[] segments) {
        final StringBuilder route = new StringBuilder(req.method);
        final List<Long> ids = new ArrayList<>();
        for (final String segment : segments) {
            if (segment.matches("\\d{1,18}")) {
                route.append(" #");
                ids.add(Long.valueOf(segment));
            } else {
                route.append(' ').append(segment);
            }
        }
        switch (route.toString()) {
            // Reference data (public).
            case "GET countries": return ok("countries", countries());
            case "GET countries # regions": return ok("regions", regions(ids.get(0)));
            case "GET regions": return ok("regions", regions(null));
            case "GET counties": return ok("counties", all("counties"));
            case "GET basins": return ok("basins", all("basins"));
            case "GET fisheries all": return ok("fisheries", all("fisheries"));
            case "GET species": return ok("species", all("species"));
            case "GET methods": return ok("methods", all("methods"));
            // Account (public but logout and the profile).
            case "POST users": return loggedIn(createAccount(req.json()));
            case "POST users email": return ok("status", new JsonPrimitive(accountProblem(req.json()) != null));
            case "POST login": return login(req.query.get("username"), req.query.get("password"));
            case "POST recover": return recover(req.query.get("email"));
            case "POST logout": req.me(); tokens.remove(req.header("X-Auth-Token")); return empty();
            case "PUT profiles #": return putProfile(req.me(), ids.get(0), req.json());
            case "GET portal profile #": return portalCheck(req, ids.get(0));
            // Favourites.
            case "GET users # fisheries": return ok("fisheries", favourites(self(req, ids.get(0))));
            case "POST users # fisheries": return addFavourite(self(req, ids.get(0)), req.query.get("fishery_id"));
            case "DELETE users # fisheries #": return removeFavourite(self(req, ids.get(0)), ids.get(1));
            case "POST users # fisheries unlisted": return reportUnlisted(self(req, ids.get(0)), req.json());
            // Logbooks.
            case "GET users # logbooks": return ok("logbooks", logbooksOf(self(req, ids.get(0))));
            case "POST logbooks": return saveLogbook(req.me(), null, req.json());
            case "PUT logbooks #": return saveLogbook(req.me(), ids.get(0), req.json());
            case "DELETE logbooks #": return deleteLogbook(req.me(), ids.get(0));
            // Media.
            case "POST media": return postMedium(req);
            case "PUT media #": return putMedium(req.me(), ids.get(0), req.json());
            case "DELETE media #": return deleteMedium(req.me(), ids.get(0));
            case "POST media # share": return shareMedium(req.me(), ids.get(0), req.origin);
            case "GET fishfeed": req.me(); return fishFeed(req.query.get("since_id"), req.query.get("max_id"));
            default: throw new Failure(404, "No route " + req.method + " " + req.path);
        }
    }

    //==============================================================================================
    // Reference data.
    //==============================================================================================

    private JsonObject row(final String table, final Long id) {
        return id == null ? null : reference.get(table).get(id);
    }

    /**
     * A required or optional reference from a request body; an unknown id can never succeed (422).
     */
    private Long reference(final String table, final JsonObject in, final String key, final boolean required) {
        final Long id = idOf(in, key);
        if (id == null && required) {
            throw new Failure(400, key + " is needed");
        }
        if (id != null && row(table, id) == null) {
            throw new Failure(422, "Unknown " + key + " " + id);
        }
        return id;
    }

    private JsonArray countries() {
        final JsonArray out = new JsonArray();
        for (final JsonObject country : reference.get("countries").values()) {
            final JsonObject item = copy(country);
            final JsonArray regions = new JsonArray();
            for (final JsonObject region : reference.get("regions").values()) {
                if (region.get("country_id").getAsLong() == country.get("id").getAsLong()) {
                    regions.add(copy(region));
                }
            }
            item.add("regions", regions);
            out.add(item);
        }
        return out;
    }

    /**
     * All regions, or a country's (none for an unknown country), each with its country.
     */
    private JsonArray regions(final Long countryId) {
        final JsonArray out = new JsonArray();
        for (final JsonObject region : reference.get("regions").values()) {
            if (countryId == null || region.get("country_id").getAsLong() == countryId) {
                out.add(render("regions", region.get("id").getAsLong()));
            }
        }
        return out;
    }

    private JsonArray all(final String table) {
        final JsonArray out = new JsonArray();
        for (final Long id : reference.get(table).keySet()) {
            out.add(render(table, id));
        }
        return out;
    }

    /**
     * A reference row with the objects the client's deserializers expect embedded, or JSON null.
     */
    private JsonElement render(final String table, final Long id) {
        final JsonObject row = row(table, id);
        if (row == null) {
            return JsonNull.INSTANCE;
        }
        final JsonObject out = copy(row);
        switch (table) {
            case "regions":
                out.add("country", copy(row("countries", idOf(row, "country_id"))));
                break;
            case "counties":
                out.add("region", render("regions", idOf(row, "region_id")));
                break;
            case "fisheries":
                out.add("type", render("fishery_types", idOf(row, "type_id")));
                out.add("county", render("counties", idOf(row, "county_id")));
                out.add("basin", render("basins", idOf(row, "basin_id")));
                break;
            case "species":
                out.add("species_type", render("species_types", idOf(row, "species_type_id")));
                break;
            default:
                break;
        }
        return out;
    }

    //==============================================================================================
    // Accounts.
    //==============================================================================================

    private static final class Account {
        long id;
        long profileId;
        String email;
        String salt;
        String hash;
        int terms;
        int leaderboard;
    }

    /**
     * Why a registration body cannot make an account, or null if it can.
     */
    private String accountProblem(final JsonObject in) {
        final String email = text(in, "email");
        if (email == null || !EMAIL.matcher(email).matches()) {
            return "The email address is not valid";
        }
        if (account(email) != null) {
            return "The email address is already registered";
        }
        final String password = text(in, "password");
        return password == null || password.isEmpty() ? "A password is needed" : null;
    }

    private Account account(final String email) {
        for (final Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private Account createAccount(final JsonObject in) {
        final String problem = accountProblem(in);
        if (problem != null) {
            throw new Failure(422, problem);
        }
        if (!(in.get("profile") instanceof JsonObject)) {
            throw new Failure(422, "A profile is needed");
        }
        final JsonObject profile = profileRow(lastProfileId + 1, null, in.getAsJsonObject("profile"));
        final Account account = new Account();
        account.id = ++lastUserId;
        account.profileId = ++lastProfileId;
        account.email = text(in, "email");
        account.salt = token();
        account.hash = hash(account.salt, text(in, "password"));
        account.terms = flag(in, "terms");
        account.leaderboard = flag(in, "leaderboard");
        profiles.put(account.profileId, profile);
        accounts.put(account.id, account);
        return account;
    }

    private Reply login(final String email, final String password) {
        final Account account = email == null ? null : account(email);
        if (account == null || password == null || !account.hash.equals(hash(account.salt, password))) {
            throw new Failure(401, "Wrong email or password");
        }
        return loggedIn(account);
    }

    private Reply loggedIn(final Account account) {
        final String token = token();
        tokens.put(token, account.id);
        final JsonObject out = new JsonObject();
        out.add("user", user(account));
        out.addProperty("token", token);
        return json(200, out);
    }

    private Reply recover(final String email) {
        final Account account = email == null ? null : account(email);
        if (account == null) {
            throw new Failure(422, "No account has that email address");
        }
        final JsonObject request = new JsonObject();
        request.addProperty("user_id", account.id);
        request.addProperty("email", account.email);
        request.addProperty("reset_code", token());
        request.addProperty("created_at", now());
        passwordResets.add(request);
        if (logRequests) {
            System.err.println("Password reset requested: " + request);
        }
        return empty();
    }

    /**
     * A profile row from a profile body as UserProfileSerializer writes it; nothing is stored until it
     * is valid.
     */
    private JsonObject profileRow(final long id, final JsonObject old, final JsonObject in) {
        final String unit = String.valueOf(text(in, "unit")).toLowerCase(Locale.ENGLISH);
        if (!unit.equals("metric") && !unit.equals("imperial")) {
            throw new Failure(400, "unit must be metric or imperial");
        }
        final JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("created_at", old != null ? old.get("created_at").getAsString() : now());
        row.addProperty("updated_at", now());
        row.addProperty("title", textOrEmpty(in, "title"));
        row.addProperty("name", textOrEmpty(in, "name"));
        row.addProperty("dob", textOrEmpty(in, "dob"));
        row.addProperty("region_id", reference("regions", in, "region_id", true));
        row.addProperty("unit", unit);
        row.addProperty("total_catches", in.has("total_catches") ? in.get("total_catches").getAsInt() : 0);
        row.addProperty("total_weight_caught", in.has("total_weight_caught") ? in.get("total_weight_caught").getAsDouble() : 0);
        row.addProperty("num_species_caught", in.has("num_species_caught") ? in.get("num_species_caught").getAsInt() : 0);
        return row;
    }

    private Reply putProfile(final long me, final long id, final JsonObject in) {
        final JsonObject old = profiles.get(id);
        if (old == null) {
            throw new Failure(422, "Unknown profile " + id);
        }
        if (accounts.get(me).profileId != id) {
            throw new Failure(403, "Not your profile");
        }
        profiles.put(id, profileRow(id, old, in));
        return ok("profile", profile(id));
    }

    private JsonObject user(final Account account) {
        final JsonObject out = new JsonObject();
        out.addProperty("id", account.id);
        out.addProperty("email", account.email);
        out.addProperty("terms", account.terms);
        out.addProperty("leaderboard", account.leaderboard);
        out.add("profile", profile(account.profileId));
        return out;
    }

    private JsonObject profile(final long id) {
        final JsonObject out = copy(profiles.get(id));
        out.add("region", render("regions", idOf(out, "region_id")));
        JsonElement picture = JsonNull.INSTANCE;
        for (final JsonObject medium : media.values()) {
            if (Long.valueOf(id).equals(idOf(medium, "profile_id"))) {
                picture = copy(medium);
            }
        }
        out.add("media", picture);
        return out;
    }

    //==============================================================================================
    // Favourites.
    //==============================================================================================

    private JsonArray favourites(final long me) {
        final JsonArray out = new JsonArray();
        if (favourites.containsKey(me)) {
            for (final Long fishery : favourites.get(me)) {
                out.add(render("fisheries", fishery));
            }
        }
        return out;
    }

    private Reply addFavourite(final long me, final String fishery) {
        if (fishery == null) {
            throw new Failure(400, "fishery_id is needed");
        }
        final long id = Long.parseLong(fishery);
        if (row("fisheries", id) == null) {
            throw new Failure(422, "Unknown fishery " + id);
        }
        if (!favourites.containsKey(me)) {
            favourites.put(me, new TreeSet<Long>());
        }
        favourites.get(me).add(id);
        return empty();
    }

    private Reply removeFavourite(final long me, final long fishery) {
        if (favourites.containsKey(me)) {
            favourites.get(me).remove(fishery);
        }
        return empty();
    }

    /**
     * Stores the report of the user in the path.
     */
    private Reply reportUnlisted(final long me, final JsonObject in) {
        final JsonObject out = new JsonObject();
        final String name = text(in, "your_fishery_name");
        if (name == null || name.trim().isEmpty()) {
            out.addProperty("status", "error");
            out.addProperty("message", "Please give the fishery's name.");
            return json(200, out);
        }
        final JsonObject report = copy(in);
        report.addProperty("user_id", me);
        report.addProperty("created_at", now());
        unlistedReports.add(report);
        if (logRequests) {
            System.err.println("Unlisted fishery reported: " + report);
        }
        out.addProperty("status", "success");
        out.addProperty("message", "Thank you. We will look into adding " + name.trim() + ".");
        return json(200, out);
    }

    //==============================================================================================
    // Logbooks.
    //==============================================================================================

    private JsonArray logbooksOf(final long me) {
        final JsonArray out = new JsonArray();
        for (final JsonObject logbook : logbooks.values()) {
            if (logbook.get("user_id").getAsLong() == me) {
                out.add(logbook(logbook));
            }
        }
        return out;
    }

    /**
     * POST (id null) or PUT of a logbook body as LogbookAdapter writes it; checks come before anything
     * is stored.
     */
    private Reply saveLogbook(final long me, final Long id, final JsonObject in) {
        final JsonObject old = id == null ? null : logbooks.get(id);
        if (id != null && old == null) {
            throw new Failure(422, "Unknown logbook " + id);
        }
        if ((old != null && old.get("user_id").getAsLong() != me) || !Long.valueOf(me).equals(idOf(in, "user_id"))) {
            throw new Failure(403, "Not your logbook");
        }
        final JsonObject row = new JsonObject();
        row.addProperty("id", id != null ? id : lastLogbookId + 1);
        row.addProperty("created_at", old != null ? old.get("created_at").getAsString() : now());
        row.addProperty("updated_at", now());
        row.addProperty("caught", dateTime(text(in, "caught")));
        row.addProperty("length", number(in, "length"));
        row.addProperty("weight", number(in, "weight"));
        row.addProperty("catch_release", flag(in, "catch_release"));
        row.addProperty("comments", text(in, "comments"));
        row.addProperty("position", text(in, "position"));
        row.addProperty("privacy", flag(in, "privacy"));
        row.addProperty("fisherman", text(in, "fisherman"));
        row.addProperty("user_id", me);
        row.addProperty("species_id", reference("species", in, "species_id", true));
        row.addProperty("fishery_id", reference("fisheries", in, "fishery_id", false));
        row.addProperty("fishery_text", text(in, "fishery_text"));
        row.addProperty("basin_id", reference("basins", in, "basin_id", false));
        row.addProperty("region_id", reference("regions", in, "region_id", true));
        row.addProperty("method_id", reference("methods", in, "method_id", false));
        row.addProperty("methodtype", text(in, "methodtype"));
        // There is no weather data, so any weather id is unknown and stored as none.
        row.add("weather_id", JsonNull.INSTANCE);
        row.add("latitude", in.get("latitude") instanceof JsonPrimitive ? in.get("latitude") : JsonNull.INSTANCE);
        row.add("longitude", in.get("longitude") instanceof JsonPrimitive ? in.get("longitude") : JsonNull.INSTANCE);
        if (id == null) {
            lastLogbookId++;
        }
        logbooks.put(row.get("id").getAsLong(), row);
        return ok("logbook", logbook(row));
    }

    private Reply deleteLogbook(final long me, final long id) {
        final JsonObject old = logbooks.get(id);
        if (old != null) {
            if (old.get("user_id").getAsLong() != me) {
                throw new Failure(403, "Not your logbook");
            }
            logbooks.remove(id);
            for (final JsonObject medium : new ArrayList<>(media.values())) {
                if (Long.valueOf(id).equals(idOf(medium, "logbook_id"))) {
                    removeMedium(medium);
                }
            }
        }
        return empty();
    }

    /**
     * A logbook with everything embedded that the client stores with it.
     */
    private JsonObject logbook(final JsonObject row) {
        final JsonObject out = copy(row);
        out.add("user", user(accounts.get(row.get("user_id").getAsLong())));
        out.add("species", render("species", idOf(row, "species_id")));
        out.add("fishery", render("fisheries", idOf(row, "fishery_id")));
        out.add("basin", render("basins", idOf(row, "basin_id")));
        out.add("region", render("regions", idOf(row, "region_id")));
        out.add("method", render("methods", idOf(row, "method_id")));
        out.add("weather", JsonNull.INSTANCE);
        final JsonArray pictures = new JsonArray();
        for (final JsonObject medium : media.values()) {
            if (row.get("id").equals(medium.get("logbook_id"))) {
                pictures.add(copy(medium));
            }
        }
        out.add("media", pictures);
        return out;
    }

    /**
     * Public logbooks of everyone, newest first: the newest page, the oldest page above since_id
     * (so no gap is left) or the newest page at or below max_id.
     */
    private Reply fishFeed(final String sinceId, final String maxId) {
        final Long since = sinceId == null ? null : Long.valueOf(sinceId);
        final Long max = maxId == null ? null : Long.valueOf(maxId);
        final List<JsonObject> page = new ArrayList<>();
        for (final JsonObject row : since != null ? logbooks.values() : logbooks.descendingMap().values()) {
            final long id = row.get("id").getAsLong();
            if (row.get("privacy").getAsInt() == 0 && (since == null || id > since) && (max == null || id <= max)
                    && page.size() < FEED_PAGE_SIZE) {
                page.add(since != null ? 0 : page.size(), row);
            }
        }
        final JsonArray data = new JsonArray();
        for (final JsonObject row : page) {
            data.add(logbook(row));
        }
        final JsonObject out = new JsonObject();
        out.addProperty("max", page.isEmpty() ? 0 : page.get(0).get("id").getAsLong());
        out.addProperty("min", page.isEmpty() ? 0 : page.get(page.size() - 1).get("id").getAsLong());
        out.addProperty("count", page.size());
        out.add("data", data);
        return json(200, out);
    }

    //==============================================================================================
    // Media.
    //==============================================================================================

    private Reply postMedium(final Request req) {
        final long me = req.me();
        final String logbookId = req.query.get("logbook_id");
        final String profileId = req.query.get("profile_id");
        final Map<String, byte[]> parts = multipart(req.body, req.header("Content-Type"));
        if (!parts.containsKey("medium") || !parts.containsKey("media") || parts.get("media").length == 0) {
            throw new Failure(400, "The parts medium and media are needed");
        }
        final JsonObject in = parseObject(new String(parts.get("medium"), UTF8));
        if (logbookId != null) {
            final JsonObject logbook = logbooks.get(Long.valueOf(logbookId));
            if (logbook == null) {
                throw new Failure(422, "Unknown logbook " + logbookId);
            }
            if (logbook.get("user_id").getAsLong() != me) {
                throw new Failure(403, "Not your logbook");
            }
        } else if (profileId != null) {
            if (!profiles.containsKey(Long.valueOf(profileId))) {
                throw new Failure(422, "Unknown profile " + profileId);
            }
            if (accounts.get(me).profileId != Long.parseLong(profileId)) {
                throw new Failure(403, "Not your profile");
            }
        } else {
            throw new Failure(400, "logbook_id or profile_id is needed");
        }
        final byte[] bytes = parts.get("media");
        String ext = String.valueOf(text(in, "ext")).toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]", "");
        if (ext.isEmpty() || ext.equals("null") || ext.length() > 5) {
            ext = imageType(bytes, "").replace("image/", "").replace("jpeg", "jpg").replace("application/octet-stream", "bin");
        }
        final long id = ++lastMediaId;
        final JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("created_at", now());
        row.addProperty("updated_at", now());
        row.addProperty("absolute_url", req.origin + "/uploads/" + id + "." + ext);
        row.add("share_url", JsonNull.INSTANCE);
        row.addProperty("path", "/uploads");
        row.addProperty("file_name", id + "." + ext);
        row.addProperty("ext", ext);
        row.add("slug", JsonNull.INSTANCE);
        row.addProperty("logbook_id", logbookId == null ? null : Long.valueOf(logbookId));
        row.addProperty("main_picture", req.query.containsKey("main_picture")
                ? (Boolean.parseBoolean(req.query.get("main_picture")) ? 1 : 0) : flag(in, "main_picture"));
        row.addProperty("profile_id", profileId == null ? null : Long.valueOf(profileId));
        for (final JsonObject other : new ArrayList<>(media.values())) {
            // A profile has one picture; a logbook has one main picture.
            if (profileId != null && row.get("profile_id").equals(other.get("profile_id"))) {
                removeMedium(other);
            }
        }
        media.put(id, row);
        files.put(id, bytes);
        clearOtherMain(row);
        return ok("medium", copy(row));
    }

    private JsonObject ownMedium(final long me, final long id) {
        final JsonObject row = media.get(id);
        if (row == null) {
            return null;
        }
        final Long logbookId = idOf(row, "logbook_id");
        final boolean mine = logbookId != null
                ? logbooks.containsKey(logbookId) && logbooks.get(logbookId).get("user_id").getAsLong() == me
                : Long.valueOf(accounts.get(me).profileId).equals(idOf(row, "profile_id"));
        if (!mine) {
            throw new Failure(403, "Not your picture");
        }
        return row;
    }

    private Reply putMedium(final long me, final long id, final JsonObject in) {
        final JsonObject row = ownMedium(me, id);
        if (row == null) {
            throw new Failure(422, "Unknown medium " + id);
        }
        row.addProperty("main_picture", flag(in, "main_picture"));
        row.addProperty("updated_at", now());
        clearOtherMain(row);
        return ok("medium", copy(row));
    }

    private void clearOtherMain(final JsonObject row) {
        if (row.get("main_picture").getAsInt() == 1 && !row.get("logbook_id").isJsonNull()) {
            for (final JsonObject other : media.values()) {
                if (other != row && row.get("logbook_id").equals(other.get("logbook_id"))) {
                    other.addProperty("main_picture", 0);
                }
            }
        }
    }

    private Reply deleteMedium(final long me, final long id) {
        final JsonObject row = ownMedium(me, id);
        if (row != null) {
            removeMedium(row);
        }
        return empty();
    }

    private void removeMedium(final JsonObject row) {
        media.remove(row.get("id").getAsLong());
        files.remove(row.get("id").getAsLong());
    }

    /**
     * Gives the picture a public share link, made once and kept.
     */
    private Reply shareMedium(final long me, final long id, final String origin) {
        final JsonObject row = ownMedium(me, id);
        if (row == null) {
            throw new Failure(422, "Unknown medium " + id);
        }
        if (row.get("slug").isJsonNull()) {
            final String slug = token().substring(0, 12);
            row.addProperty("slug", slug);
            row.addProperty("share_url", origin + "/share/" + slug + "." + row.get("ext").getAsString());
        }
        return ok("medium", copy(row));
    }

    private JsonObject medium(final String key, final String value) {
        for (final JsonObject row : media.values()) {
            if (row.get(key).isJsonPrimitive() && row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        throw new Failure(404, "No such file");
    }

    private Reply file(final JsonObject row) {
        final byte[] bytes = files.get(row.get("id").getAsLong());
        return new Reply(200, imageType(bytes, row.get("ext").getAsString()), bytes, null);
    }

    /**
     * The image type from the file's first bytes, else from its extension.
     */
    private static String imageType(final byte[] bytes, final String ext) {
        final String head = new String(bytes, 0, Math.min(bytes.length, 12), LATIN1);
        if (head.startsWith("\u0089PNG")) return "image/png";
        if (head.startsWith("\u00ff\u00d8")) return "image/jpeg";
        if (head.startsWith("GIF8")) return "image/gif";
        if (head.startsWith("RIFF") && head.endsWith("WEBP")) return "image/webp";
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": case "gif": case "webp": return "image/" + ext;
            default: return "application/octet-stream";
        }
    }

    /**
     * The parts of a multipart/form-data body by name.
     */
    private static Map<String, byte[]> multipart(final byte[] body, final String contentType) {
        final Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        if (!String.valueOf(contentType).startsWith("multipart/form-data") || !boundary.find()) {
            throw new Failure(400, "multipart/form-data is needed");
        }
        final byte[] data = concat("\r\n".getBytes(LATIN1), body);
        final byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(LATIN1);
        final Map<String, byte[]> parts = new HashMap<>();
        int at = indexOf(data, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= data.length && data[at + delimiter.length] != '-') {
            final int start = at + delimiter.length + 2;
            final int next = indexOf(data, delimiter, start);
            final int headersEnd = indexOf(data, "\r\n\r\n".getBytes(LATIN1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                throw new Failure(400, "Broken multipart body");
            }
            final Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(new String(data, start, headersEnd - start, UTF8));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(data, headersEnd + 4, next));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(final byte[] data, final byte[] part, final int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] concat(final byte[] a, final byte[] b) {
        final byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    //==============================================================================================
    // Portal.
    //==============================================================================================

    /**
     * The app's check before it opens the portal: the token must be a live token of that user.
     */
    private Reply portalCheck(final Request req, final long id) {
        final String token = req.query.containsKey("auth_token") ? req.query.get("auth_token") : req.header("X-Auth-Token");
        final Long user = token == null ? null : tokens.get(token);
        if (user == null) {
            throw new Failure(401, "Not logged in");
        }
        if (user != id) {
            throw new Failure(403, "Not your profile");
        }
        final JsonObject out = new JsonObject();
        out.addProperty("user_id", id);
        return json(200, out);
    }

    /**
     * The user's public catches, newest first; without a live token of theirs, the login page.
     */
    private Reply portalProfile(final String token, final long id) {
        final Long user = token == null ? null : tokens.get(token);
        if (user == null || user != id) {
            return new Reply(302, "text/html; charset=UTF-8", new byte[0], "/portal/login");
        }
        final String name = profiles.get(accounts.get(id).profileId).get("name").getAsString();
        final StringBuilder html = new StringBuilder("<h1>").append(escape(name)).append("</h1><ul>");
        for (final JsonObject row : logbooks.descendingMap().values()) {
            if (row.get("user_id").getAsLong() == id && row.get("privacy").getAsInt() == 0) {
                final JsonObject region = row("regions", idOf(row, "region_id"));
                final String place = region.get("meta").getAsInt() == 1
                        ? row("countries", idOf(region, "country_id")).get("name").getAsString()
                        : region.get("name").getAsString();
                html.append("<li><b>").append(escape(row("species", idOf(row, "species_id")).get("name").getAsString()))
                        .append("</b>, ").append(row.get("length").getAsString()).append(" cm, ")
                        .append(row.get("weight").getAsString()).append(" kg, ").append(escape(place))
                        .append(", ").append(row.get("caught").getAsString());
                for (final JsonObject medium : media.values()) {
                    if (row.get("id").equals(medium.get("logbook_id"))) {
                        html.append("<br><img width=\"240\" src=\"").append(escape(medium.get("absolute_url").getAsString())).append("\">");
                    }
                }
                html.append("</li>");
            }
        }
        return page(200, "Catches of " + name, html.append("</ul>").toString());
    }

    /**
     * GET shows the login form; POST logs in and opens the profile page.
     */
    private Reply portalLogin(final Request req) {
        String message = "";
        if (req.method.equals("POST")) {
            final Map<String, String> form = parseQuery(new String(req.body, UTF8));
            final Account account = form.get("email") == null ? null : account(form.get("email"));
            if (account != null && form.get("password") != null && account.hash.equals(hash(account.salt, form.get("password")))) {
                final String token = token();
                tokens.put(token, account.id);
                return new Reply(302, "text/html; charset=UTF-8", new byte[0], "/portal/profile/" + account.id + "?auth_token=" + token);
            }
            message = "<p>Wrong email or password.</p>";
        }
        return page(message.isEmpty() ? 200 : 401, "Log in", message + "<form method=\"post\" action=\"/portal/login\">"
                + "<input name=\"email\" type=\"email\" placeholder=\"Email\"><input name=\"password\" type=\"password\" "
                + "placeholder=\"Password\"><button type=\"submit\">Log in</button></form>");
    }

    private static Reply page(final int status, final String title, final String body) {
        return new Reply(status, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + escape(title) + "</title></head><body>" + body + "</body></html>").getBytes(UTF8), null);
    }

    private static String escape(final String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    //==============================================================================================
    // Requests and replies.
    //==============================================================================================

    /** Ends a request with an HTTP status and the error body {"message","status_code"}. */
    private static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(final int status, final String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Reply(final int status, final String type, final byte[] body, final String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    private final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] body;
        final String origin;
        private final HttpExchange exchange;

        Request(final HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            final String host = exchange.getRequestHeaders().getFirst("Host");
            this.origin = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final InputStream in = exchange.getRequestBody();
            final byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            this.body = bytes.toByteArray();
        }

        String header(final String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /**
         * The user whose live token is in X-Auth-Token, else 401.
         */
        long me() {
            final String token = header("X-Auth-Token");
            final Long user = token == null ? null : tokens.get(token);
            if (user == null) {
                throw new Failure(401, "A valid X-Auth-Token is needed");
            }
            return user;
        }

        JsonObject json() {
            return parseObject(new String(body, UTF8));
        }
    }

    /**
     * The token user, who must be the user in the path (else 403).
     */
    private static long self(final Request req, final long userId) {
        final long me = req.me();
        if (me != userId) {
            throw new Failure(403, "Not your account");
        }
        return me;
    }

    private static JsonObject parseObject(final String text) {
        final JsonElement element = new JsonParser().parse(text);
        if (!element.isJsonObject()) {
            throw new Failure(400, "A JSON object is needed");
        }
        return element.getAsJsonObject();
    }

    private static Map<String, String> parseQuery(final String raw) {
        final Map<String, String> out = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (final String pair : raw.split("&")) {
                final int eq = pair.indexOf('=');
                out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return out;
    }

    private static String decode(final String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply json(final int status, final JsonElement body) {
        return new Reply(status, JSON, body.toString().getBytes(UTF8), null);
    }

    private static Reply ok(final String key, final JsonElement value) {
        final JsonObject out = new JsonObject();
        out.add(key, value);
        return json(200, out);
    }

    /** 200 with no body, for the routes the client reads as Void. */
    private static Reply empty() {
        return new Reply(200, JSON, new byte[0], null);
    }

    private static Reply error(final int status, final String message) {
        final JsonObject out = new JsonObject();
        out.addProperty("message", message);
        out.addProperty("status_code", status);
        return json(status, out);
    }

    //==============================================================================================
    // Values.
    //==============================================================================================

    private static JsonObject copy(final JsonObject row) {
        final JsonObject out = new JsonObject();
        for (final Map.Entry<String, JsonElement> entry : row.entrySet()) {
            out.add(entry.getKey(), entry.getValue());
        }
        return out;
    }

    private static Long idOf(final JsonObject row, final String key) {
        final JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsLong();
    }

    private static String text(final JsonObject in, final String key) {
        final JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String textOrEmpty(final JsonObject in, final String key) {
        final String value = text(in, key);
        return value == null ? "" : value;
    }

    /** A flag sent as a boolean or a number, answered as 0 or 1. */
    private static int flag(final JsonObject in, final String key) {
        final JsonElement value = in.get(key);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        final JsonPrimitive primitive = value.getAsJsonPrimitive();
        return (primitive.isBoolean() ? primitive.getAsBoolean() : primitive.getAsInt() == 1) ? 1 : 0;
    }

    private static double number(final JsonObject in, final String key) {
        final JsonElement value = in.get(key);
        if (value == null || value.isJsonNull() || Double.isNaN(value.getAsDouble()) || Double.isInfinite(value.getAsDouble())) {
            throw new Failure(400, key + " must be a number");
        }
        return value.getAsDouble();
    }

    private static SimpleDateFormat dateTimeFormat() {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    /** A UTC date-time "yyyy-MM-dd HH:mm:ss", else 400. */
    private static String dateTime(final String text) {
        try {
            return dateTimeFormat().format(dateTimeFormat().parse(String.valueOf(text)));
        } catch (final ParseException e) {
            throw new Failure(400, "caught must be a date-time yyyy-MM-dd HH:mm:ss");
        }
    }

    private static String now() {
        return dateTimeFormat().format(new Date());
    }

    private String token() {
        final byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static String hash(final String salt, final String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(UTF8)));
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(final byte[] bytes) {
        final StringBuilder out = new StringBuilder();
        for (final byte b : bytes) {
            out.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
        }
        return out.toString();
    }
}
