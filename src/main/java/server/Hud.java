package server;

/**
 * The HUD whose identity was updated, as HudUpdateEvent carries it. Its callers read nothing from
 * it.
 */
public class Hud {
}
