package app.pool;

/**
 * Empty type with no members.
 */
class Marker {}
