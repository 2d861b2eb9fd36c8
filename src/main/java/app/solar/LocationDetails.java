/*
 * Value holder for four doubles read by Gson from the JSON keys azimuth, elevation, orbital and
 * skew. The fields are private with no setters, so only Gson's reflection fills them, and a key
 * missing from the JSON leaves its field at 0.0. equals, hashCode and toString all cover the same
 * four fields.
 */
package app.solar;

import com.google.gson.annotations.SerializedName;

public final class LocationDetails {

    @SerializedName("azimuth")
    private double azimuth;

    @SerializedName("elevation")
    private double elevation;

    @SerializedName("orbital")
    private double orbital;

    @SerializedName("skew")
    private double skew;

    public final double getAzimuth() {
        return this.azimuth;
    }

    public final double getElevation() {
        return this.elevation;
    }

    public final double getOrbital() {
        return this.orbital;
    }

    public final double getSkew() {
        return this.skew;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationDetails)) {
            return false;
        }
        LocationDetails locationDetails = (LocationDetails) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        return Double.compare(this.azimuth, locationDetails.azimuth) == 0 && Double.compare(this.elevation, locationDetails.elevation) == 0 && Double.compare(this.orbital, locationDetails.orbital) == 0 && Double.compare(this.skew, locationDetails.skew) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields as ((azimuth*31 + elevation)*31 + orbital)*31 + skew using
        // Double.hashCode; int overflow simply wraps. With all four fields at 0.0, every step is 0
        // and the result is 0.
        int hash = Double.hashCode(this.azimuth) * 31;
        int withElevation = (hash + Double.hashCode(this.elevation)) * 31;
        int withOrbital = (withElevation + Double.hashCode(this.orbital)) * 31;
        return Double.hashCode(this.skew) + withOrbital;
    }

    @Override
    public final String toString() {
        double azimuth = this.azimuth;
        double elevation = this.elevation;
        double orbital = this.orbital;
        double skew = this.skew;
        // Produces, for example, LocationDetails(azimuth=1.0, elevation=2.0, orbital=0.0,
        // skew=0.0).
        StringBuilder sb = new StringBuilder("LocationDetails(azimuth=");
        sb.append(azimuth);
        sb.append(", elevation=");
        sb.append(elevation);
        sb.append(", orbital=");
        sb.append(orbital);
        sb.append(", skew=");
        return sb.append(skew).append(')').toString();
    }
}
