/*
 * Runs ForegroundStateUpdater once for each of three ids: a stored spec with a charging
 * constraint, a stored spec without constraints, and an id with no stored spec. It expects the
 * dispatcher to end up holding and tracking only the constrained one. The test lives in the
 * dispatcher's package and reads mWorkSpecById and mTrackedWorkSpecs directly, with a real work
 * manager and database on the Robolectric application.
 */
package androidx.work.impl.foreground;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundStateUpdaterTest {

    @Test
    public void tracksOnlyAStoredSpecThatHasConstraints() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run as the executor runs every task inline on the calling thread. So each
        // insert and each updater run has finished when its call returns, and the checks need no
        // waiting.
        WorkManagerTaskExecutor executor = new WorkManagerTaskExecutor(Runnable::run);
        WorkManagerImpl workManager = new WorkManagerImpl(context,
                new Configuration.Builder().setExecutor(Runnable::run).build(), executor, true);
        WorkDatabase database = workManager.getWorkDatabase();
        WorkSpec constrained = new WorkSpec("constrained", "Worker");
        constrained.constraints = new Constraints.Builder().setRequiresCharging(true).build();
        database.workSpecDao().insertWorkSpec(constrained);
        database.workSpecDao().insertWorkSpec(new WorkSpec("free", "Worker"));
        SystemForegroundDispatcher dispatcher = new SystemForegroundDispatcher(context, workManager,
                new WorkConstraintsTracker(context, executor, null));

        for (String id : new String[]{"constrained", "free", "unknown"}) {
            new ForegroundStateUpdater(dispatcher, database, id).run();
        }

        assertEquals(Collections.singleton("constrained"), dispatcher.mWorkSpecById.keySet());
        assertEquals(1, dispatcher.mTrackedWorkSpecs.size());
        assertEquals("constrained", dispatcher.mTrackedWorkSpecs.iterator().next().id);
    }
}
