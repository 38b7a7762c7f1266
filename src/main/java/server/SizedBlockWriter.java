/*
 * Buffers a whole document in memory, writing a two-byte placeholder at each element start, and at
 * document end fixes every placeholder in the finished byte array before copying it to the real
 * stream. For each element, onElementStart counts it as a child of its parent, saves the parent's
 * count and the placeholder offset on two stacks, and starts a new count at zero; onElementEnd
 * records a LengthPatch with that offset and the element's direct-child count, then restores the
 * parent's count. For <a><b/><c/></a>, b and c get count 0 and a gets count 2.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SizedBlockWriter extends BinaryRequestWriter implements DataSerializer
{
    private final List blocks;
    private final ByteArrayOutputStream buffer;
    private int depth;
    private final Stack depthStack;
    private final Stack offsetStack;
    /**
     * The final destination, separate from super.out, which the constructor points at the
     * in-memory buffer.
     */
    private DataOutputStream out;
    
    public SizedBlockWriter(final DataOutputStream out) {
        this.blocks = new ArrayList();
        this.depthStack = new Stack();
        this.offsetStack = new Stack();
        this.options = 3;
        assert out != null;
        this.out = out;
        this.buffer = new ByteArrayOutputStream();
        super.out = new DataOutputStream(this.buffer);
    }
    
    @Override
    public void endDocument() throws IOException {
        super.endDocument();
        // super.endDocument runs first so the buffer holds every byte before the patches are
        // applied.
        final byte[] array = this.buffer.toByteArray();
        for (final LengthPatch patch : (List<LengthPatch>) this.blocks) {
            patch.write(array);
        }
        this.out.write(array);
        this.out.flush();
        this.out.close();
        // Clearing the stream makes the writer single-use, and the real stream has been closed as
        // well.
        this.out = null;
    }
    
    @Override
    protected void onElementEnd() {
        // These pops pair with the pushes in onElementStart; an element end without a matching op
        // throws EmptyStackException.
        final int offset = (int)this.offsetStack.pop();
        // depth at this point is the number of direct child elements started since this element's
        // start.
        this.blocks.add(new LengthPatch(this, offset, this.depth));
        this.depth = (int)this.depthStack.pop();
    }
    
    @Override
    protected void onElementStart() throws IOException {
        assert !this.locked;
        ++this.depth;
        this.depthStack.push(this.depth);
        this.offsetStack.push(super.out.size());
        // placeholder, patched in the finished buffer by a LengthPatch
        super.out.writeShort(65535);
        // Resets the count so it tallies only this element's children until its matching end.
        this.depth = 0;
    }
}
