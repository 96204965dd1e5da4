/*
 * Toggles a player's ally chat mode by adding to or removing from the plugin's AllyTeamChat
 * collection. Turning it on also removes the player from TeamChat, so ally chat and clan chat are
 * never both on. Only players may use it, with exactly one argument and the Permissions.AllyChat
 * permission, and each toggle plays a sound to the player.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.messages.Messages;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AllyChatCMD {
	DestinyClans main;

	public AllyChatCMD(DestinyClans instance) {
		this.main = instance;
	}

	public void sendAllyChat(CommandSender sender, String[] args) {
		if ((sender instanceof Player)) {
			final Player p = (Player) sender;
			if ((args.length == 1)) {
				if (p.hasPermission(this.main.getConfig().getString("Permissions.AllyChat"))) {
					// When the blacklist is active and applies to ally chat, a blacklisted player
					// gets the disabled message before any toggle, so the mode can be neither
					// turned on nor turned off there.
					if ((DestinyClans.isBlackList()) && (this.main.getConfig().getBoolean("BlackListOn.AllyChat"))
							&& (DestinyClans.BlackListed(p))) {
						Messages.CLAN_ALLYCHAT_DISABLED_WORLD(p);
						return;
					}
					if (this.main.AllyTeamChat.contains(p)) {
						this.main.AllyTeamChat.remove(p);
						Messages.CLAN_ALLYCHAT_DISABLE(p);
						p.playSound(p.getLocation(), DestinyClans.sound.bukkitSound(Sound.valueOf("NOTE_PLING")),
								2000.0F, 2000.0F);
					} else {
						// Leaving clan chat first keeps the two chat modes exclusive.
						if (this.main.TeamChat.contains(p)) {
							this.main.TeamChat.remove(p);
						}
						this.main.AllyTeamChat.add(p);
						Messages.CLAN_ALLYCHAT_ENABLE(p);
						p.playSound(p.getLocation(), DestinyClans.sound.bukkitSound(Sound.valueOf("NOTE_PLING")),
								2000.0F, 2000.0F);
					}
				} else
					Messages.NO_PERMISSION(p);
			} else {
				MsgCMD.CMD_ALLYCHAT_ERROR(sender);
			}
		} else
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
	}

}
