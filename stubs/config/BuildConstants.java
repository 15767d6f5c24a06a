// Stand-in for Dagger InstanceFactory.
package config;

public class BuildConstants {
    public final Object value;

    public BuildConstants(Object value) {
        this.value = value;
    }
}
