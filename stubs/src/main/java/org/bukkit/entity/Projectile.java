// Stand-in for a Bukkit projectile (an arrow): it remembers who shot it.
package org.bukkit.entity;

import java.util.UUID;

public class Projectile extends Entity {

    private final Entity shooter;

    public Projectile(Entity shooter) {
        super(UUID.randomUUID(), "Arrow");
        this.shooter = shooter;
    }

    public Entity getShooter() {
        return shooter;
    }
}
