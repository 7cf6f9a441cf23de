/*
 * Drives the magic distillery end to end in a single-player session. Each test places the block
 * and opens its menu by pressing use, then acts only through the client with button ids, slot
 * clicks and screen mouse events, and checks both the server menu and the client menu. Setup swaps
 * in a game mode that records every button id before forwarding it, so the screen test can assert
 * exactly what was sent. Every helper that sends input or changes levels ends with a tick, and the
 * assertions that follow rely on it to see the result. Rendering is checked by extracting one
 * frame into a list of drawn elements and picking the rows and the button out of it. The last test
 * follows the block's resource files from blockstate to model, texture, loot table and pickaxe
 * tag.
 */
package com.cynovo.distillery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.client.SingleplayerSession;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MagicDistilleryTest {
	/**
	 * Menu slot index of player inventory slot 0: the pickup test fills inventory slots 0 to 3 and
	 * reaches them as HOTBAR to HOTBAR + 3.
	 */
	private static final int HOTBAR = 33;
	/**
	 * Filled in send order by the game mode installed in setup, and checked only by the screen
	 * test.
	 */
	private final List<Integer> sentButtons = new ArrayList<>();
	private SingleplayerSession session;
	private Container distillery;
	private MagicDistilleryMenu server;
	private MagicDistilleryMenu client;
	private MagicDistilleryScreen screen;

	@BeforeAll
	static void load() {
		StandInLoader.bootstrap();
	}

	/** Looking down at a floor block, places the distillery with the use key, opens it with the use key, and records the button ids the client sends. */
	@BeforeEach
	void placeAndOpen() {
		session = SingleplayerSession.open();
		BlockPos floor = new BlockPos(0, -1, 2);
		session.level.setBlock(floor, Blocks.STONE.defaultBlockState());
		session.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MagicDistilleryContent.ITEM));
		// Pitches the view down so the player's look ray lands on the stone at floor; the
		// assertion after the first use press confirms the distillery appears on top of it.
		session.client.player.setXRot(33.0F);
		session.tick();
		pressUse();
		assertSame(MagicDistilleryContent.BLOCK, session.client.level.getBlockState(floor.above()).getBlock());
		// The second use press is aimed at the placed distillery and opens its menu on both sides.
		pressUse();
		distillery = (Container) session.level.getBlockEntity(floor.above());
		server = (MagicDistilleryMenu) session.player.containerMenu;
		screen = assertInstanceOf(MagicDistilleryScreen.class, session.client.screen);
		client = screen.getMenu();
		// A matching container id shows the screen belongs to the menu the server just opened.
		assertEquals(server.containerId, client.containerId);
		// Replaces the client's game mode so each button id is recorded and still forwarded
		// through the superclass; both press() and the screen's own clicks go through it.
		session.client.gameMode = new MultiPlayerGameMode(session.client.getConnection()) {
			@Override
			public void handleInventoryButtonClick(int containerId, int buttonId) {
				sentButtons.add(buttonId);
				super.handleInventoryButtonClick(containerId, buttonId);
			}
		};
	}

	/**
	 * Three refused extractions (nothing selected, inputs changed after selecting, too few
	 * levels), then a paid one, a save and reload of the block entity, a refusal while the outputs
	 * are full, and a creative extraction.
	 */
	@Test
	void extractsTheSelectedEnchantmentAndRefusesOtherwise() {
		// The inner call adds Unbreaking II and the outer one Sharpness III to the same sword,
		// since enchant changes its stack and returns it.
		distillery.setItem(MagicDistilleryMenu.SLOT_ITEM, enchant(enchant(new ItemStack(Items.DIAMOND_SWORD), Enchantments.UNBREAKING, 2), Enchantments.SHARPNESS, 3));
		distillery.setItem(MagicDistilleryMenu.SLOT_BOOK, new ItemStack(Items.BOOK, 2));
		levels(5);
		// Each entry prints as full name plus cost; here the costs match the levels, 3 and 2.
		assertEquals(List.of("Sharpness III 3", "Unbreaking II 2"), client.getAvailableEnchantments().stream()
				.map(entry -> Enchantment.getFullname(entry.enchantment(), entry.level()).getString() + " " + entry.cost()).toList());
		// Nothing is selected yet, so this first extract is refused.
		press(MagicDistilleryMenu.BUTTON_EXTRACT);
		// Index 0 is Sharpness III: the preview book carries it and the preview item keeps only
		// Unbreaking II.
		press(0);
		assertEquals(List.of("Sharpness III"), names(client.getPreviewBook().get(DataComponents.STORED_ENCHANTMENTS)));
		assertEquals(List.of("Unbreaking II"), names(client.getPreviewItem().get(DataComponents.ENCHANTMENTS)));
		// Changing the book count after selecting makes the next extract the inputs-changed
		// refusal.
		distillery.setItem(MagicDistilleryMenu.SLOT_BOOK, new ItemStack(Items.BOOK, 3));
		press(MagicDistilleryMenu.BUTTON_EXTRACT);
		// Two levels against a cost of 3: after reselecting, the frame shows the row sprite and
		// the extract button as disabled.
		levels(2);
		press(0);
		List<Drawn> frame = frame();
		assertTrue(drawn(frame, "sprite").get(0).id().getPath().endsWith("enchantment_slot_disabled"));
		assertEquals("widget/button_disabled", button(frame).id().getPath());
		press(MagicDistilleryMenu.BUTTON_EXTRACT);
		assertFalse(server.hasCommittedOutputs(), "no selection, inputs changed, too few levels: all refused");
		// Still 2 levels, so none of the refusals charged anything.
		assertEquals(2, session.player.experienceLevel);

		// With 5 levels the same selection goes through: 5 - 3 leaves 2 levels on the client, the
		// sword is taken, and 1 of the 3 books is used.
		levels(5);
		press(0);
		press(MagicDistilleryMenu.BUTTON_EXTRACT);
		assertEquals(2, session.client.player.experienceLevel);
		assertTrue(client.getSlot(MagicDistilleryMenu.SLOT_ITEM).getItem().isEmpty());
		assertEquals(2, client.getSlot(MagicDistilleryMenu.SLOT_BOOK).getItem().getCount());
		assertEquals(List.of("Sharpness III"), names(client.getSlot(MagicDistilleryMenu.SLOT_BOOK_OUTPUT).getItem().get(DataComponents.STORED_ENCHANTMENTS)));
		assertEquals(List.of("Unbreaking II"), names(client.getSlot(MagicDistilleryMenu.SLOT_ITEM_OUTPUT).getItem().get(DataComponents.ENCHANTMENTS)));
		// Refills the input slot so the save below covers a non-empty input as well as both
		// outputs.
		distillery.setItem(MagicDistilleryMenu.SLOT_ITEM, new ItemStack(Items.IRON_SWORD));
		BlockEntity placed = (BlockEntity) distillery;
		TagValueOutput saved = TagValueOutput.create();
		placed.saveWithoutMetadata(saved);
		MagicDistilleryBlockEntity loaded = new MagicDistilleryBlockEntity(placed.getBlockPos(), placed.getBlockState());
		loaded.loadWithComponents(TagValueInput.create(ProblemReporter.DISCARDING, session.level.registryAccess(), saved.buildResult()));
		// Every slot from SLOT_ITEM to SLOT_ITEM_OUTPUT of the reloaded block entity must print
		// the same as the live one.
		for (int slot = MagicDistilleryMenu.SLOT_ITEM; slot <= MagicDistilleryMenu.SLOT_ITEM_OUTPUT; slot++) {
			assertEquals(distillery.getItem(slot).toString(), loaded.getItem(slot).toString());
		}

		// Both outputs still hold the last result, so this extraction is refused and the books
		// stay at 2.
		distillery.setItem(MagicDistilleryMenu.SLOT_ITEM, enchant(new ItemStack(Items.IRON_SWORD), Enchantments.SHARPNESS, 2));
		press(0);
		press(MagicDistilleryMenu.BUTTON_EXTRACT);
		assertEquals(2, client.getSlot(MagicDistilleryMenu.SLOT_BOOK).getItem().getCount(), "outputs occupied: refused");
		distillery.setItem(MagicDistilleryMenu.SLOT_BOOK_OUTPUT, ItemStack.EMPTY);
		distillery.setItem(MagicDistilleryMenu.SLOT_ITEM_OUTPUT, ItemStack.EMPTY);
		// With the outputs cleared and creative mode on, Sharpness II is extracted with only 1
		// level, and the level stays 1.
		session.player.setGameMode(GameType.CREATIVE);
		levels(1);
		press(0);
		press(MagicDistilleryMenu.BUTTON_EXTRACT);
		assertEquals(List.of("Sharpness II"), names(client.getSlot(MagicDistilleryMenu.SLOT_BOOK_OUTPUT).getItem().get(DataComponents.STORED_ENCHANTMENTS)));
		assertEquals(1, session.player.experienceLevel);
	}

	/**
	 * An enchanted book and an unenchanted sword are kept out of the input slot by both placing
	 * and shift-clicking. The preview slot gives nothing away, and shift-clicking the outputs
	 * moves them into the inventory.
	 */
	@Test
	void keepsItsSlotRulesOnPickupAndShiftClick() {
		ItemStack book = EnchantmentHelper.createBook(new EnchantmentInstance(holder(Enchantments.SHARPNESS), 1));
		List<ItemStack> hotbar = List.of(book, new ItemStack(Items.IRON_SWORD),
				enchant(new ItemStack(Items.DIAMOND_SWORD), Enchantments.SHARPNESS, 2), new ItemStack(Items.BOOK, 2));
		for (int slot = 0; slot < hotbar.size(); slot++) {
			session.player.getInventory().setItem(slot, hotbar.get(slot));
		}
		// HOTBAR holds the enchanted book and HOTBAR + 1 the plain iron sword; each is picked up,
		// dropped on the input slot, taken back, then shift-clicked, and must stay where it was.
		for (int refused = HOTBAR; refused <= HOTBAR + 1; refused++) {
			click(refused, ClickType.PICKUP);
			click(MagicDistilleryMenu.SLOT_ITEM, ClickType.PICKUP);
			assertFalse(client.getSlot(MagicDistilleryMenu.SLOT_ITEM).hasItem());
			click(refused, ClickType.PICKUP);
			click(refused, ClickType.QUICK_MOVE);
			assertTrue(client.getSlot(refused).hasItem());
		}
		// Shift-clicking sends the enchanted diamond sword to the input slot and the two books to
		// the book slot.
		click(HOTBAR + 2, ClickType.QUICK_MOVE);
		click(HOTBAR + 3, ClickType.QUICK_MOVE);
		assertSame(Items.DIAMOND_SWORD, client.getSlot(MagicDistilleryMenu.SLOT_ITEM).getItem().getItem());
		assertEquals(2, client.getSlot(MagicDistilleryMenu.SLOT_BOOK).getItem().getCount());

		press(0);
		ItemStack preview = client.getPreviewBook().copy();
		assertSame(Items.ENCHANTED_BOOK, preview.getItem());
		// Neither a shift-click nor a pickup on the preview slot hands out its book: the preview
		// is unchanged and the server's cursor stays empty.
		click(MagicDistilleryMenu.SLOT_PREVIEW_BOOK, ClickType.QUICK_MOVE);
		click(MagicDistilleryMenu.SLOT_PREVIEW_BOOK, ClickType.PICKUP);
		assertTrue(ItemStack.isSameItemSameComponents(preview, client.getPreviewBook()));
		assertTrue(server.getCarried().isEmpty());

		session.player.setGameMode(GameType.CREATIVE);
		// Creative mode lets this extract go through with zero levels.
		press(MagicDistilleryMenu.BUTTON_EXTRACT);
		click(MagicDistilleryMenu.SLOT_BOOK_OUTPUT, ClickType.QUICK_MOVE);
		click(MagicDistilleryMenu.SLOT_ITEM_OUTPUT, ClickType.QUICK_MOVE);
		// The outputs land in inventory slots 8 and 7, the last hotbar slots, although slots 2 and
		// 3 were emptied earlier.
		assertSame(Items.ENCHANTED_BOOK, session.player.getInventory().getItem(8).getItem());
		assertSame(Items.DIAMOND_SWORD, session.player.getInventory().getItem(7).getItem());
		// With both outputs taken, nothing is left committed.
		assertFalse(client.hasCommittedOutputs());
	}

	@Test
	void screenScrollsRowsAndSendsTheClickedIndexAndExtract() {
		ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
		List.of(Enchantments.UNBREAKING, Enchantments.SMITE, Enchantments.SHARPNESS, Enchantments.POWER, Enchantments.FIRE_ASPECT,
				Enchantments.BANE_OF_ARTHROPODS).forEach(key -> enchant(sword, key, 1));
		distillery.setItem(MagicDistilleryMenu.SLOT_ITEM, sword);
		distillery.setItem(MagicDistilleryMenu.SLOT_BOOK, new ItemStack(Items.BOOK));
		levels(0);
		List<String> firstRows = new ArrayList<>();
		// Three notches down, then one up, each scrolled over the first visible row.
		for (double notch : new double[] {-1.0, -1.0, -1.0, 1.0}) {
			Drawn row = rowName(frame(), 0);
			assertTrue(screen.mouseScrolled(row.x(), row.y(), 0.0, notch));
			firstRows.add(rowName(frame(), 0).text());
		}
		assertEquals(List.of("Fire Aspect I", "Power I", "Power I", "Fire Aspect I"), firstRows);
		// With the list scrolled by one, visible row 1 is entry 2, and both menus agree on that
		// index.
		assertTrue(clickOn(rowName(frame(), 1)));
		assertEquals(2, server.getSelectedIndex());
		assertEquals(2, client.getSelectedIndex());

		// The screen does not handle the button click at zero levels; in creative the same click
		// is handled.
		assertFalse(clickOn(button(frame())), "one level short of the cost");
		session.player.setGameMode(GameType.CREATIVE);
		assertTrue(clickOn(button(frame())), "creative reaches the client's screen");
		// Only the row click and the creative extract were sent; the refused button click sent
		// nothing.
		assertEquals(List.of(2, MagicDistilleryMenu.BUTTON_EXTRACT), sentButtons);
		assertTrue(client.hasCommittedOutputs());
	}

	/** What the game looks up for the registered block: its model through the blockstate and item files, the model's texture, the drop and the tool. */
	@Test
	void blockFilesNameItsModelTextureDropAndTool() throws IOException {
		// The blockstate's empty-named variant and the item model file must name the same model.
		String model = json("assets/sundae_combat/blockstates/magic_distillery.json").getAsJsonObject("variants").getAsJsonObject("").get("model").getAsString();
		assertEquals(model, json("assets/sundae_combat/items/magic_distillery.json").getAsJsonObject("model").get("model").getAsString());
		// The model id's path selects the model file, and the path of its all texture must resolve
		// to a PNG on the classpath.
		String texture = json("assets/sundae_combat/models/" + Identifier.parse(model).getPath() + ".json").getAsJsonObject("textures").get("all").getAsString();
		assertNotNull(getClass().getClassLoader().getResource("assets/sundae_combat/textures/" + Identifier.parse(texture).getPath() + ".png"));
		// The first pool's first entry must drop the distillery by its id, and the pickaxe
		// mineable tag must list it.
		JsonObject pool = json("data/sundae_combat/loot_table/blocks/magic_distillery.json").getAsJsonArray("pools").get(0).getAsJsonObject();
		assertEquals(MagicDistilleryContent.ID.toString(), pool.getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString());
		assertTrue(json("data/minecraft/tags/block/mineable/pickaxe.json").getAsJsonArray("values").contains(new JsonPrimitive(MagicDistilleryContent.ID.toString())));
	}

	private JsonObject json(String resource) throws IOException {
		// Reads the resource from the test classpath as UTF-8; try-with-resources closes the
		// reader and its stream.
		try (Reader reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private void pressUse() {
		// Holds use down for one tick and releases it on the next, so each call is a single press.
		session.client.options.keyUse.setDown(true);
		session.tick();
		session.client.options.keyUse.setDown(false);
		session.tick();
	}

	private void levels(int levels) {
		// The level is set on the server player; the tick lets the menu and the client see it.
		session.player.experienceLevel = levels;
		session.tick();
	}

	private void press(int buttonId) {
		// Goes through the game mode installed in setup, so the id is recorded; the tick delivers
		// it.
		session.client.gameMode.handleInventoryButtonClick(client.containerId, buttonId);
		session.tick();
	}

	private void click(int slot, ClickType type) {
		session.client.gameMode.handleInventoryMouseClick(client.containerId, slot, 0, type, session.client.player);
		session.tick();
	}

	private boolean clickOn(Drawn drawn) {
		// Clicks one pixel inside the drawn element's top-left corner with button 0, and returns
		// whether the screen took the click.
		boolean handled = screen.mouseClicked(new MouseButtonEvent(drawn.x() + 1, drawn.y() + 1, 0), false);
		session.tick();
		return handled;
	}

	private List<Drawn> frame() {
		// A fresh extractor sized to the screen collects one frame's draw calls in order, with the
		// mouse at 0, 0.
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(screen.width, screen.height);
		screen.extractRenderState(graphics, 0, 0, 0.0F);
		return graphics.drawn;
	}

	private static List<Drawn> drawn(List<Drawn> frame, String kind) {
		return frame.stream().filter(drawn -> drawn.kind().equals(kind)).toList();
	}

	/** A visible row's name: each row draws its name, then its cost. */
	private static Drawn rowName(List<Drawn> frame, int row) {
		// Row 1's name is text element 2, and its cost is element 3.
		return drawn(frame, "text").get(2 * row);
	}

	private static Drawn button(List<Drawn> frame) {
		// Matches both the enabled and the disabled button sprite, since both paths start with
		// widget/button.
		return drawn(frame, "sprite").stream().filter(drawn -> drawn.id().getPath().startsWith("widget/button")).findFirst().orElseThrow();
	}

	private ItemStack enchant(ItemStack stack, ResourceKey<Enchantment> key, int level) {
		// Changes the stack in place and returns it, so calls can nest.
		EnchantmentHelper.updateEnchantments(stack, enchantments -> enchantments.set(holder(key), level));
		return stack;
	}

	private net.minecraft.core.Holder<Enchantment> holder(ResourceKey<Enchantment> key) {
		// Looks the key up in the server level's enchantment registry; an unknown key throws.
		return session.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
	}

	private static List<String> names(ItemEnchantments enchantments) {
		// Follows the component's key order, and each name includes its level in Roman numerals,
		// e.g. Sharpness at 3 gives Sharpness III.
		return enchantments.keySet().stream().map(holder -> Enchantment.getFullname(holder, enchantments.getLevel(holder)).getString()).toList();
	}
}
