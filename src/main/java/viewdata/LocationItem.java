/*
 * Holds one saved place as shown in the places list, immutable once built. equals and hashCode
 * cover id, the auto-located flag and all four names, so a renamed place counts as changed.
 */
package viewdata;

import java.util.Objects;

/** One row of the saved places list. */
public final class LocationItem {
    public final int id;
    public final boolean autoLocated;
    public final String name;
    public final String province;
    public final String city;
    public final String district;

    public LocationItem(int id, boolean autoLocated, String name, String province, String city, String district) {
        this.id = id;
        this.autoLocated = autoLocated;
        this.name = name;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LocationItem)) {
            return false;
        }
        LocationItem item = (LocationItem) other;
        // The int and boolean compare with ==, and the text fields with Objects.equals, so a null
        // name matches a null name.
        return id == item.id && autoLocated == item.autoLocated && Objects.equals(name, item.name)
                && Objects.equals(province, item.province) && Objects.equals(city, item.city)
                && Objects.equals(district, item.district);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, which keeps the two consistent.
        return Objects.hash(id, autoLocated, name, province, city, district);
    }
}
