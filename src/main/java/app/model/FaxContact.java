/*
 * Empty model class with no fields or behaviour of its own.
 */
package app.model;

public class FaxContact {
}
