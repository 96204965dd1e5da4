/*
 * Turns entries of the language data into chat text and sends them to one player, a command
 * sender, the console or the whole server. Nearly every method reads one key through
 * DestinyClans.Lang.get(), swaps its %placeholders% for the given values, then turns each & into
 * the § color marker before sending. TEAM_HELP builds a help page from permission nodes named in
 * the plugin config. CLAN_VERSION and ADMINHELP send multi-line lists. The two CLAN_INFO methods
 * fill the INFO list either from the YAML clan store or from the MySql helpers. The class holds no
 * fields, so calls need no order and share nothing but the language and config data they read.
 */
package renrorex.destinyclans.messages;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.mysql.MySql;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * All members are static, so callers reach them as Messages.NAME(...) without an instance; each
 * method name matches the language key it sends, with NO_PERMISSION as the one exception.
 */
public class Messages implements Listener {

	/***********************************|
	 * MESSAGE ERRORS
	 *
	 * 
	 */

	public static void ALREADY_IN_A_CLAN(Player p) {
		// No placeholders here: the stored text is sent after only & is turned into §, so colors
		// must be written in the language entry as & codes.
		p.sendMessage(DestinyClans.Lang.get().getString("ALREADY_IN_A_CLAN").replace("&", "§"));
	}

	public static void CLAN_DOESN_EXIST(Player p) {
		// The same lookup-then-convert pattern as the method above, only with its own key; the
		// methods below that take only a receiver follow it too.
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_DOESN_EXIST").replace("&", "§"));
	}

	public static void YOU_ALREADY_ARE_IN_THAT_CLAN(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("YOU_ALREADY_ARE_IN_THAT_CLAN").replace("&", "§"));
	}

	public static void CLAN_ALREADY_EXIST(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_ALREADY_EXIST").replace("&", "§"));
	}

	public static void NOT_THE_CREATOR(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("NOT_THE_CREATOR").replace("&", "§"));
	}

	public static void PLAYER_NOT_IN_YOUR_CLAN(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("PLAYER_NOT_IN_YOUR_CLAN").replace("&", "§"));
	}

	/**********************************************
	 * NO MYSQL DATABASE AVALIABLE
	 *
	 * 
	 */
	public static void TOP_NO_MYSQL(Player p) {
		// Used when a feature needs the MySQL store; this class only sends the text and makes no
		// check of the connection itself.
		p.sendMessage(DestinyClans.Lang.get().getString("TOP_NO_MYSQL").replace("&", "§"));
	}

	public static void SETHOME_NO_MYSQL(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("SETHOME_NO_MYSQL").replace("&", "§"));
	}

	public static void HOME_NO_MYSQL(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("HOME_NO_MYSQL").replace("&", "§"));
	}

	public static void CLAN_HOME_SET(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_HOME_SET").replace("&", "§"));
	}

	public static void CLAN_NO_HOME(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_NO_HOME").replace("&", "§"));
	}

	public static void CLAN_HOME_REMOVED(Player p, String clan) {
		// %clan% is filled before the & conversion, so an & inside the clan name is also turned
		// into §; for clan "Red&Blue" the player sees "Red§Blue".
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_HOME_REMOVED").replace("%clan%", clan).replace("&", "§"));
	}

	public static void NO_MONEY(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("NO_MONEY").replace("&", "§"));
	}

	/************************************
	 * DELAY MESSAGES
	 *
	 * 
	 */

	public static void DELAY_RENAME(Player p, int time) {
		// The int is written with Integer.toString, so a time of 45 replaces %time% with "45"; the
		// unit shown comes from the language text, not from this code.
		p.sendMessage(DestinyClans.Lang.get().getString("DELAY_RENAME").replace("%time%", Integer.toString(time))
				.replace("&", "§"));
	}

	/**
	 * Same %time% handling as DELAY_RENAME, but reads its own key, so each delay can be worded
	 * apart.
	 */
	public static void DELAY_TOP(Player p, int time) {
		p.sendMessage(DestinyClans.Lang.get().getString("DELAY_TOP").replace("%time%", Integer.toString(time))
				.replace("&", "§"));
	}

	public static void DELAY_CREATE(Player p, int time) {
		// Same %time% handling as the two delay methods above, with the DELAY_CREATE key.
		p.sendMessage(DestinyClans.Lang.get().getString("DELAY_CREATE").replace("%time%", Integer.toString(time))
				.replace("&", "§"));
	}

	/*******************************************
	 * CONFIRM MESSAGES
	 *
	 * 
	 */

	public static void DELETE_CONFIRM(Player p, String clan) {
		// Passing clan through StringBuilder.append means a null clan becomes the text "null"
		// rather than reaching String.replace, which rejects a null replacement.
		p.sendMessage(DestinyClans.Lang.get().getString("DELETE_CONFIRM").replace("%clan%", new StringBuilder().append(clan).toString())
				.replace("&", "§"));
	}

	public static void LEAVE_CONFIRM(Player p, String clan) {
		// Same null-to-"null" handling of the clan as DELETE_CONFIRM, with the LEAVE_CONFIRM key.
		p.sendMessage(DestinyClans.Lang.get().getString("LEAVE_CONFIRM").replace("%clan%", new StringBuilder().append(clan).toString())
				.replace("&", "§"));
	}

	/*******************************************
	 * ERROR ON AD INVITED/SEND
	 *
	 * 
	 */

	public static void EXPIRED_INVITE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("EXPIRED_INVITE").replace("&", "§"));
	}

	public static void ERROR_ALLY_OWNER_OFFLINE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("ERROR_ALLY_OWNER_OFFLINE").replace("&", "§"));
	}

	public static void NOT_INVITED_ALLY(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("NOT_INVITED_ALLY").replace("&", "§"));
	}

	public static void ALREADY_SEND_ALLY(Player p, String clan) {
		// The clan named in %clan% is whatever the caller passes; the text decides whether it
		// means the sender's clan or the target.
		p.sendMessage(DestinyClans.Lang.get().getString("ALREADY_SEND_ALLY").replace("%clan%", clan).replace("&", "§"));
	}

	public static void PLAYER_DOESN_EXIST(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("PLAYER_DOESN_EXIST").replace("&", "§"));
	}

	/***********************************
	 * DELETE ADMIN MESSAGES
	 *
	 * 
	 */

	public static void CLAN_DELETED_ADMIN(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_DELETED_ADMIN").replace("&", "§"));
	}

	public static void CLAN_DELETED(Player p, String clan) {
		// Fills %clan% with the clan name passed in, then converts & to §, like the other
		// single-placeholder methods.
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_DELETED").replace("%clan%", clan).replace("&", "§"));
	}

	/***********************************
	 * REANME
	 *
	 * 
	 */

	public static void NEED_REMOVE_FIRST(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("NEED_REMOVE_FIRST").replace("&", "§"));
	}

	public static void NEW_NAME_CLAN(Player p, String clan) {
		// Fills %clan% with the value passed in, so the caller decides which name it shows.
		p.sendMessage(DestinyClans.Lang.get().getString("NEW_NAME_CLAN").replace("%clan%", clan).replace("&", "§"));
	}

	/****************************************
	 * SPECIFIC MESSAGES CHATS
	 */
	public static void CLAN_CHAT_NEED_MEMBERS(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_CHAT_NEED_MEMBERS").replace("&", "§"));
	}

	public static void CLAN_CHAT_AUTOREMOVE_NEED_MEMBERS(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_CHAT_AUTOREMOVE_NEED_MEMBERS").replace("&", "§"));
	}

	public static void CLAN_CHAT_NEED_MEMBERS_ONLINE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_CHAT_NEED_MEMBERS_ONLINE").replace("&", "§"));
	}

	public static void LEADER_CHANGE_MEMBERS(Player p, String newLeader) {
		// Uses the placeholder %newleader%, not %player%, so a language entry written with
		// %player% keeps that token as literal text.
		p.sendMessage(DestinyClans.Lang.get().getString("LEADER_CHANGE_MEMBERS").replace("%newleader%", newLeader)
				.replace("&", "§"));
	}

	public static void JOIN_YOUR_CLAN(Player p, String name) {
		// Fills %player% with the given name before the color step, so the name is shown with any
		// & turned into §.
		p.sendMessage(DestinyClans.Lang.get().getString("JOIN_YOUR_CLAN").replace("%player%", name).replace("&", "§"));
	}

	/**************************************** 
	 *
	 * SPECIFIC MESSAGES FOR ALLYS
	 */

	public static void CLAN_ALLY_MEMBER_QUIT(Player p, String name) {
		// Each ally and war join or quit method below uses %player% for the name, like the clan
		// member ones further down.
		p.sendMessage(
				DestinyClans.Lang.get().getString("CLAN_ALLY_MEMBER_QUIT").replace("%player%", name).replace("&", "§"));
	}

	public static void CLAN_ALLY_MEMBER_JOIN(Player p, String name) {
		p.sendMessage(
				DestinyClans.Lang.get().getString("CLAN_ALLY_MEMBER_JOIN").replace("%player%", name).replace("&", "§"));
	}

	/****************************************
	 * SPECIFIC MESSAGES FOR WARS
	 */
	public static void CLAN_WAR_MEMBER_QUIT(Player p, String name) {
		p.sendMessage(
				DestinyClans.Lang.get().getString("CLAN_WAR_MEMBER_QUIT").replace("%player%", name).replace("&", "§"));
	}

	public static void CLAN_WAR_MEMBER_JOIN(Player p, String name) {
		p.sendMessage(
				DestinyClans.Lang.get().getString("CLAN_WAR_MEMBER_JOIN").replace("%player%", name).replace("&", "§"));
	}

	public static void CLAN_ALLY_ACCEPTED(Player p, String clan) {
		// Only %clan% is filled; any other placeholder in the entry is sent unchanged.
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_ALLY_ACCEPTED").replace("%clan%", clan).replace("&", "§"));
	}

	public static void ALREADY_CLAN_ALLY(Player p, String clan) {
		p.sendMessage(DestinyClans.Lang.get().getString("ALREADY_CLAN_ALLY").replace("&", "§"));
	}

	public static void CLAN_MAX_ALLY_ERROR(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_MAX_ALLY_ERROR").replace("&", "§"));
	}

	public static void CLAN_MAX_WARS_ERROR(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_MAX_WARS_ERROR").replace("&", "§"));
	}

	public static void CLAN_FF_DISABLE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_FF_DISABLE").replace("&", "§"));
	}

	public static void CLAN_FF_ENABLE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_FF_ENABLE").replace("&", "§"));
	}

	public static void ERROR_WAR_YOUR_CLAN(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("ERROR_WAR_YOUR_CLAN").replace("&", "§"));
	}

	/**************************************
	 *
	 * DISABLED WORLDS FOR CHAT CLANS
	 */
	public static void CLAN_CHAT_DISABLED_WORLD(Player p) {
		// Fixed text with no placeholders; whether chat is blocked in a world is decided by the
		// caller.
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_CHAT_DISABLED_WORLD").replace("&", "§"));
	}

	/**************************************
	 *
	 * PENDINGS ALLY MESSAGES IF PLAYER JOIN
	 */
	public static void PENDINGS_ALLY_ON_JOIN(Player p) {
		// Fixed text; the caller decides when pending ally requests make this worth sending.
		p.sendMessage(DestinyClans.Lang.get().getString("PENDINGS_ALLY_ON_JOIN").replace("&", "§"));
	}

	/***************************************
	 * 
	 * CHAT ALLY MESSAGES (DISABLE/ENABLE)
	 */
	public static void CLAN_ALLYCHAT_DISABLE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_ALLYCHAT_DISABLE").replace("&", "§"));
	}

	public static void CLAN_ALLYCHAT_DISABLED_WORLD(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_ALLYCHAT_DISABLED_WORLD").replace("&", "§"));
	}

	public static void CLAN_ALLYCHAT_ENABLE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_ALLYCHAT_ENABLE").replace("&", "§"));
	}

	/****************************************
	 *
	 * INVITE MESSAGES
	 */
	public static void PLAYER_ALREADY_IN_A_CLAN(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("PLAYER_ALREADY_IN_A_CLAN").replace("&", "§"));
	}

	public static void NOT_INVITED(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("NOT_INVITED").replace("&", "§"));
	}

	public static void PLAYER_ERROR_OFFLINE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("PLAYER_ERROR_OFFLINE").replace("&", "§"));
	}

	public static void CLAN_INVITATION_SENDED(Player p, String player) {
		// %player% receives the invited player's name as given by the caller, then & becomes §.
		p.sendMessage(
				DestinyClans.Lang.get().getString("CLAN_INVITATION_SENDED").replace("%player%", player).replace("&", "§"));
	}

	public static void PLAYER_ALREADY_INVITED(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("PLAYER_ALREADY_INVITED").replace("&", "§"));
	}

	/* PLAYER ERROR ON FORMAT, HE SHOULD SELECT THE PLAYER. */
	public static void PLAYER_ERROR(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("PLAYER_ERROR").replace("&", "§"));
	}

	/* ONLY IF PLAYER INSTANCIES IS NOT A CONSOLE INSTANCE */
	public static void CONSOLE_COMMAND(CommandSender sender) {
		// Takes a CommandSender, so it can be sent to the console as well as to a player.
		sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
	}

	public static void NO_PERMISSION(CommandSender sender) {
		// Reads the NO_PERMISSION_CONSOLE key although the method is named NO_PERMISSION, and
		// sends it to any CommandSender, players included.
		sender.sendMessage(DestinyClans.Lang.get().getString("NO_PERMISSION_CONSOLE").replace("&", "§"));
	}

	public static void NEED_HAVE_SAME_CLAN(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("NEED_HAVE_SAME_CLAN").replace("&", "§"));
	}

	public static void NOT_IN_A_CLAN(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("NOT_IN_A_CLAN").replace("&", "§"));
	}

	/****************************************
	 *
	 * REGISTER MESSAGES MESSAGES ON ENABLE
	 */
	public static void MYSQL_CONNECTED(ConsoleCommandSender consoleSender) {
		// These enable-time methods take a ConsoleCommandSender, so their text goes to the server
		// console, not to players.
		consoleSender.sendMessage(DestinyClans.Lang.get().getString("MYSQL_CONNECTED").replace("&", "§"));
	}

	public static void MYSQL_ERROR(ConsoleCommandSender consoleSender) {
		consoleSender.sendMessage(DestinyClans.Lang.get().getString("MYSQL_ERROR").replace("&", "§"));
	}

	public static void REGISTER_EVENTS(ConsoleCommandSender consoleSender) {
		consoleSender.sendMessage(DestinyClans.Lang.get().getString("REGISTER_EVENTS").replace("&", "§"));
	}

	public static void REGISTER_COMMANDS(ConsoleCommandSender consoleSender) {
		consoleSender.sendMessage(DestinyClans.Lang.get().getString("REGISTER_COMMANDS").replace("&", "§"));
	}

	public static void ON_ENABLE(ConsoleCommandSender consoleSender) {
		consoleSender.sendMessage(DestinyClans.Lang.get().getString("ON_ENABLE").replace("&", "§"));
	}

	/********************************
	 * CLAN NAME BLOCKED
	 */
	public static void CLAN_NAME_BLOCK(Player player) {
		// Fixed text; the blocked-name check itself is done by the caller.
		player.sendMessage(DestinyClans.Lang.get().getString("CLAN_NAME_BLOCK").replace("&", "§"));
	}

	/********************************
	 * CLAN NAME INVALID
	 */
	public static void CLAN_NAME_INVALID(Player player) {
		// Fixed text; the rule for a valid clan name is checked by the caller.
		player.sendMessage(DestinyClans.Lang.get().getString("CLAN_NAME_INVALID").replace("&", "§"));
	}

	/********************************
	 * MY PLAYER ALREADY LEADER
	 */
	public static void YOU_ALREADY_LEADER(Player player) {
		player.sendMessage(DestinyClans.Lang.get().getString("YOU_ALREADY_LEADER").replace("&", "§"));
	}

	/********************************
	 * 
	 * BROADCAST MESSAGES
	 *
	 * 
	 */
	public static void BROADCAST_CLAN_CREATED(String name, String clan) {
		// Bukkit.broadcastMessage sends the text to every online player; %player% and %clan% are
		// both filled before & becomes §.
		Bukkit.broadcastMessage(DestinyClans.Lang.get().getString("BROADCAST_CLAN_CREATED").replace("%player%", name)
				.replace("%clan%", clan).replace("&", "§"));
	}

	public static void BROADCAST_JOINED_CLAN(String name, String clan) {
		Bukkit.broadcastMessage(DestinyClans.Lang.get().getString("BROADCAST_JOINED_CLAN").replace("%player%", name)
				.replace("%clan%", clan).replace("&", "§"));
	}

	public static void BROADCAST_CLAN_LEADER_CHANGED(String clan, String leader) {
		// Parameters come as (clan, leader) while the text fills %player% with the leader, so
		// callers must keep that order or the two names swap.
		Bukkit.broadcastMessage(DestinyClans.Lang.get().getString("BROADCAST_CLAN_LEADER_CHANGED").replace("%player%", leader)
				.replace("%clan%", clan).replace("&", "§"));
	}

	/********************************
	 *
	 * NORMAL MESSAGES
	 */
	public static void CLAN_CHAT_DISABLE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_CHAT_DISABLE").replace("&", "§"));
	}

	public static void CLAN_CHAT_ENABLE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_CHAT_ENABLE").replace("&", "§"));
	}

	/*************************************
	 * CUSTOM CHAT FORMAT MESSAGES
	 *
	 *
	 */

	public static void CLAN_CHAT_FORMAT(Player p, String name, String message) {
		// %player% and %message% are filled before & becomes §, so a chat line such as "hi &ared"
		// reaches members as "hi §ared" and is shown colored.
		p.sendMessage(
				DestinyClans.Lang.get().getString("CLAN_CHAT_FORMAT").replace("%player%", name).replace("%message%", message).replace("&", "§"));
	}

	/***************************************
	 * NUM ERROR MESSAGES
	 *
	 *
	 */
	public static void CLAN_ERROR_MAXCARACTERES(Player p, CharSequence num) {
		// Takes a CharSequence, which String.replace(CharSequence, CharSequence) accepts directly,
		// so callers may pass a String or a StringBuilder holding the limit.
		p.sendMessage(
				DestinyClans.Lang.get().getString("CLAN_ERROR_MAXCARACTERES").replace("%caracteres%", num).replace("&", "§"));
	}

	/*****************************************
	 * 
	 * PLAYER MESSAGES
	 */
	public static void YOU_CLAN_FF_DISABLE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("YOU_CLAN_FF_DISABLE").replace("&", "§"));
	}

	public static void YOU_CLAN_FF_ENABLE(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("YOU_CLAN_FF_ENABLE").replace("&", "§"));
	}

	public static void KICKED_FROM_CLAN(Player p, String kicker, String clan) {
		// Two placeholders, %kicker% and %clan%, are filled in that order before the color step.
		p.sendMessage(
				DestinyClans.Lang.get().getString("KICKED_FROM_CLAN").replace("%kicker%", kicker).replace("%clan%", clan).replace("&", "§"));
	}

	public static void CLAN_MAX_PLAYERS(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_MAX_PLAYERS").replace("&", "§"));
	}

	public static void CANT_LEAVE_OWNER(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CANT_LEAVE_OWNER").replace("&", "§"));
	}

	public static void PLAYER_LEFT_CLAN(Player p, String left) {
		p.sendMessage(DestinyClans.Lang.get().getString("PLAYER_LEFT_CLAN").replace("%player%", left).replace("&", "§"));
	}

	public static void YOU_LEFT_CLAN(Player p, String clan) {
		p.sendMessage(DestinyClans.Lang.get().getString("YOU_LEFT_CLAN").replace("%clan%", clan).replace("&", "§"));
	}

	public static void KICKED_PLAYER(Player p, String name) {
		p.sendMessage(DestinyClans.Lang.get().getString("KICKED_PLAYER").replace("%player%", name).replace("&", "§"));
	}

	public static void CLAN_MEMBER_JOIN(Player p, String name) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_MEMBER_JOIN").replace("%player%", name).replace("&", "§"));
	}

	public static void CLAN_MEMBER_QUIT(Player p, String name) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_MEMBER_QUIT").replace("%player%", name).replace("&", "§"));
	}

	public static void CLAN_ALLY_SENDED(Player p, String clan) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_ALLY_SENDED").replace("%clan%", clan).replace("&", "§"));
	}

	public static void CLAN_ALLY_PENDING(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_ALLY_PENDING").replace("&", "§"));
	}

	public static void ALREADY_ALLY(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("ALREADY_ALLY").replace("&", "§"));
	}

	public static void CLAN_ALLY_DECLARED(Player p, String clan) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_ALLY_DECLARED").replace("%clan%", clan).replace("&", "§"));
	}

	public static void CLAN_ALLY(Player p, String clan) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_ALLY").replace("%clan%", clan).replace("&", "§"));
	}

	public static void ALREADY_WAR(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("ALREADY_WAR").replace("&", "§"));
	}

	public static void CLAN_WAR(Player p, String clan) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_WAR").replace("%clan%", clan).replace("&", "§"));
	}

	public static void CLAN_WAR_DECLARED(Player p, String clan) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_WAR_DECLARED").replace("%clan%", clan).replace("&", "§"));
	}

	public static void CLAN_CREATED(Player p, String clan) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_CREATED").replace("%clan%", clan).replace("&", "§"));
	}

	public static void INCORRECT_PASSWORD(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("INCORRECT_PASSWORD").replace("&", "§"));
	}

	public static void JOINED_CLAN_SUCCESFULLY(Player p, String clan) {
		p.sendMessage(DestinyClans.Lang.get().getString("JOINED_CLAN_SUCCESFULLY").replace("%clan%", clan).replace("&", "§"));
	}

	public static void NEW_CLAN_PASSWORD(Player p, String password) {
		// The password is put into the text as given, so the receiving player sees it in plain
		// form.
		p.sendMessage(DestinyClans.Lang.get().getString("NEW_CLAN_PASSWORD").replace("%pass%", password).replace("&", "§"));
	}

	public static void INVALID_CLAN(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("INVALID_CLAN").replace("&", "§"));
	}

	public static void CLAN_LEADER_CHANGED(Player p, String name) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_LEADER_CHANGED").replace("%player%", name).replace("&", "§"));
	}

	public static void CLAN_LISTED(Player p) {
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_LISTED").replace("&", "§"));
	}

	public static void CLAN_LIST_MESSAGE(Player p, String clan, int numplayers, int maxplayers) {
		// Both counts are written with Integer.toString; for 3 of 10 members the text gets "3" and
		// "10" in place of %numplayers% and %maxplayers%.
		p.sendMessage(DestinyClans.Lang.get().getString("CLAN_LIST_MESSAGE").replace("%clan%", clan)
				.replace("%numplayers%", Integer.toString(numplayers))
				.replace("%maxplayers%", Integer.toString(maxplayers)).replace("&", "§"));
	}

	/**
	 * Each permission node is read from the plugin config by path, so the help page follows
	 * whatever node names the server sets there; a sender sees only the lines for nodes they hold.
	 */
	public static void TEAM_HELP(CommandSender sender) {
		// The first block checks every node used below; the empty branch means nothing is sent
		// when any one is held, and NO_PERMISSIONS_VIEW is sent only when the sender holds none.
		// The checks after it still run in that case.
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Create"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Join"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Leave"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.List"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Info"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Version"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.War"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Ally"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Kick"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.FF"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Leader"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Pass"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Delete"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Top"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Rename"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.SetHome"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Home"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Invite"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Chat"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.AllyChat"))) {
		} else {
			sender.sendMessage(DestinyClans.Lang.get().getString("NO_PERMISSIONS_VIEW").replace("&", "§"));
		}
		// The member header is sent if at least one member-level node is held, before the member
		// command lines, so it always sits above them.
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Create"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Join"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Leave"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.List"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Home"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Top"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Info"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Version"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("HEADER_MEMBER").replace("&", "§"));
		}
		// Each command line below is sent only for its own node, so a sender holding just Create
		// and Info sees the member header, the create line and the info line.
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Create"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_CREATE_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Join"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_JOIN_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Top"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_TOP_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Leave"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_LEAVE_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Home"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_HOME_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.List"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_LIST_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Info"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_INFO_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Version"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_VERSION_COMMAND").replace("&", "§"));
		}
		// The owner header covers the ten leader-level nodes; it is sent once if any is held,
		// ahead of the matching command lines.
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.War"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Ally"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Kick"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Invite"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.FF"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Delete"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Rename"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.SetHome"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Leader"))
				|| sender.hasPermission(DestinyClans.config().getString("Permissions.Pass"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("HEADER_OWNER").replace("&", "§"));
		}
		// The owner command lines follow in a fixed order that differs from the header check, so
		// changing the order here changes what players read.
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.War"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_WAR_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Ally"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_ALLY_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Kick"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_KICK_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Invite"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_INVITE_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Delete"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_DELETE_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Rename"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_RENAME_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.FF"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_FF_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.SetHome"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_SETHOME_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Leader"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_LEADER_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Pass"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_PASS_COMMAND").replace("&", "§"));
		}
		// The chat header appears if either chat node is held, then each chat command line is
		// checked by itself.
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Chat")) || sender.hasPermission(DestinyClans.config().getString("Permissions.AllyChat"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("HEADER_CHAT").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.Chat"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_CHAT_COMMAND").replace("&", "§"));
		}
		if (sender.hasPermission(DestinyClans.config().getString("Permissions.AllyChat"))) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CLAN_ALLYCHAT_COMMAND").replace("&", "§"));
		}
	}

	public static void CLAN_VERSION(Player p) {
		// VERSION is a list of lines. Only lines that contain %version% get the value, which is
		// read from the config of the plugin registered as "DestinyClans".
		for (String s : DestinyClans.Lang.get().getStringList("VERSION")) {
			// The contains check keeps lines without the token from triggering the plugin lookup.
			if (s.contains("%version%")) {
				// Here & is converted before %version% is filled, so any & inside the configured
				// version value is left as it is.
				p.sendMessage(s.replace("&", "§").replace("%version%",
						Bukkit.getPluginManager().getPlugin("DestinyClans").getConfig().getString("Version")));
			} else {
				// Lines without %version% only get the color conversion.
				p.sendMessage(s.replace("&", "§"));
			}
		}

	}

	/*****************************************
	 * Sends the INFO lines from Lang.yml,
	 * filled with the clan data stored in YAML.
	 */
	public static void CLAN_INFO_YML(Player p, String clan) {
		// Each INFO line is sent as its own message; every placeholder is tried on every line, and
		// any line lacking one is left unchanged by that replace.
		for (String s : DestinyClans.Lang.get().getStringList("INFO")) {
			// All substitutions happen before Format, so & inside any filled value, such as a clan
			// or member name, is also turned into §.
			String message = s.replace("%clan%", clan)
					.replace("%leader%", ClansYML.getClans().getString(clan + ".creator"))
					.replace("%password%", getPass(p, clan))
					.replace("%date%", ClansYML.getClans().getString(clan + ".date"))
					.replace("%allys%", getAllys(p, clan) + "")
					.replace("%wars%", getWars(p, clan) + "")
					.replace("%members%", getMembers(p, clan) + "");
			// Format only converts & to §; the clan data was already put into the line above.
			p.sendMessage(Format(message));
		}
	}

	/**
	 * Builds one line from the clan's members in the YAML store, each name followed by the online
	 * or offline marker and joined by APPEND_TO_PLAYERLIST.
	 */
	private static String getMembers(Player p, String clan) {
		// i counts from 1 so that it equals members.size() exactly on the last entry, which is how
		// the last name is found.
		int i = 1;
		StringBuilder sb = new StringBuilder();
		// getStringList gives a list, so an empty member list skips the loop and the result is an
		// empty string.
		List<String> members = ClansYML.getClans().getStringList(clan + ".members");
		for (String s : members) {
			// Append the online or offline marker.
			Player onlineplayer = Bukkit.getPlayerExact(s);
			String newString = s;
			if (onlineplayer != null) {
				newString += DestinyClans.Lang.get().getString("VARIABLE_ON").replace("&", "§");
			} else {
				newString += DestinyClans.Lang.get().getString("VARIABLE_OFF").replace("&", "§");
			}
			// The last entry gets no separator; for members [Ann, Bo] with Ann online the result
			// is "Ann"+ON+SEP+"Bo"+OFF.
			if (i == members.size()) {
				sb.append(newString);
				// The break ends the loop right after the last name, so the separator line below
				// never runs for it.
				break;
			}
			sb.append(newString + DestinyClans.Lang.get().getString("APPEND_TO_PLAYERLIST").replace("&", "§"));
			i++;
		}
		return sb.toString();
	}

	/**
	 * Joins the clan's war list from the YAML store, with APPEND_TO_WARS appended after each
	 * entry; no wars give an empty string.
	 */
	private static String getWars(Player p, String clan) {
		String newWar = "";
		StringBuilder sb = new StringBuilder();
		List<String> wars = ClansYML.getClans().getStringList(clan + ".wars");
		if (!wars.isEmpty() && wars != null) {
			for (String s : wars) {
				newWar = s;
				// Every entry, the last one included, is followed by the separator, unlike
				// getMembers.
				sb.append(newWar + DestinyClans.Lang.get().getString("APPEND_TO_WARS").replace("&", "§"));
			}
		}
		return sb.toString();
	}

	/**
	 * Joins the clan's ally list the same way as getWars, with APPEND_TO_ALLYS after each entry;
	 * no allies give an empty string.
	 */
	private static String getAllys(Player p, String clan) {
		String newAlly = null;
		StringBuilder sb = new StringBuilder();
		List<String> allys = ClansYML.getClans().getStringList(clan + ".allys");
		if (!allys.isEmpty() && allys != null) {
			for (String s : allys) {
				newAlly = s;
				sb.append(newAlly + DestinyClans.Lang.get().getString("APPEND_TO_ALLYS").replace("&", "§"));
			}
		}
		return sb.toString();
	}

	/**
	 * Only the clan's creator or a name in its member list sees the stored password; anyone else
	 * gets a fixed row of six asterisks.
	 */
	private static String getPass(Player p, String clan) {
		String pass = null;
		// Both checks use the player's current name against the stored names, so membership is
		// matched by exact name, with case counting.
		if (!ClansYML.getClans().getString(clan + ".creator").equals(p.getName())
				&& !ClansYML.getClans().getStringList(clan + ".members").contains(p.getName())) {
			pass = "******";
		} else {
			pass = ClansYML.getClans().getString(clan + ".password");
		}
		return pass;
	}

	/****************************************
	 *
	 * Parse format configurated format for mysql clans.
	 */
	public static void CLAN_INFO_MYSQL(Player p, String clan) {
		// Same INFO layout as the YAML version, but every value comes from the MySql helpers, and
		// each line calls them again.
		for (String s : DestinyClans.Lang.get().getStringList("INFO")) {
			String mysqlMessage;
			// Leader, password, date and members are filled first; the members value is joined
			// with "" so any value type is written as text.
			mysqlMessage = s.replace("%clan%", clan).replace("%leader%", MySql.getLeader(clan))
					.replace("%password%", getMySqlPass(p, clan))
					.replace("%date%", MySql.getClanDate(clan))
					.replace("%members%", MySql.getMembersList(clan) + "");
			// A null ally result is shown as the NULL_MESSAGE text instead; otherwise the value is
			// written as text in place of %allys%.
			if (MySql.getClanAllys(clan) == null) {
				mysqlMessage = mysqlMessage
						.replace("%allys%", DestinyClans.Lang.get().getString("NULL_MESSAGE") + "");
			} else {
				mysqlMessage = mysqlMessage.replace("%allys%", MySql.getClanAllys(clan) + "");
			}
			// Wars follow the same rule: null gives NULL_MESSAGE, otherwise the returned value as
			// text.
			if (MySql.getClanWars(clan) == null) {
				mysqlMessage = mysqlMessage
						.replace("%wars%", DestinyClans.Lang.get().getString("NULL_MESSAGE") + "");
			} else {
				mysqlMessage = mysqlMessage.replace("%wars%", MySql.getClanWars(clan) + "");
			}
			// Format is applied last, so & in any value taken from the database also becomes §.
			p.sendMessage(Format(mysqlMessage));
		}
	}

	/**
	 * The leader sees the password; otherwise the player is looked for among the names in the
	 * member list, and anyone not found gets six asterisks.
	 */
	private static String getMySqlPass(Player p, String clan) {
		boolean inClan = p.getName().equals(MySql.getLeader(clan));
		if (!inClan) {
			// The member list is turned into text and split on runs of characters other than
			// letters, digits and underscore; "Ann, Bo_2" splits into Ann and Bo_2, each then
			// matched exactly.
			for (String name : (MySql.getMembersList(clan) + "").split("[^A-Za-z0-9_]+")) {
				if (name.equals(p.getName())) {
					inClan = true;
					// One match is enough, so the loop stops at the first equal name.
					break;
				}
			}
		}
		return inClan ? MySql.getClanPassword(clan) : "******";
	}

	/***********************************************
	 *
	 * String Formats
	 * Only 1 method for easy color codes set.
	 */
	public static String Format(String message) {
		// Every & is replaced, even one meant as plain text, so "Tom & Jerry" becomes "Tom §
		// Jerry".
		String newMessage = message.replace("&", "§");
		return newMessage;
	}

	public static void ADMINHELP(CommandSender sender) {
		// Each entry of ADMIN_COMMANDS is sent as its own line, in list order, with only the &
		// conversion; no permission is checked here.
		for (String s : DestinyClans.Lang.get().getStringList("ADMIN_COMMANDS")) {
			sender.sendMessage(s.replace("&", "§"));
		}
	}
}
