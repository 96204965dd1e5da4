/*
 * Sends usage-error messages to a command sender. Each public method names a language-file key
 * equal to its own name, and CMDMSG looks that text up in DestinyClans.Lang, runs it through
 * replaceMSG and sends it. replaceMSG swaps the four reference placeholders for the prefixes held
 * in PrefixC and turns & colour codes into the § form that Minecraft chat uses. Translators can
 * therefore write & codes and placeholders directly in the language file.
 */
package renrorex.destinyclans.commands;

import renrorex.destinyclans.DestinyClans;

import org.bukkit.command.CommandSender;

public class MsgCMD {
	/**
	 * The key must exist in the language file, because the value looked up is passed straight to
	 * replaceMSG, which calls replace on it.
	 */
	private static void CMDMSG(String msg, CommandSender sender) {
		sender.sendMessage(replaceMSG(DestinyClans.Lang.get().getString(msg)));
	}

	/**
	 * Placeholders are replaced before & is converted, so &c%error_reference% bad args becomes §c,
	 * then the ERROR prefix, then bad args. The prefixes were already converted when PrefixC
	 * loaded. The method is public, so other code can format language text the same way.
	 */
	public static String replaceMSG(String s) {
		String newS = s;
		newS = newS.replace("%error_reference%", PrefixC.ERROR.getString());
		newS = newS.replace("%ally_reference%", PrefixC.ALLY.getString());
		newS = newS.replace("%clan_reference%", PrefixC.CLAN.getString());
		newS = newS.replace("%war_reference%", PrefixC.WAR.getString());
		// Every & is converted, including one meant to appear as plain text.
		newS = newS.replace("&", "§");
		return newS;
	}

	// MSG
	public static void CMD_CREATE_ERROR(CommandSender sender) {

		// Every method below follows this pattern: the key string matches the method name, so
		// renaming a method without renaming its key leaves the two out of step.
		String msg = "CMD_CREATE_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_INVITE_ERROR(CommandSender sender) {

		String msg = "CMD_INVITE_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ACCEPT_ERROR(CommandSender sender) {

		String msg = "CMD_ACCEPT_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_KICK_ERROR(CommandSender sender) {

		String msg = "CMD_KICK_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_JOIN_ERROR(CommandSender sender) {

		String msg = "CMD_JOIN_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_WAR_ERROR(CommandSender sender) {

		String msg = "CMD_WAR_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ALLY_ERROR(CommandSender sender) {

		String msg = "CMD_ALLY_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_PASS_ERROR(CommandSender sender) {

		String msg = "CMD_PASS_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_RENAME_ERROR(CommandSender sender) {

		String msg = "CMD_RENAME_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_LEAVE_ERROR(CommandSender sender) {

		String msg = "CMD_LEAVE_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_DELETE_ERROR(CommandSender sender) {

		String msg = "CMD_DELETE_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_LIST_ERROR(CommandSender sender) {

		String msg = "CMD_LIST_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_INFO_ERROR(CommandSender sender) {

		String msg = "CMD_INFO_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_FF_ERROR(CommandSender sender) {

		String msg = "CMD_FF_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_CHAT_ERROR(CommandSender sender) {

		String msg = "CMD_CHAT_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ALLYCHAT_ERROR(CommandSender sender) {

		String msg = "CMD_ALLYCHAT_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_LEADER_ERROR(CommandSender sender) {

		String msg = "CMD_LEADER_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ACCEPTALLY_ERROR(CommandSender sender) {

		String msg = "CMD_ACCEPTALLY_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ADMIN_ERROR(CommandSender sender) {

		String msg = "CMD_ADMIN_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ADMIN_DELETE_ERROR(CommandSender sender) {

		String msg = "CMD_ADMIN_DELETE_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ADMIN_JOIN_ERROR(CommandSender sender) {

		String msg = "CMD_ADMIN_JOIN_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ADMIN_KICK_ERROR(CommandSender sender) {

		String msg = "CMD_ADMIN_KICK_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ADMIN_RENAME_ERROR(CommandSender sender) {

		String msg = "CMD_ADMIN_RENAME_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ADMIN_LEADER_ERROR(CommandSender sender) {

		String msg = "CMD_ADMIN_LEADER_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ADMIN_REMOVEHOME_ERROR(CommandSender sender) {

		String msg = "CMD_ADMIN_REMOVEHOME_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_ADMIN_PASS_ERROR(CommandSender sender) {

		String msg = "CMD_ADMIN_PASS_ERROR";
		CMDMSG(msg, sender);
	}

	public static void CMD_TOP_ERROR(CommandSender sender) {

		String msg = "CMD_TOP_ERROR";
		CMDMSG(msg, sender);
	}
}
