// Stand-in for a Bukkit entity: something with an id and a name that can strike or be struck.
package org.bukkit.entity;

import java.util.UUID;

public class Entity {

    private final UUID uniqueId;
    private final String name;

    public Entity(UUID uniqueId, String name) {
        this.uniqueId = uniqueId;
        this.name = name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }
}
