/*
 * Single-method contract for an object whose state is flipped by calling toggle.
 */
package app.surface;

public interface Toggleable
{
    void toggle();
}
