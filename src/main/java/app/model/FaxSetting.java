/*
 * Empty model class whose instances carry no data beyond their identity.
 */
package app.model;

public class FaxSetting {
}
