/*
 * Singleton serializer for LoginPermissionElement at version 0. After the parent's fields it
 * writes the login address and then the permission id, and it reads them back in the same order.
 * equalFields compares the parent's fields first, then the login and the permission id, treating
 * two nulls as equal. The HtEvent overloads cast to LoginPermissionElement and forward to the
 * typed methods, so any other element type throws ClassCastException.
 */
package server;

import java.io.IOException;

public class PermissionType extends NotifyMessage<LoginPermissionElement> {

    public static final PermissionType TYPE = new PermissionType();

    public void readFields(final LoginPermissionElement dst,
            final ObjectDataReader in, final int version) throws IOException {
        super.readFields(dst, in, version);
        // The read order must match writeFields, address first and then the UTF permission id;
        // changing either side alone breaks data that was already written.
        dst.login = in.readAddress();
        dst.permissionId = in.readUTF();

    }

    public void writeFields(final LoginPermissionElement src,
            final ObjectDataWriter out) throws IOException {
        super.writeFields(src, out);
        out.writeNullableAddress(src.login);
        out.writeUTF(src.permissionId);
    }

    protected boolean equalFields(final LoginPermissionElement src,
            final Object dst2, final boolean creatorOnly) {
        // The same reference, including both null, is equal; exactly one null is not.
        if (src == dst2)
            return true;
        if (src == null || dst2 == null)
            return false;
        if (!super.equalFields(src, dst2, creatorOnly))
            return false;
        final LoginPermissionElement dst = (LoginPermissionElement) dst2;
        // Example: two null logins pass, a null and a set login fail, and two set logins pass only
        // if equals holds.
        if (src.login == null) {
            if (dst.login != null)
                return false;
        } else if (!src.login.equals(dst.login))
            return false;
        if (src.permissionId == null) {
            if (dst.permissionId != null)
                return false;
        } else if (!src.permissionId.equals(dst.permissionId))
            return false;
        return true;
    }

    public LoginPermissionElement newInstance() {
        assert false;
        return null;
    }

    public String getTypeName() {
        assert false;
        return "AbstractPermission";
    }

    public int getVersion() {
        return 0;
    }

    /**
     * These overloads cast to LoginPermissionElement and delegate, as the other serializers do.
     */
    @Override
    protected boolean equalFields(final HtEvent src, final Object dst, final boolean creatorOnly) {
        return this.equalFields((LoginPermissionElement) src, dst, creatorOnly);
    }

    @Override
    public void writeFields(final HtEvent src, final ObjectDataWriter out) throws IOException {
        this.writeFields((LoginPermissionElement) src, out);
    }

    @Override
    public void readFields(final HtEvent dst, final ObjectDataReader in, final int version) throws IOException {
        this.readFields((LoginPermissionElement) dst, in, version);
    }
}
