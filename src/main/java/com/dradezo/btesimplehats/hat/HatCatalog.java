package com.dradezo.btesimplehats.hat;

import fonnymunkey.simplehats.common.init.ModRegistry;
import fonnymunkey.simplehats.common.item.HatItem;
import fonnymunkey.simplehats.common.item.HatItemDyeable;
import fonnymunkey.simplehats.util.HatEntry;
import fonnymunkey.simplehats.util.UUIDHandler;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Read-only view of SimpleHats' hat registry.
 */
public final class HatCatalog {

    /** NBT key a stack uses for its hat variant. */
    private static final String CUSTOM_MODEL_DATA = "CustomModelData";

    /**
     * Filled on the first all() call and never cleared; items registered after that call are not
     * included.
     */
    private static List<HatItem> cache;

    /** All registered hats, sorted by rarity, then by path. Cached after the first call. */
    public static List<HatItem> all() {
        if (cache == null) {
            // Rarity ordinal sorts first, so a lower-ordinal hat always comes before a higher one;
            // ties sort by path alone, ignoring namespace.
            cache = ForgeRegistries.ITEMS.getValues().stream()
                    .filter(item -> item instanceof HatItem)
                    .map(item -> (HatItem) item)
                    .sorted(Comparator.<HatItem>comparingInt(h -> h.getHatEntry().getHatRarity().ordinal())
                            .thenComparing(h -> id(h).m_135815_()))
                    .toList();
        }
        return cache;
    }

    public static List<ResourceLocation> ids() {
        // Built fresh on each call, in the same order as all().
        return all().stream().map(HatCatalog::id).toList();
    }

    /** Total number of registered hats. */
    public static int total() {
        return all().size();
    }

    public static ResourceLocation id(Item item) {
        return ForgeRegistries.ITEMS.getKey(item);
    }

    @Nullable
    public static HatItem get(ResourceLocation id) {
        // Null both for unknown ids and for items that exist but are not hats.
        return ForgeRegistries.ITEMS.getValue(id) instanceof HatItem hat ? hat : null;
    }

    /** The "Special" hat, whose variant is looked up by wearer UUID instead. */
    public static boolean isSpecial(HatItem hat) {
        return hat == ModRegistry.HATSPECIAL.get();
    }

    /** Highest selectable variant number for a hat (0 = single-skin / special). */
    public static int variantRange(HatItem hat) {
        // A negative range in the entry clamps to 0.
        return isSpecial(hat) ? 0 : Math.max(0, hat.getHatEntry().getHatVariantRange());
    }

    /** Whether the hat can be dyed. */
    public static boolean isDyeable(HatItem hat) {
        return hat instanceof HatItemDyeable;
    }

    /** The hat's default dye color from its entry. */
    public static int defaultColor(HatItem hat) {
        return hat.getHatEntry().getHatDyeSettings().getColorCode();
    }

    /**
     * Build a wearable hat stack: sets the variant via the CustomModelData tag and
     * applies a leather-dye tint. The Special hat takes its variant from the player's UUID.
     *
     * @param player only used for the Special hat; may be null
     */
    public static ItemStack buildStack(HatItem hat, int variant, int color, @Nullable Player player) {
        ItemStack stack = new ItemStack(hat);

        int range = variantRange(hat);
        // With range 3, variants 1 to 3 are tagged; 0, 4 or a negative value leave the default
        // skin.
        if (variant > 0 && variant <= range) {
            stack.m_41784_().m_128405_(CUSTOM_MODEL_DATA, variant);
        }

        // The Special hat's range is 0, so this is its only source of a tag; players missing from
        // the UUID map (0) get none.
        if (isSpecial(hat) && player != null) {
            int special = UUIDHandler.getUUIDMap().getOrDefault(player.m_20149_(), 0);
            if (special > 0) stack.m_41784_().m_128405_(CUSTOM_MODEL_DATA, special);
        }

        // a negative color leaves the hat undyed
        if (color >= 0 && hat instanceof DyeableLeatherItem dyeable) {
            // The mask keeps only the 24 RGB bits, e.g. 0xFF123456 becomes 0x123456.
            dyeable.m_41115_(stack, color & 0xFFFFFF);
        }
        return stack;
    }

    /**
     * The scrap item for this hat: chosen by the hat's season first, otherwise by
     * its rarity. The Special hat yields no scraps.
     */
    public static ItemStack scrapsFor(HatItem hat) {
        if (isSpecial(hat)) return ItemStack.f_41583_;
        HatEntry entry = hat.getHatEntry();
        // A seasonal hat gets its season's scraps whatever its rarity; any rarity other than
        // common or uncommon falls back to rare scraps.
        Item scraps = switch (entry.getHatSeason()) {
            case EASTER -> ModRegistry.HATSCRAPS_EASTER.get();
            case SUMMER -> ModRegistry.HATSCRAPS_SUMMER.get();
            case HALLOWEEN -> ModRegistry.HATSCRAPS_HALLOWEEN.get();
            case FESTIVE -> ModRegistry.HATSCRAPS_FESTIVE.get();
            default -> switch (entry.getHatRarity()) {
                case COMMON -> ModRegistry.HATSCRAPS_COMMON.get();
                case UNCOMMON -> ModRegistry.HATSCRAPS_UNCOMMON.get();
                default -> ModRegistry.HATSCRAPS_RARE.get();
            };
        };
        return new ItemStack(scraps);
    }

    private HatCatalog() {}
}
