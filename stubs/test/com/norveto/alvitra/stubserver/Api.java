// Stand-in for the app's HTTP server, part two (StubServer is the server): the in-memory state and
// the endpoints under /v1/ that the app's code calls, answered from the request and that state.
package com.norveto.alvitra.stubserver;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's HTTP server (see StubServer): the in-memory state and the endpoints under
 * /v1/, as the app's code calls them. Replies are {code, msg, message, data}; code "0" is success.
 * Error codes: 1 bad request, 2 not logged in (headers token and packageName), 10 no such account,
 * 11 wrong password, 12 wrong verification code, 13 phone or email used by another account,
 * 20 no such meeting, 21 no such room (or not yours), 22 wrong host password, 23 room already yours,
 * 24 room booked at that time, 25 only the organiser may do this, 30 no organisation for the email,
 * 26 no interpretation channel, 43 more participants than the room holds, 76 not a member of that
 * organisation (data.orgId), 84 no rooms; the version check answers "2002"/"success".
 */
final class Api {
    /** Paths (after /v1/) that need no login; "*" is one path segment. */
    private static final String[] OPEN = {"mobile/user/login", "mobile/user/sendMsgNew", "mobile/user/checkCode",
            "mobile/user/forgetPasswork", "mobile/nodeConfig/list", "mobile/advertisement", "mobile/advertisement/*/display",
            "mobile/advertisement/*/click", "mobile/advertisement/*/duration", "MeetingRoomNum", "accounts/*/updateInfo",
            "mobile/meeting/room", "mobile/meeting/translate/channelList", "mobile/meeting/chat/*", "mobile/pexip/version",
            "mobile/permission/token", "mobile/log/saveMsg", "mobile/shortLink", "mobile/common/upload"};
    private static final String[] LOGGED_IN = {"mobile/user/signOut", "mobile/users/sms", "mobile/users/phoneBind",
            "mobile/users/passwork", "mobile/users/logout", "mobile/users/info", "mobile/users/sendEmail", "mobile/users/email",
            "mobile/users/feeback", "mobile/users/checkOrgEmail", "mobile/users/orgEmail", "mobile/users/authonOrg",
            "mobile/users/changeAuthonOrg/*", "mobile/users/type/vmr", "mobile/users/type/vmr/*", "mobile/users/*/department",
            "mobile/users/*/departmentUser", "mobile/meetingAccount/*/accountUser", "mobile/meeting/allList",
            "mobile/meeting/invite", "mobile/meeting/type/days", "mobile/meeting/time", "mobile/meeting/reservation",
            "mobile/meeting/reservation/*", "mobile/meeting/getTels", "mobile/meeting/add_invitation_members/*",
            "mobile/meeting/remove_invitation_members/*", "mobile/space/file", "mobile/space/file/sign", "mobile/space/file/*"};

    final JsonObject seed;                                            // the live state (its arrays are users, orgs, ...)
    private final JsonArray users, orgs, rooms, meetings;
    private final Map<String, String> sessions = new HashMap<>();     // token -> user id
    final Map<String, String> codes = new HashMap<>();                // phone or email -> code sent
    private final Map<String, String> orgEmails = new HashMap<>();    // user id -> organisation email verified
    final Map<String, byte[]> files = new HashMap<>();                // path -> content
    final Map<String, String> shortLinks = new HashMap<>();         // "/s/key" -> long URL
    private final Map<Long, JsonObject> spaceFiles = new HashMap<>();
    final List<String> received = new ArrayList<>();          // logs, feedback, invitations, ad statistics
    private final Random random = new Random();
    private long nextId = 1000;

    Api(JsonObject seed) {
        this.seed = seed;
        users = seed.getAsJsonArray("users");
        orgs = seed.getAsJsonArray("organisations");
        rooms = seed.getAsJsonArray("rooms");
        meetings = seed.getAsJsonArray("meetings");
        long now = now();
        for (JsonElement e : meetings) {
            JsonObject m = e.getAsJsonObject();
            long start = now + m.get("startInMinutes").getAsLong() * 60;
            m.addProperty("startTime", start);
            m.addProperty("endTime", start + m.get("durationMinutes").getAsLong() * 60);
            m.addProperty("status", 1);
            for (String k : new String[]{"users", "accounts", "third"}) if (!m.has(k)) m.add(k, new JsonArray());
        }
        for (JsonElement o : orgs) {
            for (JsonElement d : o.getAsJsonObject().getAsJsonArray("departments")) d.getAsJsonObject().addProperty("time", now);
        }
        for (Map.Entry<String, JsonElement> chat : seed.getAsJsonObject("chats").entrySet()) {
            for (JsonElement c : chat.getValue().getAsJsonArray()) {
                c.getAsJsonObject().addProperty("time", (now - c.getAsJsonObject().remove("minutesAgo").getAsLong() * 60) * 1000);
            }
        }
        files.put("/js/pexip/config.json", seed.get("clientConfig").toString().getBytes(StandardCharsets.UTF_8));
        JsonObject version = seed.getAsJsonObject("version");
        files.put(str(version, "versionUrl"), ("placeholder package of version " + str(version, "versionName")).getBytes(StandardCharsets.UTF_8));
        byte[] picture = picture();
        for (String k : new String[]{"appPicUrl1", "appPicUrl2"}) image(str(seed.getAsJsonObject("advertisement"), k), picture);
        for (JsonElement u : users) {
            image(str(u.getAsJsonObject(), "avatar"), picture);
            syncStaff(u.getAsJsonObject());
        }
    }

    JsonObject handle(StubServer.Req r, String path) {
        String route = match(path, OPEN);
        JsonObject me = null;
        if (route == null) {
            route = match(path, LOGGED_IN);
            if (route == null) return reply("404", "no such endpoint: " + path, null);
            String uid = sessions.get(r.headers.getFirst("token") == null ? "" : r.headers.getFirst("token"));
            me = uid == null || empty(r.headers.getFirst("packageName")) ? null : find(users, "id", uid);
            if (me == null) return reply("2", "not logged in", null);
        }
        int star = java.util.Arrays.asList(route.split("/")).indexOf("*");
        String arg = star < 0 ? null : path.split("/")[star];
        switch (r.method + " " + route) {
            case "POST mobile/user/sendMsgNew":
            case "POST mobile/users/sms":
                return sendCode(r.p("phone").isEmpty() ? null : r.p("phone"));
            case "POST mobile/users/sendEmail":
                return sendCode(r.p("email").contains("@") ? r.p("email") : null);
            case "POST mobile/user/checkCode":
                return codeOk(r.p("phone"), r.p("code")) ? ok(null) : reply("12", "wrong verification code", null);
            case "POST mobile/user/login":
                return login(r);
            case "PUT mobile/user/forgetPasswork": {
                JsonObject u = find(users, "phone", r.p("phone"));
                if (!codeOk(r.p("phone"), r.p("code"))) return reply("12", "wrong verification code", null);
                if (u == null) return reply("10", "no such account", null);
                if (r.p("passwork").isEmpty()) return reply("1", "password missing", null);
                codes.remove(r.p("phone"));
                u.addProperty("password", r.p("passwork"));
                return ok(null);
            }
            case "GET mobile/user/signOut":
                sessions.remove(r.headers.getFirst("token"));
                return ok(null);
            case "POST mobile/users/logout":
                users.remove(me);
                sessions.values().removeIf(me.get("id").getAsString()::equals);
                return ok(null);
            case "GET mobile/users/info":
                return ok(userInfo(me));
            case "PUT mobile/users/info":
                for (String k : new String[]{"nickname", "realName", "avatar", "gender"}) {
                    if (!r.p(k).isEmpty()) me.addProperty("realName".equals(k) ? "realname" : k, r.p(k));
                }
                syncStaff(me);
                return ok(null);
            case "POST mobile/users/info": {
                JsonObject m = find(me.getAsJsonArray("memberships"), "orgId", r.p("orgId"));
                if (r.p("realName").isEmpty() || m == null) return reply("1", "real name or organisation missing", null);
                me.addProperty("realname", r.p("realName"));
                select(me, m);
                syncStaff(me);
                return ok(null);
            }
            case "PUT mobile/users/passwork":
                if (!str(me, "password").isEmpty() && !str(me, "password").equals(r.p("orgPasswork"))) return reply("11", "wrong password", null);
                if (r.p("passwork").isEmpty()) return reply("1", "password missing", null);
                me.addProperty("password", r.p("passwork"));
                return ok(null);
            case "POST mobile/users/phoneBind":
                return bind(me, "phone", r.p("phone"), r.p("code"));
            case "PUT mobile/users/email":
                return bind(me, "email", r.p("email"), r.p("code"));
            case "POST mobile/users/feeback":
                return note("feedback " + me.get("id").getAsString() + ": " + r.p("content"), !r.p("content").trim().isEmpty());
            case "POST mobile/log/saveMsg":
                return note("log: " + r.p("message"), !r.p("message").isEmpty());
            case "POST mobile/common/upload": {
                byte[] file = r.files.get("file");
                if (file == null || r.p("businessType").isEmpty()) return reply("1", "file or businessType missing", null);
                String name = r.p("file");
                String path2 = "/upload/" + r.p("businessType") + "/" + ("1".equals(r.p("rename")) ? (nextId++) + name.substring(Math.max(0, name.lastIndexOf('.'))) : name);
                image(path2, file);
                return ok(obj("filePath", path2));
            }
            case "POST mobile/users/checkOrgEmail":
                return orgsOf(r.p("email")).size() > 0 ? ok(null) : reply("30", "no organisation uses this email domain", null);
            case "POST mobile/users/orgEmail": {
                if (!codeOk(r.p("email"), r.p("code"))) return reply("12", "wrong verification code", null);
                JsonArray list = new JsonArray();
                for (JsonObject o : orgsOf(r.p("email"))) {
                    JsonObject item = obj("id", str(o, "orgId"));
                    item.addProperty("orgId", str(o, "orgId"));
                    item.addProperty("orgName", str(o, "orgName"));
                    list.add(item);
                }
                if (list.size() == 0) return reply("30", "no organisation uses this email domain", null);
                codes.remove(r.p("email"));
                orgEmails.put(me.get("id").getAsString(), r.p("email"));
                return ok(list);
            }
            case "POST mobile/users/authonOrg":
                return joinOrg(me, r.p("email"), r.p("orgId"));
            case "GET mobile/users/authonOrg": {
                JsonArray list = new JsonArray();
                for (JsonElement e : me.getAsJsonArray("memberships")) {
                    JsonObject m = e.getAsJsonObject(), item = obj("id", str(m, "id"));
                    item.addProperty("orgId", str(m, "orgId"));
                    item.addProperty("orgName", str(find(orgs, "orgId", str(m, "orgId")), "orgName"));
                    item.addProperty("selected", m.get("selected").getAsInt());
                    list.add(item);
                }
                return ok(list);
            }
            case "POST mobile/users/changeAuthonOrg/*": {
                JsonObject m = find(me.getAsJsonArray("memberships"), "id", arg);
                if (m == null) return reply("1", "no such organisation entry", null);
                select(me, m);
                return ok(null);
            }
            case "GET mobile/users/*/department": {
                JsonObject org = memberOrg(me, arg);
                return org == null ? notMember(me) : ok(arrayOf(depTree(org, find(org.getAsJsonArray("departments"), "id", "0"))));
            }
            case "GET mobile/users/*/departmentUser": {
                JsonObject org = memberOrg(me, arg);
                if (org == null) return notMember(me);
                Set<String> deps = r.p("deptIds").isEmpty() ? null : new HashSet<>(java.util.Arrays.asList(r.p("deptIds").split(",")));
                JsonArray list = new JsonArray();
                for (JsonElement s : org.getAsJsonArray("staff")) {
                    for (JsonElement d : s.getAsJsonObject().getAsJsonArray("deptIds")) {
                        if (deps == null || deps.contains(d.getAsString())) list.add(contact(org, s.getAsJsonObject(), d.getAsString()));
                    }
                }
                return ok(list);
            }
            case "GET mobile/meetingAccount/*/accountUser": {
                JsonObject org = memberOrg(me, arg);
                if (org == null) return notMember(me);
                JsonArray list = new JsonArray();
                for (JsonElement t : org.getAsJsonArray("terminals")) {
                    JsonObject item = t.getAsJsonObject().deepCopy();
                    item.addProperty("orgId", arg);
                    list.add(item);
                }
                return ok(list);
            }
            case "GET mobile/users/type/vmr": {
                JsonArray groups = new JsonArray();
                for (int type = 1; type <= 3; type++) {
                    JsonArray list = new JsonArray();
                    for (JsonObject room : roomsOf(me)) if (room.get("type").getAsInt() == type) list.add(roomJson(room));
                    if (list.size() == 0) continue;
                    JsonObject g = obj("type", type);
                    g.addProperty("count", list.size());
                    g.add("vmrList", list);
                    groups.add(g);
                }
                return groups.size() == 0 ? reply("84", "no meeting rooms", null) : ok(groups);
            }
            case "POST mobile/users/type/vmr": {
                JsonObject room = find(rooms, "vmrNum", r.p("vmrNum"));
                if (room == null) return reply("21", "no such meeting room", null);
                if (roomsOf(me).contains(room)) return reply("23", "the room is already in your list", null);
                if (!str(room, "hostPassword").equals(r.p("hostPassword"))) return reply("22", "wrong host password", null);
                room.getAsJsonArray("owners").add(me.get("id"));
                return ok(null);
            }
            case "PUT mobile/users/type/vmr/*": {
                JsonObject room = find(rooms, "vmrNum", arg);
                if (room == null || !roomsOf(me).contains(room)) return reply("21", "no such meeting room", null);
                if (r.p("name").trim().isEmpty()) return reply("1", "name missing", null);
                for (String k : new String[]{"name", "hostPassword", "guestPassword"}) room.addProperty(k, r.p(k));
                return ok(null);
            }
            case "GET mobile/meeting/room": {
                JsonObject room = find(rooms, "vmrNum", r.p("vmrNum"));
                if (room == null) return reply("21", "no such meeting room", null);
                JsonObject data = obj("shortURL", String.format(str(seed, "shortUrl"), str(room, "vmrNum")));
                data.addProperty("guestPassword", str(room, "guestPassword"));
                data.addProperty("webUrl", String.format(str(seed, "webUrl"), str(room, "vmrNum")));
                return ok(data);
            }
            case "GET MeetingRoomNum": {
                JsonObject room = find(rooms, "vmrNum", r.p("num"));
                return room == null ? reply("21", "no such meeting room", new com.google.gson.JsonPrimitive("")) : ok(room.get("name"));
            }
            case "GET mobile/meeting/allList": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : meetings) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("status").getAsInt() == 1 && m.get("endTime").getAsLong() > now() && involves(m, me)) mine.add(m);
                }
                mine.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
                int size = Math.max(1, toInt(r.p("size"), 10)), from = Math.max(0, (toInt(r.p("start"), 1) - 1) * size);
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(mine.size(), from + size); i++) page.add(meetingJson(mine.get(i), me, false));
                JsonObject data = obj("totalSize", mine.size());
                data.add("resultList", page);
                return ok(data);
            }
            case "POST mobile/meeting/reservation":
                return reserve(me, r);
            case "GET mobile/meeting/reservation/*": {
                JsonObject m = find(meetings, "id", arg);
                return m == null ? reply("20", "no such meeting", null) : ok(meetingJson(m, me, true));
            }
            case "DELETE mobile/meeting/reservation/*": {
                JsonObject m = find(meetings, "id", arg);
                if (m == null || m.get("status").getAsInt() == 0) return reply("20", "no such meeting", null);
                if (!str(m, "usrId").equals(str(me, "id"))) return reply("25", "only the organiser may cancel the meeting", null);
                m.addProperty("status", 0);
                return ok(null);
            }
            case "POST mobile/meeting/add_invitation_members/*":
            case "POST mobile/meeting/remove_invitation_members/*":
                return changeMembers(me, find(meetings, "id", arg), r, route.contains("add_"));
            case "GET mobile/meeting/getTels":
                return ok(seed.get("tels"));
            case "POST mobile/meeting/invite": {
                JsonObject room = find(rooms, "vmrNum", r.p("vmrNum"));
                if (room == null) return reply("21", "no such meeting room", null);
                if (r.p("clientToken").isEmpty() || (r.p("uoIds").isEmpty() && r.p("nums").isEmpty())) return reply("1", "nobody to invite", null);
                return note("invite to " + r.p("vmrNum") + " by " + str(me, "id") + ": " + r.p("uoIds") + " " + r.p("nums"), true);
            }
            case "GET mobile/meeting/type/days": {
                long start = toLong(r.p("startTime"), now()), end = toLong(r.p("endTime"), start + 86400);
                JsonArray days = new JsonArray();
                for (long day = start; day < end; day += 86400) {
                    JsonObject d = obj("id", days.size());
                    d.addProperty("startTime", day);
                    d.addProperty("endTime", day + 86400);
                    int count = 0;
                    for (JsonElement e : meetings) if (overlaps(e.getAsJsonObject(), day, day + 86400, null) && involves(e.getAsJsonObject(), me)) count++;
                    d.addProperty("count", count);
                    days.add(d);
                }
                return ok(days);
            }
            case "GET mobile/meeting/time": {
                long start = toLong(r.p("startTime"), now()), end = toLong(r.p("endTime"), start + 1);
                JsonArray free = new JsonArray();
                for (JsonObject room : roomsOf(me)) {
                    if (busy(room, start, end, r.p("id"))) continue;
                    JsonObject item = roomJson(room);
                    item.addProperty("startTime", start);
                    item.add("vmr", arrayOf(roomJson(room)));
                    free.add(item);
                }
                return ok(free);
            }
            case "GET mobile/nodeConfig/list":
                return ok(seed.get("nodes"));
            case "GET mobile/advertisement":
                return ok(seed.get("advertisement"));
            case "POST mobile/advertisement/*/display":
            case "POST mobile/advertisement/*/click":
            case "POST mobile/advertisement/*/duration":
                return note("ad " + path + " " + r.p("duration") + " " + (r.json == null ? "" : r.json), str(seed.getAsJsonObject("advertisement"), "id").equals(arg));
            case "GET accounts/*/updateInfo": {
                JsonObject version = seed.getAsJsonObject("version").deepCopy();
                version.addProperty("versionUrl", r.base + str(version, "versionUrl"));
                JsonObject reply = ok(version);
                reply.addProperty("code", "2002");
                return reply;
            }
            case "GET mobile/meeting/translate/channelList": {
                JsonObject room = find(rooms, "vmrNum", r.p("vmr"));
                if (room == null) return reply("21", "no such meeting room", null);
                JsonArray list = new JsonArray();
                if (room.has("translateChannels")) {
                    for (JsonElement c : room.getAsJsonArray("translateChannels")) {
                        JsonObject item = c.getAsJsonObject().deepCopy();
                        item.addProperty("avilable", find(rooms, "vmrNum", str(item, "channelVmr")) != null);
                        list.add(item);
                    }
                }
                if (list.size() == 0) return reply("26", "the meeting has no interpretation channel", null);
                JsonObject data = new JsonObject();
                data.add("channelList", list);
                return ok(data);
            }
            case "GET mobile/meeting/chat/*": {
                JsonElement list = seed.getAsJsonObject("chats").get(arg);
                JsonObject data = new JsonObject();
                data.add("list", list == null ? new JsonArray() : list);
                return find(rooms, "vmrNum", arg) == null ? reply("21", "no such meeting room", null) : ok(data);
            }
            case "GET mobile/pexip/version":
                return ok(obj("version", str(seed, "pexipVersion")));
            case "POST mobile/permission/token": {
                String auth = r.headers.getFirst("Authorization") == null ? "" : r.headers.getFirst("Authorization");
                String[] pair = auth.startsWith("Basic ") ? new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2) : new String[0];
                if (pair.length < 2 || find(rooms, "vmrNum", pair[0]) == null) return reply("21", "no such meeting room", null);
                if (pair[1].isEmpty()) return reply("11", "participant token missing", null);
                return ok(obj("token", UUID.randomUUID().toString()));
            }
            case "POST mobile/shortLink": {
                if (!r.p("langUrl").startsWith("http")) return reply("1", "langUrl missing", null);
                String key = Long.toString(nextId++, 36);
                shortLinks.put("/s/" + key, r.p("langUrl"));
                return ok(obj("url", r.base + "/s/" + key));
            }
            case "POST mobile/space/file":
                return addSpaceFile(r);
            case "POST mobile/space/file/sign": {
                JsonObject f = spaceFiles.get(toLong(r.p("id"), -1));
                if (f == null) return reply("1", "no such file", null);
                return ok(obj("signature", "OSS stub:" + hmac(str(f, "secret"), r.p("content"))));
            }
            case "PUT mobile/space/file/*": {
                JsonObject f = spaceFiles.get(toLong(arg, -1));
                if (f == null) return reply("1", "no such file", null);
                f.addProperty("status", r.p("status"));
                return ok(null);
            }
            default:
                return reply("404", "no such endpoint: " + r.method + " " + path, null);
        }
    }

    private JsonObject login(StubServer.Req r) {
        JsonObject u;
        if ("2".equals(r.p("type"))) {
            if (!codeOk(r.p("phone"), r.p("code"))) return reply("12", "wrong verification code", null);
            codes.remove(r.p("phone"));
            u = find(users, "phone", r.p("phone"));
            if (u == null) {  // a new phone registers a visitor account
                u = obj("id", String.valueOf(nextId++));
                u.addProperty("phone", r.p("phone"));
                u.add("memberships", new JsonArray());
                users.add(u);
            }
        } else {
            u = r.p("email").isEmpty() ? find(users, "phone", r.p("phone")) : find(users, "email", r.p("email"));
            if (u == null || r.p("phone").isEmpty() && r.p("email").isEmpty()) return reply("10", "no such account", null);
            if (str(u, "password").isEmpty() || !str(u, "password").equals(r.p("passwork"))) return reply("11", "wrong password", null);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, str(u, "id"));
        JsonObject data = obj("token", token);
        data.addProperty("isRegister", authentication(u) == 0 ? "yes" : "no");
        return ok(data);
    }

    private JsonObject sendCode(String to) {
        if (to == null) return reply("1", "phone or email missing", null);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("[stub-server] verification code for " + to + ": " + code);
        return ok(null);
    }

    private boolean codeOk(String to, String code) {
        return !code.isEmpty() && code.equals(codes.get(to));
    }

    private JsonObject bind(JsonObject me, String key, String value, String code) {
        if (!codeOk(value, code)) return reply("12", "wrong verification code", null);
        JsonObject other = find(users, key, value);
        if (other != null && other != me) return reply("13", key + " belongs to another account", null);
        codes.remove(value);
        me.addProperty(key, value);
        return ok(null);
    }

    private JsonObject joinOrg(JsonObject me, String email, String orgId) {
        JsonObject org = find(orgs, "orgId", orgId);
        if (org == null || !email.equals(orgEmails.get(str(me, "id"))) || !orgsOf(email).contains(org)) {
            return reply("12", "the email is not verified for this organisation", null);
        }
        JsonObject m = find(me.getAsJsonArray("memberships"), "orgId", orgId);
        if (m == null) {
            m = obj("id", String.valueOf(nextId++));
            m.addProperty("orgId", orgId);
            me.getAsJsonArray("memberships").add(m);
        }
        select(me, m);
        if (staffOf(org, me) == null) {
            JsonObject s = obj("id", String.valueOf(nextId++));
            s.addProperty("usrId", str(me, "id"));
            s.addProperty("email", email);
            s.addProperty("phone", str(me, "phone"));
            s.add("deptIds", arrayOf(new com.google.gson.JsonPrimitive("0")));
            org.getAsJsonArray("staff").add(s);
            find(org.getAsJsonArray("departments"), "id", "0").addProperty("time", now());
        }
        syncStaff(me);
        return ok(obj("type", str(me, "realname").isEmpty() ? 0 : 1));
    }

    private JsonObject reserve(JsonObject me, StubServer.Req r) {
        long start = toLong(r.p("startTime"), 0), end = toLong(r.p("endTime"), 0);
        JsonObject room = find(rooms, "vmrNum", r.p("vmrNum"));
        if (r.p("title").trim().isEmpty() || end <= start) return reply("1", "title or time missing", null);
        if (room == null || !roomsOf(me).contains(room)) return reply("21", "no such meeting room", null);
        if (busy(room, start, end, null)) return reply("24", "the room is booked at that time", null);
        JsonObject m = obj("id", nextId++);
        m.addProperty("title", r.p("title").trim());
        m.addProperty("vmrNum", str(room, "vmrNum"));
        m.addProperty("usrId", str(me, "id"));
        m.addProperty("startTime", start);
        m.addProperty("endTime", end);
        m.addProperty("status", 1);
        for (String k : new String[]{"users", "accounts", "third"}) m.add(k, new JsonArray());
        addMembers(m, r.json.getAsJsonObject());
        meetings.add(m);
        return ok(meetingJson(m, me, true));
    }

    private JsonObject changeMembers(JsonObject me, JsonObject m, StubServer.Req r, boolean add) {
        if (m == null || m.get("status").getAsInt() == 0) return reply("20", "no such meeting", null);
        if (!str(m, "usrId").equals(str(me, "id"))) return reply("25", "only the organiser may change the participants", null);
        if (add) {
            if (r.json == null || !r.json.isJsonObject()) return reply("1", "nobody to add", null);
            JsonObject copy = m.deepCopy();
            addMembers(copy, r.json.getAsJsonObject());
            int count = copy.getAsJsonArray("users").size() + copy.getAsJsonArray("accounts").size() + copy.getAsJsonArray("third").size();
            int capacity = find(rooms, "vmrNum", str(m, "vmrNum")).get("capacity").getAsInt();
            if (count > capacity) return reply("43", "The meeting room holds at most " + capacity + " participants", null);
            for (String k : new String[]{"users", "accounts", "third"}) m.add(k, copy.get(k));
            return ok(null);
        }
        if (r.json == null || !r.json.isJsonArray()) return reply("1", "nobody to remove", null);
        for (JsonElement e : r.json.getAsJsonArray()) {
            String id = str(e.getAsJsonObject(), "memberId");
            int type = e.getAsJsonObject().get("type").getAsInt();
            JsonArray list = m.getAsJsonArray(type == 1 ? "users" : type == 2 ? "accounts" : "third");
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonElement item = list.get(i);
                if (id.equals(item.isJsonObject() ? str(item.getAsJsonObject(), "usrId") : item.getAsString())) list.remove(i);
            }
        }
        return ok(null);
    }

    /** uoIds are staff ids; nums are terminal account numbers, else phone numbers of people outside. */
    private void addMembers(JsonObject m, JsonObject body) {
        JsonObject org = orgOfMeeting(m);
        if (body.has("uoIds")) {
            for (JsonElement id : body.getAsJsonArray("uoIds")) {
                if (org != null && find(org.getAsJsonArray("staff"), "id", id.getAsString()) != null) addOnce(m.getAsJsonArray("users"), id.getAsString());
            }
        }
        if (body.has("nums")) {
            for (JsonElement n : body.getAsJsonArray("nums")) {
                String num = n.getAsString();
                if (org != null && find(org.getAsJsonArray("terminals"), "accountNum", num) != null) {
                    addOnce(m.getAsJsonArray("accounts"), num);
                } else if (find(m.getAsJsonArray("third"), "phone", num) == null) {
                    JsonObject u = find(users, "phone", num), third = obj("usrId", u == null ? num : str(u, "id"));
                    third.addProperty("nickname", u == null ? "" : str(u, "realname"));
                    third.addProperty("phone", num);
                    third.addProperty("avatar", u == null ? "" : str(u, "avatar"));
                    m.getAsJsonArray("third").add(third);
                }
            }
        }
    }

    /** Keeps a file at the path and, for a picture, its small copy (-headImg.jpg) that avatar lists ask for. */
    private void image(String path, byte[] content) {
        if (path.isEmpty()) return;
        files.put(path, content);
        if (path.endsWith(".jpg")) files.put(path.replace(".jpg", "-headImg.jpg"), content);
    }

    /** A small plain picture of one colour, the seeded ad pictures and avatars. */
    private static byte[] picture() {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, 0x1E6FD9);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonObject addSpaceFile(StubServer.Req r) {
        if (r.json == null || !r.json.isJsonObject() || !r.json.getAsJsonObject().has("spaceFileInfo")) return reply("1", "file info missing", null);
        JsonObject info = r.json.getAsJsonObject().getAsJsonObject("spaceFileInfo");
        String vmr = r.json.getAsJsonObject().has("fileAttr") ? str(r.json.getAsJsonObject().getAsJsonObject("fileAttr"), "vmr") : "";
        long id = nextId++;
        JsonObject f = obj("secret", UUID.randomUUID().toString());
        f.addProperty("name", str(info, "displayFileName"));
        spaceFiles.put(id, f);
        JsonObject data = obj("endpoint", r.base);
        data.addProperty("bucket", "space");
        data.addProperty("objectName", vmr + "/" + id + "-" + str(info, "displayFileName"));
        data.addProperty("callbackUrl", r.base + "/v1/mobile/space/file/" + id);
        data.addProperty("callbackBody", "{\"id\":" + id + "}");
        data.addProperty("callbackBodyType", "application/json");
        data.addProperty("accessKeyId", "space-" + id);
        data.add("fileInfo", obj("id", id));
        return ok(data);
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "phone", "email", "realname", "nickname", "avatar"}) o.addProperty(k, str(u, k));
        o.addProperty("gender", toInt(str(u, "gender"), 0));
        o.addProperty("passwork", str(u, "password").isEmpty() ? "" : "******");
        o.addProperty("authentication", authentication(u));
        JsonObject org = selectedOrg(u);
        if (org != null) {
            o.addProperty("orgId", str(org, "orgId"));
            o.addProperty("orgName", str(org, "orgName"));
            o.addProperty("usrOrgId", str(staffOf(org, u), "id"));
        }
        return o;
    }

    /** 0 visitor (no organisation), 1 member of organisations none of which is chosen, 2 member of the chosen one. */
    private int authentication(JsonObject u) {
        return selectedOrg(u) != null ? 2 : u.getAsJsonArray("memberships").size() > 0 ? 1 : 0;
    }

    private JsonObject selectedOrg(JsonObject u) {
        JsonObject m = find(u.getAsJsonArray("memberships"), "selected", "1");
        return m == null ? null : find(orgs, "orgId", str(m, "orgId"));
    }

    private void select(JsonObject u, JsonObject chosen) {
        for (JsonElement m : u.getAsJsonArray("memberships")) m.getAsJsonObject().addProperty("selected", m == chosen ? 1 : 0);
    }

    private JsonObject memberOrg(JsonObject me, String orgId) {
        JsonObject org = selectedOrg(me);
        return org != null && str(org, "orgId").equals(orgId) ? org : null;
    }

    private JsonObject notMember(JsonObject me) {
        JsonObject org = selectedOrg(me);
        return reply("76", "you are not a member of this organisation", obj("orgId", org == null ? "" : str(org, "orgId")));
    }

    private JsonObject staffOf(JsonObject org, JsonObject u) {
        return find(org.getAsJsonArray("staff"), "usrId", str(u, "id"));
    }

    /** The account's name and avatar are what its staff entries show. */
    private void syncStaff(JsonObject u) {
        for (JsonElement o : orgs) {
            JsonObject s = staffOf(o.getAsJsonObject(), u);
            if (s == null) continue;
            s.addProperty("name", str(u, "realname").isEmpty() ? str(s, "email") : str(u, "realname"));
            s.addProperty("avatar", str(u, "avatar"));
            for (JsonElement d : s.getAsJsonArray("deptIds")) {
                find(o.getAsJsonObject().getAsJsonArray("departments"), "id", d.getAsString()).addProperty("time", now());
            }
        }
    }

    private List<JsonObject> orgsOf(String email) {
        List<JsonObject> list = new ArrayList<>();
        String domain = email.substring(email.indexOf('@') + 1);
        for (JsonElement o : orgs) if (email.contains("@") && str(o.getAsJsonObject(), "emailDomain").equalsIgnoreCase(domain)) list.add(o.getAsJsonObject());
        return list;
    }

    private JsonObject depTree(JsonObject org, JsonObject dep) {
        JsonObject o = dep.deepCopy();
        o.addProperty("orgId", str(org, "orgId"));
        int count = 0;
        for (JsonElement s : org.getAsJsonArray("staff")) if (inTree(org, s.getAsJsonObject(), str(dep, "id"))) count++;
        o.addProperty("count", count);
        JsonArray children = new JsonArray();
        for (JsonElement d : org.getAsJsonArray("departments")) {
            if (str(d.getAsJsonObject(), "parentId").equals(str(dep, "id"))) children.add(depTree(org, d.getAsJsonObject()));
        }
        if (children.size() > 0) o.add("children", children);
        return o;
    }

    /** Whether the staff member is in the department or one below it. */
    private boolean inTree(JsonObject org, JsonObject staff, String depId) {
        for (JsonElement d : staff.getAsJsonArray("deptIds")) {
            for (String id = d.getAsString(); !id.isEmpty(); id = str(find(org.getAsJsonArray("departments"), "id", id), "parentId")) {
                if (id.equals(depId)) return true;
            }
        }
        return false;
    }

    private JsonObject contact(JsonObject org, JsonObject s, String deptId) {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"id", "usrId", "name", "position", "email", "phone", "avatar"}) c.addProperty(k, str(s, k));
        c.addProperty("usrOrgId", str(s, "id"));
        c.addProperty("orgId", str(org, "orgId"));
        c.addProperty("deptId", deptId);
        c.addProperty("deptName", str(find(org.getAsJsonArray("departments"), "id", deptId), "name"));
        String[] pinyin = pinyin(str(s, "name"));
        c.addProperty("pinyin", pinyin[0]);
        c.addProperty("firstLetter", pinyin[1]);
        return c;
    }

    /**
     * The full pinyin of a name in lower case and its initials in upper case: 张伟 gives zhangwei
     * and ZW; a Latin name its letters and the initials of its words (Carol Zhang: carolzhang, CZ).
     */
    private static String[] pinyin(String name) {
        StringBuilder full = new StringBuilder(), initials = new StringBuilder();
        boolean wordStart = true;
        for (char ch : name.toCharArray()) {
            String p = Pinyin.toPinyin(ch);
            boolean chinese = !p.equals(String.valueOf(ch));
            if (chinese || Character.isLetterOrDigit(ch)) {
                full.append(p.toLowerCase());
                if (chinese || wordStart) initials.append(p.substring(0, 1).toUpperCase());
            }
            wordStart = chinese || !Character.isLetterOrDigit(ch);
        }
        return new String[]{full.toString(), initials.toString()};
    }

    private List<JsonObject> roomsOf(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement room : rooms) if (room.getAsJsonObject().getAsJsonArray("owners").contains(u.get("id"))) list.add(room.getAsJsonObject());
        return list;
    }

    private JsonObject roomJson(JsonObject room) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"vmrNum", "name", "type", "capacity", "hostPassword", "guestPassword"}) o.add(k, room.get(k));
        return o;
    }

    private boolean busy(JsonObject room, long start, long end, String exceptId) {
        for (JsonElement e : meetings) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "vmrNum").equals(str(room, "vmrNum")) && overlaps(m, start, end, exceptId)) return true;
        }
        return false;
    }

    private boolean overlaps(JsonObject m, long start, long end, String exceptId) {
        return m.get("status").getAsInt() == 1 && !str(m, "id").equals(exceptId)
                && m.get("startTime").getAsLong() < end && start < m.get("endTime").getAsLong();
    }

    private boolean involves(JsonObject m, JsonObject u) {
        JsonObject org = orgOfMeeting(m), staff = org == null ? null : staffOf(org, u);
        return str(m, "usrId").equals(str(u, "id")) || staff != null && m.getAsJsonArray("users").contains(staff.get("id"))
                || find(m.getAsJsonArray("third"), "usrId", str(u, "id")) != null;
    }

    private JsonObject orgOfMeeting(JsonObject m) {
        JsonObject organiser = find(users, "id", str(m, "usrId"));
        return organiser == null ? null : selectedOrg(organiser);
    }

    /** detail: ConferenceDetailBean with plain pins and the participants; list: ConferenceApointmentBean with Base64 pins. */
    private JsonObject meetingJson(JsonObject m, JsonObject viewer, boolean detail) {
        JsonObject room = find(rooms, "vmrNum", str(m, "vmrNum")), organiser = find(users, "id", str(m, "usrId"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "vmrNum", "usrId", "startTime", "endTime", "status", "description"}) o.add(k, m.get(k));
        o.addProperty("name", organiser == null ? "" : str(organiser, "realname"));
        o.addProperty("currentTime", now());
        o.addProperty("webUrl", String.format(str(seed, "webUrl"), str(m, "vmrNum")));
        boolean host = str(m, "usrId").equals(str(viewer, "id"));
        String guestPin = str(room, "guestPassword"), hostPin = host ? str(room, "hostPassword") : "";
        o.addProperty("guestPassword", detail ? guestPin : Base64.getEncoder().encodeToString(guestPin.getBytes(StandardCharsets.UTF_8)));
        o.addProperty("hostPassword", detail ? hostPin : Base64.getEncoder().encodeToString(hostPin.getBytes(StandardCharsets.UTF_8)));
        if (!detail) return o;
        JsonArray tels = seed.getAsJsonArray("tels");
        o.addProperty("telInner", str(tels.get(0).getAsJsonObject(), "tel"));
        o.addProperty("telOutter", tels.size() > 1 ? str(tels.get(1).getAsJsonObject(), "tel") : "");
        JsonObject org = orgOfMeeting(m);
        JsonArray accounts = new JsonArray(), userList = new JsonArray();
        for (JsonElement num : m.getAsJsonArray("accounts")) {
            JsonObject t = org == null ? null : find(org.getAsJsonArray("terminals"), "accountNum", num.getAsString());
            if (t == null) continue;
            JsonObject item = obj("id", t.get("id").getAsLong());
            item.addProperty("accountNum", str(t, "accountNum"));
            item.addProperty("displayName", str(t, "displayName"));
            accounts.add(item);
        }
        for (JsonElement id : m.getAsJsonArray("users")) {
            JsonObject s = org == null ? null : find(org.getAsJsonArray("staff"), "id", id.getAsString());
            if (s == null) continue;
            JsonObject item = obj("uoId", str(s, "id"));
            item.addProperty("usrOrgId", str(s, "id"));
            item.addProperty("usrId", str(s, "usrId"));
            item.addProperty("nickname", str(s, "name"));
            item.addProperty("pinyin", pinyin(str(s, "name"))[0]);
            item.addProperty("position", str(s, "position"));
            item.addProperty("avatar", str(s, "avatar"));
            userList.add(item);
        }
        o.add("accountList", accounts);
        o.add("userList", userList);
        o.add("thirdUserList", m.getAsJsonArray("third").deepCopy());
        return o;
    }

    private JsonObject note(String line, boolean valid) {
        if (!valid) return reply("1", "bad request", null);
        received.add(line);
        return ok(null);
    }

    private static String match(String path, String[] routes) {
        String[] p = path.split("/");
        for (String route : routes) {
            String[] r = route.split("/");
            boolean same = r.length == p.length;
            for (int i = 0; same && i < r.length; i++) same = r[i].equals("*") || r[i].equals(p[i]);
            if (same) return route;
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        return reply("0", "success", data);
    }

    private static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject o = obj("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }

    private static JsonArray arrayOf(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static void addOnce(JsonArray a, String value) {
        if (!a.contains(new com.google.gson.JsonPrimitive(value))) a.add(value);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int toInt(String s, int dflt) {
        return (int) toLong(s, dflt);
    }

    private static long toLong(String s, long dflt) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String hmac(String key, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
