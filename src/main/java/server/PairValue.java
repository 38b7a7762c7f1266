package server;

/**
 * An event about a pair; the duplicate filter takes two of them as repeats when both parts are
 * equal (PairKey).
 */
public abstract class PairValue extends HtEvent {
    public Object first;
    public Object second;
}
