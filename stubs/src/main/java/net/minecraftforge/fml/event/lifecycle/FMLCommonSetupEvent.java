// Stand-in of the Forge 43 API (not Forge): only the members the mod calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
	private final List<Runnable> work = new ArrayList<>();

	/**
	 * Tasks wait for runEnqueuedWork here; Forge runs enqueued work itself.
	 */
	public CompletableFuture<Void> enqueueWork(Runnable task) {
		CompletableFuture<Void> done = new CompletableFuture<>();
		work.add(() -> {
			task.run();
			done.complete(null);
		});
		return done;
	}

	private boolean done;

	public void runEnqueuedWork() {
		work.forEach(Runnable::run);
		done = true;
	}

	public boolean isDone() {
		return done;
	}
}
