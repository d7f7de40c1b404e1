// Stand-in for the game's MobEffect: a status effect type (no behaviour of its own here).
package net.minecraft.world.effect;

public class MobEffect {
}
