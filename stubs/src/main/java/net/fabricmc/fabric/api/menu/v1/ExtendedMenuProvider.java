// Stand-in of the loader's API library (Fabric API) for this project: a menu provider that sends opening data to the client.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public interface ExtendedMenuProvider<D> extends MenuProvider {
	D getScreenOpeningData(ServerPlayer player);
}
