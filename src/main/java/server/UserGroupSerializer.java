package server;

import java.io.IOException;
import java.util.Objects;

/**
 * Serializer for GroupItem, the permission of a user group, under type name "UserGroup" and
 * version 0. The body holds the login permission fields, then the group id.
 */
public class UserGroupSerializer extends PermissionType {

    public static final UserGroupSerializer INSTANCE = new UserGroupSerializer();

    @Override
    public GroupItem newInstance() {
        return new GroupItem();
    }

    @Override
    public String getTypeName() {
        return "UserGroup";
    }

    @Override
    protected boolean equalFields(HtEvent src, Object dst, boolean creatorOnly) {
        return super.equalFields(src, dst, creatorOnly)
                && Objects.equals(((GroupItem) src).groupId, ((GroupItem) dst).groupId);
    }

    @Override
    public void writeFields(HtEvent src, ObjectDataWriter out) throws IOException {
        super.writeFields(src, out);
        out.writeNullableAddress(((GroupItem) src).groupId);
    }

    @Override
    public void readFields(HtEvent dst, ObjectDataReader in, int version) throws IOException {
        super.readFields(dst, in, version);
        ((GroupItem) dst).groupId = in.readAddress();
    }
}
