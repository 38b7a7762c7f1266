/*
 * Transfer message carrying one byte portion with its offset and size. It is written either as an
 * XML element, with short or long names depending on compact output, or as a binary blob inside a
 * tag named by the serializer. Both write paths hand the portion array back to BufferPool.SHARED
 * once its bytes are written, so callers must not reuse it afterwards.
 */
package server;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

public class PortionMessage extends TransferInfo {
    public int portionOffset;
    public int portionSize;
    public byte[] portion;

    @Override
    public PortionType getSerializer() {
        return PortionType.INSTANCE;
    }

    @Override
    protected void writeBinary(XmlWriter w) throws IOException {
        writePortion(w);
    }

    private void writePortion(XmlWriter w) throws IOException {
        try {
            String name = getSerializer().getTagName();
            w.startTag(name);
            w.closeStartTag();

            // Reset, fill and copy of outputBuffer happen under its lock, so no other writer
            // synchronized on it can interleave.
            synchronized (outputBuffer) {
                outputBuffer.reset();
                TransferInfoSerializer.INSTANCE.writeFields(this, outputStream);
                // Binary layout: the superclass transfer fields, then the portion written with
                // portionSize, then offset and size as ints.
                outputStream.writeByteArrayLength(portion, portionSize);
                outputStream.writeInt(portionOffset);
                outputStream.writeInt(portionSize);
                outputStream.flush();

                w.writeBytes(outputBuffer.toByteArray());
            }
            w.endTag(name);
        } finally {
            // Runs even when writing fails, so the pooled array is returned on this path.
            BufferPool.SHARED.release(portion);
        }
    }

    @Override
    protected void loadFromXml(Envelope envelope) throws UnsupportedEncodingException {
        // Compact stanzas use o, s and p; the others use portionOffset, portionSize and portion.
        if (envelope.getAttributes().isCompact()) {
            super.loadFromXml(envelope);

            Element e = envelope.stanza;
            portionOffset = e.getInt("o");
            portionSize = envelope.stanza.getInt("s");

            for (Iterator it = e.getChildren().iterator(); it.hasNext();) {
                Element item = (Element) it.next();

                if (item.name.equals("p")) {
                    // If several children match, the last one wins; with none, portion keeps its
                    // earlier value.
                    portion = item.getBytes();
                }
            }
        } else {
            super.loadFromXml(envelope);

            Element e = envelope.stanza;
            portionOffset = e.getInt("portionOffset");
            portionSize = envelope.stanza.getInt("portionSize");

            for (Iterator it = e.getChildren().iterator(); it.hasNext();) {
                Element item = (Element) it.next();

                if (item.name.equals("portion")) {
                    portion = item.getBytes();
                }
            }
        }
    }

    @Override
    protected void writeProperties(XmlWriter writer) {
        if (writer.getOutput().isCompact()) {
            writeStart(writer);
            writer.setAttribute("o", portionOffset);
            writer.setAttribute("s", portionSize);
            // Attributes go before super.writeProperties and closeStartTag, since attributes can
            // be set only while the start tag is open.
            super.writeProperties(writer);
            writer.closeStartTag();
            writer.startTag("p").closeStartTag();
            writer.writeBytesLength(portion, portionSize);
            writer.endTag("p");
            BufferPool.SHARED.release(portion);
            writeEnd(writer);
        } else {
            writeStart(writer);
            writer.setAttribute("portionOffset", portionOffset);
            writer.setAttribute("portionSize", portionSize);
            super.writeProperties(writer);
            writer.closeStartTag();
            writer.startTag("portion").closeStartTag();
            writer.writeBytesLength(portion, portionSize);
            writer.endTag("portion");
            BufferPool.SHARED.release(portion);
            writeEnd(writer);
        }
    }
}
