/*
 * Stores clans, clan membership and kill/death statistics in three SQL tables: DC_Clans,
 * DC_Players and DC_Stats. Every helper is static and goes through one JDBC connection held in a
 * static field. Readers run a parameterized SELECT and keep the last matching row. A missing row
 * or a caught SQLException therefore gives null, zero or an empty collection instead of an
 * exception. The add*, remove* and addNew* helpers write nothing: they read a column, compute the
 * next value and return it for the caller to store through a Register or Replace call.
 * Multi-valued clan columns (MembersList, Allys, Wars) are strings whose entries are joined by " -
 * ", and the list helpers split and rebuild them on that separator.
 */
package renrorex.destinyclans.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Has no instance state apart from the shared static connection, so callers use its static methods
 * directly and never create an instance.
 */
public class MySql implements Listener {

	/**
	 * The connection every query in this class uses. It stays null until setConnection runs, and
	 * no method reopens or checks it. A query made before setup therefore fails on the null field,
	 * and that failure is not a SQLException, so the catch blocks below do not handle it.
	 */
	public static Connection c;

	
	/**
	 * Returns the shared field unchanged; it opens no connection, so it returns null until
	 * setConnection has been called.
	 */
	public static Connection getConnection() {
		return MySql.c;
	}

	/**
	 * Swaps the connection for every later call. Nothing in this class closes the previous
	 * connection, so that is up to the caller.
	 */
	public static void setConnection(final Connection connection) {
		MySql.c = connection;
	}
	
	/**
	 * Inserts one DC_Clans row, binding the ten values in column order; FriendlyFire and Members
	 * go in as ints, the rest as strings. MembersList, Allys and Wars should already be in " - "
	 * form so the list helpers can split them. Any SQLException, such as a rejected duplicate key
	 * if the table has one on ClanName, is only printed. The caller gets no signal that the row
	 * was not written.
	 */
	public static void RegisterClan(final String clan, final String password, final int FriendlyFire, final int Members, final String MembersList, final String Allys, final String Wars, final String date, final String SetHome, final String Leader) {
		try (final PreparedStatement ps = c.prepareStatement("INSERT INTO DC_Clans(ClanName,Password,FriendlyFire,Members,MembersList,Allys,Wars,Time,SetHome,Leader) VALUES (?,?,?,?,?,?,?,?,?,?)")) {
			ps.setString(1, clan);
			ps.setString(2, password);
			ps.setInt(3, FriendlyFire);
			ps.setInt(4, Members);
			ps.setString(5, MembersList);
			ps.setString(6, Allys);
			ps.setString(7, Wars);
			ps.setString(8, date);
			ps.setString(9, SetHome);
			ps.setString(10, Leader);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reverse lookup: finds the PlayerName whose six counters all equal the given values. The loop
	 * overwrites name on each row, so when several players share identical counters, the last row
	 * the database returns wins. With no match, or on a SQLException, the result is null.
	 */
	public static String getNameTKills(final int TotalKills, final int ClanKills, final int WarKills, final int TotalDeaths, final int ClanDeaths, final int WarDeaths) {
		String name = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT PlayerName FROM DC_Stats WHERE TotalKills = ? AND ClanKills = ? AND WarKills = ? AND TotalDeaths = ? AND ClanDeaths = ? AND WarDeaths = ?")) {
			ps.setInt(1, TotalKills);
			ps.setInt(2, ClanKills);
			ps.setInt(3, WarKills);
			ps.setInt(4, TotalDeaths);
			ps.setInt(5, ClanDeaths);
			ps.setInt(6, WarDeaths);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				name = result.getString("PlayerName");
			}
			result.close();
			return name;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return name;
	}
	
	
	
	/**
	 * Top five players by TotalDeaths as name to count. A HashMap keeps no iteration order, so the
	 * DESC ranking from the query is lost; getTDeathsNames returns names in rank order for
	 * display. Two rows with the same PlayerName collapse into one entry, leaving fewer than five.
	 */
	public static HashMap<String, Integer> getTopTDeaths() {
		int value = 0;
		String name = null;
		final HashMap<String, Integer> map = new HashMap<String, Integer>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT TotalDeaths,PlayerName FROM DC_Stats ORDER BY TotalDeaths DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("TotalDeaths");
				name = result.getString("PlayerName");
				map.put(name, value);
			}
			result.close();
			return map;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Same as getTopTDeaths but ranked on ClanDeaths; use getCDeathsNames when the rank order
	 * matters, because this map does not keep it.
	 */
	public static HashMap<String, Integer> getTopCDeaths() {
		int value = 0;
		String name = null;
		final HashMap<String, Integer> map = new HashMap<String, Integer>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT ClanDeaths,PlayerName FROM DC_Stats ORDER BY ClanDeaths DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("ClanDeaths");
				name = result.getString("PlayerName");
				map.put(name, value);
			}
			result.close();
			return map;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Same as getTopTDeaths but ranked on WarDeaths; getWDeathsNames gives the matching names in
	 * rank order.
	 */
	public static HashMap<String, Integer> getTopWDeaths() {
		int value = 0;
		String name = null;
		final HashMap<String, Integer> map = new HashMap<String, Integer>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT WarDeaths,PlayerName FROM DC_Stats ORDER BY WarDeaths DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("WarDeaths");
				name = result.getString("PlayerName");
				map.put(name, value);
			}
			result.close();
			return map;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Top five by WarKills as name to count, in no particular map order; getWKillNames supplies
	 * the ranking order.
	 */
	public static HashMap<String, Integer> getTopWKills() {
		int value = 0;
		String name = null;
		final HashMap<String, Integer> map = new HashMap<String, Integer>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT WarKills,PlayerName FROM DC_Stats ORDER BY WarKills DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("WarKills");
				name = result.getString("PlayerName");
				map.put(name, value);
			}
			result.close();
			return map;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Names of the top five players by TotalKills, highest first. The ArrayList keeps the row
	 * order of the query, unlike the getTop* maps. The database decides how ties are ordered. The
	 * list is shorter when DC_Stats has fewer than five rows, and empty after a SQLException.
	 */
	public static List<String> getTKillNames() {
		String name = null;
		final List<String> names = new ArrayList<String>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT PlayerName FROM DC_Stats ORDER BY TotalKills DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				name = result.getString("PlayerName");
				names.add(name);
			}
			result.close();
			return names;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return names;
	}
	
	/**
	 * Top five names by ClanKills, highest first; same ordering and empty-table behaviour as
	 * getTKillNames.
	 */
	public static List<String> getCKillNames() {
		String name = null;
		final List<String> names = new ArrayList<String>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT PlayerName FROM DC_Stats ORDER BY ClanKills DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				name = result.getString("PlayerName");
				names.add(name);
			}
			result.close();
			return names;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return names;
	}
	
	/**
	 * Top five names by WarKills, highest first, in query order.
	 */
	public static List<String> getWKillNames() {
		String name = null;
		final List<String> names = new ArrayList<String>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT PlayerName FROM DC_Stats ORDER BY WarKills DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				name = result.getString("PlayerName");
				names.add(name);
			}
			result.close();
			return names;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return names;
	}
	
	
	/**
	 * Top five names by TotalDeaths, highest first; pairs with getTopTDeaths for the counts.
	 */
	public static List<String> getTDeathsNames() {
		String name = null;
		final List<String> names = new ArrayList<String>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT PlayerName FROM DC_Stats ORDER BY TotalDeaths DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				name = result.getString("PlayerName");
				names.add(name);
			}
			result.close();
			return names;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return names;
	}
	
	/**
	 * Top five names by ClanDeaths, highest first; pairs with getTopCDeaths for the counts.
	 */
	public static List<String> getCDeathsNames() {
		String name = null;
		final List<String> names = new ArrayList<String>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT PlayerName FROM DC_Stats ORDER BY ClanDeaths DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				name = result.getString("PlayerName");
				names.add(name);
			}
			result.close();
			return names;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return names;
	}
	
	/**
	 * Top five names by WarDeaths, highest first; pairs with getTopWDeaths for the counts.
	 */
	public static List<String> getWDeathsNames() {
		String name = null;
		final List<String> names = new ArrayList<String>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT PlayerName FROM DC_Stats ORDER BY WarDeaths DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				name = result.getString("PlayerName");
				names.add(name);
			}
			result.close();
			return names;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return names;
	}
	
	/**
	 * Top five by TotalKills as name to count; the map drops the order, so use getTKillNames to
	 * list them in rank order.
	 */
	public static HashMap<String, Integer> getTopTKills() {
		int value = 0;
		String name = null;
		final HashMap<String, Integer> map = new HashMap<String, Integer>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT TotalKills,PlayerName FROM DC_Stats ORDER BY TotalKills DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("TotalKills");
				name = result.getString("PlayerName");
				map.put(name, value);
			}
			result.close();
			return map;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Top five by ClanKills as name to count; getCKillNames supplies the order.
	 */
	public static HashMap<String, Integer> getTopCKills() {
		int value = 0;
		String name = null;
		final HashMap<String, Integer> map = new HashMap<String, Integer>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT ClanKills,PlayerName FROM DC_Stats ORDER BY ClanKills DESC LIMIT 5")) {
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("ClanKills");
				name = result.getString("PlayerName");
				map.put(name, value);
			}
			result.close();
			return map;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Inserts a first DC_Stats row for a UUID, with the six counters bound as ints in column order
	 * 3 to 8. isStatsExists can be checked first, so a second insert for the same UUID is not
	 * attempted.
	 */
	public static void RegisterStats(final String UUID, final String PlayerName, final int TotalKills, final int ClanKills, final int WarKills, final int TotalDeaths, final int ClanDeaths, final int WarDeaths) {
		try (final PreparedStatement ps = c.prepareStatement("INSERT INTO DC_Stats(UUID,PlayerName,TotalKills,ClanKills,WarKills,TotalDeaths,ClanDeaths,WarDeaths) VALUES (?,?,?,?,?,?,?,?)")) {
			ps.setString(1, UUID);
			ps.setString(2, PlayerName);
			ps.setInt(3, TotalKills);
			ps.setInt(4, ClanKills);
			ps.setInt(5, WarKills);
			ps.setInt(6, TotalDeaths);
			ps.setInt(7, ClanDeaths);
			ps.setInt(8, WarDeaths);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the whole stats row at once with MySQL REPLACE: a row whose primary or unique key
	 * matches is deleted and the new one inserted. This is how values from the add* helpers are
	 * saved. Read every counter first, since each column is rewritten and a counter passed as 0
	 * overwrites the stored value.
	 */
	public static void ReplaceStats(final String UUID, final String PlayerName, final int TotalKills, final int ClanKills, final int WarKills, final int TotalDeaths, final int ClanDeaths, final int WarDeaths) {
		try (final PreparedStatement ps = c.prepareStatement("REPLACE INTO DC_Stats(UUID,PlayerName,TotalKills,ClanKills,WarKills,TotalDeaths,ClanDeaths,WarDeaths) VALUES (?,?,?,?,?,?,?,?)")) {
			ps.setString(1, UUID);
			ps.setString(2, PlayerName);
			ps.setInt(3, TotalKills);
			ps.setInt(4, ClanKills);
			ps.setInt(5, WarKills);
			ps.setInt(6, TotalDeaths);
			ps.setInt(7, ClanDeaths);
			ps.setInt(8, WarDeaths);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes UUID and name from the live Player object, so it only works while a Player instance is
	 * at hand. Time and ClanLeader are stored as caller-formatted strings.
	 */
	public static void RegisterPlayer(final Player player, final String clan, final String date, final String ClanLeader) {
		try (final PreparedStatement ps = c.prepareStatement("INSERT INTO DC_Players(UUID,PlayerName,Clan,Time,ClanLeader) VALUES (?,?,?,?,?)")) {
			ps.setString(1, player.getUniqueId().toString());
			ps.setString(2, player.getName());
			ps.setString(3, clan);
			ps.setString(4, date);
			ps.setString(5, ClanLeader);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * REPLACE variant that takes UUID and name as plain strings, so it can rewrite a DC_Players
	 * row without a Player object. All five columns are overwritten.
	 */
	public static void ReplacePlayer(final String UUID, final String name, final String clan, final String date, final String ClanLeader) {
		try (final PreparedStatement ps = c.prepareStatement("REPLACE INTO DC_Players(UUID,PlayerName,Clan,Time,ClanLeader) VALUES (?,?,?,?,?)")) {
			ps.setString(1, UUID);
			ps.setString(2, name);
			ps.setString(3, clan);
			ps.setString(4, date);
			ps.setString(5, ClanLeader);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the Time string stored in DC_Players for this UUID, or null when there is no row.
	 */
	public static String getPlayerDate(final String UUID) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Time FROM DC_Players WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Time");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns the ClanLeader string stored for this UUID; its format is whatever the Register or
	 * Replace caller wrote. It is null when no row exists.
	 */
	public static String getPlayerClanLeader(final String UUID) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT ClanLeader FROM DC_Players WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("ClanLeader");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Looks a player up by current name, not UUID, in DC_Players. If several rows share that name,
	 * the last one returned wins. Runs the same query as getUUID.
	 */
	public static String getPlayerUUID(final Player p) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT UUID FROM DC_Players WHERE PlayerName = ?")) {
			ps.setString(1, p.getName());
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("UUID");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Rewrites every DC_Clans column with REPLACE, so changing one field means passing the current
	 * values of the others. Those come from getters such as getClanPassword, getClanFF and
	 * getClanHome.
	 */
	public static void ReplaceClan(final String clan, final String password, final int FriendlyFire, final int Members, final String MembersList, final String Allys, final String Wars, final String date, final String SetHome, final String Leader) {
		try (final PreparedStatement ps = c.prepareStatement("REPLACE INTO DC_Clans(ClanName,Password,FriendlyFire,Members,MembersList,Allys,Wars,Time,SetHome,Leader) VALUES (?,?,?,?,?,?,?,?,?,?)")) {
			ps.setString(1, clan);
			ps.setString(2, password);
			ps.setInt(3, FriendlyFire);
			ps.setInt(4, Members);
			ps.setString(5, MembersList);
			ps.setString(6, Allys);
			ps.setString(7, Wars);
			ps.setString(8, date);
			ps.setString(9, SetHome);
			ps.setString(10, Leader);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the raw " - " joined member string, or null when the clan has no row or the column
	 * is null.
	 */
	public static String getMembersList(final String clan) {
		String members = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT MembersList FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				members = result.getString("MembersList");
			}
			result.close();
			return members;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return members;
	}
	

	/**
	 * Splits MembersList on " - " into separate names; for example "Ann - Bob" gives [Ann, Bob].
	 */
	public static List<String> getListMembersList(final String clan) {
		String members = null;
		final List<String> mem = new ArrayList<String>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT MembersList FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				members = result.getString("MembersList");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// A null column or a missing clan leaves the list empty. A stored empty string still
		// splits into one empty entry.
		if (members != null) {
			for (final String part : members.split(" - ")) {
				mem.add(part);
			}
			return mem;
		}
		return mem;
	}
	
	/**
	 * Returns the stored Members count plus one without writing it; the caller saves it through
	 * ReplaceClan. For example, a stored 3 gives 4.
	 */
	public static int addMember(final String clan) {
		int members = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Members FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				members = result.getInt("Members");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The increment sits outside the try, so a missing clan or a failed query still returns 1
		// rather than 0.
		++members;
		return members;
	}
	
	/**
	 * Returns stored TotalKills plus Valor without writing; the caller persists it through
	 * ReplaceStats. For example, stored 7 with Valor 2 returns 9. With no stats row, or after a
	 * SQLException, value stays 0 and the result is just Valor.
	 */
	public static int addTotalKills(final String UUID, final int Valor) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT TotalKills FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("TotalKills");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		value = value + Valor;
		return value;
	}
	
	/**
	 * Returns stored TotalDeaths plus Valor; with no row the result equals Valor. Nothing is
	 * written here.
	 */
	public static int addTotalDeaths(final String UUID, final int Valor) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT TotalDeaths FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("TotalDeaths");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		value = value + Valor;
		return value;
	}

	/**
	 * Returns stored ClanDeaths plus Valor, for example 0 plus 1 gives 1. The caller saves it with
	 * ReplaceStats.
	 */
	public static int addClanDeaths(final String UUID, final int Valor) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT ClanDeaths FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("ClanDeaths");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		value = value + Valor;
		return value;
	}
	
	/**
	 * Returns stored WarDeaths plus Valor; a missing row is treated as 0.
	 */
	public static int addWarDeaths(final String UUID, final int Valor) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT WarDeaths FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("WarDeaths");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		value = value + Valor;
		return value;
	}
	
	/**
	 * Reads PlayerName from DC_Stats, which can differ from the name in DC_Players read by
	 * getName, since each table is written separately.
	 */
	public static String getStatsPlayerName(final String UUID) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT PlayerName FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("PlayerName");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns stored WarKills plus Valor without writing; a missing row counts as 0.
	 */
	public static int addWarKills(final String UUID, final int Valor) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT WarKills FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("WarKills");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		value = value + Valor;
		return value;
	}
	
	/**
	 * Returns stored ClanKills plus Valor without writing; a missing row counts as 0.
	 */
	public static int addClanKills(final String UUID, final int Valor) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT ClanKills FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("ClanKills");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		value = value + Valor;
		return value;
	}
	
	/**
	 * Returns stored TotalKills, or 0 when the UUID has no stats row. That 0 looks the same as a
	 * real zero, so use isStatsExists to tell them apart.
	 */
	public static int getTotalKills(final String UUID) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT TotalKills FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("TotalKills");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns stored TotalDeaths, 0 when the row is missing or the query fails.
	 */
	public static int getTotalDeaths(final String UUID) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT TotalDeaths FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("TotalDeaths");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns stored ClanDeaths, 0 when the row is missing or the query fails.
	 */
	public static int getClanDeaths(final String UUID) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT ClanDeaths FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("ClanDeaths");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns stored WarDeaths, 0 when the row is missing or the query fails.
	 */
	public static int getWarDeaths(final String UUID) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT WarDeaths FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("WarDeaths");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns stored ClanKills, 0 when the row is missing or the query fails.
	 */
	public static int getClanKills(final String UUID) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT ClanKills FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("ClanKills");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns stored WarKills, 0 when the row is missing or the query fails.
	 */
	public static int getWarKills(final String UUID) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT WarKills FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("WarKills");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns the stored Members count minus one without writing it. For example, 3 gives 2, while
	 * a missing clan or failed query gives -1, since the decrement runs after the try.
	 */
	public static int removeMember(final String clan) {
		int members = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Members FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				members = result.getInt("Members");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		--members;
		return members;
	}
	
	/**
	 * COUNT(*) always returns exactly one row, so res.next() succeeds whenever the query runs.
	 * exists becomes true when that count is at least 1. A SQLException leaves it false.
	 */
	public static boolean isClanExists(final String ClanName) {
		boolean exists = false;
		getConnection();
		try (final PreparedStatement statement = c.prepareStatement("SELECT COUNT(*) FROM `DC_Clans` WHERE `ClanName` = ?")) {
			statement.setString(1, ClanName);
			final ResultSet res = statement.executeQuery();
			if (res.next()) {
				exists = res.getInt(1) >= 1;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return exists;
	}
	
	/**
	 * Returns the Members counter column kept in DC_Clans, not a live count of DC_Players rows;
	 * countPlayersClans gives that count.
	 */
	public static int getMembers(final String clan) {
		int members = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Members FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				members = result.getInt("Members");
			}
			result.close();
			return members;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return members;
	}

	/**
	 * Counts DC_Players rows whose Clan equals the argument, reading the single result by its
	 * column label "COUNT(*)". It catches Exception rather than just SQLException, so any failure
	 * here is printed and reported as 0.
	 */
	public static int countPlayersClans(final String clan) {
		try (final PreparedStatement sql = c.prepareStatement("SELECT COUNT(*) FROM `DC_Players` WHERE `Clan` = ?")) {
			sql.setString(1, clan);
			final ResultSet rs = sql.executeQuery();
			rs.first();
			return rs.getInt("COUNT(*)");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static int countPlayers(final String ClanName) {
		int i = 0;
		getConnection();
		try (final Statement statement = c.createStatement()) {
			final ResultSet res = statement.executeQuery("SELECT COUNT(*) FROM DC_Players");
			while (res.next()) {
				++i;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return i;
	}
	
	/**
	 * Matches the Leader column against a name string, not a UUID, and returns true when any clan
	 * lists that name as leader.
	 */
	public static boolean isClanLeader(final String PlayerName) {
		boolean exists = false;
		getConnection();
		try (final PreparedStatement statement = c.prepareStatement("SELECT COUNT(*) FROM `DC_Clans` WHERE `Leader` = ?")) {
			statement.setString(1, PlayerName);
			final ResultSet res = statement.executeQuery();
			if (res.next()) {
				exists = res.getInt(1) >= 1;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return exists;
	}
	
	/**
	 * True when DC_Players has at least one row for this UUID; false on no row or on a
	 * SQLException.
	 */
	public static boolean isPlayerExists(final String UUID) {
		boolean exists = false;
		getConnection();
		try (final PreparedStatement statement = c.prepareStatement("SELECT COUNT(*) FROM `DC_Players` WHERE `UUID` = ?")) {
			statement.setString(1, UUID);
			final ResultSet res = statement.executeQuery();
			if (res.next()) {
				exists = res.getInt(1) >= 1;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return exists;
	}
	
	/**
	 * True when DC_Stats has a row for this UUID; check it before RegisterStats or the get*
	 * counters, whose 0 also means no row.
	 */
	public static boolean isStatsExists(final String UUID) {
		boolean exists = false;
		getConnection();
		try (final PreparedStatement statement = c.prepareStatement("SELECT COUNT(*) FROM `DC_Stats` WHERE `UUID` = ?")) {
			statement.setString(1, UUID);
			final ResultSet res = statement.executeQuery();
			if (res.next()) {
				exists = res.getInt(1) >= 1;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return exists;
	}
	
	/**
	 * Same existence test as isPlayerExists but matched on PlayerName, so a renamed player is only
	 * found under the name last stored.
	 */
	public static boolean isPlayerNameExists(final String name) {
		boolean exists = false;
		getConnection();
		try (final PreparedStatement statement = c.prepareStatement("SELECT COUNT(*) FROM `DC_Players` WHERE `PlayerName` = ?")) {
			statement.setString(1, name);
			final ResultSet res = statement.executeQuery();
			if (res.next()) {
				exists = res.getInt(1) >= 1;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return exists;
	}
	
	/**
	 * Looks up the stored UUID by the player's current name, not by getUniqueId. It returns null
	 * when the stored name no longer matches.
	 */
	public static String getUUID(final Player p) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT UUID FROM DC_Players WHERE PlayerName = ?")) {
			ps.setString(1, p.getName());
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("UUID");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Same query as getUUID but takes the name as a string, so it works without a Player object.
	 */
	public static String getUUIDString(final String Name) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT UUID FROM DC_Players WHERE PlayerName = ?")) {
			ps.setString(1, Name);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("UUID");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * Reads the PlayerName stored for the player's UUID, so it can return an older name than the
	 * one the Player object reports.
	 */
	public static String getName(final Player p) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT PlayerName FROM DC_Players WHERE UUID = ?")) {
			ps.setString(1, p.getUniqueId().toString());
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("PlayerName");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns the Clan column for the player's UUID, or null when no DC_Players row exists.
	 */
	public static String getClan(final Player p) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Clan FROM DC_Players WHERE UUID = ?")) {
			ps.setString(1, p.getUniqueId().toString());
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Clan");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns the Clan column looked up by name; with duplicate names the last row wins.
	 */
	public static String getClanPlayerName(final String name) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Clan FROM DC_Players WHERE PlayerName = ?")) {
			ps.setString(1, name);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Clan");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Same as getClan but takes the UUID as a string.
	 */
	public static String getClanUUID(final String uuid) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Clan FROM DC_Players WHERE UUID = ?")) {
			ps.setString(1, uuid);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Clan");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns the Password column exactly as stored, with no transformation in this method; null
	 * for an unknown clan.
	 */
	public static String getClanPassword(final String clan) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Password FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Password");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns the Leader column, the value isClanLeader compares against.
	 */
	public static String getLeader(final String clan) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Leader FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Leader");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	
	/**
	 * Returns the raw " - " joined Allys string, or null when there are none or the clan is
	 * missing.
	 */
	public static String getClanAllys(final String clan) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Allys FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Allys");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Splits Allys on " - "; for example "Red - Blue" gives [Red, Blue], and a null column gives
	 * an empty list.
	 */
	public static List<String> getClanAllysList(final String clan) {
		String value = null;
		final List<String> Allys = new ArrayList<String>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT Allys FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Allys");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (value != null) {
			for (final String part : value.split(" - ")) {
				Allys.add(part);
			}
			return Allys;
		}
		return Allys;
	}
	
	/**
	 * Builds the new Allys string without writing it; the caller stores it through ReplaceClan. A
	 * null column gives just newAlly, for example "Blue". "Red" plus Blue gives "Red - Blue".
	 * Entries already present are not checked, so adding an existing ally lists it twice.
	 */
	public static String addNewAlly(final String clan, final String newAlly) {
		String newList = null;
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Allys FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Allys");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (value == null) {
			newList = newAlly;
		} else {
			newList = value + " - " + newAlly;
		}
		return newList;
	}
	
	
	/**
	 * Returns the appended MembersList string for the caller to store through ReplaceClan; nothing
	 * is written here. For example, "Ann - Bob" plus Cid gives "Ann - Bob - Cid".
	 */
	public static String addNewMemberList(final String clan, final String newMember) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT MembersList FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("MembersList");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// The fetched value is always followed by " - ", so a null column gives "null - name". A
		// caller should only use this for clans whose MembersList column is already set.
		final String newList = value + " - " + newMember;

		return newList;
	}
	
	/**
	 * Rebuilds MembersList without every entry equal to Member and returns it unsaved. For
	 * example, "Ann - Bob - Cid" minus Bob gives "Ann - Cid". When no entry is left, the result is
	 * an empty string, whereas removeWar and removeAlly return null.
	 */
	public static String removeMemberList(final String clan, final String Member) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT MembersList FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("MembersList");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Needs a non-null MembersList, so the clan row must exist with that column set before
		// this is called.
		final String[] parts = value.split(" - ");
		final StringBuilder sb = new StringBuilder();
		int i = 1;
		final List<String> list = new ArrayList<String>();
		for (final String part : parts) {
			if (!part.equals(Member)) {
				list.add(part);
			}
		}
		// i is the 1-based position of item in list. The last item is appended without a
		// separator, so there is no trailing " - ". For example, [Ann, Cid] gives "Ann - " then
		// "Cid".
		for (final String item : list) {
			if (i == list.size()) {
				sb.append(item);
				break;
			}
			sb.append(item + " - ");
			++i;
		}

		return sb.toString();
	}
	
	/**
	 * Rebuilds the Wars string without every entry equal to ClanRemove and returns it unsaved. For
	 * example, "Red - Blue" minus Red gives "Blue". The Wars column must be non-null.
	 */
	public static String removeWar(final String clan, final String ClanRemove) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Wars FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Wars");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		final String[] parts = value.split(" - ");
		final StringBuilder sb = new StringBuilder();
		int i = 1;
		final List<String> list = new ArrayList<String>();
		for (final String part : parts) {
			if (!part.equals(ClanRemove)) {
				list.add(part);
			}
		}
		for (final String item : list) {
			if (i == list.size()) {
				sb.append(item);
				break;
			}
			sb.append(item + " - ");
			++i;
		}
		// An emptied list returns null rather than "", which is the null case addNewWar and
		// getClanWarsList treat as no wars.
		if (list.size() == 0) {
			return null;
		}
		return sb.toString();
	}
	
	/**
	 * Same removal as removeWar applied to Allys. For example, "Red - Blue" minus Blue gives
	 * "Red", and removing the last ally gives null.
	 */
	public static String removeAlly(final String clan, final String ClanRemove) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Allys FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Allys");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		final StringBuilder sb = new StringBuilder();
		final List<String> list = new ArrayList<String>();
		final String[] parts = value.split(" - ");
		int i = 1;
		for (final String part : parts) {
			if (!part.equals(ClanRemove)) {
				list.add(part);
			}
		}
		for (final String item : list) {
			if (i == list.size()) {
				sb.append(item);
				break;
			}
			sb.append(item + " - ");
			++i;
		}
		// null here lines up with addNewAlly, where a null column makes the next ally the sole
		// entry.
		if (list.size() == 0) {
			return null;
		}

		return sb.toString();
	}
	
	public static String removeHome(final String clan) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT SetHome FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("SetHome");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (value == null) {
			return null;
		}

		return null;
	}
	
	/**
	 * Deletes only the DC_Players row; the player's DC_Stats row stays until deleteStats is
	 * called.
	 */
	public static void deletePlayer(final String UUID) {
		try (final PreparedStatement ps = c.prepareStatement("DELETE FROM DC_Players WHERE UUID = ?")) {
			ps.setString(1, UUID);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes the DC_Stats row for this UUID; leaderboard queries stop listing the player
	 * afterwards.
	 */
	public static void deleteStats(final String UUID) {
		try (final PreparedStatement ps = c.prepareStatement("DELETE FROM DC_Stats WHERE UUID = ?")) {
			ps.setString(1, UUID);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes only the DC_Clans row. DC_Players rows whose Clan holds this name are left as they
	 * are by this method.
	 */
	public static void deleteClan(final String clan) {
		try (final PreparedStatement ps = c.prepareStatement("DELETE FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the new Wars string without writing it. A null column gives just newWar; otherwise it
	 * appends " - " and newWar, for example "Red" plus Blue gives "Red - Blue". Duplicates are not
	 * checked.
	 */
	public static String addNewWar(final String clan, final String newWar) {
		String newList = null;
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Wars FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Wars");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (value == null) {
			newList = newWar;
		} else {
			newList = value + " - " + newWar;
		}
		return newList;
	}

	/**
	 * Returns the Time string stored on the clan row, or null for an unknown clan.
	 */
	public static String getClanDate(final String clan) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Time FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Time");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns the raw " - " joined Wars string, or null when there are none.
	 */
	public static String getClanWars(final String clan) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT Wars FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Wars");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Splits Wars on " - " into clan names; a null column or missing clan gives an empty list.
	 */
	public static List<String> getClanWarsList(final String clan) {
		String value = null;
		final List<String> Wars = new ArrayList<String>();
		try (final PreparedStatement ps = c.prepareStatement("SELECT Wars FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("Wars");
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (value != null) {
			for (final String part : value.split(" - ")) {
				Wars.add(part);
			}
			return Wars;
		}
		return Wars;
	}
	
	/**
	 * Returns the SetHome string as stored; its format is whatever the caller passed to
	 * RegisterClan or ReplaceClan.
	 */
	public static String getClanHome(final String clan) {
		String value = null;
		try (final PreparedStatement ps = c.prepareStatement("SELECT SetHome FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getString("SetHome");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns the FriendlyFire int; an unknown clan or a failed query also gives 0, the same as a
	 * stored 0.
	 */
	public static int getClanFF(final String clan) {
		int value = 0;
		try (final PreparedStatement ps = c.prepareStatement("SELECT FriendlyFire FROM DC_Clans WHERE ClanName = ?")) {
			ps.setString(1, clan);
			final ResultSet result = ps.executeQuery();
			while (result.next()) {
				value = result.getInt("FriendlyFire");
			}
			result.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	

}
