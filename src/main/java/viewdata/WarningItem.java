/*
 * Holds one warning as shown in the warning dialog, immutable once built; equals and hashCode
 * cover id, pubTime, title and content.
 */
package viewdata;

import org.joda.time.DateTime;

import java.util.Objects;

/** One row of the warning dialog. */
public final class WarningItem {
    public final int id;
    public final DateTime pubTime;
    public final String title;
    public final String content;

    public WarningItem(int id, DateTime pubTime, String title, String content) {
        this.id = id;
        this.pubTime = pubTime;
        this.title = title;
        this.content = content;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WarningItem)) {
            return false;
        }
        WarningItem item = (WarningItem) other;
        // Joda's DateTime equals also compares chronology and zone, so the same instant in two
        // zones does not match.
        return id == item.id && Objects.equals(pubTime, item.pubTime) && Objects.equals(title, item.title)
                && Objects.equals(content, item.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, pubTime, title, content);
    }
}
