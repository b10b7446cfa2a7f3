package androidx.work.impl.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;

/**
 * Looks up the work spec by id and, only when one is found with constraints, registers it with the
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
        WorkSpec workSpec = database.workSpecDao()
                .getWorkSpec(workSpecId);
        if (workSpec != null && workSpec.hasConstraints()) {
            // The map put, the set add and the replace call all happen under mLock, so no other
            // holder of that lock sees them half done.
            synchronized (tracker.mLock) {
                tracker.mWorkSpecById.put(workSpecId, workSpec);
                tracker.mTrackedWorkSpecs.add(workSpec);
                tracker.mConstraintsTracker.replace(tracker.mTrackedWorkSpecs);
            }
        }
    }
}
