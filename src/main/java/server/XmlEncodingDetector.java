/*
 * Works out the text encoding of an XML byte stream fed one byte at a time, and then decodes with
 * it. The first four bytes are matched against fixed header patterns. One pattern starts
 * collecting bytes until '>' or a full buffer, and then reads the encoding attribute from them.
 * After that, every byte goes through decodeByte. Whenever feedByte returns true, the caller must
 * drain hasRemaining/next or getChars before feeding more, because the next call reuses the
 * buffer.
 */
package server;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

public class XmlEncodingDetector {

    /**
     * During detection it holds one char per raw byte; afterwards it is the output window of
     * decodeByte. Its capacity of 128 caps how long a declaration can be collected.
     */
    private final CharBuffer charBuffer;
    /**
     * The up to four bytes seen so far, packed with the first byte in the highest bits.
     */
    private int header;
    /**
     * Stays null until detection finishes; feedByte switches from header mode to decoding mode on
     * it.
     */
    private String encoding;
    private CharsetDecoder decoder;
    /**
     * Keeps the bytes of a char that is not yet complete between decodeByte calls.
     */
    private final ByteBuffer singleByte = ByteBuffer.allocate(4);
    private boolean declarationSeen;

    public XmlEncodingDetector() {
        header = 0;
        decoder = null;
        charBuffer = CharBuffer.allocate(128);
    }

    public boolean hasRemaining() {
        return charBuffer.hasRemaining();
    }

    public char next() {
        return charBuffer.get();
    }

    public boolean feedByte(byte b1) {
        if (encoding == null) {
            // Masking with 0xff stops sign extension, so the byte -1 enters the header as 0xff.
            boolean b = feedHeader(b1 & 0xff);
            if (b)
                charBuffer.flip();
            return b;
        }
        else {
            return decodeByte(b1);
        }
    }

    /**
     * Decodes one byte at a time into a window of one char, or two for a surrogate pair. The bytes
     * of an unfinished char are kept for the next call and malformed ones are dropped. A char is
     * ready when one was written; else more bytes are needed.
     */
    public boolean decodeByte(byte b) {
        singleByte.put(b);
        singleByte.flip();
        // Clearing discards chars from the previous call, which the caller must already have read.
        charBuffer.clear().limit(2);
        CoderResult result = decoder.decode(singleByte, charBuffer, false);
        if (result.isError()) {
            // Skipping the malformed bytes keeps them from staying at the front and blocking every
            // later call.
            singleByte.position(singleByte.position() + result.length());
        }
        // compact moves leftover bytes of an unfinished char to the front and returns the buffer
        // to write mode.
        singleByte.compact();
        if (charBuffer.position() > 0) {
            charBuffer.flip();
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns false while more header bytes are needed and true once an encoding is set. Example:
     * the bytes 0x3c, 0x00, 0x3f, 0x00 build the header 0x3c003f00, which selects UTF-16LE.
     */
    private boolean feedHeader(int i) {
        if (charBuffer.position() < 4) {
            header = header << 8 | i;
            charBuffer.put((char) i);
            if (charBuffer.position() < 4)
                return false;
        }
        else if (declarationSeen) {
            char next = (char) i;
            charBuffer.put(next);
            // Collection also ends on a full buffer, so a declaration without a '>' within 128
            // chars still finishes detection.
            if (next == '>' || !charBuffer.hasRemaining()) {
                String str = new String(charBuffer.array(), 0, charBuffer.position());
                // From "encoding", the scan moves to the first quote of either kind and reads up
                // to the next quote of that same kind. Example: encoding='ISO-8859-1' yields
                // ISO-8859-1. A missing attribute or an unclosed quote leaves UTF-8.
                int begin = str.indexOf("encoding");
                String encoding = "UTF-8";
                if (begin != -1) {
                    for (; begin < str.length() && str.charAt(begin) != '"' && str.charAt(begin) != '\''; begin++) ;
                    if (begin < str.length()) {
                        int end = str.indexOf(str.charAt(begin++), begin);
                        if (end != -1)
                            encoding = str.substring(begin, end);
                    }
                }
                setEncoding(encoding);
                return true;
            }
            else {
                return false;
            }
        }
        switch (header) {
            // In the cases that write chars, the raw bytes are replaced by the chars they decode
            // to, and position and limit are set to that count so the flip exposes only those
            // chars.
            case 0x003c003f:
                encoding = "UTF-16BE";
                charBuffer.put(0, '<');
                charBuffer.put(1, '?');
                charBuffer.position(2);
                charBuffer.limit(2);
                break;

            case 0x3c003f00:
                encoding = "UTF-16LE";
                charBuffer.put(0, '<');
                charBuffer.put(1, '?');
                charBuffer.position(2);
                charBuffer.limit(2);
                break;

            case 0x3c3f786d:
                declarationSeen = true;
                return false;

            case 0x3c000000:
                encoding = "UTF-32LE";
                charBuffer.put(0, '<');
                charBuffer.position(1);
                charBuffer.limit(1);
                break;

            case 0x0000003c:
                encoding = "UTF-32BE";
                charBuffer.put(0, '<');
                charBuffer.position(1);
                charBuffer.limit(1);
                break;

            // These two patterns leave the buffer empty: the four bytes produce no char.
            case 0x0000feff:
                encoding = "UTF-32BE";
                charBuffer.position(0);
                charBuffer.limit(0);
                break;

            case 0xfffe0000:
                encoding = "UTF-32LE";
                charBuffer.position(0);
                charBuffer.limit(0);
                break;

            default:
                // When only the first two bytes match, the last two bytes are combined into the
                // first char, high byte first for BE and swapped for LE.
                if ((header & 0xffff0000) == 0xfeff0000) {
                    encoding = "UTF-16BE";
                    charBuffer.put(0, (char) (charBuffer.get(2) << 8 | charBuffer.get(3)));
                    charBuffer.position(1);
                    charBuffer.limit(1);
                }
                else if ((header & 0xffff0000) == 0xfffe0000) {
                    encoding = "UTF-16LE";
                    charBuffer.put(0, (char) (charBuffer.get(3) << 8 | charBuffer.get(2)));
                    charBuffer.position(1);
                    charBuffer.limit(1);
                }
                else if ((header & 0xffffff00) == 0xefbbbf00) {
                    encoding = "UTF-8";
                    charBuffer.put(0, charBuffer.get(3));
                    charBuffer.position(1);
                    charBuffer.limit(1);
                }
                break;
        }
        // With no match, the stream is taken as UTF-8, as getDecoder also falls back to it.
        setEncoding(encoding != null ? encoding : "UTF-8");
        return true;
    }

    /**
     * An illegal or unsupported name falls back to UTF-8 for both the encoding and the decoder.
     */
    private void setEncoding(String enc) {
        encoding = enc;
        try {
            decoder = Charset.forName(encoding).newDecoder();
        }
        catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
            encoding = "UTF-8";
            decoder = Charset.forName(encoding).newDecoder();
        }
    }

    /**
     * Returns only the chars between position and limit, so chars already taken with next are left
     * out.
     */
    public String getChars() {
        return charBuffer.toString();
    }

    /**
     * Before detection, each call returns a new UTF-8 decoder. After detection it returns the same
     * decoder that decodeByte uses, and that decoder may hold partial state.
     */
    public CharsetDecoder getDecoder() {
        if (decoder == null) {
            return Charset.forName("UTF-8").newDecoder();
        }
        else {
            return decoder;
        }
    }

}
