/*
 * Stand-in for the Pilota score server, which cannot be had here: a plain HTTP server on
 * 127.0.0.1, JDK only, that keeps all in memory. Its accounts, tournaments and matches come from
 * a seed file; it answers what WebPost and the AsyncHttp* classes ask, in the forms they read.
 * Start: java -cp target/classes scoreserver.ScoreServer <port> <seed file>
 */
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ScoreServer {

	static class Account {
		String id, username, password, token, facebookToken;
	}

	static class Match {
		String id, tournament, round, team1, team2, set;
	}

	static class Invitation {
		String id, from, to, date;
	}

	private final HttpServer http;
	private final List<Account> accounts = new ArrayList<Account>();
	private final Map<String, String[]> tournaments = new LinkedHashMap<String, String[]>();
	private final List<Match> matches = new ArrayList<Match>();
	private final List<Invitation> invitations = new ArrayList<Invitation>();
	private int invitationsMade;

	/** What was sent: the sets by "user id/set id", their games, the finished matches and the answered invitations. */
	public final Map<String, Map<String, String>> sets = new LinkedHashMap<String, Map<String, String>>();
	public final Map<String, List<Map<String, String>>> games = new LinkedHashMap<String, List<Map<String, String>>>();
	public final Set<String> finishedMatches = new LinkedHashSet<String>();
	public final Map<String, String> answers = new LinkedHashMap<String, String>();

	/** Starts the server on the port (0: any free one) with the lines of a seed file. */
	public ScoreServer(int port, List<String> seed) throws IOException {
		for (String line : seed) {
			String[] field = line.split("\\|");
			if (field[0].equals("user")) {
				account(field[1]).password = field[2];
			} else if (field[0].equals("tournament")) {
				tournaments.put(field[1], field);
			} else if (field[0].equals("match")) {
				Match match = new Match();
				match.id = field[1];
				match.tournament = field[2];
				match.round = field[3];
				match.team1 = field[4];
				match.team2 = field[5];
				matches.add(match);
			}
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ScoreServer server = new ScoreServer(Integer.parseInt(args[0]), Files.readAllLines(Paths.get(args[1])));
		System.out.println("Score server stand-in on http://127.0.0.1:" + server.port() + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2) {
				form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
						URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
			}
		}
		String answer;
		synchronized (this) {
			answer = answer(exchange.getRequestURI().getPath().substring(1), form);
		}
		byte[] bytes = (answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String answer(String path, Map<String, String> form) {
		if (path.equals("token/new.json")) {
			Account account = find(form.get("username"));
			if (account == null || !account.password.equals(form.get("password"))) {
				return json("success", "false", "errors", "Wrong username or password");
			}
			return json("success", "true", "user", account.id, "token", newToken(account));
		}
		if (path.startsWith("token/")) {
			// token/<token>/<user>.json
			String[] part = path.substring("token/".length()).replace(".json", "").split("/");
			return json("success", String.valueOf(signedIn(part[1], part[0]) != null));
		}
		if (path.equals("fbLogin/")) {
			Account account = null;
			for (Account a : accounts) {
				if (form.get("token").equals(a.facebookToken)) {
					account = a;
				}
			}
			if (account == null) {
				account = account("facebook" + (accounts.size() + 1));
				account.facebookToken = form.get("token");
			}
			return json("success", "true", "user", account.id, "username", account.username, "token", newToken(account));
		}
		Account account = signedIn(form.get("user"), form.get("token"));
		if (account == null) {
			return json("success", "false", "errors", "Invalid token");
		}
		String set = account.id + "/" + form.get("_id");
		switch (path) {
		case "getTourn/":
			List<String> found = new ArrayList<String>();
			for (String[] tournament : tournaments.values()) {
				if (Arrays.asList(tournament[4].split(",")).contains(account.username)) {
					found.addAll(Arrays.asList("id", tournament[1], "name", tournament[2]));
				}
			}
			return items(found, 0, 4);
		case "getMatches/":
			String[] tournament = tournaments.get(form.get("tournament_id"));
			if (tournament == null) {
				return json("success", "false", "errors", "No such tournament");
			}
			List<String> open = new ArrayList<String>(Arrays.asList("tournid", tournament[1], "maxpoints", tournament[3]));
			for (Match match : matches) {
				if (match.tournament.equals(tournament[1]) && !finishedMatches.contains(match.id)) {
					open.addAll(Arrays.asList("id", match.id, "round", match.round, "team1", match.team1, "team2", match.team2));
				}
			}
			return items(open, 4, 8);
		case "uploadset/":
			Match match = match(form.get("match_id"));
			if (form.containsKey("match_id")) {
				if (match == null || finishedMatches.contains(match.id)) {
					return "No such match";
				}
				if (match.set != null) {
					return "Set already uploaded";
				}
				match.set = set;
			}
			sets.put(set, fields(form));
			games.put(set, new ArrayList<Map<String, String>>());
			return "Set Uploaded";
		case "updateset/":
			if (!sets.containsKey(set)) {
				return "No such set";
			}
			sets.get(set).putAll(fields(form));
			return "Set Updated";
		case "uploadgame/":
		case "deletegame/":
			List<Map<String, String>> setGames = games.get(account.id + "/" + form.get("set_id"));
			if (setGames == null) {
				return "No such set";
			}
			setGames.removeIf(game -> game.get("_id").equals(form.get("_id")));
			if (path.equals("deletegame/")) {
				return "Game Deleted";
			}
			setGames.add(fields(form));
			return "Game Uploaded";
		case "deleteset/":
			sets.remove(set);
			games.remove(set);
			return "Set Deleted";
		case "finishMatch/":
			match = match(form.get("match_id"));
			if (match == null || !(account.id + "/" + form.get("set_id")).equals(match.set)) {
				return "No such match";
			}
			finishedMatches.add(match.id);
			return "Match Finished";
		case "getUsers/":
			List<String> users = new ArrayList<String>();
			for (Account a : accounts) {
				if (a.username.toLowerCase().contains(form.get("username").toLowerCase())) {
					users.addAll(Arrays.asList("user_id", a.id, "username", a.username));
				}
			}
			return items(users, 0, 4);
		case "createFriendlyInvitation/":
			List<Account> invited = new ArrayList<Account>();
			for (String player : new String[] {form.get("partner"), form.get("rival_1"), form.get("rival_2")}) {
				if (!player.equals("-1")) {
					Account a = byId(player);
					if (a == null) {
						return json("errors", "No such player: " + player);
					}
					invited.add(a);
				}
			}
			if (invited.isEmpty()) {
				return json("message", "No online player to invite");
			}
			for (Account a : invited) {
				Invitation invitation = new Invitation();
				invitation.id = String.valueOf(++invitationsMade);
				invitation.from = account.id;
				invitation.to = a.id;
				invitation.date = form.get("date");
				invitations.add(invitation);
			}
			return "Invitation Created";
		case "getFriendlyInvitations/":
			List<String> received = new ArrayList<String>();
			for (Invitation invitation : invitations) {
				if (invitation.to.equals(account.id)) {
					received.addAll(Arrays.asList("fromUser_id", invitation.from, "fromUser", byId(invitation.from).username,
							"invitation_id", invitation.id, "date", invitation.date));
				}
			}
			return items(received, 0, 8);
		case "acceptFriendlyInvitation/":
			for (Invitation invitation : invitations) {
				if (invitation.id.equals(form.get("invitation_id")) && invitation.to.equals(account.id)) {
					invitations.remove(invitation);
					answers.put(invitation.id, form.get("accept"));
					return form.get("accept").equals("1") ? "Invitation Accepted" : "Invitation Declined";
				}
			}
			return "No such invitation";
		default:
			return null;
		}
	}

	private Account account(String username) {
		Account account = new Account();
		account.id = String.valueOf(accounts.size() + 1);
		account.username = username;
		accounts.add(account);
		return account;
	}

	private Account find(String username) {
		for (Account account : accounts) {
			if (account.username.equals(username)) {
				return account;
			}
		}
		return null;
	}

	private Account byId(String id) {
		for (Account account : accounts) {
			if (account.id.equals(id)) {
				return account;
			}
		}
		return null;
	}

	private Account signedIn(String user, String token) {
		Account account = byId(user);
		return account != null && token != null && token.equals(account.token) ? account : null;
	}

	private static String newToken(Account account) {
		account.token = UUID.randomUUID().toString();
		return account.token;
	}

	private Match match(String id) {
		for (Match match : matches) {
			if (match.id.equals(id)) {
				return match;
			}
		}
		return null;
	}

	/** What a request sent, but who sent it. */
	private static Map<String, String> fields(Map<String, String> form) {
		Map<String, String> fields = new LinkedHashMap<String, String>(form);
		fields.remove("user");
		fields.remove("token");
		return fields;
	}

	/**
	 * A list in the app's form: the first common keys and values are the list's own, then each
	 * item of perItem keys and values has its keys numbered from 1, with "items" the count.
	 */
	private static String items(List<String> keyValues, int common, int perItem) {
		List<String> out = new ArrayList<String>(Arrays.asList("success", "true"));
		out.addAll(keyValues.subList(0, common));
		int count = (keyValues.size() - common) / perItem;
		for (int item = 0; item < count; item++) {
			for (int i = common + item * perItem; i < common + (item + 1) * perItem; i += 2) {
				out.add(keyValues.get(i) + (item + 1));
				out.add(keyValues.get(i + 1));
			}
		}
		out.addAll(Arrays.asList("items", String.valueOf(count)));
		return json(out.toArray(new String[0]));
	}

	/** A JSON object on one line, from keys and values. */
	private static String json(String... keyValues) {
		StringBuilder out = new StringBuilder("{");
		for (int i = 0; i < keyValues.length; i += 2) {
			out.append(i == 0 ? "" : ",").append(quote(keyValues[i])).append(':').append(quote(keyValues[i + 1]));
		}
		return out.append('}').toString();
	}

	private static String quote(String value) {
		return '"' + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
