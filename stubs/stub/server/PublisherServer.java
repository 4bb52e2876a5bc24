/*
 * Plain stand-in for the publisher's HTTP server (the game's server, not part of this project).
 * It answers the SDK's form-encoded requests on 127.0.0.1 with JSON shaped as the operators read it,
 * keeps accounts, SMS codes, real-name state, binds and orders in memory, prints each SMS code it
 * "sends", and serves the few web pages the SDK opens. It does not check the sign parameter.
 * Start alone: java -cp <classes> stub.server.PublisherServer 18080 ; in-process: PublisherServer.start(18080).
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PublisherServer {

    /** One request as it reached the server: normalised path (no leading "/") and decoded params. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    static class Account {
        int userId;
        String userName, password, phone = "", email = "", idCard = "", name = "", gameUserId;
        int userType, accountType, age, verified;
        List<Map<String, Object>> binds = new ArrayList<>();
    }

    static class Order {
        String transactionId, gameOrderId, productName, amount, currency, channel, clientTime;
        int userId, state; // state: 0 pending, 200 paid, 5 failed/cancelled
    }

    /** Error codes sent on refusal (the client shows string net_error_<code>). */
    static final int NO_USER = 1001, BAD_PASSWORD = 1002, CONTACT_USED = 1003, BAD_CODE = 1004,
            NAME_USED = 1005, BAD_PARAM = 1006, BAD_ID_CARD = 1007, NO_ORDER = 201, BAD_TOKEN = 401, NO_APP = 1009;

    static final String[][] PRODUCTS = {
            {"gold_6", "60元宝", "6.00"}, {"gold_30", "300元宝", "30.00"}, {"gold_98", "980元宝", "98.00"}};
    static final String[][] CHANNELS = {{"101", "微信支付", "3"}, {"105", "支付宝", "3"}, {"21", "网页支付", "6"}};
    static final String CAPTCHA_PNG = "iVBORw0KGgoAAAANSUhEUgAAADwAAAAYCAIAAAApowkFAAAALUlEQVR42u3OMQ0AAAwDoPr3WC"
            + "+VsHsJKCB9KNLS0tLS0tLS0tLS0tLS0tK3AbnYkjML96c2AAAAAElFTkSuQmCC";

    private static PublisherServer running;

    private final HttpServer server;
    private final String base;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by userName
    private final Map<String, String> codes = new HashMap<>();           // SMS/e-mail code by contact, until used
    private final Map<String, String> sent = new HashMap<>();            // last code sent, by contact
    private final Map<String, String> captchas = new HashMap<>();        // picture code by key
    private final Map<String, Account> tokens = new HashMap<>();         // session token -> account
    private final Map<String, Order> orders = new LinkedHashMap<>();     // by transactionId
    private int nextUserId = 10001, nextOrder = 1;

    /** Every request received, oldest first. Tests may read or clear it. */
    public final List<Call> requests = Collections.synchronizedList(new ArrayList<Call>());
    /** NoticeFlag sent by config init (1 opens the notice window). */
    public volatile int noticeFlag = 0;
    /** The pay window's channels in the order sent, and its showProductList (1 shows the goods list). Tests may change them. */
    public final List<String[]> payChannels = new ArrayList<>(Arrays.asList(CHANNELS));
    public volatile int showProductList = 0;
    /** The appIds whose config init is answered; init for any other app is refused. Tests may change it. */
    public final Set<String> apps = Collections.synchronizedSet(new HashSet<>(Collections.singleton("1001")));

    private PublisherServer(int port) throws Exception {
        base = "http://127.0.0.1:" + port + "/";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("[PublisherServer] listening on " + base);
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running there. */
    public static synchronized PublisherServer start(int port) {
        if (running != null && running.base.endsWith(":" + port + "/")) {
            return running;
        }
        try {
            running = new PublisherServer(port);
            return running;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start PublisherServer on " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        synchronized (PublisherServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** The last SMS/e-mail code "sent" to this contact, or null. */
    public synchronized String lastCode(String contact) {
        return sent.get(contact);
    }

    /** The picture code shown for this key (the device's Android id), or null. */
    public synchronized String lastCaptcha(String key) {
        return captchas.get(key);
    }

    /** Params of the last request to this path (no leading "/"), or null. */
    public Map<String, String> lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(path)) {
                    return requests.get(i).params;
                }
            }
        }
        return null;
    }

    /** Creates an account as a finished registration would; password is the plain text typed. */
    public synchronized int addUser(String userName, String password, String phone) {
        Account a = newAccount(userName, md5(password), 1);
        a.phone = phone == null ? "" : phone;
        return a.userId;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            URI uri = ex.getRequestURI(); // "//user-sdk/..." parses as an authority: put it back into the path
            String path = (uri.getScheme() == null && uri.getRawAuthority() != null ? uri.getRawAuthority() : "")
                    + uri.getRawPath();
            path = path.replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            requests.add(new Call(path, p));
            String page = page(path, p);
            if (page != null) {
                type = "text/html; charset=utf-8";
                body = page;
            } else {
                synchronized (this) {
                    body = api(path, p);
                }
                if (body == null) {
                    status = 404;
                    body = fail(404, "unknown path " + path);
                }
            }
        } catch (Throwable t) {
            status = 500;
            body = fail(500, "server error: " + t);
        }
        try {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception ignored) {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- JSON

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object o : (List<?>) v) {
                sb.append(sep);
                write(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    /** Builds a map from key, value, key, value... */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String ok(Object data) {
        Map<String, Object> m = map("code", 200, "error_msg", "");
        if (data != null) {
            m.put("data", data);
        }
        return json(m);
    }

    static String fail(int code, String msg) {
        return json(map("code", code, "error_msg", msg));
    }

    // ---------------------------------------------------------------- API

    /** A refusal: answered as {"code":code,"error_msg":message}. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static void check(boolean ok, int code, String msg) {
        if (!ok) {
            throw new Refused(code, msg);
        }
    }

    static Account user(Account a) {
        check(a != null, NO_USER, "账号不存在");
        return a;
    }

    private String api(String path, Map<String, String> p) {
        try {
            return route(path, p);
        } catch (Refused r) {
            return fail(r.code, r.getMessage());
        }
    }

    private String route(String path, Map<String, String> p) {
        switch (path) {
            case "config-sdk/road7/config/init":
                check(apps.contains(str(p, "appId")), NO_APP, "应用不存在");
                return ok(map("publics", map("cs_url", base + "cs.html", "official_url", base + "official.html?p=",
                        "clause_url", base + "clause.html", "registerNotShowType", "", "RegisterShow7road", 1,
                        "NoticeFlag", noticeFlag)));
            case "config-sdk/road7/config/paywindow/cn/get":
                return payWindow(p);
            case "extend-sdk/road7/extend/notice/list":
                return ok(Arrays.asList(map("id", 1, "sort", 1, "simpleTitle", "公告", "title", "欢迎来到游戏",
                        "content", "<p>欢迎来到游戏，祝您游戏愉快！</p>", "time", now()),
                        map("id", 2, "sort", 2, "simpleTitle", "活动", "title", "开服活动",
                        "content", "<p style=\"color:#E53935\">开服七天登录送好礼，首充返利 100%。</p>", "time", now())));
            case "extend-sdk/road7/report/device/activation":
            case "extend-sdk/road7/extend/gameuserid/log":
            case "extend-sdk/road7/game/roleinfo/submit":
                return ok(null);
            case "user-sdk/road7/user/cn/register":
                return register(p);
            case "user-sdk/road7/user/login": {
                Account a = user(find(str(p, "userName")));
                check(pwdMatches(a.password, str(p, "password")), BAD_PASSWORD, "密码错误");
                return userReply(a, false, null);
            }
            case "user-sdk/road7/user/validatecode/get": {
                String contact = str(p, "contact");
                check(!contact.isEmpty(), BAD_PARAM, "手机号不能为空");
                check(!"1".equals(p.get("validateType")) || find(contact) == null, CONTACT_USED, "手机号已被使用");
                sms(contact);
                return ok(null);
            }
            case "user-sdk/road7/user/validatecode/check":
                checkCode(p.get("contact"), p.get("code"));
                return ok(null);
            case "user-sdk/road7/user/contact/bind":
                return bindContact(p);
            case "user-sdk/road7/user/verified": {
                Account a = user(find(str(p, "userName")));
                check(realName(a, str(p, "idCard"), str(p, "name")), BAD_ID_CARD, "身份信息有误");
                return ok(map("age", a.age));
            }
            case "user-sdk/road7/user/password/verify":
            case "user-sdk/road7/user/password/change": {
                Account a = user(byId(p));
                check(pwdMatches(a.password, str(p, "password")), BAD_PASSWORD, "密码错误");
                if (path.endsWith("change")) {
                    a.password = nonEmpty(p, "newPassword");
                }
                return ok(null);
            }
            case "user-sdk/road7/user/password/forget":
            case "user-sdk/road7/user/forget/user/check":
            case "user-sdk/road7/user/password/forget/code/check":
            case "user-sdk/road7/user/password/rest":
                return forget(path, p);
            case "user-sdk/road7/user/captcha/mobile/get": {
                String code = digits(4);
                captchas.put(str(p, "key"), code);
                System.out.println("[PublisherServer] picture code for " + str(p, "key") + ": " + code);
                return ok(CAPTCHA_PNG);
            }
            case "user-sdk/road7/user/captcha/check": {
                String code = captchas.get(str(p, "key"));
                check(code != null && code.equalsIgnoreCase(str(p, "captcha")), BAD_CODE, "图形验证码错误");
                Account a = user(find(str(p, "userName")));
                check(!a.phone.isEmpty(), BAD_PARAM, "账号未绑定手机");
                captchas.remove(str(p, "key"));
                return ok(map("contact", a.phone));
            }
            case "user-sdk/road7/user/thirdparty/get":
                return ok(user(byId(p)).binds);
            case "user-sdk/road7/user/thirdparty/bind":
                return bindThirdParty(p);
            case "user-sdk/road7/user/visitor/bind":
                return bindVisitor(p);
            case "pay-sdk/road7/pay/order/list":
                return orderList(p);
            case "pay-sdk/road7/pay/order/create":
                return createOrder(p);
            case "pay-sdk/road7/pay/order/finish":
                order(p, "transactionId").state = "0".equals(p.get("clientPayStatus")) ? 200 : 5;
                return ok(null);
            case "extend-sdk/road7/pay/order/tid/get": {
                Order o = order(p, "transactionId");
                return ok(map("state", o.state, "transactionId", o.transactionId, "money", o.amount,
                        "currency", o.currency, "productName", o.productName, "gameOrderId", o.gameOrderId));
            }
            case "client/abstract/userAdd":
            case "user-abstract/abstract/user/login/v1": {
                Account a = tokens.get(decode(str(p, "thirdToken")));
                check(a != null && a.gameUserId.equals(str(p, "thirdUserId")), BAD_TOKEN, "token无效");
                return ok(map("thirdUserId", a.gameUserId, "token", md5("abstract" + a.gameUserId + System.nanoTime()),
                        "loginMethod", num(p, "loginMethod"), "bindAccArray", json(bindList(a))));
            }
            case "client/abstract/orderAdd":
            case "order-abstract/abstract/order/add/v1": {
                Account a = null;
                for (Account x : accounts.values()) {
                    a = x.gameUserId.equals(str(p, "thirdUserId")) ? x : a;
                }
                Order o = newOrder(p, user(a).userId, "");
                return ok(map("transactionId", o.transactionId, "channelResponse",
                        json(map("transactionId", o.transactionId, "productName", o.productName, "amount", o.amount))));
            }
            case "game/order/notify": {
                Order o = order(p, "transactionID");
                check(o.gameOrderId.equals(str(p, "gameOrderId")) && amount(o.amount) == amount(str(p, "amount")),
                        BAD_PARAM, "订单信息不符");
                return ok(null);
            }
            default:
                return null;
        }
    }

    private String register(Map<String, String> p) {
        String userName = str(p, "userName");
        String phone = str(p, "telephone");
        if (userName.isEmpty()) { // guest: the server names the account and makes its password
            String pwd = digits(8);
            return userReply(newAccount("yk" + nextUserId + digits(3), md5(pwd), 0), true, pwd);
        }
        nonEmpty(p, "password");
        check(find(userName) == null, NAME_USED, "账号已存在");
        boolean byCode = "2".equals(p.get("verifyType"));
        if (byCode) {
            checkCode(phone, p.get("verifyCode"));
            check(find(phone) == null, CONTACT_USED, "手机号已被使用");
        }
        Account a = newAccount(userName, str(p, "password"), 1);
        a.accountType = num(p, "accountType");
        a.email = str(p, "email");
        if (byCode) {
            a.phone = phone;
            codes.remove(phone);
        }
        if (!str(p, "idCard").isEmpty()) {
            realName(a, str(p, "idCard"), str(p, "name"));
        }
        return userReply(a, true, null);
    }

    private String userReply(Account a, boolean first, String pwd) {
        String token = md5(a.userName + System.nanoTime() + random.nextInt());
        tokens.put(token, a);
        Map<String, Object> d = map("userId", a.userId, "userName", a.userName, "userType", a.userType,
                "gameUserId", a.gameUserId, "accountType", a.accountType, "email", a.email, "emailValid", 0,
                "sdkToken", token, "telephone", a.phone, "name", a.name, "age", a.age, "verified", a.verified,
                "binds", json(bindList(a)), "firstLogin", first ? 1 : 0);
        if (pwd != null) {
            d.put("pwd", pwd);
        }
        return json(map("code", 200, "error_msg", "", "token", token, "data", d));
    }

    private List<Map<String, Object>> bindList(Account a) {
        List<Map<String, Object>> l = new ArrayList<>(a.binds);
        if (!a.phone.isEmpty()) {
            l.add(map("accountType", "phone", "thirdPartyId", a.phone, "bind", 1));
        }
        return l;
    }

    private void sms(String contact) {
        String code = digits(6);
        codes.put(contact, code);
        sent.put(contact, code);
        System.out.println("[PublisherServer] SMS code for " + contact + ": " + code);
    }

    private void checkCode(String contact, String code) {
        check(contact != null && code != null && !code.isEmpty() && code.equals(codes.get(contact)), BAD_CODE, "验证码错误");
    }

    private String bindContact(Map<String, String> p) {
        Account a = user(byId(p));
        String contact = str(p, "contact");
        checkCode(contact, p.get("code"));
        codes.remove(contact);
        if ("1".equals(p.get("operatorType"))) {
            a.phone = "";
        } else {
            check(find(contact) == null || find(contact) == a, CONTACT_USED, "手机号已被使用");
            a.phone = contact;
        }
        return ok(null);
    }

    /** Checks an 18-character id card (birth date at 6..14) and stores the real-name state. */
    private static boolean realName(Account a, String idCard, String name) {
        if (name.trim().length() < 2 || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            LocalDate birth = LocalDate.of(Integer.parseInt(idCard.substring(6, 10)),
                    Integer.parseInt(idCard.substring(10, 12)), Integer.parseInt(idCard.substring(12, 14)));
            if (birth.isAfter(LocalDate.now())) {
                return false;
            }
            a.age = Period.between(birth, LocalDate.now()).getYears();
        } catch (Exception e) {
            return false;
        }
        a.idCard = idCard;
        a.name = name;
        a.verified = 200;
        return true;
    }

    /** password/forget (ForgetPsw; with contactType it also sends a code to the bound phone), the check and reset. */
    private String forget(String path, Map<String, String> p) {
        Account a = user(find(str(p, "userName")));
        boolean forget = path.endsWith("forget");
        check(!a.phone.isEmpty() || (forget && !p.containsKey("contactType")), BAD_PARAM, "账号未绑定手机");
        if (forget) {
            if (p.containsKey("contactType")) {
                sms(a.phone);
            }
            return ok(map("email", a.email, "contact", a.phone));
        }
        if (path.endsWith("user/check")) {
            return ok(map("contact", a.phone));
        }
        checkCode(a.phone, p.get("code"));
        if (path.endsWith("rest")) {
            a.password = nonEmpty(p, "newPassword");
            codes.remove(a.phone);
        }
        return ok(null);
    }

    private String bindThirdParty(Map<String, String> p) {
        String thirdId = nonEmpty(p, "thirdPartyId");
        Account a = byId(p);
        boolean created = "2".equals(p.get("operatorType")) || a == null;
        if (created) {
            check(find(nonEmpty(p, "userName")) == null, NAME_USED, "账号已存在");
            a = newAccount(str(p, "userName"), str(p, "password"), 1);
        }
        a.binds.add(map("accountType", num(p, "accountType"), "thirdPartyId", thirdId,
                "unionId", str(p, "unionId"), "bind", 1));
        return ok(map("userId", a.userId, "firstLogin", created ? 1 : 0));
    }

    private String bindVisitor(Map<String, String> p) {
        Account a = user(byId(p));
        String userName = nonEmpty(p, "userName");
        check(find(userName) == null, NAME_USED, "账号已存在");
        a.password = nonEmpty(p, "password");
        accounts.remove(a.userName);
        a.userName = userName;
        a.email = str(p, "email");
        a.userType = 1;
        accounts.put(userName, a);
        return ok(null);
    }

    private String payWindow(Map<String, String> p) {
        user(byId(p));
        List<Object> products = new ArrayList<>();
        Object selected = null;
        for (String[] pr : PRODUCTS) {
            Object o = map("productName", pr[0], "productDesc", pr[1], "amount", pr[2], "currency", "CNY");
            products.add(o);
            if (pr[0].equals(p.get("productName"))) {
                selected = o;
            }
        }
        check(selected != null, BAD_PARAM, "商品不存在");
        List<Object> payments = new ArrayList<>();
        for (String[] c : payChannels) {
            payments.add(map("channel", c[0], "code", c[0], "name", c[1], "showMethod", c[2],
                    "showProductList", showProductList, "hotImg", "", "codeImg", "", "discountImg", "",
                    "nodes", new ArrayList<>(), "products", products, "selectedProduct", selected));
        }
        return json(map("code", 200, "error_msg", "", "payments", payments));
    }

    private String createOrder(Map<String, String> p) {
        Account a = user(byId(p));
        String channel = str(p, "channel");
        check(channel.equals("101") || channel.equals("105") || channel.equals("21"), BAD_PARAM, "不支持的支付方式");
        Order o = newOrder(p, a.userId, channel);
        String info;
        if (channel.equals("101")) {
            info = json(map("appid", "wx_stand_in", "partnerid", "1900000109", "prepayid", "wx" + o.transactionId,
                    "package", "Sign=WXPay", "noncestr", digits(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", md5(o.transactionId)));
        } else if (channel.equals("105")) {
            info = "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + o.transactionId
                    + "&total_amount=" + o.amount + "&subject=" + o.productName + "&sign=" + md5(o.transactionId);
        } else {
            info = base + "pay/web?transactionId=" + o.transactionId;
        }
        return ok(map("transactionId", o.transactionId, "orderInfo", info));
    }

    /** A new pending order from the request's productName, amount, currency and gameOrderId. */
    private Order newOrder(Map<String, String> p, int userId, String channel) {
        check(amount(str(p, "amount")) > 0, BAD_PARAM, "金额有误");
        Order o = new Order();
        o.transactionId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        o.userId = userId;
        o.amount = str(p, "amount");
        o.currency = str(p, "currency").isEmpty() ? "CNY" : str(p, "currency");
        o.gameOrderId = str(p, "gameOrderId");
        o.productName = str(p, "productName");
        o.channel = channel;
        o.clientTime = now();
        orders.put(o.transactionId, o);
        return o;
    }

    private Order order(Map<String, String> p, String key) {
        Order o = orders.get(str(p, key));
        check(o != null, NO_ORDER, "订单不存在");
        return o;
    }

    private String orderList(Map<String, String> p) {
        Account a = user(byId(p));
        String last = str(p, "lastTime").replace("'", "");
        List<Object> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == a.userId && o.clientTime.compareTo(last) >= 0) {
                list.add(map("transactionId", o.transactionId, "amount", o.amount, "currency", o.currency,
                        "type", num(o.channel), "status", o.state, "clientTime", o.clientTime));
            }
        }
        return json(map("code", 200, "error_msg", "", "lastTime", now(), "data", list));
    }

    // ---------------------------------------------------------------- pages

    private String page(String path, Map<String, String> p) {
        switch (path) {
            case "cs.html":
                return html("客服中心", "<div id='info'>请稍候…</div><script>function callJS(data){"
                        + "var d=typeof data==='string'?JSON.parse(data):data;"
                        + "document.getElementById('info').innerText='玩家 '+(d.userId||'')+' 角色 '+(d.roleName||'');}</script>");
            case "official.html":
                return html("官网", "<p>官方网站</p><p>" + escape(str(p, "p")) + "</p>");
            case "clause.html":
                return html("用户条款", "<p>用户协议：请遵守游戏规则，文明游戏。</p>");
            case "pay_success.html":
                return html("支付成功", "<p>支付成功</p>");
            case "pay/web":
            case "pay/web/confirm":
                break;
            default:
                return null;
        }
        Order o;
        synchronized (this) {
            o = orders.get(str(p, "transactionId"));
            if (o != null && path.endsWith("confirm")) {
                o.state = 200;
            }
        }
        if (o == null) {
            return html("支付", "<p>订单不存在</p><a href='pocket_back.html'>返回</a>");
        }
        if (path.endsWith("confirm")) {
            String next = base + "pay_success.html?transactionId=" + o.transactionId + "&currency=" + o.currency
                    + "&gameOrderId=" + o.gameOrderId + "&money=" + o.amount + "&productId=" + o.productName;
            return html("支付成功", "<p>支付成功</p><script>location.href=" + json(next).replace("</", "<\\/") + ";</script>");
        }
        return html("支付", "<p>订单 " + o.transactionId + "</p><p>" + escape(o.productName) + " ￥" + escape(o.amount)
                + "</p><a id='pay' href='" + base + "pay/web/confirm?transactionId=" + o.transactionId + "'>确认支付</a> "
                + "<a href='pocket_back.html'>返回</a>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    // ---------------------------------------------------------------- state helpers

    private Account newAccount(String userName, String password, int userType) {
        Account a = new Account();
        a.userId = nextUserId++;
        a.gameUserId = "9" + a.userId;
        a.userName = userName;
        a.password = password;
        a.userType = userType;
        accounts.put(userName, a);
        return a;
    }

    /** The account by user name, or by bound phone. */
    private Account find(String nameOrPhone) {
        Account a = accounts.get(nameOrPhone);
        if (a == null && !nameOrPhone.isEmpty()) {
            for (Account x : accounts.values()) {
                if (nameOrPhone.equals(x.phone)) {
                    return x;
                }
            }
        }
        return a;
    }

    private Account byId(Map<String, String> p) {
        int id = num(p, "userId");
        for (Account a : accounts.values()) {
            if (a.userId == id) {
                return a;
            }
        }
        return null;
    }

    /** Accepts the stored (already hashed) password, or the same one hashed once more or less. */
    private static boolean pwdMatches(String stored, String given) {
        return !given.isEmpty() && (stored.equalsIgnoreCase(given) || stored.equalsIgnoreCase(md5(given))
                || md5(stored).equalsIgnoreCase(given));
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    private static String nonEmpty(Map<String, String> p, String k) {
        check(!str(p, k).isEmpty(), BAD_PARAM, k + "不能为空");
        return str(p, k);
    }

    private static int num(Map<String, String> p, String k) {
        return num(str(p, k));
    }

    /** The amount as a number, 0 when it is none. */
    private static double amount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
