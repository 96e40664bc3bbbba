package com.dradezo.btesimplehats;

import com.dradezo.btesimplehats.network.EquipHatPacket;
import com.dradezo.btesimplehats.network.ModNetwork;
import com.dradezo.btesimplehats.wardrobe.HatSelection;
import com.dradezo.btesimplehats.wardrobe.HatWardrobe;
import com.dradezo.btesimplehats.wardrobe.WardrobeCapability;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/** Boots the launcher in a fresh game dir, with small helpers for what Dev does and has. */
abstract class HostTest {

    @TempDir
    Path dir;
    Launcher h;

    @BeforeEach
    void boot() throws Exception {
        h = new Launcher(dir);
    }

    static ResourceLocation id(String path) {
        return new ResourceLocation("simplehats", path);
    }

    static ItemStack stack(String path, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(id(path)), count);
    }

    /** Puts the stack in Dev's hand (the selected hotbar slot). */
    ItemStack hold(ItemStack stack) {
        h.inventory.f_35974_.set(h.inventory.f_35977_, stack);
        return stack;
    }

    /** How many of the item are in the main inventory. */
    int count(String path) {
        return h.inventory.f_35974_.stream().filter(s -> !s.m_41619_() && s.m_41720_() == stack(path, 1).m_41720_())
                .mapToInt(ItemStack::m_41613_).sum();
    }

    HatWardrobe wardrobe() {
        return WardrobeCapability.get(h.player).orElseThrow();
    }

    String last() {
        return h.messages.get(h.messages.size() - 1).getString();
    }

    /** Dev's head curio stack, cosmetic or not. */
    ItemStack head(boolean cosmetic) {
        return slot(cosmetic).getStackInSlot(0);
    }

    IDynamicStackHandler slot(boolean cosmetic) {
        var head = CuriosApi.getCuriosHelper().getCuriosHandler(h.player).resolve().orElseThrow()
                .getStacksHandler("head").orElseThrow();
        return cosmetic ? head.getCosmeticStacks() : head.getStacks();
    }

    /** The wardrobe's equip button. */
    void equip(String path, int variant, int color, boolean cosmetic) {
        ModNetwork.sendToServer(new EquipHatPacket(new HatSelection(id(path), variant, color, cosmetic)));
        h.tick();
    }

    /** Edits the server config file and restarts the server (log out, log in). */
    void serverConfig(String from, String to) throws Exception {
        Path file = dir.resolve("saves/world/serverconfig/bte_simplehats_addon-server.toml");
        h.logout();
        Files.writeString(file, Files.readString(file).replace(from, to));
        h.login();
    }
}
