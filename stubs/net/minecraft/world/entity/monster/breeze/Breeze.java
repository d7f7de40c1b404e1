// Stand-in for the game's Breeze: a brain-driven monster with FIGHT behaviours, one of them a OneShot.
package net.minecraft.world.entity.monster.breeze;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.OneShot;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.level.Level;

public class Breeze extends Monster {
	public Breeze(Level level) {
		super(EntityType.BREEZE, level);
		defineAttribute(Attributes.MAX_HEALTH, 30.0);
		defineAttribute(Attributes.MOVEMENT_SPEED, 0.63);
		Brain<Breeze> brain = new Brain<>();
		// Each behaviour here overrides only toString, returning the name of the game's behaviour
		// class without that class's logic.
		brain.addBehavior(0, Activity.FIGHT, new OneShot<Breeze>() {
			@Override
			public String toString() {
				return "StopAttackingIfTargetInvalid";
			}
		});
		brain.addBehavior(1, Activity.FIGHT, new BehaviorControl<Breeze>() {
			@Override
			public String toString() {
				return "Shoot";
			}
		});
		brain.addBehavior(1, Activity.FIGHT, new BehaviorControl<Breeze>() {
			@Override
			public String toString() {
				return "LongJump";
			}
		});
		this.brain = brain;
	}
}
