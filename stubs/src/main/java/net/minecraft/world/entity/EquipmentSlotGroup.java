// Stand-in of the game (Minecraft) for this project: the slot groups an item's attribute modifiers apply in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
	MAINHAND("mainhand"),
	OFFHAND("offhand");

	private final String name;

	EquipmentSlotGroup(String name) {
		this.name = name;
	}

	public boolean test(EquipmentSlot slot) {
		return this == MAINHAND ? slot == EquipmentSlot.MAINHAND : slot == EquipmentSlot.OFFHAND;
	}

	public String getSerializedName() {
		return this.name;
	}
}
