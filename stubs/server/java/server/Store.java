package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/** The server's memory: users and what they create, and the seed of practice content. */
public class Store {
    public final JsonObject seed;
    final Map<String, User> usersByToken = new HashMap<>();
    public final ChatRoutes.State chat = new ChatRoutes.State();

    Store(Server server) {
        String file = System.getProperty("server.seed", "stubs/server/seed.json");
        try {
            seed = Server.GSON.fromJson(Files.readString(Path.of(file), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    // Accounts: users by "area code + phone", and the SMS codes issued to those numbers.
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, String> codesByPhone = new HashMap<>();

    /** The last code sent to this number and not yet used (what the user reads off the SMS). */
    public synchronized String issuedCode(String areaCode, String phone) {
        return codesByPhone.get(areaCode + phone);
    }

    /** One account, as the app's User entity reads it. */
    public static class User {
        public String uuid;
        public String phone;
        public String nickname;
        public String image = "";
        transient String areaCode;
        transient boolean deleteVerified;
    }
}
