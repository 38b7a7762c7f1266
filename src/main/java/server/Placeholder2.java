package server;

/**
 * Declares no fields or methods.
 */
class Placeholder2
{
}
