/*
 * Runs each clan-command scenario by joining and opping fresh players, typing /clan lines through
 * Host.type and comparing the first reply with the language file through Host.msg. After each
 * command the test reads the clan's stored state through the abstract accessors, so the same steps
 * check both storage modes. Tests that change a config key restore it in a finally block, because
 * the server and its config carry over to the class's later tests. Damage, arrow, chat and click
 * outcomes are read from the last line the server printed, through last().
 */
package renrorex.destinyclans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static renrorex.destinyclans.Host.msg;
import static renrorex.destinyclans.Host.op;
import static renrorex.destinyclans.Host.server;
import static renrorex.destinyclans.Host.type;

import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

/**
 * The /clan jobs that give the same answers in both storage modes, run through the stand-in
 * server as players type them; each subclass starts one mode and reads its store. Each test uses
 * its own players and clans, since the server is shared.
 */
abstract class ClanJobs {

    /**
     * Member names in stored order; tests compare whole lists, so the creator must come first and
     * joiners follow in join order, e.g. Ivan then Iris.
     */
    abstract List<String> members(String clan) throws Exception;

    abstract String leader(String clan) throws Exception;

    /**
     * The stored password text, compared exactly with what create or /clan pass was given.
     */
    abstract String password(String clan) throws Exception;

    /**
     * False once a rename or delete has removed the clan's record under this name.
     */
    abstract boolean exists(String clan) throws Exception;

    @Test
    void inviteThenAcceptJoinsTheInvitedPlayer() throws Exception {
        op("Ivan", "Iris", "Ida");
        type("Ivan", "/clan create Inv pw");
        type("Ivan", "/clan invite Iris");
        // accept names the inviting player, not the clan; Ida was never invited, so she is refused
        // while Iris's invite still works.
        assertEquals(msg("NOT_INVITED"), type("Ida", "/clan accept Ivan").get(0));
        assertEquals(msg("JOINED_CLAN_SUCCESFULLY", "%clan%", "Inv"), type("Iris", "/clan accept Ivan").get(0));
        assertEquals(java.util.Arrays.asList("Ivan", "Iris"), members("Inv"));
        // Only the creator may invite, so Iris, now a plain member, is refused.
        assertEquals(msg("NOT_THE_CREATOR"), type("Iris", "/clan invite Ida").get(0));
    }

    @Test
    void adminCommandsChangeTheStoreOfTheMode() throws Exception {
        op("Adam", "Abel", "Alma");
        type("Adam", "/clan create Adm pw");
        type("Abel", "/clan join Adm pw");

        // Alma belongs to no clan, so she cannot be made leader of Adm and the leader stays Adam.
        assertEquals(msg("NEED_HAVE_SAME_CLAN"), type("Alma", "/clan admin leader Adm Alma").get(0));
        assertEquals("Adam", leader("Adm"));
        type("Alma", "/clan admin leader Adm Abel");
        assertEquals("Abel", leader("Adm"));
        // admin pass names a member (Adam) rather than the clan, and the new password lands on
        // that member's clan.
        type("Alma", "/clan admin pass Adam newpw");
        assertEquals("newpw", password("Adm"));

        type("Alma", "/clan admin join Adm");
        assertTrue(members("Adm").contains("Alma"));
        // admin kick takes the player name alone; the clan is found from the member.
        type("Alma", "/clan admin kick Alma");
        assertFalse(members("Adm").contains("Alma"));

        // admin rename also names a member (Abel); the old record must vanish and the members move
        // across in the same order.
        type("Alma", "/clan admin rename Abel Adm2");
        assertFalse(exists("Adm"));
        assertEquals(java.util.Arrays.asList("Adam", "Abel"), members("Adm2"));
        // Adam's /clan info reply must already show the new name.
        assertTrue(String.join("\n", type("Adam", "/clan info")).contains("Adm2"));

        assertEquals(msg("CLAN_DELETED", "%clan%", "Adm2"), type("Alma", "/clan admin delete Adm2").get(0));
        assertFalse(exists("Adm2"));
        // After the admin delete Adam belongs to no clan, so his leave is refused.
        assertEquals(msg("NOT_IN_A_CLAN"), type("Adam", "/clan leave").get(0));
    }


    static FileConfiguration config() {
        // Tests set keys here between commands, and the plug-in's answers change with them, as the
        // prize and MaxPlayers checks show.
        return DestinyClans.get().getConfig();
    }

    /** The last line the server printed about an event, e.g. "damage A -> B cancelled". */
    static String last() {
        List<String> out = server.getOutput();
        // Throws if nothing has been printed; each caller runs an event just before, so at least
        // one line exists.
        return out.get(out.size() - 1);
    }

    @Test
    void createChecksTheNameTheMoneyAndTheCooldown() throws Exception {
        op("Cato", "Cleo", "Cody");
        // Abcdefghijk has 11 characters, one over the 10 the message names, so the length check
        // refuses it.
        assertEquals(msg("CLAN_ERROR_MAXCARACTERES", "%caracteres%", "10"), type("Cato", "/clan create Abcdefghijk pw").get(0));
        // ADMIN is on the blocked-name list and the hyphen in Re-d makes that name invalid;
        // neither gives money or cooldown messages.
        assertEquals(msg("CLAN_NAME_BLOCK"), type("Cato", "/clan create ADMIN pw").get(0));
        assertEquals(msg("CLAN_NAME_INVALID"), type("Cato", "/clan create Re-d pw").get(0));
        config().set("Clan.Prize.Enabled", true);
        try {
            // With the prize on and no balance, creation is refused; after 150 is granted the same
            // create succeeds and leaves 50, so it costs 100 (150 - 100 = 50).
            assertEquals(msg("NO_MONEY"), type("Cato", "/clan create Cre pw").get(0));
            server.money("Cato", 150);
            assertEquals(msg("CLAN_CREATED", "%clan%", "Cre"), type("Cato", "/clan create Cre pw").get(0));
            assertEquals(50, server.getEconomy().getBalance(server.getPlayerExact("Cato")), 0.001);
        } finally {
            config().set("Clan.Prize.Enabled", false);
        }
        // Cato already leads Cre, and Cleo cannot take a name in use.
        assertEquals(msg("ALREADY_IN_A_CLAN"), type("Cato", "/clan create Cre2 pw").get(0));
        assertEquals(msg("CLAN_ALREADY_EXIST"), type("Cleo", "/clan create Cre pw").get(0));

        type("Cody", "/clan create Cod pw");
        // The first delete only asks to confirm and the second removes the clan, as the delete
        // test shows, which starts the create cooldown.
        type("Cody", "/clan delete");
        type("Cody", "/clan delete");
        assertEquals(msg("DELAY_CREATE", "%time%", "1"), type("Cody", "/clan create Cod2 pw").get(0));
    }

    @Test
    void joinChecksThePasswordTheRoomAndMembership() throws Exception {
        op("Jack", "Jill", "June", "Jude");
        type("Jack", "/clan create Joi pw");
        assertEquals(msg("INCORRECT_PASSWORD"), type("Jill", "/clan join Joi nope").get(0));
        // join accepts a member's name (Jack) as well as the clan's name (Joi), and the leader is
        // told who joined.
        assertEquals(msg("JOINED_CLAN_SUCCESFULLY", "%clan%", "Joi"), type("Jill", "/clan join Jack pw").get(0));
        assertTrue(server.getPlayerExact("Jack").getMessages().contains(msg("JOIN_YOUR_CLAN", "%player%", "Jill")));
        assertEquals(msg("ALREADY_IN_A_CLAN"), type("Jill", "/clan join Joi pw").get(0));
        // The clan already has two members, so a limit of 2 refuses June; 10 is restored for the
        // other tests, e.g. the list test's %maxplayers%.
        config().set("Clan.MaxPlayers", 2);
        try {
            assertEquals(msg("CLAN_MAX_PLAYERS"), type("June", "/clan join Joi pw").get(0));
        } finally {
            config().set("Clan.MaxPlayers", 10);
        }
        assertEquals(msg("CLAN_DOESN_EXIST"), type("Jude", "/clan join Nowhere pw").get(0));
        // None of the refused joins changed the members or the password.
        assertEquals(Arrays.asList("Jack", "Jill"), members("Joi"));
        assertEquals("pw", password("Joi"));
    }

    @Test
    void leaveAsksToConfirmAndTheCreatorCannotLeave() throws Exception {
        op("Lena", "Liam");
        type("Lena", "/clan create Lea pw");
        type("Liam", "/clan join Lea pw");
        // The creator is refused, while a plain member's first leave only asks to confirm and
        // leaves the member list unchanged.
        assertEquals(msg("CANT_LEAVE_OWNER"), type("Lena", "/clan leave").get(0));
        assertEquals(msg("LEAVE_CONFIRM", "%clan%", "Lea"), type("Liam", "/clan leave").get(0));
        assertEquals(Arrays.asList("Lena", "Liam"), members("Lea"));
        // The second leave removes Liam, clears his %clan_name% placeholder and tells the creator.
        assertEquals(msg("YOU_LEFT_CLAN", "%clan%", "Lea"), type("Liam", "/clan leave").get(0));
        assertEquals(Arrays.asList("Lena"), members("Lea"));
        assertEquals("", server.papi("Liam", "%clan_name%"));
        assertTrue(server.getPlayerExact("Lena").getMessages().contains(msg("PLAYER_LEFT_CLAN", "%player%", "Liam")));
    }

    @Test
    void deleteNeedsTheCreatorAloneAndLeavesOtherClansWars() throws Exception {
        op("Dora", "Dean", "Drew");
        type("Dora", "/clan create Del pw");
        type("Dean", "/clan join Del pw");
        type("Drew", "/clan create Dwar pw");
        // Drew's war puts Del on Dwar's war list, which the delete must clear.
        type("Drew", "/clan war Del");
        // Deleting is refused while another member remains, with the same message as a creator
        // leaving; kicking Dean leaves Dora alone.
        assertEquals(msg("CANT_LEAVE_OWNER"), type("Dora", "/clan delete").get(0));
        type("Dora", "/clan kick Dean");
        // As with leave, the first delete only asks to confirm and the record stays.
        assertEquals(msg("DELETE_CONFIRM", "%clan%", "Del"), type("Dora", "/clan delete").get(0));
        assertTrue(exists("Del"));
        type("Dora", "/clan delete");
        assertFalse(exists("Del"));
        // Deleting Del also takes it off the war list of the clan that declared war on it.
        assertTrue(wars("Dwar").isEmpty());
    }

    /**
     * Names of clans at war with this clan, in stored order; tests expect an empty list once a war
     * ends.
     */
    abstract List<String> wars(String clan) throws Exception;

    /**
     * Names of allied clans, read the same way as wars.
     */
    abstract List<String> allies(String clan) throws Exception;

    @Test
    void listShowsClansWithOnlineMembers() {
        op("Lisa", "Luke");
        type("Lisa", "/clan create Lst pw");
        type("Luke", "/clan join Lst pw");
        List<String> list = type("Lisa", "/clan list");
        assertEquals(msg("CLAN_LISTED"), list.get(0));
        // The line counts Lisa and Luke, and 10 is the Clan.MaxPlayers value the join test
        // restores.
        assertTrue(list.contains(msg("CLAN_LIST_MESSAGE", "%clan%", "Lst", "%numplayers%", "2", "%maxplayers%", "10")));
    }

    @Test
    void warAndAllianceAreRecordedOnBothSidesAndEndEachOther() throws Exception {
        op("Wade", "Walt", "Will", "Wes", "Wyn");
        type("Wade", "/clan create Wa pw");
        type("Wyn", "/clan join Wa pw");
        type("Walt", "/clan create Wb pw");
        type("Will", "/clan join Wb pw");
        type("Wes", "/clan join Wb pw");
        // Wes and Wyn go offline, so the ally and war messages are checked only on members still
        // online.
        server.quit("Wes");
        server.quit("Wyn");

        // ally names the target clan, while acceptally names the requesting player (Wade).
        assertEquals(msg("CLAN_ALLY_SENDED", "%clan%", "Wb"), type("Wade", "/clan ally Wb").get(0));
        assertTrue(server.getPlayerExact("Walt").getMessages().contains(msg("CLAN_ALLY_DECLARED", "%clan%", "Wa")));
        type("Walt", "/clan acceptally Wade");
        assertEquals(Arrays.asList("Wb"), allies("Wa"));
        assertEquals(Arrays.asList("Wa"), allies("Wb"));

        // Declaring war on an ally records the war on both sides and ends the alliance on both
        // sides.
        type("Wade", "/clan war Wb");
        assertTrue(server.getPlayerExact("Will").getMessages().contains(msg("CLAN_WAR_DECLARED", "%clan%", "Wa")));
        assertEquals(Arrays.asList("Wb"), wars("Wa"));
        assertEquals(Arrays.asList("Wa"), wars("Wb"));
        assertTrue(allies("Wa").isEmpty());
        assertTrue(allies("Wb").isEmpty());

        // Allying again, this time from the other side, ends the war on both sides.
        assertEquals(msg("CLAN_ALLY_SENDED", "%clan%", "Wa"), type("Walt", "/clan ally Wade").get(0));
        type("Wade", "/clan acceptally Walt");
        assertEquals(Arrays.asList("Wa"), allies("Wb"));
        assertTrue(wars("Wa").isEmpty());
        assertTrue(wars("Wb").isEmpty());

        // With MaxWars 0 even a clan's first war is refused; 3 is restored afterwards.
        config().set("Clan.MaxWars", 0);
        try {
            assertEquals(msg("CLAN_MAX_WARS_ERROR"), type("Wade", "/clan war Wb").get(0));
        } finally {
            config().set("Clan.MaxWars", 3);
        }
    }

    @Test
    void creatorChangesPasswordKicksRenamesAndHandsOnLeadership() throws Exception {
        op("Pam", "Pete", "Paul");
        type("Pam", "/clan create Pc pw");
        type("Pete", "/clan join Pc pw");
        type("Paul", "/clan join Pc pw");
        // Only the creator may change the password; Pete, a member, is refused.
        assertEquals(msg("NOT_THE_CREATOR"), type("Pete", "/clan pass x").get(0));
        type("Pam", "/clan pass newpw");
        assertEquals("newpw", password("Pc"));

        // Paul turns on clan chat before the kick; after it his message goes to everyone untagged,
        // so leaving the clan also ends his clan chat.
        type("Paul", "/clan chat");
        assertEquals(msg("CANT_LEAVE_OWNER"), type("Pam", "/clan kick Pam").get(0));
        type("Pam", "/clan kick Paul");
        // Paul does not get the KICKED_PLAYER line; he gets KICKED_FROM_CLAN with kicker and clan
        // filled in.
        assertFalse(server.getPlayerExact("Paul").getMessages().contains(msg("KICKED_PLAYER", "%player%", "Paul")));
        server.chat("Paul", "back in public");
        assertEquals("[everyone] <Paul> back in public", last());
        assertEquals(Arrays.asList("Pam", "Pete"), members("Pc"));
        assertTrue(server.getPlayerExact("Paul").getMessages().contains(msg("KICKED_FROM_CLAN", "%kicker%", "Pam", "%clan%", "Pc")));

        assertEquals(msg("NEW_NAME_CLAN", "%clan%", "Pc2"), type("Pam", "/clan rename Pc2").get(0));
        assertEquals(Arrays.asList("Pam", "Pete"), members("Pc2"));
        assertFalse(exists("Pc"));
        server.chat("Pete", "renamed");
        // The chat tag shows the new name at once, and a second rename inside the cooldown is
        // refused.
        assertEquals("[everyone] §7[§bPc2§7] <Pete> renamed", last());
        assertEquals(msg("DELAY_RENAME", "%time%", "1"), type("Pam", "/clan rename Pc3").get(0));

        assertEquals(msg("CLAN_LEADER_CHANGED", "%player%", "Pete"), type("Pam", "/clan leader Pete").get(0));
        assertEquals("Pete", leader("Pc2"));
        // After the handover Pam is no longer creator, so she cannot take leadership back.
        assertEquals(msg("NOT_THE_CREATOR"), type("Pam", "/clan leader Pam").get(0));
    }

    @Test
    void friendlyFireAndAlliesGuardAgainstMeleeAndArrows() {
        op("Finn", "Fay", "Fox", "Flo", "Fred");
        // Fred has no clan, so ff is refused before any toggle.
        assertEquals(msg("NOT_IN_A_CLAN"), type("Fred", "/clan ff").get(0));
        type("Finn", "/clan create Ff pw");
        type("Fay", "/clan join Ff pw");
        type("Fox", "/clan create Fa pw");
        type("Flo", "/clan create Fo pw");
        type("Finn", "/clan ally Fa");
        type("Fox", "/clan acceptally Finn");

        // Melee and arrows between members of one clan, and between the allied clans Ff and Fa,
        // are cancelled both ways.
        server.hit("Finn", "Fay");
        assertTrue(last().endsWith("cancelled"));
        server.shoot("Fay", "Finn");
        assertTrue(last().endsWith("cancelled"));
        server.hit("Fox", "Finn");
        assertTrue(last().endsWith("cancelled"));
        server.shoot("Finn", "Fox");
        assertTrue(last().endsWith("cancelled"));
        // Flo's clan Fo is neither Finn's clan nor an ally, so her hit goes through.
        server.hit("Flo", "Finn");
        assertTrue(last().endsWith("allowed"));

        // ff switches for the whole clan, so Fay is told as well, and the same-clan hit and arrow
        // are then allowed until it is switched off.
        assertEquals(msg("YOU_CLAN_FF_ENABLE"), type("Finn", "/clan ff").get(0));
        assertTrue(server.getPlayerExact("Fay").getMessages().contains(msg("CLAN_FF_ENABLE")));
        server.hit("Finn", "Fay");
        assertTrue(last().endsWith("allowed"));
        server.shoot("Fay", "Finn");
        assertTrue(last().endsWith("allowed"));
        assertEquals(msg("YOU_CLAN_FF_DISABLE"), type("Finn", "/clan ff").get(0));
    }

    @Test
    void clanChatGoesToOnlineMembersAndAllyChatToAlliesToo() {
        op("Cass", "Cole", "Cruz", "Cy", "Cal");
        type("Cass", "/clan create Ch pw");
        // Clan chat needs other members, so the lone creator is refused.
        assertEquals(msg("CLAN_CHAT_NEED_MEMBERS"), type("Cass", "/clan chat").get(0));
        type("Cole", "/clan join Ch pw");
        type("Cal", "/clan join Ch pw");
        server.waitTicks(2);
        // Cal stays a member but offline.
        server.quit("Cal");
        type("Cruz", "/clan create Cha pw");
        type("Cass", "/clan ally Cha");
        type("Cruz", "/clan acceptally Cass");

        assertEquals(msg("CLAN_CHAT_ENABLE"), type("Cass", "/clan chat").get(0));
        server.chat("Cass", "secret plan");
        // With clan chat on, the public chat event is cancelled and the line goes to Cole in the
        // clan, not to Cy, who has no clan.
        assertEquals("[server] chat of Cass cancelled", last());
        String line = msg("CLAN_CHAT_FORMAT", "%player%", "Cass", "%message%", "secret plan");
        assertTrue(server.getPlayerExact("Cole").getMessages().contains(line));
        assertFalse(server.getPlayerExact("Cy").getMessages().contains(line));
        assertEquals(msg("CLAN_CHAT_DISABLE"), type("Cass", "/clan chat").get(0));

        // Ally chat reaches the allied clan (Cruz) and the sender's own clan (Cass), in the same
        // CLAN_CHAT_FORMAT, but still not Cy.
        assertEquals(msg("CLAN_ALLYCHAT_ENABLE"), type("Cole", "/clan allychat").get(0));
        server.chat("Cole", "hello allies");
        line = msg("CLAN_CHAT_FORMAT", "%player%", "Cole", "%message%", "hello allies");
        assertTrue(server.getPlayerExact("Cruz").getMessages().contains(line));
        assertTrue(server.getPlayerExact("Cass").getMessages().contains(line));
        assertFalse(server.getPlayerExact("Cy").getMessages().contains(line));
        assertEquals(msg("CLAN_ALLYCHAT_DISABLE"), type("Cole", "/clan allychat").get(0));
    }

    @Test
    void joiningAndQuittingTellClanAllyAndWarMembers() {
        op("Nia", "Ned", "Noa", "Nat");
        type("Nia", "/clan create Na pw");
        type("Ned", "/clan join Na pw");
        type("Noa", "/clan create Nb pw");
        type("Nat", "/clan create Nc pw");
        type("Nia", "/clan ally Nb");
        type("Noa", "/clan acceptally Nia");
        // Nb is Na's ally and Nc is at war with Na, so Ned's quit and rejoin must reach all three
        // sides, each with its own message.
        type("Nat", "/clan war Na");
        server.waitTicks(2);

        server.quit("Ned");
        assertTrue(server.getPlayerExact("Nia").getMessages().contains(msg("CLAN_MEMBER_QUIT", "%player%", "Ned")));
        assertTrue(server.getPlayerExact("Noa").getMessages().contains(msg("CLAN_ALLY_MEMBER_QUIT", "%player%", "Ned")));
        assertTrue(server.getPlayerExact("Nat").getMessages().contains(msg("CLAN_WAR_MEMBER_QUIT", "%player%", "Ned")));
        server.join("Ned");
        assertTrue(server.getPlayerExact("Nia").getMessages().contains(msg("CLAN_MEMBER_JOIN", "%player%", "Ned")));
        assertTrue(server.getPlayerExact("Noa").getMessages().contains(msg("CLAN_ALLY_MEMBER_JOIN", "%player%", "Ned")));
        assertTrue(server.getPlayerExact("Nat").getMessages().contains(msg("CLAN_WAR_MEMBER_JOIN", "%player%", "Ned")));
    }

    @Test
    void chatTagAndPlaceholderShowTheClan() {
        op("Tara", "Tom");
        type("Tara", "/clan create Tag pw");
        server.chat("Tara", "hi");
        // The {CLAN} part of the chat.format Host sets becomes Tara's tag; Tom has no clan, so it
        // becomes empty.
        assertEquals("[everyone] §7[§bTag§7] <Tara> hi", last());
        server.chat("Tom", "hey");
        assertEquals("[everyone] <Tom> hey", last());
        // %clan_name% expands to the same tag as chat, and to nothing for a player without a clan.
        assertEquals("§7[§bTag§7] Tara", server.papi("Tara", "%clan_name% Tara"));
        assertEquals("", server.papi("Tom", "%clan_name%"));
        server.papi("Tara", "%clan_members%");
        // Expanding %clan_members% for Tara sends nothing to Tom, who is outside her clan.
        assertFalse(server.getPlayerExact("Tom").getMessages().contains("members"));
    }

    @Test
    void blacklistedWorldsSkipTheNamedHandlers() {
        op("Bea", "Ben", "Bo");
        type("Bea", "/clan create Bl pw");
        type("Ben", "/clan join Bl pw");
        // Ben is moved while the blacklist is still off, then rejoins after it is turned on.
        server.world("Ben", "world_blacklisted");
        server.quit("Ben");
        config().set("BlackList.Enable", true);
        try {
            server.join("Ben");
            assertFalse(server.getPlayerExact("Bea").getMessages().contains(msg("CLAN_MEMBER_JOIN", "%player%", "Ben")));
            // In the blacklisted world the join notice, the same-clan damage guard, the
            // placeholder and clan chat are all skipped for Ben.
            server.hit("Bea", "Ben");
            assertTrue(last().endsWith("allowed"));
            assertEquals("", server.papi("Ben", "%clan_name%"));
            assertEquals(msg("CLAN_CHAT_DISABLED_WORLD"), type("Ben", "/clan chat").get(0));
            // Turning BlackListOn.Chat off still leaves the arrow allowed, so that key does not
            // bring back the damage guard.
            config().set("BlackListOn.Chat", false);
            server.shoot("Ben", "Bea");
            assertTrue(last().endsWith("allowed"));
        } finally {
            config().set("BlackList.Enable", false);
            config().set("BlackListOn.Chat", true);
        }
        // With the blacklist off again, Ben, still in the same world, is guarded as a clan member
        // once more.
        server.hit("Bea", "Ben");
        assertTrue(last().endsWith("cancelled"));
    }
}
