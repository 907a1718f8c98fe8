// A plain stand-in for the charging-pile backend (which commands real piles, so it is not rebuilt):
// one simulated pile of that stand-in, answering from its own in-memory state. See Backend.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds one pile's settings, plug and state flags, its running Session and its last finished Bill,
 * and renders them as the JSON the routes return. A session's energy comes from elapsed seconds
 * plus extraSec at a fixed 220 V × 32 A; for example, 1800 s gives 3.52 kWh. current and finish
 * price that energy at the rate in force at the moment of the call. The rate is off-peak when the
 * clock falls inside feePeriod, which may wrap past midnight, so each bill uses a single rate.
 * While a session runs, status and station report the live bill through current().
 */
class Pile {
    static final double VOLTAGE = 220.0, CURRENT = 32.0; // 7.04 kW while charging

    final String sn;
    String name;
    Backend.Account owner;
    final String addTm = time(System.currentTimeMillis());
    boolean plug = true;
    String state = "idle"; // idle, fault or offline; charging while session != null
    long offlineSince;
    int charged; // 0 gun plugged in, 1 stopped by the car, 2 stopped by the app, 3 gun not re-plugged since
    int mode = 1, modeMain; // mode 0 card, 1 plug-and-charge, 2 appointment; modeMain 0 self-use, 1 shared
    String param = "";
    double feeNormal = 1.0, feeLow = 0.5;
    String feePeriod = ""; // "HH:mm-HH:mm", "" when off-peak is off
    String blackOrWhite = "0", listBlack = "", listWhite = "", openTime = "";
    Session session;
    Bill last;

    static class Session {
        String invoice;
        Backend.Account user;
        long startMs = System.currentTimeMillis(), extraSec;

        long seconds() {
            return (System.currentTimeMillis() - startMs) / 1000 + extraSec;
        }

        double kwh() {
            return round(VOLTAGE * CURRENT / 1000 * seconds() / 3600);
        }
    }

    static class Bill {
        String invoice, sn;
        Backend.Account user;
        boolean selfUse, low;
        long startMs, endMs;
        double kwh, amount;

        JSONObject json() {
            JSONObject b = new JSONObject();
            b.put("invoice", invoice);
            b.put("sn", sn);
            b.put("startTm", time(startMs));
            if (endMs > 0) b.put("endTm", time(endMs));
            b.put("kwh", kwh);
            b.put("price", amount);
            b.put("total", amount);
            b.put("uid", selfUse ? 0L : user.id);
            b.put("userCode", user.username);
            b.put("highKwh", 0.0);
            b.put("normalKwh", low ? 0.0 : kwh);
            b.put("lowKwh", low ? kwh : 0.0);
            return b;
        }
    }

    Pile(String sn, String name, Backend.Account owner) {
        this.sn = sn;
        this.name = name;
        this.owner = owner;
    }

    int prop() {
        return session != null ? 3 : "fault".equals(state) ? 1 : "offline".equals(state) ? 0 : 2;
    }

    boolean lowNow() {
        if (feePeriod.isEmpty()) return false;
        String[] se = feePeriod.split("-");
        int s = minutes(se[0]), e = minutes(se[1]);
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return s < e ? now >= s && now < e : now >= s || now < e;
    }

    double fee() {
        return lowNow() ? feeLow : feeNormal;
    }

    void start(Backend.Account user, String invoice) {
        session = new Session();
        session.user = user;
        session.invoice = invoice;
        charged = 0;
    }

    /** Ends the running session and returns its bill; charged tells who stopped it. */
    Bill finish(int charged) {
        Bill b = current();
        b.endMs = System.currentTimeMillis();
        session = null;
        last = b;
        this.charged = charged;
        return b;
    }

    /** The running session as a bill so far. */
    Bill current() {
        Bill b = new Bill();
        b.invoice = session.invoice;
        b.sn = sn;
        b.user = session.user;
        b.selfUse = session.user == owner;
        b.low = lowNow();
        b.startMs = System.currentTimeMillis() - session.seconds() * 1000;
        b.kwh = session.kwh();
        b.amount = round(b.kwh * fee());
        return b;
    }

    /** Terminal, for the owner's pile list. */
    JSONObject terminal() {
        JSONObject t = new JSONObject();
        t.put("id", Long.valueOf(sn));
        t.put("sn", Long.valueOf(sn));
        t.put("name", name);
        t.put("mode", mode);
        t.put("modeMain", modeMain);
        t.put("param", param);
        t.put("addTm", addTm);
        return t;
    }

    /** TerminalStatus, the pile's live state. */
    JSONObject status() {
        boolean on = session != null;
        JSONObject s = new JSONObject();
        s.put("prop", prop());
        s.put("plug", plug ? 1 : 0);
        s.put("charged", charged);
        s.put("vol", on ? String.valueOf(VOLTAGE) : "0");
        s.put("cur", on ? String.valueOf(CURRENT) : "0");
        s.put("kwh", on ? String.valueOf(session.kwh()) : "0");
        s.put("min", on ? session.seconds() : 0L);
        s.put("price", on ? current().amount : 0.0);
        s.put("lastIn", on ? session.invoice : last == null ? null : last.invoice);
        s.put("lastKwh", last == null ? "0" : String.valueOf(last.kwh));
        s.put("lastInterval", last == null ? 0L : (last.endMs - last.startMs) / 1000);
        s.put("offlineTime", "offline".equals(state) ? (System.currentTimeMillis() - offlineSince) / 60000 + "分钟" : "0");
        s.put("feeNormal", feeNormal);
        s.put("feeLow", feeLow);
        s.put("feePeriod", feePeriod);
        s.put("feeSwitch", feePeriod.isEmpty() ? 0 : 1);
        return s;
    }

    /** StationInfo, for the device list and the shared-pile settings. */
    JSONObject station() {
        boolean on = session != null;
        JSONObject info = new JSONObject();
        info.put("vol", on ? VOLTAGE : 0.0);
        info.put("cur", on ? CURRENT : 0.0);
        info.put("kwh", on ? session.kwh() : 0.0);
        info.put("min", on ? session.seconds() : 0L);
        double money = on ? current().amount : 0.0;
        info.put("total", money);
        info.put("price", money);
        info.put("feeNormal", money(feeNormal));
        info.put("feeLow", money(feeLow));
        info.put("feePeriod", feePeriod);
        info.put("feeSwitch", feePeriod.isEmpty() ? 0 : 1);
        info.put("blackOrWhite", blackOrWhite);
        info.put("listBlack", listBlack);
        info.put("listWhite", listWhite);
        JSONObject st = terminal();
        st.put("param2", openTime);
        st.put("prop", prop());
        st.put("terminalInfo", info);
        Bill b = on ? current() : last;
        if (b != null) st.put("invoice", b.json());
        return st;
    }

    static int minutes(String hm) {
        String[] p = hm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
