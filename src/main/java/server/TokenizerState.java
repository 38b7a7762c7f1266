/*
 * Saves and restores the Tokenizer's static scanning fields so that a nested scan can run and the
 * outer scan can then resume. push copies the six fields in, and pop copies them back.
 */
package server;

/**
 * One saved Tokenizer state: push stores the static fields, pop restores them.
 */
final class TokenizerState {
    private String source;
    private String value;
    private char currentToken;
    private int length;
    private int pos;
    private int end;

    /**
     * Call this before changing the Tokenizer's fields; a pop without an earlier push restores
     * nulls and zeros.
     */
    void push() {
        source = Tokenizer.source;
        value = Tokenizer.value;
        currentToken = Tokenizer.currentToken;
        length = Tokenizer.length;
        pos = Tokenizer.pos;
        end = Tokenizer.end;
    }

    void pop() {
        Tokenizer.source = source;
        Tokenizer.value = value;
        Tokenizer.currentToken = currentToken;
        Tokenizer.length = length;
        Tokenizer.pos = pos;
        Tokenizer.end = end;
    }
}
