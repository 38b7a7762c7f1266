package server;

/**
 * Turns text into a number (Value.toFloat).
 */
public interface NumberParser {
    float parse(String text);

    float getWeight(Value value);
}
