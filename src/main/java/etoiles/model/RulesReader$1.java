package etoiles.model;

/**
 * Declares no fields or methods and carries no behaviour of its own.
 */
class RulesReader$1{
}
