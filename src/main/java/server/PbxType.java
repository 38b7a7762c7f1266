/*
 * Two PBX kinds; fromName gives null for null, pbxtra for any string containing "pbxtra", and
 * trixbox for all others.
 */
package server;

public enum PbxType {
    pbxtra,
    trixbox;

    public static PbxType fromName(String version) {
        return version == null ? null :
                version.indexOf("pbxtra") >= 0 ? pbxtra : trixbox;
    }
}
