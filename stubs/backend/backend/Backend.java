// A plain stand-in for the charging-pile backend the app talks to. The real backend commands real piles,
// so it is not rebuilt: this one answers the app's calls from its own in-memory state and the request,
// on a JDK HttpServer bound to 127.0.0.1. Piles are simulated in Pile.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Answers the app's JSON calls from in-memory accounts, login tokens, piles and bills. handle
 * merges query parameters and any JSON body into one object, then, holding the object's lock,
 * counts the path and lets route pick a handler by path and method. Login, version and
 * registration paths need no token. Any other path looks the account up by its Bearer token, or
 * uses the last account to log in when the header is absent, empty or "null". Replies take the
 * form code/msg/data, and a RuntimeException becomes code 500. end files each finished bill newest
 * first and, unless it is self-use or free, moves its amount from the user to the owner.
 */
public class Backend {
    /*
     * Seed data. Pile owner OWNER / OWNER_PWD (phone OWNER_PHONE) with two piles: PILE1, self-use,
     * plug-and-charge, 1.00 yuan/kWh, no off-peak; PILE2, shared, open 00:00-23:50, 1.20 yuan/kWh and
     * 0.60 off-peak from 23:00 to 07:00. Both piles are idle with the gun plugged in. Share user USER /
     * USER_PWD (phone USER_PHONE) with USER_BALANCE yuan from one recharge and no withdraw account.
     * /appVersion offers VERSION_CODE / VERSION_NAME (the app is 1 / "1.0").
     */
    public static final String OWNER = "owner", OWNER_PWD = "123456", OWNER_PHONE = "13800000001";
    public static final String USER = "user", USER_PWD = "123456", USER_PHONE = "13800000002";
    public static final String PILE1 = "100000000001", PILE2 = "100000000002";
    public static final double USER_BALANCE = 100.00;
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.1";
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";

    static class Account {
        long id;
        String username, password, phone;
        double balance, frozen;
        JSONObject bank;
        final List<JSONObject> paylog = new ArrayList<>(); // newest first
    }

    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, Pile> piles = new LinkedHashMap<>();
    final List<Pile.Bill> bills = new ArrayList<>(); // newest first
    final Map<String, String> smsCodes = new HashMap<>(), randomStrs = new HashMap<>();
    final Map<String, Integer> answered = new HashMap<>();
    final List<JSONObject> notices = new ArrayList<>();
    final Random random = new Random();
    final byte[] apk = new byte[64 * 1024];
    final String apkMd5;
    /** A fault in the apk download: 404 answers it with an error page, 200 breaks its body off half way. */
    public volatile int apkFault;
    Account last;
    long nextId = 1, seq;
    HttpServer server;
    String base;

    public Backend() {
        Account owner = account(OWNER, OWNER_PWD, OWNER_PHONE);
        Account user = account(USER, USER_PWD, USER_PHONE);
        user.balance = USER_BALANCE;
        log(user, 3, USER_BALANCE, 1);
        Pile p1 = new Pile(PILE1, "lhxd-000001", owner);
        Pile p2 = new Pile(PILE2, "lhxd-000002", owner);
        p2.modeMain = 1;
        p2.openTime = "00:00-23:50";
        p2.feeNormal = 1.2;
        p2.feeLow = 0.6;
        p2.feePeriod = "23:00-07:00";
        piles.put(PILE1, p1);
        piles.put(PILE2, p2);
        notice("如何开始充电？", "插好充电枪后扫描充电桩上的二维码，确认后点击开始充电。");
        notice("余额不足怎么办？", "账户余额低于5元时无法启动充电，请在余额页面充值。");
        notice("如何结束充电？", "在充电页面点击停止充电，账单按实际用电度数和当时电价结算。");
        new Random(1).nextBytes(apk);
        apkMd5 = md5(apk);
    }

    public String start() {
        return start(0);
    }

    public String start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        String url = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on " + url);
    }

    // ---- test hooks ----

    /** The last code sent to that phone (also printed when sent). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** How many calls to that path the stand-in has answered. */
    public synchronized int answered(String path) {
        return answered.getOrDefault(path, 0);
    }

    /** Plugging the gun in resets the pile to "gun plugged in"; pulling it out ends a running session as the car. */
    public synchronized void setPlug(String sn, boolean plugged) {
        Pile p = piles.get(sn);
        if (!plugged && p.session != null) end(p, 1);
        p.plug = plugged;
        if (plugged) p.charged = 0;
    }

    /**
     * "idle": online; a running session ends as stopped by the car. "charging": starts a session at the
     * pile itself (card, the owner's self-use). "fault" / "offline": a running session ends, offline time
     * counts from now. "noPull": idle with the gun not re-plugged since the last charge.
     */
    public synchronized void setState(String sn, String state) {
        Pile p = piles.get(sn);
        if ("charging".equals(state)) {
            p.state = "idle";
            p.plug = true;
            if (p.session == null) p.start(p.owner, invoiceId());
            return;
        }
        if (p.session != null) end(p, 1);
        if ("noPull".equals(state)) {
            p.state = "idle";
            p.charged = 3;
            return;
        }
        p.state = state;
        if ("offline".equals(state)) p.offlineSince = System.currentTimeMillis();
    }

    /** Running sessions grow by that many minutes on top of the real elapsed time. */
    public synchronized void advance(int minutes) {
        for (Pile p : piles.values()) if (p.session != null) p.session.extraSec += minutes * 60L;
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        if (path.equals("/download/app.apk")) {
            out = apk;
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            if (apkFault == 404) {
                out = "<html>404 Not Found</html>".getBytes(StandardCharsets.UTF_8);
                status = 404;
            } else if (apkFault == 200) {
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out, 0, out.length / 2);
                ex.getResponseBody().flush();
                throw new IOException("the stand-in drops the connection"); // the server closes it
            }
        } else {
            JSONObject p = new JSONObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            String body = read(ex.getRequestBody());
            Object res;
            try {
                if (body.trim().startsWith("{")) p.putAll(JSON.parseObject(body));
                synchronized (this) {
                    answered.merge(path, 1, Integer::sum);
                    res = route(ex.getRequestMethod(), path, p, ex.getRequestHeaders().getFirst("Authorization"));
                }
            } catch (RuntimeException e) {
                res = fail(500, "请求参数有误");
            }
            out = JSON.toJSONString(res).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    Object route(String method, String path, JSONObject p, String auth) {
        switch (path) {
            case "/login": return login(p);
            case "/appVersion": return appVersion();
            case "/register/sendCode": return sendCode(p);
            case "/register/checkCode": return checkCode(p);
            case "/register/register": return setPassword(p);
            case "/register": return register(p);
        }
        String token = auth == null ? "" : auth.replaceFirst("^Bearer", "").trim();
        Account me = token.isEmpty() || token.equals("null") ? last : tokens.get(token);
        if (me == null) return fail(20002, "登录已失效，请重新登录");
        if (path.startsWith("/invoice/") && !path.equals("/invoice/getOrderList") && !path.equals("/invoice/history")) {
            return invoice(me, path.substring("/invoice/".length()));
        }
        switch (method + " " + path) {
            case "GET /user": return ok(user(me));
            case "DELETE /user": return deleteUser(me);
            case "POST /user/updatePassword": return updatePassword(me, p);
            case "GET /piles/terminals": return ok(page(myPiles(me, false), p));
            case "GET /piles/terminalDetails": return ok(page(myPiles(me, true), p));
            case "GET /piles/getDetailBySn": {
                Pile pile = ownPile(me, p);
                return pile == null ? fail(60001, "充电桩不存在") : ok(pile.station());
            }
            case "GET /piles/terminalInfo": return terminalInfo(me, p);
            case "GET /piles/checkCharging": {
                for (Pile pile : piles.values()) if (pile.session != null && pile.session.user == me) return ok(pile.sn);
                return fail(60010, "当前没有正在进行的充电");
            }
            case "GET /piles/checkTerminal": return checkTerminal(me, p);
            case "POST /piles/addTerminal": return addTerminal(me, p);
            case "POST /piles/editTerminal": return editTerminal(me, p);
            case "POST /piles/editTerminalBusinessParameter": return editParameter(me, p);
            case "POST /command": return command(me, p);
            case "GET /invoice/getOrderList": {
                List<JSONObject> list = new ArrayList<>();
                for (Pile.Bill b : bills) if (b.user == me) list.add(b.json());
                return ok(page(list, p));
            }
            case "GET /invoice/history": {
                Pile pile = ownPile(me, p);
                if (pile == null) return fail(60001, "充电桩不存在");
                List<JSONObject> list = new ArrayList<>();
                for (Pile.Bill b : bills) if (b.sn.equals(pile.sn)) list.add(b.json());
                return ok(page(list, p));
            }
            case "GET /paylog/page": return ok(page(me.paylog, p));
            case "GET /bank": return me.bank == null ? fail(50001, "未设置提现帐户") : ok(me.bank);
            case "POST /bank": return saveBank(me, p);
            case "POST /pay/takeOut": return takeOut(me, p);
            case "POST /pay/aliPay": return aliPay(p);
            case "POST /pay/wxPay": return wxPay(p);
            case "GET /notice": return ok(page(notices, p));
        }
        return fail(404, "接口不存在");
    }

    // ---- accounts ----

    Object login(JSONObject p) {
        Account a = byName(p.getString("username"));
        if (a == null || !a.password.equals(p.getString("password"))) return fail(10001, "用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        last = a;
        JSONObject d = new JSONObject();
        d.put("accessToken", token);
        d.put("expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        d.put("user", user(a));
        return ok(d);
    }

    Object appVersion() {
        JSONObject d = new JSONObject();
        d.put("isNew", true);
        d.put("versionCode", VERSION_CODE);
        d.put("versionName", VERSION_NAME);
        d.put("description", "修复已知问题;优化充电状态显示");
        d.put("downloadUrl", base + "/download/app.apk");
        d.put("md5", apkMd5);
        return ok(d);
    }

    Object sendCode(JSONObject p) {
        String phone = p.getString("loginName");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(10007, "请输入正确的手机号码");
        Account a = byPhone(phone);
        if ("1".equals(p.getString("type")) && a != null) return fail(10002, "该手机号已注册");
        if ("3".equals(p.getString("type")) && a == null) return fail(10003, "该手机号未注册");
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[backend] 验证码 " + phone + ": " + code);
        return ok(null);
    }

    Object checkCode(JSONObject p) {
        String phone = p.getString("loginName");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(p.getString("code"))) return fail(10004, "验证码错误");
        String randomStr = UUID.randomUUID().toString().replace("-", "");
        randomStrs.put(randomStr, phone);
        JSONObject d = new JSONObject();
        d.put("randomStr", randomStr);
        return ok(d);
    }

    Object setPassword(JSONObject p) {
        String phone = randomStrs.get(p.getString("randomStr"));
        if (phone == null) return fail(10005, "验证已失效，请重新获取验证码");
        String pwd = p.getString("password");
        if (pwd == null || pwd.isEmpty()) return fail(10008, "请输入密码");
        randomStrs.remove(p.getString("randomStr"));
        Account a = byPhone(phone);
        if (a == null) account(phone, pwd, phone);
        else a.password = pwd;
        return ok(null);
    }

    Object register(JSONObject p) {
        String name = p.getString("username"), pwd = p.getString("password"), phone = p.getString("mobilePhone");
        if (name == null || name.isEmpty() || pwd == null || pwd.isEmpty()) return fail(10008, "请输入用户名和密码");
        if (byName(name) != null) return fail(10002, "用户名已存在");
        if (phone != null && byPhone(phone) != null) return fail(10002, "该手机号已注册");
        account(name, pwd, phone);
        return ok(null);
    }

    Object deleteUser(Account me) {
        accounts.remove(me);
        tokens.values().removeIf(a -> a == me);
        if (last == me) last = null;
        for (Pile pile : piles.values()) if (pile.owner == me) pile.owner = null;
        return ok(null);
    }

    Object updatePassword(Account me, JSONObject p) {
        if (!me.password.equals(p.getString("oldPassword"))) return fail(10006, "原密码错误");
        String pwd = p.getString("newPassword");
        if (pwd == null || pwd.isEmpty()) return fail(10008, "请输入新密码");
        me.password = pwd;
        return ok(null);
    }

    JSONObject user(Account a) {
        JSONObject u = new JSONObject();
        u.put("id", a.id);
        u.put("username", a.username);
        u.put("mobilePhone", a.phone);
        u.put("balance", Pile.money(a.balance));
        u.put("frozenAmount", Pile.money(a.frozen));
        u.put("deviceNum", myPiles(a, false).size());
        return u;
    }

    // ---- piles ----

    /** The pile named by the request's sn, or else the pile whose sn equals one of its values. */
    Pile pile(JSONObject p) {
        Pile pile = piles.get(p.getString("sn"));
        if (pile != null) return pile;
        for (Object v : p.values()) if (v != null && piles.containsKey(String.valueOf(v))) return piles.get(String.valueOf(v));
        return null;
    }

    Pile ownPile(Account me, JSONObject p) {
        Pile pile = pile(p);
        return pile != null && pile.owner == me ? pile : null;
    }

    List<JSONObject> myPiles(Account me, boolean details) {
        List<JSONObject> list = new ArrayList<>();
        for (Pile pile : piles.values()) if (pile.owner == me) list.add(details ? pile.station() : pile.terminal());
        return list;
    }

    Object terminalInfo(Account me, JSONObject p) {
        Pile pile = pile(p);
        if (pile == null) return fail(60001, "充电桩不存在");
        if (pile.session != null && pile.session.user != me && pile.owner != me) return withTel(60006, "充电桩正在被他人使用", pile);
        return ok(pile.status());
    }

    Object checkTerminal(Account me, JSONObject p) {
        Pile pile = pile(p);
        if (pile == null) return fail(60001, "充电桩不存在");
        if (!"idle".equals(pile.state)) return withTel(60005, "充电桩故障或离线", pile);
        if (pile.session != null && pile.session.user != me) return withTel(60006, "充电桩正在被他人使用", pile);
        return ok(null);
    }

    Object addTerminal(Account me, JSONObject p) {
        String sn = p.getString("sn"), name = p.getString("name");
        if (sn == null || !sn.matches("\\d{1,18}")) return fail(60011, "输入sn号码有误");
        Pile pile = piles.get(sn);
        if (pile != null && pile.owner != null) return fail(60002, "该充电桩已被绑定");
        if (pile == null) piles.put(sn, pile = new Pile(sn, name, me));
        pile.owner = me;
        if (name != null && !name.isEmpty()) pile.name = name;
        return ok(null);
    }

    Object editTerminal(Account me, JSONObject p) {
        Pile pile = ownPile(me, p);
        if (pile == null) return fail(60001, "充电桩不存在");
        String name = p.getString("name");
        if (name == null || name.trim().isEmpty()) return fail(60012, "请输入充电桩名称");
        pile.name = name.trim();
        return ok(null);
    }

    Object editParameter(Account me, JSONObject p) {
        Pile pile = ownPile(me, p);
        if (pile == null) return fail(60001, "充电桩不存在");
        if (p.containsKey("mode")) pile.mode = p.getIntValue("mode");
        if (p.containsKey("modeMain")) pile.modeMain = p.getIntValue("modeMain");
        if (p.containsKey("param")) pile.param = p.getString("param");
        if (p.containsKey("feeNormal")) pile.feeNormal = p.getDoubleValue("feeNormal");
        if (p.containsKey("feeLow")) pile.feeLow = p.getDoubleValue("feeLow");
        if (p.containsKey("feePeriod")) {
            String[] se = p.getString("feePeriod").split("-");
            pile.feePeriod = Pile.minutes(se[0]) == Pile.minutes(se[1]) ? "" : p.getString("feePeriod");
        }
        if (p.containsKey("blackOrWhite")) pile.blackOrWhite = p.getString("blackOrWhite");
        if (p.containsKey("listBlack")) pile.listBlack = p.getString("listBlack");
        if (p.containsKey("listWhite")) pile.listWhite = p.getString("listWhite");
        if (p.containsKey("openTime")) pile.openTime = p.getString("openTime");
        return ok(null);
    }

    Object command(Account me, JSONObject p) {
        Pile pile = pile(p);
        if (pile == null) return fail(60001, "充电桩不存在");
        if (p.getIntValue("operation") == 1) {
            if (pile.session != null) return pile.session.user == me ? ok(null) : withTel(60006, "充电桩正在被他人使用", pile);
            if (!"idle".equals(pile.state)) return withTel(60005, "充电桩故障或离线", pile);
            if (!pile.plug) return fail(60004, "请先插好充电枪");
            if (pile.owner != me && me.balance < 5) return fail(20011, "账户余额不足5元，请先充值");
            pile.start(me, invoiceId());
            return ok(null);
        }
        if (pile.session == null) return fail(60009, "充电桩未在充电");
        if (pile.session.user != me && pile.owner != me) return withTel(60006, "充电桩正在被他人使用", pile);
        end(pile, 2);
        return ok(null);
    }

    /** Ends the pile's session: the bill is charged to its user and paid to the pile's owner. */
    void end(Pile pile, int charged) {
        Pile.Bill b = pile.finish(charged);
        bills.add(0, b);
        if (!b.selfUse && b.amount > 0) {
            b.user.balance = Pile.round(b.user.balance - b.amount);
            log(b.user, 0, b.amount, 1);
            if (pile.owner != null) {
                pile.owner.balance = Pile.round(pile.owner.balance + b.amount);
                log(pile.owner, 1, b.amount, 1);
            }
        }
    }

    Object invoice(Account me, String id) {
        for (Pile.Bill b : bills) {
            Pile pile = piles.get(b.sn);
            if (b.invoice.equals(id) && (b.user == me || pile.owner == me)) return ok(b.json());
        }
        return fail(70001, "订单不存在");
    }

    // ---- money ----

    Object saveBank(Account me, JSONObject p) {
        JSONObject b = new JSONObject();
        for (String k : new String[]{"account", "bankAddress", "bankName", "idCard", "name", "tel"}) b.put(k, p.getString(k));
        b.put("types", p.getIntValue("types"));
        b.put("business", p.getIntValue("business"));
        b.put("id", me.id);
        b.put("uid", me.id);
        b.put("createTime", Pile.time(System.currentTimeMillis()));
        me.bank = b;
        return ok(null);
    }

    Object takeOut(Account me, JSONObject p) {
        double amount = p.getDoubleValue("amount");
        if (amount <= 0) return fail(20013, "请正确输入提现金额");
        if (me.bank == null) return fail(50001, "未设置提现帐户");
        if (amount > me.balance) return fail(20012, "提现金额不能大于可提现金额");
        me.balance = Pile.round(me.balance - amount);
        me.frozen = Pile.round(me.frozen + amount);
        log(me, 2, amount, 0);
        return ok(null);
    }

    Object aliPay(JSONObject p) {
        double amount = p.getDoubleValue("amount");
        if (amount <= 0) return fail(20013, "请选择充值金额");
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", "R" + invoiceId());
        biz.put("total_amount", Pile.money(amount));
        biz.put("subject", "余额充值");
        return ok("method=alipay.trade.app.pay&charset=utf-8&biz_content=" + biz.toJSONString());
    }

    Object wxPay(JSONObject p) {
        double amount = p.getDoubleValue("amount");
        if (amount <= 0) return fail(20013, "请选择充值金额");
        JSONObject d = new JSONObject(true);
        d.put("appId", WX_APP_ID);
        d.put("partnerId", WX_PARTNER_ID);
        d.put("prepayId", "wx" + invoiceId());
        d.put("packageValue", "Sign=WXPay");
        d.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        d.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("sign", md5(d.toJSONString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
        return ok(d);
    }

    // ---- helpers ----

    Account account(String name, String pwd, String phone) {
        Account a = new Account();
        a.id = nextId++;
        a.username = name;
        a.password = pwd;
        a.phone = phone;
        accounts.add(a);
        return a;
    }

    Account byName(String name) {
        for (Account a : accounts) if (a.username.equals(name)) return a;
        return null;
    }

    Account byPhone(String phone) {
        for (Account a : accounts) if (phone.equals(a.phone) || phone.equals(a.username)) return a;
        return null;
    }

    /** A pay log entry; types 0 charge fee, 1 profit, 2 withdrawal, 3 recharge; status 0 under review. */
    void log(Account a, int types, double amount, int status) {
        JSONObject e = new JSONObject();
        e.put("types", types);
        e.put("amount", amount);
        e.put("status", status);
        e.put("addTm", Pile.time(System.currentTimeMillis()));
        a.paylog.add(0, e);
    }

    void notice(String title, String content) {
        JSONObject n = new JSONObject();
        n.put("title", title);
        n.put("content", content);
        notices.add(n);
    }

    String invoiceId() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
    }

    static JSONObject page(List<JSONObject> all, JSONObject p) {
        int current = Math.max(1, p.getIntValue("current")), size = p.getIntValue("pageSize");
        if (size <= 0) size = 10;
        int from = Math.min(all.size(), (current - 1) * size), to = Math.min(all.size(), from + size);
        JSONObject d = new JSONObject();
        d.put("records", new ArrayList<>(all.subList(from, to)));
        d.put("total", all.size());
        d.put("size", size);
        d.put("current", current);
        d.put("pages", (all.size() + size - 1) / size);
        return d;
    }

    static JSONObject ok(Object data) {
        JSONObject r = fail(0, "操作成功");
        r.put("data", data);
        return r;
    }

    static JSONObject fail(int code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    static JSONObject withTel(int code, String msg, Pile pile) {
        JSONObject r = fail(code, msg);
        JSONObject d = new JSONObject();
        d.put("tel", pile.owner == null ? "" : pile.owner.phone);
        r.put("data", d);
        return r;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
