// Stand-in for the company's backend (not the real server): the chat host's dialogs and messages,
// the support review and the list of colleagues to chat with.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ChatService (https://chat.{host}/api/) and MainService.apiLoadMembers. The JSON keys are those of
 * the app's Dialog, Message, ChatUser and Feedback classes and of the DialogCreateResponse,
 * DialogsResponse, MessagesResponse and MessagesBadgeResponse envelopes. Each answer is as the
 * requesting user sees it: the name of a personal dialog is the other member's, "badge" counts the
 * messages this user has not read, "out" marks this user's own messages.
 */
public final class ChatEndpoints {

    private ChatEndpoints() {
    }

    /** A message; readBy holds the users who have read it. */
    public static final class ChatMessage {
        public int id;
        public int user;
        public String text;
        /** Seconds. */
        public long date;
        /** active, removed or systems. */
        public String status = "active";
        public List<Long> files = new ArrayList<>();
        public Set<Integer> readBy = new LinkedHashSet<>();
    }

    /** A user in a dialog: admin (the group's creator) or user; left once they exit. */
    public static final class Member {
        public int user;
        public String role = "user";
        public boolean left;
    }

    /** A dialog: personal (two colleagues), group, garnetix (with support) or support (a client). */
    public static final class ChatDialog {
        public int id;
        public int company;
        public String concept;
        /** The group's name (other dialogs are named after the other side). */
        public String name;
        /** Seconds. */
        public long created;
        public List<Member> members = new ArrayList<>();
        public Set<Integer> favorite = new LinkedHashSet<>();
        public Set<Integer> muted = new LinkedHashSet<>();
        public List<ChatMessage> messages = new ArrayList<>();
        /** A review support asks for (the app's Feedback JSON), until it is answered or dismissed. */
        public JsonObject feedback;
        /** The answer to it: rating, options, comment and the managers' ratings. */
        public JsonObject review;

        Member member(int userId) {
            for (Member m : members) {
                if (m.user == userId && !m.left) {
                    return m;
                }
            }
            return null;
        }

        long updated() {
            return messages.isEmpty() ? created : messages.get(messages.size() - 1).date;
        }
    }

    /** A support manager (no user of the app): answers the garnetix dialogs. */
    public static final class Manager {
        public int id;
        public String name;
    }

    /** The chat's data: seed keys "dialogs" and "chat_support" {name, managers}. */
    public static final class ChatData {
        public final List<ChatDialog> dialogs = new ArrayList<>();
        public String supportName = "";
        public final List<Manager> managers = new ArrayList<>();

        ChatData(Store store) {
            for (ChatDialog d : store.seedList("dialogs", ChatDialog.class)) {
                dialogs.add(d);
                store.usedId(d.id);
                for (ChatMessage m : d.messages) {
                    store.usedId(m.id);
                }
            }
            JsonElement support = store.seed.get("chat_support");
            if (support != null && support.isJsonObject()) {
                JsonObject s = support.getAsJsonObject();
                supportName = s.has("name") ? s.get("name").getAsString() : "";
                if (s.has("managers")) {
                    for (JsonElement m : s.getAsJsonArray("managers")) {
                        Manager manager = Store.SEED_GSON.fromJson(m, Manager.class);
                        managers.add(manager);
                        store.usedId(manager.id);
                    }
                }
            }
        }

        public ChatDialog dialog(int id) {
            for (ChatDialog d : dialogs) {
                if (d.id == id) {
                    return d;
                }
            }
            return null;
        }

        ChatMessage message(int id) {
            for (ChatDialog d : dialogs) {
                for (ChatMessage m : d.messages) {
                    if (m.id == id) {
                        return m;
                    }
                }
            }
            return null;
        }

        ChatDialog dialogOf(ChatMessage message) {
            for (ChatDialog d : dialogs) {
                if (d.messages.contains(message)) {
                    return d;
                }
            }
            return null;
        }

        /** The dialogs of the company that the user is in, newest first. */
        List<ChatDialog> dialogsOf(int company, int userId) {
            List<ChatDialog> list = new ArrayList<>();
            for (ChatDialog d : dialogs) {
                if (d.company == company && d.member(userId) != null) {
                    list.add(d);
                }
            }
            list.sort((a, b) -> Long.compare(b.updated(), a.updated()));
            return list;
        }
    }

    /** The chat's data in the store (made from the seed on first use). */
    public static ChatData data(Store store) {
        return store.part(ChatData.class, ChatData::new);
    }

    static ChatData data(Request r) {
        return data(r.store);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The messages of the dialog that the user has not read (others', not removed or system). */
    static int unread(ChatDialog d, int userId) {
        int n = 0;
        for (ChatMessage m : d.messages) {
            if (m.user != userId && "active".equals(m.status) && !m.readBy.contains(userId)) {
                n++;
            }
        }
        return n;
    }

    /** The dialog the request names (dialog=id) if the user is in it; 404 otherwise. */
    static ChatDialog myDialog(Request r, Store.User me) throws ApiException {
        ChatDialog d = data(r).dialog(r.intParam("dialog", 0));
        if (d == null || d.member(me.id) == null) {
            throw ApiException.notFound("Диалог не найден");
        }
        return d;
    }

    static String userName(Request r, int id) {
        Store.User u = r.store.users.get(id);
        if (u != null) {
            return u.name;
        }
        for (Manager m : data(r).managers) {
            if (m.id == id) {
                return m.name;
            }
        }
        return "";
    }

    /** ServerFile as ServerImageDeserializer reads it (the form FileEndpoints answers an upload with). */
    static JsonArray serverFile(FileEndpoints.StoredFile file) {
        int dot = file.name.lastIndexOf('.');
        String extension = dot < 0 ? "" : file.name.substring(dot + 1);
        JsonArray fields = new JsonArray();
        fields.add("0");
        fields.add(String.valueOf(file.id));
        fields.add(file.path());
        fields.add(dot < 0 ? file.name : file.name.substring(0, dot));
        fields.add("");
        fields.add(extension);
        fields.add(String.valueOf(file.bytes.length));
        JsonArray json = new JsonArray();
        boolean image = file.contentType.startsWith("image/")
                || List.of("jpg", "jpeg", "png", "webp").contains(extension.toLowerCase());
        json.add(image ? "image" : "file");
        json.add(fields.toString());
        return json;
    }

    /** common/entity/Message.kt as the user sees it. */
    static JsonObject message(Request r, ChatMessage m, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("user_id", m.user);
        o.addProperty("user_name", userName(r, m.user));
        o.addProperty("status", m.status);
        o.addProperty("text", m.text == null ? "" : m.text);
        int readers = 0;
        for (int u : m.readBy) {
            if (u != m.user) readers++;
        }
        o.addProperty("read", readers);
        o.addProperty("emoji", 0);
        o.addProperty("out", m.user == viewer ? 1 : 0);
        o.addProperty("seen", m.user == viewer || m.readBy.contains(viewer) ? 1 : 0);
        o.addProperty("date", m.date);
        JsonArray files = new JsonArray();
        for (long id : m.files) {
            FileEndpoints.StoredFile f = r.store.files.get(id);
            if (f != null) {
                files.add(serverFile(f));
            }
        }
        o.add("joining", files);
        return o;
    }

    /** common/entity/Dialog.kt as the user sees it, with its last message. */
    static JsonObject dialog(Request r, ChatDialog d, int viewer) {
        ChatData data = data(r);
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        String name = d.name;
        if ("garnetix".equals(d.concept)) {
            name = data.supportName;
        } else if (!"group".equals(d.concept)) {
            for (Member m : d.members) {
                if (m.user != viewer) {
                    name = userName(r, m.user);
                }
            }
        }
        o.addProperty("name", name == null ? "" : name);
        o.addProperty("online", 0);
        o.addProperty("date", d.updated());
        o.addProperty("created", d.created);
        o.addProperty("badge", unread(d, viewer));
        if (!d.messages.isEmpty()) {
            o.add("msg", message(r, d.messages.get(d.messages.size() - 1), viewer));
        }
        o.addProperty("is_favorite", d.favorite.contains(viewer));
        o.addProperty("concept", d.concept);
        o.addProperty("notify", !d.muted.contains(viewer));
        int count = 0;
        for (Member m : d.members) {
            if (!m.left) count++;
        }
        o.addProperty("users_count", count);
        Member me = d.member(viewer);
        if (me != null && "admin".equals(me.role)) {
            o.addProperty("role", "admin");
        }
        if (d.feedback != null) {
            o.add("feedback", d.feedback);
        }
        return o;
    }

    /** common/entity/ChatUser.kt: a colleague (staff), a support manager (support) or a client. */
    static JsonObject chatUser(Request r, int id, String role, boolean left) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", userName(r, id));
        Store.User u = r.store.users.get(id);
        if (u != null) {
            o.addProperty("number", u.phone);
        }
        o.addProperty("online", false);
        o.addProperty("role", role);
        o.addProperty("status", left ? "removed" : "active");
        o.addProperty("type", u != null ? "staff" : "support");
        return o;
    }

    /** DialogCreateResponse.Data: the dialog, its users {list: {id: ChatUser}} and messages. */
    static JsonObject dialogAnswer(Request r, ChatDialog d, int viewer, boolean users, boolean messages) {
        JsonObject data = new JsonObject();
        data.add("dialog", dialog(r, d, viewer));
        if (users) {
            JsonObject list = new JsonObject();
            for (Member m : d.members) {
                list.add(String.valueOf(m.user), chatUser(r, m.user, m.role, m.left));
            }
            JsonObject u = new JsonObject();
            u.add("list", list);
            u.addProperty("total", list.size());
            u.addProperty("more", false);
            data.add("users", u);
        }
        if (!d.messages.isEmpty()) {
            data.add("msg", message(r, d.messages.get(d.messages.size() - 1), viewer));
        }
        if (messages) {
            data.add("messages", page(r, d.messages, viewer));
        }
        return data;
    }

    /** Up to 30 of the messages, newest first, and how many there were (the app pages by it). */
    static JsonObject page(Request r, List<ChatMessage> messages, int viewer) {
        JsonArray list = new JsonArray();
        for (int i = messages.size() - 1; i >= 0 && list.size() < 30; i--) {
            list.add(message(r, messages.get(i), viewer));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", messages.size());
        o.addProperty("more", messages.size() > list.size());
        return o;
    }

    /** The values of the form fields or query parameters named prefix[...], in the order sent. */
    static List<String> indexed(Request r, String prefix) {
        List<String> values = new ArrayList<>();
        for (Map<String, List<String>> map : List.of(r.form, r.query)) {
            for (Map.Entry<String, List<String>> e : map.entrySet()) {
                if (e.getKey().startsWith(prefix + "[")) {
                    values.addAll(e.getValue());
                }
            }
        }
        return values;
    }

    /** A new message of the user from the request's text and files[i] (uploaded file ids). */
    static ChatMessage newMessage(Request r, Store.User me) throws ApiException {
        ChatMessage m = new ChatMessage();
        m.user = me.id;
        m.text = r.param("text") == null ? "" : r.param("text");
        for (String id : indexed(r, "files")) {
            try {
                if (r.store.files.containsKey(Long.parseLong(id))) {
                    m.files.add(Long.parseLong(id));
                    continue;
                }
            } catch (NumberFormatException ignored) {
                // falls through to the error below
            }
            throw ApiException.badRequest("FILE_NOT_FOUND", "Файл не найден");
        }
        if (m.text.trim().isEmpty() && m.files.isEmpty()) {
            throw ApiException.badRequest("EMPTY_MESSAGE", "Сообщение пустое");
        }
        m.id = r.store.nextId();
        m.date = now();
        m.readBy.add(me.id);
        return m;
    }

    static void register(Routes routes) {
        // ChatService.apiLoadDialogs: DialogsRequest (interface, msg, time, fresh, concept, favorite,
        // query), v -> DialogsResponse {list: [Dialog], more}. time (seconds) pages back: only
        // dialogs updated before it; 0 is the first page.
        routes.get(Routes.CHAT, "dialogs", r -> {
            Store.User me = r.user();
            Store.Company company = r.company();
            long time = r.param("time") == null ? 0 : Long.parseLong(r.param("time"));
            String concept = r.param("concept");
            boolean favorite = "1".equals(r.param("favorite"));
            String query = r.param("query");
            JsonArray list = new JsonArray();
            boolean more = false;
            for (ChatDialog d : data(r).dialogsOf(company.id, me.id)) {
                if ((time > 0 && d.updated() >= time) || (concept != null && !concept.equals(d.concept))
                        || (favorite && !d.favorite.contains(me.id))) {
                    continue;
                }
                JsonObject json = dialog(r, d, me.id);
                if (query != null && !json.get("name").getAsString().toLowerCase().contains(query.toLowerCase())) {
                    continue;
                }
                if (list.size() == 20) {
                    more = true;
                    break;
                }
                list.add(json);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("more", more);
            return data;
        });

        // ChatService.apiLoadChatBadge: interface, company -> MessagesBadgeResponse {count, list:
        // {dialog id: unread}}: the messages the user has not read, in all and per dialog.
        routes.post(Routes.CHAT, "dialogs/unreaded", r -> {
            Store.User me = r.user();
            Store.Company company = r.company();
            int count = 0;
            JsonObject list = new JsonObject();
            for (ChatDialog d : data(r).dialogsOf(company.id, me.id)) {
                int n = unread(d, me.id);
                if (n > 0) {
                    list.addProperty(String.valueOf(d.id), n);
                    count += n;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            data.add("list", list);
            return data;
        });

        // ChatService.apiDialogLoad: DialogRequest (dialog, users, messages, msg, user, concept) ->
        // DialogCreateResponse. Without a dialog id, the user's dialog with support (concept
        // garnetix) or with the given user; when there is none yet, DIALOG_NOT_FOUND in the
        // envelope of a 200 answer, which the app checks for (it then opens an empty dialog that
        // its first message creates).
        routes.get(Routes.CHAT, "dialog/get", r -> {
            Store.User me = r.user();
            Store.Company company = r.company();
            ChatDialog found = null;
            if (r.intParam("dialog", 0) != 0) {
                found = myDialog(r, me);
            } else {
                int other = r.intParam("user", 0);
                boolean support = "garnetix".equals(r.param("concept"));
                for (ChatDialog d : data(r).dialogsOf(company.id, me.id)) {
                    boolean oneToOne = !"group".equals(d.concept) && !"garnetix".equals(d.concept);
                    if (support ? "garnetix".equals(d.concept) : oneToOne && d.member(other) != null && other != me.id) {
                        found = d;
                        break;
                    }
                }
                if (found == null) {
                    throw new ApiException(200, "DIALOG_NOT_FOUND", "Диалог не найден");
                }
            }
            return dialogAnswer(r, found, me.id, "1".equals(r.param("users")), "1".equals(r.param("messages")));
        });

        // ChatService.apiLoadMessages: MessagesRequest (dialog, last) -> MessagesResponse {list,
        // total}: up to 30 messages before the message last, newest first.
        routes.get(Routes.CHAT, "dialog/messages", r -> {
            Store.User me = r.user();
            ChatDialog d = myDialog(r, me);
            int last = r.intParam("last", 0);
            List<ChatMessage> older = new ArrayList<>();
            for (ChatMessage m : d.messages) {
                if (m.id == last) break;
                older.add(m);
            }
            return page(r, older, me.id);
        });

        // ChatService.apiSendMessage: SendMessageRequest (token, dialog, text, files[i]) ->
        // MessageResponse (the message with its id and date).
        routes.post(Routes.CHAT, "dialog/message", r -> {
            Store.User me = r.user();
            ChatDialog d = myDialog(r, me);
            ChatMessage m = newMessage(r, me);
            d.messages.add(m);
            return message(r, m, me.id);
        });

        // ChatService.apiReadMessages: ReadMessagesRequest (token, dialog, msg[i]) -> ErrorResponse.
        routes.post(Routes.CHAT, "dialog/read", r -> {
            Store.User me = r.user();
            ChatDialog d = myDialog(r, me);
            List<String> ids = indexed(r, "msg");
            for (ChatMessage m : d.messages) {
                if (ids.contains(String.valueOf(m.id))) {
                    m.readBy.add(me.id);
                }
            }
            return JsonNull.INSTANCE;
        });

        // ChatService.apiDialogCreate: DialogCreateRequest (concept; personal/support/garnetix:
        // user, text, files[i], favorite; group: name, users[$i]), v -> DialogCreateResponse. A
        // personal dialog that exists already gets the message instead of a second dialog.
        routes.post(Routes.CHAT, "dialog/create", r -> {
            Store.User me = r.user();
            Store.Company company = r.company();
            ChatData data = data(r);
            String concept = r.require("concept");
            ChatDialog d = null;
            if (concept.equals("group")) {
                String name = r.param("name") == null ? "" : r.param("name").trim();
                if (name.isEmpty()) {
                    throw ApiException.badRequest("NAME_REQUIRED", "Укажите название группы");
                }
                d = new ChatDialog();
                d.concept = concept;
                d.name = name;
                Member admin = new Member();
                admin.user = me.id;
                admin.role = "admin";
                d.members.add(admin);
                for (String id : indexed(r, "users")) {
                    int userId = Integer.parseInt(id);
                    if (company.staffOf(userId) == null) {
                        throw ApiException.badRequest("USER_NOT_FOUND", "Сотрудник не найден");
                    }
                    if (d.member(userId) == null) {
                        Member m = new Member();
                        m.user = userId;
                        d.members.add(m);
                    }
                }
            } else {
                int other = r.intParam("user", 0);
                for (ChatDialog existing : data.dialogsOf(company.id, me.id)) {
                    if (concept.equals(existing.concept) && (concept.equals("garnetix") || existing.member(other) != null)) {
                        d = existing;
                    }
                }
                if (d == null) {
                    d = new ChatDialog();
                    d.concept = concept;
                    Member self = new Member();
                    self.user = me.id;
                    d.members.add(self);
                    if (concept.equals("garnetix")) {
                        for (Manager manager : data.managers) {
                            Member m = new Member();
                            m.user = manager.id;
                            d.members.add(m);
                        }
                    } else {
                        if (company.staffOf(other) == null || other == me.id) {
                            throw ApiException.badRequest("USER_NOT_FOUND", "Собеседник не найден");
                        }
                        Member m = new Member();
                        m.user = other;
                        d.members.add(m);
                    }
                }
            }
            ChatMessage first = r.param("text") != null || !indexed(r, "files").isEmpty() ? newMessage(r, me) : null;
            if (d.id == 0) {
                d.id = r.store.nextId();
                d.company = company.id;
                d.created = now();
                data.dialogs.add(d);
            }
            if (first != null) {
                d.messages.add(first);
            }
            if ("1".equals(r.param("favorite"))) {
                d.favorite.add(me.id);
            }
            return dialogAnswer(r, d, me.id, true, false);
        });

        // ChatService.apiExitDialog: dialog -> ErrorResponse. The user leaves; the dialog is no
        // longer in their list.
        routes.get(Routes.CHAT, "dialog/exit", r -> {
            Store.User me = r.user();
            myDialog(r, me).member(me.id).left = true;
            return JsonNull.INSTANCE;
        });

        // ChatService.apiFavorite: dialog -> FavoriteResponse {value}: pins or unpins it for the user.
        routes.get(Routes.CHAT, "dialog/favorite", r -> {
            Store.User me = r.user();
            ChatDialog d = myDialog(r, me);
            if (!d.favorite.remove(me.id)) {
                d.favorite.add(me.id);
            }
            JsonObject data = new JsonObject();
            data.addProperty("value", d.favorite.contains(me.id));
            return data;
        });

        // ChatService.apiSetupDialogNotification: dialog -> DialogNotifyResponse {is_notify}: turns
        // the dialog's notifications off or on for the user.
        routes.get(Routes.CHAT, "dialog/notify", r -> {
            Store.User me = r.user();
            ChatDialog d = myDialog(r, me);
            if (!d.muted.remove(me.id)) {
                d.muted.add(me.id);
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_notify", !d.muted.contains(me.id));
            return data;
        });

        // ChatService.apiChatWriting: dialog -> ErrorResponse (the others would get a "writing" push).
        routes.get(Routes.CHAT, "dialog/writing", r -> {
            myDialog(r, r.user());
            return JsonNull.INSTANCE;
        });

        // ChatService.apiGetMessage: id -> MessageResponse.
        routes.get(Routes.CHAT, "message/get", r -> {
            Store.User me = r.user();
            ChatMessage m = data(r).message(r.intParam("id", 0));
            if (m == null || data(r).dialogOf(m).member(me.id) == null) {
                throw ApiException.notFound("Сообщение не найдено");
            }
            return message(r, m, me.id);
        });

        // ChatService.apiRemoveMessage: id, v -> MessageResponse: the user's own message, removed.
        routes.get(Routes.CHAT, "message/remove", r -> {
            Store.User me = r.user();
            ChatMessage m = data(r).message(r.intParam("id", 0));
            if (m == null || m.user != me.id) {
                throw ApiException.notFound("Сообщение не найдено");
            }
            m.status = "removed";
            m.text = "";
            m.files.clear();
            return message(r, m, me.id);
        });

        // ChatService.apiSendFeedback: {feedback_uuid}, FeedbackRequest (rating, options[i],
        // comment, users[id][rating]) -> FeedbackUpdateResponse {id, link, rating, comment}. A top
        // rating gets the link to rate the app (on the main host's pages).
        routes.post(Routes.CHAT, "feedback/update/{uuid}", r -> {
            Store.User me = r.user();
            ChatDialog d = feedbackDialog(r, me);
            int rating = r.intParam("rating", 0);
            if (rating < 1 || rating > 5) {
                throw ApiException.badRequest("RATING_REQUIRED", "Поставьте оценку");
            }
            JsonObject review = new JsonObject();
            review.addProperty("rating", rating);
            JsonArray options = new JsonArray();
            indexed(r, "options").forEach(options::add);
            review.add("options", options);
            review.addProperty("comment", r.param("comment") == null ? "" : r.param("comment"));
            JsonObject users = new JsonObject();
            for (Map.Entry<String, List<String>> e : r.form.entrySet()) {
                if (e.getKey().startsWith("users[") && e.getKey().endsWith("][rating]")) {
                    users.addProperty(e.getKey().substring(6, e.getKey().indexOf(']')), Integer.parseInt(e.getValue().get(0)));
                }
            }
            review.add("users", users);
            d.review = review;
            JsonObject data = new JsonObject();
            data.addProperty("id", d.feedback.get("id").getAsString());
            data.addProperty("rating", rating);
            data.add("comment", review.get("comment"));
            if (rating == 5) {
                JsonObject link = new JsonObject();
                link.addProperty("id", 1);
                link.addProperty("name", "app");
                link.addProperty("link", "https://" + r.baseHost + "/app/review");
                data.add("link", link);
            }
            d.feedback = null;
            return data;
        });

        // ChatService.apiRemoveFeedback: {feedback_uuid} -> ErrorResponse: the review is dismissed.
        routes.get(Routes.CHAT, "feedback/delete/{uuid}", r -> {
            feedbackDialog(r, r.user()).feedback = null;
            return JsonNull.INSTANCE;
        });

        // MainService.apiLoadMembers: MembersRequest (type staff/client, query, limit, offset,
        // dialog) -> MembersResponse {list: [ChatUser], total, offset}: the company's staff the user
        // can write to (not already in the dialog). No client of the app's users is kept, so the
        // client list is empty.
        routes.get(Routes.MAIN, "owner/chat/users", r -> {
            Store.User me = r.user();
            Store.Company company = r.company();
            String query = r.param("query") == null ? "" : r.param("query").toLowerCase();
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 0);
            ChatDialog in = r.intParam("dialog", 0) == 0 ? null : myDialog(r, me);
            List<JsonObject> all = new ArrayList<>();
            if (!"client".equals(r.param("type"))) {
                for (Store.Staff s : company.staff) {
                    Store.User u = r.store.users.get(s.user);
                    if (u == null || u.id == me.id || (in != null && in.member(u.id) != null)
                            || !u.name.toLowerCase().contains(query)) {
                        continue;
                    }
                    JsonObject user = chatUser(r, u.id, null, false);
                    user.remove("role");
                    all.add(user);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = offset; i < all.size() && (limit <= 0 || list.size() < limit); i++) {
                list.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", all.size());
            data.addProperty("offset", offset);
            return data;
        });
    }

    /** The user's dialog whose pending review has the path's uuid. */
    static ChatDialog feedbackDialog(Request r, Store.User me) throws ApiException {
        for (ChatDialog d : data(r).dialogs) {
            if (d.feedback != null && d.member(me.id) != null
                    && r.pathParam("uuid").equals(d.feedback.get("id").getAsString())) {
                return d;
            }
        }
        throw ApiException.notFound("Отзыв не найден");
    }
}
