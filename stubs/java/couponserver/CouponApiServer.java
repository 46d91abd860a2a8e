// Replacement for the coupon API server, which is not part of this module: a small HTTP server on
// loopback. It keeps the user's coupon lists in memory, loaded from a JSON data file (stubs/data/),
// and answers POST /client.action?functionId=<id> with the form field "body" holding the params.
package couponserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CouponApiServer {
    /** The order amount in withAvailable ("Orders over 99"). */
    private static final Pattern AMOUNT = Pattern.compile("\\d+(\\.\\d+)?");

    private final HttpServer server;
    private final JSONObject data;
    /** Counts the ids this server hands out. */
    private int serial;

    private CouponApiServer(File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/client.action", this::exchange);
    }

    /** Starts a server on a free loopback port with the lists of the given data file. */
    public static CouponApiServer start(File dataFile) throws IOException {
        CouponApiServer apiServer = new CouponApiServer(dataFile);
        apiServer.server.start();
        return apiServer;
    }

    /** host:port, the value for the setting host.personal_host. */
    public String getAddress() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The list of that name ("waiting", "unused", "used", "expired"), as the server holds it now. */
    public synchronized JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String functionId = param(query, "functionId");
        JSONObject reply;
        try {
            reply = handle(functionId, JSON.parseObject(param(readAll(exchange.getRequestBody()), "body")));
        } catch (RuntimeException e) {
            reply = null;
        }
        byte[] bytes = (reply == null ? "{\"code\":\"1\"}" : reply.toJSONString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to one request, or null for a function this server does not know. */
    public synchronized JSONObject handle(String functionId, JSONObject body) {
        JSONObject params = body == null ? new JSONObject() : body;
        JSONObject reply = new JSONObject();
        reply.put("code", "0");
        switch (String.valueOf(functionId)) {
            case "configGetCouponList":
                page(list("waiting"), params, reply);
                return reply;
            case "configCouponList":
                unused(params, reply);
                return reply;
            case "configUsedCouponList":
                reply.putAll(settings("used"));
                page(list("used"), params, reply);
                return reply;
            case "configExpiredCouponList":
                reply.putAll(settings("expired"));
                page(list("expired"), params, reply);
                return reply;
            case "bindCoupon":
                JSONObject coupon = take(list("waiting"), params.getString("couponId"), params.getString("batchId"));
                reply.put("flag", coupon != null);
                if (coupon != null) {
                    list("unused").add(0, coupon);
                    reply.put("msg", "Received");
                } else {
                    reply.put("msg", "This coupon has already been received or is gone");
                }
                return reply;
            case "couponRule":
                reply.putAll(settings("rule"));
                return reply;
            case "getSearchCouponType":
                reply.put("searchCouponTypeList", list("searchCouponTypeList"));
                return reply;
            case "deleteCouponFinance":
                delete(params.getJSONArray("couponInfo"), reply);
                return reply;
            case "configPersonalityCouponList":
                reply.put("checkUser", !list("convertible").isEmpty());
                reply.put("couponList", withOlderNames(list("convertible")));
                return reply;
            case "receiveCoupon":
                receive(params.getString("couponId"), reply);
                return reply;
            case "isSharedOrSell":
                auth("1".equals(params.getString("operation")) ? "Sell" : "Share", reply);
                return reply;
            case "getShareUrl":
                share(takeIf("canShare", params.getString("couponId")), reply);
                return reply;
            case "startSell":
                sell(takeIf("canSell", params.getString("couponId")), params.getString("sellId"), reply);
                return reply;
            case "cancelShare":
                restore(params, 1, "shareId", reply);
                return reply;
            case "cancelSell":
                restore(params, 3, "sellId", reply);
                return reply;
            case "getHourCouponStatus":
                hourStatus(params.getString("fromTime"), params.getString("endTime"), reply);
                return reply;
            case "getInformBar":
                reply.putAll(settings("informBar"));
                return reply;
            default:
                return null;
        }
    }

    /**
     * One page of the unused coupons of the asked type ("1" is the whole list), with the list's
     * settings, the notice flag, the rows of shareable coupons about to expire (counted from 1, as
     * the reminder row stands first) and the index of the first coupon the message type names.
     */
    private void unused(JSONObject params, JSONObject reply) {
        String type = params.getString("searchCouponType");
        JSONArray coupons = new JSONArray();
        for (Object coupon : list("unused")) {
            if (type == null || "1".equals(type) || type.equals(((JSONObject) coupon).getString("searchCouponType"))) {
                coupons.add(coupon);
            }
        }
        reply.putAll(settings("unused"));
        page(coupons, params, reply);
        reply.put("existInformBar", !isEmpty(settings("informBar").getString("informBarContent")));
        JSONArray shown = reply.getJSONArray("couponList");
        JSONArray expiring = new JSONArray();
        for (int i = 0; i < shown.size(); i++) {
            JSONObject extInfo = shown.getJSONObject(i).getJSONObject("extInfo");
            if (shown.getJSONObject(i).getBooleanValue("canShare") && extInfo != null && extInfo.getLongValue("countdownTime") > 0) {
                expiring.add(i + 1);
            }
        }
        reply.put("shareAndWillExpiredPosition", expiring);
        String msgType = params.getString("msgType");
        for (int i = 0; msgType != null && i < coupons.size(); i++) {
            if (msgType.equals(coupons.getJSONObject(i).getString("msgType"))) {
                reply.put("position", String.valueOf(i));
                break;
            }
        }
    }

    /**
     * Removes each listed {couponId, couponStyle} from the list that holds it, unless the coupon is
     * marked canDelete false; flag tells whether any was removed.
     */
    private void delete(JSONArray couponInfo, JSONObject reply) {
        int deleted = 0;
        int kept = 0;
        for (int i = 0; couponInfo != null && i < couponInfo.size(); i++) {
            JSONObject info = couponInfo.getJSONObject(i);
            for (String name : new String[] {"unused", "used", "expired"}) {
                JSONArray list = list(name);
                int at = indexOf(list, info.getString("couponId"), info.getIntValue("couponStyle"));
                if (at < 0) {
                    continue;
                }
                if (Boolean.FALSE.equals(list.getJSONObject(at).getBoolean("canDelete"))) {
                    kept++;
                } else {
                    list.remove(at);
                    deleted++;
                }
                break;
            }
        }
        reply.put("flag", deleted > 0);
        reply.put("msg", deleted > 0 ? "Deleted " + deleted + (kept > 0 ? ", " + kept + " can't be deleted" : "")
                : kept > 0 ? "This coupon can't be deleted" : "This coupon is already gone");
    }

    /** Moves the convertible coupon of that batch into the unused list, under a new id. */
    private void receive(String batchId, JSONObject reply) {
        JSONArray convertible = list("convertible");
        for (int i = 0; i < convertible.size(); i++) {
            if (convertible.getJSONObject(i).getString("batchId").equals(batchId)) {
                JSONObject coupon = (JSONObject) convertible.remove(i);
                coupon.put("id", "R" + (++serial));
                list("unused").add(0, coupon);
                reply.put("processStatus", 999);
                return;
            }
        }
        reply.put("processStatus", 1);
    }

    /**
     * The real-name check and today's count of that operation ("Share", "Sell") against its daily
     * limit, from the settings "shareSell".
     */
    private void auth(String operation, JSONObject reply) {
        JSONObject shareSell = settings("shareSell");
        boolean autonym = shareSell.getBooleanValue("isAutonymAuthentication");
        int max = shareSell.getIntValue("todayMax" + operation);
        reply.put("isAutonymAuthentication", autonym);
        reply.put("todayMaxOperationTime", max);
        reply.put("todayOperationTime", shareSell.getIntValue("today" + operation));
        reply.put("title", autonym ? operation + " limit reached" : "Real-name check");
        reply.put("msg", autonym ? "You can " + operation.toLowerCase() + " up to " + max + " coupons a day"
                : "Verify your real name to share or sell coupons");
    }

    /** Counts one more operation ("Share", "Sell") today. */
    private void count(String operation) {
        JSONObject shareSell = settings("shareSell");
        shareSell.put("today" + operation, shareSell.getIntValue("today" + operation) + 1);
    }

    /** The coupon's share link; it moves into the used list as being shared (state 1) under a new shareId. */
    private void share(JSONObject coupon, JSONObject reply) {
        reply.put("result", coupon != null);
        if (coupon == null) {
            reply.put("msg", "This coupon can't be shared now");
            return;
        }
        String shareId = "share" + (++serial);
        toUsed(coupon, 1, "Sharing", "shareId", shareId);
        count("Share");
        JSONObject shareSell = settings("shareSell");
        reply.put("shareUrl", shareSell.getString("shareUrl") + "?couponId=" + coupon.getString("id")
                + "&batchId=" + coupon.getString("batchId") + "&shareId=" + shareId);
        reply.put("shareImg", shareSell.getString("shareImg"));
        reply.put("shareTitle", coupon.getString("faceValue") + " off: " + coupon.getString("scope"));
        reply.put("shareWords", coupon.getString("withAvailable"));
    }

    /** Puts the coupon on sale: into the used list (state 3) under its sellId, or a new one. */
    private void sell(JSONObject coupon, String sellId, JSONObject reply) {
        reply.put("result", coupon != null);
        reply.put("msg", coupon != null ? "Your coupon is on sale" : "This coupon can't be sold now");
        if (coupon != null) {
            String income = coupon.getString("actualIncome");
            toUsed(coupon, 3, "On sale" + (income == null ? "" : " for " + income + " beans"), "sellId",
                    isEmpty(sellId) || "null".equals(sellId) ? "sell" + (++serial) : sellId);
            count("Sell");
        }
    }

    private void toUsed(JSONObject coupon, int state, String stateInfo, String idKey, String id) {
        coupon.put("couponUseState", state);
        coupon.put("couponStateInfo", stateInfo);
        coupon.put(idKey, id);
        list("used").add(0, coupon);
    }

    /** Takes the coupon of that id out of the unused list if its flag (canShare, canSell) is set. */
    private JSONObject takeIf(String flag, String id) {
        JSONArray unused = list("unused");
        for (int i = 0; i < unused.size(); i++) {
            if (unused.getJSONObject(i).getString("id").equals(id) && unused.getJSONObject(i).getBooleanValue(flag)) {
                return (JSONObject) unused.remove(i);
            }
        }
        return null;
    }

    /**
     * Puts the used coupon in that state (1 being shared, 3 on sale) back into the unused list; an
     * id sent under idKey (shareId, sellId) must be the coupon's.
     */
    private void restore(JSONObject params, int state, String idKey, JSONObject reply) {
        JSONArray used = list("used");
        String id = params.getString(idKey);
        for (int i = 0; i < used.size(); i++) {
            JSONObject coupon = used.getJSONObject(i);
            if (coupon.getString("id").equals(params.getString("couponId")) && coupon.getIntValue("couponUseState") == state
                    && (isEmpty(id) || "null".equals(id) || id.equals(coupon.getString(idKey)))) {
                used.remove(i);
                coupon.remove("couponUseState");
                coupon.remove("couponStateInfo");
                coupon.remove(idKey);
                list("unused").add(0, coupon);
                reply.put("result", true);
                reply.put("msg", "Cancelled");
                return;
            }
        }
        reply.put("result", false);
        reply.put("msg", "This coupon is no longer shared or on sale");
    }

    /** hitTime: whether now lies between fromTime and endTime ("yyyy-MM-dd HH:mm", dots allowed). */
    private static void hourStatus(String fromTime, String endTime, JSONObject reply) {
        Date now = new Date();
        Date from = time(fromTime);
        Date end = time(endTime);
        boolean hit = from != null && end != null && !now.before(from) && !now.after(end);
        reply.put("hitTime", hit);
        if (!hit) {
            reply.put("msg", "This coupon can be used only from " + fromTime + " to " + endTime);
        }
    }

    private static Date time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text.replace('.', '-'));
        } catch (Exception e) {
            return null;
        }
    }

    private static int indexOf(JSONArray list, String id, int couponStyle) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id) && list.getJSONObject(i).getIntValue("couponStyle") == couponStyle) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts one page of the list (page counts from 1), or the pages of a pageArea "from-to", into the
     * reply, with the list's total.
     */
    private static void page(JSONArray list, JSONObject params, JSONObject reply) {
        int pageSize = params.getIntValue("pageSize") > 0 ? params.getIntValue("pageSize") : 10;
        int first = Math.max(1, params.getIntValue("page"));
        int last = first;
        String area = params.getString("pageArea");
        if (area != null && area.matches("\\d+-\\d+")) {
            first = Math.max(1, Integer.parseInt(area.split("-")[0]));
            last = Integer.parseInt(area.split("-")[1]);
        }
        int from = Math.min(list.size(), (first - 1) * pageSize);
        int to = Math.min(list.size(), Math.max(from, last * pageSize));
        reply.put("couponList", withOlderNames(list.subList(from, to)));
        reply.put("totalCount", list.size());
    }

    /**
     * Copies of the coupons that also carry the older versions' names, worked out from the main
     * version's: fromTime and endTime ("2026-12-01") from startAndEndTime ("2026.12.01-2027.01.31"),
     * and amountMoney, the order amount, from withAvailable ("Orders over 99").
     */
    private static JSONArray withOlderNames(List<Object> coupons) {
        JSONArray copies = new JSONArray();
        for (Object coupon : coupons) {
            JSONObject copy = (JSONObject) ((JSONObject) coupon).clone();
            String[] time = String.valueOf(copy.getString("startAndEndTime")).split("-");
            if (time.length == 2) {
                copy.putIfAbsent("fromTime", time[0].replace('.', '-'));
                copy.putIfAbsent("endTime", time[1].replace('.', '-'));
            }
            Matcher amount = AMOUNT.matcher(String.valueOf(copy.getString("withAvailable")));
            if (amount.find()) {
                copy.putIfAbsent("amountMoney", amount.group());
            }
            copies.add(copy);
        }
        return copies;
    }

    /** The object of that name in the data file's "settings", or an empty one. */
    private JSONObject settings(String name) {
        JSONObject settings = data.getJSONObject("settings");
        settings = settings == null ? null : settings.getJSONObject(name);
        return settings == null ? new JSONObject() : settings;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static JSONObject take(JSONArray list, String id, String batchId) {
        for (int i = 0; i < list.size(); i++) {
            JSONObject coupon = list.getJSONObject(i);
            if (coupon.getString("id").equals(id) && String.valueOf(coupon.getString("batchId")).equals(batchId)) {
                list.remove(i);
                return coupon;
            }
        }
        return null;
    }

    private static String param(String form, String name) throws IOException {
        if (form != null) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
