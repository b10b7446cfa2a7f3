package app.work.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import w1.p_2;

/**
 * Looks up the work spec by id and, only when one is found and b() holds, registers it with the
 * dispatcher.
 */
public class ForegroundStateUpdater implements Runnable {

    public final SystemForegroundDispatcher tracker;
    public final WorkDatabase database;
    public final String workSpecId;

    public ForegroundStateUpdater(SystemForegroundDispatcher tracker,
            WorkDatabase database,
            String workSpecId) {
        this.tracker = tracker;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        p_2 workSpec = database.t()
                .k(workSpecId);
        if (workSpec != null && workSpec.b()) {
            // The map put, the set add and the i.b call all happen under tracker.d, so no other
            // holder of that lock sees them half done.
            synchronized (tracker.d) {
                tracker.g.put(workSpecId, workSpec);
                tracker.h.add(workSpec);
                tracker.i.b(tracker.h);
            }
        }
    }
}
