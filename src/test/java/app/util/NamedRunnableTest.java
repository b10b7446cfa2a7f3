/*
 * Checks three things about run. It renames the thread from the format and its arguments while
 * execute runs: fetch-%s-%d with city and 7 gives fetch-city-7. It lets execute's exception
 * through to the caller. And it puts the old name back either way.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class NamedRunnableTest {

    @Test
    public void runsUnderTheFormattedNameAndRestoresItEvenWhenExecuteThrows() {
        String before = Thread.currentThread().getName();
        String[] seen = new String[1];
        NamedRunnable failing = new NamedRunnable("fetch-%s-%d", "city", 7) {
            @Override
            public void execute() {
                seen[0] = Thread.currentThread().getName();
                throw new IllegalStateException("boom");
            }
        };
        try {
            failing.run();
            fail("execute's exception must reach the caller");
        } catch (IllegalStateException expected) {
            assertEquals("fetch-city-7", seen[0]);
            assertEquals(before, Thread.currentThread().getName());
        }
    }
}
