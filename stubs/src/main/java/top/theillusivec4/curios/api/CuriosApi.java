// Stand-in for Curios' API (not the real Curios): every player has a "head" slot type with one stack
// and one cosmetic stack, kept by UUID so the client and server copies of a player share it.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosApi {
    private static final Helper HELPER = new Helper();

    public static Helper getCuriosHelper() { return HELPER; }

    public static class Helper {
        private final Map<String, ICuriosItemHandler> handlers = new HashMap<>();

        public LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity) {
            if (!(entity instanceof Player)) return LazyOptional.empty();
            ICuriosItemHandler handler = handlers.computeIfAbsent(entity.m_20149_(), uuid -> new Handler());
            return LazyOptional.of(() -> handler);
        }

        /** Forgets every player's curios (a new world). */
        public void clear() { handlers.clear(); }
    }

    private static final class Handler implements ICuriosItemHandler {
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>(Map.of("head", new SlotType()));

        @Override
        public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
            return Optional.ofNullable(curios.get(identifier));
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() { return curios; }
    }

    private record SlotType(IDynamicStackHandler getStacks, IDynamicStackHandler getCosmeticStacks)
            implements ICurioStacksHandler {
        SlotType() { this(new Stacks(), new Stacks()); }
    }

    private static final class Stacks implements IDynamicStackHandler {
        /**
         * Each stack list here holds exactly one slot for every slot type, unlike Curios, where a
         * slot type's stack count comes from its configured size.
         */
        private final NonNullList<ItemStack> stacks = NonNullList.m_122780_(1, ItemStack.f_41583_);

        @Override
        public int getSlots() { return stacks.size(); }

        @Override
        public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
    }
}
