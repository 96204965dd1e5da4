/*
 * Routes the clan command family: onCommand takes args[0] as a subcommand name, matched
 * case-insensitively, and hands the sender and the full args array to one of the handler objects
 * built once in the constructor. For most subcommands it picks between a MySql method and a YML
 * method. The MySql method is used only when the config flag MySql.Enable is true and
 * DestinyClans.isMySql() also returns true, and both are checked again on every call. Usage errors
 * go out through MsgCMD, and help and permission replies through Messages. The admin subcommand
 * adds a permission check and a second dispatch level on args[1].
 */
package renrorex.destinyclans.commands;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.subcmds.AcceptAllyCMD;
import renrorex.destinyclans.commands.subcmds.AcceptCMD;
import renrorex.destinyclans.commands.subcmds.AllyCMD;
import renrorex.destinyclans.commands.subcmds.AllyChatCMD;
import renrorex.destinyclans.commands.subcmds.ChatCMD;
import renrorex.destinyclans.commands.subcmds.CreateCMD;
import renrorex.destinyclans.commands.subcmds.DeleteCMD;
import renrorex.destinyclans.commands.subcmds.FFCMD;
import renrorex.destinyclans.commands.subcmds.InfoCMD;
import renrorex.destinyclans.commands.subcmds.InviteCMD;
import renrorex.destinyclans.commands.subcmds.JoinCMD;
import renrorex.destinyclans.commands.subcmds.KickCMD;
import renrorex.destinyclans.commands.subcmds.LeaderCMD;
import renrorex.destinyclans.commands.subcmds.LeaveCMD;
import renrorex.destinyclans.commands.subcmds.ListCMD;
import renrorex.destinyclans.commands.subcmds.SetHomeCMD;
import renrorex.destinyclans.commands.subcmds.SetNameCMD;
import renrorex.destinyclans.commands.subcmds.TeleportHomeCMD;
import renrorex.destinyclans.commands.subcmds.TopCMD;
import renrorex.destinyclans.commands.subcmds.VersionCMD;
import renrorex.destinyclans.commands.subcmds.WarCMD;
import renrorex.destinyclans.commands.subcmds.admin.AdminCMD;
import renrorex.destinyclans.commands.subcmds.admin.AdminDeleteCMD;
import renrorex.destinyclans.commands.subcmds.admin.AdminJoinCMD;
import renrorex.destinyclans.commands.subcmds.admin.AdminKickCMD;
import renrorex.destinyclans.commands.subcmds.admin.AdminLeaderCMD;
import renrorex.destinyclans.commands.subcmds.admin.AdminPassCMD;
import renrorex.destinyclans.commands.subcmds.admin.AdminRemoveHomeCMD;
import renrorex.destinyclans.commands.subcmds.admin.AdminRenameCMD;
import renrorex.destinyclans.commands.subcmds.passCMD;
import renrorex.destinyclans.messages.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Acts as the executor for the command and holds one instance of each handler; registerCommands
 * fills every field below before onCommand can run, because it is called from the constructor.
 */
public class Commands implements CommandExecutor {
    
    /**
     * Each handler field has the same name as its type, and Java resolves that simple name in an
     * expression to the field, so calls like this.CreateCMD.createClan go to this instance rather
     * than to a static method.
     */
    private CreateCMD CreateCMD;
    private AcceptCMD AcceptCMD;
    private AcceptAllyCMD AcceptAllyCMD;
    private DeleteCMD DeleteCMD;
    private InviteCMD InviteCMD;
    private KickCMD KickCMD;
    private LeaveCMD LeaveCMD;
    private ListCMD ListCMD;
    private SetHomeCMD SetHomeCMD;
    private SetNameCMD SetNameCMD;
    private TeleportHomeCMD TeleportHomeCMD;
    private VersionCMD VersionCMD;
    private JoinCMD JoinCMD;
    private InfoCMD InfoCMD;
    private passCMD passCMD;
    private WarCMD WarCMD;
    private AllyCMD AllyCMD;
    private FFCMD FFCMD;
    private ChatCMD ChatCMD;
    private AllyChatCMD AllyChatCMD;
    private LeaderCMD LeaderCMD;
    private TopCMD TopCMD;
    private AdminCMD AdminCMD;
    private AdminDeleteCMD AdminDeleteCMD;
    private AdminJoinCMD AdminJoinCMD;
    private AdminKickCMD AdminKickCMD;
    private AdminRenameCMD AdminRenameCMD;
    private AdminLeaderCMD AdminLeaderCMD;
    private AdminRemoveHomeCMD AdminRemoveHomeCMD;
    private AdminPassCMD AdminPassCMD;
    
    /**
     * Plugin instance kept for config reads made during dispatch: the storage flag and the admin
     * permission node.
     */
    DestinyClans main;

    /**
     * Builds every handler eagerly rather than on first use, so if any handler constructor throws,
     * this executor is never created.
     */
    public Commands(DestinyClans clan) {
        
        this.main = clan;
        registerCommands(clan);
    }
    
    /**
     * Each handler object is created once here and reused for every later command from every
     * player, so any state a handler keeps in its own fields is shared across senders.
     */
    private void registerCommands(DestinyClans plugin){
        
        //Basic
        this.CreateCMD = new CreateCMD(plugin);
        this.AcceptCMD = new AcceptCMD(plugin);
        this.AcceptAllyCMD = new AcceptAllyCMD(plugin);
        this.DeleteCMD = new DeleteCMD(plugin);
        this.InviteCMD = new InviteCMD(plugin);
        this.KickCMD = new KickCMD(plugin);
        this.LeaveCMD = new LeaveCMD(plugin);
        this.ListCMD = new ListCMD(plugin);
        this.SetHomeCMD = new SetHomeCMD(plugin);
        this.SetNameCMD = new SetNameCMD(plugin);
        this.TeleportHomeCMD = new TeleportHomeCMD(plugin);
        this.VersionCMD = new VersionCMD(plugin);
        this.JoinCMD = new JoinCMD(plugin);
        this.InfoCMD = new InfoCMD(plugin);
        this.passCMD = new passCMD(plugin);
        this.WarCMD = new WarCMD(plugin);
        this.AllyCMD = new AllyCMD(plugin);
        this.FFCMD = new FFCMD(plugin);
        this.ChatCMD = new ChatCMD(plugin);
        this.AllyChatCMD = new AllyChatCMD(plugin);
        this.LeaderCMD = new LeaderCMD(plugin);
        this.TopCMD = new TopCMD(plugin);
        // AdminCMD is created in the basic group, but it serves only the bare admin form with no
        // action; the handlers below each serve one admin action.
        this.AdminCMD = new AdminCMD(plugin);
        
        //Admin
        this.AdminDeleteCMD = new AdminDeleteCMD(plugin);
        this.AdminJoinCMD = new AdminJoinCMD(plugin);
        this.AdminKickCMD = new AdminKickCMD(plugin);
        this.AdminRenameCMD = new AdminRenameCMD(plugin);
        this.AdminLeaderCMD = new AdminLeaderCMD(plugin);
        this.AdminRemoveHomeCMD = new AdminRemoveHomeCMD(plugin);
        this.AdminPassCMD = new AdminPassCMD(plugin);
    }

    /**
     * Returns true on every handled path, so Bukkit's usage text appears only when there are no
     * arguments and the label is not clan.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        
        //Check if Command was sent by Player
        if(!(sender instanceof Player)){
            
            // Non-player senders, such as the console, get no reply at all; returning true also
            // keeps Bukkit from printing usage.
            return true;
        }
        
        //Main Command Logic
        if (args.length > 0) {
            
            // The args array is forwarded unchanged, so handlers see the subcommand word at index
            // 0 and their own parameters from index 1 onward.
            String subCommand = args[0];
            
            if(subCommand.equalsIgnoreCase("create")){
            
                //Check if Command is executed correctly
                if (args.length == 0 || args.length == 1){
                    
                    MsgCMD.CMD_CREATE_ERROR(sender);
                    return true;
                    
                    //Check if MySql Method is enabled & connected
                } else if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    // Both create methods get identical arguments; only the storage check decides
                    // which one runs.
                    this.CreateCMD.createClanMySql(sender, args);
                    
                    //Create Clan using Yml
                } else {
                    
                    this.CreateCMD.createClan(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("join")){
            
                //Check if Command is executed correctly
                if (args.length == 0 || args.length == 1){
                    
                    // Same rule as create: a bare /clan join has length 1 and stops here with the
                    // join usage message.
                    MsgCMD.CMD_JOIN_ERROR(sender);
                    return true;
                    
                    //Check if MySql Method is enabled & connected
                } else if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.JoinCMD.joinClanMySql(sender, args);
                    
                    //Join Clan using Yml
                } else {
                    
                    this.JoinCMD.joinClan(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("sethome")){
                
                //Check if MySql Method is enabled & connected
                if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                this.SetHomeCMD.setHomeMySql(sender, args);
                
                } else {
                    
                    this.SetHomeCMD.setHome(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("home")){
                
                // The storage check is repeated in each branch instead of being stored once, so a
                // change to the config flag or to isMySql() shows up on the very next command.
                if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.TeleportHomeCMD.teleportHomeMySql(sender, args);
                    
                } else {
                    
                    this.TeleportHomeCMD.teleportHome(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("invite")){
            
                if(args.length == 0){
                    
                    MsgCMD.CMD_INVITE_ERROR(sender);
                    return true;
                    
                } else if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    // A bare /clan invite (args length 1) reaches this point, so checking for a
                    // missing target is left to the invite handlers; the same holds for accept,
                    // acceptally, war, ally, pass, kick, rename and leader.
                    this.InviteCMD.sendInviteMySql(sender, args);
                    
                } else {
                    
                    this.InviteCMD.sendInvite(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("accept")){
                
                if(args.length == 0){
                    
                    MsgCMD.CMD_ACCEPT_ERROR(sender);
                    return true;
                    
                } else if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.AcceptCMD.sendAcceptMySql(sender, args);
                    
                } else {
                    
                    this.AcceptCMD.sendAccept(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("acceptally")){
                
                if(args.length == 0){
                    
                    MsgCMD.CMD_ACCEPTALLY_ERROR(sender);
                    return true;
                    
                } else if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
              
                this.AcceptAllyCMD.sendAllyAcceptMySql(sender, args);
                
                } else {
                    
                    this.AcceptAllyCMD.sendAllyAccept(sender, args);
                }
                
                } else if(subCommand.equalsIgnoreCase("leave")){
                
                if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    // Leave goes straight to a handler with no local usage message; any error
                    // output for it comes from the handler.
                    this.LeaveCMD.leaveCMDMySql(sender, args);
                    
                } else {
                    
                    this.LeaveCMD.leaveCMD(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("delete")){
            
                if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.DeleteCMD.deleteCMDMySql(sender, args);
                    
                } else {
                    
                    this.DeleteCMD.deleteCMD(sender, args);
                }
            } else if(subCommand.equalsIgnoreCase("list")){  
                
                if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.ListCMD.listCMDMySql(sender, args);
                    
                } else {
                    
                    this.ListCMD.listCMD(sender, args);
                }
            } else if(subCommand.equalsIgnoreCase("info")){
                
                if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.InfoCMD.infoCMDMySql(sender, args);
                    
                } else {
                    
                    this.InfoCMD.infoCMD(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("war")){
            
                if(args.length == 0){
                    
                    MsgCMD.CMD_WAR_ERROR(sender);
                    return true;
                    
                } else if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.WarCMD.sendWarMySql(sender, args);
                    
                } else {
                    
                    this.WarCMD.sendWar(sender, args);
                }
            
            } else if(subCommand.equalsIgnoreCase("ally")){
                
                if(args.length == 0){
                    
                    MsgCMD.CMD_ALLY_ERROR(sender);
                    return true;
                    
                } else if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.AllyCMD.sendAllyMySql(sender, args);
                    
                } else {
                    
                    this.AllyCMD.sendAlly(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("pass")){
                
                if(args.length == 0){
                    
                    MsgCMD.CMD_PASS_ERROR(sender);
                    return true;
                    
                } else if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.passCMD.sendPassMySql(sender, args);
                    
                } else {
                    
                    this.passCMD.sendPass(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("kick")){
                
                if(args.length == 0){
                    
                    MsgCMD.CMD_KICK_ERROR(sender);
                    return true;
                    
                } else if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.KickCMD.kickCMDMySql(sender, args);
                    
                } else {
                    
                    this.KickCMD.kickCMD(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("rename")){
                
                if(args.length == 0){
                    
                    MsgCMD.CMD_RENAME_ERROR(sender);
                    return true;
                    
                } else if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    // The rename subcommand is served by SetNameCMD, so the word typed by the
                    // player and the handler's name differ.
                    this.SetNameCMD.SetNameMySql(sender, args);
                    
                } else {
                    
                    this.SetNameCMD.SetName(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("leader")){
                  
                if(args.length == 0){
                    
                    MsgCMD.CMD_LEADER_ERROR(sender);
                    return true;
                    
                } else if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    // The leader subcommand passes args unchanged, so the new leader's name is
                    // expected at index 1.
                    this.LeaderCMD.SetLeaderMySql(sender, args);
                    
                } else {
                    
                    this.LeaderCMD.SetLeader(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("version")){
                
                // Version output takes only the sender, not args, and has no storage branch.
                this.VersionCMD.sendVersion(sender);
                
            } else if(subCommand.equalsIgnoreCase("ff")){
                
                if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.FFCMD.sendFFMySql(sender, args);
                    
                } else {
                    
                    this.FFCMD.sendFF(sender, args);
                }   
                
            } else if(subCommand.equalsIgnoreCase("chat")){
                
                if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.ChatCMD.sendChatMySql(sender, args);
                    
                } else {
                    
                    this.ChatCMD.sendChat(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("top")){
                
                if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                    
                    this.TopCMD.TopMySql(sender, args);
                    
                } else {
                    
                    this.TopCMD.Top(sender, args);
                }
                
            } else if(subCommand.equalsIgnoreCase("admin")){
                
                // The permission node is read from config key Permissions.Admin on each call; a
                // sender without it gets NO_PERMISSION and no admin action runs.
                if(!sender.hasPermission(main.getConfig().getString("Permissions.Admin"))){
                    
                    Messages.NO_PERMISSION(sender);
                    return true;
                    
                } else if(args.length == 1 || args.length == 0){
                    
                    // A bare /clan admin has length 1 and goes to AdminCMD with args unchanged.
                    this.AdminCMD.adminCMD(sender, args);
                    
                } else if(args.length >= 3){
                    
                    // The action word is args[1]; admin handlers again get the full array, with
                    // their target at index 2 onward.
                    String action = args[1];
              
                    if(action.equalsIgnoreCase("delete")){
                        
                        if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                            
                            // Admin actions use the same storage test as player subcommands, with
                            // the flag and isMySql() both required for the MySql method.
                            this.AdminDeleteCMD.deleteMySql(sender, args);
                            
                        } else {
                            
                            this.AdminDeleteCMD.deleteYML(sender, args);
                        }
                        
                    } else if(action.equalsIgnoreCase("join")){
                        
                        if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                            
                            this.AdminJoinCMD.joinMySql(sender, args);
                            
                        } else {
                            
                            this.AdminJoinCMD.joinYML(sender, args);
                        }
                        
                    } else if(action.equalsIgnoreCase("kick")){
                        
                        if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                            
                            this.AdminKickCMD.kickMySql(sender, args);
                            
                        } else {
                            
                            this.AdminKickCMD.kickYML(sender, args);
                        }
                        
                    } else if(action.equalsIgnoreCase("leader")){
                        
                        if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                            
                            this.AdminLeaderCMD.leaderMySql(sender, args);
                            
                        } else {
                            
                            this.AdminLeaderCMD.leaderYML(sender, args);
                        }
                        
                    } else if(action.equalsIgnoreCase("pass")){
                        
                        if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                            
                            this.AdminPassCMD.passMySql(sender, args);
                            
                        } else {
                            
                            this.AdminPassCMD.passYML(sender, args);
                        }
                        
                    } else if(action.equalsIgnoreCase("removehome")){
                        
                        if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                            
                            this.AdminRemoveHomeCMD.homeMySql(sender, args);
                            
                        } else {
                            
                            this.AdminRemoveHomeCMD.homeYML(sender, args);
                        }
                        
                    } else if(action.equalsIgnoreCase("rename")){
                        
                        if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()){
                            
                            this.AdminRenameCMD.renameMySql(sender, args);
                            
                        } else {
                            
                            this.AdminRenameCMD.renameYML(sender, args);
                        }
                        
                    } else {
                        
                        // An unrecognised admin action still shows the admin help, even when
                        // enough arguments were given.
                        Messages.ADMINHELP(sender);
                        return true;
                    }
                    
                } else {
                    
                    // Reached only with exactly two arguments, for example /clan admin rename.
                    Messages.ADMINHELP(sender);
                    return true;
                }
                
            } else if(subCommand.equalsIgnoreCase("allychat")){
                
                // Ally chat has a single method whatever the storage mode and gets no argument
                // check here.
                this.AllyChatCMD.sendAllyChat(sender, args);
                
            } else {
                
                // Any unrecognised subcommand gets Messages.TEAM_HELP rather than an error
                // message.
                Messages.TEAM_HELP(sender);
                return true;   
            }

        } else if (label.equalsIgnoreCase("clan")){

            // With no arguments the clan label gets help and returns true; any other label
            // reaching this executor returns false so that Bukkit shows the usage configured for
            // that command.
            Messages.TEAM_HELP(sender);
            return true;

        } else {

            return false;
        }

        // Each dispatched subcommand that did not return early ends here; the handlers send their
        // own results to the sender.
        return true;
    }
}
