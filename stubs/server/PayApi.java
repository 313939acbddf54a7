// Stands in for the app server's order side: orders placed for courses, live courses, word books and
// campaigns are recorded (PREORDER, QUERYORDER, REPAY, CANCELORDER, discount lists and codes, the
// shipping address, group-buy state). Billing itself is not rebuilt: an order is never paid here
// unless a test's own call to markPaid says so, so QUERYORDER answers unpaid and nothing unlocks.
package server;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayApi {
    /** Order states as the app reads them: 0 waiting for payment, 1 no such order, 2 off sale, 3 sold out, 4 paid, 5 cancelled. */
    public static final String WAITING = "0";
    public static final String PAID = "4";
    public static final String CANCELLED = "5";
    /** Minutes an unpaid order is held before it times out. */
    static final long HOLD_MS = 30 * 60 * 1000L;

    static class Order {
        String orderID;
        int uid;
        String productID;
        String price;
        String state = WAITING;
        String payMode = "";
        /** the coupon the pre-order named (-1: none) */
        int discountId = -1;
        long created;
    }

    static class State {
        int nextOrder = 1;
        Map<String, Order> orders = new HashMap<String, Order>();
        /** uid -> free products the user has entered (free courses need no order). */
        Map<String, List<String>> enrolled = new HashMap<String, List<String>>();
        /** uid -> shipping address fields. */
        Map<String, Map<String, Object>> addresses = new HashMap<String, Map<String, Object>>();
        /** uid -> coupons issued to the user {id, discountName, type (1 rate, 2 amount off), discPro, discAom}. */
        Map<String, List<Map<String, Object>>> coupons = new HashMap<String, List<Map<String, Object>>>();
        int nextCoupon = 1;
        /** promotion code -> {productID (null: any order), off (amount off)}. */
        Map<String, Map<String, Object>> codes = new HashMap<String, Map<String, Object>>();
    }

    private final ReciteServer server;
    private final State state;

    PayApi(final ReciteServer server) {
        this.server = server;
        this.state = server.load("pay", State.class, new State());
        // PREORDER -> ProOrderModel{data{orderID, prepayId, partnerId, nonceStr, timeStamp, requestData}}
        server.route("/preOrder", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return preOrder(call.param("orderID"), call.param("payMode"), call.param("discountId"));
            }
        });
        // QUERYORDER -> QueryOrderModel{code}: 0 only for a paid order; 1 timed out, 5 cancelled, else failed
        server.route("/queryOrder", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return queryOrder(call.param("orderID"));
            }
        });
        server.route("/pay/queryPay", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return queryOrder(call.param("orderID"));
            }
        });
        // REPAY / REPAYFORVOCABULARY -> PayModel{data{orderState, orderID, remainingTime, price, discountFlag}}
        ReciteServer.Handler repay = new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return payModel(find(call.param("orderID")));
            }
        };
        server.route("/rePay", 0, repay);
        server.route("/rePayForVocabulary", 0, repay);
        // CANCELORDER -> ProductModel (code only)
        server.route("/cancelOrder", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return cancel(call.param("orderID"));
            }
        });
        // DISCONTLIST -> DiscountListModel{data{discountList[]}}: the coupons issued to the user (issueCoupon)
        server.route("/v2/pay/userDiscountList", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return ReciteServer.ok(ReciteServer.map("discountList", couponsOf(call.uid())));
            }
        });
        // CHECK_DISCOUNT_CODE -> DiscountModel{data{discountPrice}}: the order's price less the code's amount off
        // (issuePromotionCode); an unknown code, or one for another product, is refused
        server.route("/promotionCode/validate", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return validate(call.param("orderID"), call.param("promotionCode"));
            }
        });
        // VOCABULARYPAY / ACTIVITY_PAY: an order for a word book or a campaign product
        server.route("/vocabularyPay", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return payModel(order(uid(call), call.param("productID"), priceOf(call.param("productID"))));
            }
        });
        server.route("/api/order/activityPay", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                Order o = order(uid(call), call.param("productID"), priceOf(call.param("productID")));
                return ReciteServer.ok(ReciteServer.map("orderID", o.orderID, "remainingTime", remaining(o),
                        "price", o.price, "reserveFlag", "0"));
            }
        });
        // IS_PIN_TUAN_ING -> PinTuanStatusParse{success, data}: 0, no group buy is running
        server.route("/loginCommon/isGroup", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return ReciteServer.map("success", true, "data", 0);
            }
        });
        // PROGRAM_LIST: what a paid order unlocked (nothing unless paid): ProgramModel, the product's name and,
        // for a word book, its download fields
        server.route("/myActivity", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                Order o = find(call.param("orderID"));
                List<Object> list = new ArrayList<Object>();
                if (o != null && PAID.equals(o.state)) {
                    list.add(program(o, call));
                }
                return ReciteServer.ok(list);
            }
        });
        // GET / UPDATE_USER_ADDRESS -> AddressPack{data{receiver, phoneNumber, province, city, county, detailedAddress}}
        server.route("/receiver/getActivityAddress", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                synchronized (PayApi.this) {
                    return ReciteServer.ok(state.addresses.get(call.param("uid")));
                }
            }
        });
        server.route("/receiver/updateAddress", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return saveAddress(call);
            }
        });
    }

    private static int uid(ReciteServer.Call call) throws ReciteServer.ApiException {
        String uid = call.param("uid");
        if (call.uid != null) {
            return call.uid;
        }
        if (!uid.matches("\\d+") || "0".equals(uid)) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_UNAUTHORIZED, "TicketInvalid", "请先登录");
        }
        return Integer.parseInt(uid);
    }

    /** What the paid order unlocked as ProgramModel reads it: a word book with its files (BookApi's entity), or a course by name. */
    private Map<String, Object> program(Order o, ReciteServer.Call call) {
        Map<String, Object> p = ReciteServer.map("productID", o.productID, "price", o.price, "groupId", 0);
        com.google.gson.JsonObject book = server.books.book(BookApi.number(o.productID));
        if (book == null) {
            p.put("productName", server.video.productName(o.productID));
            return p;
        }
        com.google.gson.JsonObject e = server.books.entity(book, call, false);
        p.put("vocabularyID", book.get("vocabularyId").getAsInt());
        p.put("vocabularyName", book.get("name").getAsString());
        p.put("productName", book.get("name").getAsString());
        p.put("wordSize", e.get("wordSize").getAsInt());
        p.put("image", "");
        p.put("imageSelected", "");
        p.put("fileData", e.get("fileData"));
        p.put("downloadable", 1); // a paid book downloads at once
        p.put("downLoadTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(o.created)));
        p.put("downLoadCountDown", 0);
        return p;
    }

    /** A word book (or a book chosen for a campaign) is sold under its own id, at its price (as BookApi and MoreApi list it). */
    private String priceOf(String productID) {
        com.google.gson.JsonObject book = server.books.book(BookApi.number(productID));
        return book != null && book.has("price") ? book.get("price").getAsString() : "0";
    }

    /** Issues a coupon to the user (the server's admin side): type 1 takes value as a rate, type 2 as an amount off; returns its id. */
    public synchronized int issueCoupon(int uid, String name, int type, double value) {
        int id = state.nextCoupon++;
        couponsOf(uid).add(ReciteServer.map("id", id, "discountName", name, "type", type,
                "discPro", type == 1 ? value : 0, "discAom", type == 2 ? String.valueOf(value) : "0"));
        server.save("pay", state);
        return id;
    }

    /** A test's own call: issues a promotion code taking off an amount from an order for the product (null: any order). */
    public synchronized void issuePromotionCode(String code, String productID, double off) {
        state.codes.put(code, ReciteServer.map("productID", productID, "off", off));
        server.save("pay", state);
    }

    private synchronized Object validate(String orderID, String code) {
        Map<String, Object> c = state.codes.get(code);
        Order o = state.orders.get(orderID);
        String product = c == null ? null : (String) c.get("productID");
        if (o == null || c == null || product != null && !product.equals(o.productID)) {
            return ReciteServer.reply(1, "优惠码无效", null);
        }
        double price = Math.max(0, Double.parseDouble(o.price) - ((Number) c.get("off")).doubleValue());
        return ReciteServer.ok(ReciteServer.map("discountPrice", String.format(java.util.Locale.US, "%.2f", price)));
    }

    private synchronized List<Map<String, Object>> couponsOf(int uid) {
        if (state.coupons.get(String.valueOf(uid)) == null) {
            state.coupons.put(String.valueOf(uid), new ArrayList<Map<String, Object>>());
        }
        return state.coupons.get(String.valueOf(uid));
    }

    /** The coupon the order's pre-order named, -1 for none. */
    public synchronized int discountOf(String orderID) {
        return state.orders.get(orderID).discountId;
    }

    /** Places (or returns the waiting) order of this user for this product. */
    public synchronized Order order(int uid, String productID, String price) {
        for (Order o : state.orders.values()) {
            if (o.uid == uid && o.productID.equals(productID) && WAITING.equals(o.state) && remainingMs(o) > 0) {
                return o;
            }
        }
        Order o = new Order();
        o.orderID = "R" + System.currentTimeMillis() / 1000 + "-" + state.nextOrder++;
        o.uid = uid;
        o.productID = productID;
        o.price = price;
        o.created = System.currentTimeMillis();
        state.orders.put(o.orderID, o);
        server.save("pay", state);
        return o;
    }

    /** The id of the user's latest order for the product, or null. */
    public synchronized String lastOrderOf(int uid, String productID) {
        Order last = null;
        for (Order o : state.orders.values()) {
            if (o.uid == uid && o.productID.equals(productID) && (last == null || o.created >= last.created)) {
                last = o;
            }
        }
        return last == null ? null : last.orderID;
    }

    /** The order's state (WAITING, PAID, CANCELLED), or null for no such order. */
    public synchronized String stateOf(String orderID) {
        Order o = state.orders.get(orderID);
        return o == null ? null : o.state;
    }

    /** True when the user has a paid order for the product or entered it for free. */
    public synchronized boolean owns(int uid, String productID) {
        List<String> free = state.enrolled.get(String.valueOf(uid));
        if (free != null && free.contains(productID)) {
            return true;
        }
        for (Order o : state.orders.values()) {
            if (o.uid == uid && o.productID.equals(productID) && PAID.equals(o.state)) {
                return true;
            }
        }
        return false;
    }

    /** Enters a free product for the user (no order, no payment). */
    public synchronized void enrol(int uid, String productID) {
        List<String> free = state.enrolled.get(String.valueOf(uid));
        if (free == null) {
            free = new ArrayList<String>();
            state.enrolled.put(String.valueOf(uid), free);
        }
        if (!free.contains(productID)) {
            free.add(productID);
            server.save("pay", state);
        }
    }

    /** A test's own call: the order counts as paid from now on. Nothing in the app or server calls it. */
    public synchronized void markPaid(String orderID) {
        Order o = state.orders.get(orderID);
        if (o != null) {
            o.state = PAID;
            server.save("pay", state);
        }
    }

    synchronized Order find(String orderID) {
        return state.orders.get(orderID);
    }

    private static long remainingMs(Order o) {
        return o.created + HOLD_MS - System.currentTimeMillis();
    }

    private static String remaining(Order o) {
        return String.valueOf(Math.max(0, remainingMs(o) / 1000));
    }

    Object payModel(Order o) {
        if (o == null) {
            return ReciteServer.ok(ReciteServer.map("orderState", "1", "orderID", "", "remainingTime", "0", "price", "0", "discountFlag", "0"));
        }
        String shown = WAITING.equals(o.state) && remainingMs(o) <= 0 ? "1" : o.state;
        return ReciteServer.ok(ReciteServer.map("orderState", shown, "orderID", o.orderID,
                "remainingTime", remaining(o), "price", o.price, "discountFlag", "0"));
    }

    private synchronized Object preOrder(String orderID, String payMode, String discountId) throws ReciteServer.ApiException {
        Order o = state.orders.get(orderID);
        if (o == null || !WAITING.equals(o.state) || remainingMs(o) <= 0) {
            return ReciteServer.reply(1, "订单不存在或已超时", null);
        }
        o.payMode = payMode;
        o.discountId = discountId == null || discountId.isEmpty() ? -1 : Integer.parseInt(discountId);
        server.save("pay", state);
        // The pay SDKs are stand-ins that answer unpaid; these fields only carry the order to them.
        return ReciteServer.ok(ReciteServer.map("orderID", o.orderID, "prepayId", "", "partnerId", "",
                "nonceStr", "", "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "requestData", "orderID=" + o.orderID));
    }

    private synchronized Object queryOrder(String orderID) {
        Order o = state.orders.get(orderID);
        if (o == null) {
            return ReciteServer.reply(2, "订单不存在", null);
        }
        if (PAID.equals(o.state)) {
            return ReciteServer.ok(null);
        }
        if (CANCELLED.equals(o.state)) {
            return ReciteServer.reply(5, "订单已取消", null);
        }
        if (remainingMs(o) <= 0) {
            return ReciteServer.reply(1, "订单已超时", null);
        }
        return ReciteServer.reply(3, "订单未支付", null);
    }

    private synchronized Object cancel(String orderID) {
        Order o = state.orders.get(orderID);
        if (o == null || !WAITING.equals(o.state)) {
            return ReciteServer.reply(1, "订单不可取消", null);
        }
        o.state = CANCELLED;
        server.save("pay", state);
        return ReciteServer.ok(null);
    }

    private synchronized Object saveAddress(ReciteServer.Call call) throws ReciteServer.ApiException {
        String uid = String.valueOf(uid(call));
        if (call.param("receiver").isEmpty() || call.param("phoneNumber").isEmpty() || call.param("detailedAddress").isEmpty()) {
            return ReciteServer.reply(1, "请填写完整的收货地址", null);
        }
        state.addresses.put(uid, ReciteServer.map("receiver", call.param("receiver"), "phoneNumber", call.param("phoneNumber"),
                "province", call.param("province"), "city", call.param("city"), "county", call.param("county"),
                "detailedAddress", call.param("detailedAddress")));
        server.save("pay", state);
        return ReciteServer.ok(null);
    }
}
