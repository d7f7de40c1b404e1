/*
 * Client-side editor screen for one living entity, with four tabs: active effects, attributes,
 * equipment taken from the local player's inventory, and a group color. Each edit is sent to the
 * server as a C2SMobEditPacket carrying the entity id, an action name and a semicolon-joined
 * payload. Most edits are also applied to the client copy of the entity so the lists update at
 * once. Clickable areas are rebuilt every frame: the tab row clears them, each tab's drawing code
 * registers rectangles with actions, and mouseClicked tests them in registration order. Attribute
 * instances are found, and when needed created, through reflection on AttributeMap, and the list
 * of shown attributes is kept in the entity's persistent data between openings.
 */
package net.mcreator.mobbattlemod.client;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.mobbattlemod.Mobeditorwandfunktion;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;

/**
 * Built through open(). The constructor only reads state from the entity, while sizes and widgets
 * depend on the screen size and are set up in init.
 */
public class MobEditorScreen extends Screen {

	/**
	 * Panel size and top-left corner, computed in init; every draw position and hit test is
	 * relative to guiLeft and guiTop.
	 */
	private int guiW, guiH, guiLeft, guiTop;
	/**
	 * Network id of the edited entity. Every packet names its target by this id, while entity is
	 * the client copy that receives local updates.
	 */
	private final int entityId;
	private LivingEntity entity;
	/**
	 * 0 is Effects, 1 Attributes, 2 Inventory and 3 Group, matching the tab order in
	 * renderTabButtons and the switch in render.
	 */
	private int currentTab = 0;
	/**
	 * Index into the local player's inventory (0 to 35) used as the source item for equipment, or
	 * -1 when none is chosen; equipment clicks do nothing until one is picked.
	 */
	private int selectedInventorySlot = -1;
	/**
	 * While true, the overlay list takes all clicks, the tab's edit boxes are hidden and
	 * mouseClicked handles only picker rows and Close.
	 */
	private boolean pickerOpen = false;
	/**
	 * 0 lists mob effects and feeds addEffect; any other value lists attributes and feeds
	 * addAttribute.
	 */
	private int pickerType = 0;
	/**
	 * Index of the first visible row in the filtered picker list.
	 */
	private int pickerScroll = 0;
	/**
	 * All registry ids for the picker type, refilled by openPicker; filtering by the search text
	 * happens again at draw time and at click time.
	 */
	private List<ResourceLocation> pickerItems = new ArrayList<>();
	/**
	 * First visible row of each tab list; scrolling only keeps them at or above 0.
	 */
	private int effectsScroll = 0;
	private int attributesScroll = 0;

	/**
	 * Parallel lists: the rectangle at index i (x1, y1, x2, y2, edges inclusive) triggers the
	 * action at the same index. renderTabButtons clears both every frame, so they hold the boxes
	 * of the last drawn frame.
	 */
	private final List<int[]> clickBoxes = new ArrayList<>();
	private final List<Runnable> clickActions = new ArrayList<>();

	/**
	 * Amplifier and duration inputs read by Add, Set and the picker on the Effects tab. They sit
	 * at the same spot as attrValueBox, and render shows only the boxes of the current tab.
	 */
	private EditBox effectAmplifierBox;
	private EditBox effectDurationBox;
	private EditBox attrValueBox;
	/**
	 * Search text that filters picker rows by namespace or path.
	 */
	private EditBox pickerSearch;
	/**
	 * Position of the selected row in the active-effect list as iterated when drawing, or -1; Set
	 * and Reset are shown only when it is 0 or more.
	 */
	private int selectedEffectIndex = -1;
	/**
	 * String form of the selected attribute id, or null; Set and Reset on the Attributes tab act
	 * on it.
	 */
	private String editingAttrId = null;
	private AttributeInstance editingAttrInstance = null;
	/**
	 * Attribute ids listed on the Attributes tab. It is a HashSet, so rows follow hash order
	 * rather than the order ids were added, and the scroll index counts over that order.
	 */
	private final java.util.Set<net.minecraft.resources.ResourceLocation> shownAttrs = new java.util.HashSet<>();
	// Значения атрибутов, выставленные в этом редакторе (используются для отображения).
	private final java.util.HashMap<String, Double> attrCache = new java.util.HashMap<>();
	private float partialTick;
	/**
	 * Chosen group color as 0xRRGGBB, compared against GROUP_COLORS to draw the highlight, or -1
	 * for no group.
	 */
	private int currentGroupColor = -1;

	/**
	 * Sixteen RGB colors drawn as a 4 by 4 grid; alpha is added only when drawing, and the stored
	 * value itself is what set_group sends.
	 */
	private static final int[] GROUP_COLORS = {
		0xFF5555, 0xFF8800, 0xFFFF55, 0x55FF55, 0x55FFFF, 0x5555FF,
		0x8888FF, 0xAA55FF, 0xFF55FF, 0xFFAAAA, 0xAA7E44, 0x66CC66,
		0xFFFFFF, 0xAAAAAA, 0x555555, 0x000000
	};
	private static final String[] GROUP_NAMES = {
		"Red", "Orange", "Yellow", "Lime",
		"Cyan", "Blue", "LtBlue", "Purple",
		"Magenta", "Pink", "Brown", "Green",
		"White", "LtGray", "Gray", "Black"
	};

	/**
	 * Reads the entity's persistent data once: the stored group color and the comma-separated
	 * attribute list. If that list is absent or yields no parseable id, the entity's synced
	 * attributes fill shownAttrs instead.
	 */
	protected MobEditorScreen(int entityId, LivingEntity entity) {
		super(Component.literal("Mob Editor"));
		this.entityId = entityId;
		this.entity = entity;
		var tag = entity.getPersistentData();
		if (tag.contains("GroupColor"))
			currentGroupColor = tag.getInt("GroupColor").orElse(0);
		boolean loaded = false;
		if (tag.contains("mobeditor_extra_attrs")) {
			// getString returns an Optional here. The mapping yields true only when at least one
			// id was added, and an empty stored string returns false at once.
			loaded = tag.getString("mobeditor_extra_attrs").map(raw -> {
				if (raw.isEmpty()) return false;
				// Entries are split on commas and trimmed; tryParse gives null for a malformed id,
				// which is skipped.
				for (String s : raw.split(",")) {
					net.minecraft.resources.ResourceLocation rl =
							net.minecraft.resources.ResourceLocation.tryParse(s.trim());
					if (rl != null) shownAttrs.add(rl);
				}
				return !shownAttrs.isEmpty();
			}).orElse(false);
		}
		if (!loaded) {
			// Fallback: every attribute the entity syncs to clients whose holder carries a
			// registry key.
			for (var inst : entity.getAttributes().getAttributesToSync()) {
				net.minecraft.resources.ResourceLocation rl = inst.getAttribute().unwrapKey().map(k -> k.location()).orElse(null);
				if (rl != null) {
					shownAttrs.add(rl);
				}
			}
		}
	}

	/**
	 * Entry point. It resolves the id in the client level and opens the editor only for a living
	 * entity; with no level loaded, or an unknown or non-living id, nothing happens.
	 */
	public static void open(int entityId) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.level == null) return;
		Entity e = mc.level.getEntity(entityId);
		if (e instanceof LivingEntity l) {
			mc.setScreen(new MobEditorScreen(entityId, l));
		}
	}

	@Override
	protected void init() {
		// Width is three fifths of the screen clamped to 260..360, so a 480 wide screen gives 288
		// and an 854 wide one hits the 360 cap. Height is clamped the same way to 260..300, so a
		// 300 high screen gives 260.
		guiW = Math.min(360, Math.max(260, this.width * 3 / 5));
		guiH = Math.min(300, Math.max(260, this.height * 3 / 5));
		guiLeft = (this.width - guiW) / 2;
		guiTop = (this.height - guiH) / 2;

		// Edit boxes sit just below the 20 pixel tab row. They are created hidden, and render
		// decides their visibility on each frame.
		int boxY = guiTop + 20 + 5;
		effectAmplifierBox = new EditBox(font, guiLeft + 5, boxY, 40, 16, Component.literal("Amp"));
		effectAmplifierBox.setValue("0");
		effectAmplifierBox.setMaxLength(3);
		// The amplifier accepts an optional leading minus and digits. A lone "-" is allowed while
		// typing and later parses to the fallback 0.
		effectAmplifierBox.setFilter(s -> s.matches("-?\\d*"));
		effectAmplifierBox.setVisible(false);
		addRenderableWidget(effectAmplifierBox);
		effectDurationBox = new EditBox(font, guiLeft + 50, boxY, 50, 16, Component.literal("Dur"));
		effectDurationBox.setValue("100");
		effectDurationBox.setMaxLength(6);
		// Duration takes digits only, at most six, so it can never be negative.
		effectDurationBox.setFilter(s -> s.matches("\\d*"));
		effectDurationBox.setVisible(false);
		addRenderableWidget(effectDurationBox);
		attrValueBox = new EditBox(font, guiLeft + 5, boxY, 80, 16, Component.literal("Value"));
		attrValueBox.setValue("0");
		attrValueBox.setMaxLength(10);
		// Accepts signed decimals such as -1.5 or 3., which Double.parseDouble reads as -1.5 and
		// 3.0.
		attrValueBox.setFilter(s -> s.matches("-?\\d*(\\.\\d*)?"));
		attrValueBox.setVisible(false);
		addRenderableWidget(attrValueBox);
		// Spans the picker width just above the list; it is shown only while the picker is open.
		pickerSearch = new EditBox(font, guiLeft + 15, guiTop + 56, guiW - 30, 14, Component.literal("Search..."));
		pickerSearch.setMaxLength(60);
		pickerSearch.setVisible(false);
		addRenderableWidget(pickerSearch);
	}

	@Override
	public boolean isPauseScreen() {
		// Returning true pauses a single-player game while the editor is open.
		return true;
	}

	/**
	 * Left empty so Screen's default background is skipped; render draws its own translucent
	 * full-screen fill instead.
	 */
	@Override
	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Visibility is recomputed on every frame from the tab and picker state, so switching tabs
		// needs no widget bookkeeping.
		this.partialTick = partialTick;
		effectAmplifierBox.setVisible(currentTab == 0 && !pickerOpen);
		effectDurationBox.setVisible(currentTab == 0 && !pickerOpen);
		attrValueBox.setVisible(currentTab == 1 && !pickerOpen);
		pickerSearch.setVisible(pickerOpen);

		// Dim overlay first, then the panel body, then four one-pixel white border lines.
		graphics.fill(0, 0, this.width, this.height, 0xAA000000);
		int gw = guiW, gh = guiH;
		int gx = guiLeft, gy = guiTop;
		graphics.fill(gx, gy, gx + gw, gy + gh, 0xFF333333);
		graphics.fill(gx, gy, gx + gw, gy + 1, 0xFFFFFFFF);
		graphics.fill(gx, gy + gh - 1, gx + gw, gy + gh, 0xFFFFFFFF);
		graphics.fill(gx, gy, gx + 1, gy + gh, 0xFFFFFFFF);
		graphics.fill(gx + gw - 1, gy, gx + gw, gy + gh, 0xFFFFFFFF);

		// The tab buttons must be drawn first: they clear the click lists, which the tab content
		// then refills for this frame.
		renderTabButtons(graphics, mouseX, mouseY);
		// Clips tab content to the panel interior below the tab row, so long lists cannot draw
		// over the border.
		graphics.enableScissor(gx + 1, gy + 21, gx + gw - 1, gy + gh - 1);
		// Lists start 40 pixels below the panel top, leaving room for the edit boxes and header
		// buttons above them.
		int contentY = guiTop + 20 + 20;
		switch (currentTab) {
			case 0 -> renderEffectsTab(graphics, mouseX, mouseY, contentY);
			case 1 -> renderAttributesTab(graphics, mouseX, mouseY, contentY);
			case 2 -> renderInventoryTab(graphics, mouseX, mouseY, contentY);
			case 3 -> renderGroupTab(graphics, mouseX, mouseY, contentY);
		}
		graphics.disableScissor();
		// The picker is drawn after clipping ends so it overlays the tab content; super.render
		// then draws the edit boxes above everything.
		if (pickerOpen) renderPicker(graphics, mouseX, mouseY);
		super.render(graphics, mouseX, mouseY, partialTick);
	}

	private void renderTabButtons(GuiGraphics graphics, int mouseX, int mouseY) {
		String[] tabs = { "Effects", "Attributes", "Inventory", "Group" };
		// Four equal tabs by integer division: guiW 290 gives 72 pixel tabs and leaves 2 pixels on
		// the right.
		int tabW = guiW / 4;
		clickBoxes.clear();
		clickActions.clear();
		for (int i = 0; i < 4; i++) {
			int x = guiLeft + i * tabW;
			int y = guiTop;
			boolean hover = mouseX >= x && mouseX <= x + tabW && mouseY >= y && mouseY <= y + 20;
			int bg = (currentTab == i) ? 0xFF888888 : (hover ? 0xFF666666 : 0xFF555555);
			graphics.fill(x, y, x + tabW, y + 20, bg);
			graphics.drawCenteredString(font, tabs[i], x + tabW / 2, y + 6, (currentTab == i) ? 0xFFFFFF00 : 0xFFFFFFFF);
			final int fi = i;
			// Picking a tab also closes the picker.
			addClickBox(x, y, x + tabW, y + 20, () -> { currentTab = fi; pickerOpen = false; });
		}
	}

	/**
	 * Appends a rectangle and its action at the same index of both parallel lists.
	 */
	private void addClickBox(int x1, int y1, int x2, int y2, Runnable action) {
		clickBoxes.add(new int[] { x1, y1, x2, y2 });
		clickActions.add(action);
	}

	/**
	 * Draws a filled button that turns lighter while hovered. When action is not null, its whole
	 * area is registered as a click box.
	 */
	private void drawButton(GuiGraphics graphics, String text, int x, int y, int w, int h, int color, int mouseX, int mouseY, Runnable action) {
		boolean hover = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
		graphics.fill(x, y, x + w, y + h, hover ? 0xFF777777 : color);
		graphics.drawCenteredString(font, text, x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
		if (action != null) addClickBox(x, y, x + w, y + h, action);
	}

	// ========================= EFFECTS TAB =========================
	private void renderEffectsTab(GuiGraphics graphics, int mouseX, int mouseY, int contentY) {
		// Lists active effects in the order getActiveEffects iterates. removeEffect, setEffect and
		// resetEffect rebuild the list the same way and use the same row index.
		if (!pickerOpen) {
			graphics.drawString(font, "Amp", guiLeft + 5, contentY - 12, 0xFFAAAAAA);
			graphics.drawString(font, "Dur", guiLeft + 50, contentY - 12, 0xFFAAAAAA);
			graphics.drawString(font, "Effects:", guiLeft + 5, contentY + 2, 0xFFFFFFFF);
			// The header buttons share a row with the Amp and Dur boxes; Set and Reset appear only
			// while a row is selected.
			drawButton(graphics, "Add +", guiLeft + 100, contentY - 18, 40, 12, 0xFF4444AA, mouseX, mouseY, () -> openPicker(0));
			if (selectedEffectIndex >= 0) {
				drawButton(graphics, "Set", guiLeft + 145, contentY - 18, 25, 12, 0xFF44AA44, mouseX, mouseY, this::setEffect);
				drawButton(graphics, "Reset", guiLeft + 173, contentY - 18, 35, 12, 0xFFAA4444, mouseX, mouseY, this::resetEffect);
			}
		}
		// A snapshot list, so rows can be addressed by index.
		ArrayList<MobEffectInstance> effects = new ArrayList<>(entity.getActiveEffects());
		int y = contentY + 14;
		// Rows are 12 pixels apart. With guiH 288 the list starts 54 below guiTop, and (288 - 54 -
		// 5) / 12 gives 19 visible rows.
		int maxVisible = (guiTop + guiH - y - 5) / 12;
		for (int i = effectsScroll; i < effects.size() && (i - effectsScroll) < maxVisible; i++) {
			MobEffectInstance inst = effects.get(i);
			String effectName = inst.getEffect().getRegisteredName();
			// Falls back to the effect's toString when no registered name is available.
			if (effectName == null) effectName = inst.getEffect().toString();
			String text = effectName + " a=" + inst.getAmplifier() + " d=" + inst.getDuration();
			boolean hover = mouseX >= guiLeft + 5 && mouseX <= guiLeft + guiW - 25 && mouseY >= y && mouseY <= y + 11;
			int color = (i == selectedEffectIndex) ? 0xFF555500 : (hover ? 0xFF555555 : 0xFF444444);
			graphics.fill(guiLeft + 5, y, guiLeft + guiW - 25, y + 11, color);
			graphics.drawString(font, text, guiLeft + 6, y + 1, 0xFFFFFFFF);
			final int fi = i;
			if (!pickerOpen) {
				// The X box is registered before the row box, and boxes are tested in order, so at
				// the shared edge x = guiLeft + guiW - 25 the X wins.
				drawButton(graphics, "X", guiLeft + guiW - 25, y, 20, 11, 0xFFAA4444, mouseX, mouseY, () -> removeEffect(fi));
				// Clicking the selected row again clears the selection.
				addClickBox(guiLeft + 5, y, guiLeft + guiW - 25, y + 11, () -> selectedEffectIndex = (selectedEffectIndex == fi ? -1 : fi));
			}
			y += 12;
		}
	}

	/**
	 * Sends remove_effect with the effect's registered name as payload, then removes the effect
	 * from the client entity so the row disappears at once. An index out of range, a missing name
	 * or no local player stops before anything is sent.
	 */
	private void removeEffect(int index) {
		ArrayList<MobEffectInstance> list = new ArrayList<>(entity.getActiveEffects());
		if (index < 0 || index >= list.size()) return;
		MobEffectInstance inst = list.get(index);
		String id = inst.getEffect().getRegisteredName();
		if (id == null) return;
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;
		var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "remove_effect", id, "");
		mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));
		entity.removeEffect(inst.getEffect());
		// The selection stays on its effect: a removed row clears it, the rows below move up one.
		if (index == selectedEffectIndex) selectedEffectIndex = -1;
		else if (index < selectedEffectIndex) selectedEffectIndex--;
	}

	/**
	 * Replaces the selected effect using the amplifier and duration boxes. Text that does not
	 * parse falls back to amplifier 0 and duration 100, so an empty amplifier box with duration
	 * "600" sends "id;0;600".
	 */
	private void setEffect() {
		ArrayList<MobEffectInstance> list = new ArrayList<>(entity.getActiveEffects());
		if (selectedEffectIndex < 0 || selectedEffectIndex >= list.size()) return;
		MobEffectInstance inst = list.get(selectedEffectIndex);
		String id = inst.getEffect().getRegisteredName();
		if (id == null) return;
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || mc.level == null) return;
		int amp;
		try { amp = Integer.parseInt(effectAmplifierBox.getValue()); } catch (Exception e) { amp = 0; }
		int dur;
		try { dur = Integer.parseInt(effectDurationBox.getValue()); } catch (Exception e) { dur = 100; }
		int famp = amp, fdur = dur;
		var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "set_effect", id + ";" + famp + ";" + fdur, "");
		mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));
		// Removing first makes the re-added instance the only one, with exactly the new amplifier
		// and duration.
		entity.removeEffect(inst.getEffect());
		// The registered name is parsed back into a resource id to look up the holder. If it does
		// not parse or is not in the registry, only the removal shows on the client.
		net.minecraft.resources.ResourceLocation rid = net.minecraft.resources.ResourceLocation.tryParse(id);
		if (rid != null) {
			Registry<MobEffect> registry = mc.level.registryAccess().lookupOrThrow(Registries.MOB_EFFECT);
			registry.get(rid).ifPresent(h -> entity.addEffect(new MobEffectInstance(h, fdur, famp)));
		}
	}

	/**
	 * Same flow as setEffect, but with a fixed amplifier 0 and duration 100; the edit boxes are
	 * ignored.
	 */
	private void resetEffect() {
		ArrayList<MobEffectInstance> list = new ArrayList<>(entity.getActiveEffects());
		if (selectedEffectIndex < 0 || selectedEffectIndex >= list.size()) return;
		MobEffectInstance inst = list.get(selectedEffectIndex);
		String id = inst.getEffect().getRegisteredName();
		if (id == null) return;
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || mc.level == null) return;
		int amp = 0, dur = 100;
		var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "set_effect", id + ";" + amp + ";" + dur, "");
		mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));
		entity.removeEffect(inst.getEffect());
		net.minecraft.resources.ResourceLocation rid = net.minecraft.resources.ResourceLocation.tryParse(id);
		if (rid != null) {
			Registry<MobEffect> registry = mc.level.registryAccess().lookupOrThrow(Registries.MOB_EFFECT);
			registry.get(rid).ifPresent(h -> entity.addEffect(new MobEffectInstance(h, dur, amp)));
		}
	}

	// ========================= PICKER =========================
	private void openPicker(int type) {
		// Resets the scroll, list and search text, then fills pickerItems from the mob effect
		// registry for type 0 or the attribute registry otherwise. Without a client level the
		// picker stays closed and the list stays empty.
		pickerType = type;
		pickerScroll = 0;
		pickerItems.clear();
		pickerSearch.setValue("");
		Minecraft mc = Minecraft.getInstance();
		if (mc.level == null) return;
		Registry<?> registry = mc.level.registryAccess().lookupOrThrow(type == 0 ? Registries.MOB_EFFECT : Registries.ATTRIBUTE);
		// Only ids are stored; the entry is looked up again in the registry when one is chosen.
		registry.listElementIds().forEach(id -> pickerItems.add(id.location()));
		pickerOpen = true;
	}

	/**
	 * Row geometry here (start 74 below guiTop, 12 pixel rows, visible count, scroll clamp) is
	 * repeated in mouseClicked, which does the hit test while the picker is open, so both must
	 * change together.
	 */
	private void renderPicker(GuiGraphics graphics, int mouseX, int mouseY) {
		int px = guiLeft + 10, py = guiTop + 40;
		int pw = guiW - 20, ph = guiH - 50;
		graphics.fill(px, py, px + pw, py + ph, 0xCC111111);
		graphics.drawCenteredString(font, pickerType == 0 ? "Select Effect" : "Select Attribute", guiLeft + guiW / 2, guiTop + 42, 0xFFFFFF00);

		ArrayList<ResourceLocation> filtered = new ArrayList<>();
		String search = pickerSearch.getValue().toLowerCase();
		for (ResourceLocation id : pickerItems) {
			// Case-insensitive substring match on either the path or the namespace; an empty
			// search keeps every id.
			if (!search.isEmpty() && !id.getPath().toLowerCase().contains(search) && !id.getNamespace().toLowerCase().contains(search))
				continue;
			filtered.add(id);
		}

		int listStartY = guiTop + 74;
		int listEndY = guiTop + guiH - 30;
		int availH = listEndY - listStartY;
		// Visible rows are (guiH - 104) / 12, so guiH 288 gives 15; at least one row is always
		// allowed.
		int maxVisible = Math.max(1, availH / 12);
		// Pulls the scroll back when the filtered list is shorter. With 10 matches and 15 visible
		// rows, 10 - 15 = -5, so the scroll becomes 0.
		if (pickerScroll > filtered.size() - maxVisible)
			pickerScroll = Math.max(0, filtered.size() - maxVisible);

		int y = listStartY;
		for (int i = pickerScroll; i < filtered.size() && (i - pickerScroll) < maxVisible; i++) {
			ResourceLocation id = filtered.get(i);
			String name = id.getNamespace() + ":" + id.getPath();
			boolean hover = mouseX >= guiLeft + 15 && mouseX <= guiLeft + guiW - 15 && mouseY >= y && mouseY <= y + 11;
			graphics.fill(guiLeft + 15, y, guiLeft + guiW - 15, y + 11, hover ? 0xFF666666 : 0xFF333333);
			graphics.drawString(font, name, guiLeft + 16, y + 1, 0xFFFFFFFF);
			addClickBox(guiLeft + 15, y, guiLeft + guiW - 15, y + 11, () -> {
				pickerOpen = false;
				if (pickerType == 0) addEffect(id);
				else addAttribute(id);
			});
			y += 12;
		}
		// Same rectangle that mouseClicked tests for Close: 40 wide, centered, 12 high, 25 pixels
		// above the panel bottom.
		drawButton(graphics, "Close", guiLeft + guiW / 2 - 20, guiTop + guiH - 25, 40, 12, 0xFFAA4444, mouseX, mouseY, () -> pickerOpen = false);
	}

	/**
	 * Adds the chosen effect with the amplifier and duration boxes, falling back to 0 and 100 as
	 * in setEffect. The add_effect payload is "id;amp;dur". The client entity gets the same
	 * instance from the local registry, so the row appears without a server round trip.
	 */
	private void addEffect(ResourceLocation id) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || mc.level == null) return;

		int amp;
		try { amp = Integer.parseInt(effectAmplifierBox.getValue()); } catch (Exception e) { amp = 0; }
		int dur;
		try { dur = Integer.parseInt(effectDurationBox.getValue()); } catch (Exception e) { dur = 100; }
		final int famp = amp, fdur = dur;

		var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "add_effect", id.toString() + ";" + famp + ";" + fdur, "");
		mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));

		// The id goes through its string form to build the registry lookup key.
		net.minecraft.resources.ResourceLocation rid = net.minecraft.resources.ResourceLocation.tryParse(id.toString());
		if (rid != null) {
			Registry<MobEffect> localRegistry = mc.level.registryAccess().lookupOrThrow(Registries.MOB_EFFECT);
			localRegistry.get(rid).ifPresent(h -> entity.addEffect(new MobEffectInstance(h, fdur, famp)));
		}
	}

	// ========================= ATTRIBUTES TAB =========================
	private void renderAttributesTab(GuiGraphics graphics, int mouseX, int mouseY, int contentY) {
		// Each row shows a value. It is the value this editor cached if there is one, otherwise
		// the entity's instance found by reflection, otherwise the attribute default, and 0 when
		// there is no level or registry entry.
		if (!pickerOpen) {
			graphics.drawString(font, "Value:", guiLeft + 5, contentY - 12, 0xFFAAAAAA);
			drawButton(graphics, "Add +", guiLeft + 90, contentY - 18, 40, 12, 0xFF4444AA, mouseX, mouseY, () -> openPicker(1));
			if (editingAttrId != null) {
				drawButton(graphics, "Set", guiLeft + 135, contentY - 18, 25, 12, 0xFF44AA44, mouseX, mouseY, () -> setAttributeValue(editingAttrId));
				drawButton(graphics, "Reset", guiLeft + 163, contentY - 18, 35, 12, 0xFFAA4444, mouseX, mouseY, () -> resetAttribute(editingAttrId));
			}
		}
		net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
		int y = contentY + 14;
		int maxVisible = (guiTop + guiH - y - 5) / 12;
		int i = 0;
		for (net.minecraft.resources.ResourceLocation attrRl : shownAttrs) {
			// i counts every id, drawn or not, and only ids inside the scroll window are drawn.
			// With attributesScroll 3 and 19 visible rows, ids 3 to 21 in set order are shown.
			if (i >= attributesScroll && (i - attributesScroll) < maxVisible) {
				double valForDisplay = 0;
				String attrKey = attrRl.toString();
				double totalVal;
				if (attrCache.containsKey(attrKey)) {
					totalVal = attrCache.get(attrKey);
				} else {
					if (mc.level != null) {
						net.minecraft.core.Registry<net.minecraft.world.entity.ai.attributes.Attribute> registry =
								mc.level.registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.ATTRIBUTE);
						net.minecraft.core.Holder.Reference<net.minecraft.world.entity.ai.attributes.Attribute> holder = registry.get(attrRl).orElse(null);
						if (holder != null) {
							net.minecraft.world.entity.ai.attributes.AttributeInstance inst = findAttributeInMap(holder);
							if (inst != null) valForDisplay = inst.getValue();
							else valForDisplay = holder.value().getDefaultValue();
						}
					}
					totalVal = valForDisplay;
				}
				// The value is formatted with two decimals.
				String text = attrRl.toString() + ": " + String.format("%.2f", totalVal);
				boolean isSelected = attrRl.toString().equals(editingAttrId);
				boolean hover = mouseX >= guiLeft + 5 && mouseX <= guiLeft + guiW - 25 && mouseY >= y && mouseY <= y + 11;
				int color = isSelected ? 0xFF555500 : (hover ? 0xFF555555 : 0xFF444444);
				graphics.fill(guiLeft + 5, y, guiLeft + guiW - 25, y + 11, color);
				graphics.drawString(font, text, guiLeft + 6, y + 1, 0xFFFFFFFF);
				if (!pickerOpen) {
					// Selecting a row copies its shown value into the value box and looks for the
					// matching synced instance. Clicking the selected row again clears the
					// selection.
					addClickBox(guiLeft + 5, y, guiLeft + guiW - 25, y + 11, () -> {
						if (editingAttrId != null && editingAttrId.equals(attrRl.toString())) {
							editingAttrId = null;
							editingAttrInstance = null;
						} else {
							editingAttrId = attrRl.toString();
							editingAttrInstance = null;
							for (var inst : entity.getAttributes().getAttributesToSync()) {
								net.minecraft.resources.ResourceLocation rl = inst.getAttribute().unwrapKey()
										.map(k -> k.location()).orElse(null);
								if (attrRl.equals(rl)) {
									editingAttrInstance = inst;
									break;
								}
							}
							// totalVal was captured when this frame was drawn, so the box gets the
							// value that was on screen at the click.
							attrValueBox.setValue(String.format("%.2f", totalVal));
						}
					});
					// X hides the attribute from the list, saves the shorter list and drops the
					// selection if it was this row; nothing is sent to the server.
					drawButton(graphics, "X", guiLeft + guiW - 25, y, 20, 11, 0xFFAA4444, mouseX, mouseY, () -> {
						shownAttrs.remove(attrRl);
						saveExtraAttrs();
						if (editingAttrId != null && editingAttrId.equals(attrRl.toString())) {
							editingAttrId = null;
							editingAttrInstance = null;
						}
					});
				}
				y += 12;
			}
			i++;
		}
	}

	/**
	 * Находит AttributeInstance сущности для holder: через рефлексию берёт первое
	 * поле-Map в AttributeMap и ищет в нём инстанс с тем же атрибутом.
	 */
	private net.minecraft.world.entity.ai.attributes.AttributeInstance findAttributeInMap(
			net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> holder) {
		try {
			net.minecraft.world.entity.ai.attributes.AttributeMap attrMap = entity.getAttributes();
			java.lang.reflect.Field f = null;
			Class<?> cl = attrMap.getClass();
			// Walks up from the runtime class and stops at the first class that declares any
			// Map-typed field. Any exception, including a map whose values are not attribute
			// instances, ends in null.
			while (cl != null && f == null) {
				for (java.lang.reflect.Field df : cl.getDeclaredFields()) {
					if (java.util.Map.class.isAssignableFrom(df.getType())) {
						f = df; break;
					}
				}
				if (f == null) cl = cl.getSuperclass();
			}
			if (f == null) return null;
			f.setAccessible(true);
			@SuppressWarnings("unchecked")
			java.util.Map<Object, net.minecraft.world.entity.ai.attributes.AttributeInstance> map =
					(java.util.Map<Object, net.minecraft.world.entity.ai.attributes.AttributeInstance>) f.get(attrMap);
			net.minecraft.world.entity.ai.attributes.Attribute attrValue = holder.value();
			for (java.util.Map.Entry<Object, net.minecraft.world.entity.ai.attributes.AttributeInstance> e : map.entrySet()) {
				// Matches by identity of the Attribute object, not by map key, so it does not
				// depend on what type the map uses as keys.
				if (e.getValue().getAttribute().value() == attrValue) {
					return e.getValue();
				}
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	/**
	 * Находит или создаёт AttributeInstance для holder.
	 * Если инстанс отсутствует — создаёт через рефлексию.
	 * Возвращает реальный инстанс из карты сущности.
	 */
	private net.minecraft.world.entity.ai.attributes.AttributeInstance resolveAttributeInstance(
			net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> holder) {
		// Сначала ищем уже существующий инстанс в карте сущности
		net.minecraft.world.entity.ai.attributes.AttributeInstance inst = findAttributeInMap(holder);
		if (inst != null) return inst;

		// Если не нашли — создаём новый
		try {
			// 1) Получаем map и reflection field для put
			net.minecraft.world.entity.ai.attributes.AttributeMap attrMap = entity.getAttributes();
			// The field search repeats findAttributeInMap because this method needs the map
			// reference itself in order to put into it.
			java.lang.reflect.Field f = null;
			Class<?> cl = attrMap.getClass();
			while (cl != null && f == null) {
				for (java.lang.reflect.Field df : cl.getDeclaredFields()) {
					if (java.util.Map.class.isAssignableFrom(df.getType())) {
						f = df; break;
					}
				}
				if (f == null) cl = cl.getSuperclass();
			}
			if (f == null) return null;
			f.setAccessible(true);
			@SuppressWarnings("unchecked")
			java.util.Map<Object, net.minecraft.world.entity.ai.attributes.AttributeInstance> map =
					(java.util.Map<Object, net.minecraft.world.entity.ai.attributes.AttributeInstance>) f.get(attrMap);

			// 2) Создаём AttributeInstance через рефлексию
			inst = createAttributeInstanceClient(entity, holder);
			// A new instance starts at the attribute default and is stored under the holder. Later
			// calls find it through findAttributeInMap, which matches by attribute value.
			if (inst == null) return null;

			// 3) Выставляем defaultValue
			inst.setBaseValue(holder.value().getDefaultValue());

			// 4) Пихаем в map
			map.put(holder, inst);
			return inst;
		} catch (Exception ignored) {}
		return null;
	}

	/** Создание AttributeInstance на клиенте, с рефлексией. */
	private static net.minecraft.world.entity.ai.attributes.AttributeInstance createAttributeInstanceClient(
			net.minecraft.world.entity.LivingEntity entity,
			net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> holder) {
		// Сначала пробуем метод createAttribute или createInstance
		try {
			// Three attempts, in order: AttributeMap methods named createAttribute or
			// createInstance that take a Holder, then any declared method that takes one Holder
			// and returns AttributeInstance, then the AttributeInstance(Holder, Consumer)
			// constructor. The first non-null instance wins.
			net.minecraft.world.entity.ai.attributes.AttributeMap attrMap = entity.getAttributes();
			for (String name : new String[]{"createAttribute", "createInstance"}) {
				try {
					java.lang.reflect.Method m = net.minecraft.world.entity.ai.attributes.AttributeMap.class
							.getDeclaredMethod(name, net.minecraft.core.Holder.class);
					m.setAccessible(true);
					Object result = m.invoke(attrMap, holder);
					if (result instanceof net.minecraft.world.entity.ai.attributes.AttributeInstance inst)
						return inst;
				} catch (NoSuchMethodException ignored) {}
			}
			// Ищем любой метод в AttributeMap, возвращающий AttributeInstance, принимающий Holder
			for (java.lang.reflect.Method m : net.minecraft.world.entity.ai.attributes.AttributeMap.class.getDeclaredMethods()) {
				// Parameter and return types must be exactly Holder and AttributeInstance;
				// subtypes do not match.
				if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == net.minecraft.core.Holder.class
						&& m.getReturnType() == net.minecraft.world.entity.ai.attributes.AttributeInstance.class) {
					m.setAccessible(true);
					Object result = m.invoke(attrMap, holder);
					if (result instanceof net.minecraft.world.entity.ai.attributes.AttributeInstance inst)
						return inst;
				}
			}
		} catch (Exception ignored) {}

		// Пробуем конструктор AttributeInstance(Holder, Consumer)
		try {
			net.minecraft.world.entity.ai.attributes.AttributeMap attrMap = entity.getAttributes();
			// Ищем метод onAttributeModified в AttributeMap
			java.lang.reflect.Method onUpdateMethod = net.minecraft.world.entity.ai.attributes.AttributeMap.class
					.getDeclaredMethod("onAttributeModified", net.minecraft.world.entity.ai.attributes.AttributeInstance.class);
			onUpdateMethod.setAccessible(true);
			// The callback handed to the new instance forwards its changes to onAttributeModified
			// on the entity's map; errors inside it are swallowed.
			java.util.function.Consumer<net.minecraft.world.entity.ai.attributes.AttributeInstance> onUpdate = inst -> {
				try { onUpdateMethod.invoke(attrMap, inst); } catch (Exception ignored) {}
			};
			java.lang.reflect.Constructor<net.minecraft.world.entity.ai.attributes.AttributeInstance> ctor =
					net.minecraft.world.entity.ai.attributes.AttributeInstance.class
					.getDeclaredConstructor(
							net.minecraft.core.Holder.class,
							java.util.function.Consumer.class);
			ctor.setAccessible(true);
			// The constructed instance is not put into any map here; resolveAttributeInstance does
			// that.
			return ctor.newInstance(holder, onUpdate);
		} catch (Exception ignored) {}
		return null;
	}


	/**
	 * Text in the value box that does not parse aborts before any change. The cache is written
	 * first so the row shows the new value even when no client instance can be resolved; the
	 * server gets "id;value", with 40 sent as "40.0".
	 */
	private void setAttributeValue(String attrId) {
		double val;
		try { val = Double.parseDouble(attrValueBox.getValue()); } catch (Exception e) { return; }
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;

		attrCache.put(attrId, val);  // сохраняем значение в клиентский кэш
		var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "set_attribute", attrId + ";" + val, "");
		mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));

		if (mc.level != null) {
			net.minecraft.core.Registry<net.minecraft.world.entity.ai.attributes.Attribute> registry =
					mc.level.registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.ATTRIBUTE);
			registry.get(net.minecraft.resources.ResourceLocation.tryParse(attrId)).ifPresent(holder -> {
				// Ищем реальный инстанс клиента и выставляем значение без ограничения диапазона.
				net.minecraft.world.entity.ai.attributes.AttributeInstance inst = resolveAttributeInstance(holder);
				if (inst != null) Mobeditorwandfunktion.setBaseValueUnclamped(inst, val);
			});
		}
	}

	/**
	 * Sends reset_attribute with the bare id and clears the selection before the local update, so
	 * Set and Reset disappear on the next frame. Locally both the cache and the instance return to
	 * the attribute default, using the normal setBaseValue rather than the unclamped setter that
	 * Set uses.
	 */
	private void resetAttribute(String attrId) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;

		var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "reset_attribute", attrId, "");
		mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));

		editingAttrId = null;
		editingAttrInstance = null;
		if (mc.level != null) {
			net.minecraft.core.Registry<net.minecraft.world.entity.ai.attributes.Attribute> registry =
					mc.level.registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.ATTRIBUTE);
			registry.get(net.minecraft.resources.ResourceLocation.tryParse(attrId)).ifPresent(holder -> {
				attrCache.put(attrId, holder.value().getDefaultValue());  // сброс значения до дефолтного
				// Ищем реальный инстанс и сбрасываем на defaultValue.
				net.minecraft.world.entity.ai.attributes.AttributeInstance inst = resolveAttributeInstance(holder);
				if (inst != null) inst.setBaseValue(holder.value().getDefaultValue());
			});
		}
	}

	/**
	 * The list is updated and saved before the player check, so it persists even without a local
	 * player. The starting value comes from the value box, 0.0 if it does not parse, and is cached
	 * and sent as add_attribute "id;value".
	 */
	private void addAttribute(net.minecraft.resources.ResourceLocation id) {
		shownAttrs.add(id);
		saveExtraAttrs();
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;

		double val = 0.0;
		try { val = Double.parseDouble(attrValueBox.getValue()); } catch (Exception ignored) {}
		attrCache.put(id.toString(), val);  // сохраняем начальное значение атрибута
		var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "add_attribute", id.toString() + ";" + val, "");
		mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));

		// Если у сущности на клиенте уже есть такой атрибут — сразу выставляем ему значение.
		for (var inst : entity.getAttributes().getAttributesToSync()) {
			// Only an instance the entity already syncs is updated locally, matched by its
			// registered name string against the id's toString form; none is created here.
			String name = inst.getAttribute().getRegisteredName();
			if (name != null && name.equals(id.toString())) {
				Mobeditorwandfunktion.setBaseValueUnclamped(inst, val);
				break;
			}
		}
	}

	/** Сохраняет список показанных атрибутов в persistent data сущности. */
	private void saveExtraAttrs() {
		// Writes to the client copy's persistent data; with no level loaded nothing is saved.
		net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
		if (mc.level == null) return;
		var tag = entity.getPersistentData();
		// An empty set removes the key, so the next editor opened on this entity falls back to its
		// synced attributes.
		if (shownAttrs.isEmpty()) {
			tag.remove("mobeditor_extra_attrs");
		} else {
			java.util.ArrayList<String> parts = new java.util.ArrayList<>();
			for (net.minecraft.resources.ResourceLocation rl : shownAttrs) parts.add(rl.toString());
			tag.putString("mobeditor_extra_attrs", String.join(",", parts));
		}
	}

	// ========================= INVENTORY TAB =========================
	private void renderInventoryTab(GuiGraphics graphics, int mouseX, int mouseY, int contentY) {
		// Shows the local player's 36 main inventory slots as a 9 by 4 source grid, and the
		// entity's six equipment slots as targets. Without a local player the tab draws nothing
		// and registers no boxes.
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;
		int slotSize = 18;
		int cols = 9, rows = 4;
		int startX = guiLeft + 10;
		int invY = contentY;
		graphics.drawString(font, "Player Inventory:", guiLeft + 5, invY, 0xFFFFFFFF);
		invY += 12;
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				// Indices run row by row: row 2, column 3 gives 2 * 9 + 3 = 21. The top row
				// therefore holds indices 0 to 8, which the player inventory uses for the hotbar.
				int idx = row * cols + col;
				int x = startX + col * slotSize, y = invY + row * slotSize;
				boolean hover = mouseX >= x && mouseX <= x + slotSize && mouseY >= y && mouseY <= y + slotSize;
				int color = (idx == selectedInventorySlot) ? 0xFF888800 : (hover ? 0xFF666666 : 0xFF555555);
				graphics.fill(x, y, x + slotSize, y + slotSize, color);
				graphics.fill(x, y, x + slotSize, y + 1, 0xFFFFFFFF);
				graphics.fill(x, y, x + 1, y + slotSize, 0xFFFFFFFF);
				graphics.fill(x + slotSize - 1, y, x + slotSize, y + slotSize, 0xFFFFFFFF);
				graphics.fill(x, y + slotSize - 1, x + slotSize, y + slotSize, 0xFFFFFFFF);
				ItemStack stack = mc.player.getInventory().getItem(idx);
				if (!stack.isEmpty()) graphics.renderItem(stack, x + 1, y + 1);
				// Clicking a slot selects it even if it is empty; emptiness is checked only when
				// equipping.
				addClickBox(x, y, x + slotSize, y + slotSize, () -> selectedInventorySlot = idx);
			}
		}
		// The equipment list starts 4 pixels below the grid, with rows 19 pixels apart.
		int equipY = invY + rows * slotSize + 4;
		graphics.drawString(font, "Equipment:", guiLeft + 5, equipY, 0xFFFFFFFF);
		equipY += 12;
		EquipmentSlot[] slots = { EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };
		String[] labels = { "Main Hand", "Off Hand", "Helmet", "Chestplate", "Leggings", "Boots" };
		for (int i = 0; i < slots.length; i++) {
			int x = guiLeft + 10, y = equipY + i * (slotSize + 1);
			ItemStack currentStack = entity.getItemBySlot(slots[i]);
			boolean hover = mouseX >= x && mouseX <= x + slotSize && mouseY >= y && mouseY <= y + slotSize;
			graphics.fill(x, y, x + slotSize, y + slotSize, hover ? 0xFF666666 : 0xFF444444);
			graphics.fill(x, y, x + slotSize, y + 1, 0xFFFFFFFF);
			graphics.fill(x, y, x + 1, y + slotSize, 0xFFFFFFFF);
			graphics.fill(x + slotSize - 1, y, x + slotSize, y + slotSize, 0xFFFFFFFF);
			graphics.fill(x, y + slotSize - 1, x + slotSize, y + slotSize, 0xFFFFFFFF);
			if (!currentStack.isEmpty()) graphics.renderItem(currentStack, x + 1, y + 1);
			graphics.drawString(font, labels[i], x + slotSize + 4, y + 4, 0xFFCCCCCC);
			final var eslot = slots[i];
			// Equipping needs a selected, non-empty stack. Hands accept any item, while armor
			// slots accept only what canEquip allows for this entity. The stack is encoded with
			// ItemStack.CODEC into NBT text with registry-aware ops and sent beside "SLOT;itemId",
			// such as "HEAD;minecraft:iron_helmet"; getOrThrow raises IllegalStateException if
			// encoding fails.
			addClickBox(x, y, x + slotSize, y + slotSize, () -> {
				if (selectedInventorySlot >= 0) {
					ItemStack selectedStack = mc.player.getInventory().getItem(selectedInventorySlot);
					if (!selectedStack.isEmpty() && (eslot == EquipmentSlot.MAINHAND || eslot == EquipmentSlot.OFFHAND || selectedStack.canEquip(eslot, entity))) {
						net.minecraft.resources.ResourceLocation itemId = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(selectedStack.getItem());
						String tagStr = "";
						if (mc.level != null) {
							var ops = mc.level.registryAccess().createSerializationContext(net.minecraft.nbt.NbtOps.INSTANCE);
							tagStr = net.minecraft.world.item.ItemStack.CODEC.encodeStart(ops, selectedStack).getOrThrow(IllegalStateException::new).toString();
						}
						var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "set_equipment", eslot.name() + ";" + itemId, tagStr);
						mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));
						// The entity receives a copy, so the player's stack is not shared with it.
						entity.setItemSlot(eslot, selectedStack.copy());
					}
				}
			});
			// X sends clear_equipment with just the slot name and empties the slot on the client.
			drawButton(graphics, "X", x + slotSize + 85, y, 14, slotSize, 0xFFAA4444, mouseX, mouseY, () -> {
				var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "clear_equipment", eslot.name(), "");
				mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));
				entity.setItemSlot(eslot, ItemStack.EMPTY);
			});
		}
	}

	// ========================= GROUP TAB =========================
	private void renderGroupTab(GuiGraphics graphics, int mouseX, int mouseY, int contentY) {
		// Draws the 16 colors as a 4 by 4 grid of 26 pixel cells with 3 pixel gaps, outlined in
		// white for the current color and in gray for a hovered one.
		graphics.drawString(font, "Group Color:", guiLeft + 5, contentY, 0xFFFFFFFF);
		graphics.drawString(font, "Mobs with same color", guiLeft + 5, contentY + 12, 0xFFAAAAAA);
		graphics.drawString(font, "fight together.", guiLeft + 5, contentY + 22, 0xFFAAAAAA);

		int cols = 4;
		int cellSize = 26;
		int gap = 3;
		int gridStartX = guiLeft + 10;
		int gridStartY = contentY + 36;

		for (int i = 0; i < GROUP_COLORS.length; i++) {
			int row = i / cols;
			int col = i % cols;
			// Index 5 lands in row 1, column 1, 29 pixels right and 29 pixels down from the grid
			// start.
			int x = gridStartX + col * (cellSize + gap);
			int y = gridStartY + row * (cellSize + gap);
			boolean hover = mouseX >= x && mouseX <= x + cellSize && mouseY >= y && mouseY <= y + cellSize;
			boolean isCurrent = currentGroupColor == GROUP_COLORS[i];

			// Colors are stored without alpha; OR-ing 0xFF000000 makes the fill opaque.
			graphics.fill(x, y, x + cellSize, y + cellSize, GROUP_COLORS[i] | 0xFF000000);
			if (isCurrent) {
				graphics.fill(x - 1, y - 1, x + cellSize + 1, y + 1, 0xFFFFFFFF);
				graphics.fill(x - 1, y - 1, x + 1, y + cellSize + 1, 0xFFFFFFFF);
				graphics.fill(x + cellSize, y - 1, x + cellSize + 1, y + cellSize + 1, 0xFFFFFFFF);
				graphics.fill(x - 1, y + cellSize, x + cellSize + 1, y + cellSize + 1, 0xFFFFFFFF);
			} else if (hover) {
				graphics.fill(x - 1, y - 1, x + cellSize + 1, y + 1, 0xFF888888);
				graphics.fill(x - 1, y - 1, x + 1, y + cellSize + 1, 0xFF888888);
				graphics.fill(x + cellSize, y - 1, x + cellSize + 1, y + cellSize + 1, 0xFF888888);
				graphics.fill(x - 1, y + cellSize, x + cellSize + 1, y + cellSize + 1, 0xFF888888);
			}

			final int color = GROUP_COLORS[i];
			// The highlight changes at once, and set_group carries the color as a decimal string:
			// 0x55FF55 is sent as "5635925". Nothing is sent without a connection.
			addClickBox(x, y, x + cellSize, y + cellSize, () -> {
				currentGroupColor = color;
				var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "set_group", String.valueOf(color), "");
				Minecraft mc = Minecraft.getInstance();
				if (mc.getConnection() != null)
					mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));
			});
		}

		// Buttons start below the whole grid: 16 / 4 = 4 rows of 29 pixels plus 8, which is 124
		// pixels under the grid start.
		int buttonY = gridStartY + (GROUP_COLORS.length / cols) * (cellSize + gap) + 8;
		drawButton(graphics, "Remove Group", guiLeft + 10, buttonY, 100, 14, 0xFFAA4444,
				mouseX, mouseY, () -> {
					// -1 marks no group on the client, and remove_group goes out with an empty
					// payload.
					currentGroupColor = -1;
					var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "remove_group", "", "");
					Minecraft mc = Minecraft.getInstance();
					if (mc.getConnection() != null)
						mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));
				});
		drawButton(graphics, "Apply to all nearby", guiLeft + 120, buttonY, 120, 14, 0xFF44AA44,
				mouseX, mouseY, () -> {
					// Sends the current color for nearby mobs; nothing is sent while no color is
					// chosen (-1).
					var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "set_group_all", String.valueOf(currentGroupColor), "");
					Minecraft mc = Minecraft.getInstance();
					if (mc.getConnection() != null && currentGroupColor != -1) {
						mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));
					}
				});
		drawButton(graphics, "Remove all nearby groups", guiLeft + 10, buttonY + 20, 150, 14, 0xFFAA4444,
				mouseX, mouseY, () -> {
					// Sends remove_group_all with an empty payload and leaves the local highlight
					// unchanged.
					var pkt = new net.mcreator.mobbattlemod.network.C2SMobEditPacket(entityId, "remove_group_all", "", "");
					Minecraft mc = Minecraft.getInstance();
					if (mc.getConnection() != null) {
						mc.getConnection().send(new net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket(pkt));
					}
				});
	}

	// ========================= INPUT =========================
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// With the picker open, only picker rows and Close are handled here, using the same
		// filtered list and geometry that renderPicker drew. Other clicks go to Screen so the
		// search box can take focus, and choosing a row closes the picker before the add runs.
		if (pickerOpen) {
			int listStartY = guiTop + 74;
			int listEndY = guiTop + guiH - 30;
			int availH = listEndY - listStartY;
			int maxVisible = Math.max(1, availH / 12);
			ArrayList<ResourceLocation> filtered = new ArrayList<>();
			String search = pickerSearch.getValue().toLowerCase();
			for (ResourceLocation id : pickerItems) {
				if (!search.isEmpty() && !id.getPath().toLowerCase().contains(search) && !id.getNamespace().toLowerCase().contains(search)) continue;
				filtered.add(id);
			}
			if (pickerScroll > filtered.size() - maxVisible) pickerScroll = Math.max(0, filtered.size() - maxVisible);
			int y = listStartY;
			for (int i = pickerScroll; i < filtered.size() && (i - pickerScroll) < maxVisible; i++) {
				if (mouseX >= guiLeft + 15 && mouseX <= guiLeft + guiW - 15 && mouseY >= y && mouseY <= y + 11) {
					ResourceLocation fid = filtered.get(i);
					pickerOpen = false;
					if (pickerType == 0) addEffect(fid);
					else addAttribute(fid);
					return true;
				}
				y += 12;
			}
			// Matches the Close button rectangle: guiW / 2 plus or minus 20 across, from 25 to 13
			// pixels above the panel bottom.
			if (mouseX >= guiLeft + guiW / 2 - 20 && mouseX <= guiLeft + guiW / 2 + 20 && mouseY >= guiTop + guiH - 25 && mouseY <= guiTop + guiH - 13) {
				pickerOpen = false;
				return true;
			}
			return super.mouseClicked(mouseX, mouseY, button);
		}
		// Otherwise the boxes from the last frame are tested in registration order, tabs first,
		// then tab content, and the first hit runs. Clicks outside every box reach Screen and the
		// edit boxes.
		for (int i = 0; i < clickBoxes.size(); i++) {
			int[] box = clickBoxes.get(i);
			if (mouseX >= box[0] && mouseX <= box[2] && mouseY >= box[1] && mouseY <= box[3]) {
				clickActions.get(i).run();
				return true;
			}
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		// A positive scrollY (wheel up) moves toward the top. The value is truncated, so a 0.5
		// step changes nothing. Picker scroll is kept in 0 to pickerItems.size() - 1 and clamped
		// again by renderPicker against the filtered list.
		if (pickerOpen) {
			pickerScroll = Math.max(0, Math.min(pickerItems.size() - 1, pickerScroll - (int) scrollY));
			return true;
		}
		// Tab lists are only kept at or above 0; past the end their loops simply draw no rows.
		if (currentTab == 0) effectsScroll = Math.max(0, effectsScroll - (int) scrollY);
		else if (currentTab == 1) attributesScroll = Math.max(0, attributesScroll - (int) scrollY);
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

	/**
	 * Delegates to Screen, which routes keys to the focused edit box and handles Escape.
	 */
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	/**
	 * Typed characters reach the focused box, where the filters set in init decide what is
	 * accepted.
	 */
	@Override
	public boolean charTyped(char codePoint, int modifiers) {
		return super.charTyped(codePoint, modifiers);
	}
}
