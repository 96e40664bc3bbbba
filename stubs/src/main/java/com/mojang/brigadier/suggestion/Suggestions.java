// Stand-in for Brigadier's Suggestions (not the real Brigadier).
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {
}
