/*
 * Six directions, each converting from or to one of three formats.
 */
package server;

public enum TranslationDirection {
    fromAsterisk,
    toAsterisk,
    fromHuman,
    toHuman,
    fromOutlook,
    toOutlook
}
