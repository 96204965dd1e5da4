/*
 * Keeps per-player kill and death counters in DestinyClans' shared static maps, keyed by UUID
 * string, and moves them between those maps and MySql. loadData fills the maps when a stats row
 * exists, the six increment methods bump them during play, and saveData writes them back and drops
 * them; removeData drops them without writing. The class also caches each player's clan tag in
 * DestinyClans.tags and prints a clan's info card and per-member stats to chat under a
 * pixel-centered header. It opens nine-slot leaderboard menus of player heads for each kill and
 * death category, and the *Item8 methods return the menus' "Volver" back item.
 */
package renrorex.destinyclans.methods;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.mysql.MySql;
import renrorex.destinyclans.utils.DefaultFontInfo;
import renrorex.destinyclans.utils.ItemMetas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Every member is static, so callers use Run.method(...) directly and no instance state exists
 * between calls.
 */
public class Run implements Listener {
	
 /**
  * Adds one to the in-memory total-kill count. A UUID not yet in TKills starts at 1, so a player
  * for whom loadData found no stats row still counts up from zero. The other five counter methods
  * use the same get, add one, replace pattern on their own map.
  */
 public static void totalKills(final String UUID) {
	 if (DestinyClans.TKills.containsKey(UUID)) {
		 int i = DestinyClans.TKills.get(UUID);
		    i++;
		    // replace only changes a key that is already present, which the containsKey check has
		    // just established.
		    DestinyClans.TKills.replace(UUID, i);
	 } else {
		 DestinyClans.TKills.put(UUID, 1);
	 }
 }
 /**
  * Caches the player's clan value from MySql.getClanUUID in DestinyClans.tags under their UUID.
  * When the player has no row, it returns without touching the map, so any tag already cached
  * stays.
  */
 @SuppressWarnings("deprecation")
	public static void getTag(final String UUID) {
		if (!MySql.isPlayerExists(UUID)) {
			return;
		}
		else {
    	 final String opTag = MySql.getClanUUID(UUID);
    	 DestinyClans.tags.put(UUID, opTag);
		}
}
 /**
  * Drops the cached tag for this UUID. Both branches end with the UUID removed from tags, so the
  * MySql existence check only decides which path runs, not the outcome.
  */
 @SuppressWarnings("deprecation")
	public static void removeTag(final String UUID) {
		if (!MySql.isPlayerExists(UUID)) {
			 if (DestinyClans.tags.containsKey(UUID)) {
			    DestinyClans.tags.remove(UUID);
			 }
			return;
		}
		else {
		 DestinyClans.tags.remove(UUID);
		}
}
 /**
  * Same increment pattern as totalKills, applied to CKills.
  */
 public static void clanKills(final String UUID) {
	 if (DestinyClans.CKills.containsKey(UUID)) {
		 int i = DestinyClans.CKills.get(UUID);
		    i++;
		    DestinyClans.CKills.replace(UUID, i);
	 } else {
		 DestinyClans.CKills.put(UUID, 1);
	 }
 }
 
 /**
  * Pads the message with leading spaces so its rendered width sits around a center of 154 pixels
  * in the chat box. Width is measured per character from DefaultFontInfo, with format codes
  * skipped and bold text measured with bold widths.
  */
 public static void sendCenteredMessage(final Player player, String message){
	    // A null or empty message sends a blank line rather than nothing.
	    if(message == null || message.equals("")) {
	        player.sendMessage("");
	        return;
	    }
	    // '&' codes are turned into '§' first, so both forms are treated the same in the measuring
	    // loop below.
	    message = ChatColor.translateAlternateColorCodes('&', message);
	    final int CENTER_PX = 154;
	    int messagePxSize = 0;
	    boolean previousCode = false;
	    boolean isBold = false;
	    // A '§' marks the next character as a format code, which adds no width. An 'l' or 'L' code
	    // turns bold on for the following text, and any other code character turns it off. A
	    // trailing '§' with nothing after it just ends the loop.
	    for(final char c : message.toCharArray()){
	        if(c == '§'){
	            previousCode = true;
	            continue;
	        }else if(previousCode == true){
	            previousCode = false;
	            if(c == 'l' || c == 'L'){
	                isBold = true;
	                continue;
	            }else isBold = false;

	        }else{
	        // Each visible character adds its font width, or its bold width while bold is on, plus
	        // one pixel for the gap between characters.
	        final DefaultFontInfo dFI = DefaultFontInfo.getDefaultFontInfo(c);
	        messagePxSize += isBold ? dFI.getBoldLength() : dFI.getLength();
	        messagePxSize++;
	        }
	    }
	    // The text's left edge goes half its width left of center. For example, a measured width
	    // of 120 gives half 60 and toCompensate 154 - 60 = 94 pixels of padding.
	    final int halvedMessageSize = messagePxSize / 2;
	    final int toCompensate = CENTER_PX - halvedMessageSize;
	    // Each padding space costs its own width plus the one-pixel gap, the same rule the
	    // measuring loop uses.
	    final int spaceLength = DefaultFontInfo.SPACE.getLength() + 1;
	    int compensated = 0;
	    final StringBuilder sb = new StringBuilder();
	    // Spaces are added until the padding reaches or passes toCompensate, so it can overshoot
	    // by less than one space. With the 94 px target and a 4 px step, the loop runs 24 times
	    // for 96 px. A message wider than 308 px makes toCompensate zero or negative, and no
	    // padding is added.
	    while(compensated < toCompensate){
	        sb.append(" ");
	        compensated += spaceLength;
	    }
	    player.sendMessage(sb.toString() + message);
	}
	 /**
	  * Prints a clan's info card to p. It shows leader, founding date, allies, wars and member
	  * count, then a kills and deaths block for every member. All values come from MySql calls
	  * made on the calling thread.
	  */
	 @SuppressWarnings("deprecation")
	public static void getInfo(final Player p, final String clan) {
		 String pass = null;
		 final String leader = MySql.getLeader(clan);
		 final String date = MySql.getClanDate(clan);
		 String allys = MySql.getClanAllys(clan);
		 String wars = MySql.getClanWars(clan);
		 final int member = MySql.getMembers(clan);
		 int TKills = 0;
		 int CKills = 0;
		 int WKills = 0;
		 int TDeaths = 0;
		 int CDeaths = 0;
		 int WDeaths = 0;
		 // Null allies show as "...". Otherwise each " - " separator becomes a bracket close, a
		 // yellow dash and a new aqua bracket, so inside the outer brackets printed below "A - B"
		 // shows as [A] - [B].
		 if (allys == null) {
			 allys = "...";
		 }
		 else {
			 allys = allys.replace(" - ", "§8] §e- §8[§b");
		 }
		 // Same treatment for wars, with the reopened bracket in red (§c) to match the WARS line.
		 if (wars == null) {
			 wars = "...";
		 }
		 else {
			 wars = wars.replace(" - ", "§8] §e- §8[§c");
		 }
		 // The real password is fetched only when the viewer's name is in the clan's member list;
		 // anyone else sees five asterisks.
		 if (MySql.getListMembersList(clan).contains(p.getName())) {
		   pass = MySql.getClanPassword(clan);
		 }
		 else {
			pass = "*****";
		 }
		 // Only this header is centered; every other line is sent as-is with a leading space.
		 sendCenteredMessage(p, " §7§m-------------------§8{ §B§lCLAN INFO§8 }§7§m--------------------");
		 p.sendMessage(" §eCLAN §8: [§b" + clan + "§8]");
		 p.sendMessage(" §eLEADER §8: [§b" + leader + "§8]");
		 p.sendMessage(" §ePASSWORD §8: [§b" + pass + "§8]");
		 p.sendMessage(" §eFOUNDED §8: [§b" + date + "§8]");
		 p.sendMessage("");
		 p.sendMessage(" §3ALLY §8: [§b" + allys + "§8]");
		 p.sendMessage(" §4WARS §8: [§c" + wars + "§8]");
		 p.sendMessage("");
		 p.sendMessage(" §eMEMBERS §8: [§b" + member + "§8]");
		 p.sendMessage("");
		 p.sendMessage(" §7§m-------------------§8{ §b§lSTATS§8 }§7§m------------------------");
		 // Each member name is resolved to a UUID, using getPlayerExact for online players and
		 // getOfflinePlayer(name) otherwise. That UUID string keys the six stat queries. The six
		 // locals are overwritten on each pass, so each member's block shows only that member's
		 // values.
		 for (final String s : MySql.getListMembersList(clan)) {
			   if (Bukkit.getPlayerExact(s) != null) {
				   final Player po = Bukkit.getPlayerExact(s);
				   TKills = MySql.getTotalKills(po.getUniqueId().toString());
				   CKills = MySql.getClanKills(po.getUniqueId().toString());
				   WKills = MySql.getWarKills(po.getUniqueId().toString());
				   TDeaths = MySql.getTotalDeaths(po.getUniqueId().toString());
				   CDeaths = MySql.getClanDeaths(po.getUniqueId().toString());
				   WDeaths = MySql.getWarDeaths(po.getUniqueId().toString());
			   }
			   else {
				   final OfflinePlayer po = Bukkit.getOfflinePlayer(s);
				   TKills = MySql.getTotalKills(po.getUniqueId().toString());
				   CKills = MySql.getClanKills(po.getUniqueId().toString());
				   WKills = MySql.getWarKills(po.getUniqueId().toString());
				   TDeaths = MySql.getTotalDeaths(po.getUniqueId().toString());
				   CDeaths = MySql.getClanDeaths(po.getUniqueId().toString());
				   WDeaths = MySql.getWarDeaths(po.getUniqueId().toString());
			   }
			   // Each member gets a name line, a kills line, a deaths line and a blank separator.
			   p.sendMessage(" §B" + s +" §8:");
			   p.sendMessage(" §eKILLS   §8: §2Total§8 [§a" + TKills + "§8] §e: §3Clan§8 [§b" + CKills + "§8] §e: §4War§8 [§c" + WKills + "§8]");
			   p.sendMessage(" §eDEATHS §8: §2Total§8 [§a" + TDeaths + "§8] §e: §3Clan§8 [§b" + CDeaths + "§8] §e: §4War§8 [§c" + WDeaths + "§8]");
			   p.sendMessage("");
		 }
	 }
	 
	  /**
	   * Same increment pattern as totalKills, applied to WKills.
	   */
	  public static void warKills(final String UUID) {
	 	 if (DestinyClans.WKills.containsKey(UUID)) {
	 		 int i = DestinyClans.WKills.get(UUID);
	 		    i++;
	 		    DestinyClans.WKills.replace(UUID, i);
	 	 } else {
	 		 DestinyClans.WKills.put(UUID, 1);
	 	 }
	  }
	 /**
	  * Same increment pattern as totalKills, applied to TDeaths.
	  */
	 public static void totalDeaths(final String UUID) {
		 if (DestinyClans.TDeaths.containsKey(UUID)) {
			 int i = DestinyClans.TDeaths.get(UUID);
			    i++;
			    DestinyClans.TDeaths.replace(UUID, i);
		 } else {
			 DestinyClans.TDeaths.put(UUID, 1);
		 }
	 }
	 
	 /**
	  * Same increment pattern as totalKills, applied to CDeaths.
	  */
	 public static void clanDeaths(final String UUID) {
		 if (DestinyClans.CDeaths.containsKey(UUID)) {
			 int i = DestinyClans.CDeaths.get(UUID);
			    i++;
			    DestinyClans.CDeaths.replace(UUID, i);
		 } else {
			 DestinyClans.CDeaths.put(UUID, 1);
		 }
	 }
	 
	 /**
	  * Same increment pattern as totalKills, applied to WDeaths.
	  */
	 public static void warDeaths(final String UUID) {
		 if (DestinyClans.WDeaths.containsKey(UUID)) {
			 int i = DestinyClans.WDeaths.get(UUID);
			    i++;
			    DestinyClans.WDeaths.replace(UUID, i);
		 } else {
			 DestinyClans.WDeaths.put(UUID, 1);
		 }
	 }
	 
	 /**
	  * Schedules a Bukkit async task and returns at once, so the maps are filled only after the
	  * task runs, off the main server thread. When a stats row exists, all six counters are copied
	  * from MySql into the maps, overwriting any in-memory value for this UUID. Without a row
	  * nothing is put, and later increments start at 1.
	  */
	 public static void loadData(final String UUID) {
		 new BukkitRunnable() {
		 	    @Override
		 	    public void run() {
		 	        if (!MySql.isStatsExists(UUID)) {
		 	          return;
		 	        }
		 	       else {
		 		    DestinyClans.TKills.put(UUID, MySql.getTotalKills(UUID));
		 	        DestinyClans.CKills.put(UUID, MySql.getClanKills(UUID));
		          	DestinyClans.WKills.put(UUID, MySql.getWarKills(UUID));
		          	DestinyClans.TDeaths.put(UUID, MySql.getTotalDeaths(UUID));
		          	DestinyClans.CDeaths.put(UUID, MySql.getClanDeaths(UUID));
		          	DestinyClans.WDeaths.put(UUID, MySql.getWarDeaths(UUID));
		 	       }
		 	    }
		 	}.runTaskAsynchronously(DestinyClans.get());
}
	 
	 /**
	  * Removes all six counters for this UUID in an async task without writing them to MySql, so
	  * increments since the last load are dropped.
	  */
	 public static void removeData(final String UUID) {
		 new BukkitRunnable() {
		 	    @Override
		 	    public void run() {
		 	       DestinyClans.TKills.remove(UUID);
		 	       DestinyClans.CKills.remove(UUID);
		 	       DestinyClans.WKills.remove(UUID);
		 	       DestinyClans.TDeaths.remove(UUID);
		 	       DestinyClans.CDeaths.remove(UUID);
		 	       DestinyClans.WDeaths.remove(UUID);
		 	       }
		 	    }.runTaskAsynchronously(DestinyClans.get());
	 }
	 
	 /**
	  * Builds and opens a nine-slot menu titled TotalKills for p. Names come in order from
	  * getTKillNames, and each name's count is looked up in the getTopTKills map. Rank i starts at
	  * 1 and slot pos at 2, so rank 1 sits in slot 2, rank 2 in slot 3, and so on.
	  */
	 @SuppressWarnings("deprecation")
	public static void newTopTKills(final Player p) {
		 HashMap<String, Integer> map = MySql.getTopTKills();
		 List<String> names = MySql.getTKillNames();
		 String s;
		 int pos = 2;
		 ItemStack Top;
		 ItemMeta TopMeta;
		 ArrayList<String> lore = new ArrayList<>();
		 int i = 1;
		 Inventory inv = Bukkit.createInventory(null, 9, "§aTotalKills");

				Iterator<String> nameIterator = names.iterator();

				while(nameIterator.hasNext()) {
					s = nameIterator.next();
					// SKULL_ITEM with damage value 3 is the legacy player-head item. It is looked
					// up by name with Material.valueOf, which throws IllegalArgumentException if
					// the server's Material enum has no such constant.
					ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
					SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
					// Setting the owner by name gives the head that player's skin.
					TopMeta1.setOwner(s);
					TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eTotalKills");
					// One lore list is reused for every head and is cleared before each head's
					// lines are added.
					lore.clear();
					TopMeta1.getLore();
					lore.add("§m=====================");
					lore.add("§8• §7Nombre §b" + s);
					lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
					// The count is looked up by player name; a name missing from the map prints as
					// "null".
					lore.add("§8• §7Kills §b" + map.get(s));
					lore.add("§m=====================");
					TopMeta1.setLore(lore);
					Top1.setItemMeta(TopMeta1);
					inv.setItem(pos, Top1);
					++i;
					++pos;
				}

				// The back item is a nether star named "Volver". It is placed in slots 0 and 8
				// after the loop, so both end slots hold it.
				Top = new ItemStack(Material.NETHER_STAR);
				TopMeta = Top.getItemMeta();
				TopMeta.setDisplayName("§c§lVolver");
				Top.setItemMeta(TopMeta);
				inv.setItem(0, Top);
				inv.setItem(8, Top);
				p.openInventory(inv);
	 }
	 
	 
	 /**
	  * Returns a new nether star named "Volver", the same back item the menus place at their ends.
	  * Each call makes a fresh ItemStack.
	  */
	 public static ItemStack TotalKillsItem8() {
		 HashMap<String, Integer> map = MySql.getTopTKills();
		 List<String> names = MySql.getTKillNames();
		 String s;
		 ItemStack Top;
		 ItemMeta TopMeta;
		 ArrayList<String> lore = new ArrayList<>();
		 int i = 1;

				Iterator<String> nameIterator = names.iterator();

				while(nameIterator.hasNext()) {
					s = nameIterator.next();
					ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
					SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
					TopMeta1.setOwner(s);
					TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eTotalKills");
					lore.clear();
					TopMeta1.getLore();
					lore.add("§m=====================");
					lore.add("§8• §7Nombre §b" + s);
					lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
					lore.add("§8• §7Kills §b" + map.get(s));
					lore.add("§m=====================");
					TopMeta1.setLore(lore);
					Top1.setItemMeta(TopMeta1);
					++i;
				}

				Top = new ItemStack(Material.NETHER_STAR);
				TopMeta = Top.getItemMeta();
				TopMeta.setDisplayName("§c§lVolver");
				Top.setItemMeta(TopMeta);
				return Top;
	 }
	 
	 /**
	  * Same layout as newTopTKills, using the clan-kill names and counts from getCKillNames and
	  * getTopCKills, under the title ClanKills.
	  */
	 @SuppressWarnings("deprecation")
	public static void newTopCKills(final Player p) {
		 HashMap<String, Integer> map = MySql.getTopCKills();
		 List<String> names = MySql.getCKillNames();
		 String s;
		 int pos = 2;
		 ItemStack Top;
		 ItemMeta TopMeta;
		 ArrayList<String> lore = new ArrayList<>();
		 int i = 1;
		 Inventory inv = Bukkit.createInventory(null, 9, "§aClanKills");

				Iterator<String> nameIterator = names.iterator();

				while(nameIterator.hasNext()) {
					s = nameIterator.next();
					ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
					SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
					TopMeta1.setOwner(s);
					TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eClanKills");
					lore.clear();
					TopMeta1.getLore();
					lore.add("§m=====================");
					lore.add("§8• §7Nombre §b" + s);
					lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
					lore.add("§8• §7Kills §b" + map.get(s));
					lore.add("§m=====================");
					TopMeta1.setLore(lore);
					Top1.setItemMeta(TopMeta1);
					inv.setItem(pos, Top1);
					++i;
					++pos;
				}

				Top = new ItemStack(Material.NETHER_STAR);
				TopMeta = Top.getItemMeta();
				TopMeta.setDisplayName("§c§lVolver");
				Top.setItemMeta(TopMeta);
				inv.setItem(0, Top);
				inv.setItem(8, Top);
				p.openInventory(inv);
	 }
	 
	 /**
	  * Returns the same "Volver" nether star back item as TotalKillsItem8.
	  */
	 @SuppressWarnings("deprecation")
		public static ItemStack ClanKillsItem8() {
		 HashMap<String, Integer> map = MySql.getTopCKills();
		 List<String> names = MySql.getCKillNames();
		 String s;
		 ItemStack Top;
		 ItemMeta TopMeta;
		 ArrayList<String> lore = new ArrayList<>();
		 int i = 1;

				Iterator<String> nameIterator = names.iterator();

				while(nameIterator.hasNext()) {
					s = nameIterator.next();
					ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
					SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
					TopMeta1.setOwner(s);
					TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eClanKills");
					lore.clear();
					TopMeta1.getLore();
					lore.add("§m=====================");
					lore.add("§8• §7Nombre §b" + s);
					lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
					lore.add("§8• §7Kills §b" + map.get(s));
					lore.add("§m=====================");
					TopMeta1.setLore(lore);
					Top1.setItemMeta(TopMeta1);
					++i;
				}

				Top = new ItemStack(Material.NETHER_STAR);
				TopMeta = Top.getItemMeta();
				TopMeta.setDisplayName("§c§lVolver");
				Top.setItemMeta(TopMeta);
				return Top;
		}

	 
	 /**
	  * Same layout as newTopTKills for war kills, using getWKillNames and getTopWKills.
	  */
	 @SuppressWarnings("deprecation")
	public static void newTopWKills(final Player p) {
		 HashMap<String, Integer> map = MySql.getTopWKills();
		 List<String> names = MySql.getWKillNames();
		 String s;
		 int pos = 2;
		 ItemStack Top;
		 ItemMeta TopMeta;
		 ArrayList<String> lore = new ArrayList<>();
		 int i = 1;
		 Inventory inv = Bukkit.createInventory(null, 9, "§aWarKills");

				Iterator<String> nameIterator = names.iterator();

				while(nameIterator.hasNext()) {
					s = nameIterator.next();
					ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
					SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
					TopMeta1.setOwner(s);
					TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eWarKills");
					lore.clear();
					TopMeta1.getLore();
					lore.add("§m=====================");
					lore.add("§8• §7Nombre §b" + s);
					lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
					lore.add("§8• §7Kills §b" + map.get(s));
					lore.add("§m=====================");
					TopMeta1.setLore(lore);
					Top1.setItemMeta(TopMeta1);
					inv.setItem(pos, Top1);
					++i;
					++pos;
				}

				Top = new ItemStack(Material.NETHER_STAR);
				TopMeta = Top.getItemMeta();
				TopMeta.setDisplayName("§c§lVolver");
				Top.setItemMeta(TopMeta);
				inv.setItem(0, Top);
				// Slot 8 takes the item from WarKillsItem8, which is a back button built the same way
				// as slot 0.
				inv.setItem(8, WarKillsItem8());
				p.openInventory(inv);
	 }
	 
	 /**
	  * Returns the same "Volver" nether star back item. newTopWKills calls it for slot 8, so it
	  * runs its own getTopWKills and getWKillNames queries each time that menu opens.
	  */
	 @SuppressWarnings("deprecation")
	public static ItemStack WarKillsItem8() {
		 HashMap<String, Integer> map = MySql.getTopWKills();
		 List<String> names = MySql.getWKillNames();
		 String s;
		 ItemStack Top;
		 ItemMeta TopMeta;
		 ArrayList<String> lore = new ArrayList<>();
		 int i = 1;

				Iterator<String> nameIterator = names.iterator();

				while(nameIterator.hasNext()) {
					s = nameIterator.next();
					ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
					SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
					TopMeta1.setOwner(s);
					TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eWarKills");
					lore.clear();
					TopMeta1.getLore();
					lore.add("§m=====================");
					lore.add("§8• §7Nombre §b" + s);
					lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
					lore.add("§8• §7Kills §b" + map.get(s));
					lore.add("§m=====================");
					TopMeta1.setLore(lore);
					Top1.setItemMeta(TopMeta1);
					++i;
				}

				Top = new ItemStack(Material.NETHER_STAR);
				TopMeta = Top.getItemMeta();
				TopMeta.setDisplayName("§c§lVolver");
				Top.setItemMeta(TopMeta);
				return Top;
		}
	 
	 
	 /**
	  * Same layout as newTopTKills for total deaths, with the count in the lore labelled Deaths.
	  */
	 @SuppressWarnings("deprecation")
	public static void newTopTDeaths(final Player p) {
		 HashMap<String, Integer> map = MySql.getTopTDeaths();
		 List<String> names = MySql.getTDeathsNames();
		 String s;
		 int pos = 2;
		 ItemStack Top;
		 ItemMeta TopMeta;
		 ArrayList<String> lore = new ArrayList<>();
		 int i = 1;
		 Inventory inv = Bukkit.createInventory(null, 9, "§aTotalDeaths");

				Iterator<String> nameIterator = names.iterator();

				while(nameIterator.hasNext()) {
					s = nameIterator.next();
					ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
					SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
					TopMeta1.setOwner(s);
					TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eTotalDeaths");
					lore.clear();
					TopMeta1.getLore();
					lore.add("§m=====================");
					lore.add("§8• §7Nombre §b" + s);
					lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
					lore.add("§8• §7Deaths §b" + map.get(s));
					lore.add("§m=====================");
					TopMeta1.setLore(lore);
					Top1.setItemMeta(TopMeta1);
					inv.setItem(pos, Top1);
					++i;
					++pos;
				}

				Top = new ItemStack(Material.NETHER_STAR);
				TopMeta = Top.getItemMeta();
				TopMeta.setDisplayName("§c§lVolver");
				Top.setItemMeta(TopMeta);
				inv.setItem(0, Top);
				inv.setItem(8, Top);
				p.openInventory(inv);
	 }
	 
	 
	 /**
	  * Returns the same "Volver" nether star back item as TotalKillsItem8.
	  */
	 @SuppressWarnings("deprecation")
		public static ItemStack TotalDeathsItem8() {
		 HashMap<String, Integer> map = MySql.getTopTDeaths();
		 List<String> names = MySql.getTDeathsNames();
		 String s;
		 ItemStack Top;
		 ItemMeta TopMeta;
		 ArrayList<String> lore = new ArrayList<>();
		 int i = 1;

				Iterator<String> nameIterator = names.iterator();

				while(nameIterator.hasNext()) {
					s = nameIterator.next();
					ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
					SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
					TopMeta1.setOwner(s);
					TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eTotalDeaths");
					lore.clear();
					TopMeta1.getLore();
					lore.add("§m=====================");
					lore.add("§8• §7Nombre §b" + s);
					lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
					lore.add("§8• §7Kills §b" + map.get(s));
					lore.add("§m=====================");
					TopMeta1.setLore(lore);
					Top1.setItemMeta(TopMeta1);
					++i;
				}

				Top = new ItemStack(Material.NETHER_STAR);
				TopMeta = Top.getItemMeta();
				TopMeta.setDisplayName("§c§lVolver");
				Top.setItemMeta(TopMeta);
				return Top;
		}
	 
	 /**
	  * Same layout as newTopTKills for clan deaths, using getCDeathsNames and getTopCDeaths, with
	  * the count labelled Deaths.
	  */
	 @SuppressWarnings("deprecation")
	public static void newTopCDeaths(final Player p) {
		 HashMap<String, Integer> map = MySql.getTopCDeaths();
		 List<String> names = MySql.getCDeathsNames();
		 String s;
		 int pos = 2;
		 ItemStack Top;
		 ItemMeta TopMeta;
		 ArrayList<String> lore = new ArrayList<>();
		 int i = 1;
		 Inventory inv = Bukkit.createInventory(null, 9, "§aClanDeaths");

				Iterator<String> nameIterator = names.iterator();

				while(nameIterator.hasNext()) {
					s = nameIterator.next();
					ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
					SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
					TopMeta1.setOwner(s);
					TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eClanDeaths");
					lore.clear();
					TopMeta1.getLore();
					lore.add("§m=====================");
					lore.add("§8• §7Nombre §b" + s);
					lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
					lore.add("§8• §7Deaths §b" + map.get(s));
					lore.add("§m=====================");
					TopMeta1.setLore(lore);
					Top1.setItemMeta(TopMeta1);
					inv.setItem(pos, Top1);
					++i;
					++pos;
				}

				Top = new ItemStack(Material.NETHER_STAR);
				TopMeta = Top.getItemMeta();
				TopMeta.setDisplayName("§c§lVolver");
				Top.setItemMeta(TopMeta);
				inv.setItem(0, Top);
				inv.setItem(8, Top);
				p.openInventory(inv);
	 }
	 
	 
	 /**
	  * Returns the same "Volver" nether star back item as TotalKillsItem8.
	  */
	 @SuppressWarnings("deprecation")
		public static ItemStack ClanDeathsItem8() {
		 HashMap<String, Integer> map = MySql.getTopCDeaths();
		 List<String> names = MySql.getCDeathsNames();
		 String s;
		 ItemStack Top;
		 ItemMeta TopMeta;
		 ArrayList<String> lore = new ArrayList<>();
		 int i = 1;

				Iterator<String> nameIterator = names.iterator();

				while(nameIterator.hasNext()) {
					s = nameIterator.next();
					ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
					SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
					TopMeta1.setOwner(s);
					TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eClanDeaths");
					lore.clear();
					TopMeta1.getLore();
					lore.add("§m=====================");
					lore.add("§8• §7Nombre §b" + s);
					lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
					lore.add("§8• §7Kills §b" + map.get(s));
					lore.add("§m=====================");
					TopMeta1.setLore(lore);
					Top1.setItemMeta(TopMeta1);
					++i;
				}

				Top = new ItemStack(Material.NETHER_STAR);
				TopMeta = Top.getItemMeta();
				TopMeta.setDisplayName("§c§lVolver");
				Top.setItemMeta(TopMeta);
				return Top;
		}

	 
	 /**
	  * Same layout as newTopTKills for war deaths, using getWDeathsNames and getTopWDeaths, with
	  * the count labelled Deaths.
	  */
	 @SuppressWarnings("deprecation")
	public static void newTopWDeaths(final Player p) {
		 HashMap<String, Integer> map = MySql.getTopWDeaths();
		 List<String> names = MySql.getWDeathsNames();
		 String s;
		 int pos = 2;
		 ItemStack Top;
		 ItemMeta TopMeta;
		 ArrayList<String> lore = new ArrayList<>();
		 int i = 1;
		 Inventory inv = Bukkit.createInventory(null, 9, "§aWarDeaths");

				Iterator<String> nameIterator = names.iterator();

				while(nameIterator.hasNext()) {
					s = nameIterator.next();
					ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
					SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
					TopMeta1.setOwner(s);
					TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eWarDeaths");
					lore.clear();
					TopMeta1.getLore();
					lore.add("§m=====================");
					lore.add("§8• §7Nombre §b" + s);
					lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
					lore.add("§8• §7Deaths §b" + map.get(s));
					lore.add("§m=====================");
					TopMeta1.setLore(lore);
					Top1.setItemMeta(TopMeta1);
					inv.setItem(pos, Top1);
					++i;
					++pos;
				}

				Top = new ItemStack(Material.NETHER_STAR);
				TopMeta = Top.getItemMeta();
				TopMeta.setDisplayName("§c§lVolver");
				Top.setItemMeta(TopMeta);
				inv.setItem(0, Top);
				inv.setItem(8, Top);
				p.openInventory(inv);
	 }
	 /**
	  * Returns the same "Volver" nether star back item as TotalKillsItem8.
	  */
	 @SuppressWarnings("deprecation")
		public static ItemStack WarDeathsItem8() {
			 HashMap<String, Integer> map = MySql.getTopWDeaths();
			 List<String> names = MySql.getWDeathsNames();
			 String s;
			 ItemStack Top;
			 ItemMeta TopMeta;
			 ArrayList<String> lore = new ArrayList<>();
			 int i = 1;

					Iterator<String> nameIterator = names.iterator();

					while(nameIterator.hasNext()) {
						s = nameIterator.next();
						ItemStack Top1 = new ItemStack(ItemMetas.bukkitItemMeta(Material.valueOf("SKULL_ITEM")), 1, (short)3);
						SkullMeta TopMeta1 = (SkullMeta)Top1.getItemMeta();
						TopMeta1.setOwner(s);
						TopMeta1.setDisplayName("§eTOP §8[§b" + i + "§8] §eWarDeaths");
						lore.clear();
						TopMeta1.getLore();
						lore.add("§m=====================");
						lore.add("§8• §7Nombre §b" + s);
						lore.add("§8• §7Clan §b" + MySql.getClanPlayerName(s));
						lore.add("§8• §7Kills §b" + map.get(s));
						lore.add("§m=====================");
						TopMeta1.setLore(lore);
						Top1.setItemMeta(TopMeta1);
						++i;
					}

					Top = new ItemStack(Material.NETHER_STAR);
					TopMeta = Top.getItemMeta();
					TopMeta.setDisplayName("§c§lVolver");
					Top.setItemMeta(TopMeta);
					return Top;
			}
	 
	 /**
	  * Writes this player's six in-memory counters to MySql in an async task, then removes them
	  * from the maps. When no stats row exists, nothing is written and the map entries stay in
	  * memory.
	  */
	 public static void saveData(final String UUID) {
		 new BukkitRunnable() {
		 	    @Override
		 	    public void run() {
		 	   if (!MySql.isStatsExists(UUID)) {
				 return;
				}
			else {
		        // The player name passed to ReplaceStats is read back from the stats row itself.
		        // The counts are read from the maps in this call, so the removals below must come
		        // after it.
		        MySql.ReplaceStats(UUID, MySql.getStatsPlayerName(UUID), DestinyClans.TKills.get(UUID), DestinyClans.CKills.get(UUID), DestinyClans.WKills.get(UUID), DestinyClans.TDeaths.get(UUID), DestinyClans.CDeaths.get(UUID), DestinyClans.WDeaths.get(UUID));
		        DestinyClans.TKills.remove(UUID);
		 	    DestinyClans.CKills.remove(UUID);
		 	    DestinyClans.WKills.remove(UUID);
		 	    DestinyClans.TDeaths.remove(UUID);
		 	    DestinyClans.CDeaths.remove(UUID);
		 	    DestinyClans.WDeaths.remove(UUID);
			   }
		  }
		 	}.runTaskAsynchronously(DestinyClans.get());
	}
	 
}
