// Stand-in for Curios' IDynamicStackHandler (not the real Curios).
package top.theillusivec4.curios.api.type.inventory;

import net.minecraftforge.items.IItemHandler;

public interface IDynamicStackHandler extends IItemHandler {
}
