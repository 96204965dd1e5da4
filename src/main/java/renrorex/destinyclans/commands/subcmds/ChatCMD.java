/*
 * Toggles a player's clan chat mode on the plugin's TeamChat collection, one method reading clan
 * data from the clans YAML file and the other from MySQL. Turning it on needs a clan with more
 * than one listed member and at least two of them online, and removes the player from AllyTeamChat
 * so the two chat modes exclude each other. Turning it off needs no clan checks. Both variants
 * share the same permission, blacklist and argument checks and play a sound on each successful
 * toggle.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.mysql.MySql;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatCMD {
	DestinyClans main;

	public ChatCMD(DestinyClans instance) {
		this.main = instance;
	}
	
	public void sendChat(CommandSender sender, String[] args) {
		if ((sender instanceof Player)) {
			final Player p = (Player) sender;
			if ((args.length == 1)) {
				if (p.hasPermission(this.main.getConfig().getString("Permissions.Chat"))) {
					// Read before the blacklist check but only used when enabling.
					final String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
					// A blacklisted player stops here in both directions, so clan chat can't be
					// switched off in such a world either.
					if ((DestinyClans.isBlackList()) && (this.main.getConfig().getBoolean("BlackListOn.Chat"))
							&& (DestinyClans.BlackListed(p))) {
						Messages.CLAN_CHAT_DISABLED_WORLD(p);
						return;
					}
					if (!this.main.TeamChat.contains(p)) {
						// A clan with a single listed member gets CLAN_CHAT_NEED_MEMBERS without
						// any online count.
						if (ClansYML.getClans().getStringList(clan + ".members").size() > 1) {
							int cont = 0;
							// Counts listed members found online by exact name. Example: four
							// members with only the sender online give cont 1 and
							// NEED_MEMBERS_ONLINE; a second online member gives cont 2 and enables
							// chat.
							for (final String s : ClansYML.getClans().getStringList(clan + ".members")) {
								final Player p1 = Bukkit.getPlayerExact(s);
								if (p1 != null) {
									cont++;
								}
							}
							if (cont >= 2) {
								// Leaving ally chat first keeps the two chat modes exclusive.
								if (this.main.AllyTeamChat.contains(p)) {
									this.main.AllyTeamChat.remove(p);
								}
								this.main.TeamChat.add(p);
								Messages.CLAN_CHAT_ENABLE(p);
								p.playSound(p.getLocation(), DestinyClans.sound.bukkitSound(Sound.valueOf("NOTE_PLING")),
										2000.0F, 2000.0F);
							} else {
								Messages.CLAN_CHAT_NEED_MEMBERS_ONLINE(p);
								this.main.TeamChat.remove(p);
							}
						} else
							Messages.CLAN_CHAT_NEED_MEMBERS(p);
					} else {
						// Disabling skips the clan size and online checks.
						this.main.TeamChat.remove(p);
						Messages.CLAN_CHAT_DISABLE(p);
						p.playSound(p.getLocation(), DestinyClans.sound.bukkitSound(Sound.valueOf("NOTE_PLING")),
								2000.0F, 2000.0F);
					}
				} else
					Messages.NO_PERMISSION(p);
			} else {
				MsgCMD.CMD_CHAT_ERROR(sender);
			}
		} else
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
	}

	/**
	 * Same steps as sendChat, with the member total from MySql.getMembers and the member names
	 * from MySql.getListMembersList.
	 */
	public void sendChatMySql(CommandSender sender, String[] args) {
		if ((sender instanceof Player)) {
			final Player p = (Player) sender;
			if ((args.length == 1)) {
				if (p.hasPermission(this.main.getConfig().getString("Permissions.Chat"))) {
					final String clan = MySql.getClan(p);
					if ((DestinyClans.isBlackList()) && (this.main.getConfig().getBoolean("BlackListOn.Chat"))
							&& (DestinyClans.BlackListed(p))) {
						Messages.CLAN_CHAT_DISABLED_WORLD(p);
						return;
					}
					if (!this.main.TeamChat.contains(p)) {
						if (MySql.getMembers(clan) > 1) {
							int cont = 0;
							for (final String s : MySql.getListMembersList(clan)) {
								final Player p1 = Bukkit.getPlayerExact(s);
								if (p1 != null) {
									cont++;
								}
							}
							// At least two online members are required, as in the YAML variant.
							if (cont >= 2) {
								if (this.main.AllyTeamChat.contains(p)) {
									this.main.AllyTeamChat.remove(p);
								}
								this.main.TeamChat.add(p);
								Messages.CLAN_CHAT_ENABLE(p);
								p.playSound(p.getLocation(), DestinyClans.sound.bukkitSound(Sound.valueOf("NOTE_PLING")),
										2000.0F, 2000.0F);
							} else {
								Messages.CLAN_CHAT_NEED_MEMBERS_ONLINE(p);
								this.main.TeamChat.remove(p);
							}
						} else
							Messages.CLAN_CHAT_NEED_MEMBERS(p);
					} else {
						// Disabling, as in sendChat, runs without any MySql lookup of members.
						this.main.TeamChat.remove(p);
						Messages.CLAN_CHAT_DISABLE(p);
						p.playSound(p.getLocation(), DestinyClans.sound.bukkitSound(Sound.valueOf("NOTE_PLING")),
								2000.0F, 2000.0F);
					}
				} else
					Messages.NO_PERMISSION(p);
			} else {
				MsgCMD.CMD_CHAT_ERROR(sender);
			}
		} else
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
	}

}
