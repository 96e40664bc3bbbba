// Stand-in for Curios' ICurioStacksHandler (not the real Curios): a slot type's stacks and cosmetics.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();

    IDynamicStackHandler getCosmeticStacks();
}
