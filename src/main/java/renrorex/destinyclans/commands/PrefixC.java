/*
 * Holds four chat prefixes read from the language file once, when the enum first loads, with &
 * already turned into §, for MsgCMD placeholder substitution.
 */
package renrorex.destinyclans.commands;

import renrorex.destinyclans.DestinyClans;

public enum PrefixC {
	
	//CHAT
	CLAN(DestinyClans.Lang.get().getString("CLAN_REFERENCE").replace("&", "§")),
	ALLY(DestinyClans.Lang.get().getString("ALLY_REFERENCE").replace("&", "§")),
	ERROR(DestinyClans.Lang.get().getString("ERROR_REFERENCE").replace("&", "§")),
	WAR(DestinyClans.Lang.get().getString("WAR_REFERENCE").replace("&", "§"));
	
	/**
	 * Fixed at load time, so later language-file changes do not reach these prefixes.
	 */
	private String value;

    private PrefixC(String value){
        this.value = value;
    }

    public String getString(){

        return this.value;
    }
}
