package standin;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The payment server (pay.portal-host.example): payment orders for every module's checkout
 * (payment/Service: create-order, GET and PUT /payment/{orderId}, verify-signature).
 *
 * No gateway can be reached from here, so no payment ever arrives: an order stays "created",
 * a signature check never passes and the update of an unpaid order is refused. A test that
 * needs the paid path sets {@code ORDERS.get(id).status = "paid"} itself; nothing here does.
 *
 * Reply of create-order and of the update (the app's pojos.CreateOrderResponseModel):
 * {"status","razorpayOrderId","amount" (paise),"currency","createdAtEpoch" (seconds),"name","email",
 * "mobileNo","psCode","moduleId","service","paymentId"} or {"error":"..."}.
 */
public final class Payments {

    /** One order, kept as created; its fields are the reply's keys. */
    public static final class Order {
        public volatile String status = "created";
        public String razorpayOrderId;
        public long amount;
        public String currency = "INR";
        public long createdAtEpoch;
        public String name;
        public String email;
        public String mobileNo;
        public String psCode;
        public String moduleId;
        public String service;
        public String paymentId;
    }

    /** Every order created, by its razorpayOrderId. */
    public static final Map<String, Order> ORDERS = new LinkedHashMap<>();

    /**
     * The fee in rupees of one record of a service (model/ServiceType name), by module id; null
     * when the service holds no such record. Each module puts its own in its install().
     */
    public static final Map<String, Function<String, Long>> FEES = new LinkedHashMap<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    private Payments() {
    }

    static void install() throws Exception {
        StandIn.pay("/payment/create-order", r -> {
            synchronized (ORDERS) {
                return createOrder(r);
            }
        });
        StandIn.pay("/payment/verify-signature", r -> StandIn.Reply.text("failed: no payment was received for this order"));
        StandIn.pay("/payment/*", r -> {
            synchronized (ORDERS) {
                Order o = ORDERS.get(r.path.substring("/payment/".length()));
                if (o == null) {
                    return error(404, "No such order");
                }
                if ("PUT".equals(r.method)) {
                    if (!"paid".equalsIgnoreCase(o.status)) {
                        return error(400, "Payment not received for order " + o.razorpayOrderId);
                    }
                    if (o.paymentId == null) {
                        o.paymentId = newId("pay_");
                    }
                }
                return StandIn.Reply.json(o);
            }
        });
    }

    /** The paid order of one record of a service, or null. */
    public static Order paidOrder(String service, String moduleId) {
        synchronized (ORDERS) {
            for (Order o : ORDERS.values()) {
                if (o.service.equals(service) && o.moduleId.equals(moduleId) && "paid".equalsIgnoreCase(o.status)) {
                    return o;
                }
            }
            return null;
        }
    }

    private static StandIn.Reply createOrder(StandIn.Request r) {
        if (!"POST".equals(r.method)) {
            return error(405, "POST only");
        }
        Function<String, Long> fee = FEES.get(r.p("service"));
        Long rupees = fee == null ? null : fee.apply(r.p("moduleId"));
        if (rupees == null) {
            return StandIn.Reply.json(java.util.Collections.singletonMap("error",
                    "No " + r.p("service") + " record " + r.p("moduleId") + " to pay for"));
        }
        // A record already paid for is not charged again: its paid order is returned.
        Order paid = paidOrder(r.p("service"), r.p("moduleId"));
        if (paid != null) {
            return StandIn.Reply.json(paid);
        }
        Order o = new Order();
        o.razorpayOrderId = newId("order_");
        o.amount = rupees * 100;
        o.createdAtEpoch = System.currentTimeMillis() / 1000;
        o.name = r.p("name");
        o.email = r.p("email");
        o.mobileNo = r.p("mobileNo");
        o.psCode = r.p("psCode");
        o.moduleId = r.p("moduleId");
        o.service = r.p("service");
        ORDERS.put(o.razorpayOrderId, o);
        StandIn.log("payment order %s: %s %s, Rs %d", o.razorpayOrderId, o.service, o.moduleId, rupees);
        return StandIn.Reply.json(o);
    }

    private static StandIn.Reply error(int code, String message) {
        StandIn.Reply json = StandIn.Reply.json(java.util.Collections.singletonMap("error", message));
        return new StandIn.Reply(code, json.type, json.body);
    }

    private static String newId(String prefix) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder(prefix);
        for (int i = 0; i < 14; i++) {
            b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return b.toString();
    }
}
