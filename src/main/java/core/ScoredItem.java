/*
 * Immutable pair; score is boxed, so it may be null and comparisons must handle that.
 */
package core;

/** An item paired with the score it is ranked by. */
public final class ScoredItem {
    public final Object item;
    public final Integer score;

    public ScoredItem(Object item, Integer score) {
        this.item = item;
        this.score = score;
    }
}
