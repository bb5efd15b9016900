/*
 * Empty model type declaring no fields, constructors or methods.
 */
package app.model;

public class FaxJob {
}
