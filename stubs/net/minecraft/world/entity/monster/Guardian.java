// Stand-in for the game's Guardian: the beam target is a synced value; its own attack goal is stock.
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Guardian extends Monster {
	private static final EntityDataAccessor<Integer> DATA_ID_ATTACK_TARGET = new EntityDataAccessor<>(17);

	public Guardian(Level level) {
		super(EntityType.GUARDIAN, level);
		defineAttribute(Attributes.MAX_HEALTH, 30.0);
		defineAttribute(Attributes.ATTACK_DAMAGE, 6.0);
		defineAttribute(Attributes.MOVEMENT_SPEED, 0.5);
		getEntityData().set(DATA_ID_ATTACK_TARGET, 0);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(4, new GuardianAttackGoal());
		goalSelector.addGoal(5, new MoveTowardsRestrictionGoal());
		goalSelector.addGoal(7, new RandomStrollGoal());
		goalSelector.addGoal(8, new LookAtPlayerGoal());
		goalSelector.addGoal(9, new RandomLookAroundGoal());
		// The game's guardian targets any living entity its selector allows, such as squids, not
		// only players.
		targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
	}

	public int getAttackDuration() {
		return 80;
	}

	/**
	 * Never starts here, while the game's goal charges the beam for the attack duration and then
	 * deals damage.
	 */
	static class GuardianAttackGoal extends Goal {
		@Override
		public boolean canUse() {
			return false;
		}
	}
}
