// Stand-in for NeoForge's RegisterEvent (net.neoforged.neoforge.registries.RegisterEvent): the loader's registration step on the mod bus.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
