// Stand-in for Curios' CuriosScreen (not the real Curios): the Curios tab of the inventory.
package top.theillusivec4.curios.client.gui;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import top.theillusivec4.curios.common.inventory.CuriosContainer;

public class CuriosScreen extends AbstractContainerScreen<CuriosContainer> {
    public CuriosScreen(CuriosContainer menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
