/*
 * Model class with an empty body: no fields and no methods.
 */
package app.model;

public class FaxRecord {
}
