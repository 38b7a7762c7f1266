/*
 * A rectangle that reports itself as both finite and undefined.
 */
package server;

final class Quad extends Rectangle {

    Quad(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    @Override
    public boolean isFinite() {
        return true;
    }

    @Override
    public boolean isUndefined() {
        return true;
    }
}
