// Stand-in for the app's backend servers (part of stubs/, see README): the in-memory backend
// behind the StandIn proxy. Routes are found by the last segment of the request path, so one
// route serves the same service on every host the app names.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class Backend {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Function<Call, Object>> ROUTES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static StandIn server;
    /** The stand-in's data; seeded anew for every test. */
    public static Store store;

    private static final List<Runnable> RESETS = new ArrayList<>();
    private static int txnCounter;

    static {
        // each area of the app registers its routes and its reset hooks
        Accounts.register();
        Profile.register();
        Reports.register();
        Recharges.register();
        BankingOne.register();
        BankingTwo.register();
        Referrals.register();
        ReferralWallet.register();
        Start.register();
        Signups.register();
        ReferralHome.register();
        ReferralBills.register();
    }

    private Backend() {
    }

    public static synchronized StandIn start() throws Exception {
        server = StandIn.install(Paths.get("target/standin"), Backend::route);
        return server;
    }

    /** Forgets everything recorded and loads the seed data again. */
    public static synchronized void reset() {
        store = load("data.json", Store.class);
        txnCounter = 0;
        for (Runnable reset : RESETS) {
            reset.run();
        }
        if (server != null) {
            server.requests.clear();
        }
    }

    /** The seed file of that name (stubs/backend/resources/standin/), read into that type. */
    static <T> T load(String file, Class<T> type) {
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("/standin/" + file),
                StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, type);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in data " + file, e);
        }
    }

    /** Runs after the seed data is loaded, for every test. */
    static void onReset(Runnable reset) {
        RESETS.add(reset);
    }

    /** Records a transaction of the user, dated now, with the user's main balance after it. */
    public static Txn record(User user, String kind, double amount, String status) {
        Txn txn = new Txn();
        txn.txnNo = String.format(Locale.ROOT, "TXN%08d", ++txnCounter);
        txn.kind = kind;
        txn.userId = user.userId;
        txn.amount = amount;
        txn.status = status;
        txn.dateTime = now("yyyy-MM-dd HH:mm:ss");
        txn.balanceAfter = user.wallet("main");
        store.txns.add(txn);
        return txn;
    }

    /** Takes the amount from the user's wallet of that name; false, and nothing taken, when short. */
    public static boolean debit(User user, String wallet, double amount) {
        if (amount <= 0 || user.wallet(wallet) < amount) {
            return false;
        }
        user.wallets.put(wallet, user.wallet(wallet) - amount);
        return true;
    }

    public static void credit(User user, String wallet, double amount) {
        user.wallets.put(wallet, user.wallet(wallet) + amount);
    }

    /** Every request the stand-in has answered since the test began. */
    public static List<StandIn.Req> requests() {
        return server.requests;
    }

    /** The last request to the route of that name, parsed, or null. */
    public static Call lastCall(String name) {
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            Call call = new Call(server.requests.get(i));
            if (call.name.equals(name)) {
                return call;
            }
        }
        return null;
    }

    static void on(String name, Function<Call, Object> handler) {
        ROUTES.put(name, handler);
    }

    /** A route for signed-in users only; others are refused. */
    static void signedIn(String name, BiFunction<Call, User, Object> handler) {
        on(name, call -> {
            User user = call.user();
            return user == null ? answer("failed", "Invalid session") : handler.apply(call, user);
        });
    }

    static StandIn.Res route(StandIn.Req req) {
        Call call = new Call(req);
        Function<Call, Object> handler = ROUTES.get(call.name);
        if (handler == null) {
            return null;
        }
        synchronized (Backend.class) {
            Object answer = handler.apply(call);
            // a route answers JSON, or a whole response of its own (a page, a file)
            return answer instanceof StandIn.Res ? (StandIn.Res) answer : StandIn.Res.ok(GSON.toJson(answer));
        }
    }

    /** A one-time code, as the SMS gateway would send it; logged in place of the SMS. */
    static String newOtp(String to) {
        String otp = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        store.otps.put(to, otp);
        System.out.println("standin SMS to " + to + ": OTP " + otp);
        return otp;
    }

    /** The OTP last sent to that user id or mobile number. */
    public static String lastOtp(String to) {
        return store.otps.get(to);
    }

    static String token() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    /** The time now, in that pattern. */
    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static Map<String, Object> answer(String status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("statusMsg", message);
        m.put("message", message);
        return m;
    }

    /** A success answer with the rows under that key. */
    static Map<String, Object> list(String key, Object rows) {
        Map<String, Object> m = answer("success", "");
        m.put(key, rows);
        return m;
    }

    /** One request, with the fields of its query, form or multipart body. */
    public static final class Call {
        public final String name;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> files = new ArrayList<>();

        Call(StandIn.Req req) {
            String p = req.path;
            int q = p.indexOf('?');
            if (q >= 0) {
                parseForm(p.substring(q + 1));
                p = p.substring(0, q);
            }
            name = p.substring(p.lastIndexOf('/') + 1);
            String type = String.valueOf(req.header("content-type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(req.body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(req.bodyText());
            } else if (type.startsWith("application/json") && req.body.length > 0) {
                Map<?, ?> json = GSON.fromJson(req.bodyText(), Map.class);
                json.forEach((k, v) -> fields.put(String.valueOf(k), String.valueOf(v)));
            }
        }

        public String get(String field) {
            return fields.get(field);
        }

        /** The field, or "" when it was not sent. */
        public String text(String field) {
            String value = fields.get(field);
            return value == null ? "" : value.trim();
        }

        public double amount(String field) {
            try {
                return Double.parseDouble(text(field));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /** The signed-in user named by UserId and LoginCode, or null. */
        public User user() {
            User user = store.user(text("UserId"));
            return user != null && user.loginCode != null && user.loginCode.equals(text("LoginCode")) ? user : null;
        }

        private void parseForm(String body) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) {
                    continue;
                }
                if (head.contains("filename=")) {
                    files.add(m.group(1));
                    fields.put(m.group(1), "(" + value.length() + " bytes)");
                } else {
                    fields.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
