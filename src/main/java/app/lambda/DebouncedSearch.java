/*
 * Captures the fragment and the query when it is built and, when run, passes both to the static
 * LocationDialogFragment.search; it holds no other state.
 */
package app.lambda;

import app.location.LocationDialogFragment;

/** The search that SearchQueryListener posts after the typing delay. */
public final class DebouncedSearch implements Runnable {
    public final LocationDialogFragment fragment;
    public final String query;

    public DebouncedSearch(LocationDialogFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        LocationDialogFragment.search(fragment, query);
    }
}
