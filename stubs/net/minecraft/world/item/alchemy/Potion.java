// Stand-in for the game's Potion: a potion type.
package net.minecraft.world.item.alchemy;

public class Potion {
}
