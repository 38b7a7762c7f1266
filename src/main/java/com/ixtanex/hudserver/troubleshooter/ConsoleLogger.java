/*
 * Writes troubleshooter output to standard output, wrapping section headers and result tags in
 * ANSI color sequences that are printed only while colorEnabled is set.
 */
package com.ixtanex.hudserver.troubleshooter;

public class ConsoleLogger {

    /**
     * Static, so one setting covers every logger; each entry point sets it before running.
     */
    public static boolean colorEnabled = true;

    public void println(String message) {
        System.out.println(message);
    }

    public void printSection(String text) {
        setBlueColor();
        println("SECTION:" + text);
        resetColor();
    }

    public void printResult(String message, boolean success) {
        // Both tags are four characters wide; only the bracketed tag is colored, and the color is
        // reset before the message is printed.
        String text = success ? " OK " : "FAIL";
        if (success) {
            setGreenColor();
        } else {
            setRedColor();
        }
        print("[" + text + "] ");
        resetColor();
        println(message);
    }

    private void setRedColor() {
        setColor("1;31");
    }

    private void setGreenColor() {
        setColor("1;32");
    }

    private void setBlueColor() {
        setColor("1;34");
    }

    private void resetColor() {
        setColor("0");
    }

    /**
     * Prints the ANSI escape sequence for the given color, only when colors are enabled.
     *
     * @param color ANSI color code
     */
    private void setColor(String color) {
        if (colorEnabled) {
            print("\u001B[" + color + "m");
        }
    }

    private void print(String message) {
        System.out.print(message);
    }

}
