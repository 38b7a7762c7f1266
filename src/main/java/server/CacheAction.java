/*
 * An enum with two constants, update then clear, whose ordinals are 0 and 1.
 */
package server;

public enum CacheAction {
    update,
    clear;
}
