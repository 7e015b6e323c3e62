// Stand-in for NeoForge's FMLCommonSetupEvent (net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent): common setup, with work queued to run after it.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> {
            runnable.run();
            done.complete(null);
        });
        return done;
    }

    /**
     * NeoForge runs this queue itself; here whoever posts the event must call this.
     */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
