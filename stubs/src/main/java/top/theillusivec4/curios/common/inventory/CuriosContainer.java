// Stand-in for Curios' CuriosContainer (not the real Curios): the player's inventory menu plus a slot
// for each curio stack.
package top.theillusivec4.curios.common.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.items.SlotItemHandler;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosContainer extends AbstractContainerMenu {
    public CuriosContainer(Player player) {
        f_38839_.addAll(AbstractContainerMenu.of(player.m_150109_()).f_38839_);
        CuriosApi.getCuriosHelper().getCuriosHandler(player).resolve().ifPresent(curios ->
                curios.getCurios().values().forEach(type -> {
                    for (IDynamicStackHandler h : new IDynamicStackHandler[] {type.getStacks(), type.getCosmeticStacks()}) {
                        for (int i = 0; i < h.getSlots(); i++) f_38839_.add(new SlotItemHandler(h, i));
                    }
                }));
    }
}
