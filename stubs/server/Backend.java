// Stands in for the app's server, which can't be had: in-memory data and the request handlers (rules: ../shared/api.md).
package server;

import cn.sharesdk.framework.Platform;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Tables are lists of JSONObject rows of strings; ids come from one counter, so a higher id is newer
 * in every table. Marks hold one user's relation to a target: "gq" follows a question, "gu" follows
 * a user, "hei" blacklists a user, "z"/"b" like/dislike a reply.
 */
class Backend {
	private static final String[] SWITCHES = {"zan", "fandui", "guanzhu", "sixin", "yaoqing"}; // xinxi Xxtype 2..6
	private final String url;
	private final List<JSONObject> tags = new ArrayList<>();
	private final JSONObject version;
	private final String notice;
	private final List<JSONObject> users = new ArrayList<>(), questions = new ArrayList<>(),
			replies = new ArrayList<>(), marks = new ArrayList<>(), collections = new ArrayList<>(),
			drafts = new ArrayList<>(), messages = new ArrayList<>(), letters = new ArrayList<>(),
			reports = new ArrayList<>(), feedback = new ArrayList<>();
	private final Map<String, JSONObject> tokens = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private int next = 1;
	// the request being handled (one at a time)
	private Map<String, String> p;
	private JSONObject me;

	/** A refusal: the request fails with this Msg. */
	private static class Refuse extends RuntimeException {
		Refuse(String msg) {
			super(msg, null, false, false);
		}
	}

	Backend(String url, JSONObject seed) {
		this.url = url;
		JSONArray t = seed.getJSONArray("tags");
		for (int i = 0; t != null && i < t.size(); i++) tags.add(t.getJSONObject(i));
		version = seed.containsKey("version") ? seed.getJSONObject("version") : new JSONObject();
		notice = s(seed, "notice");
	}

	synchronized byte[] file(String name) {
		return files.get(name);
	}

	synchronized JSONObject storageUpload(String key, byte[] data) {
		if (key.isEmpty()) key = save("", data);
		files.put(key, data);
		try {
			return new JSONObject().fluentPut("key", key).fluentPut("hash",
					HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(data)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	synchronized JSONObject call(String endpoint, Map<String, String> params, String fileName, byte[] file) {
		p = params;
		me = tokens.get(p("Token"));
		try {
			switch (endpoint) {
			case "server.ashx": return server(p("Type"));
			case "users.ashx": return users(p("Type"));
			case "xinxi.ashx": return xinxi(p("Type"));
			case "biaoqian.ashx": return biaoqian(p("Type"));
			case "wentilist.ashx": return wentilist(p("Type"));
			case "fssixin.ashx": return fssixin(p("Type"));
			case "fankui.ashx": return fankui(p("type"));
			case "login.ashx": return login(p("type"));
			case "insertusers.ashx": return register();
			case "sendphoto.aspx":
				if (file == null || file.length == 0) throw new Refuse("请选择图片");
				return data("上传成功", url + "files/" + save(fileName, file));
			}
			throw new Refuse("未知请求");
		} catch (Refuse r) {
			return fail(r.getMessage());
		}
	}

	// ---- server.ashx: questions, replies, marks, collections, drafts, version

	private JSONObject server(String t) {
		switch (t) {
		case "1": {
			String uid = uid(), title = p("Wtitle").trim();
			if (title.isEmpty()) throw new Refuse("请输入提问内容");
			if (p("Bqlist").isEmpty()) throw new Refuse("请选择标签");
			JSONObject q = add(questions, "userid", uid, "wtitle", title, "wimg", p("Wimg"),
					"isopen", flag("Isopen"), "bqid", p("Bqlist"));
			if (!"1".equals(s(q, "isopen")))
				for (JSONObject f : where(marks, "kind", "gu", "target", uid))
					note(s(f, "userid"), "1", "0", uid, id(q), "wcontents", title);
			invite(q, p("Userlist"));
			return ok("提问成功");
		}
		case "2": {
			Stream<JSONObject> s = newest(questions).filter(q -> s(q, "wtitle").contains(p("Search")));
			if ("1".equals(p("Wtype"))) s = s.sorted(most(q -> answers(q).size()));
			if ("0".equals(p("Wtype")))
				s = s.filter(q -> count("gq", id(q)) > 0).sorted(most(q -> count("gq", id(q))));
			return list(s, this::question);
		}
		case "3": return data("获取成功", question(find(questions, p("Wid"), "该问题不存在")));
		case "4": return list(answers(find(questions, p("Wid"), "该问题不存在")).stream(), this::reply);
		case "6": case "7": {
			String uid = uid(), content = p("Content");
			if (content.trim().isEmpty()) throw new Refuse("请输入内容");
			JSONObject parent = "7".equals(t) ? find(replies, p("Hid"), "该回答不存在") : null;
			JSONObject q = find(questions, parent == null ? p("Wid") : s(parent, "wid"), "该问题不存在");
			JSONObject r = add(replies, "wid", id(q), "hid", parent == null ? "" : id(parent), "userid", uid,
					"hfcontent", content, "type", "1".equals(p("Wtype")) ? "1" : "0",
					"yuyinnum", p("YuYinNum"), "isopen", flag("Isopen"));
			String voice = s(r, "type"), secs = s(r, "yuyinnum"), open = s(r, "isopen");
			if (parent != null) {
				String answer = "1".equals(s(parent, "type")) ? "语音回答" : s(parent, "hfcontent");
				note(s(parent, "userid"), "2", "5", uid, id(parent), "contents",
						"1".equals(voice) ? content : content + " “" + answer + "”",
						"htype", voice, "yuyinnum", secs, "isopen", open);
				return ok("评论成功");
			}
			note(s(q, "userid"), "2", "0", uid, id(q), "contents", content, "htype", voice,
					"yuyinnum", secs, "isopen", open);
			for (JSONObject f : where(marks, "kind", "gq", "target", id(q)))
				if (!s(f, "userid").equals(s(q, "userid")))
					note(s(f, "userid"), "1", "1", uid, id(q), "wcontents", s(q, "wtitle"),
							"whcontents", content, "istype", voice, "yuyinnum", secs, "isopen", open);
			return ok("回答成功");
		}
		case "8": {
			String uid = uid(), w = p("Wtype");
			if ("1".equals(w)) {
				JSONObject q = find(questions, p("ID"), "该问题不存在");
				if (mark(uid, "gq", id(q)) != null) throw new Refuse("您已关注该问题");
				add(marks, "userid", uid, "kind", "gq", "target", id(q));
				return ok("关注成功");
			}
			if (!"3".equals(w) && !"4".equals(w)) throw new Refuse("未知请求");
			boolean like = "3".equals(w);
			JSONObject r = find(replies, p("ID"), "该回答不存在");
			if (mark(uid, like ? "z" : "b", id(r)) != null) throw new Refuse(like ? "您已赞同过该回答" : "您已反对过该回答");
			marks.remove(mark(uid, like ? "b" : "z", id(r)));
			add(marks, "userid", uid, "kind", like ? "z" : "b", "target", id(r));
			rated(r, like ? "1" : "2");
			return ok(like ? "赞同成功" : "反对成功");
		}
		case "10": return list(newest(replies).filter(r -> s(r, "hid").equals(p("Hid"))), this::reply);
		case "11": {
			String uid = uid();
			JSONObject q = find(questions, p("Wid"), "该问题不存在");
			if (!p("Hid").isEmpty()) find(replies, p("Hid"), "该回答不存在");
			if (!where(collections, "userid", uid, "wid", id(q), "hid", p("Hid")).isEmpty())
				throw new Refuse("您已收藏过");
			add(collections, "userid", uid, "wid", id(q), "hid", p("Hid"));
			return ok("收藏成功");
		}
		case "12": {
			uid();
			if (p("Userlist").isEmpty()) throw new Refuse("请选择邀请的用户");
			invite(find(questions, p("Wid"), "该问题不存在"), p("Userlist"));
			return ok("邀请成功");
		}
		case "13": {
			String latest = s(version, "code");
			if (num(p("Id"), 0) >= num(latest, 0)) return data("当前已是最新版本", latest);
			return data("发现新版本 " + s(version, "name") + "，请更新", latest);
		}
		case "14": {
			List<String> ids = List.of(p("bqid").split(","));
			return list(tags.stream().filter(g -> ids.contains(s(g, "id"))), this::tag);
		}
		case "15": {
			boolean q = !p("Wid").isEmpty();
			JSONObject m = mark(uid(), q ? "gq" : "gu", q ? p("Wid") : p("Uid"));
			if (m == null) throw new Refuse("您还没有关注");
			marks.remove(m);
			return ok("取消关注成功");
		}
		case "16": {
			boolean like = "1".equals(p("Wtype"));
			JSONObject r = find(replies, p("ID"), "该回答不存在"), m = mark(uid(), like ? "z" : "b", id(r));
			if (m == null) throw new Refuse(like ? "您还没有赞同" : "您还没有反对");
			marks.remove(m);
			rated(r, like ? "3" : "4");
			return ok(like ? "已取消赞同" : "已取消反对");
		}
		case "17": return data("获取成功", reply(find(replies, p("Id"), "没有找到数据")));
		case "18": {
			String uid = uid();
			if (p("Content").trim().isEmpty()) return data("草稿内容为空", "0");
			return data("提问已存入草稿箱", id(add(drafts, "userid", uid, "wtitle", p("Content"))));
		}
		case "19": return list(me == null ? Stream.empty() : newest(where(drafts, "userid", id(me))), d -> d);
		case "20": {
			boolean gone = drafts.removeIf(d -> id(d).equals(p("Id")) && s(d, "userid").equals(uid()));
			return gone ? data("删除成功", "1") : data("草稿不存在", "0");
		}
		}
		throw new Refuse("未知请求");
	}

	// ---- users.ashx: profiles, relations, collections, password

	private JSONObject users(String t) {
		switch (t) {
		case "1":
			return data("获取成功", user(p("Uid").isEmpty() ? me() : find(users, p("Uid"), "用户不存在")));
		case "2":
			return list(newest(where(marks, "kind", "hei", "userid", uid())), m -> relation(m, s(m, "target")));
		case "6": case "12": {
			String who = p("Uid").isEmpty() ? uid() : p("Uid");
			boolean fans = "12".equals(t);
			return list(newest(where(marks, "kind", "gu", fans ? "target" : "userid", who))
					.filter(m -> s(byId(users, s(m, fans ? "userid" : "target")), "nickname").contains(p("Ukey"))),
					m -> relation(m, s(m, fans ? "userid" : "target")));
		}
		case "13": {
			String who = p("Uid").isEmpty() ? uid() : p("Uid");
			List<String> mine = where(replies, "userid", who).stream().map(Backend::id).collect(Collectors.toList());
			return list(newest(marks).filter(m -> "z".equals(s(m, "kind")) && mine.contains(s(m, "target")))
					.map(m -> s(m, "userid")).distinct().map(u -> byId(users, u))
					.filter(u -> u != null && s(u, "nickname").contains(p("Ukey"))),
					u -> user(u).fluentPut("buid", id(u)));
		}
		case "7": {
			String who = p("uid").isEmpty() ? uid() : p("uid");
			return list(newest(where(collections, "userid", who)).filter(c -> byId(questions, s(c, "wid")) != null),
					c -> question(byId(questions, s(c, "wid"))).fluentPut("id", id(c)).fluentPut("hid", s(c, "hid")));
		}
		case "8": {
			if (!marks.removeIf(m -> id(m).equals(p("Scid")) && "hei".equals(s(m, "kind")) && s(m, "userid").equals(uid())))
				throw new Refuse("该记录不存在");
			return ok("已移出黑名单");
		}
		case "10":
			return list(users.stream().filter(u -> (s(u, "nickname") + "\n" + s(u, "username")).contains(p("Ukey"))),
					this::user);
		case "14": {
			if (!collections.removeIf(c -> id(c).equals(p("Id")) && s(c, "userid").equals(uid())))
				throw new Refuse("该收藏不存在");
			return ok("已取消收藏");
		}
		case "5": {
			JSONObject u = one(where(users, "phone", p("phone")), "该手机号未注册");
			if (p("pwd").isEmpty()) throw new Refuse("请输入新密码");
			password(u, p("pwd"));
			return ok("密码重置成功");
		}
		case "9": {
			me().fluentPut("nickname", p("Nickname")).fluentPut("sex", p("sex")).fluentPut("nianling", p("nianling"))
					.fluentPut("jianjie", p("jianjie")).fluentPut("tximg", p("Tximg"));
			return ok("修改成功");
		}
		case "11": {
			if (!s(me(), "pwd").equals(p("yspwd"))) throw new Refuse("原密码错误");
			if (p("pwd").isEmpty()) throw new Refuse("请输入新密码");
			if (!p("pwd").equals(p("qrpwd"))) throw new Refuse("两次输入的密码不一致");
			password(me, p("pwd"));
			return ok("密码修改成功");
		}
		}
		throw new Refuse("未知请求");
	}

	// ---- xinxi.ashx: the messages the server wrote, in three tabs

	private JSONObject xinxi(String t) {
		String uid = me == null ? "" : id(me);
		switch (t) {
		case "1": case "2": case "3": {
			List<JSONObject> tab = where(messages, "to", uid, "tab", t);
			JSONObject answer = list(newest(tab), this::message);
			tab.forEach(m -> m.put("ischakan", "1"));
			return answer;
		}
		case "4": case "5": case "6": case "7":
			return data("获取成功", String.valueOf(messages.stream().filter(m -> s(m, "to").equals(uid)
					&& "0".equals(s(m, "ischakan")) && ("7".equals(t) || s(m, "tab").equals("" + (num(t, 0) - 3)))).count()));
		case "9": {
			uid();
			int n = messages.size();
			messages.removeIf(m -> s(m, "to").equals(uid) && "3".equals(s(m, "tab")) && "0".equals(s(m, "type"))
					&& s(m, "from").equals(p("Jsuserid")));
			return data("删除成功", String.valueOf(n - messages.size()));
		}
		case "10": {
			int x = num(p("Xxtype"), 0) - 2;
			if (x < 0 || x >= SWITCHES.length) throw new Refuse("未知设置");
			me().put(SWITCHES[x], p("Status"));
			return data("设置成功", p("Status"));
		}
		case "11": {
			uid();
			if (!messages.removeIf(m -> id(m).equals(p("Id")) && s(m, "to").equals(uid))) throw new Refuse("该消息不存在");
			return data("删除成功", "1");
		}
		}
		throw new Refuse("未知请求");
	}

	// ---- biaoqian.ashx and wentilist.ashx: tags and one user's questions and answers

	private JSONObject biaoqian(String t) {
		if ("1".equals(t)) return list(tags.stream().filter(g -> s(g, "bqname").contains(p("Ukey"))), this::tag);
		if (!"2".equals(t)) throw new Refuse("未知请求");
		Stream<JSONObject> s = newest(questions).filter(q -> List.of(s(q, "bqid").split(",")).contains(p("Id")));
		return list("1".equals(p("Od")) ? s.sorted(most(q -> answers(q).size())) : s, this::question);
	}

	private JSONObject wentilist(String t) {
		String who = p("uid").isEmpty() ? uid() : p("uid");
		Stream<JSONObject> asked = "1".equals(t) ? Stream.empty() : where(questions, "userid", who).stream();
		Stream<JSONObject> answered = "2".equals(t) ? Stream.empty()
				: replies.stream().filter(r -> s(r, "userid").equals(who) && s(r, "hid").isEmpty());
		if (!List.of("1", "2", "3").contains(t)) throw new Refuse("未知请求");
		return list(Stream.concat(asked, answered).sorted(most(r -> num(id(r), 0))),
				r -> r.containsKey("hfcontent")
						? question(byId(questions, s(r, "wid"))).fluentPut("hid", id(r)) : question(r));
	}

	// ---- fssixin.ashx and fankui.ashx: letters, follow, blacklist, reports, feedback

	private JSONObject fssixin(String t) {
		String uid = uid();
		switch (t) {
		case "1": {
			JSONObject to = find(users, p("Uid"), "用户不存在");
			if (id(to).equals(uid)) throw new Refuse("不能跟自己私信");
			if (mark(id(to), "hei", uid) != null) throw new Refuse("对方已将你拉黑，无法发送私信");
			if (p("Contents").trim().isEmpty()) throw new Refuse("请输入内容");
			add(letters, "from", uid, "to", id(to), "contents", p("Contents"));
			note(id(to), "3", "0", uid, "", "contents", p("Contents"));
			return ok("发送成功");
		}
		case "2": case "3": {
			boolean follow = "2".equals(t);
			JSONObject u = find(users, p("Uid"), "用户不存在");
			if (id(u).equals(uid)) throw new Refuse(follow ? "不能关注自己" : "不能拉黑自己");
			if (mark(uid, follow ? "gu" : "hei", id(u)) != null) throw new Refuse(follow ? "您已关注该用户" : "该用户已在黑名单中");
			add(marks, "userid", uid, "kind", follow ? "gu" : "hei", "target", id(u));
			return ok(follow ? "关注成功" : "已加入黑名单");
		}
		case "4": case "5": case "6": {
			List<JSONObject> table = "4".equals(t) ? users : "5".equals(t) ? questions : replies;
			String key = "4".equals(t) ? "Uid" : "5".equals(t) ? "Wid" : "Hid";
			add(reports, "userid", uid, "kind", t, "target", id(find(table, p(key), "举报对象不存在")));
			return ok("举报成功，我们会尽快处理");
		}
		}
		throw new Refuse("未知请求");
	}

	private JSONObject fankui(String t) {
		if (!"add".equals(t)) throw new Refuse("未知请求");
		String uid = uid();
		if (p("contents").trim().isEmpty()) throw new Refuse("请输入内容");
		add(feedback, "userid", uid, "contents", p("contents"));
		return ok("感谢您的反馈");
	}

	// ---- login.ashx and insertusers.ashx: accounts

	private JSONObject login(String t) {
		JSONObject u;
		if (t.isEmpty()) {
			String name = p("username");
			List<JSONObject> found = users.stream().filter(x -> !name.isEmpty()
					&& (name.equals(s(x, "username")) || name.equals(s(x, "phone")))).collect(Collectors.toList());
			if (found.isEmpty()) throw new Refuse("用户不存在");
			u = found.stream().filter(x -> !p("pwd").isEmpty() && p("pwd").equals(s(x, "pwd"))).findFirst()
					.orElseThrow(() -> new Refuse("密码错误"));
		} else if ("1".equals(t) || "2".equals(t)) {
			if (p("mac").isEmpty()) throw new Refuse("登录失败");
			String sina = "2".equals(t) ? Platform.userIdOf(p("mac")) : null; // Sina sends its token; the sign-in service names its user
			String mac = sina == null ? p("mac") : sina.toLowerCase();
			List<JSONObject> found = where(users, "via", t, "mac", mac);
			if (found.isEmpty()) {
				u = newUser(p("Username"), mac, "", "via", t, "mac", mac, "nickname", p("Nickname"));
				try {
					EMChatManager.getInstance().createAccountOnServer(mac, "111111"); // the app's chat password for it
				} catch (Exception alreadyThere) {
				}
			} else {
				u = found.get(0);
			}
		} else {
			throw new Refuse("未知请求");
		}
		JSONObject shezhi = new JSONObject();
		for (String k : SWITCHES) shezhi.put(k, s(u, k));
		return data("登录成功", new JSONObject().fluentPut("token", token(u)).fluentPut("shezhi", shezhi));
	}

	private JSONObject register() {
		boolean taken = !where(users, "phone", p("phone")).isEmpty();
		if (p("username").isEmpty() || p("phone").isEmpty() || p("pwd").isEmpty()) throw new Refuse("请填写完整信息");
		if (!where(users, "username", p("username")).isEmpty()) throw new Refuse("用户名已存在");
		if (taken) throw new Refuse("该手机号已注册");
		return data("注册成功", id(newUser(p("username"), p("phone"), p("pwd"))));
	}

	private JSONObject newUser(String name, String phone, String pwd, Object... more) {
		JSONObject u = add(users, "username", name, "phone", phone, "pwd", pwd, "nickname", name);
		for (String k : SWITCHES) u.put(k, "0");
		for (int i = 0; i < more.length; i += 2) u.put((String) more[i], more[i + 1]);
		if (!notice.isEmpty()) note(id(u), "3", "2", "0", "", "contents", notice);
		return u;
	}

	/** A new app password; the chat account named by the phone (the app made it at registration) follows it. */
	private static void password(JSONObject u, String pwd) {
		u.put("pwd", pwd);
		EMChatManager.getInstance().changePassword(s(u, "phone"), pwd);
	}

	private String token(JSONObject u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u);
		return token;
	}

	// ---- what the server writes: messages and invitations

	/** Writes a message to a user's tab (not to the one who caused it). */
	private void note(String to, String tab, String type, String from, String wid, Object... kv) {
		if (to.equals(from) || byId(users, to) == null) return;
		JSONObject m = add(messages, "to", to, "tab", tab, "type", type, "from", from, "wid", wid,
				"contents", "", "wcontents", "", "whcontents", "", "istype", "0", "htype", "0",
				"yuyinnum", "", "isopen", "0", "ischakan", "0");
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
	}

	private void invite(JSONObject q, String userlist) {
		for (String u : userlist.split("\\|"))
			if (!u.isEmpty()) note(u, "3", "1", uid(), id(q), "contents", s(q, "wtitle"));
	}

	/** Tells a reply's author about a like (1), dislike (2) or their undoing (3, 4). */
	private void rated(JSONObject r, String type) {
		note(s(r, "userid"), "2", type, id(me), s(r, "wid"), "contents", s(r, "hfcontent"),
				"htype", s(r, "type"), "yuyinnum", s(r, "yuyinnum"));
	}

	// ---- views: rows as the app reads them

	private JSONObject user(JSONObject u) {
		String id = id(u), img = s(u, "tximg");
		List<String> mine = where(replies, "userid", id).stream().map(Backend::id).collect(Collectors.toList());
		return new JSONObject().fluentPut("id", id).fluentPut("buid", id).fluentPut("phone", s(u, "phone"))
				.fluentPut("nickname", s(u, "nickname")).fluentPut("tximg", img.startsWith("/") ? url + img.substring(1) : img)
				.fluentPut("sex", s(u, "sex")).fluentPut("nianling", s(u, "nianling")).fluentPut("jianjie", s(u, "jianjie"))
				.fluentPut("zannum", "" + marks.stream().filter(m -> "z".equals(s(m, "kind")) && mine.contains(s(m, "target"))).count())
				.fluentPut("gznum", "" + where(marks, "kind", "gu", "userid", id).size())
				.fluentPut("bgznum", "" + count("gu", id))
				.fluentPut("hfnum", "" + where(replies, "userid", id, "hid", "").size())
				.fluentPut("wtnum", "" + where(questions, "userid", id).size())
				.fluentPut("scnum", "" + where(collections, "userid", id).size())
				.fluentPut("gzopen", mine("gu", id)).fluentPut("isziji", me != null && id.equals(id(me)) ? "1" : "0");
	}

	/** A row of a relation list: id = the relation's row, buid = the other user. */
	private JSONObject relation(JSONObject m, String other) {
		return user(byId(users, other)).fluentPut("id", id(m)).fluentPut("buid", other);
	}

	private JSONObject question(JSONObject q) {
		JSONObject u = author(q);
		return new JSONObject().fluentPut("id", id(q)).fluentPut("wid", id(q)).fluentPut("userid", s(q, "userid"))
				.fluentPut("uid", s(q, "userid")).fluentPut("nickname", s(u, "nickname")).fluentPut("tximg", s(u, "tximg"))
				.fluentPut("isopen", s(q, "isopen")).fluentPut("isjingpin", "0").fluentPut("wtitle", s(q, "wtitle"))
				.fluentPut("insertdate", s(q, "insertdate")).fluentPut("scdate", s(q, "insertdate"))
				.fluentPut("wimg", s(q, "wimg")).fluentPut("dtwimg", s(q, "wimg")).fluentPut("bqid", s(q, "bqid"))
				.fluentPut("hfnum", "" + answers(q).size()).fluentPut("guanzhunum", "" + count("gq", id(q)))
				.fluentPut("gzopen", mine("gq", id(q))).fluentPut("hid", "");
	}

	private JSONObject reply(JSONObject r) {
		JSONObject u = author(r);
		return new JSONObject().fluentPut("id", id(r)).fluentPut("wid", s(r, "wid")).fluentPut("userid", s(r, "userid"))
				.fluentPut("nickname", s(u, "nickname")).fluentPut("tximg", s(u, "tximg"))
				.fluentPut("hfcontent", s(r, "hfcontent")).fluentPut("type", s(r, "type"))
				.fluentPut("yuyinnum", s(r, "yuyinnum")).fluentPut("isopen", s(r, "isopen"))
				.fluentPut("insertdate", s(r, "insertdate")).fluentPut("zannum", "" + count("z", id(r)))
				.fluentPut("biannum", "" + count("b", id(r))).fluentPut("zanopen", mine("z", id(r)))
				.fluentPut("bianopen", mine("b", id(r)))
				.fluentPut("plnum", "" + where(replies, "hid", id(r)).size());
	}

	private JSONObject message(JSONObject m) {
		JSONObject u = user(Objects.requireNonNullElse(byId(users, s(m, "from")), new JSONObject()));
		return new JSONObject().fluentPut("id", id(m)).fluentPut("wid", s(m, "wid")).fluentPut("UserID", s(m, "from"))
				.fluentPut("uid", s(m, "from")).fluentPut("nickname", s(u, "nickname")).fluentPut("tximg", s(u, "tximg"))
				.fluentPut("phone", s(u, "phone")).fluentPut("type", s(m, "type")).fluentPut("contents", s(m, "contents"))
				.fluentPut("wcontents", s(m, "wcontents")).fluentPut("whcontents", s(m, "whcontents"))
				.fluentPut("istype", s(m, "istype")).fluentPut("htype", s(m, "htype")).fluentPut("yuyinnum", s(m, "yuyinnum"))
				.fluentPut("isopen", s(m, "isopen")).fluentPut("ischakan", s(m, "ischakan"))
				.fluentPut("fsdate", s(m, "insertdate")).fluentPut("hid", "").fluentPut("isziji", "0");
	}

	private JSONObject tag(JSONObject g) {
		String id = s(g, "id");
		return new JSONObject().fluentPut("id", id).fluentPut("bqid", id).fluentPut("bqname", s(g, "bqname"))
				.fluentPut("bqimg", s(g, "bqimg")).fluentPut("bqcontent", s(g, "bqcontent"))
				.fluentPut("wnum", "" + questions.stream().filter(q -> List.of(s(q, "bqid").split(",")).contains(id)).count());
	}

	private JSONObject author(JSONObject row) {
		JSONObject u = byId(users, s(row, "userid"));
		return u == null ? new JSONObject() : user(u);
	}

	// ---- envelopes

	static JSONObject fail(String msg) {
		return new JSONObject().fluentPut("Status", "0").fluentPut("Msg", msg).fluentPut("Total", "0").fluentPut("Data", "");
	}

	private static JSONObject data(String msg, Object data) {
		return new JSONObject().fluentPut("Status", "1").fluentPut("Msg", msg).fluentPut("Total", "0").fluentPut("Data", data);
	}

	private static JSONObject ok(String msg) {
		return data(msg, "");
	}

	/** One page (Page 1-based, Row) of the rows, with Total = all of them. */
	private JSONObject list(Stream<JSONObject> rows, Function<JSONObject, JSONObject> view) {
		List<JSONObject> all = rows.collect(Collectors.toList());
		int row = num(p("Row"), 10), page = Math.max(1, num(p("Page"), 1));
		if (row <= 0) row = 10;
		int from = (int) Math.min(all.size(), (long) (page - 1) * row), to = Math.min(all.size(), from + row);
		JSONArray data = new JSONArray();
		for (JSONObject r : all.subList(from, to)) data.add(view.apply(r));
		return data("获取成功", data).fluentPut("Total", String.valueOf(all.size()));
	}

	// ---- small helpers

	private String p(String key) {
		return p.getOrDefault(key, "");
	}

	private String flag(String key) {
		return "1".equals(p(key)) ? "1" : "0";
	}

	private JSONObject me() {
		if (me == null) throw new Refuse("请先登录");
		return me;
	}

	private String uid() {
		return id(me());
	}

	/** "1" when the current user has this mark on the target. */
	private String mine(String kind, String target) {
		return me != null && mark(id(me), kind, target) != null ? "1" : "0";
	}

	private JSONObject mark(String uid, String kind, String target) {
		List<JSONObject> m = where(marks, "userid", uid, "kind", kind, "target", target);
		return m.isEmpty() ? null : m.get(0);
	}

	private long count(String kind, String target) {
		return where(marks, "kind", kind, "target", target).size();
	}

	private List<JSONObject> answers(JSONObject q) {
		return newest(where(replies, "wid", id(q), "hid", "")).collect(Collectors.toList());
	}

	private JSONObject add(List<JSONObject> table, Object... kv) {
		JSONObject row = new JSONObject().fluentPut("id", String.valueOf(next++))
				.fluentPut("insertdate", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
		for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
		table.add(row);
		return row;
	}

	/** Stores an uploaded file under a new name keeping its extension, and returns the name. */
	private String save(String fileName, byte[] data) {
		int dot = fileName.lastIndexOf('.');
		String name = "f" + next++ + (dot < 0 ? "" : fileName.substring(dot));
		files.put(name, data);
		return name;
	}

	private static List<JSONObject> where(List<JSONObject> table, String... kv) {
		return table.stream().filter(r -> {
			for (int i = 0; i < kv.length; i += 2) if (!s(r, kv[i]).equals(kv[i + 1])) return false;
			return true;
		}).collect(Collectors.toList());
	}

	private static Stream<JSONObject> newest(List<JSONObject> table) {
		List<JSONObject> copy = new ArrayList<>(table);
		Collections.reverse(copy);
		return copy.stream();
	}

	private static Comparator<JSONObject> most(ToLongFunction<JSONObject> f) {
		return Comparator.comparingLong(f).reversed();
	}

	private static JSONObject byId(List<JSONObject> table, String id) {
		for (JSONObject r : table) if (id(r).equals(id)) return r;
		return null;
	}

	private static JSONObject find(List<JSONObject> table, String id, String msg) {
		return one(where(table, "id", id), msg);
	}

	private static JSONObject one(List<JSONObject> rows, String msg) {
		if (rows.isEmpty()) throw new Refuse(msg);
		return rows.get(0);
	}

	private static String id(JSONObject row) {
		return s(row, "id");
	}

	private static String s(JSONObject o, String key) {
		String v = o == null ? null : o.getString(key);
		return v == null ? "" : v;
	}

	private static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
