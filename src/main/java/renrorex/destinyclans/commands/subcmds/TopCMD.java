/*
 * Handles the clan top command. Both methods require a player sender, exactly one argument and the
 * top permission. Without MySQL, Top only reports that tops need it. TopMySql refuses players who
 * are in DestinyClans.delayTop; for anyone else it calls Runnables.countTopCMD and then opens the
 * five-row menu of six ranking items that getTop builds.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.methods.Runnables;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TopCMD {

    DestinyClans main;

    public TopCMD(DestinyClans instance) {
        main = instance;
    }

    public void Top(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
            return;
        }
        Player p = (Player) sender;
        if (args.length == 1) {
            if (!p.hasPermission(main.getConfig().getString("Permissions.Top"))) {
                Messages.NO_PERMISSION(p);
                return;
            }
            if (!DestinyClans.isMySql()) {
                Messages.TOP_NO_MYSQL(p);
            }
        } else {
            MsgCMD.CMD_TOP_ERROR(sender);
        }
    }

    public void TopMySql(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
            return;
        }
        Player p = (Player) sender;
        if (args.length == 1) {
            if (!p.hasPermission(main.getConfig().getString("Permissions.Top"))) {
                Messages.NO_PERMISSION(p);
                return;
            }
            // The delay message shows the configured Clan.Tasks.TopCMD value; countTopCMD runs
            // before the menu opens, and only for a player not in delayTop.
            if (DestinyClans.delayTop.contains(p)) {
                Messages.DELAY_TOP(p, DestinyClans.get().getConfig().getInt("Clan.Tasks.TopCMD"));
                return;
            } else {
                Runnables.countTopCMD(p);
                getTop(p);
            }
        } else {
            MsgCMD.CMD_TOP_ERROR(sender);
        }
    }

    /**
     * Builds a fresh single diamond sword that carries the total-kills heading; getTop places it
     * in slot 11 and builds the other five items inline.
     */
    public static ItemStack TKills() {
        ItemStack TKills = new ItemStack(Material.DIAMOND_SWORD, 1);
        ItemMeta TKillsMeta = TKills.getItemMeta();
        TKillsMeta.setDisplayName(ChatColor.AQUA + "Asesinatos Totales");
        TKills.setItemMeta(TKillsMeta);
        return TKills;
    }

    public static void getTop(Player p) {

        // Each heading item is one unit of its material with an aqua display name: swords mark the
        // kill headings and chestplates mark the death headings.
        ItemStack CKills = new ItemStack(Material.IRON_SWORD, 1);
        ItemMeta CKillsMeta = CKills.getItemMeta();
        CKillsMeta.setDisplayName(ChatColor.AQUA + "Asesinatos entre Clanes");
        CKills.setItemMeta(CKillsMeta);

        ItemStack WKills = new ItemStack(Material.DIAMOND_SWORD, 1);
        ItemMeta WKillsMeta = WKills.getItemMeta();
        WKillsMeta.setDisplayName(ChatColor.AQUA + "Asesinatos entre Guerras");
        WKills.setItemMeta(WKillsMeta);

        ItemStack TDeaths = new ItemStack(Material.DIAMOND_CHESTPLATE, 1);
        ItemMeta TDeathsMeta = TDeaths.getItemMeta();
        TDeathsMeta.setDisplayName(ChatColor.AQUA + "Muertes Totales");
        TDeaths.setItemMeta(TDeathsMeta);

        ItemStack CDeaths = new ItemStack(Material.IRON_CHESTPLATE, 1);
        ItemMeta CDeathsMeta = CDeaths.getItemMeta();
        CDeathsMeta.setDisplayName(ChatColor.AQUA + "Muertes entre Clanes");
        CDeaths.setItemMeta(CDeathsMeta);

        ItemStack WDeaths = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
        ItemMeta WDeathsMeta = WDeaths.getItemMeta();
        WDeathsMeta.setDisplayName(ChatColor.AQUA + "Muertes entre Guerras");
        WDeaths.setItemMeta(WDeathsMeta);

        // A null holder makes this a plain menu; 45 slots are five rows of nine, titled "Tops" in
        // green.
        Inventory inv = Bukkit.createInventory(null, 45, ChatColor.GREEN + "Tops");

        // Slot equals row times 9 plus column, counting from zero. Slots 11, 13 and 15 are the
        // second row, columns three, five and seven; 29, 31 and 33 are the same columns on the
        // fourth row, so each death heading sits under the matching kill heading.
        inv.setItem(11, TKills());

        inv.setItem(13, CKills);

        inv.setItem(15, WKills);

        inv.setItem(29, TDeaths);

        inv.setItem(31, CDeaths);

        inv.setItem(33, WDeaths);

        p.openInventory(inv);
    }
}
