/*
 * Implements a mob-battle wand. The first left-click stores the chosen mob's UUID and name in the
 * player's persistent NBT. The second click resolves that mob again, checks both mobs' GroupColor
 * values against the player's battleGroupMode flag, and makes the two mobs target each other.
 * Before they fight, removeAvoidGoals rebuilds each mob's goal and target selectors by mob kind,
 * replacing flee and idle goals with the nested combat goals; in group mode setupGroup spreads
 * each side's members over the enemy members. The GroupColor int in each mob's persistent data is
 * the state nearly every goal reads: -1 or absent means ungrouped. Static UUID-keyed maps hold
 * Breeze fight behaviours and dolphin play goals taken out at runtime, so they can be put back
 * later.
 */
package net.mcreator.mobbattlemod;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.OneShot;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Mobbattlewandfunktion {

    /**
     * Cap for SAVED_BREEZE_FIGHT: once a put makes the map hold 51 entries, the oldest saved
     * Breeze list is discarded.
     */
    private static final int MAX_BREEZE_CACHE = 50;

    /**
     * First click selects a mob; the second click on another mob starts a battle between both.
     */
    public static boolean onLeftClickEntity(Player player, Entity target, ItemStack stack) {
        // A non-living target returns false at once, so no selection is stored and no durability
        // is used.
        if (!(target instanceof LivingEntity firstLiving)) return false;

        // The pending selection lives under mobBattleFirst and mobBattleFirstName in the player's
        // persistent data, so it is kept across the two separate clicks.
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.contains("mobBattleFirst")) {
            persistent.putString("mobBattleFirst", target.getUUID().toString());
            persistent.putString("mobBattleFirstName", target.getName().getString());
            // getBoolean yields an Optional here, so a player who never set battleGroupMode counts
            // as normal mode.
            String mode = persistent.getBoolean("battleGroupMode").orElse(false) ? " §6[Group War]" : "";
            player.displayClientMessage(Component.literal("§aSelected: " + target.getName().getString() + mode), false);
        } else {
            // The first mob is looked up again by UUID rather than held as a reference; if it is
            // no longer loaded the result is null, which fails both instanceof checks below and
            // lands in the "not valid mobs" message.
            Entity startingEntity = findEntityByUuid(player, UUID.fromString(persistent.getStringOr("mobBattleFirst", "")));

            // Clicking the same mob twice only prints an error; the selection is still cleared
            // after this if/else, so the next click starts a new selection.
            if (startingEntity == target) {
                player.displayClientMessage(Component.literal("§cCannot select the same mob twice!"), false);
            } else {
                if (startingEntity instanceof Mob firstMob && firstLiving instanceof Mob secondMob) {
                    // -1 stands for "no group", both when the key is missing and when the mob was
                    // never coloured.
                    int firstGroup = firstMob.getPersistentData().getInt("GroupColor").orElse(-1);
                    int secondGroup = secondMob.getPersistentData().getInt("GroupColor").orElse(-1);
                    boolean groupMode = persistent.getBoolean("battleGroupMode").orElse(false);
                    // Three rejection rules follow, each clearing the selection and returning
                    // before the durability step. With colours 3 and 3, the mobs are rejected as
                    // allies. In group mode with 3 and -1, they are rejected because one has no
                    // group. In normal mode with -1 and 5, they are rejected because one is
                    // grouped.
                    if (firstGroup != -1 && firstGroup == secondGroup) {
                        player.displayClientMessage(Component.literal("§cSame group mobs cannot fight each other!"), false);
                        persistent.remove("mobBattleFirst");
                        persistent.remove("mobBattleFirstName");
                        return true;
                    }
                    if (groupMode && (firstGroup == -1 || secondGroup == -1)) {
                        player.displayClientMessage(Component.literal("§cGroup War mode requires both mobs to have a group color!"), false);
                        persistent.remove("mobBattleFirst");
                        persistent.remove("mobBattleFirstName");
                        return true;
                    }
                    if (!groupMode && (firstGroup != -1 || secondGroup != -1)) {
                        player.displayClientMessage(Component.literal("§cNormal mode cannot fight grouped mobs! Switch to Group War mode."), false);
                        persistent.remove("mobBattleFirst");
                        persistent.remove("mobBattleFirstName");
                        return true;
                    }

                    // Flee goals are stripped and combat goals installed before any target is set,
                    // so the new goals can pick up the targets assigned just below.
                    removeAvoidGoals(firstMob);
                    removeAvoidGoals(secondMob);

                    // Marking both mobs persistent keeps them from despawning in the middle of a
                    // battle.
                    firstMob.setPersistenceRequired();
                    secondMob.setPersistenceRequired();

                    // A follow range of 128 matches the 128-block search boxes used by the group
                    // helpers, so a distant opponent stays trackable.
                    firstMob.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(128);
                    secondMob.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(128);

                    // Targets are written both into the brain memories and through setTarget,
                    // because brain-driven mobs read ATTACK_TARGET and ANGRY_AT while goal-driven
                    // mobs read getTarget.
                    firstMob.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, secondMob);
                    secondMob.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, firstMob);
                    firstMob.getBrain().setMemory(MemoryModuleType.ANGRY_AT, secondMob.getUUID());
                    secondMob.getBrain().setMemory(MemoryModuleType.ANGRY_AT, firstMob.getUUID());

                    firstMob.setTarget(secondMob);
                    secondMob.setTarget(firstMob);

                    // setupGroup runs once from each side. Each call reassigns the leader's own
                    // teammates, not the leader itself, so both leaders keep the one-on-one
                    // targets set above.
                    if (groupMode) {
                        setupGroup(firstMob, secondMob, player);
                        setupGroup(secondMob, firstMob, player);
                    }

                    // A Breeze also gets its BREEZE_SHOOT memory set, and the OneShot behaviours
                    // in its FIGHT activity are removed.
                    if (firstMob instanceof Breeze) {
                        firstMob.getBrain().setMemory(MemoryModuleType.BREEZE_SHOOT, Unit.INSTANCE);
                        removeStopAttacking(firstMob.getBrain());
                    }

                    if (secondMob instanceof Breeze) {
                        secondMob.getBrain().setMemory(MemoryModuleType.BREEZE_SHOOT, Unit.INSTANCE);
                        removeStopAttacking(secondMob.getBrain());
                    }

                    player.displayClientMessage(Component.literal("§aBattle started between §e" + persistent.getStringOr("mobBattleFirstName", "") + " §aand §e" + target.getName().getString()), false);
                } else {
                    player.displayClientMessage(Component.literal("§cCould not start battle - one or both entities are not valid mobs!"), false);
                }
            }

            // Reached after both a started battle and a failed one, so a second click always
            // consumes the pending selection.
            persistent.remove("mobBattleFirst");
            persistent.remove("mobBattleFirstName");
        }

        // Durability drops by 1 per handled click, except for players with the instabuild ability;
        // the early returns above skip this step.
        if (!player.getAbilities().instabuild) {
            stack.hurtAndBreak(1, player, player.getEquipmentSlotForItem(stack));
        }
        return true;
    }

    /**
     * Reaches Brain's private availableBehaviorsByPriority map by reflection and deletes every
     * OneShot behaviour filed under FIGHT at every priority level, whatever that behaviour does.
     * The live sets inside the brain are changed in place. If the field cannot be read, the stack
     * trace is printed and the brain stays as it was.
     */
    public static void removeStopAttacking(Brain<?> brain) {
        try {
            Field f = Brain.class.getDeclaredField("availableBehaviorsByPriority");
            f.setAccessible(true);
            Map<Integer, Map<Activity, Set<BehaviorControl<?>>>> map = (Map<Integer, Map<Activity, Set<BehaviorControl<?>>>>) f.get(brain);
            for (Map<Activity, Set<BehaviorControl<?>>> activityMap : map.values()) {
                Set<BehaviorControl<?>> set = activityMap.get(Activity.FIGHT);
                if (set != null) {
                    set.removeIf(b -> b instanceof OneShot);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Insertion-ordered cache, capped at MAX_BREEZE_CACHE entries (oldest entry dropped first)
    private static final Map<UUID, List<BehaviorControl<?>>> SAVED_BREEZE_FIGHT = new LinkedHashMap<UUID, List<BehaviorControl<?>>>() {
        // Called by LinkedHashMap after each put; an evicted Breeze loses its saved list, so a
        // later enableBreezeBehaviors for it finds nothing and returns early.
        protected boolean removeEldestEntry(Map.Entry<UUID, List<BehaviorControl<?>>> eldest) {
            return size() > MAX_BREEZE_CACHE;
        }
    };
    /**
     * Filled by the Dolphin branch of removeAvoidGoals and drained by DolphinRestoreGoal; unlike
     * the Breeze map it has no size cap.
     */
    private static final Map<UUID, Goal> SAVED_DOLPHIN_PLAY = new HashMap<>();

    /**
     * Removing a UUID that is not present is a no-op; after removal, enableBreezeBehaviors for
     * that Breeze does nothing.
     */
    public static void removeBreezeFromCache(UUID uuid) {
        SAVED_BREEZE_FIGHT.remove(uuid);
    }

    /**
     * After removal, DolphinRestoreGoal for that dolphin returns early and never puts the play
     * goal back.
     */
    public static void removeDolphinFromCache(UUID uuid) {
        SAVED_DOLPHIN_PLAY.remove(uuid);
    }

    /**
     * Moves every FIGHT behaviour out of the Breeze's brain into SAVED_BREEZE_FIGHT. A Breeze that
     * already has a cache entry returns before any reflection, so its saved list is not touched a
     * second time.
     */
    static void disableBreezeBehaviors(Breeze breeze) {
        UUID uuid = breeze.getUUID();
        if (SAVED_BREEZE_FIGHT.containsKey(uuid)) return;

        try {
            Field f = Brain.class.getDeclaredField("availableBehaviorsByPriority");
            f.setAccessible(true);
            Map<Integer, Map<Activity, Set<BehaviorControl<?>>>> map =
                    (Map<Integer, Map<Activity, Set<BehaviorControl<?>>>>) f.get(breeze.getBrain());

            // A single flat list collects behaviours from all priority levels, so the priority
            // each one came from is not kept.
            List<BehaviorControl<?>> saved = new ArrayList<>();
            for (Map<Activity, Set<BehaviorControl<?>>> activityMap : map.values()) {
                Set<BehaviorControl<?>> fight = activityMap.get(Activity.FIGHT);
                if (fight != null) {
                    saved.addAll(fight);
                    fight.clear();
                }
            }
            // An empty list is not cached, so a later enable call for this Breeze sees null and
            // does nothing.
            if (!saved.isEmpty()) SAVED_BREEZE_FIGHT.put(uuid, saved);
        } catch (Exception ignored) {}
    }

    static void enableBreezeBehaviors(Breeze breeze) {
        UUID uuid = breeze.getUUID();
        // The entry is removed before the reflective work, so it is gone even if restoring fails
        // inside the try.
        List<BehaviorControl<?>> saved = SAVED_BREEZE_FIGHT.remove(uuid);
        if (saved == null) return;

        try {
            Field f = Brain.class.getDeclaredField("availableBehaviorsByPriority");
            f.setAccessible(true);
            Map<Integer, Map<Activity, Set<BehaviorControl<?>>>> map =
                    (Map<Integer, Map<Activity, Set<BehaviorControl<?>>>>) f.get(breeze.getBrain());

            // The whole saved list is added to each priority's FIGHT set that exists in the brain.
            for (Map<Activity, Set<BehaviorControl<?>>> activityMap : map.values()) {
                Set<BehaviorControl<?>> fight = activityMap.get(Activity.FIGHT);
                if (fight != null) fight.addAll(saved);
            }
            // Repeats the battle setup from onLeftClickEntity: shooting is re-armed and OneShot
            // FIGHT behaviours are stripped from the set just refilled.
            breeze.getBrain().setMemory(MemoryModuleType.BREEZE_SHOOT, Unit.INSTANCE);
            removeStopAttacking(breeze.getBrain());
        } catch (Exception ignored) {}
    }

    /**
     * true moves the Breeze's own fight behaviours into the cache, and false restores them from
     * it.
     */
    static void updateBreezeWeapons(Breeze breeze, boolean hasWeapon) {
        if (hasWeapon) disableBreezeBehaviors(breeze);
        else enableBreezeBehaviors(breeze);
    }

    /**
     * Searches the player's own level first, then every server level; returns null when the entity
     * is found nowhere or when no server is available.
     */
    public static Entity findEntityByUuid(Player player, UUID uuid) {
        Level level = player.level();
        Entity entity = level.getEntity(uuid);
        if (entity != null) return entity;
        if (player.getServer() != null) {
            for (ServerLevel serverLevel : player.getServer().getAllLevels()) {
                entity = serverLevel.getEntity(uuid);
                if (entity != null) return entity;
            }
        }
        return null;
    }

    /**
     * Spreads the leader's same-colour teammates within 128 blocks over the alive mobs of any
     * other non -1 colour, plus the enemy leader. For example, members A, B, C and enemies [X, Y],
     * with A already on X, gives counts X=1, Y=0. After the reset, A takes Y (Y=1); B finds a tie
     * at 1 and takes X because it comes first (X=2); C then takes Y.
     */
    private static void setupGroup(Mob leader, Mob enemyLeader, Player player) {
        int color = leader.getPersistentData().getInt("GroupColor").orElse(-1);
        // Ungrouped leaders and client-side levels leave every mob untouched.
        if (color == -1 || !(leader.level() instanceof ServerLevel sl)) return;

        double range = 128.0;
        List<Mob> allMembers = sl.getEntitiesOfClass(Mob.class, leader.getBoundingBox().inflate(range),
                m -> m != leader && m.isAlive() && m.getPersistentData().getInt("GroupColor").orElse(-1) == color);
        ArrayList<Mob> enemyMembers = new ArrayList<>(sl.getEntitiesOfClass(Mob.class, leader.getBoundingBox().inflate(range),
                m -> m.isAlive() && m.getPersistentData().getInt("GroupColor").orElse(-1) != -1 && m.getPersistentData().getInt("GroupColor").orElse(-1) != color));

        // Both branches add the enemy leader when it is alive and not already listed, so it is a
        // candidate even when the colour search missed it.
        if (enemyMembers.isEmpty() && enemyLeader.isAlive()) enemyMembers.add(enemyLeader);
        else if (!enemyMembers.contains(enemyLeader) && enemyLeader.isAlive()) enemyMembers.add(enemyLeader);
        // With no alive enemy at all, members keep their current targets, because the reset below
        // is never reached.
        if (enemyMembers.isEmpty()) return;

        // Counts are seeded from the targets members had before the reset below, so the new spread
        // leans away from enemies that were already heavily targeted.
        Object2IntOpenHashMap<Mob> targetCounts = new Object2IntOpenHashMap<>(enemyMembers.size());
        for (Mob e : enemyMembers) targetCounts.put(e, 0);
        for (Mob m : allMembers) {
            LivingEntity t = m.getTarget();
            if (t instanceof Mob tm && targetCounts.containsKey(tm)) targetCounts.addTo(tm, 1);
        }

        // All old targets and anger memories are cleared before any reassignment, so no member
        // keeps a target left over from earlier.
        for (Mob m : allMembers) {
            m.setTarget(null);
            m.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            m.getBrain().eraseMemory(MemoryModuleType.ANGRY_AT);
        }

        for (Mob m : allMembers) {
            // Each member is converted to combat goals too, with the same per-kind rewrite the two
            // leaders received.
            removeAvoidGoals(m);
            m.setPersistenceRequired();
            m.setCustomNameVisible(true);

            Mob bestEnemy = null;
            int minCount = Integer.MAX_VALUE;
            // The strict < picks the first enemy in list order among those tied for the lowest
            // count.
            for (Mob e : enemyMembers) {
                int c = targetCounts.getInt(e);
                if (c < minCount) {
                    minCount = c;
                    bestEnemy = e;
                }
            }
            if (bestEnemy != null) {
                // The chosen enemy's count rises at once, so the next member sees the updated
                // load.
                targetCounts.addTo(bestEnemy, 1);
                m.setTarget(bestEnemy);
                m.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, bestEnemy);
                m.getBrain().setMemory(MemoryModuleType.ANGRY_AT, bestEnemy.getUUID());
            }
        }
    }

    /**
     * Rewrites a mob's AI for battle according to its kind. It returns early for classes that
     * Mobeditorwandfunktion.nativeOrMCreator rejects. Slimes get only an extra damage goal. Any
     * other mob that is not a PathfinderMob is left as it is. HappyGhast, Warden and Dolphin are
     * matched by exact simple class name, so subclasses with other names fall through to the
     * default branch.
     */
    private static void removeAvoidGoals(Mob mob) {
        if (!Mobeditorwandfunktion.nativeOrMCreator(mob.getClass())) return;
        if (mob instanceof Slime slime) {
            // Slimes keep all their own goals; priority 3 adds contact damage against non-player
            // targets.
            slime.goalSelector.addGoal(3, new SlimeDamageGoal(slime));
            return;
        }
        if (!(mob instanceof PathfinderMob pm)) return;

        // Guardians lose their native beam attack (matched by the name GuardianAttackGoal) and
        // their idle wandering. A chase goal at priority 2 and a combat goal at priority 4 replace
        // them.
        if (pm instanceof Guardian) {
            pm.goalSelector.removeAllGoals(g ->
                    g instanceof PanicGoal || g instanceof AvoidEntityGoal
                            || g instanceof RandomStrollGoal || g instanceof LookAtPlayerGoal || g instanceof RandomLookAroundGoal
                            || g instanceof MoveTowardsRestrictionGoal
                            || g.getClass().getSimpleName().equals("GuardianAttackGoal"));
            pm.goalSelector.addGoal(2, new GuardianChaseGoal(pm));
            pm.goalSelector.addGoal(4, new GuardianCombatGoal((Guardian) pm));

            // The guardian's whole target selector is rebuilt. Priority 0 retaliates against mobs,
            // 1 hunts players and squid, 2 targets players, and 4 keeps the GuardianCombat flag up
            // to date.
            pm.targetSelector.removeAllGoals(g -> true);
            pm.targetSelector.addGoal(0, new AggroHurtGoal(pm));
            // Set true now, so the fish and player targeting goals stay off until
            // GuardianRestoreGoal sees no fighting for 600 ticks.
            pm.getPersistentData().putBoolean("GuardianCombat", true);
            pm.targetSelector.addGoal(1, new GuardianFishGoal(pm));
            // The arguments are a random scan interval of 10, line of sight required, reachability
            // not required, and no extra selector. Both overrides switch the goal off while
            // GuardianCombat is true.
            pm.targetSelector.addGoal(2, new NearestAttackableTargetGoal<Player>(pm, Player.class, 10, true, false, null) {
                @Override
                public boolean canUse() {
                    if (this.mob.getPersistentData().getBoolean("GuardianCombat").orElse(false)) return false;
                    return super.canUse();
                }
                @Override
                public boolean canContinueToUse() {
                    if (this.mob.getPersistentData().getBoolean("GuardianCombat").orElse(false)) return false;
                    return super.canContinueToUse();
                }
            });
            pm.targetSelector.addGoal(4, new GuardianRestoreGoal(pm));

        } else if (pm instanceof RangedAttackMob || pm instanceof Llama || pm instanceof Bee) {
            pm.goalSelector.removeAllGoals(g -> g instanceof PanicGoal || g instanceof AvoidEntityGoal);
            pm.targetSelector.removeAllGoals(g -> g instanceof HurtByTargetGoal);
            boolean hasGroup = pm.getPersistentData().getInt("GroupColor").orElse(-1) != -1;
            if (!hasGroup) pm.targetSelector.addGoal(0, new AggroHurtGoal(pm));
        } else if (pm instanceof EnderMan) {
            // The Enderman's own MeleeAttackGoal is swapped for AggroMeleeGoal, which drops player
            // targets.
            pm.goalSelector.removeAllGoals(g ->
                    g instanceof PanicGoal || g instanceof AvoidEntityGoal || g instanceof MeleeAttackGoal);
            pm.goalSelector.addGoal(2, new AggroMeleeGoal(pm));
            Mobeditorwandfunktion.ensureAttackDamage(pm);
            pm.targetSelector.removeAllGoals(g -> g instanceof HurtByTargetGoal);
            boolean hasGroup = pm.getPersistentData().getInt("GroupColor").orElse(-1) != -1;
            if (!hasGroup) pm.targetSelector.addGoal(0, new AggroHurtGoal(pm));
        } else if (pm instanceof PolarBear) {
            // Polar bears get no replacement melee goal here; their remaining attack goals stay in
            // place.
            pm.goalSelector.removeAllGoals(g ->
                    g instanceof PanicGoal || g instanceof AvoidEntityGoal || g instanceof FollowParentGoal);
            Mobeditorwandfunktion.ensureAttackDamage(pm);
            pm.targetSelector.removeAllGoals(g -> g instanceof HurtByTargetGoal);
            boolean hasGroup = pm.getPersistentData().getInt("GroupColor").orElse(-1) != -1;
            if (!hasGroup) pm.targetSelector.addGoal(0, new AggroHurtGoal(pm));
        } else if (pm.getClass().getSimpleName().equals("HappyGhast")) {
            pm.goalSelector.removeAllGoals(g ->
                    g instanceof PanicGoal || g instanceof AvoidEntityGoal || g instanceof FollowParentGoal);
            pm.goalSelector.addGoal(2, new HappyGhastCombatGoal(pm));
            Mobeditorwandfunktion.ensureAttackDamage(pm);
            pm.targetSelector.removeAllGoals(g -> g instanceof HurtByTargetGoal);
            boolean hasGroup = pm.getPersistentData().getInt("GroupColor").orElse(-1) != -1;
            if (!hasGroup) pm.targetSelector.addGoal(0, new AggroHurtGoal(pm));
        } else if (pm.getClass().getSimpleName().equals("Warden")) {
            pm.goalSelector.removeAllGoals(g ->
                    g instanceof PanicGoal || g instanceof AvoidEntityGoal);
            pm.goalSelector.addGoal(2, new WardenCombatGoal(pm));
            Mobeditorwandfunktion.ensureAttackDamage(pm);
            pm.targetSelector.removeAllGoals(g -> g instanceof HurtByTargetGoal);
            boolean hasGroup = pm.getPersistentData().getInt("GroupColor").orElse(-1) != -1;
            if (!hasGroup) pm.targetSelector.addGoal(0, new AggroHurtGoal(pm));
            Brain<?> brain = pm.getBrain();
            // Every anger memory found reflectively is erased, dropping anger stored before the
            // battle; WardenCombatGoal.start writes them again for its own target.
            for (MemoryModuleType<Integer> mt : WardenCombatGoal.ANGER_MEMORIES) {
                brain.eraseMemory(mt);
            }
        } else if (pm.getClass().getSimpleName().equals("Dolphin")) {
            // The first goal whose class is named PlayWithItemsGoal is saved to SAVED_DOLPHIN_PLAY
            // and removed; if none is present, nothing is cached.
            for (WrappedGoal wg : pm.goalSelector.getAvailableGoals()) {
                if (wg.getGoal().getClass().getSimpleName().equals("PlayWithItemsGoal")) {
                    SAVED_DOLPHIN_PLAY.put(pm.getUUID(), wg.getGoal());
                    pm.goalSelector.removeGoal(wg.getGoal());
                    break;
                }
            }
            pm.goalSelector.removeAllGoals(g ->
                    g instanceof PanicGoal || g instanceof AvoidEntityGoal || g instanceof FollowParentGoal);
            pm.goalSelector.addGoal(2, new DolphinCombatGoal(pm));
            Mobeditorwandfunktion.ensureAttackDamage(pm);
            // Priority 9 runs the goal that puts the saved play goal back after the fight.
            pm.goalSelector.addGoal(9, new DolphinRestoreGoal(pm));
            pm.targetSelector.removeAllGoals(g -> g instanceof HurtByTargetGoal);
            boolean hasGroup = pm.getPersistentData().getInt("GroupColor").orElse(-1) != -1;
            if (!hasGroup) pm.targetSelector.addGoal(0, new AggroHurtGoal(pm));
        } else {
            pm.goalSelector.removeAllGoals(g ->
                    g instanceof PanicGoal || g instanceof AvoidEntityGoal || g instanceof FollowParentGoal);
            // A creeper's own MeleeAttackGoal is replaced at priority 4. Other mobs keep theirs
            // and gain AggroMeleeGoal at priority 5 alongside it.
            if (pm instanceof Creeper) {
                pm.goalSelector.removeAllGoals(g -> g instanceof MeleeAttackGoal);
                pm.goalSelector.addGoal(4, new AggroMeleeGoal(pm));
            } else {
                pm.goalSelector.addGoal(5, new AggroMeleeGoal(pm));
            }
            Mobeditorwandfunktion.ensureAttackDamage(pm);
            pm.targetSelector.removeAllGoals(g -> g instanceof HurtByTargetGoal);
            boolean hasGroup = pm.getPersistentData().getInt("GroupColor").orElse(-1) != -1;
            if (!hasGroup) pm.targetSelector.addGoal(0, new AggroHurtGoal(pm));
        }

        // Grouped mobs lose every NearestAttackableTargetGoal, including the guardian's
        // player-targeting subclass. They get a follow range of 128, retaliation at priority 0,
        // and RetargetGoal at priority 2, which only picks mobs of other colours.
        if (pm.getPersistentData().getInt("GroupColor").orElse(-1) != -1) {
            pm.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(128.0);
            pm.targetSelector.removeAllGoals(g -> g instanceof NearestAttackableTargetGoal);
            pm.targetSelector.addGoal(0, new AggroHurtGoal(pm));
            pm.targetSelector.addGoal(2, new RetargetGoal(pm));
        }

        // Bow and crossbow goals are removed before Mobeditorwandfunktion.updateWeaponGoals runs,
        // so any such goal present afterwards was added by that call.
        pm.goalSelector.removeAllGoals(g -> g instanceof RangedBowAttackGoal || g instanceof RangedCrossbowAttackGoal);
        Mobeditorwandfunktion.updateWeaponGoals(mob);
        boolean hasGroup = pm.getPersistentData().getInt("GroupColor").orElse(-1) != -1;
        // Ungrouped mobs wander around the spot where this method ran, because SimpleWanderGoal
        // captures its home position when constructed.
        if (!hasGroup) pm.goalSelector.addGoal(9, new SimpleWanderGoal(pm));
    }

    /**
     * Target-selector goal for grouped mobs. It has no flags, so it never blocks other goals. It
     * drops invalid or dead targets, restores a lost valid target, periodically alerts teammates,
     * and steals the nearest enemy when idle. Its counters count calls to tick, not game ticks.
     */
    private static class RetargetGoal extends Goal {
        private final PathfinderMob mob;
        private LivingEntity lastTarget;
        private int alertTick = 40;
        private int retargetTick = 0;
        private int updateTick = 0;
        private int cachedGroupColor = -1;
        private int colorCheckTick = 0;

        RetargetGoal(PathfinderMob mob) {
            this.mob = mob;
            setFlags(EnumSet.noneOf(Flag.class));
        }

        /**
         * The colour is cached and reread on every 20th call. Because the cache starts at -1,
         * canUse stays false for the first 19 checks after the goal is added.
         */
        private int getGroupColor() {
            if (++colorCheckTick >= 20) {
                colorCheckTick = 0;
                cachedGroupColor = mob.getPersistentData().getInt("GroupColor").orElse(-1);
            }
            return cachedGroupColor;
        }

        public boolean canUse() { return getGroupColor() != -1; }
        public boolean requiresUpdateEveryTick() { return false; }

        public void tick() {
            // Only every 4th tick call does work, so alertTick and retargetTick count these
            // passes; 40 passes equal 160 tick calls.
            if (++updateTick % 4 != 0) return;
            int mg = getGroupColor();
            if (mg == -1) return;

            LivingEntity current = mob.getTarget();

            // A dead target is fully cleared: memory, path and any item in use, such as a drawn
            // bow. retargetTick is reset to 0 so stealGroupTarget runs in this same pass.
            if (current != null && !current.isAlive()) {
                mob.setTarget(null);
                mob.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                mob.getNavigation().stop();
                if (mob.isUsingItem()) mob.stopUsingItem();
                lastTarget = null;
                current = null;
                retargetTick = 0;
            }

            // A player target is left alone by this goal and also skips the recovery step below,
            // because current stays non-null.
            if (current != null && !(current instanceof Player)) {
                if (isValidEnemy(mg, current)) {
                    lastTarget = current;
                    if (--alertTick <= 0) {
                        alertTick = 40;
                        Mobbattlewandfunktion.alertGroupMembers(mob, current);
                    }
                } else {
                    mob.setTarget(null);
                    mob.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                    lastTarget = null;
                    current = null;
                }
            }

            if (current == null) {
                // A target lost by some other goal is put back if it is still alive and a valid
                // enemy; otherwise a new one is searched for every 40 passes.
                if (lastTarget != null && lastTarget.isAlive() && !(lastTarget instanceof Player) && isValidEnemy(mg, lastTarget)) {
                    mob.setTarget(lastTarget);
                } else {
                    lastTarget = null;
                    if (--retargetTick <= 0) {
                        retargetTick = 40;
                        Mobbattlewandfunktion.stealGroupTarget(mob);
                    }
                }
            }
        }

        /**
         * For own colour 3: a target coloured 3 is rejected as an ally, -1 is rejected as
         * ungrouped, and 5 is accepted. Players are always rejected, and living entities that are
         * not Mob pass.
         */
        private static boolean isValidEnemy(int mg, LivingEntity target) {
            if (target instanceof Player) return false;
            if (target instanceof Mob tm) {
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) return false;
                if (tg == -1) return false;
            }
            return true;
        }
    }

    /**
     * Picks the closest alive mob within 128 blocks that has a colour other than -1 and other than
     * the caller's own, comparing squared distances. If none exists, the current target stays.
     */
    private static void stealGroupTarget(Mob mob) {
        int color = mob.getPersistentData().getInt("GroupColor").orElse(-1);
        if (color == -1 || !(mob.level() instanceof ServerLevel sl)) return;
        double range = 128.0;
        Mob best = null;
        double bestDist = Double.MAX_VALUE;
        for (Mob other : sl.getEntitiesOfClass(Mob.class, mob.getBoundingBox().inflate(range),
                m -> m != mob && m.isAlive() && m.getPersistentData().getInt("GroupColor").orElse(-1) != -1 && m.getPersistentData().getInt("GroupColor").orElse(-1) != color)) {
            double d = mob.distanceToSqr(other);
            if (d < bestDist) {
                bestDist = d;
                best = other;
            }
        }
        if (best != null) {
            mob.setTarget(best);
            mob.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, best);
            mob.getBrain().setMemory(MemoryModuleType.ANGRY_AT, best.getUUID());
        }
    }

    /**
     * Candidate enemies come only from targets teammates already hold, not from the passed target.
     * For example, with A→X, B→X, C→Y and D idle, the counts are X=2 and Y=1, so D takes Y. Only
     * ATTACK_TARGET is written here, not ANGRY_AT.
     */
    private static void alertGroupMembers(Mob leader, LivingEntity target) {
        Optional<Integer> groupColorOpt = leader.getPersistentData().getInt("GroupColor");
        // Returns when the key is absent; an explicitly stored -1 is not treated specially here.
        if (groupColorOpt.isEmpty()) return;
        int color = groupColorOpt.get();
        if (!(leader.level() instanceof ServerLevel sl)) return;
        double range = 128.0;

        List<Mob> members = sl.getEntitiesOfClass(Mob.class, leader.getBoundingBox().inflate(range),
                m -> m != leader && m.isAlive() && m.getPersistentData().getInt("GroupColor").orElse(-1) == color);
        if (members.isEmpty()) return;

        Object2IntOpenHashMap<Mob> counts = new Object2IntOpenHashMap<>();
        for (Mob m : members) {
            LivingEntity t = m.getTarget();
            if (t instanceof Mob tm && tm.isAlive() && tm.getPersistentData().getInt("GroupColor").orElse(-1) != color && tm.getPersistentData().getInt("GroupColor").orElse(-1) != -1) {
                counts.addTo(tm, 1);
            }
        }
        // When no teammate holds a valid enemy target, nobody is reassigned.
        if (counts.isEmpty()) return;

        for (Mob m : members) {
            // Members with a non-player target keep it; only idle members and those targeting a
            // player are reassigned.
            if (m.getTarget() != null && !(m.getTarget() instanceof Player)) continue;
            Mob best = null;
            int min = Integer.MAX_VALUE;
            for (Mob e : counts.keySet()) {
                int c = counts.getInt(e);
                if (c < min) {
                    min = c;
                    best = e;
                }
            }
            if (best != null) {
                counts.addTo(best, 1);
                m.setTarget(best);
                m.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, best);
            }
        }
    }

    private static class GuardianCombatGoal extends Goal {
        /**
         * Guardian's private synced attack-target accessor, read once by reflection. If the lookup
         * fails it stays null, and the goal still deals damage but never writes the beam data.
         */
        private static final net.minecraft.network.syncher.EntityDataAccessor<Integer> ACTIVE_ATTACK_TARGET;
        static {
            net.minecraft.network.syncher.EntityDataAccessor<Integer> accessor = null;
            try {
                Field f = Guardian.class.getDeclaredField("DATA_ID_ATTACK_TARGET");
                f.setAccessible(true);
                accessor = (net.minecraft.network.syncher.EntityDataAccessor<Integer>) f.get(null);
            } catch (Exception e) { e.printStackTrace(); }
            ACTIVE_ATTACK_TARGET = accessor;
        }

        private final Guardian guardian;
        private int attackTime;

        GuardianCombatGoal(Guardian guardian) {
            this.guardian = guardian;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity t = guardian.getTarget();
            if (t == null || !t.isAlive()) return false;
            if (t instanceof Player && guardian.getPersistentData().getBoolean("GuardianCombat").orElse(false)) return false;
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity t = guardian.getTarget();
            if (t == null || !t.isAlive()) return false;
            if (t instanceof Player && guardian.getPersistentData().getBoolean("GuardianCombat").orElse(false)) return false;
            // The goal continues within 20 blocks (400 squared) while the target is in sight;
            // outside that range GuardianChaseGoal takes over movement.
            return !(guardian.distanceToSqr(t) > 400.0) && guardian.hasLineOfSight(t);
        }

        @Override
        public void start() {
            // Starting at -10 delays the beam: the 10th tick raises attackTime to 0, which sets
            // the beam target and broadcasts entity event 21.
            this.attackTime = -10;
        }

        @Override
        public void stop() {
            if (ACTIVE_ATTACK_TARGET != null) {
                // Writing 0 clears the synced target when the goal ends.
                guardian.getEntityData().set(ACTIVE_ATTACK_TARGET, 0);
            }
        }

        @Override
        public boolean requiresUpdateEveryTick() { return true; }

        @Override
        public void tick() {
            LivingEntity target = guardian.getTarget();
            if (target == null || !target.isAlive() || !(guardian.level() instanceof ServerLevel sl)) return;

            // Navigation is stopped so the guardian holds position while charging.
            guardian.getNavigation().stop();
            guardian.getLookControl().setLookAt(target, 90.0F, 90.0F);
            double distSqr = guardian.distanceToSqr(target);

            // Anti-Rammen: wenn zu nah, sanft zurückschieben
            if (distSqr <= 9.0) {
                Vec3 away = guardian.position().subtract(target.position()).normalize().scale(0.4);
                guardian.setDeltaMovement(away);
                return;
            }
            // Without line of sight, the charge counter pauses rather than resetting.
            if (!guardian.hasLineOfSight(target)) return;

            this.attackTime++;
            if (this.attackTime == 0) {
                if (ACTIVE_ATTACK_TARGET != null) {
                    guardian.getEntityData().set(ACTIVE_ATTACK_TARGET, target.getId());
                }
                if (!guardian.isSilent()) {
                    guardian.level().broadcastEntityEvent(guardian, (byte) 21);
                }
            } else if (this.attackTime >= guardian.getAttackDuration()) {
                target.hurtServer(sl, guardian.damageSources().indirectMagic(guardian, guardian), 8.0F);
                guardian.doHurtTarget(sl, target);
                this.attackTime = -10;
            }
        }
    }

    /**
     * Moves toward a non-player target at speed 1.2 when it is beyond 20 blocks or out of sight.
     * With no canContinueToUse override, the goal ends once canUse turns false.
     */
    private static class GuardianChaseGoal extends Goal {
        private final PathfinderMob mob;
        GuardianChaseGoal(PathfinderMob mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        @Override
        public boolean canUse() {
            LivingEntity t = mob.getTarget();
            return t != null && t.isAlive() && !(t instanceof Player) && (mob.distanceToSqr(t) > 400.0 || !mob.hasLineOfSight(t));
        }
        @Override
        public void tick() {
            LivingEntity t = mob.getTarget();
            if (t != null && !(t instanceof Player)) mob.getNavigation().moveTo(t, 1.2);
        }
    }

    /**
     * Like GuardianChaseGoal, but only loss of line of sight triggers the chase, with no distance
     * condition.
     */
    private static class ChaseGoal extends Goal {
        private final PathfinderMob mob;
        ChaseGoal(PathfinderMob mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        @Override
        public boolean canUse() {
            LivingEntity t = mob.getTarget();
            return t != null && t.isAlive() && !(t instanceof Player) && !mob.hasLineOfSight(t);
        }
        @Override
        public void tick() {
            LivingEntity t = mob.getTarget();
            if (t != null && !(t instanceof Player)) mob.getNavigation().moveTo(t, 1.2);
        }
    }

    /**
     * Finds the nearest mob of another non -1 colour, checking every 5 ticks on average, with no
     * line-of-sight or combat-eligibility checks within follow range. While running, it alerts
     * teammates every 20 ticks.
     */
    private static class GroupTargetGoal extends NearestAttackableTargetGoal<Mob> {
        private final Mob self;
        private int alertTick;
        GroupTargetGoal(PathfinderMob pm) {
            super(pm, Mob.class, 5, false, false, null);
            this.self = pm;
            TargetingConditions.Selector sel = (t, l) ->
                    t instanceof Mob tm && tm.getPersistentData().getInt("GroupColor").orElse(-1) != -1
                            && tm.getPersistentData().getInt("GroupColor").orElse(-1) != pm.getPersistentData().getInt("GroupColor").orElse(-1);
            // The selector compares the target's colour to the owner's colour at the moment of
            // each check, so a recoloured owner is handled without rebuilding the goal.
            this.targetConditions = TargetingConditions.forNonCombat().range(getFollowDistance()).ignoreLineOfSight().selector(sel);
        }
        @Override
        public boolean canUse() {
            if (self.getPersistentData().getInt("GroupColor").orElse(-1) == -1) return false;
            return super.canUse();
        }
        @Override
        public void tick() {
            LivingEntity t = self.getTarget();
            if (t != null && t.isAlive() && !(t instanceof Player)) {
                if (--alertTick <= 0) {
                    alertTick = 20;
                    Mobbattlewandfunktion.alertGroupMembers(self, t);
                }
            }
        }
        @Override
        public boolean canContinueToUse() {
            LivingEntity t = self.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) return false;
            if (t instanceof Mob tm) {
                int mg = self.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) return false;
                if (tg == -1) return false;
            }
            return true;
        }
    }

    /**
     * Custom melee attacker that ignores players and same-colour mobs. In reach it attacks on a
     * cooldown; otherwise it repaths every 4th tick.
     */
    private static class AggroMeleeGoal extends Goal {
        private final PathfinderMob mob;
        private LivingEntity target;
        private int cooldown;
        private int moveTick;
        AggroMeleeGoal(PathfinderMob mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        @Override
        public boolean canUse() {
            LivingEntity t = mob.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) return false;
            if (t instanceof Mob tm) {
                int mg = mob.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                // Unlike RetargetGoal, this goal accepts ungrouped mob targets; only same-colour
                // allies are refused.
                if (mg != -1 && mg == tg) return false;
            }
            this.target = t;
            return true;
        }
        @Override
        public void start() {
            this.cooldown = 0;
            this.moveTick = 0;
            mob.setAggressive(true);
        }
        @Override
        public void tick() {
            LivingEntity t = mob.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) { target = null; return; }
            if (t instanceof Mob tm) {
                int mg = mob.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) { target = null; return; }
            }
            if (target != t) target = t;
            mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
            double dist = mob.distanceToSqr(target);
            // The squared reach is (sum of widths)² + 2.25. For two mobs 0.6 wide, that is 1.44 +
            // 2.25 = 3.69, about 1.92 blocks.
            double reach = (mob.getBbWidth() + target.getBbWidth()) * (mob.getBbWidth() + target.getBbWidth()) + 2.25;

            if (dist <= reach) {
                mob.getNavigation().stop();
                // The cooldown starts at 0, so the first in-reach tick brings it to -1 and attacks
                // at once. After that it attacks every 10 in-reach ticks; the cooldown does not
                // count down while out of reach.
                if (--cooldown > 0) return;
                cooldown = 10;
                mob.swing(InteractionHand.MAIN_HAND);
                if (mob.level() instanceof ServerLevel sl) {
                    try { mob.doHurtTarget(sl, target); }
                    catch (Exception e) { target.hurtServer(sl, mob.damageSources().mobAttack(mob), 2.0F); }
                }
            } else {
                // Repathing only every 4th out-of-reach tick limits navigation work; the speed is
                // 1.2.
                if (++moveTick % 4 == 0) mob.getNavigation().moveTo(target, 1.2);
            }
        }
        @Override
        public boolean canContinueToUse() {
            LivingEntity t = mob.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) return false;
            if (t instanceof Mob tm) {
                int mg = mob.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) return false;
            }
            return true;
        }
        @Override
        public void stop() {
            mob.setAggressive(false);
            target = null;
            mob.getNavigation().stop();
        }
    }

    /**
     * Vanilla hurt-retaliation that refuses player and same-colour attackers. Its tick replaces
     * the parent's tick and clears the mob's target whenever it is dead, a player or an ally.
     */
    private static class AggroHurtGoal extends HurtByTargetGoal {
        AggroHurtGoal(PathfinderMob mob) { super(mob); }
        @Override
        public boolean canUse() {
            LivingEntity hurter = mob.getLastHurtByMob();
            if (hurter == null || !hurter.isAlive()) return false;
            if (hurter instanceof Player) return false;
            if (hurter instanceof Mob hm) {
                int mg = mob.getPersistentData().getInt("GroupColor").orElse(-1);
                int hg = hm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == hg) return false;
            }
            // The vanilla checks still run after the filters, so its own rules for timing and
            // target validity apply.
            return super.canUse();
        }
        @Override
        public void tick() {
            LivingEntity t = mob.getTarget();
            if (t == null || !t.isAlive()) { mob.setTarget(null); return; }
            if (t instanceof Player) { mob.setTarget(null); return; }
            if (t instanceof Mob tm) {
                int mg = mob.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) mob.setTarget(null);
            }
        }
    }

    /**
     * Custom melee goal for mobs named Warden. It skips players and allies, writes brain target
     * memories and anger on start, and erases that anger on stop.
     */
    private static class WardenCombatGoal extends Goal {
        private static final List<MemoryModuleType<Integer>> ANGER_MEMORIES = new ArrayList<>();
        static {
            try {
                for (Field f : MemoryModuleType.class.getDeclaredFields()) {
                    if (f.getType() == MemoryModuleType.class) {
                        String name = f.getName();
                        if (name.contains("WARDEN_ANGER") || name.equals("ANGER")) {
                            f.setAccessible(true);
                            Object mem = f.get(null);
                            if (mem instanceof MemoryModuleType<?> mt) {
                                @SuppressWarnings("unchecked")
                                MemoryModuleType<Integer> mtInt = (MemoryModuleType<Integer>) mt;
                                ANGER_MEMORIES.add(mtInt);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {}
        }

        private final Mob warden;
        private LivingEntity target;
        private int attackCooldown;
        WardenCombatGoal(Mob warden) {
            this.warden = warden;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        @Override
        public boolean canUse() {
            LivingEntity t = warden.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) return false;
            if (t instanceof Mob tm) {
                int mg = warden.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) return false;
            }
            this.target = t;
            return true;
        }
        @Override
        public void start() {
            this.attackCooldown = 0;
            warden.setAggressive(true);
            Brain<?> brain = warden.getBrain();
            brain.setMemory(MemoryModuleType.ATTACK_TARGET, target);
            brain.setMemory(MemoryModuleType.ANGRY_AT, target.getUUID());
            for (MemoryModuleType<Integer> mt : ANGER_MEMORIES) {
                // Each anger memory found is set to 100 when the goal starts.
                brain.setMemory(mt, 100);
            }
        }
        @Override
        public void tick() {
            LivingEntity t = warden.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) { target = null; return; }
            if (t instanceof Mob tm) {
                int mg = warden.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) { target = null; return; }
            }
            if (target != t) target = t;
            warden.getLookControl().setLookAt(target, 30.0F, 30.0F);
            double dist = warden.distanceToSqr(target);
            // The reach is (2w)² plus the target's width, not its square. For w = 0.9 and a
            // 0.6-wide target, that is 3.24 + 0.6 = 3.84.
            double reach = (warden.getBbWidth() * 2.0) * (warden.getBbWidth() * 2.0) + target.getBbWidth();

            if (dist <= reach) {
                warden.getNavigation().stop();
                // As in AggroMeleeGoal, the first in-reach tick attacks; after that it waits 20
                // in-reach ticks, with 30 flat damage if doHurtTarget throws.
                if (--attackCooldown > 0) return;
                attackCooldown = 20;
                warden.swing(InteractionHand.MAIN_HAND);
                if (warden.level() instanceof ServerLevel sl) {
                    try { warden.doHurtTarget(sl, target); }
                    catch (Exception e) { target.hurtServer(sl, warden.damageSources().mobAttack(warden), 30.0F); }
                }
            } else {
                // Unlike the other melee goals, this one repaths on every out-of-reach tick, at
                // speed 1.0.
                warden.getNavigation().moveTo(target, 1.0);
            }
        }
        @Override
        public boolean canContinueToUse() {
            LivingEntity t = warden.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) return false;
            if (t instanceof Mob tm) {
                int mg = warden.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) return false;
            }
            return true;
        }
        @Override
        public void stop() {
            warden.setAggressive(false);
            target = null;
            warden.getNavigation().stop();
            Brain<?> brain = warden.getBrain();
            for (MemoryModuleType<Integer> mt : ANGER_MEMORIES) {
                brain.eraseMemory(mt);
            }
        }
    }

    /**
     * The same melee pattern as AggroMeleeGoal, adjusted for dolphins: 20-tick cooldown, fallback
     * damage 3, and repathing every 4th tick at speed 1.5.
     */
    private static class DolphinCombatGoal extends Goal {
        private final Mob dolphin;
        private LivingEntity target;
        private int attackCooldown;
        private int moveTick;
        DolphinCombatGoal(Mob dolphin) {
            this.dolphin = dolphin;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        @Override
        public boolean canUse() {
            LivingEntity t = dolphin.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) return false;
            if (t instanceof Mob tm) {
                int mg = dolphin.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) return false;
            }
            this.target = t;
            return true;
        }
        @Override
        public void start() {
            this.attackCooldown = 0;
            this.moveTick = 0;
            dolphin.setAggressive(true);
        }
        @Override
        public void tick() {
            LivingEntity t = dolphin.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) { target = null; return; }
            if (t instanceof Mob tm) {
                int mg = dolphin.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) { target = null; return; }
            }
            if (target != t) target = t;
            dolphin.getLookControl().setLookAt(target, 30.0F, 30.0F);
            double dist = dolphin.distanceToSqr(target);
            double reach = (dolphin.getBbWidth() + target.getBbWidth()) * (dolphin.getBbWidth() + target.getBbWidth()) + 2.25;

            if (dist <= reach) {
                dolphin.getNavigation().stop();
                if (--attackCooldown > 0) return;
                attackCooldown = 20;
                dolphin.swing(InteractionHand.MAIN_HAND);
                if (dolphin.level() instanceof ServerLevel sl) {
                    try { dolphin.doHurtTarget(sl, target); }
                    catch (Exception e) { target.hurtServer(sl, dolphin.damageSources().mobAttack(dolphin), 3.0F); }
                }
            } else {
                if (++moveTick % 4 == 0) dolphin.getNavigation().moveTo(target, 1.5);
            }
        }
        @Override
        public boolean canContinueToUse() {
            LivingEntity t = dolphin.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) return false;
            if (t instanceof Mob tm) {
                int mg = dolphin.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) return false;
            }
            return true;
        }
        @Override
        public void stop() {
            dolphin.setAggressive(false);
            target = null;
            dolphin.getNavigation().stop();
        }
    }

    /**
     * Runs permanently with no flags. Every 20th tick it checks whether the dolphin has a live
     * target. After 5 checks in a row without one (100 ticks), it re-adds the saved play goal at
     * priority 8 and drops the cache entry, after which it returns early.
     */
    private static class DolphinRestoreGoal extends Goal {
        private final PathfinderMob mob;
        private int checkTick = 0;
        private int noTargetTicks = 0;
        DolphinRestoreGoal(PathfinderMob mob) {
            this.mob = mob;
            setFlags(EnumSet.noneOf(Flag.class));
        }
        @Override
        public boolean requiresUpdateEveryTick() { return true; }
        @Override
        public boolean canUse() { return true; }
        @Override
        public void tick() {
            if (++checkTick % 20 != 0) return;
            Goal saved = SAVED_DOLPHIN_PLAY.get(mob.getUUID());
            if (saved == null) return;
            LivingEntity t = mob.getTarget();
            if (t != null && t.isAlive()) {
                // Any live target resets the countdown, so the play goal only returns after an
                // uninterrupted quiet period.
                noTargetTicks = 0;
            } else {
                noTargetTicks += 20;
                if (noTargetTicks >= 100) {
                    mob.goalSelector.addGoal(8, saved);
                    SAVED_DOLPHIN_PLAY.remove(mob.getUUID());
                }
            }
        }
    }

    /**
     * The same melee pattern for mobs named HappyGhast: 4.0 is added to the squared reach, the
     * cooldown is 20, fallback damage is 10, and it repaths every 4th tick at speed 1.5.
     */
    private static class HappyGhastCombatGoal extends Goal {
        private final Mob ghast;
        private LivingEntity target;
        private int attackCooldown;
        private int moveTick;
        HappyGhastCombatGoal(Mob ghast) {
            this.ghast = ghast;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        @Override
        public boolean canUse() {
            LivingEntity t = ghast.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) return false;
            if (t instanceof Mob tm) {
                int mg = ghast.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) return false;
            }
            this.target = t;
            return true;
        }
        @Override
        public void start() {
            this.attackCooldown = 0;
            this.moveTick = 0;
            ghast.setAggressive(true);
        }
        @Override
        public void tick() {
            LivingEntity t = ghast.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) { target = null; return; }
            if (t instanceof Mob tm) {
                int mg = ghast.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) { target = null; return; }
            }
            if (target != t) target = t;
            ghast.getLookControl().setLookAt(target, 30.0F, 30.0F);
            double dist = ghast.distanceToSqr(target);
            double reach = (ghast.getBbWidth() + target.getBbWidth()) * (ghast.getBbWidth() + target.getBbWidth()) + 4.0;

            if (dist <= reach) {
                ghast.getNavigation().stop();
                if (--attackCooldown > 0) return;
                attackCooldown = 20;
                ghast.swing(InteractionHand.MAIN_HAND);
                if (ghast.level() instanceof ServerLevel sl) {
                    try { ghast.doHurtTarget(sl, target); }
                    catch (Exception e) { target.hurtServer(sl, ghast.damageSources().mobAttack(ghast), 10.0F); }
                }
            } else {
                if (++moveTick % 4 == 0) ghast.getNavigation().moveTo(target, 1.5);
            }
        }
        @Override
        public boolean canContinueToUse() {
            LivingEntity t = ghast.getTarget();
            if (t == null || !t.isAlive() || t instanceof Player) return false;
            if (t instanceof Mob tm) {
                int mg = ghast.getPersistentData().getInt("GroupColor").orElse(-1);
                int tg = tm.getPersistentData().getInt("GroupColor").orElse(-1);
                if (mg != -1 && mg == tg) return false;
            }
            return true;
        }
        @Override
        public void stop() {
            ghast.setAggressive(false);
            target = null;
            ghast.getNavigation().stop();
        }
    }

    /**
     * Ungrouped wandering around a fixed home. Each attempt picks a point up to 8 blocks away on x
     * and z and 1.5 on y. For example, r = 0.75 gives an offset of +4 on x. It walks there at
     * speed 0.7 until the path ends or a target appears.
     */
    private static class SimpleWanderGoal extends Goal {
        private final PathfinderMob mob;
        private Vec3 target;
        private int cooldown;
        private final double homeX, homeY, homeZ;

        SimpleWanderGoal(PathfinderMob mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Flag.MOVE));
            this.homeX = mob.getX();
            this.homeY = mob.getY();
            this.homeZ = mob.getZ();
        }

        @Override
        public boolean canUse() {
            if (mob.getTarget() != null) return false;
            // The cooldown only decrements during canUse checks, so a new point is chosen every 20
            // checks while the mob has no target.
            if (--cooldown > 0) return false;
            cooldown = 20;
            RandomSource r = mob.getRandom();
            target = new Vec3(homeX + (r.nextDouble() - 0.5) * 16.0, homeY + (r.nextDouble() - 0.5) * 3.0, homeZ + (r.nextDouble() - 0.5) * 16.0);
            return true;
        }

        @Override
        public void start() {
            mob.getNavigation().moveTo(target.x, target.y, target.z, 0.7);
        }

        @Override
        public boolean canContinueToUse() {
            return mob.getTarget() == null && !mob.getNavigation().isDone();
        }
    }

    /**
     * Has no flags, so it runs alongside the slime's own goals, calling doHurtTarget on each tick
     * while a non-player target is within melee range.
     */
    private static class SlimeDamageGoal extends Goal {
        private final Slime slime;
        SlimeDamageGoal(Slime slime) { this.slime = slime; }
        @Override
        public boolean canUse() {
            LivingEntity t = slime.getTarget();
            return t != null && t.isAlive() && !(t instanceof Player);
        }
        @Override
        public boolean canContinueToUse() { return canUse(); }
        @Override
        public void tick() {
            LivingEntity target = slime.getTarget();
            if (target == null || !slime.isWithinMeleeAttackRange(target)) return;
            if (slime.level() instanceof ServerLevel sl) slime.doHurtTarget(sl, target);
        }
    }

    /**
     * Runs permanently and reevaluates every 20th tick. Grouped guardians count as fighting while
     * any other-colour grouped mob exists within 128 blocks; ungrouped ones while their target is
     * alive. After 600 accumulated quiet ticks (30 checks), GuardianCombat turns false, which
     * re-enables the fish and player targeting goals.
     */
    private static class GuardianRestoreGoal extends Goal {
        private final PathfinderMob mob;
        private int checkTick = 0;
        private int noEnemyTicks = 0;
        GuardianRestoreGoal(PathfinderMob mob) {
            this.mob = mob;
            setFlags(EnumSet.noneOf(Flag.class));
        }
        @Override
        public boolean requiresUpdateEveryTick() { return true; }
        @Override
        public boolean canUse() { return true; }
        @Override
        public void tick() {
            if (++checkTick % 20 != 0) return;
            boolean isFighting;
            int mg = mob.getPersistentData().getInt("GroupColor").orElse(-1);
            if (mg != -1) {
                if (!(mob.level() instanceof ServerLevel sl)) return;
                isFighting = !sl.getEntitiesOfClass(Mob.class, mob.getBoundingBox().inflate(128.0),
                        m -> m != mob && m.isAlive() && m.getPersistentData().getInt("GroupColor").orElse(-1) != -1 && m.getPersistentData().getInt("GroupColor").orElse(-1) != mg).isEmpty();
            } else {
                isFighting = mob.getTarget() != null && mob.getTarget().isAlive();
            }
            if (isFighting) {
                // Any sign of combat sets the flag again and restarts the quiet count.
                mob.getPersistentData().putBoolean("GuardianCombat", true);
                noEnemyTicks = 0;
            } else {
                noEnemyTicks += 20;
                if (noEnemyTicks >= 600) mob.getPersistentData().putBoolean("GuardianCombat", false);
            }
        }
    }

    /**
     * Target goal used when GuardianCombat is false. Every 10 canUse calls, it picks the nearest
     * player or squid more than 3 blocks away within a 128-block box. A player chosen here is set
     * as target by start, but canContinueToUse is false for players, so stop only clears this
     * goal's field and leaves the mob's target as set.
     */
    private static class GuardianFishGoal extends Goal {
        private final PathfinderMob mob;
        private LivingEntity target;
        private int scanTick = 0;
        GuardianFishGoal(PathfinderMob mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Flag.TARGET));
        }
        @Override
        public boolean requiresUpdateEveryTick() { return false; }
        @Override
        public boolean canUse() {
            if (mob.getPersistentData().getBoolean("GuardianCombat").orElse(false)) return false;
            // A guardian already targeting a player does not rescan.
            if (mob.getTarget() instanceof Player) return false;
            if (--scanTick > 0) return false;
            scanTick = 10;
            if (!(mob.level() instanceof ServerLevel sl)) return false;
            LivingEntity best = null;
            double bestDist = Double.MAX_VALUE;
            for (LivingEntity e : sl.getEntitiesOfClass(LivingEntity.class,
                    mob.getBoundingBox().inflate(128.0),
                    e1 -> (e1 instanceof Player || e1 instanceof Squid) && e1.distanceToSqr(mob) > 9.0)) {
                double d = mob.distanceToSqr(e);
                if (d < bestDist) { bestDist = d; best = e; }
            }
            this.target = best;
            return this.target != null;
        }
        @Override
        public boolean canContinueToUse() {
            return target != null && target.isAlive() && !(target instanceof Player)
                    && !mob.getPersistentData().getBoolean("GuardianCombat").orElse(false);
        }
        @Override
        public void start() {
            if (target != null) mob.setTarget(target);
        }
        @Override
        public void stop() { target = null; }
    }
}
