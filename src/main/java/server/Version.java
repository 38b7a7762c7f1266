package server;

/**
 * A dotted version such as "3.0.003012": major, minor and micro (the build number), with an
 * optional fourth part as build. Missing or unreadable parts count as 0.
 */
public final class Version implements Comparable {

    public final int major;
    public final int minor;
    public final int micro;
    public final int build;

    public Version(int major, int minor, int micro, int build) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
        this.build = build;
    }

    public static Version parse(String text) {
        int[] parts = new int[4];
        String[] split = text == null ? new String[0] : text.trim().split("\\.");
        for (int i = 0; i < split.length && i < 4; i++) {
            parts[i] = ObjectUtils.parseIntOrDefault(split[i], 0);
        }
        return new Version(parts[0], parts[1], parts[2], split.length > 3 ? parts[3] : parts[2]);
    }

    /**
     * Negative when this version is older than other, 0 when equal, positive when newer.
     */
    public int compareVersion(Version other) {
        if (major != other.major) return Integer.compare(major, other.major);
        if (minor != other.minor) return Integer.compare(minor, other.minor);
        if (micro != other.micro) return Integer.compare(micro, other.micro);
        return Integer.compare(build, other.build);
    }

    @Override
    public int compareTo(Object o) {
        return compareVersion((Version) o);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && compareVersion((Version) o) == 0;
    }

    @Override
    public int hashCode() {
        return ((major * 31 + minor) * 31 + micro) * 31 + build;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + micro + (build != micro ? "." + build : "");
    }
}
