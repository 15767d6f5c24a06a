/*
 * Interface with no methods, implemented by ConfigRepository for DI binding.
 */
package app.data;

public interface ConfigSource {
}
