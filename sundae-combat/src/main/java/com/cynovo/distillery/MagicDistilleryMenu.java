/*
 * Menu that lets a player split one chosen enchantment off an enchanted item onto a blank book,
 * paid for in experience levels, leaving the item without that enchantment. Button ids 0 to n-1
 * select an entry from a sorted list, store its index and cost in synced data slots, and fill two
 * hidden preview slots. BUTTON_EXTRACT then rechecks everything and writes the results into the
 * two output slots. Tracked copies of both inputs let any change to them clear the selection, so
 * extraction refuses a choice made against different inputs.
 */
package com.cynovo.distillery;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class MagicDistilleryMenu extends AbstractContainerMenu {
	/**
	 * Button id for extraction. clickMenuButton tests for it before treating any other id as an
	 * entry index.
	 */
	public static final int BUTTON_EXTRACT = 10_000;

	/**
	 * Indices 0 to 3 are distillery slots and 4 to 5 are the hidden previews, in the order the
	 * constructor adds them, so these values are also menu slot indices.
	 */
	public static final int SLOT_ITEM = 0;
	public static final int SLOT_BOOK = 1;
	public static final int SLOT_BOOK_OUTPUT = 2;
	public static final int SLOT_ITEM_OUTPUT = 3;
	public static final int SLOT_PREVIEW_BOOK = 4;
	public static final int SLOT_PREVIEW_ITEM = 5;

	/**
	 * The player inventory occupies menu indices 6 through 41.
	 */
	private static final int FIRST_PLAYER_SLOT = 6;
	private static final int PLAYER_SLOT_COUNT = 36;

	/**
	 * Synced to the client through data slots: the selected entry index (-1 when nothing is
	 * chosen) and that entry's cost.
	 */
	private static final int DATA_SELECTED_INDEX = 0;
	private static final int DATA_COST = 1;
	private static final int DATA_COUNT = 2;

	private final Container distillery;
	private final SimpleContainer preview = new SimpleContainer(2);
	private final ContainerData data;
	/**
	 * Copies of the inputs as last seen. They are compared against the live stacks to catch any
	 * change in item, components or count.
	 */
	private ItemStack trackedItemInput = ItemStack.EMPTY;
	private ItemStack trackedBookInput = ItemStack.EMPTY;

	/**
	 * Client-side constructor. The position is unused, and server slot sync fills the empty
	 * container.
	 */
	public MagicDistilleryMenu(int containerId, Inventory playerInventory, BlockPos ignoredPos) {
		this(containerId, playerInventory, new SimpleContainer(4));
	}

	public MagicDistilleryMenu(int containerId, Inventory playerInventory, Container distillery) {
		this(containerId, playerInventory, distillery, new SimpleContainerData(DATA_COUNT));
	}

	private MagicDistilleryMenu(int containerId, Inventory playerInventory, Container distillery, ContainerData data) {
		super(MagicDistilleryContent.MENU_TYPE, containerId);
		// Fails at construction unless the container offers at least four slots and the data holds
		// two values.
		checkContainerSize(distillery, 4);
		checkContainerDataCount(data, DATA_COUNT);
		this.distillery = distillery;
		this.data = data;
		data.set(DATA_SELECTED_INDEX, -1);

		addSlot(new EnchantedItemInputSlot(distillery, SLOT_ITEM, 10, 36));
		addSlot(new BookInputSlot(distillery, SLOT_BOOK, 10, 65));
		addSlot(new OutputSlot(distillery, SLOT_BOOK_OUTPUT, 57, 118));
		addSlot(new OutputSlot(distillery, SLOT_ITEM_OUTPUT, 93, 118));
		addSlot(new PreviewSlot(preview, 0));
		addSlot(new PreviewSlot(preview, 1));

		addStandardInventorySlots(playerInventory, 8, 154);
		addDataSlots(data);
		// Seeds the tracked copies so the first broadcastChanges does not treat the existing
		// inputs as a change.
		rememberCurrentInputs();
	}

	/**
	 * Returns the item's enchantments with level and cost, or an empty list unless both inputs are
	 * valid. Positions in this list are the selection button ids.
	 */
	public List<DistilleryEnchantmentEntry> getAvailableEnchantments() {
		ItemStack input = distillery.getItem(SLOT_ITEM);
		if (!hasValidPreviewInputs()) {
			return List.of();
		}

		ItemEnchantments enchantments = input.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
		List<DistilleryEnchantmentEntry> entries = new ArrayList<>(enchantments.size());
		for (Holder<Enchantment> enchantment : enchantments.keySet()) {
			int level = enchantments.getLevel(enchantment);
			entries.add(new DistilleryEnchantmentEntry(enchantment, level, ExtractionCostCalculator.getExtractionCost(enchantment, level)));
		}

		// Stable order so button indices match between client and server
		entries.sort(Comparator.comparing(entry -> entry.enchantment().getRegisteredName()));
		return List.copyOf(entries);
	}

	public int getSelectedIndex() {
		return data.get(DATA_SELECTED_INDEX);
	}

	public int getSelectedCost() {
		return data.get(DATA_COST);
	}

	public ItemStack getPreviewBook() {
		return preview.getItem(0);
	}

	public ItemStack getPreviewItem() {
		return preview.getItem(1);
	}

	public boolean hasValidPreviewInputs() {
		return DistilleryPreviewPolicy.shouldDisplay(
				isValidEnchantedInput(distillery.getItem(SLOT_ITEM)),
				distillery.getItem(SLOT_BOOK).is(Items.BOOK));
	}

	/**
	 * extract refuses while either output slot holds anything, so earlier results are never
	 * overwritten.
	 */
	public boolean hasCommittedOutputs() {
		return !distillery.getItem(SLOT_BOOK_OUTPUT).isEmpty() || !distillery.getItem(SLOT_ITEM_OUTPUT).isEmpty();
	}

	/**
	 * An input change since the last check clears the selection first. An extract request that
	 * arrives with such a change is refused, so it never acts on the cleared state. Selecting id 1
	 * among three entries stores index 1 and that entry's cost, then fills the previews.
	 */
	@Override
	public boolean clickMenuButton(Player player, int buttonId) {
		if (!stillValid(player)) {
			clearSelection();
			return false;
		}

		boolean inputsChanged = resetPreviewIfInputsChanged();
		if (buttonId == BUTTON_EXTRACT) {
			if (inputsChanged) {
				broadcastChanges();
				return false;
			}
			return extract(player);
		}

		List<DistilleryEnchantmentEntry> entries = getAvailableEnchantments();
		// Out-of-range ids clear the selection. With invalid inputs the list is empty, so every
		// selection id lands here.
		if (buttonId < 0 || buttonId >= entries.size()) {
			clearSelection();
			return false;
		}

		DistilleryEnchantmentEntry entry = entries.get(buttonId);
		data.set(DATA_SELECTED_INDEX, buttonId);
		data.set(DATA_COST, entry.cost());
		updatePreview(entry);
		broadcastChanges();
		return true;
	}

	/**
	 * Rebuilds the list and rechecks everything, because the stored selection may predate later
	 * changes. The index must be in range, both outputs empty and a book present. The item must
	 * still carry the enchantment at the same level, and the player needs enough levels unless
	 * they have infinite materials.
	 */
	private boolean extract(Player player) {
		List<DistilleryEnchantmentEntry> entries = getAvailableEnchantments();
		int selectedIndex = getSelectedIndex();
		if (selectedIndex < 0 || selectedIndex >= entries.size() || hasCommittedOutputs()) {
			clearSelection();
			return false;
		}

		DistilleryEnchantmentEntry entry = entries.get(selectedIndex);
		ItemStack input = distillery.getItem(SLOT_ITEM);
		ItemStack books = distillery.getItem(SLOT_BOOK);
		ItemEnchantments currentEnchantments = input.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
		if (!books.is(Items.BOOK)
				|| currentEnchantments.getLevel(entry.enchantment()) != entry.level()
				|| (!player.hasInfiniteMaterials() && player.experienceLevel < entry.cost())) {
			clearSelection();
			return false;
		}

		// Only one item from the input stack is processed. The rest of the stack stays in the
		// input slot with its count reduced by one.
		ItemStack extractedBook = EnchantmentHelper.createBook(new EnchantmentInstance(entry.enchantment(), entry.level()));
		ItemStack remainingItem = input.copyWithCount(1);
		EnchantmentHelper.updateEnchantments(remainingItem, mutable -> mutable.removeIf(candidate -> candidate.is(entry.enchantment())));

		if (!player.hasInfiniteMaterials()) {
			// A negative amount deducts levels: with cost 3, a level 10 player drops to level 7.
			player.giveExperienceLevels(-entry.cost());
		}

		input.shrink(1);
		books.shrink(1);
		distillery.setItem(SLOT_BOOK_OUTPUT, extractedBook);
		distillery.setItem(SLOT_ITEM_OUTPUT, remainingItem);
		distillery.setChanged();
		// clearSelection broadcasts, and that broadcast records the shrunken inputs as the new
		// tracked copies.
		clearSelection();
		broadcastChanges();
		return true;
	}

	/**
	 * Builds the same book and stripped item that extract would produce, but only in the hidden
	 * preview container. The inputs are left untouched.
	 */
	private void updatePreview(DistilleryEnchantmentEntry entry) {
		ItemStack remainingItem = distillery.getItem(SLOT_ITEM).copyWithCount(1);
		EnchantmentHelper.updateEnchantments(remainingItem, mutable -> mutable.removeIf(candidate -> candidate.is(entry.enchantment())));
		preview.setItem(0, EnchantmentHelper.createBook(new EnchantmentInstance(entry.enchantment(), entry.level())));
		preview.setItem(1, remainingItem);
	}

	/**
	 * Resets without syncing. Callers that need the client updated use clearSelection.
	 */
	private void clearSelectionState() {
		data.set(DATA_SELECTED_INDEX, -1);
		data.set(DATA_COST, 0);
		preview.setItem(0, ItemStack.EMPTY);
		preview.setItem(1, ItemStack.EMPTY);
	}

	private void clearSelection() {
		clearSelectionState();
		broadcastChanges();
	}

	/**
	 * Every sync checks the inputs first, so any input change found at sync time clears the
	 * selection before the data is sent.
	 */
	@Override
	public void broadcastChanges() {
		resetPreviewIfInputsChanged();
		super.broadcastChanges();
	}

	/** Clears the selection and preview when either input stack differs from the last seen one. */
	private boolean resetPreviewIfInputsChanged() {
		ItemStack itemInput = distillery.getItem(SLOT_ITEM);
		ItemStack bookInput = distillery.getItem(SLOT_BOOK);
		if (sameStackAndCount(itemInput, trackedItemInput) && sameStackAndCount(bookInput, trackedBookInput)) {
			return false;
		}

		// The new inputs are remembered before returning, so the same change is reported only
		// once.
		rememberCurrentInputs();
		clearSelectionState();
		return true;
	}

	private void rememberCurrentInputs() {
		// Stored as copies because the live stacks change in place, for example through shrink.
		trackedItemInput = distillery.getItem(SLOT_ITEM).copy();
		trackedBookInput = distillery.getItem(SLOT_BOOK).copy();
	}

	/**
	 * Item, components and count must all match, so a book stack going from 2 to 1 counts as a
	 * change.
	 */
	private static boolean sameStackAndCount(ItemStack first, ItemStack second) {
		return first.getCount() == second.getCount() && ItemStack.isSameItemSameComponents(first, second);
	}

	/**
	 * Changes to the distillery container clear the selection and sync. Changes to the preview
	 * container do not.
	 */
	@Override
	public void slotsChanged(Container container) {
		super.slotsChanged(container);
		if (container == distillery) {
			clearSelection();
		}
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem()) {
			return ItemStack.EMPTY;
		}

		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		int playerEnd = FIRST_PLAYER_SLOT + PLAYER_SLOT_COUNT;
		if (index == SLOT_BOOK_OUTPUT || index == SLOT_ITEM_OUTPUT) {
			if (!moveItemStackTo(stack, FIRST_PLAYER_SLOT, playerEnd, true)) {
				return ItemStack.EMPTY;
			}
			slot.onQuickCraft(stack, original);
		} else if (index == SLOT_ITEM || index == SLOT_BOOK) {
			if (!moveItemStackTo(stack, FIRST_PLAYER_SLOT, playerEnd, false)) {
				return ItemStack.EMPTY;
			}
		} else if (index >= FIRST_PLAYER_SLOT && index < playerEnd) {
			if (isValidEnchantedInput(stack)) {
				if (!moveItemStackTo(stack, SLOT_ITEM, SLOT_ITEM + 1, false)) {
					return ItemStack.EMPTY;
				}
			} else if (stack.is(Items.BOOK)) {
				if (!moveItemStackTo(stack, SLOT_BOOK, SLOT_BOOK + 1, false)) {
					return ItemStack.EMPTY;
				}
			} else {
				return ItemStack.EMPTY;
			}
		} else {
			return ItemStack.EMPTY;
		}

		if (stack.isEmpty()) {
			slot.setByPlayer(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}

		// Returning EMPTY when nothing moved tells the caller to stop repeating the move.
		if (stack.getCount() == original.getCount()) {
			return ItemStack.EMPTY;
		}
		slot.onTake(player, stack);
		return original;
	}

	@Override
	public boolean stillValid(Player player) {
		return distillery.stillValid(player);
	}

	/**
	 * Non-empty, carrying enchantments, and not an enchanted book. The input slot and shift-click
	 * routing both use this rule.
	 */
	public static boolean isValidEnchantedInput(ItemStack stack) {
		return !stack.isEmpty() && !stack.is(Items.ENCHANTED_BOOK) && EnchantmentHelper.hasAnyEnchantments(stack);
	}

	private static final class EnchantedItemInputSlot extends Slot {
		private EnchantedItemInputSlot(Container container, int slot, int x, int y) {
			super(container, slot, x, y);
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return isValidEnchantedInput(stack);
		}
	}

	private static final class BookInputSlot extends Slot {
		private BookInputSlot(Container container, int slot, int x, int y) {
			super(container, slot, x, y);
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return stack.is(Items.BOOK);
		}
	}

	/**
	 * Output slots only allow taking. extract fills them directly through the container.
	 */
	private static final class OutputSlot extends Slot {
		private OutputSlot(Container container, int slot, int x, int y) {
			super(container, slot, x, y);
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return false;
		}
	}

	/** Read-only slot placed off-screen; only used to sync preview stacks to the client. */
	private static final class PreviewSlot extends Slot {
		private PreviewSlot(Container container, int slot) {
			super(container, slot, -10_000, -10_000);
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return false;
		}

		@Override
		public boolean mayPickup(Player player) {
			return false;
		}

		@Override
		public boolean isHighlightable() {
			return false;
		}
	}
}
