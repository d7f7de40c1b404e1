// Stand-in for the game's Activity: what a brain is doing.
package net.minecraft.world.entity.schedule;

public class Activity {
	public static final Activity FIGHT = new Activity();
}
