// Stand-in (stubs/) for Minecraft's client (MinecraftClient): no window, world or network; its
// session, its connection to the stand-in server, the chat, the open screen and the task queue.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_310 {
    private static class_310 instance;

    private final class_320 session;
    private final class_634 networkHandler;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public final class_338 chatHud = new class_338();
    public class_746 field_1724;
    /** The open screen, or null. */
    public class_437 field_1755;

    public class_310(String username) {
        instance = this;
        session = new class_320(username);
        networkHandler = new class_634(this);
        field_1724 = new class_746(this);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_320 method_1548() {
        return session;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** Shows a screen (initialised at the size of a small window), or closes the open one. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) {
            System.out.println("[screen] closed");
        } else {
            screen.method_25423(this, 320, 240);
        }
    }

    /** Queues a task for the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks (the start of a client tick). */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
