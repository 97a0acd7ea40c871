/*
 * Tests the task graph runner: Projects are built with Builder add and after and started through
 * AlphaManager. Each Recording task notes its name and whether it ran on the main looper.
 * Recording extends ExceptionTask, and a task that throws does not stop its dependents. runUntil
 * idles the main looper, since tasks marked ui run there while the others run elsewhere.
 */
package com.galvafen.sdk.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest {

    /**
     * Thread-safe collections, because tasks write to them from background threads and the main
     * looper.
     */
    final List<String> order = new CopyOnWriteArrayList<>();
    final Map<String, Boolean> onUiThread = new ConcurrentHashMap<>();

    class Recording extends ExceptionTask {
        final boolean fails;

        /**
         * The ui flag passed to super decides the thread, as the onUiThread assertions check.
         */
        Recording(String name, boolean ui, boolean fails) {
            super(name, ui);
            this.fails = fails;
        }

        @Override
        public void ignoreExceptionRun() throws Exception {
            onUiThread.put(getName(), Looper.myLooper() == Looper.getMainLooper());
            order.add(getName());
            // It throws after recording, so a failing task still counts toward the expected total.
            if (fails) throw new IllegalStateException(getName() + " failed");
        }
    }

    /**
     * Waits at most 200 passes of about 10 ms each and stops as soon as count tasks have recorded.
     */
    private void runUntil(int count) throws InterruptedException {
        for (int i = 0; i < 200 && order.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The graph of the SDK's init: config first, then socket, age note and upgrade; the plugin after the socket. */
    @Test
    public void runsTheInitGraphInOrderOnItsThreadsPastAFailure() throws Exception {
        Task config = new Recording("config", false, true);
        Task socket = new Recording("socket", false, false);
        Task age = new Recording("age", false, false);
        Task upgrade = new Recording("upgrade", true, false);
        Task plugin = new Recording("plugin", true, false);
        AlphaManager manager = AlphaManager.getInstance(RuntimeEnvironment.getApplication());
        // after() applies to the task added just before it. Socket, age and upgrade follow config,
        // and plugin follows socket.
        manager.addProject(new Project.Builder()
                .add(config).add(socket).after(config)
                .add(age).after(config)
                .add(upgrade).after(config)
                .add(plugin).after(socket)
                .create());
        manager.start();
        runUntil(5);

        // All five ran even though config threw.
        assertEquals(5, order.size());
        assertEquals("config", order.get(0));
        assertTrue(order.indexOf("plugin") > order.indexOf("socket"));
        assertEquals(false, onUiThread.get("config"));
        assertEquals(false, onUiThread.get("socket"));
        assertEquals(true, onUiThread.get("upgrade"));
        assertEquals(true, onUiThread.get("plugin"));
    }

    /** As GalvaFenGameData does: a project inside a project, and a task after the inner one. */
    @Test
    public void aTaskAfterANestedProjectWaitsForAllOfIt() throws Exception {
        Project children = new Project.Builder()
                .add(new Recording("time", false, false))
                .add(new Recording("gpu", true, false))
                .add(new Recording("ip", false, true))
                .create();
        AlphaManager manager = AlphaManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addProject(new Project.Builder().add(children)
                .add(new Recording("result", true, false)).after(children)
                .create());
        manager.start();
        // A second start on the same manager; the count check below expects no task to run twice.
        manager.start();
        runUntil(4);
        // An extra pause and idle give a duplicate run time to show up before counting.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("each task once: " + order, 4, order.size());
        // The result task runs last, after all three children, including "ip", which throws.
        assertEquals("result", order.get(3));
    }
}
