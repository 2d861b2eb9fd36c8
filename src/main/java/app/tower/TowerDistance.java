/*
 * Immutable pair of a distance and a color id, with value-based equality, hashing and text form.
 */
package app.tower;

public final class TowerDistance {
    public final int colorId;
    public final double distance;

    /**
     * The arguments come in the order distance, then colorId, the reverse of field and toString
     * order.
     */
    public TowerDistance(double distance, int colorId) {
        this.colorId = colorId;
        this.distance = distance;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TowerDistance)) {
            return false;
        }
        TowerDistance towerDistance = (TowerDistance) o;
        // Double.compare makes NaN distances equal to each other and 0.0 unequal to -0.0.
        return this.colorId == towerDistance.colorId && Double.compare(this.distance, towerDistance.distance) == 0;
    }

    @Override
    public final int hashCode() {
        // Example: colorId 2 and distance 0.0 give 2*31 + 0 = 62.
        int hash = Integer.hashCode(this.colorId) * 31;
        return Double.hashCode(this.distance) + hash;
    }

    @Override
    public final String toString() {
        int colorId = this.colorId;
        double distance = this.distance;
        StringBuilder sb = new StringBuilder("TowerDistance(colorId=");
        sb.append(colorId);
        sb.append(", distance=");
        return sb.append(distance).append(')').toString();
    }
}
