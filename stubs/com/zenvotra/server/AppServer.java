/*
 * Stand-in for the app's own server, which the first commit does not hold: a small HTTP server
 * that answers the app's thirteen calls (AppConstant.URL + "<name>.php") in the app's wire form,
 * the request JSON encrypted by MCrypt and sent as hex in the postData parameter, the reply JSON
 * encrypted the same way. Languages, categories, conversations and the privacy page come from
 * data.json beside it; users, progress, bookmarks and feedback are kept while it runs.
 * Start it with: mvn -q compile exec:java -Dexec.mainClass=com.zenvotra.server.AppServer
 * (port 8080, the one AppConstant.URL names; -Dexec.args=PORT for another).
 */
package com.zenvotra.server;

import com.zenvotra.utils.MCrypt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppServer {
    private final HttpServer server;
    private final JsonObject data;
    // language id of each category and level id
    private final Map<String, String> languageOfCategory = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    // both keyed by user id + ":" + post id
    private final Map<String, String> progress = new HashMap<>();
    private final Set<String> bookmarks = new HashSet<>();
    private final List<String> feedback = new ArrayList<>();

    public AppServer(int port) throws IOException {
        data = new JsonParser().parse(new InputStreamReader(AppServer.class.getResourceAsStream("data.json"), "UTF-8")).getAsJsonObject();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            String language = str(category.getAsJsonObject(), "language");
            languageOfCategory.put(str(category.getAsJsonObject(), "id"), language);
            for (JsonElement level : category.getAsJsonObject().getAsJsonArray("subcats")) {
                languageOfCategory.put(str(level.getAsJsonObject(), "id"), language);
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AppServer appServer = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("App server stand-in answering at " + appServer.url());
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void respond(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body;
        try {
            String postData = "";
            for (String pair : readAll(exchange.getRequestBody()).split("&")) {
                if (pair.startsWith("postData=")) {
                    postData = URLDecoder.decode(pair.substring("postData=".length()), "UTF-8");
                }
            }
            JsonObject request = postData.equals("") ? new JsonObject()
                    : new JsonParser().parse(new String(new MCrypt().decrypt(postData), "UTF-8")).getAsJsonObject();
            String path = exchange.getRequestURI().getPath();
            JsonObject reply = handle(path.substring(path.lastIndexOf('/') + 1), request);
            body = MCrypt.bytesToHex(new MCrypt().encrypt(reply.toString())).getBytes("UTF-8");
        } catch (Exception e) {
            code = 400;
            body = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * Answers one call, given by its name ("login.php") and its decrypted request.
     */
    public synchronized JsonObject handle(String name, JsonObject request) {
        String userId = str(request, "user_id");
        switch (name) {
            case "language.php":
                return reply(true, "", "data", data.get("languages"));
            case "category_new.php":
                return categories(str(request, "parent_category_id"));
            case "post_new.php":
                return posts(userId, str(request, "category_id"), str(request, "post_id"));
            case "postdetail.php":
                JsonObject post = findPost(str(request, "post_id"));
                return post == null ? error("This conversation does not exist") : reply(true, "", "data", withUserState(post, userId));
            case "save_progress.php":
                return saveProgress(userId, str(request, "post_id"), str(request, "is_progress"));
            case "bookmark.php":
                return bookmark(userId, str(request, "post_id"), str(request, "bookmark"));
            case "get_bookmark.php":
                return bookmarkPage(userId, str(request, "parent_category_id"), number(request, "from"), number(request, "size"));
            case "login.php":
                return login(request);
            case "registration.php":
                return register(request);
            case "change_password.php":
                return changePassword(request);
            case "feedback.php":
                return feedback(userId, str(request, "feedback"));
            case "lostpassword.php":
                return findUser("user_email", str(request, "user_email")) == null
                        ? error("No account uses this email")
                        : reply(true, "Instructions to reset your password were sent to " + str(request, "user_email"), null, null);
            case "privacy_policy.php":
                return reply(true, "", "data", data.get("privacy_policy"));
            default:
                return error("Unknown call " + name);
        }
    }

    private JsonObject categories(String languageId) {
        if (languageId.equals("")) {
            return error("Please select a language");
        }
        JsonArray list = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            if (str(category.getAsJsonObject(), "language").equals(languageId)) {
                list.add(category);
            }
        }
        return reply(true, "", "data", list);
    }

    /**
     * The conversations of a category (a level's id, or a category without levels) after the
     * given post id, in id order.
     */
    private JsonObject posts(String userId, String categoryId, String afterPostId) {
        if (!languageOfCategory.containsKey(categoryId)) {
            return error("This category does not exist");
        }
        int after = afterPostId.equals("") ? 0 : Integer.parseInt(afterPostId);
        JsonArray list = new JsonArray();
        for (JsonElement post : data.getAsJsonArray("posts")) {
            JsonObject object = post.getAsJsonObject();
            if (str(object, "category").equals(categoryId) && object.get("id").getAsInt() > after) {
                list.add(withUserState(object, userId));
            }
        }
        return reply(true, "", "data", list);
    }

    private JsonObject saveProgress(String userId, String postId, String page) {
        if (findUser("id", userId) == null || findPost(postId) == null) {
            return error("Progress could not be saved");
        }
        progress.put(userId + ":" + postId, page);
        return reply(true, "Progress saved", null, null);
    }

    private JsonObject bookmark(String userId, String postId, String bookmark) {
        if (findUser("id", userId) == null || findPost(postId) == null) {
            return error("Bookmark could not be saved");
        }
        if (bookmark.equals("1")) {
            bookmarks.add(userId + ":" + postId);
            return reply(true, "Bookmarked", null, null);
        }
        bookmarks.remove(userId + ":" + postId);
        return reply(true, "Bookmark removed", null, null);
    }

    /**
     * Page "from" (counted from 1) of the user's bookmarks in one language, "size" to a page.
     */
    private JsonObject bookmarkPage(String userId, String languageId, int from, int size) {
        if (findUser("id", userId) == null) {
            return error("Please log in to see your bookmarks");
        }
        List<JsonObject> bookmarked = new ArrayList<>();
        for (JsonElement post : data.getAsJsonArray("posts")) {
            JsonObject object = post.getAsJsonObject();
            if (bookmarks.contains(userId + ":" + str(object, "id"))
                    && languageId.equals(languageOfCategory.get(str(object, "category")))) {
                bookmarked.add(object);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(from - 1, 0) * size; i < bookmarked.size() && page.size() < size; i++) {
            page.add(withUserState(bookmarked.get(i), userId));
        }
        return reply(true, "", "data", page);
    }

    private JsonObject login(JsonObject request) {
        JsonObject user = findUser("user_email", str(request, "user_email"));
        if (user == null || str(request, "user_pass").equals("") || !str(user, "user_pass").equals(str(request, "user_pass"))) {
            return error("Wrong email or password");
        }
        user.addProperty("device_token", str(request, "device_token"));
        return reply(true, "Welcome back, " + str(user, "user_first"), "user", publicUser(user));
    }

    /**
     * Signs up by email and password, or, when a Google or Facebook id comes instead, signs in the
     * account with that id or email and makes it when there is none.
     */
    private JsonObject register(JsonObject request) {
        String email = str(request, "user_email");
        boolean social = !str(request, "gmail_id").equals("") || !str(request, "facebook_id").equals("");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error("Please enter a valid email");
        }
        JsonObject user = findUser("user_email", email);
        if (social) {
            for (String id : new String[]{"gmail_id", "facebook_id"}) {
                if (user == null && !str(request, id).equals("")) {
                    user = findUser(id, str(request, id));
                }
            }
        } else if (user != null) {
            return error("This email is already registered");
        } else if (str(request, "user_pass").equals("")) {
            return error("Please enter a password");
        } else if (!str(request, "user_pass").equals(str(request, "user_pass_confirm"))) {
            return error("Password and confirm password do not match");
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(users.size() + 1));
            for (String field : new String[]{"user_login", "user_email", "user_pass", "user_first", "user_last"}) {
                user.addProperty(field, str(request, field));
            }
            users.add(user);
        }
        for (String field : new String[]{"gmail_id", "facebook_id", "device_token"}) {
            if (!str(request, field).equals("")) {
                user.addProperty(field, str(request, field));
            }
        }
        return reply(true, "Welcome, " + str(user, "user_first"), "user", publicUser(user));
    }

    private JsonObject changePassword(JsonObject request) {
        JsonObject user = findUser("id", str(request, "user_id"));
        if (user == null) {
            return error("Please log in again");
        } else if (!str(user, "user_pass").equals(str(request, "user_old_pass"))) {
            return error("Your old password is wrong");
        } else if (str(request, "user_pass").equals("")) {
            return error("Please enter a new password");
        } else if (!str(request, "user_pass").equals(str(request, "user_pass_confirm"))) {
            return error("Password and confirm password do not match");
        }
        user.addProperty("user_pass", str(request, "user_pass"));
        return reply(true, "Your password has been changed", null, null);
    }

    private JsonObject feedback(String userId, String text) {
        if (findUser("id", userId) == null) {
            return error("Please log in to send feedback");
        } else if (text.trim().equals("")) {
            return error("Please enter your feedback");
        }
        feedback.add(userId + ": " + text);
        return reply(true, "Thank you for your feedback", null, null);
    }

    private JsonObject withUserState(JsonObject post, String userId) {
        String key = userId + ":" + str(post, "id");
        JsonObject copy = post.deepCopy();
        copy.addProperty("is_progress", progress.containsKey(key) ? progress.get(key) : "0");
        copy.addProperty("bookmark", bookmarks.contains(key) ? "1" : "0");
        int nextId = 0;
        for (JsonElement other : data.getAsJsonArray("posts")) {
            JsonObject object = other.getAsJsonObject();
            if (nextId == 0 && str(object, "category").equals(str(post, "category"))
                    && object.get("id").getAsInt() > post.get("id").getAsInt()) {
                nextId = object.get("id").getAsInt();
            }
        }
        copy.addProperty("nextid", nextId);
        return copy;
    }

    private JsonObject findPost(String postId) {
        for (JsonElement post : data.getAsJsonArray("posts")) {
            if (str(post.getAsJsonObject(), "id").equals(postId)) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findUser(String field, String value) {
        for (JsonObject user : users) {
            if (!value.equals("") && str(user, field).equalsIgnoreCase(value)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("user_pass");
        return copy;
    }

    private static JsonObject error(String message) {
        return reply(false, message, null, null);
    }

    private static JsonObject reply(boolean status, String message, String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        if (key != null) {
            reply.add(key, value);
        }
        return reply;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(JsonObject object, String key) {
        return str(object, key).equals("") ? 0 : Integer.parseInt(str(object, key));
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
