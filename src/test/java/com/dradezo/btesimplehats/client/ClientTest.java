package com.dradezo.btesimplehats.client;

import com.dradezo.btesimplehats.hat.HatCatalog;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Boots the host for each test and drives the open screen as a player would. The wardrobe's 320x214
 * panel sits at 80, 28 in the 480x270 window, so its layout constants give the points below.
 */
abstract class ClientTest {
    static final String CLIENT_TOML = "config/bte_simplehats_addon-client.toml";
    static final String SERVER_TOML = "saves/world/serverconfig/bte_simplehats_addon-server.toml";
    static final int ROW = 75, BUTTONS = 120, EQUIP = 160, UNEQUIP = 182, SLOT = 204, STORE = 226;
    static final int ARROWS = 214, PREV = 190, NEXT = 286, SWATCHES = 228, SEARCH = 200, FILTER = 330;

    @TempDir
    Path dir;
    Launcher host;
    final Minecraft mc = Minecraft.m_91087_();

    @BeforeEach
    void boot() throws Exception {
        host = new Launcher(dir);
        // The search text and the filter outlive the screen: each test starts from none and "All".
        open();
        ((EditBox) mc.f_91080_.children().get(0)).m_94144_("");
        for (int i = 0; i < 3 && !label(1).equals("All"); i++) click(FILTER, 50);
        mc.m_91152_(null);
    }

    void relaunch(String file, String... keys) throws Exception {
        Path path = dir.resolve(file);
        for (String key : keys) Files.writeString(path, Files.readString(path).replace(key + " = true", key + " = false"));
        host = new Launcher(dir);
    }

    void open() {
        mc.m_91152_(new WardrobeScreen());
    }

    void click(int x, int y) {
        mc.f_91080_.m_6375_(x, y, 0);
    }

    /** The middle of grid cell i of the first visible row. */
    static int cell(int i) {
        return 193 + 18 * i;
    }

    /** The middle of colour swatch i (0 = the hat's default). */
    static int swatch(int i) {
        return 189 + 11 * i;
    }

    /** The first line of the tooltip a frame with the mouse at x, y shows, or null. */
    String tip(int x, int y) {
        host.render(x, y);
        List<Component> lines = mc.f_91080_.tooltip;
        return lines == null ? null : lines.get(0).getString();
    }

    String top() {
        return tip(cell(0), ROW);
    }

    String label(int child) {
        return ((AbstractWidget) mc.f_91080_.children().get(child)).m_6035_().getString();
    }

    /** 1 or 0 for each of equip, unequip, slot, store, previous and next variant: usable or not. */
    String buttons() {
        String s = "";
        for (int i = 2; i < 8; i++) {
            AbstractWidget w = (AbstractWidget) mc.f_91080_.children().get(i);
            s += w.f_93623_ && w.f_93624_ ? 1 : 0;
        }
        return s;
    }

    void unlock(String hat) {
        host.command("/btehats unlock Dev " + hat);
        host.tick();
    }

    ICurioStacksHandler head() {
        return CuriosApi.getCuriosHelper().getCuriosHandler(host.player).resolve().get().getStacksHandler("head").get();
    }

    static ResourceLocation id(String path) {
        return new ResourceLocation("simplehats", path);
    }

    static ItemStack hat(String path) {
        return new ItemStack(HatCatalog.get(id(path)));
    }
}
