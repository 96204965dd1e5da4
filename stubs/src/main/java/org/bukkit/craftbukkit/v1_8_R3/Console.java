// Stand-in host: a console that plays the server's part for typed lines (see the README). It reads
// standard input to its end and stops there or at "stop". The argument names the server folder.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "server"));
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                run(server, line);
            } catch (RuntimeException e) {
                System.out.println("[host] " + e);
            }
        }
        server.stop();
    }

    private static void run(CraftServer server, String line) {
        int colon = line.indexOf(": ");
        if (colon > 0 && !line.substring(0, colon).contains(" ")) {
            server.chat(line.substring(0, colon), line.substring(colon + 2));
            return;
        }
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "join":
                server.join(w[1]);
                break;
            case "quit":
                server.quit(w[1]);
                break;
            case "op":
                server.op(w[1]);
                break;
            case "hit":
                server.hit(w[1], w[2]);
                break;
            case "shoot":
                server.shoot(w[1], w[2]);
                break;
            case "kill":
                server.kill(w[1], w[2]);
                break;
            case "click":
                server.click(w[1], Integer.parseInt(w[2]));
                break;
            case "money":
                server.money(w[1], Double.parseDouble(w[2]));
                break;
            case "papi":
                server.papi(w[1], w[2]);
                break;
            case "world":
                server.world(w[1], w[2]);
                break;
            case "wait":
                server.waitTicks(Long.parseLong(w[1]));
                break;
            default:
                System.out.println("[host] unknown line; see the README for the lines the console takes");
        }
    }
}
