package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * VIP: products, FAQ, free-VIP offers, orders, invitation bonuses, push registration id. There is no
 * payment service: an order is created unpaid and stays so (it expires when its payment window ends),
 * so no order makes anyone VIP here.
 */
public class VipRoutes {
    /** Minutes an order waits for payment before it expires. */
    static final long PAY_WINDOW_MS = 15 * 60 * 1000L;

    /** Orders and invitation bonuses, kept in the Store. */
    static class State {
        final List<Order> orders = new ArrayList<>();
        final List<Bonus> bonuses = new ArrayList<>();
    }

    static class Order {
        int id;
        String orderNo;
        Store.User user;
        JsonObject product;
        long created;
        String status = "pending";
    }

    /** An accepted invitation: hours for the inviter and for the friend who accepted. */
    static class Bonus {
        Store.User inviter;
        Store.User invitee;
        int inviterHours;
        int inviteeHours;
        long time;
    }

    static void register(Server s) {
        Store store = s.store;
        JsonObject vip = store.seed.getAsJsonObject("vip");
        s.route("products", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : vip.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (req.str("category") == null || req.str("category").equals(p.get("category").getAsString())) {
                    list.add(product(p));
                }
            }
            list.sort(Comparator.comparingInt(p -> p.get("sequence").getAsInt()));
            return page(req, list, "products", p -> p);
        });
        s.route("meta", req -> {
            JsonElement meta = vip.getAsJsonObject("meta").get(req.need("meta_key"));
            if (meta == null) {
                throw new Server.ApiError(404, "没有这项内容");
            }
            return meta;
        });
        s.route("vip/free", req -> {
            Store.User u = req.userOrNull();
            JsonArray list = vip.getAsJsonArray("free_vip").deepCopy();
            for (JsonElement e : list) {
                // the free trial can be had once
                if (u != null && u.vip_info.free_trial && "vip_free".equals(e.getAsJsonObject().get("unique_name").getAsString())) {
                    e.getAsJsonObject().addProperty("status", "disable");
                }
            }
            return list;
        });
        s.route("orders/create", req -> {
            Store.User u = req.user();
            if (!"alipay".equals(req.need("provider"))) {
                throw new Server.ApiError(422, "不支持的支付方式");
            }
            JsonObject product = null;
            for (JsonElement e : vip.getAsJsonArray("products")) {
                if (e.getAsJsonObject().get("id").getAsInt() == req.num("product_id", -1)) {
                    product = e.getAsJsonObject();
                }
            }
            if (product == null) {
                throw new Server.ApiError(404, "商品不存在");
            }
            if (!product.get("currency").getAsString().equals(req.need("currency"))) {
                throw new Server.ApiError(422, "币种不符");
            }
            Order o = new Order();
            o.id = store.vip.orders.size() + 1;
            o.created = System.currentTimeMillis();
            o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.created)) + String.format("%06d", o.id);
            o.user = u;
            o.product = product;
            store.vip.orders.add(o);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", o.id);
            info.put("order_no", o.orderNo);
            info.put("currency", product.get("currency").getAsString());
            info.put("total_amount", product.get("price").getAsInt());
            info.put("provider", "alipay");
            info.put("status", o.status);
            info.put("product", Map.of("category", product.get("category").getAsString(), "id", o.product.get("id").getAsInt()));
            // the order string the payment SDK is handed
            info.put("payment", Map.of("alipay", "out_trade_no=" + o.orderNo + "&total_amount=" + product.get("price").getAsInt() / 100.0
                    + "&subject=" + product.get("label").getAsString()));
            return info;
        });
        s.route("orders", req -> {
            Store.User u = req.user();
            List<Order> mine = new ArrayList<>();
            for (int i = store.vip.orders.size() - 1; i >= 0; i--) {
                if (store.vip.orders.get(i).user == u) {
                    mine.add(store.vip.orders.get(i));
                }
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return page(req, mine, "orders", o -> {
                if ("pending".equals(o.status) && System.currentTimeMillis() > o.created + PAY_WINDOW_MS) {
                    o.status = "expired";
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("product_name", o.product.get("label").getAsString());
                m.put("currency_symbol", o.product.get("currency_symbol_without_text").getAsString());
                m.put("total_amount", o.product.get("price").getAsInt());
                m.put("status", o.status);
                m.put("expiry_date", format.format(new Date(o.created + PAY_WINDOW_MS)));
                return m;
            });
        });
        s.route("push/registration", req -> {
            req.user().registration_id = req.need("registration_id");
            return null;
        });
        s.route("bonus/share_info", req -> {
            Store.User u = req.user();
            JsonObject share = vip.getAsJsonObject("share");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("title", share.get("title").getAsString());
            info.put("content", share.get("content").getAsString());
            info.put("url", share.get("link").getAsString() + u.uuid);
            info.put("image_url", "");
            return Map.of("copy", info, "wechat", info);
        });
        s.route("bonus/rules", req -> vip.get("share_rules"));
        s.route("bonus/ranking", req -> {
            Map<Store.User, Map<String, Object>> byUser = new LinkedHashMap<>();
            for (Bonus b : store.vip.bonuses) {
                Map<String, Object> row = byUser.computeIfAbsent(b.inviter, VipRoutes::totals);
                row.put("invitation_count", (int) row.get("invitation_count") + 1);
                row.put("invitation_bonus", (int) row.get("invitation_bonus") + b.inviterHours);
                row.put("total_bonus", (int) row.get("total_bonus") + b.inviterHours);
            }
            List<Map<String, Object>> list = new ArrayList<>(byUser.values());
            list.sort(Comparator.comparingInt(r -> -(int) r.get("total_bonus")));
            return list.subList(0, Math.min(10, list.size()));
        });
        s.route("bonus/info", req -> {
            Store.User u = req.user();
            String mode = req.str("mode");
            int invited = 0, invitedHours = 0, accepted = 0, acceptedHours = 0, remaining = 0;
            List<Bonus> detail = new ArrayList<>();
            for (int i = store.vip.bonuses.size() - 1; i >= 0; i--) {
                Bonus b = store.vip.bonuses.get(i);
                int hours = b.inviter == u ? b.inviterHours : b.invitee == u ? b.inviteeHours : -1;
                if (hours < 0) {
                    continue;
                }
                if (b.inviter == u) {
                    invited++;
                    invitedHours += hours;
                } else {
                    accepted++;
                    acceptedHours += hours;
                }
                // bonus hours run from the moment they are granted
                remaining += Math.max(0, hours - (int) ((System.currentTimeMillis() - b.time) / 3600000));
                if (mode == null || mode.equals(b.inviter == u ? "invite" : "accept")) {
                    detail.add(b);
                }
            }
            Map<String, Object> info = page(req, detail, "detail", b -> {
                Map<String, Object> row = totals(u);
                Store.User friend = b.inviter == u ? b.invitee : b.inviter;
                row.put("friend_nickname", friend.nickname);
                row.put("friend_image_url", friend.image);
                row.put("way", b.inviter == u ? "invite" : "accept");
                row.put("bonus", b.inviter == u ? b.inviterHours : b.inviteeHours);
                return row;
            });
            info.put("invitation_count", invited);
            info.put("invitation_bonus", invitedHours);
            info.put("acception_count", accepted);
            info.put("acception_bonus", acceptedHours);
            info.put("total_bonus", invitedHours + acceptedHours);
            info.put("remaining_hours", remaining);
            return info;
        });
    }

    /**
     * The friend signs up through the inviter's share link (the link's web page, outside the app, makes
     * this call): both get bonus hours. A user accepts one invitation at most, and not their own.
     */
    public static void acceptInvitation(Store store, String inviteCode, Store.User friend) throws Server.ApiError {
        synchronized (store) {
            Store.User inviter = null;
            for (Store.User u : store.usersByPhone.values()) {
                if (u.uuid.equals(inviteCode)) {
                    inviter = u;
                }
            }
            if (inviter == null || inviter == friend) {
                throw new Server.ApiError(422, "邀请码无效");
            }
            for (Bonus b : store.vip.bonuses) {
                if (b.invitee == friend) {
                    throw new Server.ApiError(422, "已接受过邀请");
                }
            }
            Bonus b = new Bonus();
            b.inviter = inviter;
            b.invitee = friend;
            b.inviterHours = store.seed.getAsJsonObject("vip").get("invite_hours").getAsInt();
            b.inviteeHours = store.seed.getAsJsonObject("vip").get("accept_hours").getAsInt();
            b.time = System.currentTimeMillis();
            store.vip.bonuses.add(b);
        }
    }

    private static Map<String, Object> totals(Store.User u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_nickname", u.nickname);
        row.put("user_image_url", u.image);
        row.put("invitation_count", 0);
        row.put("invitation_bonus", 0);
        row.put("total_bonus", 0);
        return row;
    }

    /** A product as the app reads it, its validity under fulfillment. */
    private static JsonObject product(JsonObject seed) {
        JsonObject p = seed.deepCopy();
        JsonObject fulfillment = new JsonObject();
        fulfillment.add("paid_class", new JsonArray());
        fulfillment.add("validity_days", p.remove("validity_days"));
        p.add("fulfillment", fulfillment);
        p.add("format_fulfillment", fulfillment.deepCopy());
        return p;
    }

    /** One page of the list (page from 1, page_size items) under the key, with the app's page_info. */
    private static <T> Map<String, Object> page(Req req, List<T> all, String key, Function<T, Object> row) {
        int size = Math.max(1, req.num("page_size", 20));
        int totalPages = Math.max(1, (all.size() + size - 1) / size);
        int page = Math.max(1, req.num("page", 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(row.apply(all.get(i)));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("current_page", page);
        info.put("total_pages", totalPages);
        info.put("total_count", all.size());
        info.put("next_page", page < totalPages ? page + 1 : null);
        info.put("prev_page", page > 1 ? page - 1 : null);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, rows);
        out.put("page_info", info);
        return out;
    }
}
