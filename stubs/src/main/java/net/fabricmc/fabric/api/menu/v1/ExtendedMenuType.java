// Stand-in of the loader's API library (Fabric API) for this project: a menu kind whose client copy is built from opening data the server encodes.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
	private final ExtendedFactory<T, D> factory;
	private final StreamCodec<? super RegistryFriendlyByteBuf, D> codec;

	public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) {
		super((containerId, inventory) -> {
			throw new UnsupportedOperationException("An extended menu needs its opening data");
		});
		this.factory = factory;
		this.codec = codec;
	}

	@SuppressWarnings("unchecked")
	public void writeOpeningData(RegistryFriendlyByteBuf buffer, Object data) {
		this.codec.encode(buffer, (D) data);
	}

	/**
	 * This decodes the raw opening bytes itself, whereas Fabric API's create takes the already
	 * decoded data.
	 */
	@Override
	public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf openingData) {
		return this.factory.create(containerId, inventory, this.codec.decode(openingData));
	}

	public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
		T create(int containerId, Inventory inventory, D data);
	}
}
