package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.Store.Collection;

/**
 * "My collection": the words and sentences a user collected on the practice screens (kept in
 * Store, made by PracticeRoutes' collection/create), listed newest first by category with paging,
 * and one entry with its word's dictionary data and its neighbours in that list. Removing one is
 * PracticeRoutes' collection/delete.
 */
class CollectionRoutes {

    static void register(Server s) {
        Store st = s.store;
        String media = "http://127.0.0.1:" + s.port() + "/media/";

        s.route("practice/collections", req -> {
            List<Collection> mine = mine(st, req.user(), req.need("category"));
            Map<String, Object> page = PracticeRoutes.page(req, mine.size());
            List<Object> items = new ArrayList<>();
            for (Collection c : PracticeRoutes.slice(mine, page)) {
                items.add(detail(c, null, null, null));
            }
            return Map.of("collections", items, "page_info", page);
        });
        s.route("practice/collection", req -> {
            Store.User u = req.user();
            long id = Long.parseLong(req.need("collection_id"));
            for (Collection c : st.collections(u)) {
                if (c.collection_id == id) {
                    List<Collection> list = mine(st, u, c.category);
                    int at = list.indexOf(c);
                    Long prev = at > 0 ? list.get(at - 1).collection_id : null;
                    Long next = at < list.size() - 1 ? list.get(at + 1).collection_id : null;
                    return Map.of("collection", detail(c, wordInfo(st, media, c), prev, next));
                }
            }
            throw new Server.ApiError(404, "收藏不存在");
        });
    }

    /** The user's collections of one category, newest first. */
    private static List<Collection> mine(Store st, Store.User u, String category) {
        List<Collection> list = new ArrayList<>();
        for (Collection c : st.collections(u)) {
            if (c.category.equals(category)) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static Map<String, Object> detail(Collection c, JsonObject wordInfo, Long prev, Long next) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", c.collection_id);
        d.put("category", c.category);
        d.put("content", c.content);
        d.put("sentence", c.sentence == null ? "" : c.sentence);
        d.put("date", c.date);
        d.put("word_info", wordInfo);
        d.put("prev_id", prev);
        d.put("next_id", next);
        return d;
    }

    /** The dictionary entry of a collected word, with its pronunciation audio; null for a sentence. */
    private static JsonObject wordInfo(Store st, String media, Collection c) {
        String word = c.content.toLowerCase(Locale.ROOT);
        for (JsonElement e : st.seed.getAsJsonObject("practice").getAsJsonArray("words")) {
            JsonObject info = e.getAsJsonObject().deepCopy();
            if ("word".equals(c.category) && word.equals(PracticeRoutes.str(info, "word"))) {
                for (JsonElement p : info.getAsJsonArray("prons")) {
                    JsonObject pron = p.getAsJsonObject();
                    pron.addProperty("sound", media + "word/" + word + "_" + PracticeRoutes.str(pron, "dialect").toLowerCase(Locale.ROOT) + ".wav");
                }
                return info;
            }
        }
        return null;
    }
}
