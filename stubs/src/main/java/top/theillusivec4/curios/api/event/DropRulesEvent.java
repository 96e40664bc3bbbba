// Stand-in for Curios' DropRulesEvent (not the real Curios): posted on a death, collects the rules.
package top.theillusivec4.curios.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;
import top.theillusivec4.curios.api.type.capability.ICurio;

public class DropRulesEvent extends Event {
    private final List<Map.Entry<Predicate<ItemStack>, ICurio.DropRule>> overrides = new ArrayList<>();

    public void addOverride(Predicate<ItemStack> predicate, ICurio.DropRule rule) {
        overrides.add(Map.entry(predicate, rule));
    }

    /** The first override matching the stack, else DEFAULT. */
    public ICurio.DropRule ruleFor(ItemStack stack) {
        return overrides.stream().filter(o -> o.getKey().test(stack)).map(Map.Entry::getValue)
                .findFirst().orElse(ICurio.DropRule.DEFAULT);
    }
}
